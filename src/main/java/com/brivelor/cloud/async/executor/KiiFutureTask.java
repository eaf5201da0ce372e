/*
 * Wraps a CallbackTask as a FutureTask with a null result and forwards the callback, exception and
 * task id methods to it. This lets code holding the future fire the start, completion and cancel
 * callbacks and read or set the exception and task id. The constructor throws ClassCastException
 * unless the Runnable also implements CallbackTask.
 */
package com.brivelor.cloud.async.executor;

import java.util.concurrent.FutureTask;

public class KiiFutureTask extends FutureTask implements CallbackTask {

    private CallbackTask kiiTask;

    public KiiFutureTask(Runnable r, Void result) {
        super(r, result);
        kiiTask = (CallbackTask) r;
    }

    @Override
    public void executeCancelCallback() {
        kiiTask.executeCancelCallback();
    }

    @Override
    public void executeCompletionCallback() {
        kiiTask.executeCompletionCallback();
    }

    @Override
    public void executeStartCallback() {
        kiiTask.executeStartCallback();
    }

    @Override
    public Exception getException() {
        return kiiTask.getException();
    }

    @Override
    public int getTaskId() {
        return kiiTask.getTaskId();
    }

    @Override
    public void setExeption(Exception e) {
        kiiTask.setExeption(e);
    }

    @Override
    public void setTaskId(int i) {
        kiiTask.setTaskId(i);
    }
}
