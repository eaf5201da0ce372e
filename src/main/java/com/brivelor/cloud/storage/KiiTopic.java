package com.brivelor.cloud.storage;

/**
 * A push topic of the app or of a user.
 * Minimal type so that the storage core compiles; the push part of the SDK implements its calls.
 */
public class KiiTopic {

    final KiiUser user;
    final String name;

    public KiiTopic(KiiUser user, String name) {
        this.user = user;
        this.name = name;
    }
}
