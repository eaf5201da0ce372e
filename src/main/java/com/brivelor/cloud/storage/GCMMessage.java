package com.brivelor.cloud.storage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GCM specific object which specific message format for GCM.
 */
public class GCMMessage {

    private JSONObject parent;
    private KiiPushMessage.Data data;

    /**
     * The argument order here is (data, parent), the reverse of APNSMessage's constructor.
     */
    GCMMessage(KiiPushMessage.Data data, JSONObject parent) {
        this.data = data;
        this.parent = parent;
    }

    /**
     * Create GCM builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Get the JSON object representing the GCM specific filed.
     * @return the json oject representing the GCM specific filed.
     */
    public JSONObject toJSON() {
        try {
            // Copy via string so putting "data" does not change the builder's shared parent. The
            // builder keeps that parent and can still change it after build().
            JSONObject json =  new JSONObject(parent.toString());
            if(data != null) {
                json.put("data", data.toJSONObject());
            }
            return json;
        } catch (JSONException e) {
            // Impossible exception
            throw new RuntimeException("Unexpected error.", e);
        }
    }

    /**
     * Get the string presentation of the json object.
     */
    public String toString() {
        return this.toJSON().toString();
    }

    /**
     * Builder object befor building the GCMMessage object.
     */
    public static class Builder {
        /**
         * Package-private, so other classes in this package can reach the builder's state
         * directly.
         */
        JSONObject parent;
        KiiPushMessage.Data data;

        Builder() {
            parent = new JSONObject();
            try {
                // Messages are enabled unless enable(false) is called.
                parent.put("enabled", true);
            } catch (JSONException e) {
                // Impossible exception
                throw new RuntimeException("Unexpected error!", e);
            }
        }

        /**
         * Generate a new GCM object with the property which is checked.
         * @return new instace of the GCM specific Object.
         */
        public GCMMessage build() {
            return new GCMMessage(data, parent);
        }

        /**
         * Set the "delayWhileIdle" field.
         * @param delayWhileIdle
         */
        public Builder delayWhileIdle(boolean delayWhileIdle) {
            try {
                parent.put("delayWhileIdle", delayWhileIdle);
                return this;
            } catch (JSONException e) {
                throw new RuntimeException("Unexpected error!", e);
            }
        }
        /**
         * Set whether the GCM message is enabled.
         */
        public Builder enable(boolean enable) {
            try {
                parent.put("enabled", enable);
                return this;
            } catch (JSONException e) {
                throw new RuntimeException("Unexpected error!", e);
            }
        }
        /**
         * Set collapse key.
         */
        public Builder withCollapseKey(String collapseKey ) {
            try {
                // Under org.json, a null value removes the key rather than storing null.
                parent.put("collapseKey", collapseKey );
                return this;
            } catch (JSONException e) {
                throw new RuntimeException("Unexpected error!", e);
            }
        }

        /**
         * Set the data object of the message.
         */
        public Builder withData(KiiPushMessage.Data data) {
            // Null is allowed and means toJSON emits no "data" key.
            this.data = data;
            return this;
        }

        /**
         * Set the "restrictedPackageName" field.
         * @param restrictedPackageName
         */
        public Builder withRestrictedPackageName(String restrictedPackageName) {
            try {
                parent.put("restrictedPackageName", restrictedPackageName);
                return this;
            } catch (JSONException e) {
                throw new RuntimeException("Unexpected error!", e);
            }
        }

        /**
         * Integer representing the message time to live.
         * @param seconds
         */
        public Builder withTimeToLive(int seconds) {
            try {
                // Stored as given. Negative or very large values are not checked here.
                parent.put("timeToLive", seconds);
                return this;
            } catch (JSONException e) {
                throw new RuntimeException("Unexpected error!", e);
            }
        }
    }
}
