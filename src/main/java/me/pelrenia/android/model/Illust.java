/*
 * Holds one serializable record made of four strings, four long time values and an int count. The
 * constructor fills every field, and each setter later replaces exactly one field. No method reads
 * one field to derive or adjust another, so keeping the values consistent is up to the caller.
 */
package me.pelrenia.android.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Changing
 * fields makes previously serialized instances unreadable.
 */
public class Illust implements Serializable {
    private String title, place, description, imageUrl;
    /**
     * The four times are raw longs that are never converted here, and no setter touches
     * updatedTime, so a caller that edits a field must call setUpdatedTime itself.
     */
    private long startTime, endTime, createdTime, updatedTime;
    private int count;

    /**
     * Argument order differs from field order, with count placed between endTime and createdTime.
     * Nothing checks that endTime follows startTime or that count is non-negative.
     */
    public Illust(String title, String place, String description, String imageUrl, long startTime, long endTime, int count, long createdTime, long updatedTime) {
        // Null is accepted for each of the four strings and is returned unchanged by the getters.
        this.title = title;
        this.place = place;
        this.description = description;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Any int is stored, including zero or a negative value.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlace() {
        return place;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDescription() {
        return description;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCount() {
        return count;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }
}
