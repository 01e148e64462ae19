/*
 * Builds the home screen: a banner carousel, a horizontal brand list, a single latest-lesson card,
 * a user header with avatar, nickname and VIP tag, and a row of shortcut buttons, each fed by an
 * HTTP request through an Rx pipeline. initView wires the views in a fixed order and first paints
 * cached JSON for the home list, the banner and the user from the file cache. Network responses
 * then replace that cached content. Pull-to-refresh reruns the banner, lesson, user and notice
 * requests. getHkUserInfo stores the fetched user in AppSettings and the file cache, and the
 * shortcut click handlers read that copy later to pick their targets. EventBus delivers
 * banner-step, user-change and student-leave events between onCreate and onDestroy, and notice
 * failures are handed to NoticeFailureRunnable, which fills the two dialog fields that onDestroy
 * dismisses.
 */
package com.ralvivex.main.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.cbman.roundimageview.RoundImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.ralvivex.main.R
import com.ralvivex.main.app.Route
import com.ralvivex.main.event.FindWordsEvent
import com.ralvivex.main.fragment.lazy.LazyLoadFragment
import com.ralvivex.main.course.HKHomeLessonAdapter
import com.ralvivex.main.course.CourseActionPopup
import com.ralvivex.main.hk.api.HkShareApi
import com.ralvivex.main.hk.model.BrandItem
import com.ralvivex.main.http.ApiObserver
import com.ralvivex.main.http.ApiService
import com.ralvivex.main.http.ActivityApiObserver
import com.ralvivex.main.http.AppApi
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.http.ResultTransformer
import com.ralvivex.main.http.RetrofitManager
import com.ralvivex.main.http.RxTransformers
import com.ralvivex.main.mvp.activity.MainActivity
import com.ralvivex.main.mvp.bean.BannerBean
import com.ralvivex.main.mvp.bean.HomeBannerList
import com.ralvivex.main.mvp.bean.HomeBean
import com.ralvivex.main.mvp.bean.HomeSelectBean
import com.ralvivex.main.mvp.bean.NewsNoticeBean
import com.ralvivex.main.mvp.bean.UpdateUser
import com.ralvivex.main.mvp.bean.UserInfo
import com.ralvivex.main.net.bean.UpDataAppBean
import com.ralvivex.main.shop.adapter.BannerAdapter
import com.ralvivex.main.utils.AvatarLoader
import com.ralvivex.main.utils.BookUtils
import com.ralvivex.main.utils.ClickUtils
import com.ralvivex.main.utils.ImageLoader
import com.ralvivex.main.utils.JsonUtils
import com.ralvivex.main.utils.UserTypeUtils
import com.ralvivex.main.view.Banner
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.youth.banner.Transformer
import com.jalmetro.common.control.MyFileControl
import com.jalmetro.common.file.FileCache
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.entry.CourseListPage
import com.jalmetro.common.entry.User
import com.jalmetro.common.hk.net.BaseStudyApi
import com.jalmetro.common.hk.net.CourseDetailReq
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.hk.net.SchedulerProvider
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.hk.net.response.ResponseTransformer
import com.jalmetro.common.utils.Preference
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.DensityUtils
import com.jalmetro.common.utils.NetworkUtils
import com.jalmetro.common.log.LogUtils
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.event.StudentLeaveEvent
import com.jalmetro.common.user.api.HkUserApi
import com.jalmetro.common.widget.CustomToast

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The listener passed in is kept in mRefreshTabListener and is called after every successful user
 * fetch in getHkUserInfo.
 */
class HomeFragment(refreshTabListener: MainActivity.RefreshTabListener): LazyLoadFragment() {
    /**
     * Written only by getActivityInfo, from the count in the activity info response.
     */
    private var count = 0
    /**
     * Assigned in onActivityCreated from the host activity. onStart reads its updateCheckState to
     * decide whether to run the version check.
     */
    var mainActivity: MainActivity? = null

    /**
     * Share page URL cached after the first successful getH5 response, so later share clicks open
     * it directly without another request.
     */
    private var h5Url: String? = null

