package me.pelrenia.android.util;

import java.util.List;

/**
 * Receives each page of group entries from GroupListTask on the UI thread.
 */
public interface GroupListListener {

	/**
	 * isLast is true when no older entry is left in the group.
	 */
	public void onResult(boolean isLast, List result);
}
