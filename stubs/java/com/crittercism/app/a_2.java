/*
 * Stand-in for the obfuscated class com.crittercism.app.a_2 of the Crittercism crash-reporting SDK
 * (the code calls a_2.a(String) to name the user in crash reports). It keeps the user name.
 */
package com.crittercism.app;

public class a_2 {

	static String userName;

	public static synchronized void a(String name) {
		userName = name;
	}
}
