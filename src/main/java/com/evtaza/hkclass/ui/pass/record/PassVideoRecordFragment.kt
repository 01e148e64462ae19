/*
 * Runs one recording round: it downloads a lesson video, records a muted front-camera take while
 * that video plays, then joins the two into one file with the lesson video above the take.
 * initData starts a permission check, and downloadVideo fetches the lesson video through
 * mDownLoadListener. startPreview reads the metadata of the file at noVoicePath, starts the camera
 * preview and plays the downloaded file. startRecording, onRecordComplete and joinVideos then run
 * in turn, and onJoinComplete hands the result to runnables on the UI thread. The helper listener
 * classes reach the private steps through the companion's static functions, and all steps share
 * the path fields, the recorder, the player and sourceVideoInfo.
 */
package com.evtaza.hkclass.ui.pass.record

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.evtaza.hkclass.R
import com.evtaza.hkclass.dialog.StudyExitDialog
import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.entrity.PassResultEntity
import com.evtaza.hkclass.entrity.UnitTestReportEntity
import com.evtaza.hkclass.ui.pass.callback.BackPressHandler
import com.evtaza.hkclass.ui.pass.callback.PassActivityCallback
import com.evtaza.hkclass.ui.pass.callback.PassPresenter
import com.evtaza.hkclass.ui.pass.callback.PassView
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.ugc.TXRecordCommon
import com.tencent.ugc.TXUGCRecord
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoInfoReader
import com.tencent.ugc.TXVideoJoiner
import com.jalmetro.common.animation.AnimationLoader
import com.jalmetro.common.download.DownloadListener
import com.jalmetro.common.download.DownloadManager
import com.jalmetro.common.base.AbsMvpFragment
import com.jalmetro.common.baseclass.Size
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.hk.net.SubmitPassResultReq
import com.jalmetro.common.utils.MediaDirs
import com.jalmetro.common.widget.CustomToast
import kotlinx.android.synthetic.main.fragment_video_record.*
import permissions.dispatcher.PermissionRequest
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PassVideoRecordFragment(

) : AbsMvpFragment<PassPresenter, PassView>(), PassView,
    TXRecordCommon.ITXVideoRecordListener,
    TXVideoJoiner.TXVideoJoinerListener, BackPressHandler {

    /**
     * Assigned in onAttach; onCreate and every later step rely on it, so nothing may use it before
     * the fragment is attached.
     */
    lateinit var mContext: Context
    /**
     * Read back from the arguments under "pass_data"; loadPassVideo uses only the first entry of
     * its details.
     */
    var passEntity: PassEntity? = null
        private set
    private var passTitle: String? = null

    /**
     * Minimum take length in milliseconds, copied into recordConfig; the maximum comes from the
     * lesson video's duration instead.
     */
    private val minDuration = 2000


    //设置视频方向与 Home 键位置的映射关系
    private val homeOrientation = 1
    /**
     * Passed to setAspectRatio only after startCameraCustomPreview has run in startPreview.
     */
    private val aspectRatio = 2
    /**
     * Stays 0 in the code shown here and is passed to setRenderRotation.
     */
    private var renderRotation = 0

    //录制相关
    private var ugcRecord: TXUGCRecord? = null
    /**
     * lateinit and assigned in initListeners, so loadPassVideo throws
     * UninitializedPropertyAccessException if it runs before initView.
     */
    private lateinit var mDownLoadListener: DownloadListener
    /**
     * Assigned together with mDownLoadListener in initListeners and exposed to other classes
     * through noVoiceListener.
     */
    private lateinit var mNoVoiceListener: DownloadListener
    /**
     * Created in initView; joinVideos attaches this fragment as its listener, and onDestroy
     * detaches it before cancelling.
     */
    private var videoJoiner: TXVideoJoiner? = null
    /**
     * Metadata of the file at noVoicePath, read in startPreview; joinVideos dereferences it with
     * !!, so startPreview must have succeeded before any join.
     */
    private var sourceVideoInfo: TXVideoEditConstants.TXVideoInfo? = null
    private var recordConfig: TXRecordCommon.TXUGCCustomConfig? = null
    private var recordedVideoInfo: TXVideoEditConstants.TXVideoInfo? = null
    /**
     * Set to true when a take starts; other classes read and write it through isRecording.
     */
    private var recording = false
    /**
     * Timestamped output of the current take; its cover image uses the same name with ".jpg" in
     * place of ".mp4". onDestroy clears it.
     */
    private var recordPath = ""
    /**
     * Fixed path set in downloadVideo; it is the first input to the join and the file whose
     * metadata drives the recording config.
     */
    private var noVoicePath = ""
    /**
     * Fixed path set in downloadVideo; the download writes "play_video.mp4" into the same movies
     * folder, so the two names must match.
     */
    private var playVideoPath = ""
    private var videoPlayer: TXVodPlayer? = null
    /**
     * Fixed output file of splitJoinVideo, set in onCreate and deleted before each new download.
     */
    internal var joinPath = ""
    /**
     * Set as the last step of initView.
     */
    internal var startTime = 0L

    var activityCallback: PassActivityCallback? = null
        private set
    /**
     * Stored through setUploadTask and cancelled in onDestroy.
     */
    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null

    var previewPlayer: TXVodPlayer? = null
    var progressDialog: ProgressDialog? = null
        private set
    val passResults = mutableMapOf<Int, SubmitPassResultReq.PassResult>()

    companion object {
        @JvmStatic
        fun callStartRecording(fragment: PassVideoRecordFragment) = fragment.startRecording()

        @JvmStatic
        fun callShowRecordAnimation(fragment: PassVideoRecordFragment, show: Boolean) = fragment.showRecordAnimation(show)

        @JvmStatic
        fun callJoinVideos(fragment: PassVideoRecordFragment) = fragment.joinVideos()

        @JvmStatic
        fun getJoinPath(fragment: PassVideoRecordFragment) = fragment.joinPath

        @JvmStatic
        fun setUploadTask(fragment: PassVideoRecordFragment, task: OSSAsyncTask<PutObjectResult>?) {
            fragment.uploadTask = task
        }

        // Stores the entity and title under the same keys that onCreate reads, so both come back
        // whenever Android recreates the fragment from its arguments.
        fun newInstance(passEntity: PassEntity, title: String): PassVideoRecordFragment {
            val fragment = PassVideoRecordFragment()
            val bundle = Bundle()
            bundle.putParcelable("pass_data", passEntity)
            bundle.putString("pass_title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        showNeedPermission()
    }

    override fun showError(error: String?) {
        super.showError(error)
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context

        // The callback is kept only when the host implements PassActivityCallback; otherwise it
        // stays null.
        if (context is PassActivityCallback) activityCallback = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            passEntity = it.getParcelable("pass_data")
            passTitle = it.getString("pass_title")
        }
        joinPath = MediaDirs.getMoviesDir(mContext) + "/join.mp4"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_record
    }

    override fun createPresenter(): PassPresenter {
        return com.evtaza.hkclass.ui.pass.presenter.PassPresenterImpl(mContext)
    }

    override fun showCourseDetail(result: CourseDetailEntity) {
        super.showCourseDetail(result)
    }

    /**
     * The explicit super<PassView> qualifier is required because more than one supertype supplies
     * showPass.
     */
    override fun showPass(result: PassEntity) {
        super<PassView>.showPass(result)
    }

    override fun showUnitTestReport(result: UnitTestReportEntity) {
        super.showUnitTestReport(result)
    }

    override fun showPassResult(
        result: PassResultEntity,
        resultList: Collection<SubmitPassResultReq.PassResult>
    ) {
        super.showPassResult(result, resultList)
    }

    /**
     * Only the first lambda does anything: it forwards the dialog's boolean to backListener, while
     * the other three are empty.
     */
    override fun onBackPressClicked(backListener: (Boolean) -> Unit) {
        StudyExitDialog(
            -555,
            { backListener(it) }, {}, {}, {}
        ).show(requireFragmentManager(), "StudyExitDialog")
    }

    override fun initView(view: View) {
        // On API 29 and above the activity shows over the lock screen and turns the screen on; on
        // older versions the window keeps the screen on instead. onDestroy undoes the same branch.
        if (Build.VERSION.SDK_INT >= 29) {
            requireActivity().setShowWhenLocked(true)
            requireActivity().setTurnScreenOn(true)
        } else {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Adds the status bar height as top padding so the top bar starts below the status bar.
        qmui.setPadding(
            qmui.paddingLeft,
            com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(mContext), qmui.paddingRight, qmui.paddingBottom
        )
        topbar.addLeftBackImageButton().setOnClickListener {
            finishActivity()
        }
        topbar.setTitle("内容闯关")

        initListeners()

        videoJoiner = TXVideoJoiner(mContext)

        // A single non-cancelable dialog is reused by onRecordComplete and onJoinProgress and is
        // dismissed when a join ends or is rejected.
        progressDialog = ProgressDialog(mContext).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setTitle("视频合成中")
            setMessage("开始合成")
        }
        startTime = System.currentTimeMillis()
    }

    // What the fragment's listeners and tasks reach.
    internal val noVoiceListener: DownloadListener get() = mNoVoiceListener

    /**
     * Wraps the private recording flag so other classes in the package can read and change it.
     */
    internal var isRecording: Boolean
        get() = recording
        set(value) {
            recording = value
        }

    fun getAppContext(): Context = requireContext().applicationContext

    internal fun downloadDetails() = loadPassVideo()

    internal fun callStartPreview() = startPreview()

    /**
     * Searches the current view on each call with no caching, and returns null once the view is
     * gone.
     */
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so one of its two buttons must be
     * used: the negative one goes through FinishDialogClickListener with this fragment.
     */
    fun showPermissionDialog() {
        val dialog = AlertDialog.Builder(mContext)
        dialog.setTitle("提示")
        dialog.setCancelable(false)
        dialog.setMessage("如果要是用此功能必须要同意：\n android.permission.RECORD_AUDIO：录音权限\n" +
                "android.permission.READ_EXTERNAL_STORAGE：读写手机内容存卡权限" +
                "此权限")
        dialog.setNegativeButton("取消", FinishDialogClickListener(this))
        dialog.setPositiveButton("去设置", CloseDialogClickListener.CLOSE_LISTENER)
        dialog.create().show()
    }

    /**
     * Does nothing when passEntity is null; details.first() throws if the details list is empty.
     */
    fun loadPassVideo() {
        if (passEntity != null) {
            val content = passEntity!!.details.first().content ?: ""
            val video = passEntity!!.details.first().video
            downloadVideo(content, video, mDownLoadListener)
        }
    }

    /**
     * Builds "TXUGC_" plus a millisecond timestamp in the pattern yyyyMMdd_HHmmssSSS plus ".mp4"
     * inside the movies folder. mkdir creates only the last folder level, so the parent must
     * already exist.
     */
    @SuppressLint("SimpleDateFormat")
    private fun createRecordPath(): String {
        val time = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmssSSS")
        val c = Date(time)
        val date: String = sdf.format(c)
        var videoOutputPath = MediaDirs.getMoviesDir(mContext)
        val path = File(videoOutputPath)
        if (!path.exists()) {
            path.mkdir()
        }
        videoOutputPath += File.separator + "TXUGC_" + date + ".mp4"
        return videoOutputPath
    }

    /**
     * Deletes the temp files, the current take and its cover; the cover name is found with the
     * same ".mp4" to ".jpg" replacement that startRecording uses.
     */
    private fun deleteRecordFiles() {
        deleteTempFiles()
        var file = File(recordPath)
        if (file.exists()) {
            file.delete()
        }
        val coverPath = recordPath.replace(".mp4", ".jpg")
        file = File(coverPath)
        if (file.exists()) {
            file.delete()
        }
    }


    /**
     * Must run before loadPassVideo because it assigns both lateinit download listeners.
     */
    private fun initListeners() {
        btnHorn.setOnClickListener(RecordClickListener(this))
        mDownLoadListener = VideoDownloadCallback(this)
        mNoVoiceListener = VideoMergeCallback(this)
        btn_submit.setOnClickListener(UploadClickListener(this))

    }

    /**
     * Seven frames at 150 ms each give 1050 ms per pass, loaded at 100x100 and reported to
     * HornAnimationCallback. Hiding the animation only restores the button's static image.
     */
    private fun showRecordAnimation(show: Boolean) {

        if (show) {
            val images = arrayListOf(
                com.jalmetro.commonLibs.R.drawable.perday_1,
                com.jalmetro.commonLibs.R.drawable.perday_2,
                com.jalmetro.commonLibs.R.drawable.perday_3,
                com.jalmetro.commonLibs.R.drawable.perday_4,
                com.jalmetro.commonLibs.R.drawable.perday_5,
                com.jalmetro.commonLibs.R.drawable.perday_6,
                com.jalmetro.commonLibs.R.drawable.perday_7
            )

            val durations = arrayListOf(150, 150, 150, 150, 150, 150, 150)

            AnimationLoader.loadFromResources(
                mContext, images, Size(100, 100), durations,
                false, HornAnimationCallback(this)
            )
        } else {
            btnHorn.setImageResource(com.jalmetro.commonLibs.R.drawable.story_recordbg)
        }

    }

    /**
     * Each file is deleted only if it exists, so calling this repeatedly is harmless.
     */
    private fun deleteTempFiles() {
        var file = File(noVoicePath)
        if (file.exists()) {
            file.delete()
        }
        file = File(playVideoPath)
        if (file.exists()) {
            file.delete()
        }
    }

    private fun deleteJoinFile() {
        val file = File(joinPath)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Resets the two temp paths, removes every output from an earlier round, then downloads the
     * video URL into the movies folder as play_video.mp4. The content argument plays no part in
     * the download.
     */
    private fun downloadVideo(content: String, video: String, listener: DownloadListener) {
        noVoicePath = MediaDirs.getMoviesDir(mContext) + "/no_voice.mp4"
        playVideoPath = MediaDirs.getMoviesDir(mContext) + "/play_video.mp4"
        deleteTempFiles()
        deleteJoinFile()
        deleteRecordFiles()
        val videoOutputPath = MediaDirs.getMoviesDir(mContext)
        DownloadManager.getInstance(mContext).download(
            video,
            "play_video.mp4",
            File(videoOutputPath),
            listener
        )
    }

    /**
     * A missing or unreadable source file leaves sourceVideoInfo null, shows a message and returns
     * before the recorder exists, so no take can start. Any earlier preview is stopped first.
     */
    private fun startPreview() {
        sourceVideoInfo = TXVideoInfoReader.getInstance(mContext).getVideoFileInfo(noVoicePath)
        if (ugcRecord != null) {
            ugcRecord!!.stopCameraPreview()
            ugcRecord = null
        }
        if (sourceVideoInfo == null) {
            CustomToast.getInstance().showText(
                mContext,
                "课件出现未知错误,请联系班主任老师",
                Toast.LENGTH_LONG
            )
            return
        }

        recordConfig = TXRecordCommon.TXUGCCustomConfig()
        recordConfig?.minDuration = minDuration
        // Caps the take at the lesson video's length: a 45000 ms source gives a maxDuration of
        // 45000, with a minimum of 2000. Sample rate and fps are copied from the same source.
        recordConfig?.maxDuration = sourceVideoInfo!!.duration.toInt()
        //是否使用前置摄像头
        recordConfig?.isFront = true
        //指定摄像头预览界面是否支持手动聚焦
        recordConfig?.touchFocus = false
        recordConfig?.audioSampleRate = sourceVideoInfo!!.audioSampleRate
        recordConfig?.videoFps = sourceVideoInfo!!.fps.toInt()

        recordConfig?.needEdit = false

        ugcRecord?.setVideoRenderMode(1)
        ugcRecord?.setMute(true)
        ugcRecord?.setMicVolume(10f)
        ugcRecord?.setVideoResolution(0)
        ugcRecord?.setHomeOrientation(homeOrientation)
        ugcRecord?.setRenderRotation(renderRotation)

        // Takes the shared recorder instance and registers this fragment so it receives
        // onRecordComplete, onRecordEvent and onRecordProgress.
        ugcRecord = TXUGCRecord.getInstance(mContext)
        ugcRecord?.setVideoRecordListener(this)

        ugcRecord?.startCameraCustomPreview(
            recordConfig,
            txcVideoView
        )
        ugcRecord?.setAspectRatio(aspectRatio)

        // The lesson video plays from playVideoPath in the video view while the camera preview is
        // shown in txcVideoView.
        videoPlayer = TXVodPlayer(mContext)
        val config = TXVodPlayConfig()
        videoPlayer?.setConfig(config)
        videoPlayer?.setPlayerView(video)
        videoPlayer?.setRenderMode(0)
        videoPlayer?.startVodPlay(playVideoPath)
        videoPlayer?.setVodListener(VodPlayListener(this))
    }

    /**
     * Pauses the recorder, both players and the joiner's playback; onResume resumes the same
     * objects.
     */
    override fun onPause() {
        super.onPause()
        ugcRecord?.pauseRecord()
        videoPlayer?.pause()
        previewPlayer?.pause()
        videoJoiner?.pausePlay()
        ugcRecord?.pauseRecord()
    }

    override fun onResume() {
        super.onResume()
        ugcRecord?.resumeRecord()
        previewPlayer?.resume()
        videoJoiner?.resumePlay()
        videoPlayer?.resume()
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Stops the preview player, cancels any upload, deletes recorded parts before releasing the
     * recorder, and removes the joiner listener before cancelling, so a cancelled join does not
     * call back into this fragment.
     */
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= 29) {
            requireActivity().setShowWhenLocked(false)
            requireActivity().setTurnScreenOn(false)
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        recordPath = ""
        if (previewPlayer?.isPlaying == true) previewPlayer?.stopPlay(true)

        uploadTask?.cancel()

        ugcRecord?.partsManager?.deleteAllParts()
        ugcRecord?.stopCameraPreview()
        ugcRecord?.release()

        videoJoiner?.setVideoJoinerListener(null)
        videoJoiner?.cancel()

        videoPlayer?.stopPlay(true)

        activityCallback = null

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the callback again so nothing holds the host after detach.
     */
    override fun onDetach() {
        super.onDetach()
        activityCallback = null
    }

    /**
     * The lesson video comes first and the take second. An error code of -1001 or -1004 shows a
     * message, cancels the joiner and dismisses the dialog before any cropping.
     */
    private fun joinVideos() {
        videoJoiner?.setVideoJoinerListener(this)
        recordedVideoInfo = TXVideoInfoReader.getInstance(mContext).getVideoFileInfo(recordPath)

        val pathList = ArrayList<String>()
        pathList.add(noVoicePath)
        pathList.add(recordPath)
        val result = videoJoiner?.setVideoPathList(pathList)
        if (result == -1001) {
            CustomToast.getInstance()
                .showText(mContext, "本机型暂不支持此视频格式", Toast.LENGTH_LONG);
            videoJoiner?.cancel()
            if (progressDialog?.isShowing == true) progressDialog?.dismiss()
            return
        } else if (result == -1004) {
            CustomToast.getInstance()
                .showText(mContext, "暂不支持非单双声道的视频格式", Toast.LENGTH_LONG);
            videoJoiner?.cancel()
            if (progressDialog?.isShowing == true) progressDialog?.dismiss()
            return
        }

        // For a 720x1280 source, the top rect is 720x1280 at y 0 and the bottom rect starts at y
        // 1280 with width 720 and height 720, giving a 720x2000 output canvas.
        val topCrop = TXVideoEditConstants.TXAbsoluteRect()
        topCrop.x = 0
        topCrop.y = 0
        topCrop.width = sourceVideoInfo!!.width
        topCrop.height = sourceVideoInfo!!.height

        val bottomCrop = TXVideoEditConstants.TXAbsoluteRect()
        bottomCrop.x = 0
        bottomCrop.y = topCrop.height
        bottomCrop.width = topCrop.width
        bottomCrop.height = topCrop.width

        val list = ArrayList<TXVideoEditConstants.TXAbsoluteRect>()
        list.add(topCrop)
        list.add(bottomCrop)
        videoJoiner!!.setSplitScreenList(list, topCrop.width, topCrop.height + bottomCrop.height)
        videoJoiner?.setVideoVolumes(listOf(10f, 10f))
        videoJoiner!!.splitJoinVideo(0, joinPath)
    }


    /**
     * Disables the button and marks recording before the take starts, and names a fresh output
     * file for each take.
     */
    private fun startRecording() {
        val animationView = btnHorn
        animationView.isEnabled = false
        recording = true

        recordPath = createRecordPath()
        val coverPath = recordPath.replace(".mp4", ".jpg")
        val result = ugcRecord?.startRecord(recordPath, coverPath)
        // A successful start rewinds the lesson video to 0 so both tracks begin together. On
        // failure, the listener is removed before stopping, so the failed attempt does not reach
        // onRecordComplete; then it is set again and the button enabled for another take.
        if (result == 0)
            videoPlayer?.seek(0)
        else {
            ugcRecord?.setVideoRecordListener(null)
            ugcRecord?.stopRecord()
            ugcRecord?.setVideoRecordListener(this)
            animationView.isEnabled = true
        }
        Log.d("startRecord", "startRecord: $result $recordPath")
    }

    /**
     * Returns early when the fragment is no longer added. A null result counts as code -1, which
     * is treated as a failure.
     */
    override fun onRecordComplete(result: TXRecordCommon.TXRecordResult?) {
        if (!isAdded) {
            return
        }
        val animationView = btnHorn
        animationView?.isEnabled = true
        showRecordAnimation(false)

        videoPlayer?.pause()

        ugcRecord?.stopRecord()
        ugcRecord?.stopCameraPreview()
        ugcRecord?.partsManager?.deleteAllParts()

        Log.e("onRecordComplete", "=================onRecordComplete: ")

        if ((result?.retCode ?: -1) < 0) {
            Log.e("onRecordComplete", "录制失败${result?.retCode}")
            Toast.makeText(mContext, "录制失败${result?.retCode}", Toast.LENGTH_LONG).show()

        } else {
            // On success the dialog is shown, and RefreshRecordRunnable runs 100 ms later on the
            // looper of the calling thread.
            if (progressDialog?.isShowing != true) progressDialog?.show()
            Handler().postDelayed(RefreshRecordRunnable(this), 100)
        }
    }

    /**
     * Only events 3 and 4 give feedback, as camera-unavailable and microphone-unavailable
     * messages; every other event is ignored.
     */
    override fun onRecordEvent(event: Int, data: Bundle?) {
        if (!isAdded) return
        if (event == 1) {
            // 事件 1 不做处理
        } else if (event == 3) {
            CustomToast.getInstance().showText(mContext, "摄像头不可用", Toast.LENGTH_LONG)
        } else if (event == 4) {
            CustomToast.getInstance().showText(mContext, "麦克风不可用", Toast.LENGTH_LONG)
        }
    }

    override fun onRecordProgress(milliSecond: Long) {
        Log.i("video", milliSecond.toString())
    }

    /**
     * The dialog is dismissed first; a null result or a nonzero retCode runs ComposeFailRunnable,
     * otherwise VodPlayStarter runs. Neither runs if the activity is already null.
     */
    override fun onJoinComplete(result: TXVideoEditConstants.TXJoinerResult?) {
        progressDialog?.dismiss()
        if (result == null || result.retCode != 0) {
            activity?.runOnUiThread(ComposeFailRunnable(this))
            return
        }
        activity?.runOnUiThread(VodPlayStarter(this))
    }

    /**
     * Progress is a fraction: 0.437 becomes 43 % because toInt truncates. The dialog is shown
     * again if it was hidden.
     */
    override fun onJoinProgress(progress: Float) {
        if (progressDialog?.isShowing != true) progressDialog?.show()
        progressDialog?.setMessage("合成进度 " + (progress * 100).toInt() + " %")
    }

    /**
     * Passes the request code and grant results on to onPermissionsResult after the base handling.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionsResult(requestCode, grantResults)
    }

    /**
     * Continues a permission request that is waiting for a decision.
     */
    fun proceedPermission(request: PermissionRequest) {
        request.proceed()
    }

}
