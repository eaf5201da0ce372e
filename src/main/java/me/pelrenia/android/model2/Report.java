/*
 * Keeps a report's descriptive text (label, description, caption, kind, tag), where it comes from
 * and where it goes (source, target, origin, region, locale), a checksum and key, counters and
 * timing (count, retries, delay, lastRun), a stats string, two Trigger objects and a set of state
 * flags. Each accessor reads or writes one field with no checks, so nothing here moves a report
 * between states or keeps the flags consistent, and callers must do that themselves. These fields
 * are added to BaseModel's name and timestamps, and the whole object goes through Java
 * serialization.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Report extends BaseModel implements Serializable {

    /**
     * Keep this constant fixed, so that Report data serialized earlier still deserializes.
     */
    private static final long serialVersionUID = -7646134573155647430L;

    private String label            = "";
    private String description      = "";
    /**
     * count, delay and lastRun start at 0 and are stored as given, so nothing increments count or
     * records lastRun automatically.
     */
    private int count               = 0;
    private long delay              = 0L;
    /**
     * Stats are held as one piece of text whose default lists times and timestamp at 0. This class
     * never parses or updates that text, and setStats replaces the whole string.
     */
    private String stats            = "{times:0, timestamp:0}";
    /**
     * enabled is separate from the active and paused flags below, and setting it changes none of
     * them.
     */
    private boolean enabled         = false;
    /**
     * Each report builds its own primary and secondary Trigger and passes itself to both, so
     * reports never share these default triggers. setPrimary and setSecondary store whatever they
     * are given, null included.
     */
    private Trigger primary         = new Trigger(this);
    private Trigger secondary       = new Trigger(this);
    private String tag              = "";
    private long lastRun            = 0L;
    private String caption          = "";
    private String kind             = "";
    private String source           = "";
    private String target           = "";
    private String origin           = "";
    private String checksum         = "";
    private String region           = "";
    private String locale           = "";
    /**
     * These ten flags all start false and are independent, so pairs such as active and paused, or
     * deleted and verified, can both be true at once, because every setter changes only its own
     * flag.
     */
    private boolean active          = false;
    private boolean paused          = false;
    private boolean failed          = false;
    private boolean ready           = false;
    private boolean locked          = false;
    private boolean hidden          = false;
    private boolean archived        = false;
    private boolean deleted         = false;
    private boolean verified        = false;
    private boolean expired         = false;
    /**
     * retries and key have no initializer, so retries reads 0 and key reads null until they are
     * set, while the other strings start as literals.
     */
    private int retries;
    private String key;

    public boolean getArchived() {
        return archived;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public boolean getVerified() {
        return verified;
    }

    public boolean getExpired() {
        return expired;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrimary(Trigger primary) {
        this.primary = primary;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setLastRun(long lastRun) {
        this.lastRun = lastRun;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSecondary(Trigger secondary) {
        this.secondary = secondary;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getCount() {
        return count;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public long getDelay() {
        return delay;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getStats() {
        return stats;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Trigger getPrimary() {
        return primary;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public Trigger getSecondary() {
        return secondary;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getTag() {
        return tag;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getLastRun() {
        return lastRun;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getCaption() {
        return caption;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getKind() {
        return kind;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSource() {
        return source;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTarget() {
        return target;
    }

    public String getOrigin() {
        return origin;
    }

    public int getRetries() {
        return retries;
    }

    public String getKey() {
        return key;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getRegion() {
        return region;
    }

    public String getLocale() {
        return locale;
    }

    public boolean getActive() {
        return active;
    }

    public boolean getPaused() {
        return paused;
    }

    public boolean getFailed() {
        return failed;
    }

    public boolean getReady() {
        return ready;
    }

    public boolean getLocked() {
        return locked;
    }

    public boolean getHidden() {
        return hidden;
    }

}
