/*
 * Shows plain system toasts through one shared instance; the resource-id and no-context variants
 * both end in the same showText call.
 */
package com.jalmetro.common.widget;

import android.content.Context;
import android.widget.Toast;

import com.jalmetro.common.BuglyAppLike;

/**
 * 应用内的提示。duration 与 Toast 相同：0 短，1 长。
 */
public class CustomToast {
    private static final CustomToast INSTANCE = new CustomToast();

    public static CustomToast getInstance() {
        return INSTANCE;
    }

    public void showText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public void showText(Context context, int textId, int duration) {
        showText(context, context.getString(textId), duration);
    }

    public void showNoContextText(String text, int duration) {
        // Uses the application context from BuglyAppLike, for callers with no Activity at hand.
        showText(BuglyAppLike.getAppContext(), text, duration);
    }
}
