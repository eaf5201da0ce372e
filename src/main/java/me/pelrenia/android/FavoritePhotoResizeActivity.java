/*
 * Shows an image behind a transparent square window as wide as the screen, with gray bands filling
 * the height above and below it. onCreate reads the display size and loads a bitmap from the
 * launching intent, either a picture URI through ImageLoader or a gallery stream decoded at
 * reduced size. onWindowFocusChanged uses the measured footer to size the bands, then scales the
 * bitmap so its shorter side matches the display width. cropRegion cuts a display-width square
 * from that scaled bitmap. A result from the image picker replaces the bitmap field in
 * onActivityResult.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.MediaColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import me.pelrenia.android.image.ImageLoader;

public class FavoritePhotoResizeActivity extends BaseActivity {

	// リクエストID
	static final int REQUEST_PICTURE_URI = 0;

	/**
	 * Both REQUEST_GALLERY and REQUEST_PICK_IMAGE equal 1. The first is read from the intent's
	 * "request_code" extra, the second is matched against activity results.
	 */
	static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_PICK_IMAGE = 1;

	private int displayHeight;
	private int displayWidth;
	/**
	 * Not measured; it is taken as 25 dp in onWindowFocusChanged.
	 */
	private int statusBarHeight;

	private TextView transparentView;
	private int grayHeight;

	Bitmap bitmap = null;
	boolean isInsert;
	String category;
	
	/**
	 * Constructor
	 */
	public FavoritePhotoResizeActivity() {
		
	}

	/**
	 * Cuts a square of the screen width out of the bitmap
	 * 
	 * @param left  <int> left edge of the square
	 * @param top  <int> top edge of the square
	 * @return Bitmap <android.graphics.Bitmap>
	 */
	Bitmap cropRegion(int left, int top) {
		int x = left;
		int y = top;

		// createBitmap throws when left or top plus displayWidth runs past the bitmap. After
		// scaleBitmap the shorter side equals displayWidth, so the offset on that axis must be 0.
		// Example: for a 720x1200 bitmap, left is 0 and top can be 0 to 480.
		return Bitmap.createBitmap(bitmap, x, y, displayWidth, displayWidth);
	}

	/**
	 * Handles intents from the outside
	 * 
	 * @param intent <android.content.Intent>
	 * @return Bitmap loaded from the intent, or null
	 */
	private Bitmap loadBitmap(Intent intent) {

		Bitmap bmp = null;
		// A missing extra falls back to 0, which is REQUEST_PICTURE_URI.
		int z = intent.getIntExtra("request_code", 0);
		Bundle extras = intent.getExtras();

		switch (z) {
		case REQUEST_PICTURE_URI: {
			Uri imagesUri = (Uri) extras.get("picture_uri");
			if (imagesUri != null) {

				// The URI's path component is used as the file path and passed with maxSize 200 to
				// ImageLoader.
				final String picture_string = imagesUri.getPath();
				final int maxSize = 200;

				bmp = ImageLoader.getInstance().fetchBitmap(picture_string, maxSize, null, false, null);

			}
		}
			break;
		case REQUEST_GALLERY:
			try {
				InputStream is = getContentResolver().openInputStream(intent.getData());
				BitmapFactory.Options bfo = new BitmapFactory.Options();
				// A sample size of 4 keeps one pixel in four along each side, and RGB_565 uses 2
				// bytes per pixel. Example: a 3264x2448 image decodes to 816x612.
				bfo.inSampleSize = 4;
				bfo.inPreferredConfig = Bitmap.Config.RGB_565;
				bfo.inPurgeable = true;
				bfo.inScaled = false;
				bmp = BitmapFactory.decodeStream(is, null, bfo);

				is.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		}

		return bmp;
	}

	/**
	 * Scale bitmap image so that its shorter side matches the limit
	 * 
	 * @param bmp <android.graphics.Bitmap>
	 * @param limit length of the shorter side
	 * @return scaled bitmap
	 */
	private Bitmap scaleBitmap(Bitmap bmp, int limit) {

		int width = bmp.getWidth();
		int height = bmp.getHeight();

		int newWidth = limit;
		int newHeight = limit;

		// A square image takes this branch. Example: limit 720 with an 816x612 bitmap gives
		// newWidth 816*720/612 = 960, so the result is 960x720.
		if (width >= height) {
			if (height < limit) {
				newWidth = (int) (width * ((float) limit / height));
			} else {
				newWidth = (int) (width / ((float) height / limit));
			}

			newHeight = limit;
			bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);

		} else if (width < height) {

			if (width < limit) {
				newHeight = (int) ((float) limit / width * height);
			} else {
				newHeight = (int) (height / ((float) width / limit));
			}

			newWidth = limit;
			bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
		}

		return bmp;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_PICK_IMAGE:
			if (resultCode == RESULT_OK) {
				Uri imageFileUri = data.getData();
				String[] proj = { MediaColumns.DATA };
				Cursor cursor = getContentResolver().query(imageFileUri, proj, null, null, null);

				cursor.moveToFirst();

				// Takes the file path from the DATA column of the first row. The cursor is closed
				// before the image is loaded.
				String picture_string = cursor.getString(cursor.getColumnIndex(proj[0]));
				cursor.close();

				int maxSize = 200;

				bitmap = ImageLoader.getInstance().fetchBitmap(picture_string, maxSize, null, false, null);
			} else {
				// 　キャンセル
				finish();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_crop_photo);

		DisplayMetrics metricsA = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metricsA);
		displayHeight = metricsA.heightPixels;
		displayWidth = metricsA.widthPixels;

		Intent intent = getIntent();

		isInsert = intent.getBooleanExtra("isinsert", true);
		category = intent.getStringExtra("category");

		bitmap = this.loadBitmap(intent);

		Button cancelButton = (Button) findViewById(R.id.btn_camera_cancel);
		Button okButton = (Button) findViewById(R.id.btn_camera_ok);

		cancelButton.setOnClickListener(new ResizeCloseClickListener(this));
		okButton.setOnClickListener(new ResizeConfirmClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		recycleBitmap(bitmap);

		findViewById(R.id.btn_camera_cancel).setOnClickListener(null);
		findViewById(R.id.btn_camera_ok).setOnClickListener(null);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.v("GoogleAnalytics", "FavoritePhotoResizeActivity: onStart()");
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("GoogleAnalytics", "FavoritePhotoResizeActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Resources r = getResources();
		DisplayMetrics d = r.getDisplayMetrics();

		// Example: a density of 2.0 gives 50 px, and 1.5 gives 37.5, which the ceiling rounds up
		// to 38.
		statusBarHeight = (int) Math.ceil((float) 25 * d.density);

		TextView gray = (TextView) findViewById(R.id.txt_nothing_gray1);
		TextView gray2 = (TextView) findViewById(R.id.txt_nothing_gray2);
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		ImageView resizeImg = (ImageView) findViewById(R.id.img_camera_crop_photo);

		int footerHeight = footer.getHeight();

		transparentView = (TextView) findViewById(R.id.txt_nothing_transparent);
		// A height equal to the width makes the transparent window a square.
		transparentView.setHeight(displayWidth);

		// Example: 1280 - 100 (footer) - 720 - 50 (status bar) = 410, so each band is 205.
		grayHeight = (displayHeight - footerHeight - displayWidth - statusBarHeight) / 2;
		gray.setHeight(grayHeight);
		gray2.setHeight(grayHeight);

		if (bitmap != null) {
			// sizing image
			bitmap = scaleBitmap(bitmap, displayWidth);

			TextView resizeGrayTop = (TextView) findViewById(R.id.txt_camera_crop_photo_top);
			TextView resizeGray = (TextView) findViewById(R.id.txt_nothing_gray3);
			TextView resizeGrayBot = (TextView) findViewById(R.id.txt_nothing_gray4);

			// A landscape or square image gets a single band on top. A portrait image gets two
			// bands through the other two views.
			if (bitmap.getWidth() >= bitmap.getHeight()) {
				resizeGrayTop.setHeight(grayHeight);
				resizeGray.setHeight(0);
				resizeGrayBot.setHeight(0);
			} else if (bitmap.getWidth() < bitmap.getHeight()) {
				resizeGrayTop.setHeight(0);
				resizeGray.setHeight(grayHeight);
				resizeGrayBot.setHeight(grayHeight);
			}
			resizeImg.setImageBitmap(bitmap);

		}
	}
}
