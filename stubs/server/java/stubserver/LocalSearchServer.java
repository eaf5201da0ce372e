/*
 * Part of the stand-in server (see StubServer): stands in for the Yahoo local search and place info
 * APIs, over the made-up places of data file places.json.
 * search.olp.yahooapis.jp: GET /OpenLocalPlatform/V1/localSearch?appid=...&output=json&query=...
 *   [&lat=..&lon=..&dist=<km>][&sort=dist][&start=1][&results=10]: the places whose name, category or
 *   address hold every word of query, within dist of the point, nearest first with sort=dist.
 * placeinfo.olp.yahooapis.jp: GET /V1/get?lat=..&lon=..&appid=...&output=json: the address of the
 *   nearest place (within 3 km) as ResultSet.Address, and the places within 1 km as Result.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers local search and place info queries from a local place file. Any non-empty appid is
 * taken, whereas the real Yahoo services refuse an application id they have not issued.
 */
public class LocalSearchServer implements HttpHandler {

	private static final double ADDRESS_RANGE_KM = 3;
	private static final double NEARBY_RANGE_KM = 1;

	/** Great-circle distance in kilometres. */
	public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** A number parameter, or NaN when it is missing or not a number. */
	static double number(Map<String, String> params, String name) {
		try {
			return Double.parseDouble(Query.get(params, name));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static JSONArray load(String file) throws IOException {
		try {
			return new JSONArray(new String(Files.readAllBytes(new File(AppServer.DATA_DIR, file).toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = Query.of(exchange);
		try {
			if (Query.get(params, "appid").length() == 0) {
				Query.sendJson(exchange, 400, new JSONObject().put("Error", new JSONObject().put("Message", "appid is required")));
			} else if (path.equals("/OpenLocalPlatform/V1/localSearch")) {
				localSearch(exchange, params);
			} else if (path.equals("/V1/get")) {
				placeInfo(exchange, params);
			} else {
				StubServer.send(exchange, 404, "text/plain", "not found");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void localSearch(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
		final double lat = number(params, "lat"), lon = number(params, "lon");
		boolean located = !Double.isNaN(lat) && !Double.isNaN(lon);
		double dist = number(params, "dist");
		String[] words = Query.get(params, "query").trim().toLowerCase().split("\\s+");
		List<JSONObject> hits = new ArrayList<JSONObject>();
		JSONArray places = load("places.json");
		for (int i = 0; i < places.length(); i++) {
			JSONObject place = places.getJSONObject(i);
			String text = (place.getString("name") + " " + place.getString("category") + " " + joined(place)).toLowerCase();
			boolean matches = true;
			for (String word : words) {
				matches &= text.contains(word);
			}
			if (matches && located && !Double.isNaN(dist)
					&& distanceKm(lat, lon, place.getDouble("lat"), place.getDouble("lon")) > dist) {
				matches = false;
			}
			if (matches) {
				hits.add(place);
			}
		}
		if (located && Query.get(params, "sort").equals("dist")) {
			Collections.sort(hits, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(distanceKm(lat, lon, a.optDouble("lat"), a.optDouble("lon")),
							distanceKm(lat, lon, b.optDouble("lat"), b.optDouble("lon")));
				}
			});
		}
		int start = Double.isNaN(number(params, "start")) ? 1 : Math.max(1, (int) number(params, "start"));
		int results = Double.isNaN(number(params, "results")) ? 10 : Math.max(0, (int) number(params, "results"));
		JSONArray features = new JSONArray();
		for (int i = start - 1; i < hits.size() && features.length() < results; i++) {
			JSONObject place = hits.get(i);
			features.put(new JSONObject()
					.put("Id", place.getString("id"))
					.put("Name", place.getString("name"))
					.put("Geometry", new JSONObject().put("Type", "point")
							.put("Coordinates", place.getDouble("lon") + "," + place.getDouble("lat")))
					.put("Category", new JSONArray().put(place.getString("category")))
					.put("Property", new JSONObject().put("Uid", place.getString("id")).put("Address", joined(place))
							.put("Tel1", place.getString("tel")).put("LeadImage", "")));
		}
		JSONObject response = new JSONObject().put("ResultInfo", new JSONObject().put("Count", features.length())
				.put("Total", hits.size()).put("Start", start).put("Status", 200));
		if (features.length() > 0) {
			response.put("Feature", features);
		}
		Query.sendJson(exchange, 200, response);
	}

	private void placeInfo(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
		double lat = number(params, "lat"), lon = number(params, "lon");
		if (Double.isNaN(lat) || Double.isNaN(lon)) {
			Query.sendJson(exchange, 400, new JSONObject().put("Error", new JSONObject().put("Message", "lat and lon are required")));
			return;
		}
		JSONArray places = load("places.json");
		JSONObject nearest = null;
		double nearestKm = ADDRESS_RANGE_KM;
		JSONArray nearby = new JSONArray();
		for (int i = 0; i < places.length(); i++) {
			JSONObject place = places.getJSONObject(i);
			double km = distanceKm(lat, lon, place.getDouble("lat"), place.getDouble("lon"));
			if (km <= nearestKm) {
				nearest = place;
				nearestKm = km;
			}
			if (km <= NEARBY_RANGE_KM) {
				nearby.put(new JSONObject().put("Name", place.getString("name")).put("Uid", place.getString("id"))
						.put("Category", place.getString("category")).put("Where", joined(place)));
			}
		}
		JSONArray address = nearest == null ? new JSONArray() : nearest.getJSONArray("address");
		Query.sendJson(exchange, 200, new JSONObject().put("ResultSet", new JSONObject().put("Address", address)).put("Result", nearby));
	}

	private static String joined(JSONObject place) throws JSONException {
		JSONArray parts = place.getJSONArray("address");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length(); i++) {
			sb.append(parts.getString(i));
		}
		return sb.toString();
	}
}
