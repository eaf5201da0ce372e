/*
 * Passes the outcome of saving an image message to the SaveCallback. A returned object goes to
 * onSaved, and onDone is reported as onSkipped.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;

class ImageUploadCallback implements ObjectListener {
    final ImageMessageCallback parent;
    private final SaveCallback callback;

    ImageUploadCallback(ImageMessageCallback parent, SaveCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onObject(KiiObject obj) {
        // 保存されたオブジェクトを通知する
        callback.onSaved(obj);
    }

    @Override
    public void onDone() {
        callback.onSkipped();
    }
}
