/*
 * Handles the crop screen's confirm tap: it logs a tracking event, snapshots cropImageView as JPEG
 * bytes and opens FavoriteInputActivity with those bytes plus the activity's state, awaiting a
 * result with request code 12.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.ByteArrayOutputStream;

class CropBytesClickListener implements View.OnClickListener {

    final FavoritePhotoCropActivity activity;

    CropBytesClickListener(FavoritePhotoCropActivity view) {
        activity = view;
    }

    @Override
    public void onClick(View v) {
        // resumed works as a one-shot gate: the first tap clears it, so further taps do nothing
        // until it is set true again.
        if (activity.resumed) {
            activity.resumed = false;
            if (activity.extras.getBoolean("fromCategory")) {
                activity.tracker.trackEvent("Favoriteカテゴリカメラクロップ",
                        "クリック", "OK", activity.category);
            } else {
                activity.tracker.trackEvent("FavoriteTOPカメラクロップ", "クリック",
                        "OK", activity.category);
            }
            // キャプチャを取る
            Bitmap cropped = activity.captureView(activity.cropImageView);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100; toByteArray copies the bytes into the intent, which is why cropped can
            // be recycled before the activity starts.
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            // FavoriteInputActivityへ遷移
            Intent intent = new Intent(activity.getApplicationContext(),
                    FavoriteInputActivity.class);
            if (activity.comment != null) {
                intent.putExtra("comment", activity.comment);
            }
            if (activity.photoId != null) {
                intent.putExtra("restId", "gnavi/" + activity.photoId);
            }
            intent.putExtra("isFromSearchApi", activity.fromBitmap);
            intent.putExtra("image_byte", stream.toByteArray());
            intent.putExtra("isinsert", activity.isInsert);

            // The boolean extra becomes an int: true gives 0, false or a missing key gives 1.
            if (activity.extras.getBoolean("fromCategory")) {
                intent.putExtra("fromCategory", 0);
            } else {
                intent.putExtra("fromCategory", 1);
            }
            intent.putExtra("category", activity.category);
            cropped.recycle();
            activity.startActivityForResult(intent, 12);
        }
    }
}
