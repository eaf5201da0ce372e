package me.pelrenia.android.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.ServerMessageType;

public class TapOverlay extends ItemizedOverlay {

    private ArrayList items = new ArrayList();
    Context context;
    private MapController mapController;
    private TapControlledMapView mapView;
    private boolean readOnly;

    /**
     * Create a new overlay with the given drawable.
     * <p/>
     * Bounds are calculated using boundCenterBottom from the given defaultMarker.  Each
     * individual item can have it's own marker, which can be set using the
     * Overlay item data class, but if no marker is set on the item it will be
     * given the marker set here.  All markers should be bound using boundCenter
     * or boundCenterBottom before passing in to this method, the bounds for each
     * of these items will be maintained.
     *
     * @param defaultMarker Default marker to assign to each overlay
     */
    public TapOverlay(Drawable defaultMarker, Context context, MapController mapController,
                      TapControlledMapView mapView, boolean readOnly) {
        // boundCenterBottom anchors the marker's bottom edge on its point, unlike the centred
        // marker in LocationOverlay.
        super(boundCenterBottom(defaultMarker));
        this.context = context;
        this.mapController = mapController;
        this.mapView = mapView;
        this.readOnly = readOnly;
    }

    public void clearItems() {
        this.items.clear();
        populate();
    }

    public void sendTapLocation(MotionEvent event) {
        GeoPoint point = mapView.getProjection()
                .fromPixels((int) event.getX(), (int) event.getY());
        mapController.animateTo(point);
        // Clears first so only the latest tap has a marker.
        clearItems();
        this.addItem(new OverlayItem(point, null, null));
    }

    public void addItem(OverlayItem item) {
        items.add(item);
        // populate must follow each change so the overlay re-reads items through size and
        // createItem.
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        return (OverlayItem) items.get(i);
    }

    protected boolean onTap(int i) {
        // In read-only mode taps are consumed without sending anything.
        if (!readOnly) {
            OverlayItem item = (OverlayItem) items.get(i);
            GeoPoint point = item.getPoint();
            // Items titled "receivedLocation" are never sent. Others send their coordinates with
            // an empty address.
            if (!"receivedLocation".equals(item.getTitle())) {
                double lat = point.getLatitudeE6() / 1E6;
                double lon = point.getLongitudeE6() / 1E6;
                KiiApiClient dispatcher = new KiiApiClient(this.context);
                dispatcher.sendTypedMessage("", ServerMessageType.HUGGDataMessageTypeHere, "", "", null, lat, lon).setSent(true);
                Toast toast = Toast.makeText(this.context, "Location sent", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        // Always true, reporting the tap as handled in every case.
        return true;
    }

    public int size() {
        return items.size();
    }
}
