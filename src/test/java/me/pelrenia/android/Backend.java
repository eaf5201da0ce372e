package me.pelrenia.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiUser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import stubserver.SmsOutbox;
import stubserver.StubServer;

/**
 * Test support: starts the stand-in server, initializes the SDK as the app does, registers users
 * with verified phone numbers, and makes the calls that the app's own server makes to the backend.
 */
public final class Backend {

	public static final String APP_ID = "YOUR_KII_APP_ID";
	public static final String APP_KEY = "YOUR_KII_APP_KEY";
	public static final String BASE = "https://api-jp.brivelor.com/api";

	private Backend() {
	}

	/** Starts the stand-in and initializes the SDK with no user logged in. */
	public static void start() throws Exception {
		StubServer.start();
		Kii.initialize(APP_ID, APP_KEY, BASE);
		KiiUser.logOut();
	}

	/** A login name and phone number no other test uses. */
	public static String unique() {
		return "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
	}

	public static String uniquePhone() {
		return "090" + (10000000 + (long) (Math.random() * 89999999));
	}

	/**
	 * Registers a user as the app does (createWithPhone, register), verifies the phone with the code
	 * the backend sent to it, and leaves it logged in.
	 */
	public static KiiUser register(String loginName, String phone, String password, boolean verify) throws Exception {
		KiiUser user = KiiUser.createWithPhone(loginName, phone);
		user.register(password);
		if (verify) {
			user.verifyPhone(sentCode(phone));
		}
		return KiiUser.getCurrentUser();
	}

	/** The code of the last SMS sent to the phone ("認証コード：1234"). */
	public static String sentCode(String phone) {
		return SmsOutbox.last(phone).replace("認証コード：", "").substring(0, 4);
	}

	/**
	 * Creates a group owned by ownerUri (kiicloud://users/{id}) with the members, as the app's own
	 * server does with its client credentials.
	 *
	 * @return the group's URI.
	 */
	public static String createGroup(String ownerUri, String... memberUris) throws Exception {
		JSONObject token = call("POST", BASE + "/oauth2/token", null,
				new JSONObject().put("client_id", "YOUR_CLIENT_ID").put("client_secret", "YOUR_CLIENT_SECRET"));
		JSONObject group = new JSONObject().put("name", "coupleGroup").put("owner", ownerUri.replace("kiicloud://users/", ""));
		org.json.JSONArray members = new org.json.JSONArray();
		for (String member : memberUris) {
			members.put(member.replace("kiicloud://users/", ""));
		}
		group.put("members", members);
		JSONObject created = call("POST", BASE + "/apps/" + APP_ID + "/groups", token.getString("access_token"), group);
		return "kiicloud://groups/" + created.getString("groupID");
	}

	private static JSONObject call(String method, String url, String token, JSONObject body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("X-Kii-AppID", APP_ID);
		connection.setRequestProperty("X-Kii-AppKey", APP_KEY);
		connection.setRequestProperty("Content-Type", "application/json");
		if (token != null) {
			connection.setRequestProperty("Authorization", "Bearer " + token);
		}
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		if (connection.getResponseCode() >= 300) {
			throw new IllegalStateException(method + " " + url + ": " + connection.getResponseCode());
		}
		InputStream in = connection.getInputStream();
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return new JSONObject(text);
	}

	/** Runs the main looper until done is true, for at most twenty seconds. */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Waits for the next of the events a callback records, and returns it. */
	public static Object next(final List<Object> events) throws Exception {
		final int size = events.size();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return events.size() > size;
			}
		});
		return events.get(size);
	}

	/**
	 * Waits for the board's tasks still queued (a push subscription logs in when no one is), so that
	 * they end before the next test makes its couple.
	 */
	public static void drainTasks() throws Exception {
		final CountDownLatch drained = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				drained.countDown();
			}
		});
		drained.await(20, TimeUnit.SECONDS);
	}
}
