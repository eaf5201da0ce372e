/*
 * Describes one notification: its texts (title, body, summary, subtitle, ticker), presentation
 * settings (channel, category, icon, sound, color, priority, tag, scale), behaviour flags, a start
 * and end time with a timeout, three JSON objects for data, extras and payload, and two Retry
 * objects. Each accessor reads or writes a single field with no checks or derived values. These
 * fields are added to BaseModel's name and timestamps, and the whole object goes through Java
 * serialization.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class Notification2 extends BaseModel implements Serializable {

    /**
     * Keep this constant fixed, so that Notification2 data serialized earlier can still be read
     * back.
     */
    private static final long serialVersionUID = 3412133311467678957L;

    private String title            = "";
    private String body             = "";
    private String url              = "";
    private String summary          = "";
    /**
     * data, extras and payload start as null, and their setters keep the caller's reference, so
     * later edits to those objects show through the getters.
     */
    private JSONObject data         = null;
    private JSONObject extras       = null;
    private String sender           = "";
    private String channel          = "";
    private String category         = "";
    private String icon             = "";
    private JSONObject payload      = null;
    private String sound            = "";
    private String color            = "";
    private String priority         = "";
    /**
     * The boolean flags all start false and are independent. For example, silent and ongoing can
     * both be true, because no setter touches any other flag.
     */
    private boolean silent          = false;
    private boolean ongoing         = false;
    private String ticker           = "";
    private String subtitle         = "";
    /**
     * Each new notification builds its own primary and secondary Retry and passes itself to both,
     * so two instances never share these default Retry objects.
     */
    private Retry primary           = new Retry(this);
    private Retry secondary         = new Retry(this);
    private String tag              = "";
    private boolean dismissable     = false;
    /**
     * timeout, startTime and endTime start at 0 and are stored as given, so nothing here checks
     * that endTime comes after startTime or that timeout is positive.
     */
    private long timeout            = 0L;
    /**
     * scale starts at 0.0f and is stored without any range check.
     */
    private float scale             = 0.0f;
    private boolean visible         = false;
    private long startTime          = 0L;
    private long endTime            = 0L;

    public long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the whole Retry and stores whatever it is given, null included, no matter which
     * notification that Retry was built with; setSecondary works the same way.
     */
    public void setPrimary(Retry primary) {
        this.primary = primary;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getBody() {
        return body;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSecondary(Retry secondary) {
        this.secondary = secondary;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public String getUrl() {
        return url;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public JSONObject getData() {
        return data;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSender() {
        return sender;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChannel() {
        return channel;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getIcon() {
        return icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSound() {
        return sound;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getColor() {
        return color;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPriority() {
        return priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean getSilent() {
        return silent;
    }

    public boolean getOngoing() {
        return ongoing;
    }

    public String getTicker() {
        return ticker;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Retry getPrimary() {
        return primary;
    }

    public Retry getSecondary() {
        return secondary;
    }

    public String getTag() {
        return tag;
    }

    public boolean getDismissable() {
        return dismissable;
    }

    public long getTimeout() {
        return timeout;
    }

    public float getScale() {
        return scale;
    }

    public boolean getVisible() {
        return visible;
    }

    public long getStartTime() {
        return startTime;
    }

}
