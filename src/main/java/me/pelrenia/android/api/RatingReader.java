/*
 * Maps one rating record onto a Setting object, and returns null when any read throws.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import me.pelrenia.android.model2.Setting;

public class RatingReader extends KiiFieldUtils {

    private static final String BUCKET_NAME = "rating";

    /**
     * Maps the fields as follows: _id to key, target_user to value, the start and end timestamps
     * to start and end as longs, _created to note, the popup message to owner, the popup URL to
     * source, and the enable flag to active. ID, TARGET_USER and CREATED are read with a default
     * value; the other reads have none.
     */
    public static Setting parseRating(KiiObject RatingKey) {

        Setting setting = null;

        try {

            setting = new Setting();

            setting.setKey(
                    RatingKey.getString(RatingKeys.ID, ""));

            setting.setValue(
                    RatingKey.getString(RatingKeys.TARGET_USER, ""));

            setting.setStart(
                    RatingKey.getLong(RatingKeys.START_TIMESTAMP));

            setting.setEnd(
                    RatingKey.getLong(RatingKeys.END_TIMESTAMP));

            setting.setNote(
                    RatingKey.getString(RatingKeys.CREATED, ""));

            setting.setOwner(
                    RatingKey.getString(RatingKeys.REVIEW_POPUP_MESSAGE));

            setting.setSource(
                    RatingKey.getString(RatingKeys.REVIEW_POPUP_URL));

            setting.setActive(
                    RatingKey.getBoolean(RatingKeys.IS_ENABLE_REVIEW_POPUP));
        } catch (Exception e) {

            setting = null;
        }

        return setting;
    }
}
