/*
 * Lets the user pick a photo from the gallery, take one with the camera, or receive a file path,
 * then shows it behind a square crop frame sized to the screen width. The "type" extra chosen in
 * onCreate decides the source. Gallery and camera results arrive later in onActivityResult, and
 * every source ends in loadImage, which fixes EXIF rotation and fills the shared bitmap field.
 * layoutViews runs each time the window gains focus and sets cropSize, which both crop methods
 * need first. Touches move and pinch the image through the displayMatrix/savedMatrix pair, and the
 * static closeRequested flag lets other code close this screen on its next resume.
 */
package me.pelrenia.android.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.image.CameraHelper;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.view.CroppedImageView;

public class CameraCropPhotoActivity extends Activity implements OnTouchListener {

	private final String tag = this.getClass().getSimpleName();

	/**
	 * Request codes that onActivityResult uses to tell the gallery, camera and crop results apart.
	 */
	private static final int ACTION_REQUEST_GALLERY = 1;
	private static final int ACTION_REQUEST_CAMERA = 2;
	private static final int ACTION_REQUEST_CROP = 3;

	CameraHelper fileStore;

	String imagePath;
	/**
	 * Output file handed to the camera, kept so onActivityResult can check that the photo was
	 * written.
	 */
	private String cameraImagePath;

	public Bitmap bitmap;
	CroppedImageView croppedImage;

	/**
	 * Matrix applied to the image view. savedMatrix holds its value at the start of a gesture, so
	 * each move is applied to that snapshot and steps do not pile up.
	 */
	Matrix displayMatrix = new Matrix();

	private Matrix savedMatrix = new Matrix();
	Matrix baseMatrix = new Matrix();

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDist = 1f;

	/**
	 * Touch states for onTouch: a single finger drags, and two fingers that start more than 10 px
	 * apart zoom.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private int touchMode = NONE;

	/**
	 * Side of the square crop frame in pixels. It stays 0 until layoutViews runs.
	 */
	public int cropSize;

    /**
     * UserActionLogger
     */
    UserActionLogger dialogHelper;

	boolean fromCamera;
	String source;

	private float translateX;
	private float translateY;
	private float scale;

	boolean resumed = true;
	/**
	 * Static, so it is shared by every instance. onCreate clears it and onResume finishes the
	 * activity when it is set.
	 */
	public static boolean closeRequested;


	/**
	 * Straight-line distance between the first two pointers. For example, (0,0) and (30,40) give
	 * 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Draws the view's background, or black when it has none, and then the view onto a cropSize
	 * square. cropSize must be set first, because Bitmap.createBitmap throws for a width of 0.
	 */
	Bitmap cropBitmap(View v) {

		int width = cropSize;
		int height = cropSize;

		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		Drawable bgDrawable = v.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(c);
		else
			c.drawColor(Color.BLACK);

		v.draw(c);

		return b;
	}

	/**
	 * Cuts a cropSize square out of bitmap, starting at the given offsets.
	 */
	public Bitmap cropBitmap(int left, int top) {
		// Throws IllegalArgumentException unless left+cropSize and top+cropSize fit inside bitmap.
		return Bitmap.createBitmap(bitmap, left, top, cropSize, cropSize);
	}

