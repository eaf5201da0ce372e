/*
 * Caches a row's title view as the row's tag, so ClipListAdapter can rebind it without a lookup.
 */
package me.pelrenia.android;

import android.widget.TextView;

class ClipRowHolder {
    public TextView titleView;
    final ClipActivity activity;
    
    ClipRowHolder(ClipActivity activity) {
    	this.activity = activity; 
    }
}
