/*
 * Stand-in for FacebookError of the social-login SDK vendored under com.brivelor.facebook.sdk (a
 * renamed package no registry serves): the social network answered with an error.
 */
package com.brivelor.facebook.sdk;

public class FacebookError extends Throwable {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
