/*
 * Runs one query per clip row off the main thread. In the bucket named after the group's couple
 * id, it fetches the objects whose group_id equals the row's uri and logs each at debug level. I/O
 * and cloud errors are caught and printed, so those two do not end the task with an exception.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.util.Logger;

class ClipRowLoadTask extends
		AsyncTask<String, Integer, ClipGroupInfo> {
	
	final ClipActivity activity;
	private WeakReference contextRef;
	private View view;
	private ClipGroupInfo info;
	
	public ClipRowLoadTask(ClipActivity activity, Context context, View view, ClipGroupInfo info) {
		this.activity = activity;
		this.contextRef = new WeakReference(context);
		this.view = view;
		this.info = info;
	}
	
	protected ClipGroupInfo loadGroupObjects(String... args) {
		String groupUri = info.getUri();
		// For couple id c1 the bucket is group_attribute_c1; a null id gives group_attribute_null
		// by string concatenation.
		String groupAttrBucketId = "group_attribute_" + info.getCoupleId();
		KiiQuery query = new KiiQuery(
				KiiClause.equals("group_id", groupUri)
		);
	    try {
			// getResult blocks on the network, which is why it is reached only through
			// doInBackground.
			List<KiiObject> results = Kii.bucket(groupAttrBucketId).query(query).getResult();
			Iterator<KiiObject> it = results.iterator();
			while (it.hasNext()) {
				Logger.logDebug("ほげほげほげほ", it.next().toString());
			}
			
	    } catch (IOException e) {
			e.printStackTrace();
	    } catch (CloudExecutionException e) {
			e.printStackTrace();
	    }
	    return null;
	}

	protected void applyResult(ClipGroupInfo result) {
		super.onPostExecute(result);
	}

	@Override
	protected ClipGroupInfo doInBackground(String... args) {
		return loadGroupObjects(args);
	}

	@Override
	protected void onPostExecute(ClipGroupInfo result) {
		applyResult(result);
	}

}
