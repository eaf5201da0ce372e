/*
 * Static entry point that creates a PromotionLogFetcher for each call and starts its query for the
 * two given user ids.
 */
package me.pelrenia.android.api;

public class PromotionLogService extends PromotionLogReader {

    public static void fetchPromotionLogs(
            final PromotionLogListener listener,
            final String usernameOrg, final String partnerOrg) {

        PromotionLogFetcher fetcher = new PromotionLogFetcher();
        fetcher.queryByUsers(listener, usernameOrg, partnerOrg);
    }
}
