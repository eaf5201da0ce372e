/*
 * Receiver of connectivity results; NetworkStatusMonitor implements it to drive its polling loop.
 */
package me.pelrenia.android.service;

public abstract interface NetworkStateListener {

    public abstract void onOffline();

    public abstract void onOnline();
}
