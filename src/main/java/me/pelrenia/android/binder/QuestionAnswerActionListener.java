/*
 * Callback that QuestionAnswerBinder's go button fires with the bound message and view holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface QuestionAnswerActionListener {

	public void onQuestionAnswerAction(DataMessage item, BoardViewHolder holder);
}
