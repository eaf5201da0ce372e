/*
 * Screen that lists place-search results passed in as JSON. onCreate reads the searchResults
 * extra, copies each object of its Feature array into a list in order and shows the list through
 * ResultListAdapter. The search field is wired to LocationSearchKeyListener and the cancel button
 * to CloseTouchListener.
 */
package me.pelrenia.android.map;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsActivity extends Activity {
	protected ProgressDialog progressDialog;		// マップ動作待機用ダイアログ
	ListView resultList;
	ResultListAdapter adapter;
	EditText searchField;
	WeakReference contextRef;
	UserActionLogger tracker;
	List results;
	/** 
	 * ダイアログを閉じる
	 */
	protected void dismissProgress() {
		// Does nothing when no dialog exists or it is already hidden.
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	/** 
	 * 検索結果が０件だった場合にダイアログを表示 
	 */
	protected void showNoResultsDialog() {
		// Uses the GPS-settings dialog layout with its text replaced by the no-results message;
		// the OK button closes it through ResultsDismissListener.
		Dialog dialog = new Dialog((Context) contextRef.get(), R.style.ticketGpsBoardDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View settingsLayout = inflater.inflate(R.layout.gps_setting_dialog, null);
		dialog.setContentView(settingsLayout);
		
		TextView text = (TextView) settingsLayout.findViewById(R.id.alertDialogText);
		text.setText(((Context) contextRef.get()).getResources().getString(R.string.map_search_no_results));
		
		Button settingButton = (Button) settingsLayout.findViewById(R.id.settingButton);
		settingButton.setBackgroundResource(R.drawable.alert_panel_bt_ok);
		settingButton.setOnClickListener(new ResultsDismissListener(this, dialog));

		dialog.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_results);
		contextRef = new WeakReference(this);
		tracker = UserActionLogger.getInstance((Context) contextRef.get());
		resultList = (ListView) findViewById(R.id.resultLists);
		Button cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnTouchListener(new CloseTouchListener(this));
		searchField = (EditText) findViewById(R.id.searchField);
		// The keyboard's action key then reports DONE to the editor action listener.
		searchField.setImeOptions(EditorInfo.IME_ACTION_DONE); 
		searchField.setOnEditorActionListener(new LocationSearchKeyListener(this));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Bundle b = getIntent().getExtras();
		// Needs extras carrying a searchResults string that holds a JSON object with a Feature
		// array.
		String json = b.getString("searchResults");
		try {
			JSONObject res = new JSONObject(json);
			
			JSONArray featureArray = res.getJSONArray ("Feature");
			JSONObject featureObject;
			results = new ArrayList();
			// For example, {"Feature":[{...},{...}]} yields a two-item list in the same order.
			for(int i=0;i< featureArray.length();i++){
				featureObject = featureArray.getJSONObject(i);
				results.add(featureObject);
			}
			adapter = new ResultListAdapter(this, results, tracker);
			resultList.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
