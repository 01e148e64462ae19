/*
 * Handles the continue button of the study exit dialog by dismissing the dialog, calling its sure
 * callback, then logging an analytics click event.
 */
package com.evtaza.hkclass.dialog;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class ContinueClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
       this.dialog.dismiss();
        // Passes false, where QuitClickListener passes true to the same callback.
        StudyExitDialog.getSureListener(this.dialog).invoke(false);
        MobclickAgent.onEvent(this.dialog.getContext(), "exercisingPage_continue_button_click");
    }

    ContinueClickListener(StudyExitDialog dialog) {
        this.dialog = dialog;
    }

    final StudyExitDialog dialog;

}
