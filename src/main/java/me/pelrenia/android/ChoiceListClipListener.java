/*
 * Handles the OK tap on the board choice screen. It locks OK, gathers the ticked messages from the
 * list adapter and shows a non-cancelable spinner. It then passes the messages, ordered by
 * LocalFirstComparator, to the activity's api with its callback. The dialog it stores on the
 * activity is the one ClipResultListener later dismisses.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.LocalFirstComparator;
import me.pelrenia.android.util.Logger;

/**
 * Clips the messages ticked on the board list. Once a clip request starts, OK stays unclickable
 * until ClipResultListener reports success or failure.
 */
class ChoiceListClipListener implements View.OnClickListener {

	final ChoiceListActivity activity;
	
	ChoiceListClipListener(ChoiceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// Disabled before anything else, so a second tap cannot start a second request while this
		// one runs.
		activity.findViewById(R.id.btn_header_bt_ok).setClickable(false);
		activity.messageApi.trackEvent("ボードクリップSelect画面", "クリック", "OK", null);
		HashMap<String, DataMessage> selection = ((BoardAdapter) activity.listView.getAdapter()).getSelection();
		int offset = 0;
		// An empty selection sends nothing, so OK is unlocked again here.
		if (selection.size() == 0) {
			activity.findViewById(R.id.btn_header_bt_ok).setClickable(true);
			return;
		}
		List<DataMessage> l = new ArrayList<DataMessage>();
		// The selection is a HashMap, so this order is unspecified; offset only numbers the log
		// lines.
		Iterator<String> it = selection.keySet().iterator();
		while (it.hasNext()) {
			DataMessage msg = selection.get(it.next());
			l.add(msg);						
			Logger.logInfo(activity.tag, offset + " " + msg.getMessageType() + "\n" + msg.getTitle());
			offset += 1;
		}
		if (l.size() > 0) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setMessage("Clip中...");
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			if (l != null && l.size() > 1) {
				Collections.sort(l, new LocalFirstComparator());
			}
			activity.api.markAnswersDone(activity, activity.callback, l, "");
		}
	}
}
