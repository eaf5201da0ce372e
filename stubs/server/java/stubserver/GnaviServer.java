/*
 * Part of the stand-in server (see StubServer): stands in for the Gnavi restaurant search
 * (http://gws.gnavi.co.jp/gws/RestSearchAPI/ver2.0/), over the made-up shops of data file
 * gnavi-shops.json. Parameters: keyid (required), id (comma-separated), name (part of the shop name),
 * latitude, longitude and range (1-5 for 300/500/1000/2000/3000 m, a larger number in metres),
 * hit_per_page, offset_page. As in the real answer, "rest" is an object when a page holds one shop.
 * Shop pictures are placeholder images under /images/<id>.png.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers restaurant searches and serves placeholder shop images from a local shop file. Any
 * non-empty keyid is accepted, whereas the real Gnavi service rejects a key it has not issued.
 */
public class GnaviServer implements HttpHandler {

	private static final int[] RANGE_METRES = { 300, 500, 1000, 2000, 3000 };
	private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_\\-]+)\\.png");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Matcher image = IMAGE.matcher(path);
		if (image.matches()) {
			StubServer.send(exchange, 200, "image/png", PlaceholderPng.make(image.group(1), 160));
			return;
		}
		if (!path.equals("/gws/RestSearchAPI/ver2.0/")) {
			StubServer.send(exchange, 404, "text/plain", "not found");
			return;
		}
		Map<String, String> params = Query.of(exchange);
		try {
			if (Query.get(params, "keyid").length() == 0) {
				error(exchange, "401", "keyid is required");
				return;
			}
			search(exchange, params);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void search(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
		List<String> ids = Query.get(params, "id").length() == 0 ? null : Arrays.asList(Query.get(params, "id").split(","));
		String name = Query.get(params, "name").trim().toLowerCase();
		double lat = LocalSearchServer.number(params, "latitude"), lon = LocalSearchServer.number(params, "longitude");
		double range = LocalSearchServer.number(params, "range");
		double rangeKm = Double.isNaN(range) ? RANGE_METRES[1] / 1000.0
				: range >= 1 && range <= 5 ? RANGE_METRES[(int) range - 1] / 1000.0 : range / 1000.0;
		List<JSONObject> hits = new ArrayList<JSONObject>();
		JSONArray shops = LocalSearchServer.load("gnavi-shops.json");
		for (int i = 0; i < shops.length(); i++) {
			JSONObject shop = shops.getJSONObject(i);
			if (ids != null && !ids.contains(shop.getString("id"))) {
				continue;
			}
			if (name.length() > 0 && !shop.getString("name").toLowerCase().contains(name)) {
				continue;
			}
			if (!Double.isNaN(lat) && !Double.isNaN(lon)
					&& LocalSearchServer.distanceKm(lat, lon, shop.getDouble("latitude"), shop.getDouble("longitude")) > rangeKm) {
				continue;
			}
			JSONObject hit = new JSONObject(shop.toString());
			hit.put("shop_view_image", "http://gws.gnavi.co.jp/images/" + shop.getString("id") + ".png");
			hits.add(hit);
		}
		int perPage = Double.isNaN(LocalSearchServer.number(params, "hit_per_page")) ? 10
				: Math.max(1, (int) LocalSearchServer.number(params, "hit_per_page"));
		int page = Double.isNaN(LocalSearchServer.number(params, "offset_page")) ? 1
				: Math.max(1, (int) LocalSearchServer.number(params, "offset_page"));
		JSONArray rest = new JSONArray();
		for (int i = (page - 1) * perPage; i < hits.size() && rest.length() < perPage; i++) {
			rest.put(hits.get(i));
		}
		if (rest.length() == 0) {
			error(exchange, "600", "no shop matches");
			return;
		}
		Query.sendJson(exchange, 200, new JSONObject().put("total_hit_count", String.valueOf(hits.size()))
				.put("hit_per_page", String.valueOf(perPage)).put("page_offset", String.valueOf(page))
				.put("rest", rest.length() == 1 ? rest.get(0) : rest));
	}

	private static void error(HttpExchange exchange, String code, String message) throws IOException {
		try {
			Query.sendJson(exchange, 200, new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
