/*
 * Stand-in for com.google.android.maps.MapActivity of the Google Maps v1 add-on (not served by any
 * registry): the Activity a MapView lives in.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	/** Whether the activity shows route information (the map service's terms ask for it). */
	protected abstract boolean isRouteDisplayed();
}
