/*
 * A click builds a QMUI message dialog on the fragment's context that asks the user to confirm
 * exiting. It has a negative cancel action and a positive confirm action, and only the confirm
 * action hands control on, to LogoutConfirmListener.
 */
package com.evtaza.hkclass.ui.setting;

import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class ExitConfirmClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    @Override
    public final void onClick(View v) {
        // requireContext throws if the fragment is detached, so this must run while the fragment
        // is attached.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.fragment.requireContext());
        builder.setTitle("");

        builder.setMessage("是否确定要退出？");
        builder.addAction(0, "取消", QMUIDialogAction.ACTION_PROP_NEGATIVE, CancelExitDialogListener.INSTANCE);

        builder.addAction(0, "确认", QMUIDialogAction.ACTION_PROP_POSITIVE, new LogoutConfirmListener(this));
        // A back press closes the dialog without running either action.
        builder.setCancelable(true);
        builder.create().show();
    }

    ExitConfirmClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
