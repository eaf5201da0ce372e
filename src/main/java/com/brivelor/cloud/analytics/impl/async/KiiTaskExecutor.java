/*
 * Runs KiiTask work on a pool of threads and brings each completion back to a Handler thread.
 * execute wraps every Runnable in a KiiFutureTask. After a task runs, afterExecute posts it to the
 * shared handler, whose handleMessage calls its completion callback on the handler's thread. The
 * single instance is built on the first getInstance call, which must happen on the main thread.
 */
package com.brivelor.cloud.analytics.impl.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivelor.cloud.analytics.WrongThreadException;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KiiTaskExecutor extends ThreadPoolExecutor {

    private static final String WRONG_THREAD_MESSAGE = "AsyncTask is called from sub thread. Please call from main thread.";
    static KiiTaskExecutor INSTANCE = null;
    private static InternalHandler handler = new InternalHandler();
    private KiiTaskExecutor() {
        // Five core threads; further work queues up to ten entries, and only when the queue is
        // full are extra threads created, up to Integer.MAX_VALUE, each dropped after 30 idle
        // seconds. Example: with five busy threads the next ten submissions wait and the sixteenth
        // starts a sixth thread.
        super(5, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10));
        checkMyLooper();
        handler.getLooper(); // Make sure the handler is set up before any task completes.
    }

    private static void checkMyLooper() {
        if (Looper.myLooper() == null) {
            throw new WrongThreadException(WRONG_THREAD_MESSAGE);
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WrongThreadException(WRONG_THREAD_MESSAGE);
        }
    }

    /**
     * Get singleton instance of KiiTaskExecutor
     * 
     * @return KiiTaskExecutor is returned
     */
    public synchronized static KiiTaskExecutor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new KiiTaskExecutor();
        }
        return INSTANCE;
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable t) {
        // The cast holds for work passed through execute, which wraps every Runnable in a
        // KiiFutureTask.
        KiiFutureTask task = (KiiFutureTask) runnable;
        Message msg = handler.obtainMessage();
        msg.what = InternalHandler.COMPLETED;
        msg.obj = task;
        msg.sendToTarget();
        super.afterExecute(runnable, t);
    }

    @Override
    public void execute(Runnable r) {
        super.execute(new KiiFutureTask(r, null));
    }

    static class InternalHandler extends Handler {

        public static final int COMPLETED = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KiiTask task = (KiiTask) msg.obj;
            switch (msg.what) {
            case COMPLETED:
                task.executeCompletionCallback();
                break;

            default:
                throw new RuntimeException("Unknown message id");
            }
        }
    }
}
