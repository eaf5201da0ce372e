/*
 * Part of the backend stand-in (BackendHandler): push installations. A logged-in user registers
 * the push registration id of its device (POST apps/{app}/installations with
 * {"installationRegistrationID", "deviceType"}); registering a device again moves it to the new
 * user. Push delivery reads them (BackendAccess.gcmRegistrations).
 */
package stubserver;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class BackendInstallations implements BackendModule {

	@Override
	public boolean serve(BackendCall call) throws IOException {
		if (!call.is("POST", "installations")) {
			return false;
		}
		if (call.callerId() == null) {
			throw new BackendError(401, "UNAUTHORIZED", "A user's access token is required.");
		}
		JSONObject request = call.json();
		String registrationId = request.optString("installationRegistrationID", "");
		String deviceType = request.optString("deviceType", "");
		if (registrationId.length() == 0 || !(deviceType.equals("ANDROID") || deviceType.equals("IOS"))) {
			throw new BackendError(400, "INVALID_INPUT_DATA", "A registration id and a device type are required.");
		}
		BackendApp.Installation installation = null;
		for (BackendApp.Installation existing : call.app.installations.values()) {
			if (existing.registrationId.equals(registrationId) && existing.deviceType.equals(deviceType)) {
				installation = existing;
			}
		}
		int status = 200;
		if (installation == null) {
			installation = new BackendApp.Installation();
			installation.id = BackendApp.newId();
			installation.registrationId = registrationId;
			installation.deviceType = deviceType;
			call.app.installations.put(installation.id, installation);
			status = 201;
		}
		installation.userId = call.callerId();
		try {
			call.reply(status, new JSONObject().put("installationID", installation.id));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}
}
