/*
 * Runs the screen where a user creates a new favorite item or edits or deletes an existing one,
 * recording a comment and a yes/no "having" choice. onCreate reads the user, couple and group ids
 * from Preferences and the launch extras, then fills the views and picks which buttons are shown
 * and wired for insert or edit mode. OK runs submitInsert or submitUpdate, and the delete button
 * runs ItemOperations.processItem; the listener callbacks below hide the progress dialog and
 * finish. Display, selection and OK taps are logged through UserActionLogger under one of three
 * labels chosen by the "fromCategory" extra.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import me.pelrenia.android.api.CategoryService;
import me.pelrenia.android.api.CategoryUpdateListener;
import me.pelrenia.android.api.FavoriteLoadListener;
import me.pelrenia.android.api.ItemBatchListener;
import me.pelrenia.android.api.ItemOperations;
import me.pelrenia.android.api.ItemProcessListener;
import me.pelrenia.android.api.ItemRefreshListener;
import me.pelrenia.android.api.MessageParser;
import me.pelrenia.android.api.PushNotifier;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model2.Article;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.Preferences;

/**
 * Create and modify Items
 *
 */
public class FavoriteInputActivity extends BaseActivity implements View.OnClickListener, CategoryUpdateListener, ItemProcessListener, ItemBatchListener, FavoriteLoadListener, ItemRefreshListener, ImageSaveListener {

	/**
	 * Comes from the "isinsert" extra and defaults to true, so a launch without it opens insert
	 * mode.
	 */
	private boolean isInsert;
	private String coupleId;
	private String coupleGroupId;
	private String category;
	private String userId;
	private String imageUri;
	/**
	 * Set by onPathReady and returned to the caller in onItem's result data.
	 */
	private String imagePath;
	private KiiApiClient notifier;
	private TextView titleView;
	/**
	 * Weak reference to this activity, used wherever a Context is passed to preferences, the
	 * tracker or ItemOperations.
	 */
	private WeakReference contextRef;
	private Intent launchIntent;
	private String comment;
	private ImageView yesBackground;
	private ImageView noBackground;
	private TextView yesButton;
	private TextView noButton;
	private long createdTime;
	/**
	 * Starts as "" so the OK tracking labels append "_" + restId only when the extra was supplied.
	 */
	private String restId = "";
	private boolean isFromSearchApi;
	ScrollView scrollView;

