package com.brivelor.cloud.storage;

import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.utils.Utils;

import java.io.IOException;

/**
 * The push subscriptions of a user: to topics, and to buckets, whose object changes are pushed to
 * the subscribed users' devices.
 */
public class KiiPushSubscription {

    private final KiiUser user;

    KiiPushSubscription(KiiUser user) {
        this.user = user;
    }

    /**
     * Subscribes the user to the topic; ConflictException when already subscribed.
     */
    public void subscribe(KiiTopic topic) throws AppException, IOException {
        Utils.checkInitialize(true);
        KiiCloudEngine.request(KiiCloudEngine.PUT, subscriptionUrl(topic.url()), null, null);
    }

    /**
     * @return whether the user is subscribed to the topic.
     * @throws NotFoundException when the topic does not exist.
     */
    public boolean isSubscribed(KiiTopic topic) throws AppException, IOException {
        Utils.checkInitialize(true);
        try {
            KiiCloudEngine.request(KiiCloudEngine.GET, subscriptionUrl(topic.url()), null, null);
            return true;
        } catch (NotFoundException e) {
            if ("PUSH_SUBSCRIPTION_NOT_FOUND".equals(e.getError())) {
                return false;
            }
            throw e;
        }
    }

    /**
     * Subscribes the user to the changes of the bucket's objects; ConflictException when already
     * subscribed.
     */
    public void subscribeBucket(KiiBucket bucket) throws AppException, IOException {
        Utils.checkInitialize(true);
        KiiCloudEngine.request(KiiCloudEngine.PUT,
                subscriptionUrl(Utils.path(bucket.url(), "filters", "all")), null, null);
    }

    private String subscriptionUrl(String resourceUrl) {
        return Utils.path(resourceUrl, "push", "subscriptions", "users", user.getId());
    }
}
