/*
 * Serializable holder for one anniversary schedule entry, with a getter and a setter for every
 * field and no checks on any value.
 */
package me.pelrenia.android.model;

import java.io.Serializable;

public class Anniversary implements Serializable
{
    private String name;
    private String label;
    private long created;
    private long updated;
    private long start;
    private long end;
    private String note;
    private String tag;

    /**
     * Arguments run name, label, note, tag, then created, updated, start, end; the four longs
     * share a type, so mixing up their order compiles without complaint.
     */
    public Anniversary(String name, String label, String note, String tag, long created, long updated, long start, long end) {
        this.name = name;
        this.label = label;
        this.note = note;
        this.tag = tag;
        this.start = start;
        this.end = end;
        this.created = created;
        this.updated = updated;
    }

    public long getStart() {
        return start;
    }

    /**
     * Nothing ties start to end: setStart or setEnd can leave end before start.
     */
    public void setStart(long start) {
        this.start = start;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getEnd() {
        return end;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getLabel() {
        return label;
    }

    /**
     * created and updated are stored as given, and neither setter changes the other.
     */
    public void setCreated(long created) {
        this.created = created;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNote() {
        return note;
    }

    public String getTag() {
        return tag;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }
}
