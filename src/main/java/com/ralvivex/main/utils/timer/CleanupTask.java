package com.ralvivex.main.utils.timer;

import java.util.TimerTask;

/**
 * Timer job that hands every tick to its owning scheduler's tick().
 */
class CleanupTask extends TimerTask {

    final TaskScheduler owner;

    CleanupTask(TaskScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tick();
    }

}
