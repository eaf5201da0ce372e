/*
 * Holds a validated calendar day and prints it as yyyy-MM-dd.
 */
package com.brivelor.cloud.analytics.aggregationresult;

import java.util.Locale;

/**
 * A calendar day, written yyyy-MM-dd.
 */
public class SimpleDate {
	private final int year;
	private final int month;
	private final int day;

	/**
	 * @param month 1 for January.
	 */
	public SimpleDate(int year, int month, int day) {
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			throw new IllegalArgumentException("Invalid date: " + year + "-" + month + "-" + day);
		}
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public String toString() {
		// The %04d and %02d patterns zero-pad, so year 7, month 3, day 5 prints 0007-03-05, and
		// Locale.US keeps the digits ASCII.
		return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}
}
