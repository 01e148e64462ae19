package com.ralvivex.main.utils.timer;

/** A task that runs once, [delay] seconds after it was made, on the scheduler's timer thread. */
public class TimedTask {
    public interface TaskCallback {
        void onTimeUp(String key);
    }

    private final String key;
    private final long runAt;
    private TaskCallback callback;

    TimedTask(int delay, String key, TaskCallback callback) {
        this.key = key;
        this.callback = callback;
        this.runAt = System.currentTimeMillis() + delay * 1000L;
    }

    public String getKey() {
        return key;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    /** Runs the task if its time has come, and then takes it off the list; true if it ran. */
    boolean checkAndRun() {
        if (System.currentTimeMillis() < runAt) return false;
        TaskRegistry.taskList.remove(this);
        if (callback != null) callback.onTimeUp(key);
        return true;
    }
}
