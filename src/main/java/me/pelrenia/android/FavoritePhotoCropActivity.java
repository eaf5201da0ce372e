/*
 * Lets the user place a photo under a square crop frame as wide as 90% of the display, moving it
 * by dragging and resizing it by pinching. handleIntent picks the image source from the
 * "request_code" extra. A file path, or a content URI resolved to a path, is handed to
 * ImageLoadTask through loadPhoto. A Bitmap extra is scaled and centred here directly. onTouch
 * edits the shared matrix field that the image view draws with. layoutViews, run whenever the
 * window gains focus, sizes the frame, the bands above and below it and the image view. The OK and
 * cancel buttons are handled by listener classes that receive this activity.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.image.CameraHelper;
import me.pelrenia.android.image.MemoryCache;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.view.CroppedImageView;

public class FavoritePhotoCropActivity extends BaseActivity implements OnTouchListener {

	private final String tag = getClass().getSimpleName();

	Bundle extras;
	CroppedImageView cropImageView;
	/**
	 * Transform drawn by the image view. onTouch rebuilds it from savedMatrix on each move. In the
	 * Bitmap branch of handleIntent this field is made to point at initialMatrix itself, so later
	 * gestures also change initialMatrix.
	 */
	Matrix matrix = new Matrix();
	/**
	 * Snapshot of matrix taken when a gesture starts. Each move applies the total offset or scale
	 * measured from that start, so changes do not pile up from one event to the next.
	 */
	private Matrix savedMatrix = new Matrix();
	Matrix initialMatrix = new Matrix();
	//ズーム用変数はここから
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	/**
	 * Finger spacing recorded when the second finger went down. The zoom factor is the new spacing
	 * divided by this value.
	 */
	private float oldDist = 1.0f;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Last pinch ratio, measured from the start of the current gesture and not added up across
	 * gestures.
	 */
	private float currentScale;
	//ズーム用変数はここまで

	Bitmap bitmap;
	/**
	 * Side of the square frame in pixels, 0.9 times the display width. It is set both in
	 * layoutViews and in the Bitmap branch of handleIntent.
	 */
	int cropSize;

	private String cameraPath;

	boolean isInsert;
	String category;
	String comment;
	String photoId;
	UserActionLogger tracker;

	String imagePath;

	CameraHelper cameraHelper;

	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CAMERA = 2;

	// リクエストID
	private static final int REQUEST_SHOPINFO = 12;

	MemoryCache memoryCache = new MemoryCache();
	boolean resumed = true;

	/**
	 * コンストラクタ
	 */
	public FavoritePhotoCropActivity(){
	}

	/**
	 * 2点間の距離を取得
	 * @param event
	 * @return float ２点間の距離
	 */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only called while two fingers are down. Example:
		// offsets of 30 and 40 px give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 2点の中間のポイントを設定する
	 * @param point
	 * @param event
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * These codes come from the "request_code" extra and choose where the image comes from. They
	 * are not activity-result codes.
	 */
	static final int REQUEST_PATH = 0;
	static final int REQUEST_URI = 1;
	static final int REQUEST_BITMAP = 2;
	int screenToBack = 2;
	boolean fromBitmap = false;

	/**
	 * 画面から画像を取得する
	 * @param view
	 * @return
	 */
	Bitmap captureView(View view){

		// RGB_565 has no alpha channel. The background, or black when there is none, is painted
		// first, and anything of the view beyond the cropSize square is cut off.
		Bitmap bmp = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.BLACK);
		}
		view.draw(canvas);

		return bmp;
	}

	/**
	 * Limits the relayout in onConfigurationChanged to once per activity instance.
	 */
	boolean firstConfigChange = true;

	/**
	 * URIから画像ファイルのパスを取得する
	 * @param uri
	 */
	private String getPathFromUri(Uri uri) {
		String[] projection = { MediaColumns.DATA };
		// Throws if the cursor is null, if the DATA column is missing or if there is no row. Both
		// callers catch Exception and finish the activity.
		Cursor c = managedQuery(uri, projection, null, null, null);
		int column_index = c.getColumnIndexOrThrow(MediaColumns.DATA);
		c.moveToFirst();

		return (c.getString(column_index));
	}
	
	/**
	 * Bitmapの短辺が640になるように拡大縮小する
	 */
	final void scaleToLimit() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Makes the shorter side 640 while keeping the aspect ratio; a square image takes this
		// branch. Example: 1280x960 gives 1280/(960/640) = 853, so the result is 853x640.
		if (width >= height) {
			
			int newWidth;
			// ! small -> high
			if (height < 640) {
				newWidth = (int) (width * ((float) 640 / height));
			} else {
				// ! high -> small
				newWidth = (int) (width / ((float) height / 640));
			}
			
			bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, 640, true);
			
		} else if (width < height) {
			
			int newHeight;
			// ! small -> high
			if (width < 640) {
				// Example: 480x800 gives 640/480*800 = 1066.67, truncated to 1066, so the result
				// is 640x1066.
				newHeight = (int) ((float) 640 / width * height);
			} else {
				// ! high -> small
				newHeight = (int) (height / ((float) width / 640));
			}
			
			bitmap = Bitmap.createScaledBitmap(bitmap, 640, newHeight, true);
		}
	}

	/**
	 * インテントを処理する
	 * @param intent インテントによって処理を分岐させる
	 */
	private void handleIntent(Intent intent) {
		// When the extra is absent it falls back to 0, which is REQUEST_PATH. Any other code loads
		// nothing.
		int requestCode = intent.getIntExtra("request_code", 0);
		Logger.logDebug("test", "request code je " + requestCode);
		switch (requestCode) {
		case REQUEST_PATH:

			loadPhoto(intent.getStringExtra("path"));
			imagePath = intent.getStringExtra("path");

			break;

		case REQUEST_URI:

			try {
				String path = getPathFromUri(intent.getData());

				imagePath = path;
				loadPhoto(path);
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}

			break;

		case REQUEST_BITMAP:

			// Reads from getIntent() instead of the intent parameter. onCreate passes getIntent(),
			// so both refer to the same extras.
			comment = getIntent().getExtras().getString("comment");
			bitmap = (Bitmap) getIntent().getParcelableExtra("bmp");
			fromBitmap = true;
			photoId = getIntent().getExtras().getString("id");

			scaleToLimit();

			cropImageView.setImageBitmap(bitmap);

			cropImageView.setScaleType(ScaleType.MATRIX);

			// layoutViews has not run yet at this point, so the frame size is worked out here.
			// Example: an 853x640 bitmap on a 720-wide display gives cropSize 648, difX 205 and
			// difY -8. The translation (-102.5, 4) puts the bitmap centre on the frame centre.
			cropSize = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
			int difX = bitmap.getWidth() - cropSize;
			int difY = bitmap.getHeight() - cropSize;

			float x = -difX / 2.0f;
			float y = -difY / 2.0f;

			initialMatrix.setTranslate(x, y);

			cropImageView.setImageMatrix(initialMatrix);

			matrix = initialMatrix;

			break;
		}
	}

	/**
	 * 画像のファイルパスで画像読み込みタスクを実行する
	 * @param path
	 */
	protected void loadPhoto(String path) {
		new ImageLoadTask(this).execute(new String[] { path });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_crop_photo_cam);

		cameraHelper = new CameraHelper(this);

		cropImageView = (CroppedImageView) findViewById(R.id.img_camera_crop_photo);
		cropImageView.setDrawingCacheEnabled(true);

		Intent intent = getIntent();

		// isinsert falls back to true and screentoback to 2 when the extras are absent.
		isInsert = intent.getBooleanExtra("isinsert", true);
		category = intent.getStringExtra("category");
		screenToBack = intent.getIntExtra("screentoback", 2);

		handleIntent(intent);

		extras = intent.getExtras();

		tracker = UserActionLogger.getInstance(this);
		// fromCategory falls back to false when absent, and only chooses the label sent to the
		// action logger.
		boolean fromCategory = extras.getBoolean("fromCategory");
		if (fromCategory) {
			tracker.logAction("Favoriteカテゴリカメラクロップ", "表示", null, category);
		} else {
			tracker.logAction("FavoriteTOPカメラクロップ", "表示", null, category);
		}

		View cancelButton = findViewById(R.id.btn_camera_cancel);
		View okButton = findViewById(R.id.btn_camera_ok);

		cancelButton.setOnClickListener(new CropCancelClickListener(this));
		okButton.setOnClickListener(new CropUrlClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view and the bitmap, then removes the listener objects that hold a
		// reference to this activity.
		unbindView(cropImageView);
		recycleBitmap(bitmap);
		findViewById(R.id.btn_camera_cancel).setOnClickListener(null);
		findViewById(R.id.btn_camera_ok).setOnClickListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.v("GoogleAnalytics", "FavoritePhotoCropActivity: onStart()");
		// Analytics hits are sent every 120 seconds while the activity is started; onStop pairs
		// with activityStart.
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("GoogleAnalytics", "FavoritePhotoCropActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * コンフィグの変更を処理
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.logDebug("onConfigurationChanged", newConfig.toString());

		String android_manufacturer = android.os.Build.MANUFACTURER;

		// Runs only for this model and maker, and only on the first configuration change. It
		// inflates the layout again, finds the crop view again, lays it out and wires the buttons
		// to listener classes that differ from the ones set in onCreate.
		if ("GT-I9300".equals(android.os.Build.MODEL) && "samsung".equals(android_manufacturer)) {
			if (firstConfigChange) {

				firstConfigChange = false;

				RelativeLayout r = (RelativeLayout) findViewById(R.id.relativeLayout_main);

				r.invalidate();

				setContentView(R.layout.camera_crop_photo_cam);

				cropImageView = (CroppedImageView) findViewById(R.id.img_camera_crop_photo);
				cropImageView.setDrawingCacheEnabled(true);
				layoutViews();

				// Buttons
				View cancelButton = findViewById(R.id.btn_camera_cancel);
				View okButton = findViewById(R.id.btn_camera_ok);

				cancelButton.setOnClickListener(new RelayoutCropCancelClickListener(this));
				okButton.setOnClickListener(new CropBytesClickListener(this));

			}
		}

	}



	/**
	 * タッチイベントを飲み込んで、画像を移動、拡大、縮小させる
	 */
	@Override
	public boolean onTouch(View v_, MotionEvent event) {
		ImageView imageView = (ImageView) v_;
		/** タッチしている位置取得 */
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			/** ドラッグ中 */
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			Logger.logDebug(tag, "mode=DRAG");
			mode = DRAG;
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture. A finger still down does not drag again until a new
		// ACTION_DOWN arrives.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			Logger.logDebug(tag, "mode=NONE");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			/** ２つ目の指を認識 */
			oldDist = spacing(event);
			/** ２点間の距離が10ピクセル以上あれば、ズーム */
			Logger.logDebug(tag, "oldDist=" + oldDist);
			// Spacings of 10 px or less never enter ZOOM, which keeps oldDist away from tiny
			// divisors.
			if (oldDist > 10f) {

				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				Logger.logDebug(tag, "mode=ZOOM");

			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				/** ドラッグ中の処理 */
				matrix.set(savedMatrix);
				// Example: a touch down at (100,200) that moves to (130,180) shifts the saved
				// position by (30,-20).
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				/** ズーム中の処理 */
				float newDist = spacing(event);
				Logger.logDebug(tag, "newDist=" + newDist);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Example: oldDist 200 and newDist 300 give a factor of 1.5, scaled about the
					// midpoint between the fingers.
					float scale = newDist / oldDist;

					currentScale = scale;

					Logger.logDebug(tag, "scale=" + currentScale);

					matrix.postScale(scale, scale, mid.x, mid.y);//中間点の位置からScale
				}
			}
			break;
		}

		// The matrix is applied after every action, including unhandled ones. Returning true keeps
		// the rest of the gesture coming to this listener.
		imageView.setImageMatrix(matrix);
		imageView.invalidate();

		return true;
	}

	/**
	 * レイアウトを調整する
	 */
	public void layoutViews() {
		View t = findViewById(R.id.top_view);
		View b = findViewById(R.id.bottom_view);
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		LinearLayout call = (LinearLayout) findViewById(R.id.crop_frame);
		Display display = getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();

		float p = 0.9f;
		float v_f = w * p;

		cropSize = (int) v_f;
		// Ten percent of the width is left over and split equally on each side. Example: w = 720
		// gives cropSize 648 and 36 px per side.
		float freeSpace = w * (1.0f - p);
	    float margin = freeSpace;
		int footerHeight = footer.getHeight();

	    LinearLayout.LayoutParams top_b_lp = new LinearLayout.LayoutParams(cropSize, cropSize);
		top_b_lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		top_b_lp.setMargins((int) (margin / 2.0f), 0, (int) (margin / 2.0f), 0);
		call.setLayoutParams(top_b_lp);

		// The height that remains is shared equally by the top and bottom bands. Example: h = 1280
		// and a 100 px footer give (1280-648-100)/2 = 266.
		float top_b_size = ((h - cropSize - footerHeight) / 2.0f);

		LinearLayout.LayoutParams crop_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) top_b_size);
		t.setLayoutParams(crop_lp);
		b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) top_b_size));

		RelativeLayout.LayoutParams camera_lp = new RelativeLayout.LayoutParams(cropSize, cropSize);
		// The image view sits exactly over the frame: same size, same side margins, and a top
		// margin equal to the top band.
		camera_lp.setMargins((int) (margin / 2.0f), (int) top_b_size, (int) (margin / 2.0f), 0);
		cropImageView.setLayoutParams(camera_lp);

		cropImageView.setImageBitmap(bitmap);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus gain, so the layout is worked out again after returning from another
		// window.
		if (hasFocus) {
			layoutViews();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_GALLERY:

			if (resultCode == RESULT_OK) {
				try {
					String path = getPathFromUri(data.getData());

					// An empty or null path leaves the current image unchanged.
					if (!TextUtils.isEmpty(path)) {
						loadPhoto(path);
					}
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}

			break;

		case REQUEST_CAMERA:
			if (resultCode == RESULT_OK) {
				loadPhoto(cameraPath);
			}

			break;
		}

		// Checked outside the switch. A "closecrop" extra set to true in the result closes this
		// activity as well.
		if (requestCode == REQUEST_SHOPINFO) {
			if (data != null) {
				if (data.getBooleanExtra("closecrop", false)) {
					finish();
				}
			}
		}
	}

}
