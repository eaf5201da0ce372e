package com.brivelor.cloud.storage;

import android.net.Uri;

import com.brivelor.cloud.async.executor.KiiTaskExecutor;
import com.brivelor.cloud.async.executor.KiiUserTask;
import com.brivelor.cloud.storage.callback.KiiUserCallBack;
import com.brivelor.cloud.storage.engine.ApiResponse;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * A user of the app. A user is registered with a login name and a phone number, logs in with
 * either of them and a password, and verifies the phone number with the code sent to it.
 */
public class KiiUser extends KiiBaseObject {

    private String userId;
    private String loginName;
    private String phoneNumber;

    private KiiUser(String userId) {
        this.userId = userId;
    }

    /**
     * @param uri kiicloud://users/{id}
     */
    public static KiiUser createByUri(Uri uri) {
        List<String> segments = uri == null ? null : uri.getPathSegments();
        if (uri == null || !"kiicloud".equals(uri.getScheme()) || !"users".equals(uri.getAuthority())
                || segments.size() != 1) {
            throw new IllegalArgumentException("Not a user URI: " + uri);
        }
        return new KiiUser(segments.get(0));
    }

    /**
     * Builds a user to be registered with a login name and a phone number.
     */
    public static KiiUser createWithPhone(String loginName, String phoneNumber) {
        if (loginName == null || !Utils.validateUsername(loginName)) {
            throw new IllegalArgumentException("Invalid login name: " + loginName);
        }
        if (phoneNumber == null || !Utils.validatePhoneNumber(phoneNumber)) {
            throw new IllegalArgumentException("Invalid phone number: " + phoneNumber);
        }
        KiiUser user = new KiiUser(null);
        user.loginName = loginName;
        user.phoneNumber = phoneNumber;
        return user;
    }

    public static KiiUser getCurrentUser() {
        return Kii.getCurrentUser();
    }

    public static boolean isLoggedIn() {
        return Kii.isLoggedIn();
    }

    public static void logOut() {
        Kii.logOut();
    }

    /**
     * Logs a user in and makes it the current user.
     *
     * @param username the login name or the phone number.
     */
    public static KiiUser logIn(String username, String password) throws AppException, IOException {
        Utils.checkInitialize(false);
        if (username == null || password == null) {
            throw new IllegalArgumentException("Username or password is null.");
        }
        JSONObject body = new JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.POST,
                Utils.path(Kii.getBaseURL(), "oauth2", "token"), null, body);
        String userId;
        String token;
        try {
            JSONObject json = new JSONObject(response.body);
            userId = json.getString("id");
            token = json.getString("access_token");
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException("Response format is invalid");
        }
        KiiCloudEngine.updateAccessToken(token);
        KiiUser user = new KiiUser(userId);
        user.refresh();
        UserSession.setCurrentUser(user);
        return user;
    }

    /**
     * Logs a user in on a worker thread and reports through callback.onLoginCompleted.
     */
    public static void logIn(KiiUserCallBack callback, String username, String password) {
        KiiTaskExecutor.getInstance().executeTask(
                new KiiUserTask(KiiUserTask.TaskType.LOGIN, null, callback, username, password));
    }

    /**
     * Registers this user with the password and logs it in. Kii Cloud sends a verification code
     * to the phone number.
     */
    public void register(String password) throws AppException, IOException {
        Utils.checkInitialize(false);
        if (userId != null) {
            throw new IllegalStateException("The user is already registered.");
        }
        if (password == null || !Utils.validatePassword(password)) {
            throw new IllegalArgumentException("Invalid password.");
        }
        JSONObject body = new JSONObject();
        try {
            body.put("loginName", loginName);
            body.put("phoneNumber", phoneNumber);
            body.put("password", password);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(appUrl(), "users"), null, body);
        KiiUser user = logIn(loginName, password);
        userId = user.userId;
        json = user.json;
        UserSession.setCurrentUser(this);
    }

    /**
     * Registers this user on a worker thread and reports through callback.onRegisterCompleted.
     */
    public void register(KiiUserCallBack callback, String password) {
        KiiTaskExecutor.getInstance().executeTask(
                new KiiUserTask(KiiUserTask.TaskType.REGISTER, this, callback, password));
    }

    /**
     * Verifies the phone number of this user, who must be logged in, with the code sent to it.
     */
    public void verifyPhone(String code) throws AppException, IOException {
        Utils.checkInitialize(true);
        JSONObject body = new JSONObject();
        try {
            body.put("verificationCode", code);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(url(), "phone-number", "verify"), null, body);
        refresh();
    }

    /**
     * Verifies the phone number on a worker thread and reports through
     * callback.onVerifyPhoneCompleted.
     */
    public void verifyPhone(KiiUserCallBack callback, String code) {
        KiiTaskExecutor.getInstance().executeTask(
                new KiiUserTask(KiiUserTask.TaskType.VERIFY_PHONE, this, callback, code));
    }

    /**
     * Has Kii Cloud send a new verification code to the phone number of the current user.
     */
    public static void requestResendPhoneVerificationCode() throws AppException, IOException {
        Utils.checkInitialize(true);
        KiiCloudEngine.request(KiiCloudEngine.POST,
                Utils.path(getCurrentUser().url(), "phone-number", "resend-verification"), null, null);
    }

    public void changePassword(String newPassword, String oldPassword) throws AppException, IOException {
        Utils.checkInitialize(true);
        if (newPassword == null || !Utils.validatePassword(newPassword)) {
            throw new IllegalArgumentException("Invalid password.");
        }
        JSONObject body = new JSONObject();
        try {
            body.put("oldPassword", oldPassword);
            body.put("newPassword", newPassword);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        KiiCloudEngine.request(KiiCloudEngine.PUT, Utils.path(url(), "password"), null, body);
    }

    /**
     * Reads the attributes of this user from Kii Cloud.
     */
    public void refresh() throws AppException, IOException {
        Utils.checkInitialize(false);
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.GET, url(), null, null);
        setJSON(response.body);
    }

    /**
     * Deletes this user. Deleting the current user logs it out.
     */
    public void delete() throws AppException, IOException {
        Utils.checkInitialize(false);
        KiiCloudEngine.request(KiiCloudEngine.DELETE, url(), null, null);
        if (getCurrentUser() != null && userId.equals(getCurrentUser().userId)) {
            logOut();
        }
    }

    /**
     * @return the push installation of the current user's device.
     */
    public static KiiPushInstallation pushInstallation() {
        return new KiiPushInstallation();
    }

    /**
     * @return the push subscriptions of this user.
     */
    public KiiPushSubscription pushSubscription() {
        return new KiiPushSubscription(this);
    }

    /**
     * @return the topic of this user with the given name.
     */
    public KiiTopic topicOfThisUser(String topicName) {
        return new KiiTopic(this, topicName);
    }

    /**
     * @return the file bucket of this user with the given name.
     */
    public KiiFileBucket fileBucket(String bucketName) {
        return new KiiFileBucket("users/" + getId(), bucketName);
    }

    /**
     * @return the URI of this user, or null when it has not been registered.
     */
    public Uri toUri() {
        return userId == null ? null : Uri.parse("kiicloud://users/" + userId);
    }

    String getId() {
        if (userId == null) {
            throw new IllegalStateException("The user has not been registered.");
        }
        return userId;
    }

    private String url() {
        return Utils.path(appUrl(), "users", getId());
    }

    static String appUrl() {
        return Utils.path(Kii.getBaseURL(), "apps", Kii.getAppId());
    }
}
