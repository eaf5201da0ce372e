package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.cam.CameraEditPhotoActivity;
import me.pelrenia.android.cam.ShareActivity;
import me.pelrenia.android.camera.twitter.PrepareRequestTokenActivity;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.view.CustomToggleButton;
import stubserver.FacebookServer;
import stubserver.MixiServer;
import stubserver.StubServer;
import stubserver.TwitterServer;
import stubserver.UrlShortener;

/**
 * The photo share job: a photo sent from the edit screen goes to the couple's board and, with the
 * share screen's toggles on, to the social networks with a short link to its share page.
 */
@RunWith(HuggTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private CameraEditPhotoActivity edit;

	/** The sent photo is kept in the couple's message bucket as an image message with its title. */
	@Test
	public void sentPhotoIsKeptOnTheBoard() throws Exception {
		final CoupleFixture couple = openEditScreen();

		send("初デート");

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return keptPhoto(couple) != null;
			}
		});
		assertEquals("初デート", keptPhoto(couple).getTitle());
		assertTrue(keptPhoto(couple).getImageUrl().startsWith("kiicloud://"));
	}

	/**
	 * The share toggles sign in to Facebook, Twitter and mixi; a photo sent from the edit screen is
	 * then posted to all three with its title and a short link to the photo's share page.
	 */
	@Test
	public void sentPhotoIsSharedWithItsShortLink() throws Exception {
		CoupleFixture couple = openEditScreen();
		edit.findViewById(R.id.btn_camera_facebook).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(edit).getNextStartedActivity())
				.setup().get();
		tap(share.facebookToggle);
		awaitOn(share.facebookToggle);
		tap(share.twitterToggle);
		Robolectric.buildActivity(PrepareRequestTokenActivity.class, shadowOf(share).getNextStartedActivity()).setup();
		awaitOn(share.twitterToggle);
		tap(share.mixiToggle);
		WebView login = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0);
		Matcher allow = Pattern.compile("href=\"([^\"]+)\"").matcher(read(shadowOf(login).getLastLoadedUrl()));
		assertTrue(allow.find());
		shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, allow.group(1));
		awaitOn(share.mixiToggle);

		send("初デート");

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return last(TwitterServer.posts()) != null && last(MixiServer.posts()) != null
						&& last(FacebookServer.posts()) != null;
			}
		});
		String tweet = last(TwitterServer.posts()).get("status");
		Matcher link = Pattern.compile("初デート http://share\\.example/s/\\?i=(\\w+)").matcher(tweet);
		assertTrue(tweet, link.matches());
		assertTrue(UrlShortener.lookup(link.group(1)).startsWith(
				"http://share.example/s/?group_id=" + KiiFieldUtils.lastPathSegment(couple.groupUri) + "&message_id="));
		assertEquals(tweet, last(MixiServer.posts()).get("status"));
		assertEquals(tweet, last(FacebookServer.posts()).get("message"));
		assertEquals("photo", last(FacebookServer.posts()).get("kind"));
		// The picture is the edit screen's capture of its 320x320 photo view, not the 64x64 picture.
		byte[] picture = last(FacebookServer.posts()).get("picture").getBytes("ISO-8859-1");
		Bitmap posted = BitmapFactory.decodeByteArray(picture, 0, picture.length);
		assertEquals("320x320", posted.getWidth() + "x" + posted.getHeight());
	}

	/** When the shortener cannot be reached, the photo is still posted, with the link of an answer without a hash. */
	@Test
	public void sentPhotoIsSharedWhenTheShortenerIsOutOfReach() throws Exception {
		openEditScreen();
		edit.findViewById(R.id.btn_camera_twitter).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(edit).getNextStartedActivity())
				.setup().get();
		tap(share.twitterToggle);
		Robolectric.buildActivity(PrepareRequestTokenActivity.class, shadowOf(share).getNextStartedActivity()).setup();
		awaitOn(share.twitterToggle);
		final int before = TwitterServer.posts().size();
		// The shortener drops each connection without an answer.
		StubServer.start().register("api.j.mp", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
			}
		});
		try {
			send("初デート");
			Backend.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return TwitterServer.posts().size() > before;
				}
			});
		} finally {
			StubServer.start().register("api.j.mp", new UrlShortener());
		}
		assertEquals("初デート http://share.example/s/?i=", TwitterServer.posts().get(before).get("status"));
	}

	/**
	 * A couple with the board open, and the edit screen showing a camera picture. The edit screen is
	 * not made visible: its keyboard layout listener would lay the screen out again on every layout
	 * pass. The photo view, which the send captures, gets its size here instead.
	 */
	private CoupleFixture openEditScreen() throws Exception {
		CoupleFixture couple = CoupleFixture.create(app);
		new AppDriver().start(new Intent(app, BoardActivity.class));
		File picture = new File(app.getCacheDir(), "date.jpg");
		Bitmap pixels = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		pixels.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(picture);
		pixels.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		edit = Robolectric.buildActivity(CameraEditPhotoActivity.class,
				new Intent(app, CameraEditPhotoActivity.class).putExtra("imageUrl", picture.getPath())
						.putExtra("fromCamera", true)).create().start().resume().get();
		edit.findViewById(R.id.img_camera_photo).layout(0, 0, 320, 320);
		return couple;
	}

	private void send(String title) {
		((EditText) edit.findViewById(R.id.editText_tab02)).setText(title);
		edit.findViewById(R.id.btn_camera_ok).performClick();
	}

	/** The couple's first image message on the backend, as the app reads it, or null. */
	public static DataMessage keptPhoto(CoupleFixture couple) throws Exception {
		for (KiiObject object : KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message")
				.query(new KiiQuery()).getResult()) {
			DataMessage message = HuggDataConverter.parseMessage(object, couple.myUri);
			if (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
				return message;
			}
		}
		return null;
	}

	private static void tap(CustomToggleButton toggle) {
		toggle.getChildAt(0).performClick();
	}

	private static void awaitOn(final CustomToggleButton toggle) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return toggle.isChecked();
			}
		});
	}

	private static Map<String, String> last(List<Map<String, String>> posts) {
		for (int i = posts.size() - 1; i >= 0; i--) {
			String text = posts.get(i).containsKey("status") ? posts.get(i).get("status") : posts.get(i).get("message");
			if (text != null && text.startsWith("初デート")) {
				return posts.get(i);
			}
		}
		return null;
	}

	private static String read(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String page = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return page.replace("&amp;", "&");
	}
}
