/*
 * Loads the groups of the couple group saved in Preferences for ClipActivity. onPreExecute shows a
 * spinner. doInBackground queries the group's group bucket, builds one ClipGroupInfo per object,
 * then stamps every one with the load's total and average item counts. onPostExecute dismisses the
 * spinner and passes a non-null list to showGroups.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import me.pelrenia.android.util.Preferences;

class CoupleGroupLoadTask extends AsyncTask<Void, Void, List> {

	final ClipActivity activity;
	private WeakReference contextRef;
	/**
	 * One query with this limit returns at most 100 objects, newest modified first.
	 */
	private static final int QUERY_LIMIT = 100;
	private ProgressDialog progressDialog;
	
	public CoupleGroupLoadTask(ClipActivity activity, Context context) {
		this.activity = activity;
		this.contextRef = new WeakReference(context);
	}
	
    protected List loadCoupleGroups(Void... args) {
        try {
		String currentGroup = Preferences.getStringOrEmpty(activity.getApplicationContext(), "couple_group_id");
		double allItemCount = 0;
        
    	KiiQuery query = new KiiQuery();
    	query.sortByDesc("_modified");
    	query.setLimit(QUERY_LIMIT);
    	KiiGroup group = KiiGroup.createByUri(Uri.parse(currentGroup));
    	List<KiiObject> results = group.bucket(
    			"group").query(query).getResult();
		List<ClipGroupInfo> clips = new ArrayList<ClipGroupInfo>();
		for (KiiObject k : results) {
			// Each object needs a group_contents object holding array. If either is missing, the
			// JSONException ends the whole load with null, not just this row.
			JSONArray contents = k.getJSONObject("group_contents").getJSONArray("array");
			double itemCount = contents.length();
			allItemCount += itemCount;
    		String uri = k.toUri().toString();
    		String coupleId = k.getString("couple_id");
    		ClipGroupInfo clipGroup = new ClipGroupInfo(activity, uri);
    		clipGroup.setItemCount(itemCount);
    		clipGroup.setCoupleId(coupleId);
    		clipGroup.setContents(contents);
    		clips.add(clipGroup);
		}
		// Counts 2, 4 and 6 give a total of 12 and an average of 4.0. With no results this is 0.0
		// divided by 0, which is NaN rather than an exception, and the list is empty.
		double avg = allItemCount / results.size();
		// A second pass is needed because the average is known only after every object has been
		// counted.
		Iterator<ClipGroupInfo> it = clips.iterator();
		while (it.hasNext()) {
			ClipGroupInfo clip = it.next();
			clip.setAverage(avg);
			clip.setTotalCount(allItemCount);
		}
		return clips;
        } catch (IOException e) {
        	e.printStackTrace();
        } catch (CloudExecutionException e) {
        	e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after any of the three caught exceptions.
		return null;
    }   
    
	protected void applyGroups(List result) {
    	super.onPostExecute(result);
    	progressDialog.dismiss();
    	// A failed load returns null and leaves the list empty.
    	if (result != null) {
    		activity.showGroups(result);
    	}
    }
	
	protected void updateProgress(Void... progresses) {
	    super.onProgressUpdate(progresses);
    }
    
    @Override
    protected List doInBackground(Void... args) {
    	return loadCoupleGroups(args);
    }
	
    @Override
    protected void onCancelled() {
    	super.onCancelled();
    }
    
    @Override
    protected void onPostExecute(List result) {
        applyGroups(result);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The context is held weakly and read here on the main thread before the work starts.
        Context currentContext = (Context) this.contextRef.get();
        this.progressDialog = new ProgressDialog(currentContext);
        this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage("waiting ...");
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		// Not cancelable, so it stays up until applyGroups dismisses it.
		this.progressDialog.show();
    }
	
    @Override
    protected void onProgressUpdate(Void... progresses) {
        updateProgress(progresses);
    }
}
