package com.ralvivex.main.utils.timer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The scheduler's state: the waiting tasks (one list for the app, which a task leaves once it has
 * run) and the timer that checks them.
 */
public abstract class TaskRegistry {
    static List<TimedTask> taskList;
    Timer timer;
    TimerTask timerTask;
}
