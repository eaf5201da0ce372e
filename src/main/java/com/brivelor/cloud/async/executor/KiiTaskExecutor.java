package com.brivelor.cloud.async.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the asynchronous calls of the SDK on worker threads. Each task gets an id, which the call
 * returns and its callbacks receive; the callbacks run on the main thread.
 */
public class KiiTaskExecutor extends ThreadPoolExecutor {

    private static KiiTaskExecutor INSTANCE = null;

    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private KiiTaskExecutor() {
        // Five core threads come first, then up to ten queued tasks; further tasks start more
        // threads, which end after 30 idle seconds.
        super(5, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10));
    }

    public static synchronized KiiTaskExecutor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new KiiTaskExecutor();
        }
        return INSTANCE;
    }

    /**
     * Starts a task.
     *
     * @param task a Runnable that is also a CallbackTask.
     * @return the id of the task.
     */
    public int executeTask(Runnable task) {
        final KiiFutureTask future = new KiiFutureTask(task, null);
        int taskId = nextTaskId.getAndIncrement();
        future.setTaskId(taskId);
        TaskMap.getInstance().put(taskId, future);
        handler.post(new Runnable() {
            @Override
            public void run() {
                future.executeStartCallback();
            }
        });
        execute(future);
        return taskId;
    }

    /**
     * Cancels a task that has not finished. Its cancel callback runs instead of its completion
     * callback.
     *
     * @param runnable the task, as TaskMap holds it.
     * @return true if the task was cancelled.
     */
    public boolean cancel(Runnable runnable) {
        if (!(runnable instanceof KiiFutureTask)) {
            return false;
        }
        final KiiFutureTask future = (KiiFutureTask) runnable;
        if (!future.cancel(true)) {
            return false;
        }
        remove(future);
        TaskMap.getInstance().remove(future.getTaskId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                future.executeCancelCallback();
            }
        });
        return true;
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable t) {
        super.afterExecute(runnable, t);
        final KiiFutureTask future = (KiiFutureTask) runnable;
        TaskMap.getInstance().remove(future.getTaskId());
        if (!future.isCancelled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    future.executeCompletionCallback();
                }
            });
        }
    }
}
