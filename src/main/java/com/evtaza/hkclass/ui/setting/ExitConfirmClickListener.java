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
        com.qmuiteam.qmui.widget.dialog.k<QMUIDialog.b_2> baseBuilder = new QMUIDialog.b_2(this.fragment.requireContext());
        baseBuilder.a("");

        // Same object as baseBuilder, seen through its concrete type; both references configure
        // one dialog.
        QMUIDialog.b_2 builder = (QMUIDialog.b_2) baseBuilder;
        builder.a((CharSequence) "是否确定要退出？");
        builder.a(0, "取消", 2, CancelExitDialogListener.INSTANCE);

        // A new confirm listener is made per dialog and given this listener, which holds the
        // fragment.
        baseBuilder.a(0, "确认", 0, new LogoutConfirmListener(this));
        baseBuilder.a(true);
        builder.a().show();
    }

    ExitConfirmClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
