/*
 * Shows a lesson file in a PDF view within a pass flow, and reports a result to the hosting
 * activity when the user leaves. The lesson address and title come from the arguments read in
 * onCreate. initView starts a one-second timer and builds a loading dialog, and initData then
 * shows that dialog and starts a background loading thread. The timer task, the exit listener and
 * the loader share the passed flag, the start time and the dialog through the companion accessors.
 * onDestroyView then disconnects any stored connection, interrupts the thread and cancels the
 * timer.
 */
package com.evtaza.hkclass.ui.pass

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.github.barteksc.pdfviewer.PDFView
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.pass.callback.BackPressHandler
import com.evtaza.hkclass.ui.pass.callback.PassActivityCallback
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.jalmetro.common.base.BaseFragment
import com.jalmetro.common.hk.net.SubmitPassResultReq
import com.jalmetro.common.widget.CustomToast
import kotlinx.android.synthetic.main.fragment_course_ware_detail.*
import java.net.HttpURLConnection
import java.util.Timer

/**
 * @Description:课件
 */
class PassCourseWareFragment : BaseFragment(), BackPressHandler {

    /**
     * Set only when the attaching context implements the callback, and cleared in onDetach, so a
     * submission after detach does nothing.
     */
    private var callback: PassActivityCallback? = null
    /**
     * Passed to the host unchanged by submitResults.
     */
    private var results: MutableMap<Int, SubmitPassResultReq.PassResult> = mutableMapOf()
    private var passType: String? = null
    private var passData: String? = null
    private var passTitle: String? = null

    private var thread: Thread? = null
    private lateinit var mTimer: Timer

    /**
     * Held so onDestroyView can disconnect it; this class never assigns it itself.
     */
    internal var connection: HttpURLConnection? = null
    internal var configurator: PDFView.Configurator? = null
    internal var progressDialog: ProgressDialog? = null

    internal var passed: Boolean = false
    /**
     * Taken when the fragment object is built, so the reported duration also covers the time
     * before the view exists.
     */
    internal val startTime = System.currentTimeMillis()

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_ware_detail
    }

    fun getLessonUrl(): String? {
        return passData
    }

    private fun startTimer() {
        mTimer = Timer()
        // First runs after one second and then every second, until onDestroyView cancels it.
        mTimer.schedule(CourseWareElapsedTask(this), 1000, 1000)
    }

    override fun initView(view: View) {
        startTimer()
        topbar.addLeftBackImageButton()
            .setOnClickListener(ExitClickListener(this))
        topbar.setTitle(passTitle)
        // Sizes the statusBar view to the device status bar height, so the top bar sits below it.
        statusBar.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(requireContext())

        progressDialog = ProgressDialog(requireContext())
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // Neither back nor taps outside dismiss the dialog, so it stays up until code hides it.
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.setTitle("课件加载中")
        // With a null or empty lesson address the activity is finished right away; the timer has
        // already been started by then.
        if (TextUtils.isEmpty(passData)) {
            CustomToast.getInstance().showText(requireContext(), "数据异常请重试！", Toast.LENGTH_LONG)
            requireActivity().finish()
        }
    }

    override fun initData() {
        // The dialog is shown before the loader thread starts, so it stays up for the whole load.
        progressDialog?.show()
        thread = Thread(PdfLoadRunnable(this))
        thread?.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PassActivityCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            passData = arguments.getString("pass_data")
            passTitle = arguments.getString("pass_title")
            passType = arguments.getString("pass_type")
        }

        // Clears any fullscreen flag left on the shared activity window, so the top bar and the
        // status bar spacer are visible.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onBackPressClicked(backListener: (Boolean) -> Unit) {
        // When passed, the host's listener gets false and the results are submitted; otherwise it
        // gets true and nothing is sent.
        if (passed) {
            backListener.invoke(false)
            submitResults()
        } else {
            backListener.invoke(true)
        }
    }

    // Hands the results to the host once passed, otherwise just closes the page
    internal fun submitResults() {
        if (passed) {
            // The duration is the current time minus startTime in milliseconds. For example, built
            // at 1000 and submitted at 61000 gives 60000. The last argument is always false here.
            callback?.submitPassResult(results, System.currentTimeMillis() - startTime, false)
        } else {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disconnecting first stops any pending transfer before the thread is interrupted.
        connection?.disconnect()
        if (thread != null && !thread!!.isInterrupted) {
            thread!!.interrupt()
        }
        thread = null
        mTimer.purge()
        // purge drops cancelled tasks from the queue, and cancel then stops the timer from running
        // any further tasks.
        mTimer.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    companion object {
        // The timer task, back button and loading task reach the screen's state through these.
        @JvmStatic
        fun getPassed(fragment: PassCourseWareFragment) = fragment.passed

        @JvmStatic
        fun setPassed(fragment: PassCourseWareFragment, passed: Boolean) {
            fragment.passed = passed
        }

        @JvmStatic
        fun getStartTime(fragment: PassCourseWareFragment) = fragment.startTime

        @JvmStatic
        fun submitAndFinish(fragment: PassCourseWareFragment) = fragment.submitResults()

        @JvmStatic
        fun getProgressDialog(fragment: PassCourseWareFragment) = fragment.progressDialog

        /**
         * Only pass_data and pass_title go into the arguments, so passType stays null for
         * fragments made here.
         */
        fun newInstance(lessonUrl: String, title: String): Fragment {
            val fragment: Fragment = PassCourseWareFragment()
            val arguments = Bundle()
            arguments.putString("pass_data", lessonUrl)
            arguments.putString("pass_title", title)
            fragment.arguments = arguments
            return fragment
        }
    }
}
