/*
 * Started service that runs an AnniversaryNotifyTask on one shared Timer, first at once and then
 * at a fixed rate every 60 seconds. START_STICKY asks the system to restart the service after it
 * is killed. Each onStartCommand adds another task to the same Timer. onDestroy cancels the Timer
 * and all of its tasks.
 */
package me.pelrenia.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class SchedulePollingService extends Service {
    private static boolean polling = false;
    private static final int POLL_INTERVAL_MS = 60 * 1000;
    private Timer timer;

    public SchedulePollingService() {
    }

    @Override
    public void onCreate() {
        if (timer == null) {
            timer = new Timer();
        }
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startid) {
        final Context context = getApplicationContext();
        TimerTask task = new AnniversaryNotifyTask(context);

        if (timer == null) {
            timer = new Timer();
        }
        // scheduleAtFixedRate keeps the 60000 ms period from the first run, so late runs are
        // caught up in quick succession.
        timer.scheduleAtFixedRate(task, 0, POLL_INTERVAL_MS);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        polling = false;
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
