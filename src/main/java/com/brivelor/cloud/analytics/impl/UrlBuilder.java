package com.brivelor.cloud.analytics.impl;

/**
 * Joins a base URL and path segments with single slashes.
 */
public class UrlBuilder {

	public static String build(String base, String... segments) {
		StringBuilder url = new StringBuilder(base);
		for (String segment : segments) {
			if (url.length() > 0 && url.charAt(url.length() - 1) != '/') {
				url.append('/');
			}
			url.append(segment.startsWith("/") ? segment.substring(1) : segment);
		}
		return url.toString();
	}
}
