/*
 * Builds a hold-to-confirm control: pressing the mask starts a timed animation that fills the
 * inner CircleProgressView, and lifting, cancelling or sliding out early rolls the fill back to
 * zero. When the fill completes, state becomes 0, the mask plays a scale animation and hides, a
 * spinner replaces the label, and the OnCompleteListener fires. The caller then reports the
 * outcome through setStatus, which stops the spinner, shows the confirm or fail text and paints
 * the circle full. After a failure, tapping the circle shows the mask again and resets state, text
 * and fill so the user can retry. Animators are built lazily on first use and torn down when the
 * view leaves its window.
 */
package com.evtaza.hkclass.widget.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evtaza.hkclass.R

class CountdownView : FrameLayout, View.OnClickListener {

    private lateinit var descView: TextView
    private lateinit var mask: View
    private lateinit var progressView: CircleProgressView
    private lateinit var loadingView: ImageView

    /**
     * Built lazily by the start methods and reused; onDetachedFromWindow sets them to null so they
     * are rebuilt on the next use.
     */
    private var hideSet: AnimatorSet? = null
    private var showSet: AnimatorSet? = null
    private var showScaleX: ObjectAnimator? = null
    private var showScaleY: ObjectAnimator? = null
    private var hideScaleX: ObjectAnimator? = null
    private var hideScaleY: ObjectAnimator? = null
    private var progressAnimator: ValueAnimator? = null
    private var rollbackAnimator: ValueAnimator? = null
    private var loadingRotation: ObjectAnimator? = null

    private lateinit var attributes: TypedArray

    /**
     * Called once each time the progress animation runs to its end without being cancelled.
     */
    private var completeListener: OnCompleteListener? = null

    /**
     * Milliseconds for a full fill from 0 to 1; defaults to 3000 when the attribute is absent.
     */
    private var progressDuration: Long = 0
    // 恢复进度动画时长
    private var rollbackDuration: Long = 0
    private var scaleDuration: Long = 0

    // 当前按钮状态
    private var state = 3

    /**
     * getString yields null when the attribute is not set, so these may be null and the label then
     * shows no text.
     */
    private var confirmText: String? = ""
    private var failText: String? = ""
    private var cancelText: String? = ""

    /**
     * Applied through TextView.textSize, which takes scaled pixels.
     */
    private var textSize = 14

