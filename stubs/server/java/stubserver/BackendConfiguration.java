/*
 * Part of the backend stand-in (BackendHandler): the app's configuration that its own server sets
 * (admin token), here the GCM key: PUT/GET apps/{app}/configuration/gcm with {"gcmKey": ...}.
 */
package stubserver;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class BackendConfiguration implements BackendModule {

	@Override
	public boolean serve(BackendCall call) throws IOException {
		boolean put = call.is("PUT", "configuration", "gcm");
		if (!put && !call.is("GET", "configuration", "gcm")) {
			return false;
		}
		if (!call.isAdmin()) {
			throw new BackendError(403, "ACCESS_DENIED", "Only the app's server may use the configuration.");
		}
		try {
			if (put) {
				String key = call.json().optString("gcmKey", "");
				if (key.length() == 0) {
					throw new BackendError(400, "INVALID_INPUT_DATA", "gcmKey is required.");
				}
				call.app.configuration.put("gcmKey", key);
				call.reply(204);
			} else {
				String key = call.app.configuration.get("gcmKey");
				if (key == null) {
					throw new BackendError(404, "GCM_KEY_NOT_FOUND", "No GCM key is set.");
				}
				call.reply(200, new JSONObject().put("gcmKey", key));
			}
		} catch (JSONException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", e.getMessage());
		}
		return true;
	}
}
