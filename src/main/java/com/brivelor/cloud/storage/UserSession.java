package com.brivelor.cloud.storage;

/**
 * The logged-in user of the app.
 */
public class UserSession {

    private UserSession() {
    }

    public static void setCurrentUser(KiiUser user) {
        Kii.getInstance().setCurrentUser(user);
    }
}
