package com.brivelor.cloud.storage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APNS specific object which specific message format for APNS.
 */
public class APNSMessage {
    private JSONObject parent;
    private KiiPushMessage.Data data;
    private JSONObject alert;

    /**
     * Stores the builder's objects by reference, not copies. Builder calls made after build()
     * still change what this message serializes.
     */
    APNSMessage(JSONObject parent, KiiPushMessage.Data data, JSONObject alert) {
        this.parent = parent;
        this.data = data;
        this.alert = alert;
    }

    /**
     * Create a builder object for APNS specific object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Get a json representation of APNS specific object which is includes
     * fields and setting passed by the builder.
     * @return Json representation of APNS specific object.
     */
    public JSONObject toJSON() {
        try {
            // Deep copy through a string round trip, so adding "data" and "alert" below never
            // touches the parent object the builder still holds.
            JSONObject json =  new JSONObject(parent.toString());
            // Data is serialized at every toJSON call, so later changes to the data object show up
            // here.
            if(data != null) {
                json.put("data", data.toJSONObject());
            }

            // An alert with no fields is left out entirely. The builder always creates alert, so
            // it is never null on that path.
            if(alert.length() > 0) {
                json.put("alert", alert);
            }
            return json;
        } catch (JSONException e) {
            // Impossible exception
            throw new RuntimeException("Unexpected error.", e);
        }
    }

    /**
     * Get a json string representation of APNS specific object
     */
    public String toString() {
        return this.toJSON().toString();
    }

    /**
     * Parent holds the top-level keys (enabled, badge, sound). Alert holds the alert sub-keys and
     * is attached only in toJSON.
     */
    public static class Builder {
        /** Parent json object */
        private JSONObject parent;
        /** Data object */
        private KiiPushMessage.Data data;
        /** "Alert" json object of the parent */
        private JSONObject alert;

        Builder() {
            parent = new JSONObject();
            alert = new JSONObject();
            try {
                // Messages are enabled unless enable(false) is called.
                parent.put("enabled", true);
            } catch (JSONException e) {
                // Impossible exception
                throw new RuntimeException("Unexpected error!", e);
            }
        }

        /**
         * Create a APNS specific object which includes fields and settings
         * passed by this builder.
         * @return APNS specific object
         */
        public APNSMessage build() {
            return new APNSMessage(parent, data, alert);
        }

        /**
         * Set whether the APNS message is enabled.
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
         * Set the "actionLocKey" field of the alert.
         */
        public Builder withAlertActionLocKey(String actionLocKey) {
            try {
                // Under org.json, put with a null value removes the key. Passing null therefore
                // clears a previously set field, and clearing every alert field drops "alert" from
                // the output.
                alert.put("actionLocKey", actionLocKey);
                return this;
            } catch (JSONException e) {
                // Impossible exception
                throw new RuntimeException("Unexpected error.", e);
            }
        }

        /**
         * Set the "body" field of the alert.
         */
        public Builder withAlertBody(String body) {
            try {
                alert.put("body", body);
                return this;
            } catch (JSONException e) {
                // Impossible exception
                throw new RuntimeException("Unexpected error.", e);
            }
        }

        /**
         * Set the "launchImage" field of the alert.
         */
        public Builder withAlertLaunchImage(String launchImage) {
            try {
                alert.put("launchImage", launchImage);
                return this;
            } catch (JSONException e) {
                // Impossible exception
                throw new RuntimeException("Unexpected error.", e);
            }
        }

        /**
         * Set the "locArgs" field of the alert. Must not be null or empty.
         */
        public Builder withAlertLocArgs(String[] locArgs) {
            // Only the array itself is checked. Its elements are copied as given, in order; for
            // example {"a", "b"} becomes ["a","b"].
            if(locArgs == null || locArgs.length == 0) {
                throw new IllegalArgumentException("LocArgs can not be null"
                    + " or empty.");
            }

            try {
                JSONArray locArgsA = new JSONArray();
                for(String arg : locArgs) {
                    locArgsA.put(arg);
                }

                alert.put("locArgs", locArgsA);
                return this;
            } catch (JSONException e) {
                // Impossible exception.
                throw new RuntimeException("Unexpected error.", e);
            }
        }

        /**
         * Set the "locKey" field of the alert.
         */
        public Builder withAlertLocKey(String locKey) {
            try {
                alert.put("locKey", locKey);
                return this;
            } catch (JSONException e) {
                // Impossible exception.
                throw new RuntimeException("Unexpected error.", e);
            }
        }

        /**
         * Set the badge number.
         */
        public Builder withBadge(int badge) {
            try {
                // Any int is stored as given, with no range check.
                parent.put("badge", badge);
                return this;
            } catch (JSONException e) {
                // Impossible exception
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
         * Set the sound.
         */
        public Builder withSound(String sound) {
            try {
                parent.put("sound", sound);
                return this;
            } catch (JSONException e) {
                // Impossible exception
                throw new RuntimeException("Unexpected error!", e);
            }
        }
    }

}
