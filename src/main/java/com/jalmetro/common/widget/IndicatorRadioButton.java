/*
 * Radio button that paints an indicator behind its text. When checked, it draws a rounded pill
 * above a bottom strip plus a small triangle in that strip; when unchecked, it fills mRectF with
 * the normal colour instead. init reads the strip height and both colours from XML, grows the
 * bottom padding by the strip height, and allocates the paint, path and rect that every onDraw
 * reuses.
 */
package com.jalmetro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.jalmetro.commonLibs.R;

public class IndicatorRadioButton extends AppCompatRadioButton {

    private Paint mPaint;

    private Path mPath;

    private int indicatorHeight;

    private int indicatorColor;
    private int indicatorColorNormal;

    private RectF mRectF;

    public IndicatorRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public IndicatorRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndicatorRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 5 dp at density 2.0 gives
     * 10 px, the default indicator height.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        // Declared outside the try so the finally block can recycle it even when reading an
        // attribute throws.
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorRadioButton);

            indicatorHeight = ta.getDimensionPixelOffset(R.styleable.IndicatorRadioButton_indicator_height, dp2px(5));
            indicatorColor = ta.getColor(R.styleable.IndicatorRadioButton_indicator_color, Color.BLACK);
            indicatorColorNormal = ta.getColor(R.styleable.IndicatorRadioButton_indicator_color_normal, Color.WHITE);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

        mPath = new Path();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(indicatorColor);

        // Adds the indicator height to the bottom padding so the text is laid out above the strip
        // where the triangle is drawn.
        setPadding(getPaddingLeft(), getTotalPaddingTop(), getPaddingRight(), getPaddingBottom() + indicatorHeight);

        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isChecked()) {
            mPaint.setColor(indicatorColor);
            mRectF.set(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getWidth() - getPaddingEnd(),
                    getHeight() - indicatorHeight
            );
            // A corner radius of half the rect height gives fully rounded ends, e.g. a 40 px tall
            // rect uses a 20 px radius.
            canvas.drawRoundRect(mRectF, mRectF.height() / 2, mRectF.height() / 2, mPaint);
        } else {
            mPaint.setColor(indicatorColorNormal);
            canvas.drawRect(mRectF, mPaint);
        }
        // Background shapes are painted before super so the text and button drawable are drawn on
        // top of them.
        super.onDraw(canvas);


        if (isChecked()) {
            mPaint.setColor(indicatorColor);
            // The triangle's apex sits at the bottom centre and its base lies on the strip's top
            // edge, extending a on each side of the centre.
            mPath.moveTo(getWidth() >> 1, getHeight());
            float a = (float) (indicatorHeight / Math.cos(60));
            mPath.lineTo(getWidth() / 2 - a, getHeight() - indicatorHeight);
            mPath.lineTo(getWidth() / 2 + a, getHeight() - indicatorHeight);
            mPath.close();

            canvas.drawPath(mPath, mPaint);
        }
    }
}
