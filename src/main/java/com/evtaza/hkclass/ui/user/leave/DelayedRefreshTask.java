package com.evtaza.hkclass.ui.user.leave;

/**
 * Runs refreshDeductionState on the activity held by the timer task.
 */
final class DelayedRefreshTask implements Runnable {
    final RefreshTimerTask task;

    @Override
    public final void run() {
        this.task.activity.refreshDeductionState();
    }

    DelayedRefreshTask(RefreshTimerTask task) {
        this.task = task;
    }
}
