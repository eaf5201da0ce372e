/*
 * Stand-in for DialogError of the social-login SDK vendored under com.brivelor.facebook.sdk (a
 * renamed package no registry serves): the sign-in could not reach the network or the page failed.
 */
package com.brivelor.facebook.sdk;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
