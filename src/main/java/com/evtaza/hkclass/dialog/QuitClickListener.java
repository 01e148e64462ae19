/*
 * Handles the quit button of the study exit dialog by dismissing the dialog, calling its sure
 * callback, then logging an analytics click event.
 */
package com.evtaza.hkclass.dialog;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class QuitClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        // Passes true, where ContinueClickListener passes false to the same callback.
        StudyExitDialog.getSureListener(this.dialog).invoke(true);
        MobclickAgent.onEvent(this.dialog.getContext(), "exercisingPage_quit_button_click");
    }

    QuitClickListener(StudyExitDialog dialog) {
        this.dialog = dialog;
    }

    final StudyExitDialog dialog;

}
