/*
 * Holds one article's headline, summary, link, author, expiry time and pinned and read flags,
 * together with the name and timestamps it inherits from BaseModel, so the whole object can go
 * through Java serialization. Each getter and setter reads or writes one field, with no checks and
 * no values derived from other fields.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Article extends BaseModel implements Serializable {

    /**
     * Keep this value fixed, because a changed serialVersionUID makes Java reject earlier
     * serialized Article data with InvalidClassException.
     */
    private static final long serialVersionUID = -970742800845416670L;

    private String headline = "";
    private String summary  = "";
    private String url      = "";
    /**
     * Starts at 0, and nothing here compares it with the clock, so callers decide when an article
     * has expired.
     */
    private long expiresAt  = 0L;
    private String author   = "";
    private boolean pinned  = false;
    private boolean read    = false;

    public String getHeadline() {
        return headline;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public boolean getPinned() {
        return pinned;
    }

    public boolean getRead() {
        return read;
    }

}
