/*
 * Uploads an image file and then two smaller thumbnails of it to the images bucket in sequence,
 * with each completed upload starting the next from onSaved. Each uploaded file gets a read ACL
 * entry for the partner_id user, and its URI is stored in urls. After three uploads the URIs go to
 * the listener's onErrors, while any failure reports onError.
 */
package me.pelrenia.android.data;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiACL;
import com.brivelor.cloud.storage.KiiACLEntry;
import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiFileCallback;
import com.brivelor.cloud.storage.callback.NoOpACLCallback;

import java.io.File;
import java.io.IOException;

import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.ThumbnailCache;

class ImageUploader extends KiiFileCallback{
    final KiiApiClient client;
    /**
     * The first upload is the original file, after which index is 1, so thumbnails of 320 and then
     * 160 follow; the first entry is used only through the array's length.
     */
    public final int[] sizes = new int[]{640, 320, 160};
    private int index = 0;
    private ErrorListener callback;
    private String[] urls;
    private String filePath;
    private ThumbnailCache resizer;

    public ImageUploader(KiiApiClient client, String filePath, ErrorListener callback, Context c) {
        this.client = client;
        this.filePath = filePath;
        this.callback = callback;
        // Three slots, one per entry in sizes, filled in upload order.
        urls = new String[3];

        resizer = new ThumbnailCache(c);
    }

    public void start() {
        File theFile = new File(filePath);
        try {
            KiiFile file = Kii.fileBucket("images").file(theFile);
            file.save(this);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError("");
        }
    }

    // called when an upload finishes; uploads the next smaller size until all are done
    @Override
    public void onSaved(int token, KiiFile file, Exception e) {
        super.onSaved(token, file, e);
        if (null == e) {
            Uri userUri = Uri.parse(Preferences.getStringOrEmpty((Context) client.contextRef.get(), "partner_id"));
            KiiUser partnerNM = KiiUser.createByUri(userUri);

            KiiACL acl = file.acl();
            acl.putACLEntry(new KiiACLEntry(partnerNM, KiiACL.FileAction.READ_EXISTING_OBJECT, true));
            // The ACL save runs asynchronously with a no-op callback, so its outcome does not
            // affect the upload chain.
            acl.save(new NoOpACLCallback());

            String url = file.toUri().toString();
            urls[index] = url;
            index = index + 1;

            if (this.sizes.length <= index) {
                callback.onErrors(urls);
            } else {
                File thumbnail = this.resizer.createThumbnail(filePath, sizes[this.index], sizes[this.index]);
                File theFile = thumbnail;

                try {
                    KiiFile file1 = Kii.fileBucket("images").file(theFile);
                    file1.save(this);
                } catch (IOException e3) {
                    e3.printStackTrace();
                    callback.onError("");
                }
            }
        } else {
            callback.onError("");
        }
    }
}
