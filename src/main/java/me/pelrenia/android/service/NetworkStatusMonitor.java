/*
 * Singleton Observable that polls connectivity on a Handler and notifies observers when the online
 * state flips. notifyListeners starts the loop: dispatchState checks connectivity with the board
 * activity's context and calls onOnline or onOffline. Each callback reposts MonitorCheckTask,
 * every 10 seconds while online and every second while offline, as long as enabled is true.
 */
package me.pelrenia.android.service;

import android.content.Context;
import android.os.Handler;

import java.util.Observable;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.util.NetworkUtil;

public class NetworkStatusMonitor extends Observable
        implements NetworkStateListener {

    private static final int SHORT_INTERVAL = 1;
    private static final int LONG_INTERVAL = 10;
    private static final NetworkStatusMonitor INSTANCE = new NetworkStatusMonitor();
    private Handler handler;
    private Runnable checkRunnable;
    private int delaySeconds;
    private boolean enabled;
    private boolean online;

    private NetworkStatusMonitor() {
        delaySeconds = LONG_INTERVAL;
        // Handler() binds to the looper of the thread that first initializes this class, so the
        // checks run there.
        handler = new Handler();
        enabled = true;
        online = true;
        checkRunnable = new MonitorCheckTask(this);
    }

    void dispatchState(NetworkStateListener networkStateListener) {
        if (NetworkUtil.isConnected((Context) BoardActivity.activityRef.get()))
            networkStateListener.onOnline();
        else
            networkStateListener.onOffline();
    }

    public static NetworkStatusMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onOnline() {
        // online starts true, so the first online result notifies nobody; observers hear only of
        // changes.
        delaySeconds = LONG_INTERVAL;
        if (enabled) {
            if (!online) {
                online = true;
                setChanged();
                notifyObservers();
            }
            // Removing before posting keeps at most one pending check on the handler.
            handler.removeCallbacks(checkRunnable);
            handler.postDelayed(checkRunnable, delaySeconds * 1000);
        }
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    @Override
    public void onOffline() {
        // Unlike onOnline, a change to offline notifies observers even while disabled; disabling
        // only stops rescheduling.
        delaySeconds = SHORT_INTERVAL;
        if (online) {
            online = false;
            setChanged();
            notifyObservers();
        }
        if (enabled) {
            handler.removeCallbacks(checkRunnable);
            handler.postDelayed(checkRunnable, delaySeconds * 1000);
        }
    }

    public void onTick() {
    }

    public boolean isOnline() {
        return online;
    }

    public void refresh() {
        notifyListeners();
    }

    /**
     * Any exception from dispatchState is swallowed, and then no further check is scheduled.
     */
    public void notifyListeners() {
        try {
            dispatchState(this);
        } catch (Exception exception) {
            // ignored
        }
    }
}
