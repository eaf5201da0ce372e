/*
 * Each of the three methods below is empty, so a subclass overrides only the results it handles
 * and the others are ignored.
 */
package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.social.KiiSocialConnect.SocialNetwork;

/**
 * Receives the results of social network login, link and unlink.
 */
public abstract class SocialNetworkCallback {

    /**
     * Both user and exception arrive as the caller passes them; nothing here checks either.
     */
    public void onLoginCompleted(SocialNetwork network, KiiUser user, Exception exception) {
    }

    public void onLinkCompleted(SocialNetwork network, KiiUser user, Exception exception) {
    }

    public void onUnlinkCompleted(SocialNetwork network, KiiUser user, Exception exception) {
    }
}
