/*
 * Plays one of several recorded videos whose URLs and title arrive in the params map, with a radio
 * button per video for switching. initParams reads the map into videoUrls and title, and initView
 * configures the shared player builder and cover. initData then loads the first URL and builds the
 * buttons, so initView must run before initData or the lateinit builder throws. Pause and resume
 * are forwarded to the current player, while release on destroy depends on releaseOnDestroy.
 */
package com.evtaza.hkclass.ui.user

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.utils.ImageLoader
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.jalmetro.common.base.BaseActivity
import com.jalmetro.common.utils.DensityUtils
import kotlinx.android.synthetic.main.activity_recorded_video.*

@Route(path = "/hk/study/recordVideo")
class RecordedVideoActivity : BaseActivity() {
    // Defaults to false, so onDestroy leaves the player unreleased unless this is set.
    var releaseOnDestroy = false
    // Filled by the ARouter injector from the "params" extra; the empty default keeps lookups in
    // initParams valid if injection is skipped.
    @JvmField
    @Autowired(name = "params")
    var params: Map<String, Any?> = HashMap()
    // Stays null until initParams assigns it; initData does nothing while it is null or empty.
    private var videoUrls: MutableList<String>? = null
    private var title = ""
    private lateinit var videoOptionBuilder: GSYVideoOptionBuilder
    private lateinit var videoCover: ImageView

    private fun initVideoPlayer() {
        val gsyVideoOption = VideoOptionModel(4, "mediacodec", 0)
        val listItem = ArrayList<VideoOptionModel>()
        listItem.add(gsyVideoOption)
        // These player settings go to shared singletons and static state, so they apply
        // process-wide, not just to this screen.
        GSYVideoManager.instance().setOptionModelList(listItem)
        GSYVideoType.setShowType(4)
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
        videoOptionBuilder =
            GSYVideoOptionBuilder()
        // One cover view is reused for every video; loadCover reloads its image on each switch.
        videoCover = ImageView(
            this@RecordedVideoActivity
        )
        videoCover.scaleType = ImageView.ScaleType.CENTER_CROP
        //锁屏监听
        videoOptionBuilder
            .setThumbImageView(videoCover).setIsTouchWiget(true).setRotateViewAuto(true)
            .setLockLand(false).setAutoFullWithSize(false).setShowFullAnimation(false)
            .setNeedLockFull(true).setCacheWithPlay(false).setLockClickListener { _, _ -> }
    }

    private fun encodeUrl(url: String): String {
        var encodedUrl = url
        // Each rule works on the result of the ones before; "%" goes first so the codes they add
        // are not encoded again.
        if (url.contains("%")) encodedUrl = encodedUrl.replace("%", "%25")
        if (url.contains(" ")) encodedUrl = encodedUrl.replace(" ", "%20")
        if (url.contains("+")) encodedUrl = encodedUrl.replace("\\+", "%2B")
        if (url.contains("?")) encodedUrl = encodedUrl.replace("\\?", "%3F")
        if (url.contains("#")) encodedUrl = encodedUrl.replace("#", "%23")
        if (url.contains("&")) encodedUrl = encodedUrl.replace("&", "%26")
        if (url.contains("=")) url.replace("=", "%3D")
        return encodedUrl
    }

    private fun loadVideo(url: String) {
        // The cover image is loaded from the video URL itself, and the builder keeps its earlier
        // settings, so only the URL changes before it rebuilds into videoPlayer.
        loadCover(videoCover, url)
        videoOptionBuilder.setUrl(url).build(videoPlayer)
    }

    override fun getLayoutId() = R.layout.activity_recorded_video

    @SuppressLint("SetTextI18n")
    override fun initData() {
        videoUrls?.let {
            if (it.isNotEmpty()) {
                loadVideo(encodeUrl(it[0]))
                if (it.isNotEmpty()) {
                    rgSelect.removeAllViews()
                    for (i in it.indices) {
                        val radioButton = RadioButton(this)
                        val marginLayoutParams =
                            ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        marginLayoutParams.marginStart = DensityUtils.dip2px(5f)
                        radioButton.layoutParams = marginLayoutParams
                        radioButton.text = "视频:${i + 1}"
                        radioButton.setTextColor(resources.getColor(R.color.white))
                        radioButton.background = resources.getDrawable(R.drawable.rb_bg)
                        // Ids equal list indices so checkedId doubles as the index into videoUrls;
                        // the third button gets id 2 and plays videoUrls[2].
                        radioButton.id = i
                        radioButton.setButtonDrawable(null)
                        rgSelect.addView(radioButton)
                    }
                    // Checked before the listener is attached, so this selection does not load the
                    // first video a second time.
                    rgSelect.check(0)
                }
                rgSelect.setOnCheckedChangeListener { _, checkedId ->
                    loadVideo(encodeUrl(videoUrls!![checkedId]))
                }
            }
        }
    }

    override fun initParams() {
        try {
            // A missing videoUrl falls back to an empty string, whose cast to a list throws and
            // lands in the catch below.
            val urls = (params["videoUrl"] ?: "") as MutableList<String>
            title = (params["title"] ?: "") as String
            if (urls == null && TextUtils.isEmpty(urls as CharSequence?)) videoUrls = ArrayList()
            videoUrls = urls
        } catch (e: Exception) {
            // Any failure reading params shows a toast and closes the screen instead of showing an
            // empty player.
            e.printStackTrace()
            ToastUtils.showShort("暂无课后录屏")
            finish()
        }
    }

    override fun initView() {
        tvTitle.text = title
        // Tapping the title closes the activity just as the back icon does.
        tvTitle.setOnClickListener(BackListener())
        initVideoPlayer()
        ivBack.setOnClickListener(BackListener())
    }

    private inner class BackListener : View.OnClickListener {
        override fun onClick(v: View?) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (releaseOnDestroy) videoPlayer?.currentPlayer?.release()
    }

    override fun onPause() {
        videoPlayer?.currentPlayer?.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        videoPlayer?.currentPlayer?.onVideoResume(false)
        super.onResume()
    }

    private fun loadCover(iv: ImageView, url: String) {
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.loadImage(this, iv, url, 1000)
    }

}
