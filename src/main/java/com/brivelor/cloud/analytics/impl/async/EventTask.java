package com.brivelor.cloud.analytics.impl.async;

import com.brivelor.cloud.analytics.KiiEvent;
import com.brivelor.cloud.analytics.callback.KiiEventCallback;

// Task that uploads or pushes an event
public class EventTask implements KiiTask, Runnable {

    /**
     * The type selects the KiiEvent method that run calls.
     */
    public enum TaskType {
        UPLOAD,
        PUSH
    }
    private Exception e;
    private TaskType type;
    private KiiEvent target;
    private KiiEventCallback callback;

    public EventTask(TaskType type, KiiEvent target, KiiEventCallback callback) {
        this.type = type;
        this.target = target;
        this.callback = callback;
    }

    /**
     * The exception is caught and kept in e, so the completion callback runs either way.
     */
    private void doPush() {
        try {
            target.push();
        } catch (Exception e) {
            this.e = e;
        }
    }

    private void doUpload() {
        try {
            target.upload();
        } catch (Exception e) {
            this.e = e;
        }
    }

    @Override
    public void executeCompletionCallback() {
        // Both types report through onSuccess when the call did not throw (e is null), and
        // through onFailure with the exception when it did.
        switch (type) {
        case UPLOAD:
        case PUSH:
            if (e == null) {
                callback.onSuccess(target, e);
            } else {
                callback.onFailure(target, e);
            }
            break;
        default:
            throw new RuntimeException("Unknown type");
        }
    }

    @Override
    public Exception getException() {
        return this.e;
    }

    @Override
    public void run() {
        switch (type) {
        case UPLOAD:
            doUpload();
            break;
        case PUSH:
            doPush();
            break;
        default:
            throw new RuntimeException("Unknown type");
        }
    }

    @Override
    public void setExeption(Exception e) {
        this.e = e;
    }
}
