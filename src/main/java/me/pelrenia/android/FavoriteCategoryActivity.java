/*
 * Shows the items of one favorite category in a grid and keeps three lists in step: the activity's
 * items, the adapter's list, and storedItems, which is written to FileCache under the key
 * MessageParser class name plus category. Loads started through ItemOperations report back through
 * the listener methods here, mainly onItemsLoaded and onItemsLoadFailed, which merge results and
 * dismiss the progress dialog. Photos come from CameraMenuPanel; onActivityResult sends camera or
 * gallery results to FavoritePhotoCropActivity with request code 10 and puts the cropped item at
 * the front when it returns. Offline, onCreate fills the grid from the file cache, and after loads
 * and on resume per-item new counts are written to Preferences for the user or partner side.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.CategoryCountListener;
import me.pelrenia.android.api.CategoryService;
import me.pelrenia.android.api.CategoryUpdateListener;
import me.pelrenia.android.api.FavoriteLoadListener;
import me.pelrenia.android.api.ItemBatchListener;
import me.pelrenia.android.api.ItemListListener;
import me.pelrenia.android.api.ItemOperations;
import me.pelrenia.android.api.MessageParser;
import me.pelrenia.android.api.PushNotifier;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model2.Article;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.BitmapCache;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.NetworkUtil;
import me.pelrenia.android.util.Preferences;

public class FavoriteCategoryActivity extends BaseActivity implements FavoriteLoadListener, CategoryUpdateListener, CategoryCountListener, ItemBatchListener, ItemListListener {
	Context appContext;
	
	/**
	 * Set in onCreate and again before each crop launch, so other screens reach the most recently
	 * created or cropping instance.
	 */
	public static FavoriteCategoryActivity instance;
	/**
	 * Static, so opening a second instance overwrites the category that saveTimestamp and the
	 * cache keys of any earlier instance use.
	 */
	public static String category;
	public LayoutInflater inflater;
	public boolean isUser;
	CameraMenuPanel cameraMenu;
	private GridView gridView;
	FavoriteCategoryAdapter adapter;
	private ProgressDialog progressDialog;
	
	private String userId;
	private String coupleId;
	private String coupleGroupId;
	
	/**
	 * items mirrors the grid contents, while storedItems is the list most paths persist to the
	 * file cache.
	 */
	private List items;
	private List storedItems;
	/**
	 * Last timestamp passed to refreshSince; a repeat of the same value is ignored.
	 */
	private long lastTimestamp = 0;
	public String note = "";
	/**
	 * Counts successful loads; only the first one clears the grid before adding results.
	 */
	int loadCount = 0;
	/**
	 * Set once a load returns a name not already in items; refreshSince does nothing until then.
	 */
	boolean hasNewItems = false;
	/**
	 * Item most recently added by addFavoriteItem; onLoaded and onItem read its fields, so they
	 * need it set first.
	 */
	FormField lastItem = null;
	/**
	 * finishAfterCrop closes the screen after a crop result; pendingCamera and pendingGallery make
	 * the next onActivityResult reopen the camera or gallery instead of handling the result.
	 */
	public boolean finishAfterCrop = false;
	public boolean pendingCamera = false;
	public boolean pendingGallery = false;
	private boolean fromBoard = false;
	private boolean pendingCrop = false;
	private int newCountUser = 0;
	private int newCountPartner = 0;
	private boolean newUserFlag = false;
	private boolean newPartnerFlag = false;
	private Intent launchIntent;
	
	private static final int REQUEST_CROP = 10;

	private static final int REQUEST_UNUSED = 11;
	
	/**
	 * Static, so a completed load in any instance in this process prevents the retry in
	 * onItemsLoadFailed.
	 */
	private static boolean loaded = false;
	private boolean retried;
	/**
	 * Cleared by FavoriteInputActivity when it hands a new item over.
	 */
	boolean listLoaded;
	boolean imagesLoaded;
	boolean countLoaded;
	
	UserActionLogger analytics;
	
	/**
	 * Stores the current time under "favorite_timestamp" plus category, unless b is true;
	 * onItemsLoaded passes isUser, so only the partner view records it.
	 */
	private void saveTimestamp(List items, boolean b) {
		if (b)	return;
		long timestamp = Calendar.getInstance().getTimeInMillis();
		Preferences.commitLong(this, "favorite_timestamp" + FavoriteCategoryActivity.category, timestamp);
	}

	/**
	 * Dismissing before show restarts a dialog that is already visible with the new message and
	 * style.
	 */
	private void showLoadingDialog() {
		progressDialog.setMessage(getString(R.string.favorite_loading_dialog));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog.show();
	}
	
	private String pendingMessage = "";
	
	/**
	 * For each adapter item, the "is_user_id1" preference chooses which property marks it new:
	 * getMultiline when true, getReadOnly otherwise. Each marked item stores the running count
	 * under its pattern key. The flag fields are never reset, so with items A marked, B unmarked,
	 * C marked, A stores 1, B keeps its previous value, and C stores 2; the counters return to
	 * zero at the end.
	 */
	private void updateNewFlags() {
		List items = adapter.items;
		if(items != null) {
			for(int i = 0; i < items.size(); i++) {
				FormField item = (FormField) items.get(i);
				if(isUser) {
					if(Preferences.getBooleanOrFalse(appContext, "is_user_id1")) {
						if(item.getMultiline()) {
							newCountUser++;
							newUserFlag = true;
							Preferences.commitInt(appContext, "new_favorite_flag_user" + item.getPattern(), newCountUser);
						}
					} else {
						if(item.getReadOnly()) {
							newCountUser++;
							newUserFlag = true;
							Preferences.commitInt(appContext, "new_favorite_flag_user" + item.getPattern(), newCountUser);
						}						
					}
					if(!newUserFlag) {
						Preferences.commitInt(appContext, "new_favorite_flag_user" + item.getPattern(), 0);
					}
				} else {
					if(Preferences.getBooleanOrFalse(appContext, "is_user_id1")) {
						if(item.getMultiline()) {
							newPartnerFlag = true;
							newCountPartner++;
							Preferences.commitInt(appContext, "new_favorite_flag_partner" + item.getPattern(), newCountPartner);
						}
					} else {
						if(item.getReadOnly()) {
							newPartnerFlag = true;
							newCountPartner++;
							Preferences.commitInt(appContext, "new_favorite_flag_partner" + item.getPattern(), newCountPartner);
						}
					}
					if(!newPartnerFlag) {
						Preferences.commitInt(appContext, "new_favorite_flag_partner" + item.getPattern(), 0);
					}					
				}
			}
			newCountUser = 0;
			newCountPartner = 0;
		}
	}
	
	/**
	 * Results return through onItemsLoaded, which dismisses the dialog shown here.
	 */
	public void refreshSince(long timestamp) {
		if(lastTimestamp == timestamp)	return;
		if(!hasNewItems)	return;
		lastTimestamp = timestamp;
		ItemOperations.loadItemsSince(this, coupleGroupId, coupleId, userId, category, lastTimestamp);
		showLoadingDialog();
	}

	@Override
	public void onLoaded(final String note) {
		// Uses lastItem's fields plus the received note and passes this screen as the callback,
		// then sends the message built in addFavoriteItem as an AddFavorite message.
		ItemOperations.processItems(this, coupleGroupId, coupleId, lastItem.getCaption(), lastItem.getHint(), note, lastItem.getRequired(), lastItem.getPattern(), lastItem.getUnit(), this);
		KiiApiClient client = new KiiApiClient(this.getApplicationContext());
		client.sendTypedMessage(pendingMessage, ServerMessageType.HUGGDataMessageTypeAddFavorite, "", "", null, 0.0, 0.0).setSent(true);
	}
	
	/**
	 * Per name, keeps the entry with the largest modifiedAt. With two "a" entries at 5 and 9, only
	 * the 9 entry reaches the adapter, while both are appended to items. An entry with modifiedAt
	 * of 0 or less never beats the starting value, and adapter order follows HashMap iteration,
	 * not input order.
	 */
	public void addItems(List items) {
		Map divisor = new HashMap();
		
		for(int i = 0; i < items.size(); i++) {
			long t = 0;
			if(divisor.get(((FormField) items.get(i)).getName()) != null) {
				t = ((FormField) divisor.get(((FormField) items.get(i)).getName())).getModifiedAt();
			}
			if(t < ((FormField) items.get(i)).getModifiedAt()) {
				divisor.put(((FormField) items.get(i)).getName(), items.get(i));	
			}
		}
		
		for(Object obj : divisor.values()) {
			adapter.addItem((FormField) obj);
		}		
		
		this.items.addAll(items);
		this.adapter.notifyDataSetChanged();
		gridView.invalidateViews();
	}
	
	/**
	 * Puts the item first in the adapter, items and storedItems and persists the cache, then
	 * records lastItem and the notification text before PushNotifier.send, so onLoaded can use
	 * them.
	 */
	public void addFavoriteItem(final FormField f) {
		adapter.addItemFirst(f);
		items.add(0, f);
		adapter.notifyDataSetChanged();
		// gridView is null after onDestroy.
		if(gridView != null) {
			gridView.invalidateViews();
		}
		storedItems.add(0, f);
		FileCache.saveList(this, userId,  MessageParser.class.getName() + category, storedItems, FormField.class);
		lastItem = f;
		String note = Preferences.getStringOrEmpty(this, "name");
		pendingMessage = note + "さんが" + "Favoriteの" + category + "に新しく登録しました。";
		PushNotifier.send(this, this, f.getPlaceholder());
		if(FavoriteActivity.instance != null) {
			FavoriteActivity.instance.setHighlightCategory(category, 1);
		}
	}
	
	@Override
	public void onUpdated(Article article) {}
	
	/**
	 * Replaces any previous adapter; addItems and the load callbacks all use the adapter field.
	 */
	public void setupAdapter() {
		adapter = new FavoriteCategoryAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
	}

	@Override
	public void onItemsLoaded(List items) {
		// A callback arriving after onDestroy finds gridView null and is dropped.
		if(gridView == null)	return;
		loadCount++;
		loaded = true;
		saveTimestamp(items, isUser);
		
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// If every returned name is already in items and items is not empty, the method returns
		// early and leaves grid and cache unchanged. With items a,b, a result a,b returns here; a
		// result a,c goes on and appends both a and c.
		boolean hasUpdate = false;
		for(int i = 0; i < items.size(); i++) {
			boolean hasItem = false;
			for(int j = 0; j < this.items.size(); j++) {
				if(((FormField) items.get(i)).getName().equals(((FormField) this.items.get(j)).getName())) {
					hasItem = true;
				}
			}
			if(!hasItem) {
				hasNewItems = true;
				hasUpdate = true;
				break;
			}
		}
		if(!hasUpdate && this.items.size() != 0) {
			return;
		}
		
		// The first load clears entries that addItems placed in the grid from the offline cache.
		if(loadCount == 1)  {
			adapter.clearItems();
			this.items = new ArrayList();
		}
		for(int i = 0; i < items.size(); i++) {
			FormField item = (FormField) items.get(i);
			adapter.addItem(item);
		}
		this.items.addAll(items);
		this.storedItems.addAll(items);
		adapter.notifyDataSetChanged();
		gridView.invalidateViews();
		FileCache.saveList(this, userId,  MessageParser.class.getName() + category, storedItems, FormField.class);
		
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}		
		// The count reported is the adapter's size, which may differ from items after addItems
		// deduplication.
		CategoryService.setCategoryCount(this, coupleGroupId, coupleId, userId, category, adapter.getDataSize());
		updateNewFlags();
	}
	
	public void removeItem(final FormField item) {
		// The matching entry is looked up separately in items, in the adapter and in storedItems.
		for(int i = 0; i < this.items.size(); i++) {
			if(((FormField) this.items.get(i)).getName().equals(item.getName())) {
				this.items.remove(i);
				break;
			}
		}
		for(int i = 0; i < adapter.items.size(); i++) {
			if(((FormField) adapter.items.get(i)).getName().equals(item.getName())) {
				adapter.removeItem(i);
				break;
			}
		}
		// Walks backward so removals do not shift unvisited entries, and removes every match,
		// while the loops above remove only the first.
		for(int i = storedItems.size() - 1; i >= 0; i--) {
			if(((FormField) storedItems.get(i)).getName().equals(item.getName())) {
				storedItems.remove(i);
			}
		}
		adapter.notifyDataSetChanged();
		gridView.invalidateViews();
		
		// This path persists this.items, while the other paths persist storedItems.
		FileCache.saveList(this, userId,  MessageParser.class.getName() + category, this.items, FormField.class);
	}
	
	@Override
	public void onCountSet(Article article) {}
	
	/**
	 * Empties memory and cache, then requests everything from time 0; loadCount is not reset, so
	 * onItemsLoaded will not clear the adapter again.
	 */
	public void reloadItems() {
		items = new ArrayList();
		storedItems = new ArrayList();
		FileCache.saveList(this, userId,  MessageParser.class.getName() + category, new ArrayList(), FormField.class);
		adapter.clearItems();
		ItemOperations.loadItemsSince(this, coupleGroupId, coupleId, userId, category, 0);
	}

	@Override
	public void onItem(final FormField item) {
		// Reads couple_group_id fresh from Preferences and passes this as the listener, whose
		// onUpdated and onUpdateFailed do nothing.
		CategoryService.updateCategory(this, Preferences.getStringOrEmpty(this, "couple_group_id"), coupleId, lastItem.getCaption(), lastItem.getPattern(), true, this);
		// The server's item replaces lastItem in the adapter and items, but storedItems still
		// holds the old entry.
		adapter.replaceItem(lastItem, item);
		
		for(int i = 0; i < items.size(); i++) {
			if(((FormField) items.get(i)).getName().equals(lastItem.getName())) {
				items.remove(i);
				items.add(i, item);
				break;
			}
		}
		if(FavoriteActivity.instance != null) {
			FavoriteActivity.instance.resetHighlight(FavoriteCategoryActivity.category);
		}
	}

	@Override
	public void onBatchFailed() {}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		
		// A back press while the camera menu is open only closes the menu instead of going to the
		// default handling.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && cameraMenu.isMenuVisible()) {
			cameraMenu.setMenuVisible(false);
		} else	result = super.dispatchKeyEvent(event);
		
		return result;
	}
	
	@Override
	public void onFailed() {}
	
	public void showCover() {
		View view = findViewById(R.id.cover_view);
		view.setVisibility(View.VISIBLE);
	}
	
	public void finishIfFromBoard() {
		if(fromBoard)	finish();
	}

	public void hideCover() {
		View view = findViewById(R.id.cover_view);
		view.setVisibility(View.GONE);		
	}

	@Override
	public void onUpdateFailed() {}
	
	@Override
	public void onCountSetFailed() {}
	
	@Override
	public void onItemsLoadFailed() {
		// loaded is static, so a retry reloads only if no load has completed in this process. The
		// screen retries once; a second failure ends the loading dialog and shows what the list holds.
		if(!loaded && !retried) {
			retried = true;
			ItemOperations.loadItemsSince(this, coupleGroupId, coupleId, userId, category, 0);
		} else if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Pending flags take priority: the camera or gallery is reopened and the returned result
		// is ignored.
		if(pendingCamera) {
			pendingCamera = false;
			cameraMenu.openCamera(false);
			return;
		} else if(pendingGallery) {
			pendingGallery = false;
			cameraMenu.openGallery(false);
			return;
		}
		pendingCamera = false;
		pendingGallery = false;
		
		if(intent != null) {
			int screenToBack = intent.getIntExtra("screentoback", 0);
			if(screenToBack != 0) {
				// onCreate's fireCrop path passes screentoback 1 to the crop screen; a returned
				// value of 1 closes this screen.
				if(screenToBack == 1) {
					finish();
					return;
				}
			}
		}
		// Request 0 is the camera; if the panel lost its path, the static last path is used.
		if(requestCode == 0 && cameraMenu.photoPath == null) {
			cameraMenu.photoPath = CameraMenuPanel.lastPhotoPath;
		}

		// The crop result carries the new item under "result" and its image path, which becomes
		// the item's placeholder.
		if(requestCode == REQUEST_CROP) {
			Bundle bundle = null;
			if(intent != null) {
				bundle = intent.getExtras();
			}
			if(bundle != null) {
				FormField f = (FormField) bundle.get("result");
				String imagePath = bundle.getString("imagePath");
				if(f != null) {
					f.setPlaceholder(imagePath);
					items.add(0, f);
					adapter.addItemFirst(f);
					adapter.notifyDataSetChanged();
					gridView.invalidateViews();
				}
			}
			if(finishAfterCrop) {
				finish();
			}
			return;
		}
		
		if(Activity.RESULT_OK == resultCode) {
			if(intent == null) {
				intent = new Intent();
			} else {
				// Copies the returned intent so the extras added below do not change it.
				intent = new Intent(intent);
			}
			// A camera result without data goes to the crop screen using the panel's saved path.
			if(intent.getData() == null) {
				if(requestCode == 0){
					if(cameraMenu.photoUri != null) {
						intent.putExtra("picture_uri", cameraMenu.photoUri);
					}
					instance = this;
					intent.putExtra("path", cameraMenu.photoPath);
					intent.putExtra("isinsert", true);						
					intent.putExtra("category", category);
					intent.putExtra("fromCategory", true);
					intent.putExtra("request_code", requestCode);
					intent.putExtra("screentoback", 2);
					// Always true inside this branch, so the camera reopens after the crop
					// returns.
					if(requestCode == 0)	pendingCamera = true;
					intent.setClass(this, FavoritePhotoCropActivity.class);
					EnterPasswordActivity.markPasswordVerified();
					pendingCrop = true;
					startActivityForResult(intent, 10);
				}
			} else {
				int fileSize = 0;
				try {
					InputStream stream = this.getContentResolver().openInputStream(intent.getData());
					// Reads only one byte: fileSize is 1 if the stream has data, 0 if it is empty
					// or could not be opened.
					fileSize = stream.read() == -1 ? 0 : 1;
					stream.close();
				} catch(Exception e) {}
				
				if(fileSize == 0) {
					Toast.makeText(this, "未対応の画像ファイルです", Toast.LENGTH_SHORT).show();
					return;
				}
				// Request 1 is the gallery; it sets pendingGallery so the gallery reopens after
				// cropping.
				if(requestCode == 0 || requestCode == 1) {						
					if(cameraMenu.photoUri != null) {
						intent.putExtra("picture_uri", cameraMenu.photoUri);
					}
					if(requestCode == 1)	pendingGallery = true;
					instance = this;
					intent.putExtra("path", cameraMenu.photoPath);
					intent.putExtra("isinsert", true);						
					intent.putExtra("category", category);
					intent.putExtra("fromCategory", true);
					intent.putExtra("request_code", requestCode);
					EnterPasswordActivity.markPasswordVerified();
					pendingCrop = true;
					intent.setClass(this, FavoritePhotoCropActivity.class);
					startActivityForResult(intent, 10);						
				}
			}
			
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		setContentView(R.layout.favorite_category_layout);
		
		analytics = UserActionLogger.getInstance(appContext);
		
		launchIntent = getIntent();
		
		category = launchIntent.getStringExtra("category");
		isUser = launchIntent.getBooleanExtra("isuser", false);
		userId = launchIntent.getStringExtra("user_id");
		
		coupleId = Preferences.getStringOrEmpty(getApplicationContext(), "couple_id");
		coupleGroupId = Preferences.getStringOrEmpty(getApplicationContext(), "couple_group_id");
				
		this.progressDialog = new ProgressDialog(this);
		this.cameraMenu = new CameraMenuPanel(this, findViewById(android.R.id.content));

		items = new ArrayList();
		storedItems = new ArrayList();
		gridView = (GridView) findViewById(R.id.gridview);
		
		ItemOperations.loadItemsSince(this, coupleGroupId, coupleId, userId, category, 0);
		showLoadingDialog();
		
		TextView textView = (TextView) findViewById(R.id.header_title_textview);
		textView.setText(category);
		
		instance = this;

		// Launched with fireCrop, the screen goes straight to cropping, and finishAfterCrop closes
		// it when the crop result returns.
		if(launchIntent.getBooleanExtra("fireCrop", false)) {
			finishAfterCrop = true;
			Intent cropIntent = new Intent();
			cropIntent.putExtra("picture_uri", launchIntent.getStringExtra("picture_uri"));
			cropIntent.putExtra("path", launchIntent.getStringExtra("path"));
			cropIntent.putExtra("isinsert", true);
			cropIntent.putExtra("category", category);
			cropIntent.putExtra("request_code", 0);
			cropIntent.setData(launchIntent.getData());
			
			cropIntent.setClass(getApplicationContext(), FavoritePhotoCropActivity.class);
			cropIntent.putExtra("screentoback", 1);
			boolean isCamera = launchIntent.getBooleanExtra("openCameraOnResult", false);
			boolean isGallery = launchIntent.getBooleanExtra("openGalleryOnResult", false);
			EnterPasswordActivity.markPasswordVerified();
			startActivityForResult(cropIntent, REQUEST_CROP);	
		}
		
		hideCover();
		setupAdapter();
		List cachedItems = new ArrayList();
		// Online, cachedItems stays an empty list, never null, so addItems adds nothing and the
		// network load fills the grid.
		if(!NetworkUtil.isConnected(this)) {
			FileCache.loadList(this, userId,  MessageParser.class.getName() + category, cachedItems);
		}
		
		if(cachedItems != null) {
			addItems(cachedItems);
		}
		// Opened from the board, the camera menu is shown at once and fromBoard lets
		// finishIfFromBoard close the screen.
		if(launchIntent.getBooleanExtra("fromBoard", false)) {
			fromBoard = launchIntent.getBooleanExtra("fromBoard", false);
			cameraMenu.setMenuVisible(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Detaching adapter and listener, then nulling gridView, makes later load callbacks return
		// early.
		gridView.setAdapter(null);
		gridView.setOnItemClickListener(null);
		
		unbindView(gridView);
		gridView = null;
		cameraMenu = null;
		progressDialog = null;
	}
	
	@Override
	protected void onPause() {
		// Bitmaps are recycled before every pause and must be reloaded when the grid is shown
		// again.
		BitmapCache.recycleAll();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Recounts new flags each time the screen returns, and repeats markPasswordVerified when a
		// crop was pending.
		updateNewFlags();
		if(finishAfterCrop || pendingCrop) {
			EnterPasswordActivity.markPasswordVerified();
			pendingCrop = false;
		}
	}
	
	@Override
	protected void onStart() {
	  super.onStart();

	  // Google Analytics sends queued hits every 120 seconds while this screen is started.
	  GAServiceManager.getInstance().setDispatchPeriod(120);	  
	  EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();

	  EasyTracker.getInstance().activityStop(this);
	}	
}
