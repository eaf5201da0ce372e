package me.pelrenia.android.map;

import android.view.MotionEvent;

/**
 * Listener for touch events on the map.
 */
public interface MapTouchListener {
    /**
     * Receives one touch event from the map and returns a boolean result.
     */
    public boolean handleTouch(MotionEvent event);
}
