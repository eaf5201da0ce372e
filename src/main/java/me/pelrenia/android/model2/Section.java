/*
 * Pairs a label and text content with a JSON array of entries, on top of BaseModel's name and
 * timestamps.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

import org.json.JSONArray;

public class Section extends BaseModel implements Serializable {

    private static final long serialVersionUID = -4753763303561344173L;

    /**
     * These fields have no initializers, so each getter returns null until its matching setter
     * runs, and the entries array is kept by reference.
     */
    private String label;
    private String content;
    private JSONArray entries;

    public String getLabel() {
        return label;
    }

    public void setEntries(JSONArray entries) {
        this.entries = entries;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JSONArray getEntries() {
        return entries;
    }

}
