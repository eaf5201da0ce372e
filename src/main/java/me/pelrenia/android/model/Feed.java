/*
 * Holds a feed as a serializable bean: title, author, tag list, read flag, URL, start and end
 * times and a list of items, with no logic of its own.
 */
package me.pelrenia.android.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Feed implements Serializable {
    private String title;
    private String author;
    private ArrayList tags;
    private boolean read;
    private String url;
    private long startTime, endTime;
    private ArrayList items;

    /**
     * Sets every field except items, which stays null until setItems is called.
     */
    public Feed(String title, String author, ArrayList tags, boolean read, String url, long startTime, long endTime) {
        this.title = title;
        this.author = author;
        this.tags = tags;
        this.read = read;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's list by reference, so changes to it later show in getTags.
     */
    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getAuthor() {
        return author;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * Hands back the raw tags list typed as TypedLabel without any check, so the lists given to
     * the constructor and to setTags must hold only TypedLabel; another element fails with
     * ClassCastException only where it is read as one.
     */
    public ArrayList<TypedLabel> getTags() {
        return tags;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRead() {
        return read;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public ArrayList getItems() {
        return items;
    }
}
