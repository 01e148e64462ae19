/*
 * Confirmation dialog for leaving a study or recording session. It sizes its window by the
 * activity's requested orientation and picks its tip text from remainingCount. Show, cancel and
 * dismiss events are forwarded to the lambdas passed to the constructor. Its two buttons get
 * listener classes that receive the dialog itself, and the companion getters expose the private
 * sure and onShowListener lambdas to that code. The show listener is attached in
 * onActivityCreated, once the dialog object exists.
 */
package com.evtaza.hkclass.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.evtaza.hkclass.R
import com.jalmetro.common.base.BaseDialogFragment
import com.jalmetro.common.utils.DensityUtils

class StudyExitDialog  (private val remainingCount: Int,
  private val sure: (backHome: Boolean) -> Unit,
  private val onShowListener: () -> Unit,
  private val onCancelListener: () -> Unit,
  private val onDismissListener: () -> Unit) : BaseDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setOnShowListener(DialogShowListener(this))
    }

    /**
     * A cancelled dialog is also dismissed, so a cancel runs onCancelListener and then
     * onDismissListener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        this.onCancelListener()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.onDismissListener()
    }

    /**
     * The window attributes are changed before super.onStart, which shows the dialog, so they are
     * in place when it first appears.
     */
    override fun onStart() {
        val colorDrawable = ColorDrawable(resources.getColor(android.R.color.transparent))
        dialog?.window?.setBackgroundDrawable(colorDrawable)

        val lp = dialog?.window?.attributes
        val orientation = requireActivity().requestedOrientation
        // Only the exact landscape constant counts; every other requested orientation gets the
        // portrait width. For example, a 2000 px screen gives 1100 px in landscape, and a 1080 px
        // screen gives 864 px otherwise.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            val width = (DensityUtils.getScreenWidth() * 0.55f).toInt()
            lp?.width = width
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            val width = (DensityUtils.getScreenWidth() * 0.8f).toInt()
            lp?.width = width
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        lp?.gravity = Gravity.CENTER
        dialog?.window?.attributes = lp
        super.onStart()
    }

    @SuppressLint("SetTextI18n")
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_study_exit, container)

        // -555, -10 and 0 each have their own text, and only -555 also relabels the continue
        // button. Every other value, including other negatives, uses the count sentence; for
        // example, 3 is inserted as the number of remaining questions.
        when(remainingCount){
            -555->{//退出
                view.findViewById<TextView>(R.id.tvTips).text = "退出将丢失录制进度，是否退出？"
                view.findViewById<TextView>(R.id.tvContinue).text = "继续录制"
            }
            -10->{
                view.findViewById<TextView>(R.id.tvTips).text = "要不要在坚持一下！"
            }
            0->{//全部做完
                view.findViewById<TextView>(R.id.tvTips).text = "已做完所有题目，是否放弃提交 \n要不要再坚持一下！"
            }
            else -> {
                view.findViewById<TextView>(R.id.tvTips).text = "还有$remainingCount"+"道题就可以完成此模块! \n要不要再坚持一下！"
            }
        }
        view.findViewById<TextView>(R.id.tvContinue).setOnClickListener(ContinueClickListener(this))
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener(QuitClickListener(this))
        return view
    }

    /**
     * Makes the window background transparent and returns the layout params unchanged.
     */
    override fun adjustWindowParams(window: Window?, params: WindowManager.LayoutParams?): WindowManager.LayoutParams? {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        return params
    }

    companion object {
        /**
         * JvmStatic makes these callable as plain static methods from Java listener code.
         */
        @JvmStatic
        fun getSureListener(dialog: StudyExitDialog) = dialog.sure

        @JvmStatic
        fun getShowListener(dialog: StudyExitDialog) = dialog.onShowListener
    }
}