	private File getCropCacheDir(Context ctx) {
		File result;
		// Uses the app's external cache when storage is mounted, otherwise its internal cache, and
		// creates the directory if it is absent.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			result = getExternalCacheDir();
		} else {
			result = ctx.getCacheDir();
		}
		if (!result.exists())
			result.mkdirs();
		return result;
	}

	private String getRealPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the file path column of the first row the content resolver returns for the URI.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		// Midpoint of the two pointers. For example, (100,200) and (300,400) give (200,300).
		point.set(x / 2, y / 2);
	}

	private void loadImage(String filepath) {
		try {
			ExifInterface exifInterface = new ExifInterface(filepath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			int degree = 0;
			// Only the three rotation tags map to an angle. Any other orientation value leaves
			// degree at 0.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}

			Matrix matrix = new Matrix();
			matrix.postRotate(degree);

			bitmap = ImageLoader.getInstance().decodeFile(new File(filepath), 200);
			// Rotating while copying puts the pixels upright. For example, a ROTATE_90 photo
			// decoded at 400x300 becomes 300x400.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (IOException e) {
			// Unreadable EXIF shows a toast and finishes the activity. The null check below still
			// guards the view.
			e.printStackTrace();
			Toast.makeText(this, "未対応の画像です", Toast.LENGTH_LONG).show();
			finish();
		}
		if (bitmap != null) {
			croppedImage.setImageBitmap(bitmap);
		}
	}

	private void dispatchImageSource() {
		Intent i;
		// "gallery" asks the system for any image, "plus_menu" loads the given path right away,
		// and any other value opens the camera. The "type" extra must be present.
		if (getIntent().getStringExtra("type").equals("gallery")) {
			i = new Intent();
			i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(i, ACTION_REQUEST_GALLERY);
		} else if (getIntent().getStringExtra("type").equals("plus_menu")) {
			imagePath = getIntent().getStringExtra("image_path");
			loadImage(imagePath);
			this.fromCamera = false;
		} else {
			try {
				launchCamera();
				// Set once the capture request is sent, so onCreate can log the camera case right
				// after this returns.
				this.fromCamera = true;
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
				Toast.makeText(this.getBaseContext(), "UnsupportedOperationException",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void scaleBitmap() {
		int maxSize = 640;

		int original_width = bitmap.getWidth();
		int original_height = bitmap.getHeight();

		// Makes the short side 640 and scales the long side by the same factor. For example,
		// 1280x960 gives 1280/(960/640)=853, so the result is 853x640. In this branch the local
		// named height carries the new width.
		if (original_width >= original_height) {
			int width = original_width;
			int height = 0;

			if (original_height < maxSize) {
				height = (int) (width * ((float) maxSize / original_height));
			} else {
				height = (int) (width / ((float) original_height / maxSize));
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, height, maxSize, true);

		} else if (original_width < original_height) {
			int height = original_height;
			int width = 0;

			if (original_width < maxSize) {
				// Portrait case with the roles swapped. For example, 960x1280 becomes 640x853.
				width = (int) ((float) maxSize / original_width * height);
			} else {
				width = (int) (height / ((float) original_width / maxSize));
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, maxSize, width, true);
		}
	}

	public void launchCamera() {
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Toast.makeText(this, getString(R.string.camera_no_camera), Toast.LENGTH_LONG)
					.show();
			finish();
		} else {
			try {
				long currentTime = System.currentTimeMillis();
				// The file name is a timestamp to the second, so two captures in the same second
				// get the same name.
				String fileName = DateFormat.format("yyyy-MM-dd_kk.mm.ss", currentTime).toString() + ".jpg";
				File outFile = new File(getCropCacheDir(getBaseContext()), fileName);
				cameraImagePath = outFile.getPath();
				Uri outFileUri = Uri.fromFile(outFile);
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Asks the camera app to write the full image to this file instead of returning a
				// thumbnail.
				i.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);
				startActivityForResult(i, ACTION_REQUEST_CAMERA);
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.camera_no_camera), Toast.LENGTH_LONG)
						.show();
				finish();
			}
		}
	}

	public void recycleBitmap(Bitmap bmp) {
		if (bmp != null) {
			bmp.recycle();
		}
	}

	protected void startBackgroundLoad(String imagePath) {
		ExifRotateTask task = new ExifRotateTask(this);
		// Runs ExifRotateTask with the path as its only parameter.
		task.execute(new String[] { imagePath });
	}

	public void layoutViews() {
		View top = findViewById(R.id.top_view);
		View bottom = findViewById(R.id.bottom_view);
		LinearLayout foot = (LinearLayout) findViewById(R.id.footer);
		LinearLayout crop = (LinearLayout) findViewById(R.id.crop_frame);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// For example, a width of 720 gives cropSize 648 and xSpare about 72, so each side margin
		// is 36.
		cropSize = (int) (width * 0.90f);
		float xSpare = width * (1.0f - 0.90f);

		LayoutParams vp = new LinearLayout.LayoutParams(cropSize, cropSize);
		vp.gravity = Gravity.CENTER;
		vp.setMargins((int) (xSpare / 2), 0, (int) (xSpare / 2), 0);
		crop.setLayoutParams(vp);


		// The space left after the frame and the footer is split evenly above and below. For
		// example, (1280-648-100)/2 = 266. The footer height reads 0 until the footer has been
		// laid out.
		float yMarginVal = (float) (height - cropSize - foot.getHeight()) / 2f;
		LayoutParams topPps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) yMarginVal);
		top.setLayoutParams(topPps);

		LayoutParams bottomPps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) yMarginVal);
		bottom.setLayoutParams(bottomPps);

		RelativeLayout.LayoutParams pps = new RelativeLayout.LayoutParams(cropSize, cropSize);
		// Places the image view exactly over the crop frame, offset by the same side margins and
		// top spacer.
		pps.setMargins((int) (xSpare / 2), (int) yMarginVal, (int) (xSpare / 2), 0);

		croppedImage.setLayoutParams(pps);
		croppedImage.setImageBitmap(bitmap);
		croppedImage.setMaxZoom(4.0f);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result from any request finishes this screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case ACTION_REQUEST_GALLERY:
					try {
						// Any failure while resolving or loading the chosen image shows a toast
						// and finishes.
						imagePath = getRealPathFromUri(data.getData());
						loadImage(imagePath);
					} catch (Exception e) {
						Toast.makeText(this, "未対応の画像です", Toast.LENGTH_LONG).show();
						e.printStackTrace();
						finish();
					}
					break;
				case ACTION_REQUEST_CAMERA:
					Logger.logDebug("cs", "CameraCropPhotoActivity : _path" + cameraImagePath);
					File f = new File(cameraImagePath);
					// The camera may report success without writing the file, so the file is
					// checked before loading.
					if (f.exists()) {
						imagePath = cameraImagePath;
						loadImage(imagePath);
					} else {
						Toast.makeText(this.getBaseContext(), "Something goes wrong while taking picture, please try again.", Toast.LENGTH_SHORT).show();
					}
					break;
				case ACTION_REQUEST_CROP:
					// The crop screen can ask this one to close too by returning "closecrop" set
					// to true.
					if (data.getBooleanExtra("closecrop", false)) {
						this.finish();
					}
					break;
				default:
					bitmap.recycle();
					finish();
					break;
			}
		} else {
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.logDebug("onConfigurationChanged", newConfig.toString());
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// GalaxyS3 (GT-I9300) の場合のみレイアウトを作り直す
		if ("GT-I9300".equals(model) && "samsung".equals(manufacturer)) {

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout_main);
			layout.invalidate();

			setContentView(R.layout.camera_crop_photo_cam);
			croppedImage = (CroppedImageView) findViewById(R.id.img_camera_crop_photo);
			croppedImage.setDrawingCacheEnabled(true);

			// レイアウト
			layoutViews();
			findViewById(R.id.btn_camera_cancel).setOnClickListener(new CropCancelListener(this));
			findViewById(R.id.btn_camera_ok).setOnClickListener(new CropConfirmFallbackListener(this));
		}
	}

	/**
	 * 初期処理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before findViewById. dispatchImageSource must run before the
		// logging below, because it sets fromCamera.
		setContentView(R.layout.camera_crop_photo_cam);

		fileStore = new CameraHelper(CameraCropPhotoActivity.this);
        dialogHelper = UserActionLogger.getInstance(this);

		croppedImage = (CroppedImageView) findViewById(R.id.img_camera_crop_photo);
		croppedImage.setDrawingCacheEnabled(true);

		dispatchImageSource();

		if (fromCamera) {
			dialogHelper.logAction("ボードカメラクロップ", "表示", null, null);

		} else {
			dialogHelper.logAction("ボードギャラリークロップ", "表示", null, null);
		}

		source = getIntent().getExtras().getString("from");

		closeRequested = false;

		findViewById(R.id.btn_camera_cancel).setOnClickListener(new CameraCropClickListener(this));
		findViewById(R.id.btn_camera_ok).setOnClickListener(new CropConfirmListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The drawable is removed from the view before the bitmap is recycled, because drawing a
		// recycled bitmap throws.
		unbindView(croppedImage);
		recycleBitmap(bitmap);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (closeRequested)
			finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Sets the analytics dispatch interval before this activity starts being tracked.
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * onTouch Event Handling
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		// ACTION_MASK removes the pointer index bits, so secondary finger events match
		// POINTER_DOWN and POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(displayMatrix);
			startPoint.set(event.getX(), event.getY());
			Logger.logDebug(tag, "mode=DRAG");
			touchMode = DRAG;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger stops the gesture. A remaining finger does nothing until a new
			// ACTION_DOWN.
			touchMode = NONE;
			Logger.logDebug(tag, "mode=NONE");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			Logger.logDebug(tag, "oldDist=" + oldDist);
			// Fingers 10 px apart or less are ignored, which keeps the zoom ratio away from a tiny
			// divisor.
			if (oldDist > 10f) {
				savedMatrix.set(displayMatrix);
				midPoint(midPoint, event);
				touchMode = ZOOM;
				Logger.logDebug(tag, "mode=ZOOM");
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) {
				displayMatrix.set(savedMatrix);

				// The offset is measured from the gesture start and applied to the snapshot, not
				// added step by step.
				displayMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				translateX = event.getX() - startPoint.x;
				translateY = event.getY() - startPoint.y;
				Logger.logInfo(tag, new StringBuilder(String.valueOf(translateX)).append(" \n").append(translateY).toString());
			} else if (touchMode == ZOOM) {
				float newDist = spacing(event);
				Logger.logDebug(tag, "newDist=" + newDist);
				if (newDist > 10f) {
					displayMatrix.set(savedMatrix);
					// For example, oldDist 100 and newDist 150 give scale 1.5 around the pinch
					// midpoint.
					scale = (newDist / oldDist);
					Logger.logDebug(tag, "scale=" + scale);
					displayMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		view.setImageMatrix(displayMatrix);
		view.invalidate();
		// Returning true keeps the later events of the gesture coming to this listener.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Runs again each time focus returns, which recomputes the frame and rebinds the
			// bitmap.
			layoutViews();
		}

	}

	public void unbindView(View view) {
		if (view != null) {
			// Clears the cached drawing, the image and the background so the view no longer refers
			// to the bitmaps.
			view.destroyDrawingCache();
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			}
			if (view instanceof ImageButton) {
				((ImageButton) view).setImageDrawable(null);
			}
			view.setBackgroundDrawable(null);
			view.removeCallbacks(null);
		}
	}
}
