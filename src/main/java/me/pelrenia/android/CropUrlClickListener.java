package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Confirm handler for the crop screen. It saves the crop to imagePath and passes only that path on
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
            Bitmap cropped = activity.captureView(activity.cropImageView);
            // The crop is stored in state and written to imagePath before it is recycled, because
            // the intent carries only the path.
            activity.memoryCache.put(activity.imagePath, cropped);
            activity.cameraHelper.saveBitmap(cropped, activity.imagePath);
            Intent intent = new Intent(activity.getApplicationContext(), FavoriteInputActivity.class);
            if (activity.comment != null) {
                intent.putExtra("comment", activity.comment);
            }
            if (activity.photoId != null) {
                intent.putExtra("restId", "gnavi/" + activity.photoId);
            }
            intent.putExtra("isFromSearchApi", activity.fromBitmap);
            intent.putExtra("imageUrl", activity.imagePath);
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
