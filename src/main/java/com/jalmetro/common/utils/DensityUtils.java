package com.jalmetro.common.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具。
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** dp 转 px（四舍五入） */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
