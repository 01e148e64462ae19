/*
 * Course list screen opened through its route path, taking a "part" value from its route params.
 * onCreateInit makes the status bar translucent, then reads the params and then builds the views:
 * a top bar with a back button, the recycler list with its CourseListAdapter, and a refresh and
 * load-more listener. Tapping a course opens its detail by bookLessonId and part when the network
 * is up, and otherwise shows a toast. loading and page are internal so other classes in the module
 * can read and change them.
 */
package com.evtaza.hkclass.ui.study

import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.study.adapter.CourseListAdapter
import com.evtaza.hkclass.ui.study.a.CourseDetailPresenter
import com.evtaza.hkclass.ui.study.a.CourseDetailView
import com.evtaza.hkclass.ui.study.presenter.CourseDetailPresenterImpl
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.jalmetro.common.base.BaseMvpActivity
import com.jalmetro.common.ext.setup
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.utils.NetworkUtils
import com.jalmetro.common.widget.CustomToast
import kotlinx.android.synthetic.main.activity_course_list.*

@Route(path = "/hk/study/course-list")
class CourseListActivity : BaseMvpActivity<CourseDetailPresenter, CourseDetailView>(), CourseDetailView {

    // JvmField exposes routeParams as a plain field, so the injector class can assign it directly.
    @JvmField
    // 通过name来映射字段
    @Autowired(name = "params")  //自定义参数
    var routeParams: Map<String, Any> = HashMap()
    internal lateinit var part: String
    internal lateinit var adapter: CourseListAdapter
    internal var loading: Boolean = false
    internal var page = 1

    override fun getLayoutId(): Int = R.layout.activity_course_list

    override fun initParams() {
        try {
            // A missing "part" becomes "0". A value that is not a String throws
            // ClassCastException, which is caught here, so the screen shows a toast and finishes.
            part = (routeParams["part"] ?: "0") as String
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("参数异常")
            finish()
        }
    }

    override fun initView() {
        // Sizes the placeholder view to the real status bar height, since the translucent bar lets
        // content draw beneath it.
        statusBar.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this)
        topbar.addLeftBackImageButton().setOnClickListener(CloseCourseListClickListener(this))
        val title = "课程列表"
        topbar.setTitle(title)
        rvCourseList.setup()
        // The click handler reads part, so initParams has to run before this adapter is used.
        adapter = CourseListAdapter { course ->
            if (NetworkUtils.isNetworkAvailable(this)) {
                RouteNavigator.navigateCourseDetail(course.bookLessonId.toString(), part)
            } else {
                CustomToast.getInstance().showText(this@CourseListActivity, "当前无网络连接！", Toast.LENGTH_LONG)
            }
        }
        rvCourseList.adapter = adapter
        srl_layout.setOnRefreshLoadMoreListener(CourseListRefreshListener(this))
    }

    override fun releaseResources() {
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        // Params are read before the views are built because the adapter's click handler depends
        // on part.
        initParams()
        initView()
    }

    override fun createPresenter(): CourseDetailPresenter = CourseDetailPresenterImpl(this)
}
