/*
 * Converts a couple KiiObject into a Report, field by field, using typed read helpers inherited
 * from KiiFieldUtils. Each stored key maps either to one Report setter or to the userId, sex, lat,
 * lon or name of the primary (user_id1) or secondary (user_id2) member. Several callbacks in this
 * package run it on query results before they notify their listeners.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model2.Report;

public class CoupleParser extends KiiFieldUtils {

	private static final String BUCKET_NAME = "couple";

	private static final int DISTANCE_LIMIT = 30000;
	
    /**
     * Parse key-value pairs from KiiObject.
     * 
     * @param object couple KiiObject
     * @return parsed instance of Report, or null if parsing fails
     */
	public static Report parseCouple(KiiObject object) {
		
		// Any exception from the reads below abandons the whole Report and returns null rather
		// than a partly filled one. This includes the plain getString call for _id, which uses no
		// helper.
		try {
		    Report report = new Report();
		    
		    report.setName(object.getString("_id"));
			// Keys are looked up exactly as spelled, so invieted_guest_tel and illgal_tel_user_id
			// must keep their spelling to reach the stored values.
			report.setDescription(getStringOrEmpty(object, "invieted_guest_tel"));
			report.setLabel(getStringOrEmpty(object, "invite_user_id"));
			report.setCount(getIntOrZero(object, "invite_times"));
			report.setDelay(getLongOrZero(object, "invite_timestamp"));
            report.setStats(getStringOrEmpty(object, "invite_times_noreply"));
			report.setEnabled(getBooleanOrFalse(object, "isReInviteDisable"));
			report.getPrimary().userId = getStringOrEmpty(object, "user_id1");
			report.getSecondary().userId = getStringOrEmpty(object, "user_id2");
			report.getPrimary().sex = getStringOrEmpty(object, "user_id1_sex");
			report.getSecondary().sex = getStringOrEmpty(object, "user_id2_sex");
			report.getPrimary().lat = getStringOrEmpty(object, "user_id1_lat");
			report.getSecondary().lat = getStringOrEmpty(object, "user_id2_lat");
			report.getPrimary().lon = getStringOrEmpty(object, "user_id1_lon");
			report.getSecondary().lon = getStringOrEmpty(object, "user_id2_lon");
			report.getPrimary().name = getStringOrEmpty(object, "user_id1_name");
			report.getSecondary().name = getStringOrEmpty(object, "user_id2_name");
			report.setRetries(getIntOrZero(object, "couple_status"));
			report.setKey(getStringOrEmpty(object, "couple_start_timestamp"));
			report.setCaption(getStringOrEmpty(object, "couple_id_hash"));
			report.setKind(getStringOrEmpty(object, "illgal_tel_user_id"));
			report.setSource(getStringOrEmpty(object, "illgal_tel_user_update"));
			report.setTarget(getStringOrEmpty(object, "couple_group_id"));
			report.setCreatedAt(getLongOrZero(object, "_created"));
			report.setModifiedAt(getLongOrZero(object, "_modified"));
			report.setChecksum(getStringOrEmpty(object, "couple_mail_address"));
			// Failed and ready are assigned only when their key is present. Otherwise the Report
			// keeps whatever value it was constructed with.
			if (object.has("user_id1_newFuruPata_isEnabled"))
				report.setFailed(getBooleanOrFalse(object, "user_id1_newFuruPata_isEnabled"));
			if (object.has("user_id2_newFuruPata_isEnabled"))
				report.setReady(getBooleanOrFalse(object, "user_id2_newFuruPata_isEnabled"));
			report.setRegion(getStringOrEmpty(object, "user_id1_status"));
			report.setLocale(getStringOrEmpty(object, "user_id2_status"));
			report.setActive(getBooleanOrFalse(object, "user_id1_doClear"));
			report.setPaused(getBooleanOrFalse(object, "user_id2_doClear"));
			// The pushDisable reads pass false as the third argument, while the previewEnable and
			// soundEnable reads pass true.
			report.setLocked(getBooleanOr(object, "user_id1_pushDisable", false));
			report.setHidden(getBooleanOr(object, "user_id2_pushDisable", false));
			report.setVerified(getBooleanOr(object, "user_id1_previewEnable", true));
			report.setExpired(getBooleanOr(object, "user_id1_soundEnable", true));
            report.setArchived(getBooleanOr(object, "user_id2_previewEnable", true));
            report.setDeleted(getBooleanOr(object, "user_id2_soundEnable", true));

			return report;
		} catch (Exception e) {
			return null;
		}
	}
}
