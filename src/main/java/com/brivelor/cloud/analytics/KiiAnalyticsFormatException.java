package com.brivelor.cloud.analytics;

/**
 * Thrown when a key or a value of an event or a filter has a form the analytics do not accept.
 */
public class KiiAnalyticsFormatException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public KiiAnalyticsFormatException(String message) {
		super(message);
	}
}
