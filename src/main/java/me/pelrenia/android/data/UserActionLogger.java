/*
 * Sends user activity to the analytics service as events through one shared instance. getInstance
 * creates and initializes that instance on first use, and initialize caches the context and the
 * stored user and couple ids. logAction sends a generic action event with only the non-empty
 * fields set. logLocation and logService reread both ids and send nothing unless both are present.
 * Push failures are caught and never reach the caller.
 */
package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.analytics.KiiAnalytics;
import com.brivelor.cloud.analytics.KiiEvent;

import java.io.IOException;

import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

public class UserActionLogger {
	private static final String ACTION_LOG_EVENT = "user_action_log";
	private static final String USER_ID_KEY = "user_id";
	private static final String PAGE_KEY = "page";
	private static final String ACTION_KEY = "action";
	private static final String LABEL_KEY = "label";
	private static final String VALUE_KEY = "value";
	private static UserActionLogger instance;
	private String userId;
    private String coupleId;
	private Context context;

	/**
	 * Replaces any existing instance, so calling it again reinitializes analytics and rereads the
	 * ids.
	 */
	public static void init(Context context) {
		instance = new UserActionLogger();
		instance.initialize(context);
	}

	/**
	 * The context is used only when no instance exists yet; later calls return the same instance
	 * whatever context they pass.
	 */
	public static UserActionLogger getInstance(Context context) {
		if (instance == null) {
			init(context);
		}
		return instance;
	}

    public void logLocation(double lat,double lon){
        userId = Preferences.getString(context, "user_id");
        coupleId = Preferences.getString(context, "couple_id");
        // Both ids come from preferences on each call, and if either is null or empty no event is
        // sent.
        if (coupleId == null || userId == null || coupleId.equals("") || userId.equals("")) {
            return;
        }

        KiiEvent e = KiiAnalytics.event("location");
        e.set("couple_id",coupleId);
        e.set("user_id",userId);
        e.set("lat",String.valueOf(lat));
        e.set("lon",String.valueOf(lon));
        try {
            e.push();
        }catch (Exception ex){
            Logger.logDebug("cs","analytics location err " + ex.toString());
        }
    }

	/**
	 * trackEvent and sendEvent are the names most screens log under; both are logAction.
	 */
	public void trackEvent(String pageOrControl, String action, String label, String value) {
		logAction(pageOrControl, action, label, value);
	}

	public void sendEvent(String pageOrControl, String action, String label, String value) {
		logAction(pageOrControl, action, label, value);
	}


	public void logAction(String pageOrControl, String action, String label,
			String value) {
		KiiEvent e = KiiAnalytics.event(ACTION_LOG_EVENT);
		// userId is the value cached at initialize or by the last logLocation or logService call;
		// it is not reread here.
		if (userId != null && !"".equals(userId)) {
			e.set(USER_ID_KEY, userId);
		}
		if (pageOrControl != null && !"".equals(pageOrControl)) {
			e.set(PAGE_KEY, pageOrControl);
		}
		if (action != null && !"".equals(action)) {
			e.set(ACTION_KEY, action);
		}
		if (label != null && !"".equals(label)) {
			e.set(LABEL_KEY, label);
		}
		if (value != null && !"".equals(value)) {
			e.set(VALUE_KEY, value);
		}
		try {
			e.push();
		} catch (Exception e1) {
		}
	}

    public void logService(String userAgent,String type,String adId,String url,boolean summary,boolean landing,boolean send) {
        userId = Preferences.getString(context, "user_id");
        coupleId = Preferences.getString(context, "couple_id");
        if (coupleId == null || userId == null || coupleId.equals("") || userId.equals("")) {
            return;
        }

        KiiEvent e = KiiAnalytics.event("service_log");
        e.set("couple_id",coupleId);
        e.set("user_id",userId);
        // userAgent, type, adId and url must be non-null, since each is compared with equals, and
        // an empty string leaves that field out.
        if(!userAgent.equals("")){
            e.set("UserAgent",userAgent);
        }
        if(!type.equals("")){
            e.set("type",type);
        }
        if(!adId.equals("")){
            e.set("ad_id",adId);
        }
        if(!url.equals("")){
            e.set("url",url);
        }
        // The three flags are always sent, unlike the string fields.
        e.set("summary",summary);
        e.set("landing",landing);
        e.set("send",send);
        String ip = "";
        // If the local address lookup throws, ip stays empty and the field is omitted.
        try {
            ip = DeviceInfo.getLocalIpAddress();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (!ip.equals("")) {
            e.set("ip", ip);
        }
        try {
            e.push();
        }catch (Exception ex){
            Logger.logDebug("cs","analytics err " + ex.toString());
        }
    }

	public void initialize(Context context) {
		KiiAnalytics.initialize(context, "YOUR_KII_APP_ID",
				"YOUR_KII_APP_KEY",
				"https://api-jp.brivelor.com/api");
		this.context = context;
		userId = Preferences.getString(context, "user_id");
        coupleId = Preferences.getString(context, "couple_id");
	}
}
