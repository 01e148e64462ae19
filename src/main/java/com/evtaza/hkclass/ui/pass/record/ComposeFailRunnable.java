/*
 * Shows a long toast with a fixed composition-failure message through the shared CustomToast
 * instance, using the fragment's application context.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.widget.Toast;

import com.jalmetro.common.widget.CustomToast;

final class ComposeFailRunnable implements Runnable {
    final PassVideoRecordFragment fragment;

    @Override
    public final void run() {
        CustomToast.getInstance().showText(this.fragment.getAppContext(), "合成失败", Toast.LENGTH_LONG);
    }

    ComposeFailRunnable(PassVideoRecordFragment passVideoRecordFragment) {
        this.fragment = passVideoRecordFragment;
    }
}
