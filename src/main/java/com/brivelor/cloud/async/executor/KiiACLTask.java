/*
 * Runs one ACL operation, either save or list entries, in run and reports it in
 * executeCompletionCallback through the matching callback method. Errors from the operation are
 * kept in e rather than thrown. taskId stays zero until setTaskId is called and is passed to every
 * callback.
 */
package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiACL;
import com.brivelor.cloud.storage.callback.KiiACLCallback;

import java.util.Set;

public class KiiACLTask implements CallbackTask, Runnable{

    public enum TaskType {
        SAVE,
        LISTENTRY
    }

    TaskType type;
    KiiACLCallback callback;
    KiiACL target;
    /**
     * Filled only by a successful LISTENTRY run; stays null for SAVE or when listing throws.
     */
    Set entries;
    Exception e;
    int taskId;

    public KiiACLTask(TaskType type, KiiACL target, KiiACLCallback callback) {
        this.type = type;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void executeCancelCallback() {
        callback.onCancelled(taskId);
    }

    @Override
    public void executeCompletionCallback() {
        switch (type) {
        case SAVE:
            callback.onSaved(taskId, target, e);
            break;
        case LISTENTRY:
            callback.onEntriesListed(taskId, entries, target, e);
            break;
        default:
            throw new RuntimeException("Unknown type.");
        }
    }

    @Override
    public void executeStartCallback() {
        callback.onStarted(taskId);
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
        // A null type makes this switch throw NullPointerException before any operation runs.
        switch (type) {
        case SAVE:
            try {
                target.save();
            } catch (Exception e) {
                this.e = e;
            }
            break;
        case LISTENTRY:
            try {
                entries = target.listACLEntries();
            } catch (Exception e) {
                this.e = e;
            }
            break;
        default:
            throw new RuntimeException("Unknown type.");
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
