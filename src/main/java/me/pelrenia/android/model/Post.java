/*
 * Holds one post as a plain serializable bean: title, author, creation and update times, published
 * and pinned flags, body text, image, thumbnail and link URLs, an extra string, and view and like
 * counts. Every field is set by the constructor and has its own getter and setter; nothing is
 * derived or checked.
 */
package me.pelrenia.android.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * changing a field changes that id, and streams written before then fail to deserialize.
 */
public class Post implements Serializable {
    private String title, author;
    private long createdTime, updatedTime;
    private boolean published;
    private String body, imageUrl, thumbUrl, linkUrl;
    private boolean pinned;
    private String extra;
    private long viewCount;
    private long likeCount;

    /**
     * Arguments are taken by position, and several neighbours share a type: the two times, the
     * four strings from body to linkUrl, and the two counts. Swapped arguments therefore compile
     * and land in the wrong fields. No argument is checked, and nulls are kept as given.
     */
    public Post(String title, String author, long createdTime, long updatedTime, boolean published, String body, String imageUrl, String thumbUrl, String linkUrl, boolean pinned, String extra, long viewCount, long likeCount) {
        this.title = title;
        this.author = author;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.published = published;
        this.body = body;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.linkUrl = linkUrl;
        this.pinned = pinned;
        this.extra = extra;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
    }

    public String getTitle() {
        return title;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getAuthor() {
        return author;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Counts are replaced, not added to: to raise viewCount, a caller reads it, adds to it and
     * sets the sum back.
     */
    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isPublished() {
        return published;
    }

    public String getBody() {
        return body;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getExtra() {
        return extra;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getLikeCount() {
        return likeCount;
    }
}
