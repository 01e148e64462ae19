/*
 * Keeps the activity's confirm button enabled only while the watched EditTextLimitLayout reports
 * that it holds text, updating after each text change.
 */
package com.evtaza.hkclass.ui.user.leave;

import android.widget.Button;

import com.jalmetro.common.widget.EditTextLimitLayout;

public final class ButtonEnableListener implements EditTextLimitLayout.OnAfterTextChanged {
    final StudentLeaveActivity activity;

    @Override
    public void onAfterTextChanged(boolean hasText) {
        // The button is fetched again on every change; when the getter returns null, that change
        // is skipped without error.
        Button confirmButton = this.activity.getConfirmButton();
        if (confirmButton != null) {
            confirmButton.setEnabled(hasText);
        }
    }

    ButtonEnableListener(StudentLeaveActivity studentLeaveActivity) {
        this.activity = studentLeaveActivity;
    }
}
