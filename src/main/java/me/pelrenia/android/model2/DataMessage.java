/*
 * Carries one data message: its identifiers, routing fields (sender, token, topic, package,
 * collapse key), delivery options such as urgency, time to live, idle delay and dry run, error
 * details, display texts, and JSON payloads for tags, data and notification. Each setter writes
 * exactly one field and each getter returns that field unchanged, so no method derives one value
 * from another. Together with BaseModel's name and timestamps, the object goes through Java
 * serialization.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import me.pelrenia.android.message.type.DataMessageType;

@SuppressWarnings("unused")
public class DataMessage extends BaseModel implements Serializable {
    /**
     * Keep this constant unchanged, because a different serialVersionUID makes Java refuse to read
     * DataMessage objects serialized before the change.
     */
    private static final long serialVersionUID = -6979737788898599557L;

    private String messageId                = "";
    private String collapseKey              = "";
    /**
     * Defaults to DataMessageTypeMessage rather than null, so getMessageType returns a value even
     * if setMessageType is never called, although the setter will store null if it is given null.
     */
    private DataMessageType messageType     = DataMessageType.DataMessageTypeMessage;
    /**
     * urgent, delayWhileIdle, dryRun, ackRequested and redundant all start false and are
     * independent, because each setter changes only its own flag.
     */
    private boolean urgent                  = false;
    private String sender                   = "";
    private String category                 = "";
    private String token                    = "";
    private String packageName              = "";
    /**
     * tags, data and notification start as null, unlike the string fields, so code that reads them
     * must check for null before calling into them.
     */
    private JSONArray tags                  = null;
    private JSONObject data                 = null;
    private String signature                = "";
    private boolean delayWhileIdle          = false;
    private String restrictedPackage        = "";
    private boolean dryRun                  = false;
    private boolean ackRequested            = false;
    /**
     * Time to live is the only numeric field here and starts at 1, and setTtl stores any long,
     * including zero or a negative number, without checks.
     */
    private long ttl                        = 1L;
    private String topic                    = "";
    private String errorCode                = "";
    private String reason                   = "";
    private String senderName               = "";
    private boolean redundant               = false;
    private String encoding                 = "";
    private String locale                   = "";
    private String payloadType              = "";
    private String origin                   = "";
    private String batchId                  = "";
    private String batchName                = "";
    /**
     * The notification JSON and the title, subtitle, bodyText, imageUrl and actionUrl strings are
     * stored separately, and setting one side never updates the other, so a caller that fills both
     * must keep them consistent.
     */
    private JSONObject notification         = null;
    private String title                    = "";
    private String subtitle                 = "";
    private String bodyText                 = "";
    private String imageUrl                 = "";
    private String actionUrl                = "";

    public String getBatchName() {
        return batchName;
    }

    public JSONObject getNotification() {
        return notification;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Keeps the caller's JSONArray reference, so edits made to that array afterwards are visible
     * through getTags.
     */
    public void setTags(JSONArray tags) {
        this.tags = tags;
    }

    /**
     * Keeps the caller's JSONObject reference, so edits made to that object afterwards are visible
     * through getData.
     */
    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setMessageType(DataMessageType messageType) {
        this.messageType = messageType;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    /**
     * The object is stored as given, and the separate title and text fields are not filled from
     * it.
     */
    public void setNotification(JSONObject notification) {
        this.notification = notification;
    }

    public void setCollapseKey(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    public void setDelayWhileIdle(boolean delayWhileIdle) {
        this.delayWhileIdle = delayWhileIdle;
    }

    public DataMessageType getMessageType() {
        return messageType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAckRequested(boolean ackRequested) {
        this.ackRequested = ackRequested;
    }

    public boolean getUrgent() {
        return urgent;
    }

    public String getSender() {
        return sender;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRedundant(boolean redundant) {
        this.redundant = redundant;
    }

    public String getCategory() {
        return category;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getToken() {
        return token;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setRestrictedPackage(String restrictedPackage) {
        this.restrictedPackage = restrictedPackage;
    }

    public JSONArray getTags() {
        return tags;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public JSONObject getData() {
        return data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSignature() {
        return signature;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * This is the only boolean getter here that uses the is prefix instead of get, so code that
     * finds accessors by name must use isDelayWhileIdle for this field.
     */
    public boolean isDelayWhileIdle() {
        return delayWhileIdle;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRestrictedPackage() {
        return restrictedPackage;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public boolean getDryRun() {
        return dryRun;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean getAckRequested() {
        return ackRequested;
    }

    public void setPayloadType(String payloadType) {
        this.payloadType = payloadType;
    }

    public long getTtl() {
        return ttl;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getTopic() {
        return topic;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getReason() {
        return reason;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean getRedundant() {
        return redundant;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocale() {
        return locale;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public String getOrigin() {
        return origin;
    }

    public String getBatchId() {
        return batchId;
    }

}
