/*
 * Timer task that, on each run, recomputes whether the courseware fragment counts as passed from
 * the time elapsed since its recorded start, and logs the flag.
 */
package com.evtaza.hkclass.ui.pass;

import android.util.Log;

import java.util.TimerTask;

public final class CourseWareElapsedTask extends TimerTask {
    final PassCourseWareFragment fragment;

    /**
     * Runs on the Timer's background thread. The check is strict, so 60000 ms elapsed gives false
     * and 60001 ms gives true.
     */
    @Override
    public void run() {
        // Passed once more than a minute has elapsed since the start time
        PassCourseWareFragment.setPassed(this.fragment, System.currentTimeMillis() - PassCourseWareFragment.getStartTime(this.fragment) > 60000);
        Log.d("Timer", "run: -------------" + PassCourseWareFragment.getPassed(this.fragment));
    }

    CourseWareElapsedTask(PassCourseWareFragment passCourseWareFragment) {
        this.fragment = passCourseWareFragment;
    }
}
