/*
 * Runnable that asks the recording fragment to join its recorded videos and nothing else, so the
 * caller picks the thread by where it posts it.
 */
package com.evtaza.hkclass.ui.pass.record;

final class RefreshRecordRunnable implements Runnable {
    final PassVideoRecordFragment fragment;

    @Override
    public final void run() {
        PassVideoRecordFragment.callJoinVideos(this.fragment);
    }

    RefreshRecordRunnable(PassVideoRecordFragment passVideoRecordFragment) {
        this.fragment = passVideoRecordFragment;
    }
}