    /**
     * Created by initClassBook, which initView calls before anything else.
     */
    private lateinit var homeSelectBean: HomeSelectBean
    lateinit var homeLessonAdapter: HKHomeLessonAdapter
    /**
     * Holds at most one entry, the latest lesson, because loadLessonData clears it before each
     * add.
     */
    val homeLessonList = mutableListOf<CourseListPage.CourseEntity>()

    private var title: String = ""
    private var mBannerList: ArrayList<String>? = null
    /**
     * Starts true. The shortcut click handlers for tv_my_lesson, tv_pic_book, tv_share and
     * tv_hot_activity act only while it is true. initCacheData sets it to true again when the
     * cached home list has entries.
     */
    private var loadDataSuccess = true
    /**
     * Created and shown by NoticeFailureRunnable on a 403 or 408 message. onDestroy dismisses it
     * if it is still showing.
     */
    var loginExpiredDialog: Dialog? = null
    /**
     * Created and shown by NoticeFailureRunnable on a 409 message, and dismissed in onDestroy like
     * loginExpiredDialog.
     */
    var otherDeviceDialog: Dialog? = null

    /**
     * Reset to 1 on every pull-to-refresh.
     */
    private var pageNo: Int = 1
    private var pageSize: Int = 48
    /**
     * Set first in initOtherView from Preference or from a built fallback, then overwritten by
     * httpVersion when the version response arrives.
     */
    private var lessonUrl: String = ""      //精品课跳转链接
    private var activityId: Int = 0
    private var bookListCount = 3
    private var schemaUrl: String = ""
    private val studyActions: ArrayList<CourseDetailEntity.CourseAction> = ArrayList()
    /**
     * String flag appended as the isVip query parameter of the VIP page. getUserInfo sets it, and
     * it stays "0" until that call succeeds.
     */
    private var isVip= "0"
    private var mRefreshTabListener: MainActivity.RefreshTabListener = refreshTabListener

    override val isNeedReload: Boolean
        get() = false

    /**
     * Lazy-load hook. http() reloads both the lesson card and the banner.
     */
    override fun loadData() {
        http()
    }

    override fun initLayoutRes(): Int = R.layout.fragment_main_home

    override fun initView() {
        //设置状态栏高度
        val clTitle = requireView().findViewById<ConstraintLayout>(R.id.cl_parent)
        // Replaces only the top padding with the status bar height and keeps the left, right and
        // bottom padding as they are.
        clTitle.setPadding(clTitle.paddingLeft, QMUIStatusBarHelper.getStatusbarHeight(requireActivity()), clTitle.paddingRight, clTitle.paddingBottom)

        initClassBook()
        // initOtherView configures and starts the banner before initCacheData pushes cached banner
        // items into it.
        initOtherView()
        initEmptyData()
        // Paints cached content, including the user header, before any network response arrives.
        initCacheData()
        initBrand()
        initLesson()
        setListener()

        // Calls getTestDeviceInfo twice and logs slot 0 (device id) and slot 1 (MAC). Either slot
        // logs as null when the lookup failed.
        Log.d("getTestDeviceInfo", "devicesId: ${getTestDeviceInfo(requireContext())?.get(0)} \nmac :${getTestDeviceInfo(requireContext())?.get(1)}")
    }

