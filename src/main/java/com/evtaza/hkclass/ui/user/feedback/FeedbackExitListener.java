/*
 * Dialog button listener that exits the whole application through utilcode's AppUtils.exitApp on
 * any button press, rather than only closing the dialog.
 */
package com.evtaza.hkclass.ui.user.feedback;

import android.content.DialogInterface;

final class FeedbackExitListener implements DialogInterface.OnClickListener {
    public static final FeedbackExitListener INSTANCE = new FeedbackExitListener();

    FeedbackExitListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.blankj.utilcode.util.AppUtils.exitApp();
    }
}
