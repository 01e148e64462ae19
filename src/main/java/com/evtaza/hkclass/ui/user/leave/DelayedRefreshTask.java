package com.evtaza.hkclass.ui.user.leave;

/**
 * Runs refreshDeductionState on the activity held by the callback.
 */
final class DelayedRefreshTask implements Runnable {
    final LeaveCallback callback;

    @Override
    public final void run() {
        this.callback.activity.refreshDeductionState();
    }

    DelayedRefreshTask(LeaveCallback leaveCallback) {
        this.callback = leaveCallback;
    }
}
