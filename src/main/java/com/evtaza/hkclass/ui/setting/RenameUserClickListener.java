package com.evtaza.hkclass.ui.setting;

import android.text.InputType;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Shows a dialog asking for a new name for the child. The fragment is reached by the confirm
 * listener through this object.
 */
final class RenameUserClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    @Override
    public final void onClick(View v) {
        // getActivity returns null if the fragment is detached at click time.
        QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(fragment.getActivity());
        dialogBuilder.setTitle("修改宝贝姓名");
        dialogBuilder.setPlaceholder("请输入新姓名");
        dialogBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
        dialogBuilder.addAction("取消", CancelRenameDialogListener.INSTANCE);
        // The confirm listener gets the builder itself, so it works with the dialog built here,
        // not a copy.
        dialogBuilder.addAction("确定", new NicknameConfirmListener(this, dialogBuilder));
        dialogBuilder.show();
    }

    RenameUserClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
