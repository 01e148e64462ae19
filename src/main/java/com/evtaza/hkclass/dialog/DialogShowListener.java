/*
 * Relays the dialog's show event to the show callback that StudyExitDialog keeps for this dialog,
 * each time it appears.
 */
package com.evtaza.hkclass.dialog;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        StudyExitDialog.getShowListener(this.dialog).invoke();
    }

    DialogShowListener(StudyExitDialog dialog) {
        this.dialog = dialog;
    }

    final StudyExitDialog dialog;

}
