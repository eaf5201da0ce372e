/*
 * Receives a produced Bitmap, or an error text when sending fails.
 */
package me.pelrenia.android.data;

import android.graphics.Bitmap;

public interface ImageListener {
    void onImage(Bitmap image);
    void onSendError(String message);
}
