/*
 * Turns taps on the map into actions. A double tap zooms in one level around the tapped pixel, and
 * a confirmed single tap goes to the map view's tapListener.
 */
package me.pelrenia.android.map;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.maps.MapController;

/**
 * 地図のジェスチャー管理
 */
class DoubleTapZoomListener implements GestureDetector.OnDoubleTapListener {

	/** とりまMapView */
	final TapControlledMapView mapView;

	/**
	 * とりまコンストラクタ
	 * 
	 * @param mapView
	 */
	DoubleTapZoomListener(TapControlledMapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnDoubleTapListener
	 *      #onDoubleTap(android.view.MotionEvent)
	 */
	public boolean onDoubleTap(MotionEvent e) {
		MapController mapController = mapView.getController();
		// The point under the finger stays in place while the map zooms. Returning false leaves
		// the event unconsumed.
		mapController.zoomInFixing((int) e.getX(), (int) e.getY());
		return false;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnDoubleTapListener
	 *      #onDoubleTapEvent(android.view.MotionEvent)
	 */
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnDoubleTapListener
	 *      #onSingleTapConfirmed(android.view.MotionEvent)
	 */
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// With no tapListener set, the tap is reported as not handled.
		return (mapView.tapListener != null ? mapView.tapListener.handleGesture(e) : false);
	}
}