    override fun initData() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host is cast to MainActivity so that onStart can read updateCheckState.
        mainActivity = activity as MainActivity?
    }

    override fun onStart() {
        super.onStart()
        // The version check runs on every onStart while updateCheckState is 0, and is skipped for
        // any other value.
        if (mainActivity?.updateCheckState == 0) {
            httpVersion()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK ) {
            // Only request code 100 with RESULT_OK triggers a user refetch. Every other code or
            // result is ignored.
            when (requestCode) {
                100 -> {
                    getHKUser()
                }
            }
        }
    }

    /**
     * ★★★初始化一些默认数值★★★
     */
    fun initClassBook() {
        homeSelectBean = HomeSelectBean()
    }

    /**
     * ★★★eventbus 接收轮播步进指令★★★
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFindWords(event: FindWordsEvent) {
        // Forwards the event number to setBannerPos, which shifts it by one before selecting the
        // banner page.
        setBannerPos(event.number)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserEvent(event: User) {
        // Re-renders the header from the posted user. Unlike getHkUserInfo, it does not store the
        // user in AppSettings or in the file cache.
        updateUser(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStudentLeaveEvent(event: StudentLeaveEvent) {
        // The subscription lasts until onDestroy, so events can arrive while the fragment is
        // detached. The isAdded check skips the reload in that case.
        if (isAdded) {
            loadLessonData()
        }
    }

    private fun initBrand() {
        requireView().findViewById<RecyclerView>(R.id.rv_brand).apply {
            // Horizontal, non-reversed list, with di_15 drawn as the divider between items.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
        divider.setDrawable(requireContext().resources.getDrawable(R.drawable.di_15))
        requireView().findViewById<RecyclerView>(R.id.rv_brand).addItemDecoration(divider)

        requireView().findViewById<RecyclerView>(R.id.rv_brand).adapter = object :
            BaseQuickAdapter<BrandItem, BaseViewHolder>(R.layout.item_brand, getBrandList()) {
            override fun convert(holder: BaseViewHolder, item: BrandItem) {
                //加载图片
                val iv = holder.getView<ImageView>(R.id.niv_pic)
                // Rounds the image corners by 5 dp, converted to pixels for the current screen
                // density.
                ImageLoader.loadRoundImage(requireContext(), item.picUrl, iv, DensityUtils.dp2px(5f))

                //设置文字内容
                holder.setText(R.id.tv_desc, item.desc)

                holder.itemView.setOnClickListener {
                }
            }
        }
    }

    fun getBrandList(): MutableList<BrandItem> {
        return ArrayList<BrandItem>()
    }

    private fun initLesson() {
        // The first lambda handles a tap on the lesson: it shows a toast when offline, otherwise
        // it opens the course detail for bookLessonId in PREVIEW mode. The second lambda receives
        // the tapped view and the entity and opens the action popup.
        homeLessonAdapter = HKHomeLessonAdapter("PREVIEW", {
            if (!NetworkUtils.isConnected(requireContext())) {
                CustomToast.getInstance().showText(requireContext(), "当前无网络连接！", Toast.LENGTH_LONG)
            } else {
                RouteNavigator.instance.navigateCourseDetail(it.bookLessonId.toString(), "PREVIEW")
            }
        }, { v, entity ->
            getLessonDetail(v, entity)
        })
        requireView().findViewById<RecyclerView>(R.id.rv_home_lesson).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<RecyclerView>(R.id.rv_home_lesson).adapter = homeLessonAdapter
    }

    private fun loadLessonData() {
        // Placeholder entity with itemType 1, shown while the request runs. If the response has a
        // null lessonName or the request fails, the placeholder stays visible.
        val data = CourseListPage.CourseEntity(0L, 0L, "", "", "", "", "", 0, false, 0, 0, 2, "")
        data.itemType = 1
        val placeholders = ArrayList<CourseListPage.CourseEntity>()
        placeholders.add(data)
        // Replaces the adapter data with the single placeholder, so a previously shown lesson
        // disappears while the new request runs.
        homeLessonAdapter.setNewInstance(placeholders)
        homeLessonAdapter.notifyDataSetChanged()

        HKRetrofitManager.getInstance().create(HkUserApi::class.java)
                .getLatestLesson()
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(object : BaseSubscriber<CourseListPage.CourseEntity>() {
                    override fun onNext(t: CourseListPage.CourseEntity) {
                        // A null lessonName means there is no latest lesson, so the placeholder is
                        // kept.
                        if (t.lessonName != null){
                            homeLessonList.clear()
                            homeLessonList.add(t)
                            homeLessonAdapter.setList(homeLessonList)
                        }
                    }
                })
    }

    private fun getHKUser() {
        getHkUserInfo()
    }

    private fun getHkUserInfo() {
        HKRetrofitManager.getInstance().create(HkUserApi::class.java)
                .getUserInfo()
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(object : BaseSubscriber<User>() {
                    override fun onNext(hkUser: User) {
                        // Passes 5 when tchChannel is 2 and 4 for any other channel.
                        mRefreshTabListener.refreshTab(if (hkUser.tchChannel == 2) 5 else 4)
                        updateUser(hkUser)
                        // The AppSettings copy is what the shortcut click handlers read, so they
                        // follow the last successful fetch.
                        AppSettings.instance.user = hkUser
                        val json = JsonUtils.toJson(hkUser)
                        val cacheFile = MyFileControl().getCacheDir()
                        // Saved under "hkUserInfo", the same key initCacheData reads to paint the
                        // header on the next initView.
                        FileCache.save(cacheFile.absolutePath, "hkUserInfo", json)
                    }
                })
    }

    private fun updateUser(user: User) {
        // requireView and requireActivity below throw when the fragment is not attached, so the
        // method stops early in that case.
        if (!isAdded) return

        requireView().findViewById<RoundImageView>(R.id.avatar138).let {
            // Loads the avatar with ic_default_avatar as the fallback image. The avatar, gender
            // and nickname are also saved to Preference.
            AvatarLoader.loadAvatar(user.avatar,
                    it,
                    R.drawable.ic_default_avatar,
                    requireView().findViewById<RoundImageView>(R.id.avatar138))
            Preference.getInstance().setAvatar(user.avatar)
        }

        requireView().findViewById<TextView>(R.id.nickname138).let {
            it.text = user.nickname
            Preference.getInstance().setGender(user.gender)
            Preference.getInstance().setNickname(user.nickname)
        }

        // The unread message count is passed only when the host is a MainActivity.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).setUnreadMessageCount(user.noReadMessage)
        }

        // Channel 1 picks the pic-book label by the account check and keeps "热门活动". Every
        // other channel gets the other pair of labels. The click handlers branch on the same
        // channel, so each label matches its target.
        if (user.tchChannel == 1) {
            if (StringUtils.equals(AppSettings.instance.account, "13000000000")) {
                requireView().findViewById<TextView>(R.id.tv_pic_book).text = "畅学满赠"
            } else {
                requireView().findViewById<TextView>(R.id.tv_pic_book).text = "精品绘本"
            }
            requireView().findViewById<TextView>(R.id.tv_hot_activity).text = "热门活动"
        } else {
            requireView().findViewById<TextView>(R.id.tv_pic_book).text = "畅学满赠"
            requireView().findViewById<TextView>(R.id.tv_hot_activity).text = "学习任务"
        }
    }

    private fun getLessonDetail(view: View, entity: CourseListPage.CourseEntity) {
        val activity = requireActivity()
        // The popup is opened at once, before the detail data arrives. The third argument is true
        // only when isLastSection is 1.
        val popup = CourseActionPopup(activity, 0, entity.isLastSection == 1, "PREVIEW")
        popup.toggle(view)
        // Disabling the tapped view blocks repeated taps from starting another detail request
        // until this one finishes.
        view.isEnabled = false

        HKRetrofitManager.getInstance().create(BaseStudyApi::class.java)
                .getCourseDetail(CourseDetailReq(entity.bookLessonId.toString(), "PREVIEW"))
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(object : BaseSubscriber<CourseDetailEntity>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On failure the view is re-enabled only while the fragment is still
                        // added. The popup stays open without data.
                        if (isAdded) {
                            view.isEnabled = true
                        }
                    }

                    override fun onNext(t: CourseDetailEntity) {
                        view.isEnabled = true
                        // Re-enables the view and fills the already open popup with the loaded
                        // detail.
                        popup.bindData(t)
                    }
                })
    }

    private fun setListener() {

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138).setOnRefreshListener(object : OnRefreshListener {
            // Refresh order: reset paging, reload lesson and banner, user info and notice count,
            // then clear the memory cache. The spinner is stopped by the banner callback in
            // http(), on both success and failure.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1

                http()

                getUserInfo()
                getNewestNoticeNum()

                clearFrescoMemoryCache()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_my_lesson).setOnClickListener {
            // Skipped when ClickUtils.isFastClick reports a repeat tap, or while loadDataSuccess
            // is false.
            if (!ClickUtils.isFastClick() &&loadDataSuccess) {
                MobclickAgent.onEvent(requireActivity(), "home_book_Lesson_navigation_Click")
                Route.ToCommonWvActivity(activity,"",
                    "https://h5.app.example/partner/partner.html")
            }
        }

        //畅学满赠
        requireView().findViewById<TextView>(R.id.tv_pic_book).setOnClickListener {
            if (!ClickUtils.isFastClick() &&loadDataSuccess) {
                // Three targets. Channel 1 with the checked account opens the gift page. Channel 1 otherwise
                // selects tab 2 in both the bottom tabs and the pager. Any other channel, or no
                // cached user, opens the gift page.
                if (AppSettings.instance.user?.tchChannel == 1) {
                    if (StringUtils.equals(AppSettings.instance.account, "13000000000")) {
                        MobclickAgent.onEvent(requireActivity(), "home_book_Lesson_navigation_Click")
                        Route.ToCommonWvActivity(activity,"",
                            "https://intl.app.example/gift")
                    } else {
                        MobclickAgent.onEvent(requireActivity(), "home_picbook_navigation_Click")
                        // The tab switch happens only when the host is a MainActivity. Otherwise
                        // the tap does nothing beyond the analytics event.
                        if (requireActivity() is MainActivity) {
                            (requireActivity() as MainActivity).mBottomTabs.selectTab(2)
                            (requireActivity() as MainActivity).mViewPager.setCurrentItem(2)
                        }
                    }
                } else {
                    MobclickAgent.onEvent(requireActivity(), "home_book_Lesson_navigation_Click")
                    Route.ToCommonWvActivity(activity,"",
                        "https://intl.app.example/gift")
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_share).setOnClickListener {
            if (!ClickUtils.isFastClick() &&loadDataSuccess) {
                // Registered students get a toast. Other users open the share page, either from
                // the cached h5Url or, when it is empty, through getH5, which opens the page and
                // caches the URL on success.
                if (AppSettings.instance.user?.studentType == "REGISTERED") {
                    CustomToast.getInstance().showText(requireContext(), "敬请期待！", Toast.LENGTH_LONG)
                } else {
                    MobclickAgent.onEvent(requireActivity(), "home_share_navigation_Click")
                    if (!TextUtils.isEmpty(h5Url)) {
                        Route.ToCommonWvActivity(requireContext(), "分享有礼", h5Url, "")
                    } else {
                        getH5()
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_hot_activity).setOnClickListener {
            if (!ClickUtils.isFastClick() &&loadDataSuccess) {
                // Channel 1 gets a toast, while every other channel, including a missing cached
                // user, opens the learning-task page. This matches the tv_hot_activity label set
                // in updateUser.
                if (AppSettings.instance.user?.tchChannel == 1) {
                    CustomToast.getInstance().showText(requireContext(), "敬请期待！", Toast.LENGTH_LONG)
                } else {
                    MobclickAgent.onEvent(requireActivity(), "home_book_Lesson_navigation_Click")
                    Route.ToCommonWvActivity(activity,"",
                        "https://intl.app.example/learn-task")
                }
            }
        }

        requireView().findViewById<SimpleDraweeView>(R.id.vip_icon141).setOnClickListener {
            // The VIP page is opened only with a network connection, and its URL carries the
            // current isVip value.
            if (!NetworkUtils.isConnected(requireContext())) {
                CustomToast.getInstance().showText(requireContext(), "当前无网络连接！", Toast.LENGTH_LONG)
            } else {
                MobclickAgent.onEvent(requireActivity(), "home_VIP_Icon_Click")
                Route.ToCommonWvActivity(requireContext(), "", "https://h5.app.example/vip/vip.html?isVip=$isVip")
            }
        }
    }

    fun getTestDeviceInfo(context: Context?): Array<String?> {
        // Two slots: 0 for the device id, 1 for the MAC. Both stay null when context is null. If
        // the lookup throws, any slot not yet filled stays null and the exception is only logged.
        val deviceInfo = arrayOfNulls<String>(2)
        try {
            if (context != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context)
                deviceInfo[1] = DeviceConfig.getMac(context)
            }
        } catch (e: java.lang.Exception) {
            Log.d("getTestDeviceInfo", "getTestDeviceInfo: $e")
        }
        return deviceInfo
    }

    private fun getActivityInfo() {
        val retrofitManager = RetrofitManager.getInstance()
        retrofitManager.init()
        retrofitManager.create(ApiService::class.java)
                .getActivityInfo(Preference.getInstance().getUserId())
                .compose(RxTransformers.applySchedulers())
                .subscribe(object : ApiObserver<NewsNoticeBean>(mCompositeDisposable) {
                    override fun onSuccess(bean: NewsNoticeBean?) {
                        // count is updated only when the response carries data. Otherwise the
                        // previous value stays.
                        if (bean?.data != null) {
                            count = bean.data?.activityInfo?.count!!
                        }
                    }

                    override fun onFailure(message: String?, e: Throwable?) {}
                })
    }

    private fun getNewestNoticeNum() {
        val userId = Preference.getInstance().getUserId()
        // The success callback does nothing. Failures are posted to the UI thread as a
        // NoticeFailureRunnable, and nothing is posted when the fragment has no activity.
        AppApi.getNewestNoticeNum(userId, mCompositeDisposable, { }, object : AppApi.NoticeCallback {
            override fun onFailure(e: Throwable) {
                activity?.runOnUiThread(NoticeFailureRunnable(this@HomeFragment, e))
            }
        })
    }

    private fun getUserInfo() {
        // Points the shared RetrofitManager at HttpControl.BASE_URL and re-initialises it before
        // each request.
        val retrofitManager = RetrofitManager.getInstance().setBaseUrl(HttpControl.BASE_URL)
        retrofitManager.init()
        retrofitManager.create(ApiService::class.java)
                .getUserInfo()
                .compose(ResultTransformer<UserInfo>())
                .compose(RxTransformers.applySchedulers())
                .subscribe(object : ActivityApiObserver<UserInfo>(activity, mCompositeDisposable) {
                    override fun onSuccess(userInfo: UserInfo) {

                        // Copies the profile fields into Preference before the VIP state is
                        // derived.
                        Preference.getInstance().setUserType(userInfo.type)
                        Preference.getInstance().setCoinQuantity(userInfo.coinQuantity)
                        Preference.getInstance().setInviteCode(userInfo.inviteCode)
                        Preference.getInstance().setTeenagerMode(userInfo.isOpenTeenagerMode)
                        Preference.getInstance().setFirstAudioId(userInfo.firstAudioId)
                        Preference.getInstance().setMobileNo(userInfo.mobileNo)

                        // Example: type "1" gives "0", while "2", or a null type, gives "1".
                        isVip = if (userInfo.type == "1") "0" else "1"

                        //控制会员标签显示
                        if (UserTypeUtils.isNotEmpty(userInfo.type)) {
                            if (UserTypeUtils.toInt(userInfo.type) == 1) {
                                requireView().findViewById<SimpleDraweeView>(R.id.vip_icon141).setImageResource(R.drawable.vip_icon)
                            } else {
                                requireView().findViewById<SimpleDraweeView>(R.id.vip_icon141).setImageResource(R.drawable.ic_svip_tag)
                            }
                        } else {
                            requireView().findViewById<SimpleDraweeView>(R.id.vip_icon141).setImageResource(R.drawable.no_vip_icon)
                        }

                    }

                    override fun onFailure(code: String?, message: String?, throwable: Throwable?) {}
                })
    }

    private fun http() {
        // Reloads the lesson card first, then requests the banner.
        loadLessonData()
        val retrofitManager = RetrofitManager.getInstance().setBaseUrl(HttpControl.BASE_URL)
        retrofitManager.init()
        retrofitManager.create(ApiService::class.java)
                .getHomeBanner()
                .compose(RxTransformers.applySchedulers())
                .subscribe(object : ApiObserver<HomeBannerList>(mCompositeDisposable) {
                    override fun onFailure(message: String?, e: Throwable?) {
                        // On failure, shows the negative toast and stops the refresh spinner.
                        // Banner content already shown, such as cached items, is kept.
                        showNegativeToast("网络不给力,下拉刷新一下")
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138).finishRefresh()
                    }

                    override fun onSuccess(list: HomeBannerList?) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138).finishRefresh()
                        val bannerList = ArrayList<Any>()
                        val user = AppSettings.instance.user
                        // Registered students always get one fixed cover, whatever the response
                        // contains. Other users get the response data only when code is 200 and
                        // the list is non-empty, and otherwise keep the current banner.
                        if (user?.studentType == "REGISTERED") {
                            val bean = HomeBannerList.DataBean()
                            bean.cover = "2025-03-31/3e18ffa7d6a84501b14b9a54d2c6b749.png"
                            bannerList.add(bean)
                            requireView().findViewById<Banner>(R.id.banner).update(bannerList)
                            // Each update resets the banner to position 0.
                            requireView().findViewById<Banner>(R.id.banner).setPosition(0)
                        } else if (list != null && list.code == 200 && list.data.size != 0) {
                            bannerList.addAll(list.data)
                            requireView().findViewById<Banner>(R.id.banner).update(bannerList)
                            requireView().findViewById<Banner>(R.id.banner).setPosition(0)
                        }
                    }
                })
    }

    @SuppressLint("CheckResult")
    private fun httpVersion() {
        // Error callback is empty, so a failed check is silent.
        AppApi.getService()
                .getAppVersion(2, 16)
                .compose(RxTransformers.applySchedulers())
                .subscribe({
                    // The response is applied only while the activity exists and is not destroyed.
                    if (activity != null && !activity?.isDestroyed!!) {
                        if (it.code == 200) {
                            // A non-empty server URL goes through HttpControl.addSourceUrl and is
                            // saved to Preference. Otherwise a fallback is built from the user id,
                            // and that fallback is not saved.
                            if (it.data.lessonUrl != null && it.data.lessonUrl != "") {
                                lessonUrl = HttpControl.addSourceUrl(it.data.lessonUrl)
                                Preference.getInstance().setLessonUrl(lessonUrl)
                            } else {
                                lessonUrl = "https://https://lesson.app.example/pay-lesson/home.html?userId=" + Preference.getInstance().getUserId() + "&source=0"
                            }
                            Preference.getInstance().setOpenPromotion(it.data.isOpenPromotion)
                            Preference.getInstance().setServiceWechat(it.data.serviceWechat)
                            Preference.getInstance().setBusinessWeChat(it.data.businessWeChat)
                            // versionStatus 1 opens the update screen with no close option. Status
                            // 2 opens it closable, and only when Preference allows the update
                            // dialog. Any other status opens nothing.
                            if (it.data.versionStatus == 1) {
                                val upDataAppBean = UpDataAppBean()
                                upDataAppBean.setApkUrl(it.data.downloadUrl.toString())
                                upDataAppBean.setAppSize(it.data.packageSize)
                                upDataAppBean.setCode("200")
                                upDataAppBean.setMessage(it.data.versionContent)
                                upDataAppBean.setShowClose(false)
                                Route.ToUpdataActivity(activity, upDataAppBean, null)
                            } else if (it.data.versionStatus == 2) {
                                if (Preference.getInstance().isShowUpdateDialog()) {
                                    val upDataAppBean = UpDataAppBean()
                                    upDataAppBean.setApkUrl(it.data.downloadUrl.toString())
                                    upDataAppBean.setAppSize(it.data.packageSize)
                                    upDataAppBean.setCode("200")
                                    upDataAppBean.setMessage(it.data.versionContent)
                                    upDataAppBean.setShowClose(true)
                                    Route.ToUpdataActivity(activity, upDataAppBean, null)
                                }
                            }
                        }
                    }
                }, { })
    }

    private fun getH5() {
        HKRetrofitManager.getInstance()
                .create(HkShareApi::class.java)
                .getShareUrl()
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(object : BaseSubscriber<String>() {

                    override fun onNext(t: String) {
                        // An empty URL leaves h5Url unset, so the next share tap requests it
                        // again.
                        if (!TextUtils.isEmpty(t)) {
                            Route.ToCommonWvActivity(requireContext(), "分享有礼", t, "")
                            h5Url = t
                        }
                    }
                })
    }

    /**
     * 设置图片查看器
     */
    fun initOtherView() {
        //上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138).setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138).setEnableLoadMore(false)

        //接入轮播控件
        mBannerList = ArrayList()
        // Banner setup: style 0, BannerAdapter as the image loader, an empty initial list,
        // autoplay off with a 3500 ms delay, then start. Later update calls replace the items.
        requireView().findViewById<Banner>(R.id.banner).setBannerStyle(0)
        //设置图片加载器
        requireView().findViewById<Banner>(R.id.banner).setImageLoader(BannerAdapter())
        requireView().findViewById<Banner>(R.id.banner).setImages(mBannerList)
        requireView().findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
        requireView().findViewById<Banner>(R.id.banner).isAutoPlay(false)
        requireView().findViewById<Banner>(R.id.banner).setDelayTime(3500)
        requireView().findViewById<Banner>(R.id.banner).setIndicatorGravity(6)

        requireView().findViewById<Banner>(R.id.banner).start()

        // Sends the channel update on every initView. Its result is ignored on both success and
        // failure.
        updateChannel()

        //精品课跳转链接
        lessonUrl = if (Preference.getInstance().getLessonUrl() == ""){
            "${"https://https://lesson.app.example/pay-lesson/home.html?userId="+Preference.getInstance().getUserId()+"&source=0"}"
        }else{
            Preference.getInstance().getLessonUrl()
        }
    }

    private fun updateChannel() {
        val retrofitManager = RetrofitManager.getInstance().setBaseUrl(HttpControl.BASE_URL)
        retrofitManager.init()
        retrofitManager.create(ApiService::class.java)
                .updateUser(UpdateUser(Preference.getInstance().getUserId(), null, ""))
                .compose(ResultTransformer<Int>())
                .compose(RxTransformers.applySchedulers())
                .subscribe(object : ActivityApiObserver<Int>(activity, mCompositeDisposable) {
                    override fun onSuccess(data: Int) {
                    }

                    override fun onFailure(code: String?, message: String?, throwable: Throwable?) {}
                })
    }

    private fun initEmptyData() {
        // Asks BookUtils for book list and series info with 6 each. Nothing here reads the
        // results.
        BookUtils.getBookListInfos(6)
        BookUtils.getSeriesInfos(6)
    }

    /**
     * 这里获取缓存数据
     */
    private fun initCacheData() {
        // Reads three cached entries from the same directory: "homecache", "homeBanner", and
        // "hkUserInfo", the last written by getHkUserInfo.
        val cacheFile = MyFileControl().getCacheDir()
        val json = FileCache.read(cacheFile.absolutePath, "homecache")
        val homeBeanList = JSON.parseArray(json, HomeBean::class.java)
        // A null parse result or an empty list leaves loadDataSuccess unchanged.
        if (homeBeanList != null && homeBeanList.size > 0) {
            loadDataSuccess = true
            settingItemPic()
        }

        val bannerJson = FileCache.read(cacheFile.absolutePath, "homeBanner")
        val bannerListInfos = JSON.parseArray(bannerJson, BannerBean::class.java)
        // Cached banner items replace the empty list set in initOtherView, and the banner returns
        // to position 0.
        if (bannerListInfos != null && bannerListInfos.size > 0) {
            requireView().findViewById<Banner>(R.id.banner).update(bannerListInfos)
            requireView().findViewById<Banner>(R.id.banner).setPosition(0)
        }

        val userJson = FileCache.read(cacheFile.absolutePath, "hkUserInfo")
        // An empty cache entry skips the header update, so a first launch shows the layout
        // defaults until getHkUserInfo returns.
        if (!TextUtils.isEmpty(userJson)) {
            val userInfo = Gson().fromJson(userJson, User::class.java)
            updateUser(userInfo)
        }
    }

    private fun settingItemPic() {
    }

    private fun getRightActivityLogo() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, longer than the view, which is why
        // updateUser and onStudentLeaveEvent check isAdded first.
        EventBus.getDefault().register(this)
    }

    /**
     * 设置轮播位置
     */
    fun setBannerPos(position: Int) {
        // Example: position 0 selects banner position 1.
        requireView().findViewById<Banner>(R.id.banner).setPosition(position + 1)
    }

    /**
     * 友盟（计时）
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Starts or ends analytics page timing for the home page as its visibility flips.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("首页")
        } else {
            MobclickAgent.onPageEnd("首页")
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches the user on every resume, so the header, tab count and cached user follow
        // server changes after returning from other screens.
        getHKUser()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared RxManager instance when the view goes away.
        RxManager.getInstance().clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the bus and closes any notice dialog still showing, so none stays
        // attached to the finishing activity.
        EventBus.getDefault().unregister(this)

        loginExpiredDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        otherDeviceDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

}
