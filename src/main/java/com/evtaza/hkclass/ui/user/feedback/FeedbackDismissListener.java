/*
 * Stateless dialog button listener that dismisses the dialog it belongs to, whichever button index
 * fired; the shared INSTANCE can be reused by any dialog.
 */
package com.evtaza.hkclass.ui.user.feedback;

import android.content.DialogInterface;

final class FeedbackDismissListener implements DialogInterface.OnClickListener {
    public static final FeedbackDismissListener INSTANCE = new FeedbackDismissListener();

    FeedbackDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
