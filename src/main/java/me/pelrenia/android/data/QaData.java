/*
 * Collects what QaLoadTask gathers in the background before it is copied into a QaLoadResult.
 */
package me.pelrenia.android.data;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.QaGroup;

public class QaData {
	public ArrayList<DataMessage> messages;
	public QaGroup group;
    public DataMessage question;
    public boolean hasAnswer;
    public DataMessage answer;

	protected QaData() {
		super();
	}
}
