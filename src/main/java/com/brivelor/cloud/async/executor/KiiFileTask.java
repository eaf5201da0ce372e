/*
 * Runs one file operation chosen by TaskType and reports it through the matching KiiFileCallback
 * method. run dispatches to a do method that catches any exception into e.
 * executeCompletionCallback then reads e, target and publishedUrl, so it must come after run.
 * Extra constructor arguments are used only by PUBLISH. updateProgress forwards progress straight
 * to the callback on whatever thread calls it.
 */
package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.callback.KiiFileCallback;
import com.brivelor.cloud.storage.callback.KiiFileProgress;

public class KiiFileTask implements CallbackTask, Runnable {

    public enum TaskType {
        SAVE, SAVE_METADATA, DELETE, REFRESH, MOVE_TO_TRASH, RESTORE_FROM_TRASH, PUBLISH, DOWNLOAD
    }

    TaskType type;

    KiiFileCallback callback;

    KiiFile target;

    /**
     * Comes from the constructor's varargs; a call with no extra arguments yields an empty array,
     * not null.
     */
    Object[] arguments;

    protected Exception e;

    int taskId;

    /**
     * Set only by a successful PUBLISH; onPublished gets null otherwise.
     */
    String publishedUrl;

    public KiiFileTask(TaskType type, KiiFile target, KiiFileCallback callback,
            Object... arguments) {
        this.type = type;
        this.callback = callback;
        this.target = target;
        this.arguments = arguments;
    }

    @Override
    public void executeCancelCallback() {
        callback.onCancelled(taskId);
    }

    @Override
    public void executeCompletionCallback() {
        switch (type) {
        case SAVE:
        case SAVE_METADATA:
            callback.onSaved(taskId, target, e);
            break;
        case DELETE:
            callback.onDeleted(taskId, e);
            break;
        case REFRESH:
            callback.onRefreshed(taskId, target, e);
            break;
        case MOVE_TO_TRASH:
            callback.onMovedToTrash(taskId, target, e);
            break;
        case RESTORE_FROM_TRASH:
            callback.onRestoredFromTrash(taskId, target, e);
            break;
        case PUBLISH:
            callback.onPublished(taskId, publishedUrl, target, e);
            break;
        case DOWNLOAD:
            callback.onDownloaded(taskId, e);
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

    /**
     * Accepts exactly one argument that is a Long; anything else throws RuntimeException, which
     * doPublish catches into e.
     */
    private void assertPublishArguments(Object... argues) {
        if (argues == null || argues.length != 1) {
            throw new RuntimeException("Unexpected error.");
        }
        if (!(argues[0] instanceof Long)) {
            throw new RuntimeException("Unexpected error.");
        }
    }

    @Override
    public void run() {
        switch (type) {
        case SAVE:
            // run throws for SAVE and DOWNLOAD, as it does for an unknown type; only
            // executeCompletionCallback handles them in this class.
            throw new RuntimeException("Unexpected error.");
        case SAVE_METADATA:
            doSaveMetaData();
            break;
        case DELETE:
            doDelete();
            break;
        case REFRESH:
            doRefresh();
            break;
        case MOVE_TO_TRASH:
            doMoveToTrash();
            break;
        case RESTORE_FROM_TRASH:
            doRestoreFromTrash();
            break;
        case PUBLISH:
            doPublish();
            break;
        case DOWNLOAD:
            throw new RuntimeException("Unexpected error.");
        default:
            throw new RuntimeException("Unknown type.");
        }
    }

    private void doDelete() {
        try {
            target.delete();
        } catch (Exception e) {
            this.e = e;
        }
    }

    private void doPublish() {
        try {
            // With no arguments the no-argument publish is used; otherwise the single Long is
            // passed on. Example: arguments {3600L} calls publish(3600), while {"x"} or two values
            // fail the check, so e holds the RuntimeException and publishedUrl stays null.
            if (arguments == null || arguments.length < 1) {
                publishedUrl = target.publish();
            } else {
                if (arguments.length > 0) {
                    assertPublishArguments(arguments);
                    publishedUrl = target.publish(((Long) arguments[0]).longValue());
                }
            }
        } catch (Exception e) {
            this.e = e;
        }
    }

    private void doMoveToTrash() {
        try {
            target.moveToTrash();
        } catch (Exception e) {
            this.e = e;
        }
    }

    private void doRestoreFromTrash() {
        try {
            target.restoreFromTrash();
        } catch (Exception e) {
            this.e = e;
        }
    }

    private void doRefresh() {
        try {
            target.refresh();
        } catch (Exception e) {
            this.e = e;
        }
    }

    private void doSaveMetaData() {
        try {
            target.saveMetaData();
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

    public void updateProgress(final KiiFileProgress progress) {
        // Runs the callback on the calling thread and passes taskId, which stays zero until
        // setTaskId is called.
        callback.onProgress(taskId, progress);
    }

}
