package me.pelrenia.android.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.ServerMessageType;

public class LocationOverlay extends BalloonItemizedOverlay {

	private ArrayList items = new ArrayList();
    private Context context;
    private MapController mapController;
    private MapView mapView;
    private int zoomLevel;

    /**
     * Create a new overlay with the given drawable.
     * <p/>
     * Bounds are calculated using boundCenter from the given defaultMarker.  Each
     * individual item can have it's own marker, which can be set using the
     * Overlay item data class, but if no marker is set on the item it will be
     * given the marker set here.  All markers should be bound using boundCenter
     * or boundCenterBottom before passing in to this method, the bounds for each
     * of these items will be maintained.
     *
     * @param defaultMarker Default marker to assign to each overlay
     */
    public LocationOverlay(Drawable defaultMarker, MapView mapView, MapController mapController, int zoomLevel) {
        // boundCenter anchors the marker's centre on its point.
        super(boundCenter(defaultMarker), mapView);
        this.context = mapView.getContext();
        this.mapView = mapView;
        this.mapController = mapController;
        this.zoomLevel = zoomLevel;
    }

    public void sendTapLocation(MotionEvent event) {
        GeoPoint point = mapView.getProjection()
                .fromPixels((int) event.getX(), (int) event.getY());
        mapController.animateTo(point);
        // Clears the existing items first, so at most one tapped marker is shown at a time.
        this.clearItems();
        this.addItem(new MarkerItem(point, null, null));
	}

    public void addItem(MarkerItem item) {
        this.setSelectedIndex(this.zoomLevel / 2);
        items.add(item);
		// populate must follow every change to items so the overlay re-reads them through size and
		// createItem.
		populate();
        toggleBalloon();
    }

    @Override
    protected boolean onBalloonTap(int i, OverlayItem tapped) {
        MarkerItem item = (MarkerItem) tapped;
        GeoPoint point = item.getPoint();
        // Markers whose snippet is "receivedLocation" only consume the tap. Others send their
        // coordinates and looked-up address, then close the screen, so the map view's context must
        // be an Activity.
        if (!"receivedLocation".equals(item.getSnippet())) {
            // Converts microdegrees to degrees: 35681236 becomes 35.681236.
            double lat = point.getLatitudeE6() / 1E6;
            double lon = point.getLongitudeE6() / 1E6;
            KiiApiClient dispatcher = new KiiApiClient(this.context);
            dispatcher.sendTypedMessage(item.getAddress(), ServerMessageType.HUGGDataMessageTypeHere, "", "", null, lat, lon).setSent(true);
            Toast toast = Toast.makeText(this.context, "Location sent", Toast.LENGTH_SHORT);
            toast.show();
            ((Activity) this.context).finish();
        }
        // Always true, so the tap counts as handled whether or not anything was sent.
        return true;
    }

    protected MarkerItem getItem(int i) {
        return (MarkerItem) items.get(i);
    }

    @Override
    protected BalloonView createBalloonView() {
        return new BalloonView(getMapView().getContext(), getSelectedIndex());
    }

    @Override
    protected OverlayItem createItem(int i) {
        return getItem(i);
    }

    public void clearItems() {
        this.items.clear();
        this.populate();
    }

    public int size() {
        return items.size();
    }
}
