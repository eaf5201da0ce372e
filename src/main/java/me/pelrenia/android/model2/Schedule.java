/*
 * Describes a scheduled item's display and timing: label, hint, tooltip, help text and placeholder
 * texts; icon, color, font and alignment; a start and end time; a JSON array of options; and the
 * enabled, visible, required and disabled flags. Each accessor handles one field without
 * validation or derived values, on top of BaseModel's name and timestamps.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

import org.json.JSONArray;

@SuppressWarnings("unused")
public class Schedule extends BaseModel implements Serializable {

    /**
     * Keep this constant unchanged, so that Schedule objects serialized earlier can still be read.
     */
    private static final long serialVersionUID = 5993198759865516386L;

    private String label            = "";
    private String hint             = "";
    /**
     * startTime and endTime start at 0 and are set separately, and nothing checks their order.
     */
    private long startTime          = 0L;
    private long endTime            = 0L;
    /**
     * enabled and disabled are two separate flags with no link between them, so both can be true
     * or both false, and callers must decide which one they read.
     */
    private boolean enabled         = false;
    /**
     * visible and required also start false and change only through their own setters.
     */
    private boolean visible         = false;
    private String icon             = "";
    private String color            = "";
    private String font             = "";
    private String alignment        = "";
    /**
     * options starts as null, and setOptions keeps the caller's array reference, so later edits to
     * that array show through getOptions.
     */
    private JSONArray options       = null;
    private String placeholder      = "";
    private String tooltip          = "";
    private String helpText         = "";
    private boolean required        = false;
    private boolean disabled        = false;

    public String getLabel() {
        return label;
    }

    public void setOptions(JSONArray options) {
        this.options = options;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getIcon() {
        return icon;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getColor() {
        return color;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getFont() {
        return font;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getAlignment() {
        return alignment;
    }

    public JSONArray getOptions() {
        return options;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getHelpText() {
        return helpText;
    }

    public boolean getRequired() {
        return required;
    }

    public boolean getDisabled() {
        return disabled;
    }

}
