/*
 * Map view that, in interactive mode, detects when a drag has ended and the map has stopped
 * scrolling. It then makes the settled center the activity's currentPoint and reverse-geocodes it.
 * onTouchEvent records release and movement, and computeScroll compares the center with the
 * previous step's center on each scroll step.
 */
package me.pelrenia.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

public class MyMapView extends MapView {

	public MyMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastCenter = new GeoPoint(0, 0);
		touchDown = false;
		moved  = true;
	}

	public GeoPoint lastCenter = new GeoPoint(0, 0);
	private boolean touchDown = false;
	private boolean moved = true;
	public GoogleMapActivity activity;
	private boolean interactive = false;
	public MyMapView(Context ctx, String key, boolean interact) {
		super(ctx, key);
		lastCenter = new GeoPoint(0, 0);
		touchDown = false;
		moved  = true;
		interactive = interact;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(interactive) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				// touchDown turns false on press and true on release.
				touchDown = false;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP ) {
				touchDown = true;
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE ) {
				moved = true;
			}
		}
		return super.onTouchEvent(event);

	}


	public MyMapView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		lastCenter = new GeoPoint(0, 0);
		touchDown = false;
		moved  = true;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if(interactive) {
			if(touchDown) {
				// Example: after a release the center reads A, then A again on the next step.
				// Since moved is set, one lookup runs and moved is cleared, so idle steps do
				// nothing until the map is dragged again. In sentLocationMode no lookup runs, and
				// activity must be set before this point.
				if(lastCenter.equals(getMapCenter())) {
					if(moved && !activity.sentLocationMode) {
						// タッチアップ後に位置の変化がない場合はここを通る
						lastCenter = getMapCenter();
						activity.currentPoint = lastCenter;
						activity.searchQuery = "";
						activity.reverseGeocode(lastCenter);
						moved = false;
					}
					else {
						lastCenter = getMapCenter();
					}
				}
				else {
					// 地図がまだ動いている間はここを通る
					lastCenter = getMapCenter();
				}
			}
			else {
				// ドラッグ中はここを通る
				lastCenter = getMapCenter();
			}
		}
	}

}
