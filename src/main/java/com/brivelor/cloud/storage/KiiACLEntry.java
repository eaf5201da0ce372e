/*
 * Holds the subject, action and grant flag of one ACL change. The public constructors prefix the
 * id with UserID: or GroupID:, which is the form KiiACL.save puts into the request path.
 */
package com.brivelor.cloud.storage;

/**
 * Grants or revokes one action on a resource for a user or a group.
 */
public class KiiACLEntry {

    final String subject;
    final KiiACL.FileAction action;
    final boolean grant;

    public KiiACLEntry(KiiUser user, KiiACL.FileAction action, boolean grant) {
        this("UserID:" + user.getId(), action, grant);
    }

    public KiiACLEntry(KiiGroup group, KiiACL.FileAction action, boolean grant) {
        this("GroupID:" + group.getId(), action, grant);
    }

    KiiACLEntry(String subject, KiiACL.FileAction action, boolean grant) {
        // A null action is refused here because save and listACLEntries use action.name().
        if (action == null) {
            throw new IllegalArgumentException("Action is null.");
        }
        this.subject = subject;
        this.action = action;
        this.grant = grant;
    }
}
