/*
 * Registers a partner and then a second user, stores the partner's URI as partner_id, and saves a
 * 64×48 magenta bitmap through CameraHelper, keeping its file bytes. After the upload reports its
 * URL and the file's ACL holds one entry, the test signs in as the partner and downloads the file
 * through LoadCloudImageTask. It then compares the copy written under LazyList with the bytes
 * sent.
 */
package me.pelrenia.android.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiUser;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.api.FavoriteLoadListener;
import me.pelrenia.android.api.PushNotifier;
import me.pelrenia.android.api.UrlFileNamer;
import me.pelrenia.android.image.CameraHelper;
import me.pelrenia.android.util.Preferences;

/**
 * A photo goes up through the app's upload (PushNotifier.send, ImageUploadCallback), which grants
 * the partner read access, and the partner's LoadCloudImageTask brings it down byte for byte.
 */
@RunWith(HuggTestRunner.class)
public class PhotoRoundTripTest {

	@Test
	public void partnerDownloadsTheUploadedPhoto() throws Exception {
		Backend.start();
		Application context = RuntimeEnvironment.getApplication();
		String partnerName = Backend.unique();
		KiiUser partner = Backend.register(partnerName, Backend.uniquePhone(), "pass1234", true);
		// This user is registered after the partner and is the uploader; the partner signs in only
		// at the end.
		Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		Preferences.commitString(context, "partner_id", partner.toUri().toString());

		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.MAGENTA);
		new CameraHelper(context).saveBitmap(photo, "photo1");
		// The bytes are read from the saved file, not the bitmap, because the download is compared
		// with the stored file.
		byte[] sent = Files.readAllBytes(new CameraHelper(context).getFile("photo1").toPath());
		assertTrue(sent.length > 0);

		final AtomicReference<String> uploaded = new AtomicReference<String>();
		PushNotifier.send(context, new FavoriteLoadListener() {
			@Override
			public void onLoaded(String url) {
				uploaded.set(url);
			}

			@Override
			public void onFailed() {
				// A non-null marker ends the wait on failure too; the scheme check below then
				// fails because "failed" has no kiicloud scheme.
				uploaded.set("failed");
			}
		}, "photo1");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return uploaded.get() != null;
			}
		});
		assertEquals("kiicloud", Uri.parse(uploaded.get()).getScheme());
		// The partner's read access is saved after onLoaded; wait for it before signing in as the
		// partner.
		final KiiFile file = KiiFile.createByUri(Uri.parse(uploaded.get()));
		// Exactly one ACL entry is expected once the partner's grant is saved.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return file.acl().listACLEntries().size() == 1;
			}
		});

		KiiUser.logIn(partnerName, "pass1234");
		assertNotNull(new LoadCloudImageTask(null).downloadCloudImage(uploaded.get()));
		File received = new File(Environment.getExternalStorageDirectory(), "LazyList/"
				+ UrlFileNamer.fileNameFor(uploaded.get()).replace(".urlimage", ""));
		assertArrayEquals(sent, Files.readAllBytes(received.toPath()));
	}
}
