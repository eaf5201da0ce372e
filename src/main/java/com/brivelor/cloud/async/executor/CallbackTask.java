package com.brivelor.cloud.async.executor;

/**
 * A task run by KiiTaskExecutor that reports its start, completion and cancellation through a
 * callback. The executor calls the execute*Callback methods on the main thread.
 */
public interface CallbackTask {

    void executeCancelCallback();

    void executeCompletionCallback();

    void executeStartCallback();

    /**
     * @return the failure of the task, or null.
     */
    Exception getException();

    int getTaskId();

    void setExeption(Exception e);

    void setTaskId(int taskId);
}
