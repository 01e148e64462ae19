/*
 * A scheduler shared by the whole process that runs keyed TimedTasks on a one-second tick.
 * getInstance creates it the first time it is called and starts a daemon Timer, whose TickTask
 * calls tick every second after a one-second delay. tick and obtainTask both lock on the instance
 * while they use taskList, so adding tasks and running them do not overlap.
 */
package com.ralvivex.main.utils.timer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Timer;

public class TaskScheduler extends TaskRegistry {

    private static TaskScheduler sSharedInstance;

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        if (sSharedInstance == null) {
            sSharedInstance = new TaskScheduler();
            sSharedInstance.startTimer();
        }
        return sSharedInstance;
    }

    /**
     * @param delay    delay time from now
     * @return Created/Reused Task.
     */
    public synchronized TimedTask obtainTask(int delay, String key, TimedTask.TaskCallback callback) {
        // A task already registered under the key is reused: its callback is replaced and its
        // original delay is kept, so the delay passed here is ignored. TextUtils.equals also
        // matches two null keys.
        if (taskList.size() > 0) {
            for (int i = 0; i < taskList.size(); i++) {
                TimedTask tmp = taskList.get(i);
                if (TextUtils.equals(tmp.getKey(), key)) {
                    tmp.setCallback(callback);
                    return tmp;
                }
            }
        }
        //todo 是否需要 判断当前key 上线大小
        TimedTask task = new TimedTask(delay, key, callback);
        taskList.add(task);
        return task;
    }

    synchronized void tick() {
        if (taskList != null && taskList.size() > 0) {
            for (int i = 0; i < taskList.size(); i++) {
                TimedTask tmpTask = taskList.get(i);
                // a finished task removes itself from the list, so stay on the same index
                boolean success = tmpTask.checkAndRun();
                if (success) {
                    i--;
                }
            }

        }
    }

    void startTimer() {
        taskList = new ArrayList<>();
        // The daemon flag keeps the timer thread from holding the process alive.
        timer = new Timer(true);
        timerTask = new TickTask(this);
        timer.schedule(timerTask, 1000, 1000);
    }
}
