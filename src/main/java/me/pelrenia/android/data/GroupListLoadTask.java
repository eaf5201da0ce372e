/*
 * Loads one message per tag of a feed on a background thread while a cancelable spinner dialog is
 * shown. Each tag label is read as an object URI, and the object is refreshed from the cloud and
 * parsed into a DataMessage for the stored user id. onPostExecute hands the list to deliverResult,
 * which closes the dialog and reports a successful GroupListResult. Cancelling the dialog stops
 * the task and reports onCancelled instead.
 */
package me.pelrenia.android.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.TypedLabel;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

class GroupListLoadTask extends AsyncTask<Void, Void, ArrayList<DataMessage>>
		implements DialogInterface.OnCancelListener {
	private ProgressDialog progressDialog;
	private GroupListCallback callback;
	private Feed group;
	private Context context;

	protected GroupListLoadTask(GroupListCallback callback, Feed group,
			Context context) {
		super();
		this.callback = callback;
		this.group = group;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);
		progressDialog.setMessage("waiting…");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog.show();
	}

	protected ArrayList<DataMessage> loadUsers(Void... params) {
		ArrayList<DataMessage> messages = new ArrayList<DataMessage>();
		for (TypedLabel label : group.getTags()) {
			String location = label.getLabel();
			// Blank or null labels carry no object URI and are skipped.
			if (location == null || location.trim().length() <= 0) {
				continue;
			}
			Uri uri = Uri.parse(location);
			if (uri != null) {
				KiiObject object = KiiObject.createByUri(uri);
				try {
					// load object data
					object.refresh();
				} catch (IOException e) {
					// A failed refresh only drops that object, so the list can be shorter than the
					// tag list.
					continue;
				} catch (CloudExecutionException e) {
					continue;
				}
				String userId = Preferences.getString(context, "user_id");
				DataMessage message = HuggDataConverter.parseMessage(object, userId);
				messages.add(message);
			}
		}
		return messages;
	}

	protected void deliverResult(ArrayList<DataMessage> users) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPostExecute(users);
		if (callback != null) {
			// Success is always reported as true, even when every tag was skipped and the list is
			// empty.
			callback.onResult(new GroupListResult(true, users));
		}
	}

	@Override
	protected ArrayList<DataMessage> doInBackground(Void... params) {
		return loadUsers(params);
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// After cancel, AsyncTask calls onCancelled rather than onPostExecute, so deliverResult
		// does not run and this is the only report.
		cancel(true);
		if (callback != null) {
			callback.onCancelled();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<DataMessage> result) {
		deliverResult(result);
	}
}
