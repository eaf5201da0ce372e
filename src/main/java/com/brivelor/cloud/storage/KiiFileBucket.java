package com.brivelor.cloud.storage;

import com.brivelor.cloud.storage.callback.QueryCallback;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

/**
 * A bucket of KiiFiles.
 * Minimal type so that the storage core compiles; the files part of the SDK implements its calls.
 */
public class KiiFileBucket extends d {

    public KiiFileBucket(String name) {
        super("", name);
    }

    public KiiQueryResult query(KiiQuery query, boolean trashed) {
        throw new UnsupportedOperationException("KiiFileBucket.query is not available yet.");
    }

    public void delete(boolean trashed) {
        throw new UnsupportedOperationException("KiiFileBucket.delete is not available yet.");
    }

    public int query(QueryCallback callback, KiiQuery query, boolean trashed) {
        throw new UnsupportedOperationException("KiiFileBucket.query is not available yet.");
    }
}
