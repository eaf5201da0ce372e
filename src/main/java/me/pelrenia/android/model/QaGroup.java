/*
 * Holds a titled group of items with a subtitle, a URL, and created and updated times, as a plain
 * bean with no logic.
 */
package me.pelrenia.android.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Elements of
 * items must be Serializable for a QaGroup to serialize.
 */
public class QaGroup implements Serializable {
    private String title, subtitle, url;
    private ArrayList items;
    private long createdTime, updatedTime;

    /**
     * Stores the items list itself, not a copy, so the caller and the group share it, and changes
     * made through getItems show in both.
     */
    public QaGroup(String title, String subtitle, String url, ArrayList items, long createdTime, long updatedTime) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.items = items;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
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

    /**
     * Replacing the items leaves updatedTime unchanged; callers set that time themselves if it
     * should follow.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    public String getUrl() {
        return url;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
