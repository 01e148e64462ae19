/*
 * Shows a teacher's profile page. The route parameters supply the teacher id, the presenter is
 * asked to load the homepage, and its callback fills the bound views, rebuilds the tag labels and,
 * when a video URL is present, sets up the player. The views are looked up in initView and kept in
 * nullable fields that showTeacherHomepage writes to, so that callback relies on initView having
 * run first. The videoPlaying flag links showTeacherHomepage to onDestroy, which releases the
 * player only after a video was configured, while pause and resume are passed to the player on
 * every lifecycle change.
 */
package com.evtaza.hkclass.ui.user.teacher

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.FlexboxLayout
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.evtaza.hkclass.utils.ImageLoader
import com.jalmetro.common.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_teacher_homepage.*

@Route(path = "/hk/teacher/homepage")
class TeacherHomepageActivity : BaseMvpActivity<UserPresenter, UserView>(), UserView {

    // Filled by the router under the key "params"; @JvmField exposes it as a plain field the
    // injector can set. It stays an empty map when nothing is passed.
    @JvmField
    @Autowired(name = "params")
    var routeParams: Map<String, Any> = HashMap()

    private var teacherId = 0 //老师ID
    private var avatarView: ImageView? = null //头像
    private var nameView: TextView? = null //姓名

    private var nationalView: TextView? = null //国籍
    private var educationView: TextView? = null //教育背景
    private var certView: TextView? = null//资格证书
    private var teachView: TextView? = null //教授教材
    private var introduceView: TextView? = null //介绍
    private var tagLayout: FlexboxLayout? = null //标签
    // Set only once a video URL has been handed to the player; onDestroy reads it.
    private var videoPlaying = false

    override fun getLayoutId(): Int = R.layout.activity_teacher_homepage

    override fun initData() {
        // Uses whatever teacherId initParams produced, which is 0 if the parameter was missing or
        // not numeric.
        getPresenter()?.loadTeacherHomepage(teacherId)
    }

    //获取页面参数
    override fun initParams() {
        try {
            // A missing key becomes 0, and a non-number value throws ClassCastException, which is
            // caught below and leaves teacherId at 0. Any Number type is accepted, so a JSON
            // double such as 12.0 becomes 12.
            teacherId = ((routeParams["teacherId"] ?: 0) as Number).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createPresenter(): UserPresenter {
        return UserPresenterImpl(this)
    }

    override fun initActivity(bundle: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        // Runs before the layout is set; the base then reads the parameters before it binds the views.
    }

    override fun onPause() {
        // Called whether or not a video was set up.
        qqvp.currentPlayer.onVideoPause()
        super.onPause()
    }


    override fun onResume() {
        qqvp.currentPlayer.onVideoResume(false)
        super.onResume()
    }

    override fun onDestroy() {
        if (videoPlaying) {
            qqvp.currentPlayer.release()
        }
        super.onDestroy()
    }

    override fun initView() {
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        topbar.setTitle("外教风采")
        // Sizes the placeholder view to the real status bar height, because the translucent status
        // bar lets content draw underneath it.
        statusBar.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this)
        avatarView = findViewById(R.id.iv_avatar)
        nameView = findViewById(R.id.tv_name)
        nationalView = findViewById(R.id.tv_national)
        educationView = findViewById(R.id.tv_education)
        certView = findViewById(R.id.tv_cert)
        teachView = findViewById(R.id.tv_teach)
        introduceView = findViewById(R.id.tv_introduce)
        tagLayout = findViewById(R.id.fbl)
    }


    override fun showTeacherHomepage(data: TeacherHomepageEntity) {
        // The !! throws if this callback arrives before initView has bound the avatar view,
        // whereas the other fields use ?. and are skipped without error.
        ImageLoader.loadImage(this, data.avatar, avatarView!!)
        nameView?.text = data.teacherName
        nationalView?.text = data.national
        educationView?.text = data.education
        certView?.text = data.cert
        teachView?.text = data.teach
        introduceView?.text = data.introduce
        // Clearing first stops labels from an earlier load from piling up when the callback runs
        // again.
        tagLayout?.removeAllViews()
        // One coloured label a tag, the colours taken in turn.
        data.tags.forEachIndexed { index, tag ->
            tagLayout?.addView(TextView(this).apply {
                text = tag
                setTextColor(Color.WHITE)
                // With seven colours, tag index 9 gets 9 % 7 = 2, the third colour, so tags after
                // the seventh start the cycle again.
                setBackgroundColor(colors[index % colors.size])
                // Padding and margin are raw pixel values, not dp.
                setPadding(16, 4, 16, 4)
            }, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = 12 })
        }
        // An empty URL skips the player setup, so videoPlaying stays false and onDestroy does not
        // release the player.
        if (data.videoUrl.isNotEmpty()) {
            GSYVideoOptionBuilder().setUrl(data.videoUrl).build(qqvp)
            videoPlaying = true
        }
    }

    // Seven parsed colours that the tag loop indexes modulo the list size.
    private val colors: List<Int> = listOf(
        Color.parseColor("#10ADF2"),
        Color.parseColor("#23C4D9"),
        Color.parseColor("#EA574F"),
        Color.parseColor("#93C45B"),
        Color.parseColor("#FD9349"),
        Color.parseColor("#F3B92A"),
        Color.parseColor("#6C75EA")
    )
}
