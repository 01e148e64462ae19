/*
 * Base for dialog fragments whose content the subclass supplies and whose window it may reshape.
 * onCreate switches to the no-title style before the dialog is built, and onCreateView only
 * forwards to createContentView. onStart passes the live window and its current attributes to
 * adjustWindowParams, then applies whatever comes back.
 */
package com.jalmetro.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 对话框基类（无标题）：内容来自 createContentView()；显示时窗口参数交给 adjustWindowParams()
 * 调整，返回 null 则保持不变。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * By default the attributes come back unchanged; a subclass may edit and return them, or
     * return null to skip setAttributes.
     */
    protected WindowManager.LayoutParams adjustWindowParams(Window dialogWindow, WindowManager.LayoutParams attributes) {
        return attributes;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which DialogFragment does after
        // onCreate; theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so both the dialog and
        // its window are checked before use.
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = adjustWindowParams(window, window.getAttributes());
            if (params != null) {
                window.setAttributes(params);
            }
        }
    }
}
