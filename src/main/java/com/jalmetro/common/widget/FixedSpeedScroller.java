/*
 * Forces every ViewPager page-change scroll to run for a fixed 300 ms with linear easing. It does
 * this by overriding both startScroll overloads and using reflection to place an instance into the
 * pager's private scroller field.
 */
package com.jalmetro.common.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.jalmetro.common.log.LogUtils;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {
    /**
     * Duration in milliseconds applied to every scroll; nothing in the shown code changes it.
     */
    private int mTime = 300;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mTime);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the pager requests is discarded, so swipes and programmatic page changes
        // both take mTime.
        super.startScroll(startX, startY, dx, dy, mTime);
    }

    public static void setScrooler(ViewPager viewPager, Context context){
        try {
            Class cls = ViewPager.class;
            // Looked up by private field name; if the lookup or set throws, the catch below logs
            // it and the pager keeps its own scroller.
            Field mScroller = cls.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            mScroller.set(viewPager, new FixedSpeedScroller(context,
                    new LinearInterpolator()));
        }catch (Exception e){
            LogUtils.error("", e.toString(), e);
        }
    }
}
