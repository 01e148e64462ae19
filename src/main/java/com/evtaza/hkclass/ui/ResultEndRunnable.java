/*
 * Runs on the main handler when an evaluation ends, deciding from the result code whether to
 * re-enable record clicks.
 */
package com.evtaza.hkclass.ui;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.evtaza.hkclass.widget.StudyPanelView;

final class ResultEndRunnable implements Runnable {
    @Override
    public final void run() {
        Integer resultCode = this.code;
        // A code of 0 goes straight to re-enabling; a null or any other code is first checked
        // against 40092.
        if (resultCode == null || resultCode != 0) {
            resultCode = this.code;
            // Only 40092 shows the message as a toast and returns without re-enabling record
            // clicks; null and every other code fall through as 0 does.
            if (resultCode != null && resultCode == 40092) {
                ToastUtils.showShort(this.message);
                return;
            }
        }

        StudyPanelView panel = this.listener.controller.getPanel();
        if (panel != null) {
            panel.setRecordClick(true);
        }

        Log.d("StudyViewController", "onEnd: " + this.message);
    }

    ResultEndRunnable(StudyResultListener listener, Integer code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    final StudyResultListener listener;
    final Integer code;
    final String message;
}
