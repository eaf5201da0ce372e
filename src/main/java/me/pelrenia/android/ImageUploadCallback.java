/*
 * Second step of the upload chain. An uploaded image URL goes to ItemOperations.processItems,
 * together with the fields stored on the service, and a FavoriteInsertCallback handles the result.
 * A failed load logs the failure and stops the service.
 */
package me.pelrenia.android;

import me.pelrenia.android.api.FavoriteLoadListener;
import me.pelrenia.android.api.ItemOperations;

class ImageUploadCallback implements FavoriteLoadListener {

    final ImageUploadBackgroundService parent;

    ImageUploadCallback(ImageUploadBackgroundService service) {
        this.parent = service;
    }

    @Override
    public void onLoaded(String imageUrl) {
        ItemOperations.processItems(new FavoriteInsertCallback(this), this.parent.coupleGroupId, this.parent.coupleId, this.parent.userId, this.parent.comment, imageUrl, this.parent.hasPhoto, this.parent.category, this.parent.restaurantId, this.parent.getApplicationContext());
    }

    @Override
    public void onFailed() {
        this.parent.log("onFinishImageUploadFailed...");
        this.parent.stopSelf();
    }
}
