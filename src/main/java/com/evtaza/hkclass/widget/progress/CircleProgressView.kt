/*
 * Draws a filled pie wedge that sweeps clockwise from the top of the view in proportion to a
 * progress fraction, in one of three colors read from XML attributes. Callers drive it with
 * setProgress during a countdown, then call setStatus to paint a full circle in the success or
 * fail color. The single shared paint's color carries that outcome until the next setProgress.
 */
package com.evtaza.hkclass.widget.progress

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.evtaza.hkclass.R

class CircleProgressView : View {
    private lateinit var paint: Paint

    private lateinit var arcBounds: RectF

    private lateinit var attributes: TypedArray

    /**
     * Fraction of a full turn, expected in 0..1; onDraw multiplies it by 360, so 0.25 sweeps 90
     * degrees.
     */
    private var progress = 0f

    private var progressColor = 0
    private var successColor = 0
    private var failColor = 0

    /**
     * Android measures arc angles clockwise from three o'clock, so -90 starts the wedge at twelve
     * o'clock.
     */
    private val startAngle = -90.0f

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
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
            attributes =
                context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
            progressColor = attributes.getColor(
                R.styleable.CircleProgressView_progress_color,
                Color.parseColor("#6AAA00")
            )

            successColor = attributes.getColor(
                R.styleable.CircleProgressView_success_color,
                Color.parseColor("#6AAA00")
            )

            failColor = attributes.getColor(
                R.styleable.CircleProgressView_fail_color,
                Color.parseColor("#FA6400")
            )
        } finally {
            attributes.recycle()
        }

        paint = Paint()
        paint.color = progressColor
        paint.isAntiAlias = true
        paint.isDither = true
    }

    fun getProgress(): Float {
        return progress
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.apply {
            // Passing useCenter as true closes the arc through the center, which gives a pie
            // slice; with progress 0.5 the sweep is 180 and fills the right half.
            drawArc(arcBounds, startAngle, progress * 360, true, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The oval is the whole view, so a view that is not square draws an elliptical wedge.
        arcBounds = RectF(
            0f, 0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat()
        )
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        // Restores the in-progress color, undoing any success or fail color left by setStatus.
        paint.color = progressColor
        invalidate()
    }

    fun setStatus(status: Int) {
        // Only 0 means success; every other value, including 1, paints the fail color.
        if (status == 0) {
            paint.color = successColor
        } else {
            paint.color = failColor
        }
        progress = 1f
        invalidate()
    }
}
