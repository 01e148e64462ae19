/*
 * Shows a lesson page in a fullscreen WebView and reports the result to the hosting activity when
 * the user leaves. onCreate reads the lesson address and title. initView starts a one-second timer
 * task and wires the submit button to an exit dialog, and initData configures and loads the
 * WebView. The paused flag is shared by the lifecycle methods, the exit dialog callbacks and the
 * timer task. Elapsed is saved and restored across recreation under the key "time". Leaving goes
 * through submitResults, which sends the results only once passed is true.
 */
package com.evtaza.hkclass.ui.pass

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import com.evtaza.hkclass.dialog.StudyExitDialog
import com.evtaza.hkclass.ui.pass.callback.BackPressHandler
import com.evtaza.hkclass.ui.pass.callback.PassActivityCallback
import com.jalmetro.common.base.BaseFragment
import com.jalmetro.common.hk.net.SubmitPassResultReq
import kotlinx.android.synthetic.main.fragment_pass_point_read.*
import java.util.Timer

class PassPointReadFragment : BaseFragment(), BackPressHandler {

    private var callback: PassActivityCallback? = null
    private var results: MutableMap<Int, SubmitPassResultReq.PassResult> = mutableMapOf()
    private var passType: String? = null
    private var passData: String? = null
    private var passTitle: String? = null
    private lateinit var mTimer: Timer

    /**
     * Set outside this class; it decides whether leaving submits the results or just finishes the
     * activity.
     */
    internal var passed = false
    /**
     * Set while the fragment is paused or when the exit dialog sets it; onResume and the dialog
     * callbacks clear it.
     */
    internal var paused = false
    /**
     * Restored from the saved state in onActivityCreated and written back in onSaveInstanceState,
     * so it survives recreation.
     */
    internal var elapsed = 0
    internal var countdown = 60

    private val startTime = System.currentTimeMillis()
    /**
     * Bound to the main looper, so work posted to it from the timer thread runs on the UI thread.
     */
    internal var handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.fragment_pass_point_read
    }

    override fun initView(view: View) {
        // Only a non-null empty address returns here, skipping fullscreen, the timer and the
        // submit button; a null address carries on.
        if (passData != null && passData!!.isEmpty()){
            return
        }
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mTimer = Timer()
        mTimer.schedule(ReadPageTimerTask(this), 1000, 1000)

        // The first callback submits only when its flag is true, and clears paused in both cases.
        // The second callback sets paused, the third clears it, and the fourth does nothing.
        val exitDialog = StudyExitDialog(-10, { isForce ->
            if (isForce) {
                submitResults()
            }
            paused = false
        }, {
            paused = true
        }, {
            paused = false
        }, {

        })
        iv_submit.setOnClickListener(ExitDialogClickListener(this, exitDialog))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        val settings = wv.settings
        settings?.javaScriptEnabled = true
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true
        settings?.setSupportZoom(true)
        settings?.builtInZoomControls = true
        settings?.displayZoomControls = false
        // Uses any cached copy of the page, stale or not, before going to the network.
        settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings?.allowFileAccess = true
        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.loadsImagesAutomatically = true
        settings?.defaultTextEncodingName = "utf-8"
        wv?.webViewClient = PassWebViewClient()
        if (passData != null) {
            // Loading is skipped when no address was passed in.
            wv?.loadUrl(passData!!)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Defaults to 0 on a fresh start, when there is no saved state.
        elapsed = savedInstanceState?.getInt("time") ?: 0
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
    }

    override fun onBackPressClicked(backListener: (Boolean) -> Unit) {
        // A new dialog is built and shown on each back press; the back listener is called only
        // when the dialog's first callback reports true.
        StudyExitDialog(-10,{ isForce ->
            if (isForce) {
                if (passed) {
                    // When passed, the host's listener gets false and the results are sent;
                    // otherwise it gets true and nothing is sent.
                    backListener.invoke(false)
                    submitResults()
                }else{
                    backListener.invoke(true)
                }
            }
        },{},{},{}).show(requireFragmentManager(),"StudyExitDialog")
    }

    // Hands the results to the host once passed, otherwise just closes the page
    internal fun submitResults() {
        if (passed) {
            // The duration is measured from when the fragment object was built. For example, built
            // at 5000 and submitted at 125000 gives 120000 ms.
            callback?.submitPassResult(results, System.currentTimeMillis() - startTime, false)
        } else {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wv.destroy()
        // Without a lesson address initView returned before the timer was made.
        if (::mTimer.isInitialized) {
            mTimer.purge()
            mTimer.cancel()
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onPause() {
        // paused is set before the WebView is paused; onResume clears it only after super returns.
        paused = true
        super.onPause()
        wv.onPause()
        // pauseTimers acts on all WebViews in the process, not just this one; resumeTimers in
        // onResume undoes it.
        wv.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        wv.onResume()
        wv.resumeTimers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same "time" key that onActivityCreated reads back.
        elapsed.let { outState.putInt("time", it) }
    }

    companion object {
        // The timer task and the exit dialog's listener reach the screen's state through these.
        @JvmStatic
        fun getHandler(fragment: PassPointReadFragment) = fragment.handler

        @JvmStatic
        fun setPaused(fragment: PassPointReadFragment, paused: Boolean) {
            fragment.paused = paused
        }

        /**
         * pass_type is never put into the arguments, so passType stays null for fragments made
         * here.
         */
        fun newInstance(lessonUrl: String, title: String): Fragment {
            val fragment: Fragment = PassPointReadFragment()
            val arguments = Bundle()
            arguments.putString("pass_data", lessonUrl)
            arguments.putString("pass_title", title)
            fragment.arguments = arguments
            return fragment
        }
    }
}
