/*
 * Maps one promotion log record onto a Credentials object: id to username, user_id to password,
 * promotion_log to accessToken and _created to refreshToken.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import me.pelrenia.android.model2.Credentials;

public class PromotionLogReader extends KiiFieldUtils {

    private static final String BUCKET_NAME = "promotion_log";

    public static Credentials parsePromotionLog(KiiObject settingsLog) {

        Credentials credentials = null;

        try {

            credentials = new Credentials();

            credentials.setUsername(
                    settingsLog.getString(PromotionLogKeys.ID, ""));

            credentials.setPassword(
                    settingsLog.getString(PromotionLogKeys.USER_ID, ""));

            // Unlike the other reads, this one passes no default value. Any exception in the block
            // makes the method return null.
            credentials.setAccessToken(
                    settingsLog.getString(PromotionLogKeys.PROMOTION_LOG));

            credentials.setRefreshToken(
                    settingsLog.getString(PromotionLogKeys.CREATED, ""));

        } catch (Exception e) {

            credentials = null;
        }

        return credentials;
    }
}
