/*
 * Converts dp to pixels and reads the screen width, both from the system display metrics rather
 * than from any one context.
 */
package com.jalmetro.common.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具。
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** dp 换算为 px */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }
}
