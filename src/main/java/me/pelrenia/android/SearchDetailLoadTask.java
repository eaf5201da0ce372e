/*
 * Background task that fetches one detail record and opens SearchDetailActivity with it.
 * onPreExecute shows a progress dialog stored in activity.dialog. doInBackground fetches apiUrl
 * plus the first parameter and stores the response's "rest" object in activity.favoriteJson.
 * onPostExecute dismisses the dialog and then either shows a failure toast when favoriteJson is
 * empty, or starts the detail screen with the header image encoded as JPEG bytes.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 検索結果詳細を取得するタスク
 */
class SearchDetailLoadTask extends AsyncTask {

	final FavoriteDetailActivity activity;
	
	// ********************************************
	// メンバ
	// ********************************************
	private WeakReference contextRef;

	// ********************************************
	// コンストラクタ
	// ********************************************
	public SearchDetailLoadTask(FavoriteDetailActivity activity, Context context) {
		super();
		this.activity = activity;
		contextRef = new WeakReference(context);
	}

	// ********************************************
	// プライベートメソッド
	// ********************************************
	protected Boolean loadDetail(String... params) {
		boolean b = false;
		try {
			HttpTextFetcher fetcher = new HttpTextFetcher();
			String responseText = "";

			// HTTPからデータ取得
			try {
				// Fetch errors are only logged; responseText stays "", and parsing it below throws
				// a JSONException.
				responseText = fetcher.fetchText(activity.apiUrl + params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// レスポンスからJSON取得
			JSONObject json;
			try {
				// favoriteJson is reset to an empty object first, so a failed fetch or parse
				// leaves it empty, which showResult treats as failure.
				activity.favoriteJson = new JSONObject();
				json = new JSONObject(responseText);
				JSONObject restJson = json.getJSONObject("rest");
				activity.favoriteJson = restJson;

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// b becomes true even after fetch or parse errors, since those are caught above;
			// showResult decides from favoriteJson and not from b.
			b = true;
		} catch (Exception e) {
		}
		return b;
	}

	protected void showResult(Boolean b) {
		if (activity.favoriteJson.length() == 0){
			if (activity.dialog.isShowing()) activity.dialog.dismiss();
			Toast.makeText((Context) contextRef.get(), "Failed.",
					Toast.LENGTH_LONG).show();
		} else {
			// 正常
			Intent intent = new Intent(
					activity.getApplicationContext(), SearchDetailActivity.class);

			ImageView pictureview = (ImageView) activity.pictureHeader.findViewById(R.id.load_image);
			// The header image view's drawable is cast to BitmapDrawable, and its bitmap is sent
			// at JPEG quality 100 as "image_byte".
			Bitmap bitmap = ((BitmapDrawable) pictureview.getDrawable())
					.getBitmap();

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			intent.putExtra("image_byte", bytes.toByteArray());
			intent.putExtra("json", activity.favoriteJson.toString());
			intent.putExtra("isFromCategoryDetail", true);
			intent.putExtra("favorite", activity.favorite);

			if (activity.dialog.isShowing()) activity.dialog.dismiss();
			activity.startActivity(intent);
		}
	}

	// ********************************************
	// タスクイベント
	// ********************************************

	@Override
	protected Object doInBackground(Object... params) {
		// The parameters are cast to String[]; DetailActionListener passes a String[] that holds
		// the linkId.
		return loadDetail((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		// An indeterminate dialog with the please_wait text is shown on the UI thread before the
		// fetch; each branch of showResult dismisses it.
		activity.dialog = ProgressDialog.show((Context) contextRef.get(), "",
				((Context) contextRef.get()).getResources().getText(
						R.string.please_wait), true);
		super.onPreExecute();
	}

}
