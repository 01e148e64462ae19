/*
 * Plays one lesson video whose URL and title arrive as fragment arguments. initView wires the
 * close button, then initPlayer sets global GSY player options and prepares the builder and cover
 * view, and loadAndPlayVideo builds that setup into qqvp and starts playback. Lifecycle pause and
 * resume are forwarded to the current player, and destroying the view stops and releases it.
 * exitPage and onBackPressClicked both branch on resultSubmitted: when it is set, the result map
 * and elapsed time go to the host activity; otherwise the activity finishes or the back caller is
 * passed true.
 */
package com.evtaza.hkclass.ui.pass

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import com.evtaza.hkclass.dialog.StudyExitDialog
import com.evtaza.hkclass.ui.pass.callback.BackPressHandler
import com.evtaza.hkclass.ui.pass.callback.PassActivityCallback
import com.evtaza.hkclass.utils.ImageLoader
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.jalmetro.common.base.BaseFragment
import com.jalmetro.common.hk.net.SubmitPassResultReq
import kotlinx.android.synthetic.main.fragment_pass_sing_video.*
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class PassSingVideoFragment : BaseFragment(), BackPressHandler {
    companion object {
        /**
         * Stores the URL under pass_data and the title under pass_title, which are the keys
         * onCreate reads back.
         */
        fun newInstance(lessonUrl: String, title: String): Fragment {
            val fragment = PassSingVideoFragment()
            fragment.arguments = Bundle().apply {
                putString("pass_data", lessonUrl)
                putString("pass_title", title)
            }
            return fragment
        }
    }

    private lateinit var videoCover: android.widget.ImageView
    /**
     * Set when the fragment object is constructed, so exitPage reports milliseconds since
     * construction, not since playback began.
     */
    private val startTime: Long = System.currentTimeMillis()
    /**
     * Handed as is to submitPassResult when the page exits; LinkedHashMap keeps entries in
     * insertion order.
     */
    private val passResults: MutableMap<Int, SubmitPassResultReq.PassResult> = LinkedHashMap()
    private lateinit var videoOptionBuilder: GSYVideoOptionBuilder
    private var passTitle: String? = null
    private var passData: String? = null
    private var passType: String? = null

    /**
     * When true, leaving submits results through the host instead of just finishing the activity.
     */
    internal var resultSubmitted = false
    private var listener: PassActivityCallback? = null

    /**
     * initPlayer must run first, because videoCover and videoOptionBuilder are lateinit;
     * passData!! throws if the pass_data argument was missing.
     */
    internal fun loadAndPlayVideo() {
        loadCoverImage(videoCover, passData!!)
        videoOptionBuilder
            .setUrl(passData?.let { encodeUrl(it) })
            .setLooping(false)
            .build(qqvp)
        qqvp.startPlayLogic()
    }

    private fun initPlayer() {
        val playerCode = VideoOptionModel(
            4,
            "mediacodec",
            0
        )

        val systemOpt = arrayListOf(playerCode)

        // These settings go to the shared GSYVideoManager and the static GSYVideoType and player
        // factory, so they apply process-wide, not just to this fragment.
        val instance = GSYVideoManager.instance()
        instance.setOptionModelList(systemOpt)
        GSYVideoType.setShowType(4)

        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)

        videoOptionBuilder = GSYVideoOptionBuilder()


        // Created in code and given to the builder as the thumbnail; loadAndPlayVideo later loads
        // the lesson image into it.
        videoCover = android.widget.ImageView(requireContext())
        videoCover.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP

        videoOptionBuilder
            .setThumbImageView(videoCover)
            .setIsTouchWiget(true)
            .setRotateViewAuto(true) // 是否使用自动旋转
            .setLockLand(false) // 是否锁定屏幕
            .setAutoFullWithSize(false)
            .setShowFullAnimation(true) // 是否使用全屏动画效果
            .setNeedLockFull(true)
            .setCacheWithPlay(false) // 是否边播边缓存
            .setVideoAllCallBack(PassSingVideoListener(this))
            .setLockClickListener(NoOpTouchListener.NO_OP)

    }

    // 替换 URL 中的特殊字符，每次替换都基于上一步的结果；% 最先替换，以免再次编码已替换的字符
    private fun encodeUrl(url: String): String {
        // Example: "a b%c" becomes "a b%25c" after the first step and "a%20b%25c" after the
        // second.
        var ret: String = url
        if (url.contains("%")) {
            ret = ret.replace("%", "%25")
        }
        if (url.contains(" ")) {
            ret = ret.replace(" ", "%20")
        }
        if (url.contains("+")) {
            ret = ret.replace("\\+", "%2B")
        }
        if (url.contains("?")) {
            ret = ret.replace("\\?", "%3F")
        }
        if (url.contains("#")) {
            ret = ret.replace("#", "%23")
        }
        if (url.contains("&")) {
            ret = ret.replace("&", "%26")
        }
        if (url.contains("=")) {
            url.replace("=", "%3D")
        }
        return ret
    }

    /**
     * The isPlaying checks make a repeated pause or resume do nothing.
     */
    // The exit dialog's listener (PassSingExitClickListener) and the player's callback reach these.
    internal fun onBackExit() = exitPage()

    internal fun onVideoPause() = pausePlayback()

    internal fun onVideoResume() = resumePlayback()

    /** The video ended by itself; nothing more happens here. */
    internal fun onVideoStart() {}

    private fun pausePlayback() {
        val instance = GSYVideoManager.instance()
        if (instance.isPlaying())
            GSYVideoManager.instance().pause()
    }

    private fun resumePlayback() {
        val instance = GSYVideoManager.instance()
        if (!instance.isPlaying()) {
            GSYVideoManager.instance().start()
        }
    }

    /**
     * With a result pending, leaving is left to the host's submitPassResult, and the false flag is
     * passed through unchanged. If no PassActivityCallback is attached, that branch does nothing
     * and the page stays open.
     */
    private fun exitPage() {
        if (resultSubmitted)
            listener?.submitPassResult(
                passResults,
                System.currentTimeMillis() - startTime,
                false
            )
        else
            requireActivity().finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements PassActivityCallback receives results; onDetach clears the
        // reference so a detached fragment holds no activity.
        if (context is PassActivityCallback) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            passData = it.getString("pass_data")
            passTitle = it.getString("pass_title")
            passType = it.getString("pass_type")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_pass_sing_video

    override fun initView(view: View) {
        iv_close.setOnClickListener(PassSingExitClickListener(this))
        initPlayer()
        loadAndPlayVideo()
    }

    override fun onDestroyView() {
        // Stop and release run only if the shared manager is still playing; the activity is then
        // forced to landscape and this view's player released.
        if (GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.instance().stop();
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        qqvp.currentPlayer.release()
        super.onDestroyView()
    }

    override fun initData() {
    }

    override fun onPause() {
        // Forwarding keeps the player paused and resumed in step with the fragment's lifecycle.
        qqvp.currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        qqvp.currentPlayer.onVideoResume()
        super.onResume()
    }

    private fun loadCoverImage(imageView: ImageView, url: String) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.load(requireContext(), imageView, url, 1000)
    }

    /**
     * On yes with a pending result, the caller gets false and this page submits through exitPage;
     * on yes without one, the caller gets true. On no, neither happens. The second and third
     * callbacks pause and resume playback, and the fourth does nothing.
     */
    override fun onBackPressClicked(backListener: (Boolean) -> Unit) {
        StudyExitDialog(-10, { yes ->
            if (yes) {
                if (resultSubmitted) {
                    backListener.invoke(false)
                    exitPage()
                } else {
                    backListener.invoke(true)
                }
            }
        }, {
            pausePlayback()
        }, {
            resumePlayback()
        }, {

        }).show(requireFragmentManager(), "StudyExitDialog")
    }


}
