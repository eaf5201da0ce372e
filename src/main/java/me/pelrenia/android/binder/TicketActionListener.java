/*
 * Callbacks a ticket view uses for detail, add, add-with-status and reset actions; the click
 * listeners here call them with the screen's message and profile.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.model2.Status;

public interface TicketActionListener {
    void onItemDetail(DataMessage message, UserProfile profile, BoardViewHolder views);

    void onAddItem(DataMessage message, UserProfile profile);
    void onAddItemWithType(DataMessage msg, UserProfile profile, Status status);

    void onReset();
}
