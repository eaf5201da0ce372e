/*
 * Map view that passes touch events to a GestureDetector before normal map handling. Long presses
 * go to the MapTouchListener set with setLongPressListener, and double-tap callbacks go to a
 * DoubleTapZoomListener. The other single-gesture callbacks decline their events, so those fall
 * through to MapView's own scrolling and zooming.
 */
package me.pelrenia.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.maps.MapView;

public class TapControlledMapView extends MapView implements
        GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;
    MapGestureListener tapListener;
    private MapTouchListener longPressListener;

    public TapControlledMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    public TapControlledMapView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initGestures();
    }

    public TapControlledMapView(Context context, String apiKey) {
        super(context, apiKey);
        initGestures();
    }

    private void initGestures() {
        // This view receives the single-gesture callbacks. Double taps go to DoubleTapZoomListener.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setOnDoubleTapListener(new DoubleTapZoomListener(this));
    }

    public void setLongPressListener(MapTouchListener longPressListener) {
        this.longPressListener = longPressListener;
    }
    public void setTapListener(MapGestureListener tapListener) {
        this.tapListener = tapListener;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false lets the down event reach MapView.onTouchEvent, which the map needs in
        // order to start a drag.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // With no listener set, long presses are ignored.
        if (longPressListener != null) {
            longPressListener.handleTouch(e);
        }
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }
    @Override
    public void onShowPress(MotionEvent e) {

    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An event consumed by the detector, such as one the double-tap listener handles, skips
        // MapView's handling entirely; all others reach the map.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

}
