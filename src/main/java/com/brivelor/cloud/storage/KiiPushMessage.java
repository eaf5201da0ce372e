package com.brivelor.cloud.storage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message sent to a topic: its data, the platform sections (the APNS one when given) and which
 * of the fields Kii Cloud adds (sender, app id, topic, time, origin, object scope) are sent along.
 * Build it with buildWith(data).
 */
public class KiiPushMessage {

    /**
     * The key-value data of a message, which reaches the devices as the message's extras.
     */
    public static class Data {

        private final JSONObject json = new JSONObject();

        public Data() {
        }

        /**
         * @return a copy of the data.
         */
        public JSONObject toJSONObject() {
            try {
                return new JSONObject(json.toString());
            } catch (JSONException e) {
                throw new RuntimeException("Unexpected error.", e);
            }
        }
    }

    public static class Builder {

        private final Data data;
        private APNSMessage apns;
        private final JSONObject flags = new JSONObject();

        Builder(Data data) {
            this.data = data;
            // Every field Kii Cloud adds is sent unless turned off.
            for (String flag : new String[] { "sendSender", "sendAppID", "sendTopicID", "sendWhen", "sendOrigin",
                    "sendObjectScope" }) {
                flag(flag, true);
            }
        }

        public Builder withAPNSMessage(APNSMessage apns) {
            this.apns = apns;
            return this;
        }

        public Builder sendSender(boolean send) {
            return flag("sendSender", send);
        }

        public Builder sendAppID(boolean send) {
            return flag("sendAppID", send);
        }

        public Builder sendTopicId(boolean send) {
            return flag("sendTopicID", send);
        }

        public Builder sendWhen(boolean send) {
            return flag("sendWhen", send);
        }

        public Builder sendOrigin(boolean send) {
            return flag("sendOrigin", send);
        }

        public Builder sendObjectScope(boolean send) {
            return flag("sendObjectScope", send);
        }

        private Builder flag(String name, boolean send) {
            try {
                flags.put(name, send);
            } catch (JSONException e) {
                throw new RuntimeException("Unexpected error.", e);
            }
            return this;
        }

        public KiiPushMessage build() {
            return new KiiPushMessage(data, apns, flags);
        }
    }

    private final Data data;
    private final APNSMessage apns;
    private final JSONObject flags;

    private KiiPushMessage(Data data, APNSMessage apns, JSONObject flags) {
        this.data = data;
        this.apns = apns;
        this.flags = flags;
    }

    /**
     * @param data the data of the message; must not be null.
     */
    public static Builder buildWith(Data data) {
        if (data == null) {
            throw new IllegalArgumentException("Data is null.");
        }
        return new Builder(data);
    }

    /**
     * @return the request body that sends this message.
     */
    JSONObject toJSON() {
        try {
            JSONObject json = new JSONObject(flags.toString());
            json.put("data", data.toJSONObject());
            if (apns != null) {
                json.put("apns", apns.toJSON());
            }
            return json;
        } catch (JSONException e) {
            throw new RuntimeException("Unexpected error.", e);
        }
    }
}
