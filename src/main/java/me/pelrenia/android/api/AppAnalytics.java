/*
 * Sets up the analytics client and pushes an app-start event tagged with the user and the current
 * time; initAnalytics has to run before logAppUp.
 */
package me.pelrenia.android.api;

import android.content.Context;

import com.brivelor.cloud.analytics.KiiAnalytics;
import com.brivelor.cloud.analytics.KiiEvent;

import java.util.Calendar;

public class AppAnalytics {
    private static final String EMPTY_USER_ID = "empty";
    private static final String EVENT_APP_UP_LOG = "app_up_log";

    public static void initAnalytics(Context context) {
        KiiAnalytics.initialize(context, "YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
    }

    public static void logAppUp(String userId) {
        KiiEvent event = KiiAnalytics.event(EVENT_APP_UP_LOG);
        // Null or empty ids are sent as the placeholder "empty", so every event carries a user_id
        // value.
        if (userId == null || userId.equals("")) {
            userId = EMPTY_USER_ID;
        }
        event.set("user_id", userId);
        event.set("created", Calendar.getInstance().getTimeInMillis());
        event.push(new AnalyticsErrorLogger());
    }
}
