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
}
