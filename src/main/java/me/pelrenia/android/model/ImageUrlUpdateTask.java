/*
 * Puts a new image URL into profile.image_url in the matching partner's attribute JSON on the
 * couple object and saves it. It then re-saves the user's newest user_attribute record and
 * restarts the couple session. The partner branch compares user_id1 with the user_id stored in
 * preferences; the userId field is used only for the attribute lookup. On the UI thread,
 * onPostExecute starts a profile task for the stored partner_id. It also calls
 * activity.syncProfile when syncPending is set, and sets SyncFlags.imageUrlUpdating again after
 * doInBackground cleared it.
 */
package me.pelrenia.android.model;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;

import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

import org.json.JSONObject;

public class ImageUrlUpdateTask extends AsyncTask<Void, Void, Boolean> {
	private ProfileActivity activity;
	private String objectUri;
	private String userId;
	private String imageUrl = null;

	public ImageUrlUpdateTask(ProfileActivity activity, String objectUri, String userId) {
		this.activity = activity;
		this.objectUri = objectUri;
		this.userId = userId;
	}
	
	/**
	 * Returns the newest user_attribute object for the user id, or null when none matches or the
	 * query throws.
	 */
	private KiiObject findUserAttribute(String userId) {
		KiiObject result = null;
		try {
			KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
			query.setLimit(1);
			query.sortByDesc("_created");
			KiiQueryResult<KiiObject> objs = Kii.bucket("user_attribute").query(query);
			if (objs.getResult().size() > 0) {
				result = objs.getResult().get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Boolean doInBackground(Void... objs) {
    SyncFlags.imageUrlUpdating = false;
    // Starts false and becomes true only once the attribute record is found and saved, so an
    // exception or a missing record both report false.
    Boolean result = false;
    try {
      KiiObject obj = KiiObject.createByUri(Uri.parse(objectUri));
      obj.refresh();
        JSONObject dataJson = null;
        if (obj.getString("user_id1", "").equals(Preferences.getStringOrEmpty(activity, "user_id"))) {
          // If reading the attribute field throws, the outer catch ends the task before anything
          // is saved.
          dataJson = obj.getJSONObject("user_id1_attribute");
          if (dataJson != null) {
            // org.json's getJSONObject throws JSONException when profile is missing, which ends
            // the task with false before obj.save.
            JSONObject profileJson = dataJson.getJSONObject("profile");
            if (profileJson != null) {
              // A null imageUrl, the default when setImageUrl was not called, leaves image_url as
              // it was, but the object is still set and saved.
              if(imageUrl !=null){
                profileJson.put("image_url", imageUrl);
              }
              dataJson.put("profile", profileJson);
            }
            obj.set("user_id1_attribute", dataJson);
          }
        } else {
          dataJson = obj.getJSONObject("user_id2_attribute");
          if (dataJson != null) {
            JSONObject profileJson = dataJson.getJSONObject("profile");
            if (profileJson != null) {
              if(imageUrl !=null){
                profileJson.put("image_url", imageUrl);
              }
              dataJson.put("profile", profileJson);
            }
            obj.set("user_id2_attribute", dataJson);
          }
        }
        obj.save();
        // The attribute record is saved without any changes. Both the session restart and a true
        // result depend on this record being found.
        KiiObject attrObj = findUserAttribute(userId);
        if (attrObj != null) {
          attrObj.save();
          CoupleStore.startCoupleSession(activity, obj);
          result = true;
        }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
	}

	@Override 
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Runs whatever the result, so the partner profile is fetched even after a failed update.
		String coupleUserId = Preferences.getStringOrEmpty(activity.getApplicationContext(), "partner_id");
		KiiApiClient.startProfileTask(activity, coupleUserId, "user_attribute");
		if (activity.syncPending) {
			activity.syncProfile();
		}
		if (!result) {
          SyncFlags.imageUrlUpdating = true;
		} else {
          SyncFlags.imageUrlUpdating = true;
		}
	}

	/**
	 * Call before execute; a null value leaves the stored image URL unchanged.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
