/*
 * Lets the user edit the recognition level in a text dialog. The fragment's current level is
 * prefilled. Cancel only closes the dialog, and confirm passes this listener and the builder to
 * SpeedConfirmListener, which can read the typed text from the builder.
 */
package com.evtaza.hkclass.ui.setting;

import android.text.InputType;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

final class RecognitionDegreeClickListener implements View.OnClickListener {
    /**
     * This field is not read in this class. SpeedConfirmListener can reach it, since it is handed
     * this object.
     */
    final QMUICommonListItemView listItem;
    final SettingFragment fragment;

    @Override
    public final void onClick(View v) {
        QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(fragment.getActivity());
        dialogBuilder.setTitle("数字越大越简单:1~1.5");
        dialogBuilder.setPlaceholder("请输入识别度");
        dialogBuilder.setDefaultText(SettingFragment.getRecognitionLevelOf(fragment));
        // Only the decimal flag is given to the input. The title names a range of 1 to 1.5, and
        // that range is not checked in this class.
        dialogBuilder.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialogBuilder.addAction("取消", CancelInputDialogListener.INSTANCE);
        dialogBuilder.addAction("确定", new SpeedConfirmListener(this, dialogBuilder));
        dialogBuilder.show();
    }

    RecognitionDegreeClickListener(SettingFragment fragment, QMUICommonListItemView listItem) {
        this.fragment = fragment;
        this.listItem = listItem;
    }
}
