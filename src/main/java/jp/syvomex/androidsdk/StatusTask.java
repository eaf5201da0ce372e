/*
 * Background request that fetches the server response for one send call and renders it on the
 * activity. doInBackground calls fetchStatus, which completes the query with sdk.buildQuery and
 * passes it to ApiClient.fetchMap; onPostExecute then reads the returned map on the UI thread.
 * Each AD_IMP item becomes an image view laid over the activity's content, and padding is added to
 * an existing view to make room for it. POP_UP becomes an AlertDialog built from a JSON template.
 * The click listeners keep this task so they can reach sdk.activity when clicked.
 */
package jp.syvomex.androidsdk;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 非同期タスク */
final class StatusTask extends AsyncTask {
	/**
	 * buildQuery later appends to this builder in place, so the caller should not reuse it after
	 * creating the task.
	 */
	StatusTask(SdkClient sdk, String issueId, StringBuilder builder) {
		this.sdk = sdk;
		this.issueId = issueId;
		this.builder = builder;
	}
	
	SdkClient sdk;
	/** The issueId and query builder of the send call that made this task. */
	private final String issueId;
	private final StringBuilder builder;

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchStatus();
	}

	@Override
	protected final void onPostExecute(Object status) {
		// A null map from a failed fetch, or an empty map, shows nothing.
		final Map response = (Map) status;
		if (response != null && response.size() != 0){
			final FormParser formParser = new FormParser();
			final ClickAction clickAction = new ClickAction();
			final ApiClient infoFetcher = new ApiClient();
			// These params objects are shared by every view added below.
			final LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			final LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			final LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
		
			// Without an activity the response is fetched but not shown.
			if (sdk.activity != null) {
				if (response.containsKey("AD_IMP")) {
					// AD_IMP expects an Integer ORIENT in the same response, and each item in it
					// needs link, lay, width, height and img entries.
					int orientation = ((Integer) response.get("ORIENT")).intValue();
					List adImp = (List) response.get("AD_IMP");
					int mapCount = adImp.size();
					for (int index = 0; index < mapCount; index++) {
						Map map = (Map) adImp.get(index);// こいつでAD_IMPの中を廻る。Map
						
						String target = (String) map.get("link");// リンク先
						int layoutMode = ((Integer) map.get("lay")).intValue();// LAYの値
						int adWidth = ((Integer) map.get("width")).intValue();// Mapの中のwidth
						int adHeight = ((Integer) map.get("height")).intValue();// Mapの中のheight
						Bitmap image = (Bitmap) map.get("img");// Mapの中のimg
						
						ImageView adView = new ImageView(sdk.activity);// 新しくImageViewを作る
						adView.setImageBitmap(image);// 新しく作ったimageviewいのための画像部分を定義
                    
						LinearLayout wrapper = new LinearLayout(sdk.activity);
						LinearLayout.LayoutParams adViewParams = new LinearLayout.LayoutParams(adWidth, adHeight);// layoutの定義。widthとheight
                    
						wrapper.addView(adView, adViewParams);// ラッパーにしたlayoutにイメージを表示させる
						// addContentView stacks each wrapper over the existing content, so the
						// parent's last child is the wrapper just added.
						sdk.activity.addContentView(wrapper, parentParams);// 作ったラッパーをアクティビティに追加
                    
						try {
							ViewGroup parent = (ViewGroup) wrapper.getParent();
							// childIndex is the child count after adding. For ad i, childIndex -
							// (i + 2) steps back past the wrappers to the view that gets the
							// padding. Example: content plus the first ad gives a count of 2, so i
							// = 0 picks child 0; after the second ad the count is 3, so i = 1 also
							// picks child 0.
							int childIndex = parent.getChildCount();
                        
							// The ad goes at the top only when lay and ORIENT are both 1: the
							// wrapper is top-aligned and the first child's top padding grows by
							// the ad height.
							if (layoutMode == 1 && orientation == 1) {
								wrapper.setGravity(Gravity.TOP);
								View child = parent.getChildAt(0);
								int paddingLeft = child.getPaddingLeft();
								int paddingTop = child.getPaddingTop() + adHeight;
								int paddingRight = child.getPaddingRight();
								int paddingBottom = child.getPaddingBottom();
								child.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
							} else {
								wrapper.setGravity(Gravity.BOTTOM);
								View child = parent.getChildAt(childIndex - (index + 2));
								// When lay and ORIENT are both 2, the ad is pushed right by
								// DISP_WIDTH minus its width (720 - 320 gives a left margin of
								// 400). In that case the bottom padding grows only when there is a
								// single ad. Every other combination bottom-aligns the wrapper and
								// adds the ad height to the bottom padding.
								if (layoutMode == 2 && orientation == 2) {
									if(adImp.size() == 1) {
										int paddingLeft = child.getPaddingLeft();
										int paddingTop = child.getPaddingTop();
										int paddingRight = child.getPaddingRight();
										int paddingBottom = child.getPaddingBottom()	+ adHeight;
										child.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
									}
									// Align the ad to the right edge.
									adViewParams.setMargins(((Integer) response.get("DISP_WIDTH")).intValue() - adWidth, 0, 0, 0);
								} else {
									int paddingLeft = child.getPaddingLeft();
									int paddingTop = child.getPaddingTop();
									int paddingRight = child.getPaddingRight();
									int paddingBottom = child.getPaddingBottom() + adHeight;
									child.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
								}
							}
						} catch (Exception e) {
						}
						
						// 広告をクリックしたらリンク先に飛ぶように。
						adView.setOnClickListener(new AdClickListener(this, infoFetcher, target, clickAction));
					}
				}
				// POP_UP is checked independently of AD_IMP, so a single response can produce
				// both.
				if (response.containsKey("POP_UP")) {
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(sdk.activity);
					final TextView message = new TextView(sdk.activity);// message
					final LinearLayout frame = new LinearLayout(sdk.activity);// frame
					// 画面の構成とレイアウトを設定。
					message.setTextSize(17);
					message.setTextColor(Color.WHITE);// 白に
					frame.setOrientation(LinearLayout.VERTICAL);// 縦に並べる

					try {
						JSONObject template = (JSONObject) response.get("POP_UP");// POPUPのJsonデータを格納。
						int templateType = template.getInt("htm");// インターフェースの種類を識別するための値を取得

						// Only template type 0 adds content; any other htm value still shows a
						// dialog, but with an empty frame and no title or buttons.
						switch (templateType) {
							case 0: {
			
								// Each frm element is handled according to its typ value: 1 sets
								// the title, 2 the message text, 4 a radio group, 6 check boxes
								// and 8 a button; other typ values are ignored.
								JSONArray frames = template.getJSONArray("frm");
								int frameCount = frames.length();
		
								for (int index = 0; index < frameCount; index++) {
									JSONObject frameElement = frames.getJSONObject(index);// in the nest of POPUP Json data
		
									int elementType = frameElement.getInt("typ");// インターフェースの種類を識別するための値を取得
									switch (elementType) {
										case 1: {
											// alertbuilderのタイトルを設置
											alertBuilder.setTitle(frameElement.getString("ttl"));
											break;
										}
										case 2: {
											// ここではAlertbuilder内のメッセージ部分は変更せずmessageにメッセージ部分を格納（フレームに書き込む）。
											message.setText(frameElement.getString("mes"));// ポップアップに書き込む。
											// The message goes into the custom view instead of
											// setMessage, so it scrolls together with the rest of
											// the frame.
											frame.addView(message, fillParams);
											break;
										}
										case 4: {
											// そのまま表します。ラジオボタン（選択肢）
											LinearLayout radioLayout = new LinearLayout(sdk.activity);
											RadioGroup radioGroup = new RadioGroup(sdk.activity);
											String[] radioItems = formParser.parseList(frameElement, "lis");// 選択肢の配列
											int radioCount = radioItems.length;
											int checked = formParser.parseSelected(frameElement);// チェックボタン（こちらから選択しておくor選択済みのもの）
		
											formParser.addLabel(frameElement, sdk.activity, radioLayout, wrapParams);
		
											// 表示ボタンを追加。
				                        	// さっき定義したradiobtnに個数が選択される。たとえば2つなら2つ作成。
											// ちなみにradioCountは選択肢の数。
											for (int j = 0; j < radioCount; j++) {
												RadioButton newRadioButton = new RadioButton(sdk.activity);
												// Button ids equal the item index, so
												// radioGroup.check(checked) selects by index; for
												// example, checked 1 selects the second item.
												newRadioButton.setId(j);
												newRadioButton.setText(radioItems[j]);
												radioGroup.addView(newRadioButton, wrapParams);
											}
											radioGroup.check(checked);// 指定されているradioを選択しておく。
											radioLayout.addView(radioGroup, wrapParams);// RadioButtonで設定した一覧をlayoutに
											frame.addView(radioLayout, wrapParams);// layoutのラッパー（枠）のようなもの
											break;
										}
										case 6: {
											// 同上。チェックボックス。
											LinearLayout checkBoxLayout = new LinearLayout(sdk.activity);
											String[] checkBoxItems = formParser.parseList(frameElement, "lis");//選択肢
											int checkBoxCount = checkBoxItems.length;
											// One flag per item, read at the same index as the
											// check box it sets.
											boolean[] checked = formParser.parseChecked(frameElement);// 選択済み
		
											formParser.addLabel(frameElement, sdk.activity, checkBoxLayout, wrapParams);
		
											CheckBox[] checkBoxes = new CheckBox[checkBoxCount];
		                        	
											for (int j = 0; j < checkBoxCount; j++) {
												checkBoxes[j] = new CheckBox(sdk.activity);
												checkBoxes[j].setText(checkBoxItems[j]);
												if (checked[j] == true) {
													checkBoxes[j].setChecked(true);
												}
												checkBoxLayout.addView(checkBoxes[j], wrapParams);
											}
		                        	
											frame.addView(checkBoxLayout, fillParams);// ラッパーみたいなもの
											break;
										}
										case 8: {
											String title = frameElement.getString("lab");
											// evt 1 adds a positive button that opens url, and evt
											// 3 adds a negative button that only closes the
											// dialog; other evt values add no button.
											switch (frameElement.getInt("evt")) {
												case 1: {
													// 「はい」を押したら指定のURLを開く。
				                                	String url = frameElement.getString("url");
													alertBuilder.setPositiveButton(title, new UrlOpenListener(this, clickAction, url));// AlertBuilder内のボタンの位置を指定。
													break;
												}
												case 3: {
													// 「いいえ」ボタンはただ閉じるだけ。
													alertBuilder.setNegativeButton(title, new DismissListener(this));
													break;
												}
											}
											break;
										}
									}
								}
								break;
							}
                    	}
					
						ScrollView layout = new ScrollView(this.sdk.activity);
						// The frame sits inside a ScrollView so content taller than the dialog can
						// scroll. A JSONException anywhere above skips building the dialog, so no
						// popup appears.
						frame.setPadding(20, 20, 20, 20);
						layout.addView(frame);
						alertBuilder.setView(layout).create().show();// 肝心のpopup表示に関わる。これを忘れるとpopupが表示されない。
					} catch (JSONException e) {
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Uses sdk.buildQuery with this task's issueId and builder, and sdk.context. Any exception is
	 * logged and null is returned.
	 */
	private Map fetchStatus() {
		final ApiClient infoFetcher = new ApiClient();
		Map result = null;
		try {
			// buildQuery appends the fixed fields to this task's builder before the fetch, and the
			// map from fetchMap becomes the result passed to onPostExecute.
			result = infoFetcher.fetchMap(sdk.buildQuery(issueId, builder), sdk.context);
			Log.v("SDKLog", "Status: OK");
		} catch (Exception e) {
			Log.e("SDKLog", "Status: ERROR " + e.toString());
		}
		return result;
	}
}
