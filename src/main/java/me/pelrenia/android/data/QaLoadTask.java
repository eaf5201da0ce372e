/*
 * Loads everything a QA screen needs in three steps on a background thread while a cancelable
 * spinner dialog is shown. It first queries the couple group's message bucket for messages tied to
 * the QA object URI to find the question and any answer. It then refreshes the QA group object
 * itself and fetches each object its items point to. deliverResult closes the dialog and turns the
 * collected QaData into a QaLoadResult, or into a failure result when loading returned null.
 * Cancelling the dialog stops the task and reports onCancelled.
 */
package me.pelrenia.android.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.QaGroup;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.TypedLabel;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

class QaLoadTask extends AsyncTask<Void, Void, QaData> implements DialogInterface.OnCancelListener {
	private ProgressDialog progressDialog;
	private QaCallback callback;
	private String objectUri;
	private Context context;
	
	protected QaLoadTask(QaCallback callback, String objectUri, Context context) {
		super();
		this.callback = callback;
		this.context = context;
		this.objectUri = objectUri;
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

	protected QaData loadQaData(Void... params) {
		// get qa data
		QaData data = new QaData();
		data.messages = new ArrayList<DataMessage>();
		// get messages
		KiiQuery query = new KiiQuery(KiiClause.equals("qa_group_id", objectUri));
		// At most ten matching messages are returned, so a question or answer beyond that limit is
		// not seen.
		query.setLimit(10);
		try {
			List<KiiObject> results = KiiGroup
					.createByUri(
							Uri.parse(Preferences.getString(context,
									"couple_group_id")))
					.bucket("message").query(query).getResult();
			data.hasAnswer = false;
			String userId = Preferences.getString(context, "user_id");
			for (KiiObject ko : results) {
				DataMessage item = HuggDataConverter.parseMessage(ko, userId);
				ServerMessageType messageType = item.getMessageType();
				// Other message types are ignored, and when several questions or answers match,
				// the last one in result order wins.
				if (messageType == ServerMessageType.HUGGDataMessageTypeQAQuestion
						|| messageType == ServerMessageType.HUGGDataMessageTypeQAAnswer) {
					if (messageType == ServerMessageType.HUGGDataMessageTypeQAQuestion) {
                        data.question = item;
                    } else {
                        data.hasAnswer = true;
                        data.answer = item;
                    }
				}

			}
		} catch (CloudExecutionException e) {
			// A failed query aborts the whole load, unlike the per-item fetches below.
			return null;
		} catch (IOException e) {
			return null;
		}
		// get qa group
		KiiObject obj = KiiObject.createByUri(Uri.parse(objectUri));
		try {
			obj.refresh();
		} catch (IOException e) {
			return null;
		} catch (CloudExecutionException e) {
			return null;
		}
		QaGroup group = HuggDataConverter.parseQaGroup(obj);
		// A QA group that fails to parse or has no item list counts as a failed load.
		if (group == null || group.getItems() == null) {
			return null;
		} else {
			data.group = group;
		}
		// get messages
		ArrayList<TypedLabel> labels = group.getItems();
		DataMessage message;
		String userId = Preferences.getString(context, "user_id");
		for (final TypedLabel label : labels) {
			KiiObject response = KiiObject.createByUri(Uri.parse(label
					.getLabel()));
			try {
				response.refresh();
			} catch (IOException e) {
				// An item that cannot be refreshed is skipped, so messages may hold fewer entries
				// than the group has items.
				continue;
			} catch (CloudExecutionException e) {
                continue;
            }
			message = HuggDataConverter.parseMessage(response, userId);
			data.messages.add(message);
		}
		return data;
	}

	protected void deliverResult(QaData data) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPostExecute(data);
		// Null from loadQaData means one of the required steps failed, and the callback then gets
		// success false with every other field empty.
		if (data == null) {
			if (callback != null) {
				callback.onResult(new QaLoadResult(false, null, null,null,false,null));
			}
		} else {
			if (callback != null) {
				callback.onResult(new QaLoadResult(true, data.group, data.messages,data.question,data.hasAnswer,data.answer));
			}
		}
	}

	@Override
	protected QaData doInBackground(Void... params) {
		return loadQaData(params);
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// Once the task is cancelled, AsyncTask skips onPostExecute, so no QaLoadResult is
		// delivered after onCancelled.
		cancel(true);
		if (callback != null) {
			callback.onCancelled();
		}
	}

	@Override
	protected void onPostExecute(QaData result) {
		deliverResult(result);
	}
}
