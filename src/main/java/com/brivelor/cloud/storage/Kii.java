package com.brivelor.cloud.storage;

import android.text.TextUtils;

import com.brivelor.cloud.async.executor.KiiTaskExecutor;
import com.brivelor.cloud.async.executor.TaskMap;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.resumabletransfer.impl.KiiDownloaderFactory;
import com.brivelor.cloud.storage.resumabletransfer.impl.KiiUploaderFactory;
import com.brivelor.cloud.storage.social.KiiFacebookConnect;
import com.brivelor.cloud.storage.social.KiiSocialConnect;
import com.brivelor.cloud.storage.social.KiiSocialConnect.SocialNetwork;
import com.brivelor.cloud.storage.utils.Utils;

import java.util.List;

/**
 * This is the core class of Kii cloud rest API.
 *<p>
 * KiiClient is a singleton which is instanced with your parameter like app id and app key
 * and keep it no change while your application running
 * </p>
 *
 * <p>
 * KiiClient also has other method like bucket(), topic(), user() etc
 * which can generate other REST API classes.
 * </p>
 *
 */
public final class Kii {

    /** Log tag */
    static final String TAG = "KiiClient";

    /** Kii common information */
    protected String mAppId;
    protected String mAppKey;
    private String mBaseURL;

    /** Login User */
    private KiiUser mLoginUser;

    /**
     * Process-wide instance, replaced on each initialize. Only initialize is synchronized; the
     * static getters read this field without locking.
     */
    private static Kii mClient = null;

    /**
     * Applications should use initialize() to create Kii
     *
     * @param appId application ID on Kii cloud.
     * @param appKey application key on Kii cloud.
     * @param serverUrl base address of server.
     */
    private Kii(String appId, String appKey, String serverUrl) {
        if (TextUtils.isEmpty(appId) ||
                TextUtils.isEmpty(appKey) ||
                TextUtils.isEmpty(serverUrl)) {
            throw new IllegalArgumentException("AppId/AppKey/ServerUrl can " +
                    "not be null.");
        }
        // Called from newKii, mClient still points to the previous instance at this point, because
        // the assignment happens after construction.
        if (mClient != null &&
                (!appId.equals(getAppId()) || !appKey.equals(getAppKey()) ||
                        !serverUrl.equals(getBaseURL()))) {
            throw new IllegalArgumentException("AppId/AppKey/serverUrl is " +
                    "different from original");
        }
        this.mAppId = appId;
        this.mAppKey = appKey;
        this.mBaseURL = serverUrl;
    }

    /**
     * Enumeration of Site which Kii Cloud archived.
     */
    public static enum Site {
        JP, US, CN;
        /** JP region URL */
        private static final String DEFAULT_BASE_URL_JP = "https://api-jp.brivelor.com/api";

        /** US region URL */
        private static final String DEFAULT_BASE_URL = "https://api.brivelor.com/api";

        /** CN region URL */
        private static final String DEFAULT_BASE_URL_CN = "https://api-cn2.brivelor.com/api";

        final String getBaseUri() {
            final String baseUri;
            // Each constant maps to a fixed URL. A new constant added without a case here fails at
            // runtime with "Unknown site".
            switch(this) {
            case JP:
                baseUri = DEFAULT_BASE_URL_JP;
                break;
            case US:
                baseUri = DEFAULT_BASE_URL;
                break;
            case CN:
                baseUri = DEFAULT_BASE_URL_CN;
                break;
                default:
                    throw new RuntimeException("Unknown site");
            }
            return baseUri;
        }
    }

    /**
     * Get instance of KiiBucket with the given name.
     *
     * @param bucketName name of the bucket
     * @return KiiBucket
     */
    public static KiiBucket bucket(String bucketName) {
        return new KiiBucket(null, bucketName);
    }

    /**
     *
     * Cancel current task on the thread pool queue
     *
     * @param taskId KiiTaskHandle TaskId tracking the ongoing task
     */
    public static boolean cancelTask(int taskId) {
        Runnable runnable = TaskMap.getInstance().get(taskId);
        return KiiTaskExecutor.getInstance().cancel(runnable);
    }

    /**
     * Creates a KiiFileBucket instance for given bucket name.
     * @param bucketName Bucket name
     * @return KiiFileBucket
     */
    public static KiiFileBucket fileBucket(String bucketName) {
        return new KiiFileBucket(bucketName);
    }

    /**
     *
     * Get the appId of current Kii App
     *
     * @return appId unique identifier of application (assigned after you register a Kii application)
     */
    public static String getAppId() {
        // These getters return null until initialize succeeds.
        return mClient == null ? null : mClient.mAppId;
    }

    /**
     *
     * Get the appKey of current Kii App
     *
     * @return appKey application key (assigned after you register a Kii application)
     */
    public static String getAppKey() {
        return mClient == null ? null : mClient.mAppKey;
    }

    /**
     *
     * Get the base URI to access Kii Cloud API.
     *
     * @return the base URI to access Kii Cloud API
     */
    public static String getBaseURL() {
        return mClient == null ? null : mClient.mBaseURL;
    }

    /**
     * Get the build number for the Kii Android SDK.
     *
     * @return string
     */
    public static String getBuildNumber() {
        return "${env.SVN_REVISION}";
    }

    /**
     * Get the current logged in user
     *
     * @return KiiUser if user is logged in, null if not.
     */
    static KiiUser getCurrentUser() {
        return mClient == null ? null : mClient.mLoginUser;
    }

    /**
     * Get the Instance of KiiClient
     *
     * @return single instance of KiiClient
     */
    static Kii getInstance() {
        return mClient;
    }

