/*
 * A full-screen dialog that cannot be dismissed by the user, showing a close button and a
 * countdown view. createContentView inflates the layout and wires the close icon and the
 * countdown's completion to listener objects that receive this fragment. onStart forces the window
 * to match-parent size, and both onStart and adjustWindowParams apply the immersive system UI
 * flags. Callers attach a ResultListener before the dialog is used.
 */
package com.evtaza.hkclass.ui.user.leave

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.evtaza.hkclass.R
import com.evtaza.hkclass.widget.progress.CountdownView
import com.jalmetro.common.base.BaseDialogFragment

class ConfirmLeaveFragment : BaseDialogFragment() {
    var listener: ResultListener? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //点击外部不可取消
        dialog?.setCanceledOnTouchOutside(false)
        // The dialog and the fragment are both marked non-cancellable, so back presses are ignored
        // as well as touches outside.
        dialog?.setCancelable(false)
        this.setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        // Hides the status and navigation bars in immersive mode each time the dialog becomes
        // visible.
        dialog?.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // The attributes are edited and then assigned back, so the window picks up the new
        // match-parent width and height.
        val attributes = dialog?.window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = attributes
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_confirm_leave, container)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(CloseClickListener(this))
        val cdv= view.findViewById<CountdownView>(R.id.cdv)
        // The completion listener gets the countdown view as well as this fragment, while the
        // close listener gets only the fragment.
        cdv.setOnCompleteListener(CountdownStatusListener(this,cdv))
        return view
    }

    override fun adjustWindowParams(
        window: Window?,
        lp: WindowManager.LayoutParams?
    ): WindowManager.LayoutParams? {
        // Centres the content and makes the default window background transparent, so only the
        // layout's own drawing shows; the same immersive flags as in onStart are set during window
        // setup.
        lp?.gravity = Gravity.CENTER
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        return lp
    }

    /**
     * Has the same effect as assigning the public listener property directly.
     */
    fun setResultListener(listener: ResultListener) {
        this.listener = listener
    }

    companion object {
        fun newInstance(): ConfirmLeaveFragment = ConfirmLeaveFragment()
    }

    /**
     * onResult hands over a callback that accepts an Int, rather than returning a value.
     */
    interface ResultListener {
        fun onResult(block: (Int) -> Unit)
    }
}
