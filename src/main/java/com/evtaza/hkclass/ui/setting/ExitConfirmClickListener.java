package com.evtaza.hkclass.ui.setting;

import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Builds and shows a new exit confirmation dialog on each click.
 */
final class ExitConfirmClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    @Override
    public final void onClick(View v) {
        // requireContext throws IllegalStateException if the fragment is not attached when
        // clicked.
        com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> baseBuilder = new QMUIDialog.MessageDialogBuilder(this.fragment.requireContext());
        baseBuilder.setTitle("");

        // Same object as baseBuilder, seen through its concrete type; both references configure
        // one dialog.
        QMUIDialog.MessageDialogBuilder builder = (QMUIDialog.MessageDialogBuilder) baseBuilder;
        builder.setMessage((CharSequence) "是否确定要退出？");
        builder.addAction(0, "取消", 2, CancelExitDialogListener.INSTANCE);

        // A new confirm listener is made per dialog and given this listener, which holds the
        // fragment.
        baseBuilder.addAction(0, "确认", 0, new LogoutConfirmListener(this));
        baseBuilder.setCancelable(true);
        builder.create().show();
    }

    ExitConfirmClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
