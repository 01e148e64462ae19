package com.evtaza.hkclass.ui.user.leave

import java.util.TimerTask

/**
 * The leave screen's one-second tick: refreshes the remaining time and the deduction text on the
 * UI thread.
 */
class RefreshTimerTask(@JvmField val activity: StudentLeaveActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(DelayedRefreshTask(this))
    }
}
