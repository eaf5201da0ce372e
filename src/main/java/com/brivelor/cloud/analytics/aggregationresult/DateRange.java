/*
 * Pair of start and end dates; the constructor rejects a null bound and there are no setters, so
 * neither getter returns null.
 */
package com.brivelor.cloud.analytics.aggregationresult;

/**
 * Date range used for ResultQuery.
 *
 */
public class DateRange {
	private SimpleDate start;
	private SimpleDate end;

	public DateRange(SimpleDate start, SimpleDate end) {
		if (start == null || end == null) {
			throw new IllegalArgumentException("start/end date is null");
		}
		this.start = start;
		this.end = end;
	}

	public SimpleDate getEnd() {
		return this.end;
	}

	public SimpleDate getStart() {
		return this.start;
	}
}
