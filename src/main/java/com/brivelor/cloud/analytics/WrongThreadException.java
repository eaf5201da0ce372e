/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.brivelor.cloud.analytics;

public class WrongThreadException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WrongThreadException(String message) {
		super(message);
	}
}
