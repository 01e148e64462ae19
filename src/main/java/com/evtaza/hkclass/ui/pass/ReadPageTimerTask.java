/*
 * Timer task for the point-read fragment that does no work on the timer thread itself, posting a
 * fresh runnable to the fragment's handler on each run.
 */
package com.evtaza.hkclass.ui.pass;

import java.util.TimerTask;

public final class ReadPageTimerTask extends TimerTask {
    final PassPointReadFragment fragment;

    @Override
    public void run() {
        PassPointReadFragment.getHandler(this.fragment).post(new PassTimerTask(this));
    }

    ReadPageTimerTask(PassPointReadFragment passPointReadFragment) {
        this.fragment = passPointReadFragment;
    }
}
