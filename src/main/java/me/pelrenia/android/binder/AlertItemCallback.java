/*
 * Callback that an alert row's click invokes with the bound message and its view holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface AlertItemCallback {
	void onAlertAction(DataMessage messageId, BoardViewHolder holder);
}
