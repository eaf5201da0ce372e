/*
 * Map overlay that opens one balloon view over a tapped item and closes the balloons of any other
 * overlay of this kind on the same map. A tap through onTap or toggleBalloon records the focused
 * index and item. It then either shows the balloon, optionally animating the map to the item, or
 * hides it, depending on balloonVisible. Each tap also sets the static clickPending flag and
 * schedules ClickResetTask to clear it 300 ms later, and dismissBalloon calls made in that window
 * are ignored. The balloon view is created on first show and reused after that, and a touch
 * listener on its inner layout forwards balloon taps to onBalloonTap.
 */
package me.pelrenia.android.map;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.R;

public abstract class BalloonItemizedOverlay extends ItemizedOverlay {

    private MapView mapView;
    private BalloonView balloon;
    private View balloonInner;
    /**
     * Passed to BalloonView as its bottom padding when the balloon is first created; it starts at
     * 0 and only changes through setSelectedIndex.
     */
    private int selectedIndex;
    /**
     * Read by onTap and toggleBalloon to choose between showing and hiding; hideBalloon and
     * clearFocus reset it to false.
     */
    private boolean balloonVisible = false;
    /**
     * Item and index of the open balloon, read by BalloonTouchListener when the balloon is tapped;
     * focusedItem is set to null whenever the balloon is hidden.
     */
    OverlayItem focusedItem;
    int focusedIndex;

    final MapController controller;
    /**
     * The handler and runnable are static, so every overlay instance shares them and
     * removeCallbacks in one overlay cancels a reset scheduled by another; a Handler built with no
     * arguments binds to the looper of the thread that initializes this class.
     */
    private static Handler handler = new Handler();
    private static final long CLICK_RESET_DELAY_MS = 300L;
    private static Runnable resetRunnable = new ClickResetTask();

    /** デフォルトでのタップで地図が中央にスクロールされるようになる */
    private boolean centerOnTap = true;

    /** クリックイベントの処理中はtrue */
    static boolean clickPending = false;

