package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.google.android.gcm.PushChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.pelrenia.android.model2.FormField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The favorites job: from the board's navi to the favorites, a photo picked from the gallery for an
 * empty category is cropped, commented
 * in FavoriteInputActivity and saved as my favorite, marked new for my partner, with its uploaded
 * image; the partner's board gets an add-favorite message and the partner's phone a push.
 */
@RunWith(HuggTestRunner.class)
public class FavoriteJobTest {

	@Test
	public void galleryPhotoBecomesAFavorite() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		// The couple record (the partner is user_id1) and the partner's phone, which the push is sent to.
		KiiObject pair = Kii.bucket("couple").object();
		pair.set("user_id1", couple.partnerUri);
		pair.set("user_id2", couple.myUri);
		pair.save();
		final String partnerPhone = Backend.unique();
		KiiObject partnerAttribute = Kii.bucket("user_attribute").object();
		partnerAttribute.set("user_id", couple.partnerUri);
		partnerAttribute.set("Android_Auth", partnerPhone);
		partnerAttribute.save();
		// From the board's global navi to the favorites, whose first open shows their tutorial.
		AppDriver phone = new AppDriver().start(new Intent(context, BoardActivity.class));
		phone.current().findViewById(R.id.global_navi_button_favorite).performClick();
		FavoriteActivity top = phone.await(FavoriteActivity.class);
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.label_keep_the_things_you_love_by_category), AppDriver.texts(
				tutorial.getWindow().getDecorView()).get(0));
		tutorial.findViewById(R.id.okButton).performClick();
		// The empty Foods cell offers a photo from the gallery.
		int foods = Arrays.asList(context.getResources().getStringArray(R.array.favorite_label_list)).indexOf("Foods");
		ViewGroup row = (ViewGroup) ((ViewGroup) top.findViewById(R.id.favorite_main_cell_linearlayout)).getChildAt(foods / 3);
		row.getChildAt(foods % 3).findViewById(R.id.favorite_main_cell_thumbnail_progress_imageview).performClick();
		top.findViewById(R.id.menu_gallery_button).performClick();
		Intent gallery = shadowOf(top).getNextStartedActivity();
		File photo = new File(context.getExternalCacheDir(), "picked.jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		GalleryProvider.photo = photo;
		Robolectric.setupContentProvider(GalleryProvider.class, "media");
		shadowOf(top).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));

		// The Foods category opens the crop; its square is sized when the window gets focus, and the
		// picked photo shows in it.
		final FavoritePhotoCropActivity crop = phone.await(FavoritePhotoCropActivity.class);
		crop.onWindowFocusChanged(true);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return crop.bitmap != null && crop.cropImageView.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) crop.cropImageView.getDrawable()).getBitmap() == crop.bitmap;
			}
		});
		crop.findViewById(R.id.btn_camera_ok).performClick();
		FavoriteInputActivity input = phone.await(FavoriteInputActivity.class);
		((android.widget.EditText) input.findViewById(R.id.favorite_input_comment_edittext)).setText("駅前のパン屋");
		input.findViewById(R.id.header_btn_ok).performClick();

		final KiiGroup group = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return group.bucket("nowwill").query(new KiiQuery()).getResult().size() == 1;
			}
		});
		List<KiiObject> favorites = group.bucket("nowwill").query(new KiiQuery()).getResult();
		assertEquals("駅前のパン屋", favorites.get(0).getString("comment"));
		assertEquals("Foods", favorites.get(0).getString("category"));
		assertEquals(couple.myUri, favorites.get(0).getString("user_id"));
		assertEquals(true, favorites.get(0).getBoolean("userId1ContainsNew"));
		// The partner is told through an add-favorite message on the couple's board.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return group.bucket("message").query(new KiiQuery(KiiClause.equals("type", "add_favorite"))).getResult().size() == 1;
			}
		});
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Map<String, String> push : PushChannel.messagesTo(partnerPhone)) {
					if ("HUGGDataMessageTypeAddFavorite".equals(push.get("message.type"))) {
						return true;
					}
				}
				return false;
			}
		});

		// Opened again from its category screen, the favorite takes a comment that the board announces.
		phone.start(new Intent(context, FavoriteCategoryActivity.class)
				.putExtra("category", "Foods").putExtra("isuser", true).putExtra("user_id", couple.myUri));
		final FavoriteCategoryActivity again = (FavoriteCategoryActivity) phone.current();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return again.adapter.items.size() > 0 && !TextUtils.isEmpty(((FormField) again.adapter.items.get(0)).getName());
			}
		});
		GridView grid = (GridView) again.findViewById(R.id.gridview);
		grid.performItemClick(null, 4, 4);
		FavoriteDetailActivity detail = phone.await(FavoriteDetailActivity.class);
		((EditText) detail.findViewById(R.id.editText_hugg_board)).setText("また行こうね");
		detail.findViewById(R.id.btn_footer_bt_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return group.bucket("message").query(new KiiQuery(KiiClause.equals("type", "added_favorite_image_comment")))
						.getResult().size() == 1;
			}
		});
	}

	/** Opened offline, a category screen whose load fails ends its loading dialog. */
	@Test
	public void categoryOpenedOfflineEndsItsLoadingDialog() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		// No network: the phone says so, and calls to the backend go to a proxy that is not there.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		System.setProperty("https.proxyHost", System.getProperty("stub.address"));
		System.setProperty("https.proxyPort", "9");
		try {
			Robolectric.buildActivity(FavoriteCategoryActivity.class, new Intent(context, FavoriteCategoryActivity.class)
					.putExtra("category", "Foods").putExtra("isuser", true).putExtra("user_id", couple.myUri)).setup();
			final Dialog loading = ShadowDialog.getLatestDialog();
			Backend.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !loading.isShowing();
				}
			});
		} finally {
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
	}

	/** The device's media store, holding the one picked photo. */
	public static class GalleryProvider extends ContentProvider {
		public static File photo;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { photo.getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
