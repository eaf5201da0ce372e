package me.pelrenia.android.map;

import android.view.MotionEvent;

/**
 * Listener for gesture events on the map.
 */
public interface MapGestureListener {
    /**
     * Receives one gesture event from the map and returns a boolean result.
     */
    public boolean handleGesture(MotionEvent event);
}
