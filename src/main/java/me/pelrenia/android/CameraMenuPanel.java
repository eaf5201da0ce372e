/*
 * Shows a hidden pop-up menu with camera, gallery, shop-search and cancel buttons over a
 * BaseActivity, and routes each tap through onClick. onClick works out whether a
 * FavoriteCategoryActivity instance exists, logs the matching events through UserActionLogger,
 * hides the menu and then starts the next screen from the weakly held activity. Camera and gallery
 * picks are started for a result, so the host activity receives them under REQUEST_CAMERA or
 * REQUEST_GALLERY. openCamera also records the target file in photoPath and in the static
 * lastPhotoPath.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;

import me.pelrenia.android.data.UserActionLogger;

/**
 * 用來顯示相機操作選單的Panel
 */
public class CameraMenuPanel implements View.OnClickListener {
	/**
	 * Request codes handed to startActivityForResult; the host activity gets them back in its
	 * result callback and uses them to tell a camera result from a gallery result.
	 */
	protected static final int REQUEST_CAMERA = 0;
	protected static final int REQUEST_GALLERY = 1;

	/** 照片URI */
	protected Uri photoUri;
	/** 照片路徑 */
	public String photoPath;
	/** 照片最後拍攝路徑 */
	public static String lastPhotoPath;
	/** 控制此選單的LinearLayout */
	private LinearLayout menuLayout;
	/**
	 * Held weakly so the panel does not keep the activity alive; get() returns null once the
	 * activity is collected.
	 */
	private WeakReference activityRef;
	private UserActionLogger tracker;


	/**
	 * The activity must be a BaseActivity or the cast throws, and parent must contain the menu
	 * layout and all four button ids.
	 */
	public CameraMenuPanel(Activity activity, View parent) {
		activityRef = new WeakReference((BaseActivity) activity);
		menuLayout = (LinearLayout) parent.findViewById(R.id.menu_camera_linearlayout);
		// The menu starts hidden: GONE here, then INVISIBLE after setMenuVisible(false), which
		// keeps its layout space.
		menuLayout.setVisibility(View.GONE);
		setMenuVisible(false);
		parent.findViewById(R.id.menu_search_api).setOnClickListener(this);
		parent.findViewById(R.id.menu_camera_button).setOnClickListener(this);
		parent.findViewById(R.id.menu_gallery_button).setOnClickListener(this);
		parent.findViewById(R.id.menu_cancel_button).setOnClickListener(this);
		tracker = UserActionLogger.getInstance((Context) activityRef.get());
	}


