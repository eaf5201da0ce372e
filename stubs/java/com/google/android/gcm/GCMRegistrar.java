/*
 * Stand-in for com.google.android.gcm.GCMRegistrar of the GCM client library (not served by any
 * registry). Registration goes in-process to PushChannel, the stand-in of the push service, which
 * makes the registration id at once and hands the app's GCMIntentService (a GCMBaseIntentService)
 * its REGISTRATION intent. The id is kept in the app's preferences, so getRegistrationId returns it
 * from the moment register returns until unregister.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	/** The push stand-in runs in this JVM, so every device supports it. */
	public static void checkDevice(Context context) {
	}

	/** Throws IllegalStateException unless the manifest declares the service pushes are handed to. */
	public static void checkManifest(Context context) {
		ComponentName service = new ComponentName(context.getPackageName(), serviceClassName(context));
		try {
			context.getPackageManager().getServiceInfo(service, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No service " + service.getClassName() + " in the manifest");
		}
	}

	/** The registration id of the app, or "" while it is not registered. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		PushChannel.register(context, senderIds);
	}

	public static void unregister(Context context) {
		PushChannel.unregister(context);
	}

	static void storeRegistrationId(Context context, String registrationId) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(REGISTRATION_ID, registrationId).commit();
	}

	/** The library hands pushes to the app's <package>.GCMIntentService. */
	static String serviceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
