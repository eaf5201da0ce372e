/*
 * Wraps a task as a FutureTask with a null result and forwards the KiiTask calls to it, so the
 * executor can reach its callback. The constructor throws ClassCastException unless the Runnable
 * also implements KiiTask.
 */
package com.brivelor.cloud.analytics.impl.async;

import java.util.concurrent.FutureTask;

public class KiiFutureTask extends FutureTask implements KiiTask {

    private KiiTask kiiTask;

    public KiiFutureTask(Runnable r, Void result) {
        super(r, result);
        kiiTask = (KiiTask) r;
    }

    @Override
    public void executeCompletionCallback() {
        kiiTask.executeCompletionCallback();
    }

    @Override
    public Exception getException() {
        return kiiTask.getException();
    }

    @Override
    public void setExeption(Exception e) {
        kiiTask.setExeption(e);
    }
}
