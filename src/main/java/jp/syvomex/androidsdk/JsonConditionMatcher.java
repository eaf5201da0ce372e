/*
 * Tests an int against a JSON array of conditions. Each condition is either an exact Integer or a
 * range array of the form [lower, upper, exclusions]. The first condition that matches returns
 * true, and entries of any other type, or entries that fail to parse, are skipped.
 */
package jp.syvomex.androidsdk;

import org.json.JSONArray;
import org.json.JSONException;

final class JsonConditionMatcher {
	// conditions are matched against value
	public static boolean matchesConditions(int value, JSONArray conditions) {
		int length = conditions.length();
		for(int index = 0; index < length; index++) {
			try {
				Object condition = conditions.get(index);
				if (condition instanceof Integer) {
					if (value == ((Integer) condition).intValue()) {
						return true;
					}
				} else if (condition instanceof JSONArray) {
					if(matchesRange(value, (JSONArray) condition)) {
						return true;
					}
				}
			} catch (JSONException e) {
			}
		}
		return false;
	}

	private static boolean matchesRange(int value, JSONArray range) {
		boolean matched = false;
		// A range needs at least two entries, and -1 on either bound leaves that side open. Any
		// value listed in the optional third array fails the range. Example: [10, -1, [12]]
		// matches 11 and 50 but not 12 or 9.
		if(range.length() >= 2) {
			try {
				if (range.length() >= 3) {
					JSONArray exclusions = range.getJSONArray(2);
					int exclusionCount = exclusions.length();
					for(int index = 0; index < exclusionCount; ++index) {
						if (value == exclusions.getInt(index)) {
							return matched;
						}
					}
				}

				int lower = range.getInt(0);
				int upper = range.getInt(1);
				matched = (lower == -1 || lower <= value) && (upper == -1 || upper >= value);
			} catch (JSONException e) {
			}
		}

		return matched;
	}
}
