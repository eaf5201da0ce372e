/*
 * Callback receiving a loaded list together with a boolean flag.
 */
package me.pelrenia.android.service;

import java.util.List;

public abstract interface DataLoadCallback {

    public abstract void onDataLoaded(List list, boolean flag);
}
