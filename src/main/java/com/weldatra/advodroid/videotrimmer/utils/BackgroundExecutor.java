/*
 * Static state is shared by all callers under the class lock: execute either schedules a task at
 * once or, when a task with the same serial has already been asked to run, only queues it in
 * SERIAL_TASKS. When a task's run ends, postExecute drops it and schedules the next queued task of
 * that serial, so same-serial tasks never overlap.
 */
package com.weldatra.advodroid.videotrimmer.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs {@link Task}s off the main thread, after the task's delay. Tasks sharing a non-empty serial
 * run one after another, in the order they were given.
 */
public final class BackgroundExecutor {

    /**
     * The pool has twice as many threads as there are processors.
     */
    private static final ScheduledExecutorService EXECUTOR =
            Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors());

    private static final List<Task> SERIAL_TASKS = new ArrayList<>();

    private BackgroundExecutor() {
    }

    public static synchronized void execute(Task task) {
        // Tasks with no serial, or with a serial that has none running, are scheduled right away.
        if (task.serial.isEmpty() || !hasSerialRunning(task.serial)) {
            task.executionAsked = true;
            schedule(task);
        }
        if (!task.serial.isEmpty()) {
            // Running serial tasks also stay in the list, so hasSerialRunning can see them.
            SERIAL_TASKS.add(task);
        }
    }

    private static void schedule(Task task) {
        EXECUTOR.schedule(task::run, Math.max(0L, task.remainingDelay), TimeUnit.MILLISECONDS);
    }

    private static boolean hasSerialRunning(String serial) {
        for (Task task : SERIAL_TASKS) {
            if (task.executionAsked && serial.equals(task.serial)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from run's finally block, so a task that throws still frees its serial for the next
     * one.
     */
    private static synchronized void postExecute(Task finished) {
        SERIAL_TASKS.remove(finished);
        if (finished.serial.isEmpty()) {
            return;
        }
        for (Task next : SERIAL_TASKS) {
            if (finished.serial.equals(next.serial)) {
                next.executionAsked = true;
                // The next task's own delay counts from when the previous one finished; it is the
                // earliest queued task, since the list keeps insertion order.
                schedule(next);
                return;
            }
        }
    }

    public abstract static class Task {
        private final String id;
        private final long remainingDelay;
        private final String serial;
        private boolean executionAsked;

        public Task(String id, long delay, String serial) {
            this.id = id == null ? "" : id;
            // A negative delay runs the task at once, because schedule clamps it to 0.
            this.remainingDelay = delay;
            this.serial = serial == null ? "" : serial;
        }

        private void run() {
            try {
                execute();
            } finally {
                postExecute(this);
            }
        }

        public abstract void execute();
    }
}
