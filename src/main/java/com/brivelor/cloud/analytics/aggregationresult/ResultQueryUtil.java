/*
 * Appends a ResultQuery to a base URL as query parameters: group for the grouping key, startDate
 * and endDate from each SimpleDate's toString, and a numbered name/value pair for each filter
 * entry.
 */
package com.brivelor.cloud.analytics.aggregationresult;

import android.net.Uri;
import android.text.TextUtils;

import com.brivelor.cloud.analytics.impl.Logger;

import java.util.Iterator;
import java.util.Map;

public class ResultQueryUtil {
	private static final String TAG = "ResultQueryUtil";

	public static String addQueryParams(String baseUrl, ResultQuery query) {

		Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
		String key = query.getGroupingKey();

		if (!TextUtils.isEmpty(key)) {
			builder.appendQueryParameter("group", key);
		}

		// Both dates are added together, since a DateRange never holds a null bound.
		if (query.getDateRange() != null) {
			SimpleDate start = query.getDateRange().getStart();
			SimpleDate end = query.getDateRange().getEnd();
			builder.appendQueryParameter("startDate", start.toString())
					.appendQueryParameter("endDate", end.toString());
		}

		Filter filter = query.getFilter();

		if (filter != null) {
			Map map = filter.getMap();

			if (map.size() > 0) {
				int index = 0;

				// Pairs are numbered from 1 in the map's insertion order; filters a=1 then b=x
				// give filter1.name=a, filter1.value=1, filter2.name=b, filter2.value=x.
				for (Iterator i = map.keySet().iterator(); i.hasNext(); ++index) {
					String filterKey = (String) i.next();
					String value = (String) map.get(filterKey);
					Logger.log(TAG, "key: " + filterKey + " value:" + value);
					builder.appendQueryParameter("filter" + (index + 1)
							+ ".name", filterKey);
					builder.appendQueryParameter("filter" + (index + 1)
							+ ".value", value);
				}

			}
		}

		return builder.build().toString();
	}
}
