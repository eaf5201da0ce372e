/*
 * Queues grant and revoke entries for one resource and sends them to Kii Cloud with one REST call
 * each. save walks the queue in insertion order, using PUT for a grant and DELETE for a revoke
 * under the resource's acl path. It removes an entry only after its call returns, so a failure
 * leaves that entry and the later ones queued for the next save. listACLEntries reads the stored
 * ACL back as granting entries. The pending list is the lock for both putACLEntry and save.
 */
package com.brivelor.cloud.storage;

import android.net.Uri;

import com.brivelor.cloud.async.executor.KiiACLTask;
import com.brivelor.cloud.async.executor.KiiTaskExecutor;
import com.brivelor.cloud.storage.callback.KiiACLCallback;
import com.brivelor.cloud.storage.engine.ApiResponse;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The access control list of a resource. Entries put here are sent to Kii Cloud by save.
 */
public class KiiACL {

    /**
     * What an entry grants or revokes.
     */
    public enum FileAction {
        READ_EXISTING_OBJECT,
        WRITE_EXISTING_OBJECT
    }

    private final Uri resourceUri;
    /**
     * This list is guarded by its own monitor, and save holds that monitor across all its network
     * calls, so putACLEntry blocks while a save runs.
     */
    private final List<KiiACLEntry> pending = new ArrayList<KiiACLEntry>();

    /**
     * @param resourceUri the kiicloud:// URI of the resource.
     */
    KiiACL(Uri resourceUri) {
        this.resourceUri = resourceUri;
    }

    public void putACLEntry(KiiACLEntry entry) {
        if (entry == null) {
            throw new IllegalArgumentException("Entry is null.");
        }
        synchronized (pending) {
            pending.add(entry);
        }
    }

    /**
     * Sends the entries put since the last save.
     */
    public void save() throws AppException, IOException {
        Utils.checkInitialize(true);
        synchronized (pending) {
            for (Iterator<KiiACLEntry> it = pending.iterator(); it.hasNext();) {
                KiiACLEntry entry = it.next();
                // The path joins the resource URL, acl, the action name and the subject, so a
                // grant of READ_EXISTING_OBJECT to user abc goes as a PUT to that URL followed by
                // acl/READ_EXISTING_OBJECT/UserID:abc.
                String url = Utils.path(url(), "acl", entry.action.name(), entry.subject);
                KiiCloudEngine.request(entry.grant ? KiiCloudEngine.PUT : KiiCloudEngine.DELETE, url,
                        null, null);
                it.remove();
            }
        }
    }

    /**
     * Saves on a worker thread and reports through callback.onSaved.
     *
     * @return the id of the task.
     */
    public int save(KiiACLCallback callback) {
        return KiiTaskExecutor.getInstance().executeTask(
                new KiiACLTask(KiiACLTask.TaskType.SAVE, this, callback));
    }

    /**
     * @return the entries that Kii Cloud holds for the resource, all granting.
     */
    public Set<KiiACLEntry> listACLEntries() throws AppException, IOException {
        Utils.checkInitialize(true);
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.GET, Utils.path(url(), "acl"), null,
                null);
        Set<KiiACLEntry> entries = new HashSet<KiiACLEntry>();
        try {
            JSONObject json = new JSONObject(response.body);
            for (FileAction action : FileAction.values()) {
                // optJSONArray gives null for an action that has no entries, and the loop
                // condition then skips that action.
                JSONArray subjects = json.optJSONArray(action.name());
                for (int i = 0; subjects != null && i < subjects.length(); i++) {
                    JSONObject subject = subjects.getJSONObject(i);
                    // A subject without userID is read as a group; if groupID is missing too,
                    // getString throws a JSONException, which is reported as a format error.
                    String id = subject.has("userID") ? "UserID:" + subject.getString("userID")
                            : "GroupID:" + subject.getString("groupID");
                    entries.add(new KiiACLEntry(id, action, true));
                }
            }
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException("Response format is invalid");
        }
        return entries;
    }

    private String url() {
        return Utils.getUFEUri(resourceUri).toString();
    }
}
