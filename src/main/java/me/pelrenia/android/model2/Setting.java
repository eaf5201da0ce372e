/*
 * Stores a key and value setting with a note, an owner, a source, an active flag and start and end
 * times. It neither extends BaseModel nor implements Serializable.
 */
package me.pelrenia.android.model2;

@SuppressWarnings("unused")
public class Setting {

    private String key              = "";
    private String value            = "";
    private String note             = "";
    private String owner           = "";
    private String source           = "";
    /**
     * start and end are stored as given, and nothing checks that end is after start or uses them
     * to compute active.
     */
    private long start              = 0;
    private long end                = 0;
    private boolean active          = false;

    public Setting() {
    }

    /**
     * Sets every field except owner, which keeps its initial value. The note argument comes after
     * end, and because note and source are both strings, passing them in swapped order still
     * compiles.
     */
    public Setting(String key, String value, long start, long end, String note, boolean active, String source) {
        this.key = key;
        this.value = value;
        this.start = start;
        this.end = end;
        this.note = note;
        this.active = active;
        this.source = source;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getEnd() {
        return end;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getNote() {
        return note;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean getActive() {
        return active;
    }

    public String getOwner() {
        return owner;
    }

    public String getSource() {
        return source;
    }

}
