/*
 * Fills an ActivityManager.MemoryInfo with the system's current memory figures. It then posts
 * service.memoryCheckTask on service.handler after 1000 ms, keeping a one-second loop while that
 * task points back here.
 */
package me.pelrenia.android.service;

import android.app.ActivityManager;
import android.content.Context;

class MemoryCheckRunnable implements Runnable {
    public MemoryCheckRunnable(CheckMemoryService service) {
        this.service = service;
    }
    final CheckMemoryService service;
    @Override
    public void run() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager)
                service.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        service.handler.postDelayed(service.memoryCheckTask, 1000);
    }
}
