/*
 * Holds one message as a serializable bean. It carries room and sender ids, several text parts,
 * media links, a place and contact details, list marks, an answer level, a server message type,
 * and several times and counts. Nothing is derived: each field has its own getter and setter, and
 * only the three clear methods reset several fields at once. Most strings start as "" so a fresh
 * message can be read without null checks. The exceptions are attachmentUrl, properties, category,
 * sender, tagMap, messageId and cloudObject, which start null. A message read from the backend can
 * carry its KiiObject and that object's URI.
 */
package me.pelrenia.android.model;

import com.brivelor.cloud.storage.KiiObject;

import java.io.Serializable;
import java.util.HashMap;

public class DataMessage implements Serializable {

    /**
     * Fixed at 1 so that serialized messages stay readable after compatible field changes; without
     * it, the runtime would derive an id from the class shape and any change to that shape would
     * alter it.
     */
    private static final long serialVersionUID = 1L;
    private String localPath = "";
    private String remoteUrl = "";
    private String roomId = "";
    private String senderId = "";
    private String title = "";
    private String body = "";
    private String imageUrl = "";
    private String videoUrl = "";
    private String audioUrl = "";
    /**
     * latitude and longitude have no initializer, so both are 0.0 until set, and an unset position
     * reads the same as a real zero coordinate.
     */
    private double latitude;
    private double longitude;
    private String location = "";
    private String address = "";
    private String phone = "";
    private String email = "";
    private String website = "";
    private String recipientName = "";
    /**
     * The read flag and readTime are independent: setRead leaves readTime alone and setReadTime
     * leaves read alone, so callers keep the two in step themselves.
     */
    private boolean read = false;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean starred = false;
    private String note = "";
    private String subject = "";
    private boolean urgent = false;
    /**
     * This is the only String field with an initializer that starts at null rather than "", and
     * clearMedia puts it back to null, so getAttachmentUrl needs a null check.
     */
    private String attachmentUrl = null;
    /**
     * Raw map held by reference: setProperties keeps the caller's map, not a copy, and
     * getProperties hands back that same object, so edits through either side show in both. Its
     * keys and values must be serializable for the message to serialize, and clearExtras sets it
     * back to null.
     */
    private HashMap properties = null;
    /**
     * Starts null and is set only by the full constructor and setCategory; none of the clear
     * methods touch it.
     */
    private ScheduleInvite category = null;
    private boolean pinned = false;
    private boolean liked = false;
    private boolean deleted = false;
    private String caption = "";
    /**
     * A message from the no-argument constructor counts as unanswered until setAnswerLevel or the
     * full constructor says otherwise.
     */
    private AnswerLevel answerLevel = AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered;
    /**
     * MessageType.fromServerType turns this default, HUGGDataMessageTypeMessage, into typeMessage.
     */
    private ServerMessageType messageType = ServerMessageType.HUGGDataMessageTypeMessage;
    /**
     * timestamp, readTime and updatedTime start at 0L; the full constructor sets all three, and no
     * method here fills any of them from a clock.
     */
    private long timestamp = 0L;
    private long readTime = 0L;
    private long updatedTime = 0L;
    /**
     * Starts false and is set by neither constructor, only by setSent.
     */
    private boolean sent = false;

    private String text = "";
    private String summary = "";
    private String extraInfo = "";
    private String description = "";
    private String keyword = "";
    private String comment = "";
    private String nickname = "";
    private int count = 0;
    private float rating = 0;
    private String alias = "";
    private String label = "";
    private String tag = "";
    private long expireTime = 0L;
    private long lastSeenTime = 0L;
    private int priority = 0;
    /**
     * flagged and selected have no initializer and start false; clearFlags resets both together.
     */
    private boolean flagged;
    private boolean selected;

    /**
     * Leaves every field at its initializer or the Java default. Deserialization runs neither this
     * constructor nor the field initializers; the fields take the values found in the stream.
     */
    public DataMessage() {}

