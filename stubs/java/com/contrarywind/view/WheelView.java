// Stand-in for com.contrarywind.view.WheelView (Android-PickerView / wheelview, not served by the
// package registry): a small vertical wheel that draws its adapter's items around the selected one.
// Dragging moves the selection by one item per row height, a tap on a row selects that row, and the
// listener hears the index when the finger lifts. setCurrentItem does not call the listener, as in
// the library. Only the members the app calls are here.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic = true;
    private int itemsVisible = 5;
    private float lineSpacingMultiplier = 1.6f;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private float downY;
    private float lastY;
    private float offset;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and colours are fixed here, and attrs only reaches View. The library takes
        // these from its own XML attributes.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#222222"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setItemsVisibleCount(int visibleCount) {
        // An odd count keeps the selected item in the middle row.
        itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            requestLayout();
        }
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * lineSpacingMultiplier;
    }

    /** The index that is `steps` rows away from the current one, or -1 outside a non-cyclic list. */
    private int indexAt(int steps) {
        int count = itemsCount();
        if (count == 0) return -1;
        int index = currentItem + steps;
        if (cyclic) return ((index % count) + count) % count;
        return index < 0 || index >= count ? -1 : index;
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (itemsCount() == 0) return;
        int half = itemsVisible / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // Rows are drawn flat and evenly spaced. The library draws them on a curved wheel, where
        // rows shrink away from the centre.
        for (int step = -half - 1; step <= half + 1; step++) {
            int index = indexAt(step);
            if (index < 0) continue;
            float y = centerY + step * itemHeight + offset;
            canvas.drawText(textOf(index), getWidth() / 2f, y + baselineShift,
                    step == 0 ? centerPaint : textPaint);
        }
    }

    /** Moves the selection by whole rows while the drag offset passes half a row. */
    private void applyOffset() {
        float itemHeight = itemHeight();
        while (offset > itemHeight / 2 && indexAt(-1) >= 0) {
            currentItem = indexAt(-1);
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && indexAt(1) >= 0) {
            currentItem = indexAt(1);
            offset += itemHeight;
        }
        float limit = itemHeight / 2;
        offset = Math.max(-limit, Math.min(limit, offset));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The wheel follows the finger only while it is down. Unlike the library, there is
                // no fling that keeps it turning after a fast swipe.
                if (Math.abs(event.getY() - downY) > touchSlop) dragged = true;
                offset += event.getY() - lastY;
                lastY = event.getY();
                applyOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap selects the row under the finger.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    if (indexAt(steps) >= 0) currentItem = indexAt(steps);
                    performClick();
                }
                // The selection snaps to its row at once. The library scrolls there smoothly and
                // tells the listener only once that scroll settles.
                offset = 0;
                invalidate();
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(currentItem);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
