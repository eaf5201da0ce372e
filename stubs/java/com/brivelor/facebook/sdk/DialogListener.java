/*
 * Stand-in for DialogListener of the social-login SDK vendored under com.brivelor.facebook.sdk (a
 * renamed package no registry serves): the outcome of FacebookClient.authorize.
 */
package com.brivelor.facebook.sdk;

import android.os.Bundle;

public interface DialogListener {

	void onComplete(Bundle values);

	void onFacebookError(FacebookError error);

	void onError(DialogError error);

	void onCancel();
}
