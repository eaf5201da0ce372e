/*
 * Checks two profile edits against the backend. In the first, a couple object naming the partner
 * as user_id1 and me as user_id2 is saved, and its URI is stored under couple_id. A name typed in
 * the profile header and confirmed with the Done action must reach user_id2_name; the partner,
 * logged in afterwards, reads it while user_id1_name stays as it was. In the second, a context
 * item starts the crop screen, which is answered with a 64x48 JPEG served through a content
 * provider. After OK the crop result is handed back to the profile screen, which must upload a
 * square avatar and record its URL as image_url under user_id2_attribute.profile.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import me.pelrenia.android.util.Preferences;

/**
 * The profile job: a name edited in the profile header is saved on the couple and read by the
 * partner; a gallery photo cropped for the avatar is uploaded and its URI saved in my profile on
 * the couple.
 */
@RunWith(HuggTestRunner.class)
public class ProfileJobTest {

	@Test
	public void anEditedNameIsSavedOnTheCoupleForThePartner() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		final KiiObject coupleObject = Kii.bucket("couple").object();
		coupleObject.set("user_id1", couple.partnerUri);
		coupleObject.set("user_id1_name", "Ren");
		coupleObject.set("user_id2", couple.myUri);
		coupleObject.set("user_id2_name", "Aki");
		coupleObject.save();
		// The couple object's URI is stored under couple_id before the profile screen is built.
		Preferences.commitString(context, "couple_id", coupleObject.toUri().toString());

		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		EditText name = (EditText) profile.findViewById(R.id.edtView_Header2);
		name.setText("アキ");
		// Sending the Done action is what confirms the edit; setText alone is not awaited on.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);

		final Uri uri = coupleObject.toUri();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// A fresh object is refreshed on each poll, so the check reads the backend and not
				// the stale fields of coupleObject.
				KiiObject saved = KiiObject.createByUri(uri);
				saved.refresh();
				return "アキ".equals(saved.getString("user_id2_name", ""));
			}
		});
		// Reading as the partner shows that the name reaches the other user, and that only my
		// user_id2 slot changed.
		KiiUser.logIn(couple.partnerLogin, CoupleFixture.PARTNER_PASSWORD);
		KiiObject seen = KiiObject.createByUri(uri);
		seen.refresh();
		assertEquals("アキ", seen.getString("user_id2_name"));
		assertEquals("Ren", seen.getString("user_id1_name"));
	}

	@Test
	public void aCroppedGalleryPhotoBecomesTheAvatar() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		final KiiObject coupleObject = Kii.bucket("couple").object();
		coupleObject.set("user_id1", couple.partnerUri);
		coupleObject.set("user_id2", couple.myUri);
		// An empty profile object is saved up front, so the getJSONObject chain in the wait below
		// returns false until image_url appears instead of throwing.
		coupleObject.set("user_id2_attribute", new JSONObject().put("profile", new JSONObject()));
		coupleObject.save();
		Preferences.commitString(context, "couple_id", coupleObject.toUri().toString());

		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.onContextItemSelected(new RoboMenuItem(1));
		// The context item with id 1 is expected to start the crop screen; that recorded intent is
		// kept to route the crop result back later.
		Intent cropping = shadowOf(profile).getNextStartedActivity();
		ProfileAvatarCropPhotoActivity crop = Robolectric.buildActivity(ProfileAvatarCropPhotoActivity.class, cropping)
				.setup().windowFocusChanged(true).get();
		File photo = new File(context.getExternalCacheDir(), "avatar.jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		// The 64x48 blue JPEG is written to the external cache as the photo the gallery hands out.
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		FavoriteJobTest.GalleryProvider.photo = photo;
		// The provider class gets the file through its static field before it is registered for
		// the media authority used by the picked URI below.
		Robolectric.setupContentProvider(FavoriteJobTest.GalleryProvider.class, "media");
		// The crop screen's own started activity, the picker, is answered with RESULT_OK and a
		// content URI under that authority.
		shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/2")));
		final ProfileAvatarCropPhotoActivity cropped = crop;
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// OK is pressed only once the crop screen has set sourceBitmap from the picked
				// photo.
				return cropped.sourceBitmap != null;
			}
		});
		crop.findViewById(R.id.btn_camera_ok).performClick();
		// Results do not travel between separately built activities, so the crop screen's result
		// code and intent are passed to the profile screen against the intent that started the
		// crop.
		shadowOf(profile).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		final Uri uri = coupleObject.toUri();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				KiiObject saved = KiiObject.createByUri(uri);
				saved.refresh();
				return saved.getJSONObject("user_id2_attribute").getJSONObject("profile").has("image_url");
			}
		});
		// The photo-saving dialog does not stay over the screen once the save has run.
		final ProfileActivity saving = profile;
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each poll advances the main looper by one second, so delayed posts such as the
				// dialog's dismissal get to run.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return !saving.getPhotoSaveDialog().isShowing();
			}
		});
		KiiObject saved = KiiObject.createByUri(uri);
		saved.refresh();
		String imageUrl = saved.getJSONObject("user_id2_attribute").getJSONObject("profile").getString("image_url");
		File uploaded = new File(context.getCacheDir(), "uploaded.jpg");
		// The uploaded file is fetched by the recorded image_url to check what was actually
		// stored.
		KiiFile.createByUri(Uri.parse(imageUrl)).downloadFileBody(uploaded.getPath());
		Bitmap avatar = BitmapFactory.decodeFile(uploaded.getPath());
		// The uploaded avatar is the crop square, 90% of the screen width, not the 64x48 photo.
		int side = (int) (0.9f * context.getResources().getDisplayMetrics().widthPixels);
		// For a 480-pixel-wide screen, side is (int)(0.9 × 480) = 432, so "432x432" is expected.
		// Comparing one string shows both sides when they differ.
		assertEquals(side + "x" + side, avatar.getWidth() + "x" + avatar.getHeight());
	}
}