	/**
	 * 開啟相機進行拍照.
	 */
	public void openCamera(boolean isNullAll) {
		// isNullAll is true when no favorites category screen exists, and it picks which event
		// category the clicks are logged under.
		if (!isNullAll) {
			tracker.logAction("Favoriteカテゴリカメラ", "表示", null, FavoriteCategoryActivity.category);
			tracker.logAction("Favoriteカテゴリカメラ", "クリック", "カメラで撮る", FavoriteCategoryActivity.category);
			tracker.logAction("Favoriteカテゴリー自分", "クリック", "追加する", FavoriteCategoryActivity.category);
		} else {
			tracker.logAction("FavoriteTOP登録情報なし", "クリック", "カメラで撮る", FavoriteCategoryActivity.category);
		}
		setMenuVisible(false);

		long dateTaken;
		dateTaken = System.currentTimeMillis();
		String photoDate = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString();
		String filename = photoDate + ".jpg";
		try {
			photoPath =
					((BaseActivity) activityRef.get()).getExternalCacheDir() + "/" + filename;
			lastPhotoPath = photoPath;
			// The file Uri goes in as EXTRA_OUTPUT, so the camera app writes the full-size image
			// to photoPath instead of returning only a thumbnail.
			photoUri = Uri.fromFile(new File(photoPath));

			Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			EnterPasswordActivity.markPasswordVerified();
			((BaseActivity) activityRef.get()).startActivityForResult(imageCaptureIntent,
					REQUEST_CAMERA);
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
			Toast.makeText(((BaseActivity) (activityRef.get())).getBaseContext(),
					("UnsupportedOperationException"), Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 判別選單是否顯示中.
	 *
	 * @return true:顯示中 false:不顯示中
	 */
	public boolean isMenuVisible() {
		// Only VISIBLE counts as shown; GONE and INVISIBLE both return false.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * 開啟相本進行挑圖.
	 */
	public void openGallery(boolean isNullAll) {
		if (!isNullAll) {
			tracker.logAction("Favoriteカテゴリカメラ", "クリック", "ギャラリーから選ぶ",
					FavoriteCategoryActivity.category);
			tracker.logAction("Favoriteカテゴリー自分", "クリック", "写真", FavoriteCategoryActivity.category);
		} else {
			tracker.logAction("FavoriteTOP登録情報なし", "クリック", "ギャラリーから選ぶ",
					FavoriteCategoryActivity.category);
		}
		setMenuVisible(false);

		Intent imageCaptureIntent = new Intent();
		imageCaptureIntent.setType("image/*");
		imageCaptureIntent.setAction(Intent.ACTION_GET_CONTENT);
		EnterPasswordActivity.markPasswordVerified();
		((BaseActivity) activityRef.get()).startActivityForResult(imageCaptureIntent,
				REQUEST_GALLERY);
	}


	/**
	 * 開啟或關閉此選單.
	 *
	 * @param visible 選單顯示與否
	 */
	public void setMenuVisible(boolean visible) {
		if (visible) {
			menuLayout.setVisibility(View.VISIBLE);
		} else {
			menuLayout.setVisibility(View.INVISIBLE);
		}
	}


	@Override
	public void onClick(View v) {
		// When no favorites category screen exists, the flag stays true and the logs use the
		// alternative category.
		boolean isNullAll = true;
		if (FavoriteCategoryActivity.instance != null) {
			isNullAll = false;
		}

		switch (v.getId()) {
			// The camera button does not call openCamera. It logs the same three or one events,
			// then starts CameraCropPhotoActivity with from=favorite and type=camera, so photoPath
			// is left unchanged.
			case R.id.menu_camera_button:
				if (!isNullAll) {
					tracker.logAction("Favoriteカテゴリカメラ", "表示", null, FavoriteCategoryActivity.category);
					tracker.logAction("Favoriteカテゴリカメラ", "クリック", "カメラで撮る", FavoriteCategoryActivity.category);
					tracker.logAction("Favoriteカテゴリー自分", "クリック", "追加する", FavoriteCategoryActivity.category);
				} else {
					tracker.logAction("FavoriteTOP登録情報なし", "クリック", "カメラで撮る", FavoriteCategoryActivity.category);
				}
				setMenuVisible(false);
				Intent cropIntent = new Intent((Context) activityRef.get(),
						me.pelrenia.android.cam.CameraCropPhotoActivity.class);
				cropIntent.putExtra("from", "favorite");
				cropIntent.putExtra("type", "camera");
				((BaseActivity) activityRef.get()).startActivity(cropIntent);
				break;
			case R.id.menu_gallery_button:
				openGallery(isNullAll);
				break;
			case R.id.menu_cancel_button:
				setMenuVisible(false);
				if (!isNullAll) {
					// Cancel logs no category, unlike the other actions.
					tracker.logAction("Favoriteカテゴリカメラ", "クリック", "キャンセル", null);
				} else {
					tracker.logAction("FavoriteTOP登録情報なし", "クリック", "キャンセル", null);
				}
				// finishIfFromBoard is called only on a live favorites category screen.
				if (FavoriteCategoryActivity.instance != null) {
					FavoriteCategoryActivity.instance.finishIfFromBoard();
				}

				break;
			case R.id.menu_search_api:
				// Shop search is logged only when no favorites category screen exists; with one,
				// it just opens SearchApiActivity.
				if (isNullAll) {
					tracker.logAction("FavoriteTOP登録情報なし", "クリック", "お店を探す", FavoriteCategoryActivity.category);
				}
				((BaseActivity) activityRef.get()).startActivity(new Intent(((BaseActivity) activityRef.get())
						.getBaseContext(), SearchApiActivity.class));
				setMenuVisible(false);
				break;
			default:
				break;
		}
	}
}
