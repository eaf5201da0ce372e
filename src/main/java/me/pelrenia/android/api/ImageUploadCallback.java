/*
 * Uploads a camera image file to the images file bucket and reports its URI string to an
 * ImageUploadListener. upload stores the listener, asks CameraHelper for the file under stateKey,
 * and saves it with this object as the callback. onSaved then grants the partner read access when
 * a partner_id preference is set, and hands the file URI to the listener. upload must run before
 * onSaved, because onSaved uses the listener that upload stored.
 */
package me.pelrenia.android.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiACL;
import com.brivelor.cloud.storage.KiiACLEntry;
import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiFileCallback;
import com.brivelor.cloud.storage.callback.NoOpACLCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;

import me.pelrenia.android.image.CameraHelper;
import me.pelrenia.android.util.Preferences;

class ImageUploadCallback
extends KiiFileCallback
{
    private ImageUploadListener listener;
    /**
     * Held through a WeakReference, so the pending upload does not stop the context from being
     * collected. If it has been collected by the time onSaved runs, get() returns null.
     */
    private WeakReference contextRef;
    private CameraHelper cameraHelper;

    public ImageUploadCallback(Context context) {
        this.contextRef = new WeakReference(context);
        this.cameraHelper = new CameraHelper(context);
    }

    @Override
    public void onSaved(int responseCode, KiiFile result,
            Exception exception) {
        if (exception == null) {
            String partnerId = Preferences.getStringOrEmpty((Context)this.contextRef.get(), "partner_id");
            if (!TextUtils.isEmpty(partnerId)) {
                // partner_id holds a user URI string. It is parsed back into a KiiUser so that
                // user can be granted READ_EXISTING_OBJECT on this file.
                KiiUser partner = KiiUser.createByUri(Uri.parse(partnerId));
                KiiACL acl = result.acl();
                acl.putACLEntry(new KiiACLEntry(partner, KiiACL.FileAction.READ_EXISTING_OBJECT, true));
                // onUploaded is called right after the ACL save is started, without waiting for
                // that save's result.
                acl.save(new NoOpACLCallback());
            }
            String fileUrl = result.toUri().toString();
            this.listener.onUploaded(fileUrl);
        }
        else {
            this.listener.onError();
        }
        super.onSaved(responseCode, result, exception);
    }

    /**
     * An IOException while preparing the file is logged and reported to the listener through
     * onError.
     */
    public void upload(ImageUploadListener listener, String stateKey) {
        this.listener = listener;
        try {
            Kii.fileBucket("images").file(this.cameraHelper.getFile(stateKey)).save(this);
        }
        catch (IOException e) {
            e.printStackTrace();
            listener.onError();
        }
    }
}
