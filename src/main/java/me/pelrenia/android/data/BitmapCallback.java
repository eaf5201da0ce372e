/*
 * Receives a loaded Bitmap, or an error text when the image fails.
 */
package me.pelrenia.android.data;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onImage(Bitmap bitmap);
    void onImageError(String error);
}
