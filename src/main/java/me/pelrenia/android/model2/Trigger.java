package me.pelrenia.android.model2;

import java.io.Serializable;

/**
 * One member of a couple Report (user_id1 or user_id2 of the couple object): user id, name, sex
 * and last position as stored text. Every field starts as "".
 */
public class Trigger implements Serializable {

    private static final long serialVersionUID = 1L;

    final Report owner;

    public String userId    = "";
    public String name      = "";
    public String sex       = "";
    public String lat       = "";
    public String lon       = "";

    public Trigger(Report owner) {
        this.owner = owner;
    }
}
