/*
 * Singleton that uses a Facebook access token to log in to, link or unlink a Kii Cloud user.
 * initialize must run first, because it creates the Facebook wrapper and the MemoryTokenStore that
 * every other path uses. logIn and link go through authorizeFacebook. That method either opens the
 * Facebook dialog, whose FacebookDialogListener resumes the flow in onComplete, or calls
 * loginWithFacebook or linkWithFacebook directly. Those methods run the Kii HTTP request on a
 * thread pool, block until it ends, report through the SocialNetworkCallback and cache the token
 * and expiry. unlink first expires the Facebook session, then clears the tokens and cookies, then
 * posts the Kii unlink request.
 */
package com.brivelor.cloud.storage.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brivelor.facebook.sdk.DialogError;
import com.brivelor.facebook.sdk.DialogListener;
import com.brivelor.facebook.sdk.FacebookError;
import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.UserSession;
import com.brivelor.cloud.storage.callback.SocialNetworkCallback;
import com.brivelor.cloud.storage.engine.ApiResponse;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.exception.social.DialogInteractionException;
import com.brivelor.cloud.storage.exception.social.InvalidActivityException;
import com.brivelor.cloud.storage.exception.social.SocialException;
import com.brivelor.cloud.storage.exception.social.SocialRemoteException;
import com.brivelor.cloud.storage.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class KiiFacebookConnect implements KiiSocialConnect {
    public static final String ACCESS_EXPIRES = "access_expires";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String FACEBOOK_PERMISSIONS = "permissions";
    private static final SocialNetwork network = SocialNetwork.FACEBOOK;
    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach the
     * connector.
     */
    private static KiiFacebookConnect INSTANCE = new KiiFacebookConnect();

    /**
     * Package-private so FacebookDialogListener can read the token the dialog produced. It is null
     * until initialize runs.
     */
    Facebook mFacebook = null;
    private String mConsumerKey = null;
    /**
     * Null until initialize runs, so any token read, write or clear before then throws
     * NullPointerException.
     */
    private MemoryTokenStore tokenStore = null;
    /**
     * The pool has 10 core threads and a 10-slot queue, and the maximum is Integer.MAX_VALUE, so
     * the pool keeps adding threads once both are full. Callers block on future.get, so the
     * calling thread still waits for each request.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(10,
            Integer.MAX_VALUE, Long.MAX_VALUE, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(10));

  private KiiFacebookConnect() {
  }

  private void authorizeFacebook(Activity activity, Bundle option,
                                 SocialNetworkCallback cb, Type type) {

    // Gives an empty array when the bundle or its "permissions" entry is missing.
    String[] facebooks_permission = getFacebookPermissionFromBundle(option);

    // Invalidate FacebookToken
    clearTokenStore();

    // set Facebook AccessToken
    setFacebookToken(option);
    // The stored token is cleared before the bundle's token is seeded. If the wrapper then reports
    // a valid session, the dialog is skipped. Otherwise the listener carries on asynchronously
    // after the user answers the dialog.
    if (!mFacebook.isSessionValid()) {
      FacebookDialogListener listener =
          new FacebookDialogListener(this, cb, type, activity.getApplicationContext());
      mFacebook.authorize(activity, facebooks_permission, listener);
    } else {
      // directly do linking/logging as user already authenticate to Facebook
      if (type == Type.LOGIN) {
        loginWithFacebook(mFacebook.getAccessToken(), cb);
      } else {
        linkWithFacebook(mFacebook.getAccessToken(), cb);
      }
    }
  }

  /**
   * On login failure the user is null. On link failure the current user is passed, so the caller
   * keeps the session it already had.
   */
  static void callCompleteCallbackOnFailure(SocialNetworkCallback cb, Exception e, Type type) {
    if (type == Type.LOGIN) {
      cb.onLoginCompleted(network, null, e);
    } else {
      cb.onLinkCompleted(network, KiiUser.getCurrentUser(), e);
    }
  }

  /**
   * Clear all tokens stored in Facebook object and cookie
   */
  private void clearFacebookTokensAndCookies(Activity activity) {
    // Clears the memory store, the wrapper's token and the wrapper's expiry. removeAllCookie then
    // drops every cookie held by the app's WebView cookie manager, not only Facebook's, and sync
    // persists that change.
    clearTokenStore();
    mFacebook.setAccessToken(null);
    mFacebook.setAccessExpires(0);
    CookieSyncManager sync = CookieSyncManager.createInstance(activity);
    CookieManager manager = CookieManager.getInstance();
    manager.removeAllCookie();
    sync.sync();
  }

  private void clearTokenStore() {
    tokenStore.remove(network, MemoryTokenStore.DataType.ACCESS_TOKEN);
    tokenStore.remove(network, MemoryTokenStore.DataType.ACCESS_EXPIRES);
  }

  /**
   * A null bundle and a missing key both give an empty array, so authorize is never handed null.
   */
  private static String[] getFacebookPermissionFromBundle(Bundle option) {
    String[] facebooks_permission = null;
    if (option != null) {
      facebooks_permission = option.getStringArray(FACEBOOK_PERMISSIONS);
    }
    if (facebooks_permission == null) {
      facebooks_permission = new String[0];
    }
    return facebooks_permission;
  }

  public static KiiFacebookConnect getInstance() {
    return INSTANCE;
  }

  /**
   * Clears only the memory store here. The wrapper token and the cookies are cleared later, in
   * unlinkWithFacebookInner, after the remote expire request succeeds.
   */
  private void invalidateFacebookToken(Activity currentActivity,
                                       SocialNetworkCallback cb) {
    clearTokenStore();
    unlinkWithFacebook(currentActivity, cb);
  }

  final void linkWithFacebook(final String fbToken,
                              final SocialNetworkCallback cb) {
    Callable<KiiUser> callable = new Callable<KiiUser>() {
      @Override
      public KiiUser call() throws IOException {
        return linkWithFacebookInner(fbToken, cb);
      }
    };
    // get blocks the calling thread until the link request finishes.
    Future<KiiUser> future = threadPoolExecutor.submit(callable);

    try {
      KiiUser kiiuser = future.get();
      // The callback runs before saveToTokenStore. A callback that reads getAccessToken therefore
      // still sees the store that authorizeFacebook cleared.
      cb.onLinkCompleted(network, kiiuser, null);
      saveToTokenStore(fbToken, mFacebook.getAccessExpires());
    } catch (InterruptedException e) {
      cb.onLinkCompleted(network, KiiUser.getCurrentUser(), e);
    } catch (ExecutionException e) {
      // Unwraps the exception thrown inside the task, so the callback gets the real IOException or
      // IllegalArgumentException rather than the ExecutionException.
      if (e.getCause() != null) {
        cb.onLinkCompleted(network, KiiUser.getCurrentUser(),
            (Exception) e.getCause());
      } else {
        cb.onLinkCompleted(network, KiiUser.getCurrentUser(), e);
      }
    }
  }

  final KiiUser linkWithFacebookInner(String fbToken,
                                             SocialNetworkCallback cb)
      throws IOException {

    KiiUser kiiuser;
    try {
      // A JSONException can only come from building the request body, and it is reported as an
      // invalid token. An IOException from the HTTP call passes through to the future.
      kiiuser = requestLinkUFE(fbToken);
    } catch (JSONException je) {
      throw new IllegalArgumentException("Token is invalid");
    }
    return kiiuser;
  }

  final void loginWithFacebook(final String fbToken,
                               final SocialNetworkCallback cb) {
    Callable<KiiUser> callable = new Callable<KiiUser>() {
      public KiiUser call() throws Exception {
        return loginWithFacebookInner(fbToken, cb);
      }
    };
    Future<KiiUser> future = threadPoolExecutor.submit(callable);

    try {
      KiiUser kiiuser = future.get();
      cb.onLoginCompleted(network, kiiuser, null);
      saveToTokenStore(fbToken, mFacebook.getAccessExpires());
    } catch (InterruptedException e) {
      cb.onLoginCompleted(network, null, e);
    } catch (ExecutionException e) {
      if (e.getCause() != null) {
        cb.onLoginCompleted(network, null, (Exception) e.getCause());
      } else {
        cb.onLoginCompleted(network, null, e);
      }
    }
  }

  final KiiUser loginWithFacebookInner(String fbToken,
                                              SocialNetworkCallback cb)
      throws IOException {
    ApiResponse response;
    try {
      response = requestLoginUFE(fbToken);
    } catch (JSONException je) {
      throw new IllegalArgumentException("Token is invalid");
    }

    // A null response is treated as a malformed response, not as an I/O failure.
    if (response == null) {
      throw new IllegalKiiBaseObjectFormatException("Response format is null");
    } else {
      try {
        // parseKiiUserFromResponse installs the returned access token in KiiCloudEngine before
        // refresh is called. The refreshed user then becomes the current session user.
        KiiUser kiiuser = parseKiiUserFromResponse(response.body);
        kiiuser.refresh();
        UserSession.setCurrentUser(kiiuser);
        return kiiuser;
      } catch (JSONException e) {
        throw new IllegalKiiBaseObjectFormatException("Response format is invalid");
      }
    }
  }

  private static KiiUser parseKiiUserFromResponse(String responseBody) throws JSONException {
    JSONObject jsonObject = new JSONObject(responseBody);
    String user_id = jsonObject.getString("id");
    KiiCloudEngine.updateAccessToken(jsonObject.getString("access_token"));
    Uri uri = Uri.parse(Utils.path("kiicloud://", "users", user_id));
    return KiiUser.createByUri(uri);
  }

  /**
   * Posts {"accessToken": token} with the app headers and the current user's bearer token, so a
   * user must already be logged in. The response body is ignored, and the refreshed current user
   * is returned.
   */
  private static KiiUser requestLinkUFE(String fbToken)
      throws JSONException, IOException {
    JSONObject body = new JSONObject();
    body.put("accessToken", fbToken);
    String url = Utils.path(Kii.getBaseURL(), "apps", Kii.getAppId(), "users", "me", "facebook","link");
    HttpPost post;
    post = new HttpPost(url);
    post.setHeader("X-Kii-AppID", Kii.getAppId());
    post.setHeader("X-Kii-AppKey", Kii.getAppKey());
    KiiCloudEngine.setAuthBearer(post);
    post.setHeader("content-type", "application/vnd.kii.LinkFacebookRequest+json");

    StringEntity entity = new StringEntity(body.toString(), "UTF-8");
    post.setEntity(entity);

    KiiCloudEngine.httpRequest(post);
    KiiUser user = KiiUser.getCurrentUser();
    user.refresh();
    return user;
  }

  /**
   * Sends no bearer header, because no Kii user exists yet. The raw ApiResponse is returned so the
   * caller can parse the new user and its token.
   */
  private static ApiResponse requestLoginUFE(String fbToken)
      throws JSONException, UnsupportedEncodingException {
    JSONObject body = new JSONObject();
    body.put("accessToken", fbToken);
    String url = Utils.path(Kii.getBaseURL(), "apps", Kii.getAppId(), "integration", "facebook");
    HttpPost post;
    post = new HttpPost(url);
    post.setHeader("X-Kii-AppID", Kii.getAppId());
    post.setHeader("X-Kii-AppKey", Kii.getAppKey());
    post.setHeader("content-type", "application/vnd.kii.AuthTokenFacebookRequest+json");

    StringEntity entity = new StringEntity(body.toString(), "UTF-8");
    post.setEntity(entity);
    return KiiCloudEngine.httpRequest(post);
  }

  /**
   * Calls the auth.expireSession method through the wrapper. Any reply other than exactly "true"
   * becomes a SocialException.
   */
  private void requestTokenExpireFacebook()
      throws SocialException, IOException {
    Bundle params = new Bundle();
    params.putString("method", "auth.expireSession");
    String response = mFacebook.request(params);

    if (!response.equals("true")) {
      throw new SocialException("Unlink Facebook request failed.", null);
    }
  }

  /**
   * Sends no body and no content type. It authenticates with the current user's bearer token and
   * returns that user after a refresh.
   */
  private static KiiUser requestUnlinkUFE() throws IOException {
    String url = Utils.path(Kii.getBaseURL(), "apps", Kii.getAppId(), "users", "me", "facebook", "unlink");
    HttpPost post;
    post = new HttpPost(url);
    post.setHeader("X-Kii-AppID", Kii.getAppId());
    post.setHeader("X-Kii-AppKey", Kii.getAppKey());
    KiiCloudEngine.setAuthBearer(post);

    KiiCloudEngine.httpRequest(post);
    KiiUser user = KiiUser.getCurrentUser();
    user.refresh();
    return user;
  }

  /**
   * The expiry is stored as a decimal string, and getAccessExpires parses it back.
   */
  final void saveToTokenStore(String fbToken, long expires) {
    tokenStore.set(network,
        MemoryTokenStore.DataType.ACCESS_TOKEN, fbToken);
    tokenStore.set(network,
        MemoryTokenStore.DataType.ACCESS_EXPIRES,
        String.valueOf(expires));
  }

  /**
   * Only non-empty values overwrite the wrapper. The expiry must parse as a long, so "3600" gives
   * 3600L and a non-numeric string throws NumberFormatException.
   */
  private void setFacebookToken(Bundle option) {
    if (option != null) {
      String fbToken = option.getString(ACCESS_TOKEN);
      String expireString = option.getString(ACCESS_EXPIRES);

      if (!TextUtils.isEmpty(fbToken)) {
        mFacebook.setAccessToken(fbToken);
      }

      if (!TextUtils.isEmpty(expireString)) {
        mFacebook.setAccessExpires(Long.parseLong(expireString));
      }
    }
  }

  private void unlinkWithFacebook(final Activity activity,
                                  final SocialNetworkCallback cb) {

    Callable<KiiUser> callable = new Callable<KiiUser>() {
      public KiiUser call() throws SocialException, IOException {
        return unlinkWithFacebookInner(activity, cb);
      }
    };
    Future<KiiUser> future = threadPoolExecutor.submit(callable);

    try {
      KiiUser kiiuser = future.get();
      cb.onUnlinkCompleted(network, kiiuser, null);
    } catch (InterruptedException e) {
      cb.onUnlinkCompleted(network, null, e);
    } catch (ExecutionException e) {
      if (e.getCause() != null) {
        cb.onUnlinkCompleted(network, null, (Exception) e.getCause());
      } else {
        cb.onUnlinkCompleted(network, null, e);
      }
    }
  }

  /**
   * The remote expire runs first. If it fails, the tokens and cookies stay in place and the Kii
   * unlink is never sent.
   */
  final KiiUser unlinkWithFacebookInner(Activity activity,
                                               SocialNetworkCallback cb)
      throws SocialException, IOException {
    requestTokenExpireFacebook();
    clearFacebookTokensAndCookies(activity);
    return requestUnlinkUFE();
  }

  @Override
  public long getAccessExpires() {
    String expire = tokenStore.get(network,
        MemoryTokenStore.DataType.ACCESS_EXPIRES);
    // A missing or empty entry gives 0, and a stored "3600" gives 3600.
    return TextUtils.isEmpty(expire) ? 0 : Long.valueOf(expire);
  }

  @Override
  public String getAccessToken() {
    return tokenStore.get(network,
        MemoryTokenStore.DataType.ACCESS_TOKEN);
  }

  @Override
  public synchronized void initialize(String consumerkey,
                                      String consumerSecret, Bundle option) {
    // Note : consumerSecret is not used
    if (TextUtils.isEmpty(consumerkey)) {
      throw new IllegalArgumentException(
          "SocialNetwork consumerkey is null or empty");
    }

    // The first call, or a call with a different key, builds a fresh wrapper, which drops any
    // token held by the old one. Repeating the same key keeps the existing wrapper and its
    // session.
    if (mFacebook == null) {
      mConsumerKey = consumerkey;
      mFacebook = new Facebook(mConsumerKey);
      tokenStore = MemoryTokenStore.getInstance();
    } else if (!consumerkey.equals(mConsumerKey)) {
      mConsumerKey = consumerkey;
      mFacebook = new Facebook(mConsumerKey);
      tokenStore = MemoryTokenStore.getInstance();
    }
  }

  @Override
  public boolean isLinked() {
    // Reports the Facebook wrapper's session state, not whether the Kii user is linked on the
    // server.
    return mFacebook.isSessionValid();
  }

  @Override
  public void link(Activity activity, Bundle option, SocialNetworkCallback cb) {
    Utils.checkInitialize(true);
    // A finishing activity is reported through the callback. A missing initialize throws instead.
    if (activity.isFinishing()) {
      cb.onLinkCompleted(network, KiiUser.getCurrentUser(),
          new InvalidActivityException("Passed activity has finished", null));
    } else if (mFacebook == null) {
      throw new IllegalStateException(
          "KiiFacebookConnect not initialized.");
    } else {
      authorizeFacebook(activity, option, cb, Type.LINK);
    }
  }

  @Override
  public void logIn(Activity activity, Bundle option, SocialNetworkCallback cb) {
    if (activity.isFinishing()) {
      cb.onLoginCompleted(network, null,
          new InvalidActivityException("Passed activity has finished.", null));
    } else if (mFacebook == null) {
      throw new IllegalStateException(
          "KiiFacebookConnect not initialized.");
    } else {
      authorizeFacebook(activity, option, cb, Type.LOGIN);
    }
  }

  @Override
  public void respondAuthOnActivityResult(int requestCode, int resultCode,
                                          Intent data) {
    // Hands the activity result to the wrapper, which is expected to finish a pending authorize
    // and call the dialog listener.
    mFacebook.authorizeCallback(requestCode, resultCode, data);
  }

  @Override
  public void unlink(Activity activity, Bundle option, SocialNetworkCallback cb) {
    Utils.checkInitialize(true);
    if (activity.isFinishing()) {
      cb.onUnlinkCompleted(network, null,
          new InvalidActivityException("Passed activity has finished.", null));
    } else if (null == mFacebook) {
      throw new IllegalStateException(
          "KiiFacebookConnect not initialized.");
    } else if (TextUtils.isEmpty(mFacebook.getAccessToken())
        && mFacebook.getAccessExpires() == 0) {
      throw new IllegalStateException("You must Login Facebook first");
    } else {
      invalidateFacebookToken(activity, cb);
    }
  }

  enum Type {
    LOGIN, LINK;
  }

  /**
   * Created by authorizeFacebook for one dialog. It turns the dialog's outcome into a login or
   * link, or into a failure callback of the matching type.
   */
  static class FacebookDialogListener implements DialogListener {
    final KiiFacebookConnect connect;
    SocialNetworkCallback callback = null;
    Type type = null;
    android.content.Context context = null;

    FacebookDialogListener(KiiFacebookConnect facebook,
                           SocialNetworkCallback cb, Type type, android.content.Context context) {
      this.connect = facebook;
      this.callback = cb;
      this.type = type;
      this.context = context;
    }

    @Override
    public void onCancel() {
      // A user cancel is reported as a DialogInteractionException with the message "Cancelled".
      Exception e = new DialogInteractionException("Cancelled", null, null);
      callCompleteCallbackOnFailure(callback, e, type);
    }

    @Override
    public void onComplete(Bundle values) {
        // The token and expiry are read from the wrapper, not from the values bundle the dialog
        // passes in.
        String fbToken = connect.mFacebook.getAccessToken();
        long expires = connect.mFacebook.getAccessExpires();

        if (type == Type.LOGIN) {
            connect.loginWithFacebook(fbToken, callback);
        } else {
            connect.linkWithFacebook(fbToken, callback);
        }

        // Runs after the blocking login or link returns, whatever its outcome. On success it
        // stores the same token that loginWithFacebook or linkWithFacebook already saved.
        connect.saveToTokenStore(fbToken, expires);
    }

    @Override
    public void onError(DialogError error) {
      Exception e = new DialogInteractionException(null, error, null);
      callCompleteCallbackOnFailure(callback, e, type);
    }

    @Override
    public void onFacebookError(FacebookError error) {
      // Wraps the Facebook error, keeping its message and the original as the cause.
      Exception e =
          new SocialRemoteException(error.getMessage(), error);
      callCompleteCallbackOnFailure(callback, e, type);
    }
  }
}
