/*
 * Builds a new couple record in the couple bucket, puts the creating user in the user_id1 slot and
 * leaves the user_id2 slot empty, then saves it asynchronously through ItemSaveCallback. A
 * placeholder attribute JSON is built first and attached to both user slots.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CoupleCreator {

	protected CoupleCreator() {}

	public void createCouple(CreateCoupleListener listener, String groupId, String userId, String sex, String name, String bloodType) {
		
		// Nested shape: profile holds furupata (pata, tate, yoko) and bloodtype, next to
		// image_url, and every leaf starts as an empty string.
		JSONObject user_of_field = new JSONObject();
		JSONObject normal_profile = new JSONObject();
		JSONObject furupata_profile = new JSONObject();
		// set normal_profile fields
		try {
			furupata_profile.put("pata", "");
			furupata_profile.put("tate", "");
			furupata_profile.put("yoko", "");
			
			normal_profile.put("furupata", furupata_profile);
			normal_profile.put("bloodtype", "");

			user_of_field.put("profile", normal_profile);
			user_of_field.put("image_url", "");
		} catch (JSONException jsonerror) {
			// A failure here is only printed, and the couple object is still created with whatever
			// the JSON already holds.
			jsonerror.printStackTrace();
		}
		
		// create new Couple data
		KiiObject couple = Kii.bucket("couple").object();
		
		couple.set("couple_group_id", groupId);
		couple.set("user_id1", userId);
		couple.set("user_id1_sex", sex);
		couple.set("user_id1_name", name);
		couple.set("user_id1_attribute", user_of_field);
		couple.set("user_id1_fortuneEnable", 1);
		couple.set("user_id1_weatherEnable", 1);
		couple.set("user_id2", "");
		couple.set("user_id2_sex", "");
		couple.set("user_id2_name", "");
		couple.set("user_id2_attribute", user_of_field);
		couple.set("user_id2_fortuneEnable", 1);
		couple.set("user_id2_weatherEnable", 1);
		
		// save couple data
		couple.save(new ItemSaveCallback(this, listener));
	}
}