    private lateinit var progressBackground: Drawable

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
        // Built in code, no inflater calls onFinishInflate, which finds the children.
        onFinishInflate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs)
    }


    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        try {
            attributes = context.obtainStyledAttributes(attrs, R.styleable.CountdownView)
            confirmText = attributes.getString(R.styleable.CountdownView_confirm_text)
            cancelText = attributes.getString(R.styleable.CountdownView_cancel_text)
            failText = attributes.getString(R.styleable.CountdownView_fail_text)
            progressDuration =
                attributes.getInteger(R.styleable.CountdownView_progress_duration, 3000).toLong()

            rollbackDuration =
                attributes.getInteger(R.styleable.CountdownView_rollback_duration, 300).toLong()

            scaleDuration =
                attributes.getInteger(R.styleable.CountdownView_scale_duration, 200).toLong()

            textSize = attributes.getInteger(R.styleable.CountdownView_text_size, 14)
        } finally {
            attributes.recycle()
        }

        // Attaches the layout's children directly to this FrameLayout; onFinishInflate looks them
        // up by id afterwards.
        LayoutInflater.from(context).inflate(R.layout.layout_countdown, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Listeners are removed before end() so that ending the progress animator cannot run
        // ProgressEndListener, which would set state 0 and call the complete listener on a
        // detached view.
        rollbackAnimator?.let {
            it.removeAllListeners()
            if (it.isRunning) {
                it.end()
            }
            it.cancel()
        }
        rollbackAnimator = null

        progressAnimator?.let {
            it.removeAllListeners()
            if (it.isRunning) {
                it.end()
            }

            it.cancel()
        }
        progressAnimator = null

        hideScaleX?.let {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        hideScaleX = null

        hideScaleY?.let {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        hideScaleY = null

        hideSet?.let {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        hideSet = null

        showScaleX?.let {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        showScaleX = null

        showScaleY?.let {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        showScaleY = null

        showSet?.let {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        showSet = null

        loadingRotation?.let {
            it.removeAllListeners()
            if (it.isRunning) {
                it.end()
                it.cancel()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        progressView = findViewById(R.id.progress)
        loadingView = findViewById(R.id.iv_loading)
        descView = findViewById(R.id.tv_desc)
        descView.textSize = textSize.toFloat()

        // Starts on the cancel text, the same text that is shown after a retry resets the view.
        descView.text = cancelText

        progressBackground = progressView.background

        mask = findViewById(R.id.mask)
        mask.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val eventX = event.x
                val eventY = event.y

                // True when the touch point lies past any of the mask's left, right, top or bottom
                // edges; only ACTION_MOVE uses it.
                val outside = eventX < v.left ||
                        eventX > v.right ||
                        eventY < v.top ||
                        eventY > v.bottom

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A new press stops any rollback in progress, then starts the fill from 0
                        // if it is not already running.
                        cancelRollback()
                        startProgressAnimation()
                    }
                    MotionEvent.ACTION_UP -> {
                        // Once a fill has completed (state 0), releasing no longer rolls it back.
                        if (state == 0) {
                            return true
                        }
                        // Rollback starts only while the fill is running, so a release after
                        // completion or after an earlier cancel does nothing.
                        progressAnimator?.let {
                            if (it.isRunning) {
                                cancelProgress()
                                startRollbackAnimation()
                            }
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        if (state == 0) {
                            return true
                        }
                        // Unlike ACTION_UP, a system cancel always starts a rollback, which begins
                        // from wherever the fill animator last stopped.
                        cancelProgress()
                        startRollbackAnimation()

                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Dragging off the mask before completion aborts the fill the same way as
                        // releasing.
                        if (state != 0 && outside) {
                            progressAnimator?.let {
                                if (it.isRunning) {
                                    cancelProgress()
                                    startRollbackAnimation()
                                }
                            }
                        }
                    }
                    else -> {
                        // Other actions are not consumed.
                        return false
                    }
                }
                return true
            }
        })
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.completeListener = listener
    }

    /**
     * Registered on the circle only after setStatus(1), so a tap after a failure reopens the mask
     * for another attempt.
     */
    override fun onClick(v: View?) {

        if (v == progressView) {
            showMask()
            return
        }
    }

    fun setStatus(status: Int) {
        // The spinner is stopped and hidden and the label shown again, reversing what
        // ProgressEndListener did at completion.
        stopLoading()
        loadingView.visibility = View.INVISIBLE
        descView.visibility = View.VISIBLE
        // Status 0 removes the tap handler so a confirmed result cannot be retried, and status 1
        // enables it. Other values leave the text and handler as they were, while the circle still
        // takes the fail color.
        if (status == 0) {
            this@CountdownView.progressView.setOnClickListener(null)
            descView.text = confirmText
        } else if (status == 1) {
            descView.text = failText
            progressView.setOnClickListener(this)
        }

        progressView.setStatus(status)
    }

    private fun showMask() {
        mask.visibility = View.VISIBLE
        // Animators are created on the first call and restarted afterwards; both axes grow the
        // mask from 0 to full size in 300 ms.
        if (showSet == null) {
            showSet = AnimatorSet()
            showScaleX = ObjectAnimator.ofFloat(mask, "scaleX", 0f, 1f)
            showScaleX!!.interpolator = AccelerateInterpolator()
            showScaleX!!.duration = 300

            showScaleY = ObjectAnimator.ofFloat(mask, "scaleY", 0f, 1f)
            showScaleY!!.interpolator = AccelerateInterpolator()
            showScaleY!!.duration = 300

            showSet!!.playTogether(showScaleX, showScaleY)

            showSet!!.addListener(MaskShowListener(this@CountdownView))
        }

        showSet?.start()
    }

    private fun scaleMaskIn() {
        // Plays the same 0-to-1 growth as showMask, but its end listener makes the mask invisible,
        // so after completion the mask no longer receives touches.
        if (hideSet == null) {
            hideSet = AnimatorSet()
            hideScaleX = ObjectAnimator.ofFloat(mask, "scaleX", 0f, 1f)
            hideScaleX!!.interpolator = AccelerateInterpolator()
            hideScaleX!!.duration = 300

            hideScaleY = ObjectAnimator.ofFloat(mask, "scaleY", 0f, 1f)
            hideScaleY!!.interpolator = AccelerateInterpolator()
            hideScaleY!!.duration = 300

            hideSet!!.playTogether(hideScaleX, hideScaleY)

            hideSet!!.addListener(MaskHideListener(this@CountdownView))
        }

        hideSet?.start()
    }

    private fun startProgressAnimation() {
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator()
            progressAnimator!!.duration = progressDuration
            progressAnimator!!.setFloatValues(0f, 1f)
            progressAnimator!!.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {

                    this@CountdownView.progressView
                        .setProgress(animation.animatedValue as Float)
                }
            })
            progressAnimator!!.addListener(ProgressEndListener(this@CountdownView))
        }

        // start() would restart from 0, so a fill that is already running is left alone.
        if (progressAnimator?.isRunning == false) {
            progressAnimator?.start()
        }
    }

    private fun startRollbackAnimation() {
        if (rollbackAnimator == null) {
            rollbackAnimator = ValueAnimator()
            rollbackAnimator!!.duration = rollbackDuration
            rollbackAnimator!!.interpolator = DecelerateInterpolator()
            rollbackAnimator!!.addUpdateListener(RollbackUpdateListener(this@CountdownView))
            rollbackAnimator!!.addListener(RollbackEndListener(this@CountdownView))
        }

        if (rollbackAnimator?.isRunning == false) {
            // Rollback runs from where the fill stopped down to 0. For example, a fill cancelled
            // at 0.6 sweeps back from 0.6 to 0 over rollbackDuration (300 ms by default) with
            // deceleration. With no fill animator the range is 0 to 0.
            rollbackAnimator?.setFloatValues(progressAnimator?.animatedValue as Float? ?: 0f, 0f)
            rollbackAnimator?.start()
        }
    }

    private fun startLoadingAnimation() {
        if (loadingRotation == null) {
            loadingRotation = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f)
            loadingRotation?.duration = 300
            // One turn per 300 ms until stopLoading.
            loadingRotation?.repeatCount = ValueAnimator.INFINITE
            loadingRotation?.interpolator = LinearInterpolator()
        }
        // Restarts the infinite rotation from 0 degrees on each call.
        loadingRotation?.start()
    }

    private fun cancelProgress() {
        progressAnimator?.let {
            if (it.isRunning) {
                // cancel() stops the fill where it is and makes ProgressEndListener skip its
                // completion work.
                progressAnimator!!.cancel()
            }
        }
    }

    private fun cancelRollback() {
        rollbackAnimator?.let {
            if (it.isRunning) {
                rollbackAnimator!!.cancel()
            }
        }
    }

    private fun stopLoading() {
        if (loadingRotation?.isRunning == true) {
            loadingRotation?.end()
            loadingRotation?.cancel()
        }
    }

    private inner class MaskShowListener(private val view: CountdownView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Returning state to 3 re-enables rollback on release, and the label and empty fill
            // match a fresh view.
            view.state = 3
            view.descView.text = view.cancelText
            view.progressView.setProgress(0f)
        }
    }

    private inner class MaskHideListener(private val view: CountdownView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.mask.visibility = View.INVISIBLE
        }
    }

    /** A full wedge (not a cancelled one) completes: the view waits for setStatus. */
    private inner class ProgressEndListener(private val view: CountdownView) : AnimatorListenerAdapter() {
        /**
         * Android calls onAnimationEnd after onAnimationCancel, so this flag tells a cancelled
         * fill from a completed one; onAnimationStart clears it for the next run.
         */
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            cancelled = false
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            if (cancelled) return
            // Recording state 0 first makes later ACTION_UP and ACTION_CANCEL events return early
            // instead of rolling back.
            view.state = 0
            view.scaleMaskIn()
            view.descView.visibility = View.INVISIBLE
            view.loadingView.visibility = View.VISIBLE
            view.startLoadingAnimation()
            view.completeListener?.onComplete()
        }
    }

    private inner class RollbackUpdateListener(private val view: CountdownView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.progressView.setProgress(animation.animatedValue as Float)
        }
    }

    private inner class RollbackEndListener(private val view: CountdownView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Also runs when cancelRollback stops the rollback early on a new press, clearing the
            // wedge before the new fill begins from 0.
            view.progressView.setProgress(0f)
        }
    }

    /**
     * Notified when a hold completes, while the spinner is running; the spinner keeps turning
     * until setStatus is called.
     */
    interface OnCompleteListener {
        fun onComplete()
    }
}
