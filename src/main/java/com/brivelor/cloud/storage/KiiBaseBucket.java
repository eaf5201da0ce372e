package com.brivelor.cloud.storage;

import android.net.Uri;

import com.brivelor.cloud.storage.utils.Utils;

/**
 * A named bucket in a scope: the app, a group or a user.
 */
public abstract class KiiBaseBucket {

    /** "" for the app scope, "groups/{id}" or "users/{id}". */
    final String scopePath;
    final String name;

    KiiBaseBucket(String scopePath, String name) {
        this.scopePath = scopePath == null ? "" : scopePath;
        this.name = name;
    }

    /**
     * @return the path of this bucket below apps/{appId}.
     */
    String path() {
        return Utils.path(scopePath, "buckets", name);
    }

    /**
     * @return the REST URL of this bucket.
     */
    String url() {
        return Utils.getUFEUri(Uri.parse("kiicloud://" + path())).toString();
    }
}
