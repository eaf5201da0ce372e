package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.util.Preferences;

/**
 * Receives the saved couple object of saveUserProfile. The session takes the saved object, the
 * stored avatar URL becomes the current one, and the caller is told.
 */
class UserAttributeUpdateCallback extends KiiObjectCallBack {

    final KiiApiClient owner;
    private final RefreshCallback callback;
    private final String currentMyAvatar;

    UserAttributeUpdateCallback(KiiApiClient owner, String notificationId, String tempPassword,
            RefreshCallback callback, String currentMyAvatar) {
        this.owner = owner;
        this.callback = callback;
        this.currentMyAvatar = currentMyAvatar;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject object, Exception e) {
        if (e != null) {
            callback.onError(owner.describeError(e));
            return;
        }
        owner.updateCoupleFromObject(object);
        if (currentMyAvatar != null) {
            Preferences.commitString((Context) owner.contextRef.get(), "abatar_url", currentMyAvatar);
        }
        callback.onDone();
    }
}
