/*
 * Ends the image upload chain that ImageUploadCallback starts: onItem and onBatchFailed each log
 * their outcome through the service two parents up and then stop that service.
 */
package me.pelrenia.android;

import me.pelrenia.android.api.ItemBatchListener;
import me.pelrenia.android.model2.FormField;

class FavoriteInsertCallback implements ItemBatchListener {

    final ImageUploadCallback parent;

    FavoriteInsertCallback(ImageUploadCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onItem(FormField item) {
        this.parent.parent.log("onFinishFavoriteInsertSuccess...");
        this.parent.parent.stopSelf();
    }

    @Override
    public void onBatchFailed() {
        this.parent.parent.log("onFinishFavoriteInsertFailed...");
        this.parent.parent.stopSelf();
    }
}
