package com.brivelor.cloud.storage;

import com.brivelor.cloud.storage.engine.ApiResponse;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * A push topic of the app, of a group or of a user. Messages sent to it reach the devices of the
 * users subscribed to it.
 */
public class KiiTopic {

    /** "" for the app, "groups/{id}" or "users/{id}". */
    final String scopePath;
    final String name;

    /**
     * @param user the user whose topic it is, or null for a topic of the app.
     * @param name the name of the topic.
     */
    public KiiTopic(KiiUser user, String name) {
        this(user == null ? "" : "users/" + user.getId(), name);
    }

    private KiiTopic(String scopePath, String name) {
        if (name == null || !Utils.validateKey(name)) {
            throw new IllegalArgumentException("Invalid topic name: " + name);
        }
        this.scopePath = scopePath;
        this.name = name;
    }

    static KiiTopic inScope(String scopePath, String name) {
        return new KiiTopic(scopePath, name);
    }

    /**
     * Creates the topic in Kii Cloud; ConflictException when it exists.
     */
    public void save() throws AppException, IOException {
        Utils.checkInitialize(true);
        KiiCloudEngine.request(KiiCloudEngine.PUT, url(), null, null);
    }

    /**
     * Sends the message to the devices of the users subscribed to this topic.
     *
     * @return the id Kii Cloud gave the message.
     */
    public String sendMessage(KiiPushMessage message) throws AppException, IOException {
        Utils.checkInitialize(true);
        if (message == null) {
            throw new IllegalArgumentException("Message is null.");
        }
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(url(), "push", "messages"),
                "application/vnd.kii.SendPushMessageRequest+json", message.toJSON());
        try {
            return new JSONObject(response.body).optString("pushMessageID", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @return the REST URL of this topic.
     */
    String url() {
        return Utils.path(KiiUser.appUrl(), scopePath, "topics", name);
    }
}
