/*
 * Groups a title, subject, owner and region with a JSON array of items, on top of BaseModel's name
 * and timestamps.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

import org.json.JSONArray;

public class ClipGroup extends BaseModel implements Serializable {

    private static final long serialVersionUID = -3318100225219459024L;

    /**
     * These fields have no initializers, so each one stays null until its setter runs, and callers
     * must handle null from every getter.
     */
    private String title;
    private String subject;
    private JSONArray items;
    private String owner;
    private String region;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's array reference as it is, so later changes to that array show through
     * getItems.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public JSONArray getItems() {
        return items;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

}
