/*
 * Contract for a social-network connector: initialize it with consumer credentials, then log in,
 * link or unlink through an Activity. Results arrive on a SocialNetworkCallback.
 */
package com.brivelor.cloud.storage.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivelor.cloud.storage.callback.SocialNetworkCallback;

public interface KiiSocialConnect {
  long getAccessExpires();

  String getAccessToken();

  void initialize(String consumerKey, String consumerSecret, Bundle parameters);

  boolean isLinked();
  void link(Activity activity, Bundle socialNetworkSpecificParams, SocialNetworkCallback callback);
  void logIn(Activity activity, Bundle socialNetworkSpecificParams, SocialNetworkCallback cb);
  /**
   * Implementations expect the host Activity's onActivityResult data to be passed here so a
   * pending authorization can complete.
   */
  void respondAuthOnActivityResult(int requestCode, int resultCode, Intent data);
  void unlink(Activity activity, Bundle socialNetworkSpecificParams, SocialNetworkCallback cb);

  public enum SocialNetwork {
    FACEBOOK,
    TWITTER,
    RENREN
  }
}
