/*
 * Keeps a state string with value, group, error and detail texts and enabled and persisted flags,
 * on top of BaseModel's name and timestamps.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Status extends BaseModel implements Serializable {

    /**
     * Keep this constant fixed, so that Status objects serialized earlier remain readable.
     */
    private static final long serialVersionUID = -4099914148537548983L;

    /**
     * Named state constants for callers to use. setState does not compare its argument with them,
     * so any string, null included, can be stored.
     */
    public final static String STATUS_USED = "used";
    public final static String STATUS_WAITING = "waiting";

    private String state    = "";
    private String value    = "";
    private String group    = "";
    private String error    = "";
    private String detail   = "";
    private boolean enabled  = false;
    private boolean persisted  = false;

    /**
     * Declared apart from the other constants, and nothing in this class reads it.
     */
    public static final String EMPTY_STATUS = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getPersisted() {
        return persisted;
    }

    public String getError() {
        return error;
    }

}
