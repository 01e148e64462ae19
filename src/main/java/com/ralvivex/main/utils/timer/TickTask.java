/*
 * Forwards each run on the Timer thread to the scheduler's synchronized tick().
 */
package com.ralvivex.main.utils.timer;

import java.util.TimerTask;

class TickTask extends TimerTask {

    final TaskScheduler owner;

    TickTask(TaskScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tick();
    }

}
