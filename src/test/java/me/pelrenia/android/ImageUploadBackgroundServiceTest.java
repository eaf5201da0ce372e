/*
 * The first test writes bytes to a named file in the CameraHelper cache and starts
 * ImageUploadBackgroundService with that name and the favorite's fields as extras. It then polls
 * the couple group's nowwill bucket until one object appears, downloads the file behind that
 * object's image_url and compares it with the written bytes. The second test delivers a null
 * intent with the retry flag, as the system does when it restarts a sticky service, and checks
 * that the service stopped itself.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.image.CameraHelper;

/**
 * The background upload: an image queued in the app's image cache is uploaded to the backend, which
 * keeps the file, and saved as the couple's favorite with the comment it was queued with.
 */
@RunWith(HuggTestRunner.class)
public class ImageUploadBackgroundServiceTest {

	@Test
	public void aQueuedImageIsUploadedAndSavedAsTheCouplesFavorite() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(app);
		// The bytes need not be a decodable image, since the test only checks that they come back
		// from the backend unchanged.
		byte[] photo = "JFIF queued photo".getBytes("UTF-8");
		// CameraHelper turns the name into a file in the app's image cache, while the service is
		// given only the name queued.jpg.
		FileOutputStream out = new FileOutputStream(new CameraHelper(app).getFile("queued.jpg"));
		out.write(photo);
		out.close();

		Intent start = new Intent(app, ImageUploadBackgroundService.class);
		start.putExtra("path", "queued.jpg");
		start.putExtra("isHaving", true);
		start.putExtra("comment", "駅前のパン屋");
		start.putExtra("category", "Foods");
		// restId comes back as the favorite's link_url.
		start.putExtra("restId", "gnavi/a123");
		// startCommand(0, 1) passes flag 0 and start id 1; the upload finishes asynchronously,
		// hence the polling below.
		Robolectric.buildService(ImageUploadBackgroundService.class, start).create().startCommand(0, 1);

		final KiiGroup group = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return group.bucket("nowwill").query(new KiiQuery()).getResult().size() == 1;
			}
		});
		List<KiiObject> favorites = group.bucket("nowwill").query(new KiiQuery()).getResult();
		assertEquals("駅前のパン屋", favorites.get(0).getString("comment"));
		assertEquals("gnavi/a123", favorites.get(0).getString("link_url"));
		// A temporary file to download into, whose bytes must equal the queued ones.
		File kept = File.createTempFile("kept", ".jpg");
		KiiFile.createByUri(Uri.parse(favorites.get(0).getString("image_url"))).downloadFileBody(kept.getPath());
		assertArrayEquals(photo, Files.readAllBytes(kept.toPath()));
	}

	/** The system restarts the sticky service it killed with no intent: there is nothing to upload and it stops. */
	@Test
	public void aRestartWithoutAnIntentStopsTheService() throws Exception {
		ImageUploadBackgroundService service = Robolectric.buildService(ImageUploadBackgroundService.class).create().get();
		// A null intent with START_FLAG_RETRY and start id 2.
		service.onStartCommand(null, Service.START_FLAG_RETRY, 2);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
