/*
 * Callbacks that MessageBinder's rows fire: onImageClick for taps on an image container,
 * onTextClick for taps on a last-comment text.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface MessageActionListener {

	public void onImageClick(DataMessage item, BoardViewHolder holder);
	public void onTextClick(DataMessage item, BoardViewHolder holder);
}