    /**
     * Copies its nineteen arguments as given, nulls included, so passing null for text makes
     * getText return null instead of the "" default. Fields outside this list keep their
     * initializers: for example, phone stays "", sent stays false and attachmentUrl stays null.
     */
    public DataMessage(String roomId, String senderId, String title, String body, String imageUrl, HashMap properties, ScheduleInvite category,
                       boolean pinned, boolean liked, AnswerLevel answerLevel, ServerMessageType messageType, String text, String caption,
                       String remoteUrl, long readTime, long updatedTime, long timestamp, boolean flagged, boolean selected) {
        this.roomId = roomId;
        this.senderId = senderId;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.properties = properties;
        this.category = category;
        this.pinned = pinned;
        this.liked = liked;
        this.answerLevel = answerLevel;
        this.messageType = messageType;
        this.text = text;
        this.caption = caption;
        this.remoteUrl = remoteUrl;
        this.readTime = readTime;
        this.updatedTime = updatedTime;
        this.timestamp = timestamp;
        this.flagged = flagged;
        this.selected = selected;
    }

    /**
     * Returns the stored map itself, or null if setTagMap was never called; it is a separate map
     * from properties.
     */
    public HashMap getTagMap() {
        return tagMap;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCount() {
        return count;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Null until setSender is called, since sender has no initializer; it is kept apart from
     * senderId, and setting one leaves the other unchanged.
     */
    public String getSender() {
        return sender;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getNote() {
        return note;
    }

    public boolean isStarred() {
        return starred;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSubject() {
        return subject;
    }

    public String getAlias() {
        return alias;
    }

    public String getLabel() {
        return label;
    }

    public float getRating() {
        return rating;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isRead() {
        return read;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setProperties(HashMap properties) {
        this.properties = properties;
    }

    public void setAnswerLevel(AnswerLevel answerLevel) {
        this.answerLevel = answerLevel;
    }

    public void setMessageType(ServerMessageType messageType) {
        this.messageType = messageType;
    }

    public void setCategory(ScheduleInvite category) {
        this.category = category;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Keeps the caller's map by reference, so later changes to that map show through getTagMap.
     */
    public void setTagMap(HashMap tagMap) {
        this.tagMap = tagMap;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getBody() {
        return body;
    }

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Changes only the flag; nothing in this class clears or hides other fields when a message is
     * marked deleted.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public HashMap getProperties() {
        return properties;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ScheduleInvite getCategory() {
        return category;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLiked() {
        return liked;
    }

    public AnswerLevel getAnswerLevel() {
        return answerLevel;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ServerMessageType getMessageType() {
        return messageType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public String getText() {
        return text;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getCaption() {
        return caption;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDescription() {
        return description;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getComment() {
        return comment;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Drops the device-local path and the video, audio and attachment references; the image stays.
     */
    public void clearMedia() {
        // The media strings go back to "" rather than null, so later reads need no null check;
        // imageUrl, remoteUrl and caption keep their values.
        localPath = "";
        videoUrl = "";
        audioUrl = "";
        // This field alone goes back to null, matching its initial value rather than the "" used
        // above.
        attachmentUrl = null;
    }

    /**
     * Clears the list marks (flagged, selected).
     */
    public void clearFlags() {
        // Only these two marks reset; starred, pinned, liked, read and urgent keep their values.
        flagged = false;
        selected = false;
    }

    /**
     * Drops the extra info and the properties map.
     */
    public void clearExtras() {
        // extraInfo returns to "" but properties returns to null, so getProperties needs a null
        // check afterwards; tagMap is left as it was.
        extraInfo = "";
        properties = null;
    }



    /**
     * Declared apart from the other fields; since it has no initializer, its position changes
     * nothing about how it starts.
     */
    private String sender;

    /**
     * Separate from properties; null until setTagMap.
     */
    private HashMap tagMap;

    /**
     * The URI of the message's object, set where messages are read from the backend. It stays null
     * for rows made on the device, such as the clip hint, which have no object to refresh.
     */
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * A public, non-transient field, so it is written out with the rest of the message when
     * serialized, and a non-null value must itself be serializable. Neither constructor sets it.
     */
    public KiiObject cloudObject;
}
