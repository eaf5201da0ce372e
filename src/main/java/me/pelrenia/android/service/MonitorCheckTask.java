/*
 * One step of the network polling loop: asks the monitor to dispatch current connectivity to the
 * singleton, whose callback posts the next step.
 */
package me.pelrenia.android.service;

class MonitorCheckTask implements Runnable {
    final NetworkStatusMonitor monitor;

    MonitorCheckTask(NetworkStatusMonitor networkstatusmonitor) {
        monitor = networkstatusmonitor;
    }

    @Override
    public void run() {
        monitor.dispatchState(NetworkStatusMonitor.getInstance());
    }
}
