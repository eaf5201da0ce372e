package me.pelrenia.android.util;

import java.util.List;

/**
 * Receives each page of clip groups from ClipLoadTask on the UI thread.
 */
public interface ClipLoadListener {

	/**
	 * lastLoad is true when no older group is left on the server. A failed load passes a null
	 * list.
	 */
	public void onResult(boolean lastLoad, List result);
}
