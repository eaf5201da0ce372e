package me.pelrenia.android.map;

import android.view.View;

import com.google.android.maps.GeoPoint;

import me.pelrenia.android.R;

/**
 * This OnClick event handler listens for taps of the marker pin at the center of the screen.
 * A tap of this icon causes the balloon view to be displayed above it, showing the address of the map's current point.
 */
class MapMarkerClickListener implements View.OnClickListener {
    final GoogleMapActivity context;
    MapMarkerClickListener(GoogleMapActivity context) {
        this.context = context;
    }

    /**
     * Handles taps on the pin, displays the balloon view if it's not already displayed, and sets the balloon's snippet
     * to the known address, or looks it up with the PlaceSearchTask using the map's current point.
     *
     * @param view The view that was tapped.
     * @see me.pelrenia.android.map.PlaceSearchTask
     */
    @Override
    public void onClick(View view) {
        // Disables the pin before anything else so repeated taps cannot start more lookups.
        context.findViewById(R.id.mapMarker).setClickable(false);
        if (context.balloonLayout.getVisibility() != View.VISIBLE) {
            context.balloonLayout.setVisibility(View.VISIBLE);
            // A known address is shown directly. Otherwise the snippet is cleared and filled in
            // when the lookup completes.
            if (!"".equals(context.searchQuery)) {
                context.balloonSnippet.setText(context.searchQuery);
            } else {
                GeoPoint point = context.currentPoint;
                context.balloonSnippet.setText("");
                PlaceSearchTask task = new PlaceSearchTask(context);
                // Passes degrees as strings, e.g. 35681236 / 1000000 gives "35.681236".
                task.execute(new String[]{String.valueOf(point.getLatitudeE6() / (double)1000000),
                        String.valueOf(point.getLongitudeE6() / (double)1000000)});
            }
        }
    }
}
