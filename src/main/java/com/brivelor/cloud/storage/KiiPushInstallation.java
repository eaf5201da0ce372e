package com.brivelor.cloud.storage;

import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The push installation of this device for the current user.
 */
public class KiiPushInstallation {

    KiiPushInstallation() {
    }

    /**
     * Registers the device's push registration id for the current user, so that messages to the
     * user's topics and subscribed buckets reach this device.
     */
    public void install(String registrationId) throws AppException, IOException {
        Utils.checkInitialize(true);
        if (registrationId == null || registrationId.length() == 0) {
            throw new IllegalArgumentException("Registration id is empty.");
        }
        JSONObject body = new JSONObject();
        try {
            body.put("installationRegistrationID", registrationId);
            body.put("deviceType", "ANDROID");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(KiiUser.appUrl(), "installations"), null,
                body);
    }
}
