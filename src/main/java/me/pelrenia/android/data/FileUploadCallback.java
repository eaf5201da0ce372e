/*
 * Uploads a list of files one after another to the current user's images bucket, with each
 * finished upload starting the next from onSaved. Each successful upload may grant the partner
 * read access, records the file URI, and advances a progress value on the message. When the count
 * of uploads reaches the length of client.THUMBNAIL_SIZES, the collected URIs go to the listener's
 * onErrors. A failed upload clears the matching message's selection on the board and reports
 * onError.
 */
package me.pelrenia.android.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brivelor.cloud.storage.KiiACL;
import com.brivelor.cloud.storage.KiiACLEntry;
import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiFileCallback;
import com.brivelor.cloud.storage.callback.KiiFileProgress;
import com.brivelor.cloud.storage.callback.NoOpACLCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.LocationNotifier;
import me.pelrenia.android.util.Preferences;

class FileUploadCallback extends KiiFileCallback{
    final KiiApiClient client;
    /**
     * Number of uploads finished so far; it is also the position of the next file in files and the
     * next slot in urls.
     */
    private int index = 0;
    private ErrorListener callback;
    private ArrayList files;
    private String[] urls;
    private DataMessage message;

    public FileUploadCallback(KiiApiClient client, ErrorListener callback, ArrayList files, DataMessage message) {
        super();
        this.client = client;
        this.callback = callback;
        this.files = files;
        // One URI slot per file passed in.
        this.urls = new String[files.size()];
        this.message = message;
    }

    public void start() {
        try {
            // start must be called once to begin the chain; this object is the callback for every
            // upload.
            KiiUser.getCurrentUser().fileBucket("images").file((File) this.files.get(0)).save(this);
        } catch (IOException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError("");
            }
        }
    }

    // called when an upload finishes; uploads the next file until all are done
    @Override
    public void onSaved(int token, KiiFile file, Exception ex) {
        super.onSaved(token, file, ex);
        if (ex == null) {
            boolean other = false;
            // Partner access is granted only when a partner_id preference is set; the ACL is saved
            // asynchronously and its result is ignored.
            if (!TextUtils.isEmpty(Preferences.getStringOrEmpty((Context) this.client.contextRef.get(), "partner_id"))) {
                other = true;
            }

            if (other) {
                Uri userUri = Uri.parse(Preferences.getStringOrEmpty((Context) client.contextRef.get(), "partner_id"));
                KiiUser partnerNM = KiiUser.createByUri(userUri);

                KiiACL acl = file.acl();
                acl.putACLEntry(new KiiACLEntry(partnerNM, KiiACL.FileAction.READ_EXISTING_OBJECT, true));
                acl.save(new NoOpACLCallback());
            }

            String url = file.toUri().toString();
            this.urls[this.index] = url;
            this.index += 1;

            if (this.message != null) {
                // Progress uses integer division: after one upload 1*100/3 gives 33, after two it
                // gives 66, and completion sets 100 below.
                message.setExpireTime(this.index * 100 / 3);
            }

            if (this.client.THUMBNAIL_SIZES.length <= this.index) {
                if (this.message != null) {
                    this.message.setExpireTime(100L);
                }
                if (this.callback != null) {
                    this.callback.onErrors(this.urls);
                }
            } else {
                try {
                    KiiUser.getCurrentUser().fileBucket("images").file((File) this.files.get(this.index)).save(this);
                } catch (IOException e3) {
                    e3.printStackTrace();
                    if (this.callback != null) {
                        this.callback.onError("");
                    }
                }
            }
        } else {
            if (this.message != null) {
                // Finds board messages whose timestamp equals this message's, deselects them, then
                // rebinds the adapter and scrolls to the last row.
                for (int i = 0; i < BoardActivity.messages.size(); i++) {
                    DataMessage item = BoardActivity.messages.get(i);
                    if (this.message == null || item.getTimestamp() != this.message.getTimestamp()) {

                    } else {
                        item.setSelected(false);
                        BoardActivity.boardAdapter.setItems(BoardActivity.messages);
                        BoardActivity.boardList.setAdapter(BoardActivity.boardAdapter);
                        BoardActivity.boardAdapter.notifyDataSetChanged();
                        BoardActivity.boardList.selectLast();
                    }
                }
            }

            if (this.callback != null) {
                this.callback.onError("");
            }
        }
    }

    @Override
    public void onProgress(int token, KiiFileProgress progress) {
        super.onProgress(token, progress);
        // Each progress event posts how many uploads are done, together with the message.
        LocationNotifier.getInstance().postUpdate(this.index, this.message);
    }
}
