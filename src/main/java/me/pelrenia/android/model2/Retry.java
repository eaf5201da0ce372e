package me.pelrenia.android.model2;

import java.io.Serializable;

/**
 * The primary and secondary slot of a Notification2. It only knows the notification it belongs to.
 */
public class Retry implements Serializable {

    private static final long serialVersionUID = 1L;

    final Notification2 owner;

    public Retry(Notification2 owner) {
        this.owner = owner;
    }
}
