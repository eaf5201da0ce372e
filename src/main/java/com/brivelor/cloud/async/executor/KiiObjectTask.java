/*
 * Wraps one KiiObject operation as a Runnable CallbackTask for KiiTaskExecutor. run performs the
 * save, refresh or delete on a worker thread and keeps any exception in e instead of throwing.
 * executeCompletionCallback later passes that same e to the callback method that matches the type,
 * along with taskId, which comes from setTaskId. Only completion is reported, since the start and
 * cancel callbacks do nothing.
 */
package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallback;

/**
 * Saves, refreshes or deletes a KiiObject on a worker thread and reports the outcome through the
 * callback, keyed by taskId.
 */
public class KiiObjectTask implements CallbackTask, Runnable {

    public enum TaskType {
        SAVE,
        REFRESH,
        DELETE
    }

    TaskType type;
    KiiObjectCallback callback;
    KiiObject target;
    /**
     * Only SAVE reads overwrite; REFRESH and DELETE ignore it.
     */
    boolean overwrite;
    Exception e;
    int taskId;

    public KiiObjectTask(TaskType type, KiiObject target, KiiObjectCallback callback, boolean overwrite) {
        this.type = type;
        this.callback = callback;
        this.target = target;
        this.overwrite = overwrite;
    }

    @Override
    public void executeCancelCallback() {
        // The object callbacks have no cancel method.
    }

    @Override
    public void executeCompletionCallback() {
        if (callback == null) {
            return;
        }
        switch (type) {
        case SAVE:
            callback.onSaveCompleted(taskId, target, e);
            break;
        case REFRESH:
            callback.onRefreshCompleted(taskId, target, e);
            break;
        case DELETE:
            // A delete reports no object, only the task id and the failure or null.
            callback.onDeleteCompleted(taskId, e);
            break;
        default:
            throw new RuntimeException("Unknown type.");
        }
    }

    @Override
    public void executeStartCallback() {
        // The object callbacks have no start method.
    }

    @Override
    public Exception getException() {
        return e;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void run() {
        try {
            switch (type) {
            case SAVE:
                target.save(overwrite);
                break;
            case REFRESH:
                target.refresh();
                break;
            case DELETE:
                target.delete();
                break;
            default:
                throw new RuntimeException("Unknown type.");
            }
        } catch (Exception e) {
            this.e = e;
        }
    }

    @Override
    public void setExeption(Exception e) {
        this.e = e;
    }

    @Override
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
