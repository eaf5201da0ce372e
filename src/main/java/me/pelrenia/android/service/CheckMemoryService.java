package me.pelrenia.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * The first memory check runs 100 ms after creation; MemoryCheckRunnable then reposts itself every
 * second.
 */
public class CheckMemoryService extends IntentService {


    public CheckMemoryService() {
        super("CheckMemoryService");
    }
    @Override
    protected void onHandleIntent(Intent i) {

    }

    public boolean isRunning() {
        return running;
    }

    public boolean running = false;
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(memoryCheckTask, 100);
        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the self-reposting loop; without it the check keeps
        // rescheduling after destroy.
        handler.removeCallbacks(memoryCheckTask);
        running = false;
    }

    Handler handler = new Handler();
    Runnable memoryCheckTask = new MemoryCheckRunnable(this);
}
