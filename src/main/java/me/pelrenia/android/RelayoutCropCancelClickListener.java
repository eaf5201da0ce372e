/*
 * On cancel, records a tracking event whose category depends on the extras flag fromCategory, then
 * finishes with RESULT_OK and an intent carrying screenToBack under "screentoback".
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RelayoutCropCancelClickListener implements View.OnClickListener {

    final FavoritePhotoCropActivity activity;

    RelayoutCropCancelClickListener(FavoritePhotoCropActivity view) {
        activity = view;
    }

    @Override
    public void onClick(View v) {
        if (activity.extras.getBoolean("fromCategory")) {
            activity.tracker.trackEvent("Favoriteカテゴリカメラクロップ", "クリック",
                    "キャンセル", activity.category);
        } else {
            activity.tracker.trackEvent("FavoriteTOPカメラクロップ", "クリック",
                    "キャンセル", activity.category);
        }
        // The fresh intent holds only the screentoback value.
        final Intent data = new Intent();
        data.putExtra("screentoback", activity.screenToBack);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
