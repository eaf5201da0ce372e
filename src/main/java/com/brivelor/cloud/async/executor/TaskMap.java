package com.brivelor.cloud.async.executor;

import android.util.SparseArray;

/**
 * The tasks of KiiTaskExecutor that have not finished yet, by task id, so that Kii.cancelTask can
 * find them.
 */
public class TaskMap {

    private static final TaskMap INSTANCE = new TaskMap();

    private final SparseArray<Runnable> tasks = new SparseArray<Runnable>();

    private TaskMap() {
    }

    public static TaskMap getInstance() {
        return INSTANCE;
    }

    /**
     * @return the task, or null when it has finished or never existed.
     */
    public synchronized Runnable get(int taskId) {
        return tasks.get(taskId);
    }

    synchronized void put(int taskId, Runnable task) {
        tasks.put(taskId, task);
    }

    synchronized void remove(int taskId) {
        tasks.remove(taskId);
    }
}