	/**
	 * Static, so the latest yes/no choice is shared by every instance of this activity; isHaving
	 * compares it with the yes button id.
	 */
	private static int selectedButtonId;
	private FormField favorite;
	private EditText commentEdit;
	private ProgressDialog progressDialog;
	/**
	 * Scratch list that submitInsert fills from FileCache, prepends the new item to and saves
	 * back.
	 */
	private List favoriteList = new ArrayList();
	private String imageUriExtra;
	private UserActionLogger tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_input_layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		userId = Preferences.getString(getApplicationContext(), "user_id");
		coupleId = Preferences.getString(getApplicationContext(), "couple_id");
		coupleGroupId = Preferences.getString(getApplicationContext(), "couple_group_id");
		contextRef = new WeakReference(this);
		launchIntent = getIntent();
		isInsert = launchIntent.getBooleanExtra("isinsert", true);
		category = launchIntent.getStringExtra("category");
		isFromSearchApi = launchIntent.getBooleanExtra("isFromSearchApi", false);
		comment = launchIntent.getStringExtra("comment");
		if(launchIntent.getStringExtra("restId")!= null){
			restId = launchIntent.getStringExtra("restId");
		}
		createdTime  = launchIntent.getLongExtra("created", 0);
		imageUri = launchIntent.getStringExtra("uri");
		imageUriExtra = launchIntent.getStringExtra("imageuri");
		if(imageUri == null){
			imageUri = "";
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.camera_sending_photo));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		notifier = new KiiApiClient(getApplicationContext());
		// Read by the edit branch of onCreate, submitUpdate and the delete path.
		favorite = (FormField) launchIntent.getSerializableExtra("favorite");

		//ユーザーの行動のトラッキングインスタンス
		tracker = UserActionLogger.getInstance((Context) contextRef.get());

		//Favroreカテゴリ投稿画面の表示のトラッキング
		if(launchIntent.getIntExtra("fromCategory",-1)==0){
			// fromCategory 0 logs as category registration and 1 as top registration; any other
			// value, including the default -1 when the extra is missing, logs as self edit.
			tracker.logAction("Favoriteカテゴリ登録", "表示", null, category);

		//Favroreトップ投稿画面の表示のトラッキング
		}else if(launchIntent.getIntExtra("fromCategory",-1)==1){
			tracker.logAction("FavoriteTOP登録", "表示", null, category);

		//Favrore編集画面の表示のトラッキング
		}else{
			tracker.logAction("Favorite自分編集", "表示", null, category);
		}

		//テキスト入力
		commentEdit = (EditText) findViewById(R.id.favorite_input_comment_edittext);
		// In edit mode this text is replaced below by favorite.getHint().
		if(comment!=null){
			commentEdit.setText(comment);
		}
		ImageView imageview = (ImageView) findViewById(R.id.favorite_input_imageview);

		//Have/No button
		yesButton = (TextView) findViewById(R.id.is_having_button_yes);
		noButton = (TextView) findViewById(R.id.is_having_button_no);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);

		try {
			// Builds a resource name such as "favorite_labels_Foods_yes"; if no such string
			// exists, getIdentifier returns 0, getString(0) throws, and the catch falls back to
			// the Fashion label. A null category gives "favorite_labels_null_yes" and follows the
			// same path.
			String label = "favorite_labels_" + category + "_yes";
			int id = getResources().getIdentifier(label, "string", getPackageName());
			yesButton.setText(getString(id));
		} catch (Exception e) {
			yesButton.setText(R.string.favorite_labels_Fashion_yes);
		}

		try {
			String label = "favorite_labels_" + category + "_no";
			int id = getResources().getIdentifier(label, "string", getPackageName());
			noButton.setText(getString(id));
		} catch (Exception e) {
			noButton.setText(R.string.favorite_labels_Fashion_no);
		}

		yesBackground = (ImageView) findViewById(R.id.is_having_button_yes_background);
		noBackground = (ImageView) findViewById(R.id.is_having_button_no_background);

		titleView = (TextView) findViewById(R.id.header_title_textview);

		// Insert mode hides all three submit buttons and wires only the header OK button;
		// selecting yes here also logs a selection event.
		if (isInsert) {
			ImageLoader.getInstance().display(launchIntent.getStringExtra("imageUrl"), imageview, 160, false, null);
			findViewById(R.id.submit_button_update).setVisibility(View.GONE);
			findViewById(R.id.submit_button_delete).setVisibility(View.GONE);
			findViewById(R.id.submit_button_insert).setVisibility(View.GONE);
			findViewById(R.id.header_btn_ok).setOnClickListener(this);
			selectHaving(R.id.is_having_button_yes);
		} else {
			titleView.setText("Favorite編集");
			ImageLoader.getInstance().display(favorite.getPlaceholder(), imageview, 160, false, null);
			commentEdit.setText(favorite.getHint());
			if (favorite.getRequired()) {
				selectHaving(R.id.is_having_button_yes);
			} else {
				selectHaving(R.id.is_having_button_no);
			}
			findViewById(R.id.submit_button_insert).setVisibility(View.GONE);
			findViewById(R.id.submit_button_update).setVisibility(View.GONE);
			findViewById(R.id.submit_button_delete).setOnClickListener(this);
			findViewById(R.id.header_btn_ok).setOnClickListener(this);
		}

		if(FavoriteCategoryActivity.instance != null){
			FavoriteCategoryActivity.instance.showCover();

		}

		scrollView = (ScrollView) findViewById(R.id.favorite_input_scrollview);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the listener and the view references when the activity is destroyed.
		noButton.setOnClickListener(null);
		noButton = null;
		unbindView(yesBackground);
		unbindView(noBackground);
	}

	/**
	 * Shows the chosen button's background, hides the other, logs the choice under the
	 * fromCategory label, and stores the id for isHaving.
	 */
	private void selectHaving(int id) {
		if (id == R.id.is_having_button_yes) {
			yesBackground.setVisibility(View.VISIBLE);
			noBackground.setVisibility(View.GONE);
			//Favroreカテゴリ投稿画面のYesボタンのトラッキング
			if(launchIntent.getIntExtra("fromCategory",-1)==0){
				tracker.logAction("Favoriteカテゴリ登録", "選択", "true", category);

			//Favroreトップ投稿画面のYesボタンのトラッキング
			}else if(launchIntent.getIntExtra("fromCategory",-1)==1){
				tracker.logAction("FavoriteTOP登録", "選択", "true", category);

			//Favrore編集画面のYesボタンのトラッキング
			}else{
				tracker.logAction("Favorite自分編集", "選択", "true", category);
			}
		} else {
			yesBackground.setVisibility(View.GONE);
			noBackground.setVisibility(View.VISIBLE);
			//Favroreカテゴリ投稿画面のNoボタンのトラッキング
			if(launchIntent.getIntExtra("fromCategory",-1)==0){
				tracker.logAction("Favoriteカテゴリ登録", "選択", "false", category);

			//Favroreトップ投稿画面のNoボタンのトラッキング
			}else if(launchIntent.getIntExtra("fromCategory",-1)==1){
				tracker.logAction("FavoriteTOP登録", "選択", "false", category);

			//Favrore編集画面のNoボタンのトラッキング
			}else{
				tracker.logAction("Favorite自分編集", "選択", "false", category);
			}
		}
		selectedButtonId = id;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Posted so the scroll runs after the scroll view has been laid out.
		scrollView.post(new FavoriteScrollToBottomRunnable(this));
		// Dispatch period in seconds
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	private void showProgress() {
		// Dismisses the dialog first if it is already showing, then shows it again.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog.show();
	}

	private void hideProgress() {
		progressDialog.dismiss();
	}

	/**
	 * Field mapping for the new item: unit is restId, heading is coupleId, pattern is category,
	 * hint is the comment, name is "", placeholder is the "imageUrl" extra, required is the yes/no
	 * choice, and caption is userId.
	 */
	private void submitInsert() {

		String placeholder = getIntent().getStringExtra("imageUrl");
		FormField favoriteItem = new FormField();
		favoriteItem.setUnit(restId);
		favoriteItem.setHeading(coupleId);
		favoriteItem.setPattern(category);
		favoriteItem.setHint(commentEdit.getText().toString());
		favoriteItem.setName("");
		favoriteItem.setPlaceholder(placeholder);
		favoriteItem.setRequired(isHaving());
		favoriteItem.setCaption(userId);
		// With no live FavoriteCategoryActivity, the item is saved to the file cache under the key
		// MessageParser class name plus category and sent through PushNotifier. Search-API
		// launches then open FavoriteCategoryActivity for "Foods" as the current user; other
		// launches open FavoriteActivity.
		if (FavoriteCategoryActivity.instance == null) {
			FileCache.loadList(getApplicationContext(), userId, MessageParser.class.getName() + category, favoriteList);
			favoriteList.add(0, favoriteItem);
			FileCache.saveList(getApplicationContext(), userId, MessageParser.class.getName() + category, favoriteList, FormField.class);
			PushNotifier.send(getApplicationContext(), this, favoriteItem.getPlaceholder());
			if(isFromSearchApi){
				launchIntent = new Intent(getApplicationContext(), FavoriteCategoryActivity.class);
				launchIntent.putExtra("category", "Foods");
				String user_id = Preferences.getString((Context) contextRef.get(), "user_id");
				launchIntent.putExtra("user_id", user_id);
				launchIntent.putExtra("isuser", true);
			}else{
				launchIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
			}
			startActivity(launchIntent);
		} else {
			// Hands the item to the live category screen and clears the loaded flags on it and on
			// FavoriteActivity.
			FavoriteCategoryActivity.instance.addFavoriteItem(favoriteItem);
			FavoriteCategoryActivity.instance.listLoaded = false;
			FavoriteCategoryActivity.instance.imagesLoaded = false;
			FavoriteCategoryActivity.instance.countLoaded = false;
			if(FavoriteActivity.instance !=null){
				FavoriteActivity.instance.listLoaded = false;
				FavoriteActivity.instance.countLoaded = false;
			}
			if(isFromSearchApi){
				setResult(Activity.RESULT_OK);
			}else{
				// Non-search callers get "closecrop" true in the result data.
				Intent data = new Intent();
				data.putExtra("closecrop", true);
				setResult(Activity.RESULT_OK,data);
			}
		}
		// Runs on both branches, so the screen always closes after an insert that throws nothing.
		finish();
	}

	/**
	 * Edits the passed-in item in place. The refresh result arrives in onItemRefreshed or
	 * onRefreshFailed, and the category update in onUpdated or onUpdateFailed.
	 */
	private void submitUpdate() {

		showProgress();
		FormField item = favorite;
		item.setHint(commentEdit.getText().toString());
		item.setRequired(isHaving());
		ItemOperations.refreshItem(this, item, coupleGroupId, (Context) contextRef.get());
		CategoryService.updateCategory(this, Preferences.getString(this, "couple_group_id"), coupleId, userId, category, true, this);
		setResult(Activity.RESULT_OK);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		// Yes and no share one case, and selectHaving tells them apart by id.
		case R.id.is_having_button_yes:
		case R.id.is_having_button_no:
			selectHaving(viewId);
			break;
		case R.id.submit_button_insert:
			submitInsert();
			break;
		case R.id.submit_button_update:
			submitUpdate();
			break;
		case R.id.submit_button_delete:
			// The delete result arrives in onDone or onProcessFailed, and both dismiss the dialog
			// shown here. The tracking call runs only for the self-edit label.
			showProgress();
			ItemOperations.processItem(this, favorite, coupleGroupId);
			if(launchIntent.getIntExtra("fromCategory",-1)!=0 && launchIntent.getIntExtra("fromCategory",-1)!=1){
				tracker.logAction("Favorite自分編集", "クリック", "削除する", commentEdit.getText().toString());
			}
			setResult(Activity.RESULT_OK);
			break;

		case R.id.header_btn_ok:
			// Disabling the button stops a second tap from submitting again; nothing in this class
			// turns it back on.
			findViewById(R.id.header_btn_ok).setClickable(false);

				if (isInsert) {
					// Any exception from the submit is caught, so the tracking below still runs.
					try{submitInsert();}catch(IllegalStateException e){}catch(Exception e){};
				}
				else {
					try{submitUpdate();}catch(IllegalStateException e){}catch(Exception e){};
				}

			//Favroreカテゴリ投稿画面のOKボタンのコメント内容のトラッキング
			if(launchIntent.getIntExtra("fromCategory",-1)==0){
				tracker.logAction("Favoriteカテゴリ登録", "テキスト", "コメント内容", commentEdit.getText().toString());
				// For example, category "Foods" with restId "12" logs "Foods_12", and an empty
				// restId logs just "Foods".
				tracker.logAction("Favoriteカテゴリ登録", "クリック", "OK", category + (!"".equals(restId)?"_" + restId:""));

			//Favroreトップ投稿画面のOKボタンのコメント内容のトラッキング
			}else if(launchIntent.getIntExtra("fromCategory",-1)==1){
				tracker.logAction("FavoriteTOP登録", "テキスト", "コメント内容", commentEdit.getText().toString());
				tracker.logAction("FavoriteTOP登録", "クリック", "OK", category);

			//Favrore編集画面の保存するボタンのトラッキング
			}else{
				tracker.logAction("Favorite自分編集", "テキスト", "コメント内容", commentEdit.getText().toString());
				tracker.logAction("Favorite自分編集", "クリック", "OK", category + (!"".equals(restId)?"_" + restId:""));
			}

			break;
		}
	}

	/**
	 * True only when the stored id is the yes button, so the no button and an unset 0 both read as
	 * false.
	 */
	private boolean isHaving() {
		return selectedButtonId == R.id.is_having_button_yes;
	}

	@Override
	public void onDone() {
		hideProgress();
		FavoriteCategoryActivity.instance.removeItem(favorite);
		Toast.makeText(this, "Favoriteを削除しました。", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onItemRefreshed(FormField aItem) {
		hideProgress();
		FavoriteCategoryActivity.instance.reloadItems();
		Toast.makeText(this, "Favoriteを修正しました。", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onItem(FormField item) {
		CategoryService.updateCategory(this, Preferences.getString(this, "couple_group_id"), coupleId, userId, category, true, this);
		hideProgress();
		Toast.makeText(this, "新しいFavoriteを追加しました", Toast.LENGTH_SHORT).show();

		Intent data = new Intent();
		data.putExtra("result", item);
		data.putExtra("imagePath", imagePath);
		data.putExtra("closecrop", true);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onPathReady(String path) {
		this.imagePath = path;
		PushNotifier.send(getApplicationContext(), this, imagePath);
	}

	@Override
	public void onLoaded(String aPath) {
		// Sends the form values together with the loaded path to ItemOperations.processItems,
		// which reports back through onItem or onBatchFailed.
		ItemOperations.processItems(this, coupleGroupId, coupleId, userId, commentEdit.getText().toString(), aPath, isHaving(), category, restId, this);
		// This local client hides the notifier field and is used only for the message below.
		KiiApiClient notifier = new KiiApiClient(getApplicationContext());
		String userName = Preferences.getString(this, "name");
		// Message text is the user's "name" preference followed by a fixed sentence that names the
		// category.
		String body = userName +"さんがFavoriteの"+ category +"に新しく登録しました。";
		notifier.sendTypedMessage(body, ServerMessageType.HUGGDataMessageTypeAddFavorite, "", "", null, 0d, 0d).setSent(true);
	}

	/**
	 * Each failure callback that dismisses the dialog leaves the screen open so the user can try
	 * again.
	 */
	@Override
	public void onFailed() {
		hideProgress();
	}

	@Override
	public void onUpdateFailed() {
		hideProgress();
	}

	/**
	 * A failed batch leaves the progress dialog showing, because nothing here dismisses it.
	 */
	@Override
	public void onBatchFailed() {
	}

	@Override
	public void onProcessFailed() {
		hideProgress();
	}

	@Override
	public void onUpdated(Article article) {

	}

	@Override
	public void onRefreshFailed() {
		hideProgress();
	}
}
