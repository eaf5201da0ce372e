/*
 * Writes a blood type into profile.bloodtype inside the couple object's attribute JSON for one
 * partner. The partner branch is picked by comparing the user_id1 field with the given user id.
 * The caller sets the value with setBloodType before execute. doInBackground clears
 * SyncFlags.bloodTypeUpdating and onPostExecute sets it again. The value goes to local preferences
 * before the cloud save, and the saved object then restarts the couple session. Any thrown
 * exception makes the task report false.
 */
package me.pelrenia.android.model;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;

import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodTypeUpdateTask extends AsyncTask<Void, Void, Boolean> {
	private ProfileActivity activity;
	private String objectUri;
	private String userId;
	private String bloodType;

	public BloodTypeUpdateTask(ProfileActivity activity, String objectUri, String userId) {
		this.objectUri = objectUri;
		this.userId = userId;
		this.activity = activity;
	}
	
	/**
	 * Gets the newest user_attribute object for the user id (descending _created, limit one), or
	 * null on no match or on IO and cloud errors.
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
    SyncFlags.bloodTypeUpdating = false;
    Boolean result = true;
    try {
      KiiObject obj = KiiObject.createByUri(Uri.parse(objectUri));
      obj.refresh();
      // Any user id that differs from user_id1 is written as the second partner, including when
      // user_id1 is absent and defaults to "".
      if(obj.getString("user_id1","").equals(userId)) {
        JSONObject attributesJson;
        // A missing or badly formed attribute field falls back to an empty object, so the write
        // creates user_id1_attribute holding only the profile.
        try {
          attributesJson = obj.getJSONObject("user_id1_attribute");
        } catch (IllegalKiiBaseObjectFormatException e) {
          e.printStackTrace();
          attributesJson = new JSONObject();
        }
        JSONObject profileJson;
        // org.json's getJSONObject throws JSONException when profile is absent or not an object;
        // the new empty object then ends up holding only bloodtype.
        try {
          profileJson = attributesJson.getJSONObject("profile");
        } catch (JSONException e) {
          e.printStackTrace();
          profileJson = new JSONObject();
        }
        // Changing the fetched objects in place keeps their other keys. For example,
        // {profile:{image_url:u}} becomes {profile:{image_url:u, bloodtype:b}} before being set
        // back on the couple object.
        profileJson.put("bloodtype", bloodType);
        attributesJson.put("profile", profileJson);
        obj.set("user_id1_attribute", attributesJson);
      }
        else {
          // Same merge as above, applied to user_id2_attribute for the second partner.
          JSONObject attributesJson;
          try {
            attributesJson = obj.getJSONObject("user_id2_attribute");
          } catch (IllegalKiiBaseObjectFormatException e) {
            e.printStackTrace();
            attributesJson = new JSONObject();
          }
          JSONObject profileJson;
          try {
            profileJson = attributesJson.getJSONObject("profile");
          } catch (JSONException e) {
            e.printStackTrace();
            profileJson = new JSONObject();
          }
          profileJson.put("bloodtype", bloodType);
          attributesJson.put("profile", profileJson);
          obj.set("user_id2_attribute", attributesJson);
      }
      // Preferences are committed before obj.save, so if the save throws, the new blood type stays
      // stored locally while the task reports false.
      Preferences.commitString(activity, "blood_type", bloodType);
      obj.save();
      CoupleStore.startCoupleSession(activity, obj);
    } catch (Exception e) {
      e.printStackTrace();
      result = false;
    }
    return result;
	}

	@Override 
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (!result) {
          SyncFlags.bloodTypeUpdating = true;
		} else {
          SyncFlags.bloodTypeUpdating = true;
		}
	}

	/**
	 * Must be called before execute; otherwise null is written as bloodtype.
	 */
	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}
}
