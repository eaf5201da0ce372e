package me.pelrenia.android.data;

import java.util.ArrayList;

import me.pelrenia.android.model.Album;
import me.pelrenia.android.model.DataMessage;

/**
 * Returns the chosen Album, a message, an isNew flag, a thumbnail message and the message list.
 * onCancel is called when the action is abandoned.
 */
public interface MessageActionCallback {
    void onActionComplete(final Album selected,
                          final DataMessage message,
                          final boolean isNew,
                          final DataMessage thumbnail,
                          final ArrayList messages);
    void onCancel();
}
