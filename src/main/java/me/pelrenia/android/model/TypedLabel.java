/*
 * Pairs a label with a MessageType; Feed hands out its tags as a list of these.
 */
package me.pelrenia.android.model;

import java.io.Serializable;

/**
 * There is no equals or hashCode, so two labels with the same text and type are unequal in lists
 * and maps.
 */
public class TypedLabel implements Serializable {

    private String label;
    private MessageType type;

    public TypedLabel(String label, MessageType type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public void setType(MessageType type) {
        this.type = type;
    }

    public MessageType getType() {
        return type;
    }

}