    /**
     * Get the Kii SDK version information.
     *
     * @return Kii SDK version
     */
    public static String getSDKVersion() {
        return "2.1.12";
    }

    /**
     * Creates a group instance.
     * Note that Group names are not guaranteed to be unique.
     * It is the application that needs to ensure that they are unique.
     *
     * @param name name for the new group. The group must not be already existing in the server.
     * @return new instance of KiiGroup
     */
    public static KiiGroup group(String name) {
        return new KiiGroup(name, null);
    }

    /**
     * Creates a group with name and owner, initialMembers instance.
     * Note that Group names are not guaranteed to be unique.
     * It is the application that needs to ensure that they are unique.
     *
     * @param name name for the new group.The group must not be already existing in the server.
     * @param initialMembers the initial members of this new group. Duplicate values will be ignored.
     * @return new instance of KiiGroup
     */
    public static KiiGroup group(String name, List<KiiUser> initialMembers) {
        return new KiiGroup(name, initialMembers);
    }

    /**
     *
     * Build the KiiClient which can access the resources of an Kii App.
     *
     * @param appId the app id obtain from Kii Cloud.
     * @param appKey the app key obtain from Kii Cloud.
     */
    public static void initialize(String appId, String appKey) {
        // Defaults to the US site. This overload is not synchronized itself but delegates to the
        // synchronized String overload.
        initialize(appId, appKey, Site.US.getBaseUri());
    }

    /**
     *
     * Build the KiiClient which can access the resources of an Kii App.
     *
     * @param appId the app id obtain from Kii Cloud.
     * @param appKey the app key obtain from Kii Cloud.
     * @param site the site which maintain current Kii App.
     */
    public static synchronized void initialize(
            String appId, String appKey, Site site) {
        // A null site throws NullPointerException before any validation.
        mClient = newKii(appId, appKey, site.getBaseUri());
    }

    /**
     *
     * Build the KiiClient which can access the resources of an Kii App.
     *
     * @param appId the app id obtain from Kii Cloud.
     * @param appKey the app key obtain from Kii Cloud.
     * @param serverUrl the base address of current Kii App server.
     */
    public static synchronized void initialize(
            String appId, String appKey, String serverUrl) {
        mClient = newKii(appId, appKey, serverUrl);
    }

    /**
     * Check if a user is Logged in.
     *
     * @return true if yes, false if no.
     */
    static boolean isLoggedIn() {
        return mClient != null && mClient.mLoginUser != null;
    }


    /**
     * Log out user from Kii application.
     */
    static void logOut() {
        // Check mClient
        Utils.checkInitialize(false);
        // mClient is dereferenced only after checkInitialize, which guards the uninitialized case.
        // Logging out also discards the uploader and downloader maps and the cached access token.
        mClient.mLoginUser = null;
        KiiUploaderFactory.discardMap();
        KiiDownloaderFactory.discardMap();
        KiiCloudEngine.clearAccessToken();
    }

    /**
     * Generate a KiiClient instance.
     *
     * @param appId the app id obtain from Kii Cloud.
     * @param appKey the app key obtain from Kii Cloud.
     * @param serverUrl the base address of current Kii App server.
     */
    private static Kii newKii(String appId, String appKey, String serverUrl) {
        if (TextUtils.isEmpty(appId) ||
                TextUtils.isEmpty(appKey) ||
                TextUtils.isEmpty(serverUrl)) {
            throw new IllegalArgumentException("AppId/AppKey/ServerUrl can " +
                    "not be null.");
        }
        // Re-initializing is allowed only with identical appId, appKey and URL. It still builds a
        // new instance, so the logged-in user held by the old one is dropped.
        if (mClient != null &&
                (!appId.equals(getAppId()) || !appKey.equals(getAppKey()) ||
                        !serverUrl.equals(getBaseURL()))) {
            throw new IllegalArgumentException("AppId/AppKey/serverUrl is " +
                    "different from original");
        }
        // Example: initialize("a", "k", url) twice succeeds and replaces the instance. A second
        // call with appKey "k2" throws and keeps the first instance.
        return new Kii(appId, appKey, serverUrl);
    }

    /**
     * Retrieve a connect object for a Social Network with 3rd party.
     *
     * @param socialNetworkName SocialNetwork
     * @return KiiSocialConnect social connect object
     */
    public static KiiSocialConnect socialConnect(SocialNetwork socialNetworkName) {
        if(socialNetworkName == null) {
            throw new IllegalArgumentException("SocialNetwork is null");
        }
        // Only FACEBOOK returns a connect object. RENREN and TWITTER always throw
        // UnsupportedOperationException.
        switch (socialNetworkName) {
        case FACEBOOK:
            return KiiFacebookConnect.getInstance();
        case RENREN:
            throw new UnsupportedOperationException("Not implemented!");
        case TWITTER:
            throw new UnsupportedOperationException("Not implemented!");
        default:
            throw new RuntimeException("Invalid SocialNetwork");
        }
    }

    /**
     * Get instance of KiiTopic given topic id.
     *
     * @param topicId topic instance identifier.
     * @return KiiTopic topic object with given topic id.
     */
    public static KiiTopic topic(String topicId) {
        return new KiiTopic(null, topicId);
    }

    /**
     * Get the login user instance
     *
     * @return KiiUser
     */
    public static KiiUser user() {
        return KiiUser.getCurrentUser();
    }

    /**
     * Set the login user instance
     *
     * @param mUser the instance of KiiUser
     */
    void setCurrentUser(KiiUser mUser) {
        Utils.checkInitialize(false);
        // This writes to the current singleton, not to the instance the method was called on.
        mClient.mLoginUser = mUser;
    }
}
