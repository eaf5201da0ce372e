package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiACL;

import java.util.Set;

/**
 * Receives the progress of asynchronous KiiACL calls on the main thread.
 */
public abstract class KiiACLCallback {

    public void onStarted(int token) {
    }

    /**
     * @param token the id of the task.
     * @param acl the ACL that was saved.
     * @param exception the failure, or null.
     */
    public void onSaved(int token, KiiACL acl, Exception exception) {
    }

    /**
     * @param token the id of the task.
     * @param entries the entries, or null on failure.
     * @param acl the ACL that was listed.
     * @param exception the failure, or null.
     */
    public void onEntriesListed(int token, Set entries, KiiACL acl, Exception exception) {
    }

    public void onCancelled(int token) {
    }
}
