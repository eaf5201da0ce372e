/*
 * Frame layout that holds the balloon's content: a BalloonLayout container into which
 * balloon_overlay is inflated, with its snippet text view. showItem makes the container visible
 * and fills the snippet. The text comes from the snippet field, or, when that is empty, from an
 * AddressLookupTask started with the item's coordinates in decimal degrees.
 */
package me.pelrenia.android.map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import me.pelrenia.android.R;

public class BalloonView extends FrameLayout {

    TextView snippetView;
    /**
     * 表示する住所文字列（空の場合は緯度経度から住所を検索する）
     */
    String snippet = "";
    private Context context;

    private LinearLayout container;

    public BalloonView(Context context, int bottomOffset ) {
            super(context);
            this.context = context;
            // 10 pixels of padding on the left and right; the bottom padding is the caller's
            // offset.
            setPadding(10, 0, 10, bottomOffset);
            
            container = new BalloonLayout(this, context);
            
            container.setVisibility(View.VISIBLE);
            inflateSnippet(context, container);

            // add our container into the frame
            LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.NO_GRAVITY;        
            addView(container, lp);
    }
            protected void inflateSnippet(Context context, ViewGroup container) {
                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    // With the container as root, the inflated layout is attached to it and the
                    // container is returned, so findViewById searches inside it.
                    View view = inflater.inflate(R.layout.balloon_overlay, container);
                    snippetView = (TextView) view.findViewById(R.id.balloon_item_snippet);
            }
    public void showItem(final OverlayItem item) {
        container.setVisibility(LinearLayout.VISIBLE);	// gone -> visible
        bindItem(item, container);
    }
    protected void bindItem(OverlayItem item, ViewGroup container) {
            GeoPoint geoPoint = item.getPoint();
            // snippet starts as an empty string, so an address lookup runs for each shown item
            // unless a caller has set it.
            if (!"".equals(snippet)) {
                    snippetView.setText(snippet);	// set the text directly
            } else {
                // Cleared first so the previous item's address does not stay on screen while the
                // lookup runs.
                snippetView.setText("");
                AddressLookupTask t = new AddressLookupTask(this, context, item);
                
                // Microdegree integers become degrees, latitude first: 35681236 becomes 35.681236.
                t.execute(new String[] {
                        String.valueOf((double)geoPoint.getLatitudeE6() / 1e6), 
                        String.valueOf((double)geoPoint.getLongitudeE6() / 1e6)
                });

            }
    }
}