    public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        super(defaultMarker);
        this.mapView = mapView;
        this.selectedIndex = 0;
        this.controller = mapView.getController();
    }

    /**
     * Calls clearFocus on every other BalloonItemizedOverlay in the list; other overlay types and
     * this overlay itself are skipped, so callers hide their own balloon separately.
     */
    private void dismissOthers(List overlays) {
        // 他のバルーンオーバレイのフォーカスを外す
        for (Iterator lit = overlays.iterator(); lit.hasNext();) {
            Object overlay = lit.next();
            if (overlay instanceof BalloonItemizedOverlay && overlay != this) {
                BalloonItemizedOverlay other = (BalloonItemizedOverlay) overlay;
                other.clearFocus();
            }
        }
    }
    /**
     * 現在クリックの処理中かどうか
     */
    public static boolean isClickPending() {
        return clickPending;
    }

    private View.OnTouchListener createTouchListener() {
        return new BalloonTouchListener(this);
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 指定された座標へマップをスクロール
     */
    protected void centerOnItem(int index, GeoPoint geoPoint) {
        // The index is ignored here; only the point is animated to.
        controller.animateTo(geoPoint);
    }

    protected void setBalloonVisible(boolean v) {
        balloonVisible = v;
    }

    /**
     * Called by BalloonTouchListener when the balloon itself is tapped; this version does nothing,
     * and the listener does not read the returned value.
     */
    protected boolean onBalloonTap(int index, OverlayItem item) {
        return false;
    }

    /**
     * タップ時に地図をセンタリングするかを設定する
     */
    public void setCenterOnTap(boolean centerOnTap) {
        this.centerOnTap = centerOnTap;
    }

    /**
     * 先頭のアイテムのバルーン表示を切り替える
     */
    protected boolean toggleBalloon() {
        // Removing the pending reset before posting a new one restarts the 300 ms window from this
        // tap instead of ending it at an earlier tap's deadline.
        handler.removeCallbacks(resetRunnable);
        clickPending = true;
        handler.postDelayed(resetRunnable, CLICK_RESET_DELAY_MS);

        // Always item 0, whatever was tapped, so the overlay acts as a toggle for its first item.
        // For example, the first call shows the balloon and the next call hides it.
        focusedIndex = 0;
        focusedItem = createItem(focusedIndex);
        setLastFocusedIndex(focusedIndex);
        if (balloonVisible == false) {
            setBalloonVisible(true);
            showBalloon();
            if (centerOnTap) {
                centerOnItem(focusedIndex, focusedItem.getPoint());
            }
        } else {
            setBalloonVisible(false);
            hideBalloon();
        }
        return true;
    }

    /**
     * The selected index becomes the balloon's bottom padding in pixels through BalloonView's
     * bottomOffset parameter.
     */
    protected BalloonView createBalloonView() {
        return new BalloonView(getMapView().getContext(),
                getSelectedIndex());
    }

    protected MapView getMapView() {
        return mapView;
    }

    /**
     * このオーバレイのバルーンビューを前面に表示する。
     */
    public void bringBalloonToFront() {
        if (balloon != null) {
            balloon.bringToFront();
        }
    }
    /**
     * バルーンを非表示にし、フォーカスを外す
     */
    public void hideBalloon() {
        // The view stays attached to the map as GONE, so showBalloon can reuse it with new layout
        // params instead of adding it again.
        if (balloon != null) {
            balloon.setVisibility(View.GONE);
        }
        setBalloonVisible(false);
        focusedItem = null;
    }    
    /**
     * フォーカスをクリアする
     */
    public void clearFocus() {
        // Same effect as hideBalloon; this is the method dismissOthers calls on the other
        // overlays.
        if (balloon != null) {
            balloon.setVisibility(View.GONE);
        }
        setBalloonVisible(false);
        focusedItem = null;
    }
    /**
     * フォーカス中のアイテムを返す
     */
    public OverlayItem getFocus() {
        return focusedItem;
    }
    /**
     * クリック処理中でなければ他のバルーンとこのバルーンを閉じる
     */
    public void dismissBalloon() {
        // While clickPending is true, up to 300 ms after a tap, the request is dropped, so a
        // dismiss arriving in the same gesture as an item tap leaves the new balloon open.
        if (clickPending == false ) {
            List overlays = mapView.getOverlays();
            if (overlays.size() > 1) {
                dismissOthers(overlays);
            }
            hideBalloon();
        }
    }

    /**
     * 他のオーバレイとこのオーバレイのバルーンを非表示にする
     */
    public void dismissOthersAndClear() {
        // Unlike dismissBalloon, this ignores clickPending and always closes.
        List overlays = mapView.getOverlays();
        if (overlays.size() > 1) {
            dismissOthers(overlays);
        }
        clearFocus();
    }
    /**
     * バルーンを表示する
     * @return 既存のバルーンを再利用した場合 true
     */
    protected boolean showBalloon() {
        // replace is true when the view already exists. The view is then only repositioned with
        // setLayoutParams, because adding a view that already has a parent throws.
        boolean replace = false;
        if (balloon == null) {
            balloon = createBalloonView();
            // The touch listener is attached once, when the view is created; BalloonTouchListener
            // reaches the main layout through the inner layout's parent.
            balloonInner = balloon.findViewById(R.id.balloon_inner_layout);
            balloonInner.setOnTouchListener(this.createTouchListener());
        }
        else {
            replace = true;
        }
        // Kept GONE while other balloons are closed and the content is rebound, then made VISIBLE
        // once the new layout params are ready.
        balloon.setVisibility(View.GONE);

        // dismiss other balloons
        List overlays = mapView.getOverlays();
        if (overlays.size() > 1) {
            dismissOthers(overlays);
        }
        if (focusedItem != null) {
            balloon.showItem(focusedItem);
        }

        // Set the LayoutParams for the balloon-view
        GeoPoint point = focusedItem.getPoint();
        // BOTTOM_CENTER with MODE_MAP anchors the balloon's bottom edge at the item's geographic
        // point, so it moves with the map when panned or zoomed.
        MapView.LayoutParams mapParams = new MapView.LayoutParams(
                MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                point,
                MapView.LayoutParams.BOTTOM_CENTER);

        mapParams.mode = MapView.LayoutParams.MODE_MAP;
        // Show the balloon-View
        balloon.setVisibility(View.VISIBLE);
        if (replace) {
            balloon.setLayoutParams(mapParams);
        } else {
            mapView.addView(balloon, mapParams);
        }
        return replace;
    }

    /**
     * Mirrors toggleBalloon for the tapped index; returning true tells ItemizedOverlay the tap was
     * consumed.
     */
    @Override
    public final boolean onTap(int index) {
        handler.removeCallbacks(resetRunnable);
        clickPending = true;
        handler.postDelayed(resetRunnable, CLICK_RESET_DELAY_MS);
        focusedIndex = index;
        focusedItem = createItem(index);
        setLastFocusedIndex(index);
        if (balloonVisible == false) {
            setBalloonVisible(true);
            showBalloon();
            if (centerOnTap) {
                centerOnItem(index, focusedItem.getPoint());
            }
        } else {
            setBalloonVisible(false);
            hideBalloon();
        }
        return true;
    }

    /**
     * Focuses an item from code: a null item hides the balloon and any other shows it.
     * balloonVisible and clickPending are left untouched, and focusedIndex is taken from the index
     * that super.setFocus recorded.
     */
    @Override
    public void setFocus(OverlayItem item) {
        super.setFocus(item);
        focusedIndex = getLastFocusedIndex();
        focusedItem = item;
        if (focusedItem == null) {
            hideBalloon();
        } else {
            showBalloon();
        }
    }
}
