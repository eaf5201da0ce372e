package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiUserCallBack;

/**
 * Logs a user in, registers a user or verifies a user's phone number on a worker thread and
 * reports the outcome through the callback, keyed by taskId.
 */
public class KiiUserTask implements CallbackTask, Runnable {

    public enum TaskType {
        LOGIN,
        REGISTER,
        VERIFY_PHONE
    }

    TaskType type;
    KiiUserCallBack callback;
    KiiUser target;
    String[] args;
    Exception e;
    int taskId;

    /**
     * @param target the user to register or verify; null for LOGIN, which sets it.
     * @param args username and password for LOGIN, the password for REGISTER, the code for
     *            VERIFY_PHONE.
     */
    public KiiUserTask(TaskType type, KiiUser target, KiiUserCallBack callback, String... args) {
        this.type = type;
        this.target = target;
        this.callback = callback;
        this.args = args;
    }

    @Override
    public void executeCancelCallback() {
        // The user callbacks have no cancel method.
    }

    @Override
    public void executeCompletionCallback() {
        if (callback == null) {
            return;
        }
        switch (type) {
        case LOGIN:
            callback.onLoginCompleted(taskId, target, e);
            break;
        case REGISTER:
            callback.onRegisterCompleted(taskId, target, e);
            break;
        case VERIFY_PHONE:
            callback.onVerifyPhoneCompleted(taskId, e);
            break;
        default:
            throw new RuntimeException("Unknown type.");
        }
    }

    @Override
    public void executeStartCallback() {
        // The user callbacks have no start method.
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
            case LOGIN:
                target = KiiUser.logIn(args[0], args[1]);
                break;
            case REGISTER:
                target.register(args[0]);
                break;
            case VERIFY_PHONE:
                target.verifyPhone(args[0]);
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
