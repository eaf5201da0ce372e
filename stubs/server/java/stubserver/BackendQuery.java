/*
 * Part of the backend stand-in (BackendHandler): runs a bucket query on the objects of a bucket.
 * The request is {"bucketQuery": {"clause": ..., "orderBy": field, "descending": bool},
 * "bestEffortLimit": n, "paginationKey": key}; the clauses are all, eq, not, and, or, range
 * (lowerLimit/lowerIncluded, upperLimit/upperIncluded), in and prefix. The answer is
 * {"results": [...], "nextPaginationKey": key} with the key only when more results follow.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BackendQuery {

	/** The page size when the query sets no limit, and the largest page. */
	static final int MAX_LIMIT = 200;

	static JSONObject run(Collection<JSONObject> objects, JSONObject request) throws JSONException {
		JSONObject bucketQuery = request.optJSONObject("bucketQuery");
		if (bucketQuery == null || bucketQuery.optJSONObject("clause") == null) {
			throw new BackendError(400, "QUERY_NOT_SUPPORTED", "A bucketQuery with a clause is required.");
		}
		JSONObject clause = bucketQuery.getJSONObject("clause");
		List<JSONObject> matched = new ArrayList<JSONObject>();
		if (objects != null) {
			for (JSONObject object : objects) {
				if (matches(clause, object)) {
					matched.add(object);
				}
			}
		}
		final String orderBy = bucketQuery.optString("orderBy", null);
		if (orderBy != null) {
			final boolean descending = bucketQuery.optBoolean("descending", false);
			Collections.sort(matched, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					int order = compareForSort(a.opt(orderBy), b.opt(orderBy));
					return descending ? -order : order;
				}
			});
		}
		int limit = request.optInt("bestEffortLimit", MAX_LIMIT);
		if (limit < 1) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "bestEffortLimit must be positive.");
		}
		limit = Math.min(limit, MAX_LIMIT);
		int offset = 0;
		String key = request.optString("paginationKey", null);
		if (key != null) {
			try {
				offset = Integer.parseInt(key);
			} catch (NumberFormatException e) {
				throw new BackendError(400, "INVALID_PAGINATION_KEY", "No such pagination key: " + key);
			}
		}
		JSONArray results = new JSONArray();
		for (int i = offset; i < matched.size() && i < offset + limit; i++) {
			results.put(new JSONObject(matched.get(i).toString()));
		}
		JSONObject answer = new JSONObject();
		answer.put("results", results);
		if (offset + limit < matched.size()) {
			answer.put("nextPaginationKey", String.valueOf(offset + limit));
		}
		return answer;
	}

	static boolean matches(JSONObject clause, JSONObject object) throws JSONException {
		String type = clause.optString("type");
		if ("all".equals(type)) {
			return true;
		} else if ("eq".equals(type)) {
			Object value = object.opt(clause.getString("field"));
			return value != null && same(value, clause.get("value"));
		} else if ("not".equals(type)) {
			return !matches(clause.getJSONObject("clause"), object);
		} else if ("and".equals(type) || "or".equals(type)) {
			JSONArray clauses = clause.getJSONArray("clauses");
			boolean and = "and".equals(type);
			for (int i = 0; i < clauses.length(); i++) {
				if (matches(clauses.getJSONObject(i), object) != and) {
					return !and;
				}
			}
			return and;
		} else if ("range".equals(type)) {
			Object value = object.opt(clause.getString("field"));
			if (value == null) {
				return false;
			}
			if (clause.has("lowerLimit")) {
				Integer order = compare(value, clause.get("lowerLimit"));
				if (order == null || order < 0 || (order == 0 && !clause.optBoolean("lowerIncluded", true))) {
					return false;
				}
			}
			if (clause.has("upperLimit")) {
				Integer order = compare(value, clause.get("upperLimit"));
				if (order == null || order > 0 || (order == 0 && !clause.optBoolean("upperIncluded", true))) {
					return false;
				}
			}
			return true;
		} else if ("in".equals(type)) {
			Object value = object.opt(clause.getString("field"));
			JSONArray values = clause.getJSONArray("values");
			for (int i = 0; value != null && i < values.length(); i++) {
				if (same(value, values.get(i))) {
					return true;
				}
			}
			return false;
		} else if ("prefix".equals(type)) {
			Object value = object.opt(clause.getString("field"));
			return value instanceof String && ((String) value).startsWith(clause.getString("prefix"));
		}
		throw new BackendError(400, "QUERY_NOT_SUPPORTED", "No such clause: " + type);
	}

	private static boolean same(Object a, Object b) {
		Integer order = compare(a, b);
		return order != null ? order == 0 : a.equals(b);
	}

	/** Orders two numbers or two strings; null when they can not be ordered. */
	private static Integer compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			if (isIntegral(a) && isIntegral(b)) {
				return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
			}
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a instanceof String && b instanceof String) {
			return ((String) a).compareTo((String) b);
		}
		return null;
	}

	private static boolean isIntegral(Object number) {
		return number instanceof Integer || number instanceof Long || number instanceof Short || number instanceof Byte;
	}

	/** Objects without the field come first; values of different kinds keep their order. */
	private static int compareForSort(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		Integer order = compare(a, b);
		if (order == null && a instanceof Boolean && b instanceof Boolean) {
			order = ((Boolean) a).compareTo((Boolean) b);
		}
		return order == null ? 0 : order;
	}
}
