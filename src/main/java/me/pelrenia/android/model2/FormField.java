/*
 * Describes one form input: its heading, caption, hint, placeholder, label, unit, validation
 * pattern and default value, plus flags for required, multiline and read-only. The class only
 * stores these values and neither applies the pattern nor enforces required, so whoever reads the
 * getters must do that.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

@SuppressWarnings("unused")
public class FormField extends BaseModel implements Serializable {

    private static final long serialVersionUID = 3106453696502641858L;

    private String heading              = "";
    private String caption              = "";
    private String hint                 = "";
    private String placeholder          = "";
    private boolean required            = false;
    /**
     * Kept as a plain string, and this class never compiles it or matches anything against it.
     */
    private String pattern              = "";
    private String label                = "";
    /**
     * This is the only field initialized to null, since every other string starts as a literal, so
     * getDefaultValue can return null on a new field and callers must be ready for that.
     */
    private String defaultValue         = null;
    private String unit                 = "";
    /**
     * required, multiline and readOnly are independent, because no setter changes another flag, so
     * a field can be both required and read-only.
     */
    private boolean multiline           = false;
    private boolean readOnly            = false;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean getRequired() {
        return required;
    }

    public String getPattern() {
        return pattern;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public boolean getMultiline() {
        return multiline;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

}
