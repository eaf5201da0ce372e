/*
 * Delivers a QA load to the callback. On failure, success and hasAnswer are false and every
 * reference is null. On success it carries the group, its linked messages, the question and, when
 * hasAnswer is true, the answer.
 */
package me.pelrenia.android.data;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.QaGroup;

public class QaLoadResult {
	public boolean success;
	public ArrayList<DataMessage> messages;
	public QaGroup group;
    public DataMessage question;
    public boolean hasAnswer;
    public DataMessage answer;

	public QaLoadResult(boolean success, QaGroup group,
                        ArrayList<DataMessage> messages,           DataMessage question,boolean hasAnswer,DataMessage answer) {
		super();
		this.success = success;
		this.group = group;
		this.messages = messages;
        this.question = question;
        this.hasAnswer = hasAnswer;
        this.answer = answer;
	}
}
