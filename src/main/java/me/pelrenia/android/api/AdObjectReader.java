/*
 * Turns a cloud-storage object into a UserProfile by copying one stored field into each profile
 * setter, and returns null if any step throws. It is a static helper built on the
 * getStringOrEmpty, getBooleanOrFalse and getLongOrZero readers inherited from KiiFieldUtils.
 * Callers therefore get either a fully populated profile or null, never a partial one.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model.UserProfile;

public class AdObjectReader extends KiiFieldUtils {

    protected static final String AD_TYPE = "ad";

    /**
     * Each setter gets the stored key named on its own line, and the pairing exists only through
     * position in this list, so keep each key and setter together when editing.
     */
    protected static UserProfile readAd(KiiObject obj) {
        UserProfile res;
        try {
            res = new UserProfile();
            res.setName(getStringOrEmpty(obj, "_id"));
            res.setEmail(getStringOrEmpty(obj, "ad_type"));
            res.setPhone(getStringOrEmpty(obj, "title"));
            res.setAddress(getStringOrEmpty(obj, "midasi"));
            res.setCity(getStringOrEmpty(obj, "sub_title"));
            res.setRegion(getStringOrEmpty(obj, "image_url"));
            res.setCountry(getStringOrEmpty(obj, "message"));
            res.setOccupation(getStringOrEmpty(obj, "publish_time"));
            res.setBio(getStringOrEmpty(obj, "land_url"));
            res.setWebsite(getStringOrEmpty(obj, "send_url"));
            res.setHometown(getStringOrEmpty(obj, "campaign_text"));
            res.setJob(getStringOrEmpty(obj, "campaign_post_link"));
            res.setRelationship(getStringOrEmpty(obj, "tiecket_image_url_man"));
            res.setBirthplace(getStringOrEmpty(obj, "tiecket_image_url_woman"));
            res.setZodiac(getStringOrEmpty(obj, "ticket_title_man"));
            res.setNameKana(getStringOrEmpty(obj, "ticket_title_woman"));
            res.setReligion(getStringOrEmpty(obj, "ticket_read_man"));
            res.setHeight(getStringOrEmpty(obj, "ticket_read_woman"));
            res.setWeight(getStringOrEmpty(obj, "ticket_copy_man"));
            res.setBloodType(getStringOrEmpty(obj, "ticket_copy_woman"));
            res.setFortuneTelling(getStringOrEmpty(obj, "ticket_limit_day"));
            res.setFortuneEnabled(getBooleanOrFalse(obj, "isLots"));
            res.setLotNumber(getLongOrZero(obj, "lot_number"));
            // An empty lot_probability yields 0.0f. Otherwise the same field is read again and
            // parsed, so text such as "0.25" gives 0.25f, while non-numeric text makes
            // Float.valueOf throw and the whole method return null.
            res.setRating(getStringOrEmpty(obj, "lot_probability").equals("") ? 0.0f : Float.valueOf(getStringOrEmpty(obj, "lot_probability")));
            res.setStatus(getStringOrEmpty(obj, "ticket_hit_copy_man"));
            res.setComment(getStringOrEmpty(obj, "ticket_hit_copy_woman"));
            res.setActive(getBooleanOrFalse(obj, "isTicketRegister"));
            res.setBirthday(getStringOrEmpty(obj, "ticket_copy_orange_man"));
            res.setGender(getStringOrEmpty(obj, "ticket_copy_orange_woman"));
            res.setInterest(getStringOrEmpty(obj, "ticket_hit_copy_orange_man"));
            res.setGoal(getStringOrEmpty(obj, "ticket_hit_copy_orange_woman"));

            res.setCreatedAt(getLongOrZero(obj, "_created"));
            res.setModifiedAt(getLongOrZero(obj, "_modified"));
        }
        catch(Exception e) {
            // Any exception, including a parse failure above, discards the partly filled profile,
            // so callers must check the result for null.
            res = null;
        }
        return res;
    }
}
