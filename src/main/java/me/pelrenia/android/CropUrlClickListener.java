package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Confirm handler for the crop screen. It saves the crop to photoPath and passes only that path on
 * to FavoriteInputActivity.
 */
class CropUrlClickListener implements View.OnClickListener {

    final FavoritePhotoCropActivity activity;

    CropUrlClickListener(FavoritePhotoCropActivity view) {
        activity = view;
    }

    @Override
    public void onClick(View v) {
        // Clearing resumed on the first tap makes later taps do nothing until resumed is set true
        // again.
        if (activity.resumed) {
            activity.resumed = false;
            if (activity.extras.getBoolean("fromCategory")) {
                activity.tracker.trackEvent("Favoriteカテゴリカメラクロップ",
                        "クリック", "OK", activity.category);
            } else {
                activity.tracker.trackEvent("FavoriteTOPカメラクロップ", "クリック",
                        "OK", activity.category);
            }
            Bitmap cropped = activity.captureView(activity.cropView);
            // The crop is stored in state and written to photoPath before it is recycled, because
            // the intent carries only the path.
            activity.state.putBitmap(activity.photoPath, cropped);
            activity.helper.saveBitmap(cropped, activity.photoPath);
            Intent intent = new Intent(activity.getApplicationContext(), FavoriteInputActivity.class);
            if (activity.comment != null) {
                intent.putExtra("comment", activity.comment);
            }
            if (activity.photoId != null) {
                intent.putExtra("restId", "gnavi/" + activity.photoId);
            }
            intent.putExtra("isFromSearchApi", activity.hasBitmapExtra);
            intent.putExtra("imageUrl", activity.photoPath);
            intent.putExtra("isinsert", activity.isInsert);

            if (activity.extras.getBoolean("fromCategory")) {
                // The incoming flag is inverted: true is sent on as 0 and false as 1.
                intent.putExtra("fromCategory", 0);
            } else {
                intent.putExtra("fromCategory", 1);
            }
            intent.putExtra("category", activity.category);
            // Recycle only after every use of cropped above.
            cropped.recycle();
            activity.startActivityForResult(intent, 12);
        }
    }
}
