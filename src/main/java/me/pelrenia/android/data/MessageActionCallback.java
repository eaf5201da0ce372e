package me.pelrenia.android.data;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.QaGroup;

/**
 * Returns the chosen QaGroup, a message, an isNew flag, a thumbnail message and the message list.
 * onCancel is called when the action is abandoned.
 */
public interface MessageActionCallback {
    void onActionComplete(final QaGroup selected,
                          final DataMessage message,
                          final boolean isNew,
                          final DataMessage thumbnail,
                          final ArrayList messages);
    void onCancel();
}
