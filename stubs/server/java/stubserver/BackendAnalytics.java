/*
 * Part of the backend stand-in (BackendHandler): analytics events and their aggregation.
 *
 *   POST apps/{app}/event                     one event {"_type", "_deviceID", "_triggeredAt",
 *                                             "_uploadedAt", fields...} (application/vnd.kii.EventRecord+json)
 *   GET  apps/{app}/analytics/{rule}/data     the result of an aggregation rule, with the query
 *                                             parameters group, startDate, endDate (yyyy-MM-dd) and
 *                                             filter{N}.name / filter{N}.value
 *
 * The aggregation rules of this stand-in count events by day (UTC, by _triggeredAt): rule {rule}
 * counts the events of _type {rule}. Only events whose fields equal every filter's value count. The
 * answer is {"snapshots": [{"name", "pointStart", "pointInterval", "data": [count a day, ...]}]},
 * one snapshot a value of the grouping field (events without it left out), or one named after
 * the rule without grouping; the days run from startDate to endDate, or else from the first to
 * the last day an event counted.
 */
package stubserver;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BackendAnalytics implements BackendModule {

	private static final long DAY = 24L * 60 * 60 * 1000;

	/** The events uploaded, by app id. */
	private final Map<String, List<JSONObject>> events = new HashMap<String, List<JSONObject>>();

	@Override
	public boolean serve(BackendCall call) throws IOException {
		try {
			if (call.is("POST", "event")) {
				store(call);
			} else if (call.is("GET", "analytics", "*", "data")) {
				call.reply(200, aggregate(call, call.segment(1), Query.parse(call.exchange.getRequestURI().getRawQuery())));
			} else {
				return false;
			}
			return true;
		} catch (JSONException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", e.getMessage());
		}
	}

	private void store(BackendCall call) throws IOException {
		JSONObject event = call.json();
		if (event.optString("_type", "").length() == 0 || event.optString("_deviceID", "").length() == 0
				|| event.optLong("_triggeredAt", -1) < 0 || event.optLong("_uploadedAt", -1) < 0) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "_type, _deviceID, _triggeredAt and _uploadedAt are required.");
		}
		List<JSONObject> stored = events.get(call.app.id);
		if (stored == null) {
			stored = new ArrayList<JSONObject>();
			events.put(call.app.id, stored);
		}
		stored.add(event);
		call.reply(204);
	}

	private JSONObject aggregate(BackendCall call, String rule, Map<String, String> params) throws JSONException {
		Map<String, String> filters = new LinkedHashMap<String, String>();
		for (int n = 1; params.containsKey("filter" + n + ".name"); n++) {
			filters.put(params.get("filter" + n + ".name"), Query.get(params, "filter" + n + ".value"));
		}
		String group = params.get("group");
		long start = params.containsKey("startDate") ? day(params.get("startDate")) : Long.MAX_VALUE;
		long end = params.containsKey("endDate") ? day(params.get("endDate")) : Long.MIN_VALUE;
		boolean ranged = params.containsKey("startDate") && params.containsKey("endDate");
		if (ranged && end < start) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "endDate is before startDate.");
		}
		// Days of the counted events, by snapshot name.
		Map<String, List<Long>> days = new LinkedHashMap<String, List<Long>>();
		List<JSONObject> stored = events.get(call.app.id);
		for (JSONObject event : stored == null ? new ArrayList<JSONObject>() : stored) {
			if (!rule.equals(event.optString("_type")) || !matches(event, filters)) {
				continue;
			}
			long day = event.getLong("_triggeredAt") / DAY * DAY;
			if (ranged && (day < start || day > end)) {
				continue;
			}
			String name = rule;
			if (group != null) {
				if (!event.has(group)) {
					continue;
				}
				name = String.valueOf(event.get(group));
			}
			if (!days.containsKey(name)) {
				days.put(name, new ArrayList<Long>());
			}
			days.get(name).add(day);
			if (!ranged) {
				start = Math.min(start, day);
				end = Math.max(end, day);
			}
		}
		JSONArray snapshots = new JSONArray();
		for (Map.Entry<String, List<Long>> snapshot : days.entrySet()) {
			long[] counts = new long[(int) ((end - start) / DAY) + 1];
			for (long day : snapshot.getValue()) {
				counts[(int) ((day - start) / DAY)]++;
			}
			JSONArray data = new JSONArray();
			for (long count : counts) {
				data.put(count);
			}
			snapshots.put(new JSONObject().put("name", snapshot.getKey()).put("pointStart", start)
					.put("pointInterval", DAY).put("data", data));
		}
		return new JSONObject().put("snapshots", snapshots);
	}

	private static boolean matches(JSONObject event, Map<String, String> filters) {
		for (Map.Entry<String, String> filter : filters.entrySet()) {
			Object value = event.opt(filter.getKey());
			if (value == null || !String.valueOf(value).equals(filter.getValue())) {
				return false;
			}
		}
		return true;
	}

	private static long day(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		format.setLenient(false);
		try {
			return format.parse(date).getTime();
		} catch (ParseException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "Not a date: " + date);
		}
	}
}
