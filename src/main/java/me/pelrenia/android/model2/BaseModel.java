/*
 * Supplies the name and the created and modified times that each model here which extends it
 * inherits and serializes along with its own fields.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = -3463680783159270041L;

    private String name             = "";
    /**
     * Both times start at 0 and change only through their setters, so modifiedAt is not updated
     * when other fields change.
     */
    private long createdAt          = 0L;
    private long modifiedAt         = 0L;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

}
