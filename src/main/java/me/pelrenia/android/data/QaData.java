package me.pelrenia.android.data;

import java.util.ArrayList;

import me.pelrenia.android.model.Album;
import me.pelrenia.android.model.DataMessage;

/**
 * QaLoadTask fills this in the background, then copies it into a QaLoadResult.
 */
public class QaData {
	public ArrayList<DataMessage> messages;
	public Album group;
    public DataMessage question;
    public boolean hasAnswer;
    public DataMessage answer;

	protected QaData() {
		super();
	}
}
