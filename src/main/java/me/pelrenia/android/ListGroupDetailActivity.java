/*
 * Shows one group's detail screen: a pager of illustrations with page markers above a board list
 * of the group's messages, plus an input field for posting new messages. The group arrives either
 * as a serialized extra or, failing that, is found by URI through loadGroups, and setUpViews must
 * run once it is known because the fields it assigns are used by the click, key and result
 * handlers. Loads come back through the callback interfaces this class implements: onLoaded fills
 * the pager, onGroupDetailLoaded and onResult fill the board, and onSuccess ends a save. Back
 * presses and results from the edit screen both report an editdata flag to the caller through
 * setResult.
 */
package me.pelrenia.android;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.data.CompletionCallback;
import me.pelrenia.android.data.GroupSelectListener;
import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.ItemsLoadCallback;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.ListCallback;
import me.pelrenia.android.data.ListResultCallback;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.util.GroupListListener;
import me.pelrenia.android.util.GroupListTask;
import me.pelrenia.android.util.LocalFirstComparator;
import me.pelrenia.android.util.TimeUtils;

// イラストと掲示板が表示されるグループ詳細画面
public class ListGroupDetailActivity extends BaseActivity 
	implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnFocusChangeListener, 
	GroupSelectListener, ItemsLoadCallback, ListCallback, ListResultCallback,
	ItemChangeListener, CompletionCallback, ErrorCallback, GroupListListener {
	
	//グループ情報（掲示タイトル）
	Feed group;
	/**
	 * Read from GROUP_URI_KEY only when no group extra was passed, and matched against each loaded
	 * group's title in onGroupListLoaded.
	 */
	private String groupUri;

	/**
	 * Entries currently shown on the board: a filtered copy of the group's items that onResult
	 * later extends with further pages.
	 */
	private ArrayList boardEntries;

	//イラスト一覧
	private List illustList;
	/**
	 * Page marker image views, created in setUpViews and filled by onLoaded; onPageSelected
	 * indexes into it by pager position.
	 */
	private ArrayList markerViews;

	/**
	 * Set once an entry or the title has changed, so that leaving the screen reports editdata true
	 * to the caller.
	 */
	boolean dataEdited = false;
	/**
	 * While true, onSuccess sets the result but keeps the screen open, then clears the flag, so it
	 * affects only one save.
	 */
	boolean finishAfterSave = false;

	ViewPager illustPager;
	private EditText boardEditText;
	LinearLayout markerLayout;
	LinearLayout menuLayout;
	Button editButton = null;
	
	// 掲示板一覧
	private ListView boardList;
	
	private BoardAdapter boardAdapter;
	private IllustPagerAdapter illustAdapter;


	KiiApiClient groupRepository;
	ProgressDialog progressDialog;

	//掲示板入力欄が閉じているかのフラグ
	private boolean keyboardClosed = true;
	
	/**
	 * Chooses in onFocusChange whether focusing the input opens the soft keyboard (true) or the
	 * illustration pane (false).
	 */
	boolean illustMode = true;
	private boolean focusTouched= false;
	
	UserActionLogger eventTracker;
	
	/**
	 * The literal "gourpdata" must match the key the sender uses; ListGroupDetailEditActivity
	 * reads the same string.
	 */
	public static final String GROUP_DATA_KEY = "gourpdata";

	public static final String GROUP_URI_KEY = "gourpuri";

	/**
	 * Attached to the board list in setUpViews and detached in onDestroy.
	 */
	View.OnTouchListener listTouchListener = new GroupDetailTouchListener(this);

	// 新しい順に並べ、最大100件に絞ってから元の順に戻す
	public static ArrayList filterEntries(ArrayList list, String senderId) {

		if(list != null && list.size() > 1){
			Collections.sort(list, new LocalFirstComparator("desc"));
		}
		
	
			int c = 0;
			boolean f = false;

			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				DataMessage next = (DataMessage) iterator.next();
				if(100 <= c){
					iterator.remove();
					continue;
				}
				if(f == false && !senderId.equals("")){
					f = next.getSenderId().equals(senderId);
					iterator.remove();
					continue;
				}
				
				c++;
			}
			
			if(list != null && list.size() > 1){
				Collections.sort(list, new LocalFirstComparator());
			}

			return list;
	}

	// イラスト欄が開いていれば閉じ、閉じていればソフトキーボードを閉じる
	private void closeInputArea(View view) {
		// keyboardClosed false means the illustration pane is open, so it is collapsed to zero
		// height instead of touching the keyboard.
		if (!keyboardClosed) {
			ViewGroup.LayoutParams lp_marker = markerLayout.getLayoutParams();
			if (lp_marker.height != 0) {
				lp_marker.height = 0;
				markerLayout.setLayoutParams(lp_marker);
			}
			ViewGroup.LayoutParams lp = illustPager.getLayoutParams();
			if (lp.height != 0) {
				lp.height = 0;
				illustPager.setLayoutParams(lp);
				((Button) findViewById(R.id.btn_footer_bt_illust)).setBackgroundResource(R.drawable.footer_bt_illust);
				// The flag flips only if the pager was actually open; a pager that is already
				// collapsed leaves the state as it was.
				keyboardClosed = !keyboardClosed;
			}
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(ListGroupDetailActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			boardEditText.clearFocus();
		}
	}

	@Override
	public void onError(String errorCode) {
		// Starts at most one GroupListTask at a time, over the group's full items; onResult clears
		// the running flag when the task reports back.
		if(searchTask == null || !searchTask.isRunning()){
			searchTask = new GroupListTask(this, this, group.getItems());
			searchTask.execute(errorCode);
			
		}
		
				
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v("GoogleAnalytics", "ListGroupDetailActivity: onStart()");
		// Analytics hits are sent every 120 seconds while this screen is in use.
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("GoogleAnalytics", "ListGroupDetailActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}

	// 掲示タイトルの表示
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventTracker = UserActionLogger.getInstance(this);
		eventTracker.logAction("クリップグループ詳細", "表示", "ふたりの記念日新規登録", null);

		setContentView(R.layout.hugg_list_group_detail);
		
		Intent intent = getIntent();

		group = (Feed) intent.getSerializableExtra(GROUP_DATA_KEY);

		// Created before the branch below because both paths load through it.
		groupRepository = new KiiApiClient(getApplicationContext());
		// Without the extra, the group is looked up by URI and setUpViews runs from onGroupListLoaded
		// instead.
		if(group != null){
			setUpViews();
		} else {
			groupUri = intent.getStringExtra(GROUP_URI_KEY);
			
			groupRepository.loadGroups(this, groupUri);
		}
		

	}

	/**
	 * Requires group to be set. onCreate and onGroupListLoaded both assign it before calling this.
	 */
	public void setUpViews() {
		// Also used by onActivityResult during a title rename, so it must be created before any
		// result can arrive.
		progressDialog = new ProgressDialog(this);

		TextView title = (TextView) findViewById(R.id.txt_hugg_list_title);
		title.setText(group.getAuthor());
		
		boardEditText = (EditText) findViewById(R.id.editText_hugg_board);
		boardEditText.setOnFocusChangeListener(this);

		// The illustration list arrives asynchronously in onLoaded, which builds the pager adapter
		// and the page markers.
		groupRepository.loadIllustMessages(this, this);

		illustPager = (ViewPager) findViewById(R.id.illust_pager);
		markerLayout = (LinearLayout) findViewById(R.id.marker);
		menuLayout = (LinearLayout)findViewById(R.id.relativeLayout_hugg_menu);
		boardList = (ListView) findViewById(R.id.hugg_board_list);
		
		boardList.setVerticalFadingEdgeEnabled(false);
		boardList.setOnTouchListener(listTouchListener);
		
		editButton = (Button) findViewById(R.id.btn_header_bt_edit);
		editButton.setEnabled(true);
		editButton.setOnClickListener(new GroupDetailEditClickListener(this));
		
		Button favoriteButton = (Button) findViewById(R.id.btn_hugg_list_title_icon_fav);
		favoriteButton.setOnClickListener(new GroupFavoriteClickListener(this));
		if(group.isRead()){
			favoriteButton.setSelected(true);
		} else {
			favoriteButton.setSelected(false);
		}
		
		// Total item count before filtering; comparing it with the filtered size shows whether
		// entries were cut off.
		int c = group.getItems().size();

		// Cloned so that filterEntries trims a copy and not the group's own item list.
		ArrayList items = (ArrayList) group.getItems().clone();
		
		
		boardEntries = filterEntries(items, "");

		for (int i = 0; i < boardEntries.size(); i++) {

		}

		boardAdapter = new BoardAdapter(this, boardEntries, 0);
		boardAdapter.expanded = true;

		// Only when the 100-entry cap dropped something is the adapter given this activity as
		// listener and enabled, so that more entries can be fetched.
		if (boardEntries.size() < c) {
			boardAdapter.setListener(this);
			boardAdapter.setEnabled(true);

		}
		boardAdapter.setAdapterType(BoardAdapterType.BoardAdapterTypeGroupDetail);
		
		final Button bt_illust = (Button) findViewById(R.id.btn_footer_bt_illust);
		bt_illust.setOnClickListener(this);
		final Button bt_plus = (Button) findViewById(R.id.btn_footer_plus);
		bt_plus.setOnClickListener(this);

		ImageButton cameraButton = (ImageButton) findViewById(R.id.btn_menu_camera);
		cameraButton.setOnClickListener(this);

		Button bt_submit = (Button) findViewById(R.id.btn_footer_bt_submit);
		bt_submit.setOnClickListener(this);

		if (boardEntries != null) {
			boardList.setAdapter(boardAdapter);
			boardAdapter.notifyDataSetChanged();

			// Selecting the last row scrolls the board to its bottom, where the list ends after
			// the ascending sort.
			boardList.setSelection(boardEntries.size() - 1);

		} else {
			groupRepository.loadGroupDetail(group, this, this);
		}
		
		illustPager.setOnPageChangeListener(this);

		// Must exist before onLoaded adds marker views to it; onDestroy also treats null here as a
		// sign that setUpViews never ran.
		markerViews = new ArrayList();
		
	}

	@Override
	public void onGroupUpdateError(String errorCode) {
		progressDialog.dismiss();
	}

	@Override
	public void onSuccess() {
		progressDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("editdata", true);
		setResult(RESULT_OK, intent);

		// Without finishAfterSave the screen closes once the caller has been told that data
		// changed.
		if (!finishAfterSave) {
			finish();
		}
		finishAfterSave = false;
	}

	@Override
	public void onLoaded(List list) {
		illustList = list;
		if (illustList != null) {

			// One marker per full six illustrations, capped at four; for example 14 illustrations
			// give 14 / 6 = 2 markers, illust_marker1 and illust_marker2.
			int lmt = illustList.size() / 6;

			for (int i = 0; i < 4 && i < lmt; i++) {
				
				String str = "illust_marker" + (i + 1);
				// Marker views are found by building the resource name and resolving it to an id
				// at run time.
				int d =  getResources().getIdentifier(str, "id", getPackageName());
				ImageView imageView = (ImageView) findViewById(d);

				markerViews.add(imageView);
				if (i == 0) {
					((ImageView) markerViews.get(0))
							.setImageResource(R.drawable.dim_on);
				}
				
			}

		}
		illustAdapter = new IllustPagerAdapter(this, illustList);
		illustPager.setAdapter(illustAdapter);

		// DataService is started only when isServiceRunning finds no matching service running.
		boolean serviceAlived = isServiceRunning();
		if (!serviceAlived) {
			
			final Intent serviceIntent = new Intent(this, DataService.class);

			startService(serviceIntent);
		}

	
	}

	@Override
	public void onGroupListLoaded(List list) {
		// The local group shadows the field; setUpViews runs for every group whose title equals
		// groupUri.
		for (int i = 0; i < list.size(); i++) {
			Feed group = (Feed)list.get(i);
			
			if (group.getTitle().equals(groupUri)) {
				this.group = group;
				setUpViews();
				
			}
			
			
		}
	}


	@Override
	public void onGroupSelected(Feed group) {
		this.group = group;

		TextView title = (TextView) findViewById(R.id.txt_hugg_list_title);
		title.setText(this.group.getAuthor());

		// The new group's entries replace the board in onGroupDetailLoaded.
		groupRepository.loadGroupDetail(group, this, this);
	}

	// 送信ボタン押した時の処理
	@Override
	public void onClick(View view) {
		// Only the submit button is handled here; the other footer buttons registered in
		// setUpViews fall through without action.
		switch (view.getId()) {

		case R.id.btn_footer_bt_submit:

			EditText edttxt = (EditText) findViewById(R.id.editText_hugg_board);

			// Whitespace-only input is ignored; the field keeps its text and the keyboard stays
			// up.
			if (TimeUtils.getTrimmedText(edttxt).trim().length() > 0) {
				groupRepository.createGroupMessage(TimeUtils.getTrimmedText(edttxt),
						this, group, this);

				InputMethodManager imm = (InputMethodManager) getSystemService(ListGroupDetailActivity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				edttxt.setText("");
				edttxt.clearFocus();

			}

			break;
		}

	}

	@Override
	public void onGroupRefreshError(String errorCode) {

	}

	@Override
	public void onSendError(String errorCode) {

	}

	@Override
	public void onGroupDetailError(String errorCode) {

	}

	@Override
	public void onIllustListError(String errorCode) {

	}

	@Override
	public void onGroupDetailLoaded(List list) {
		// The loaded list replaces the filtered one unfiltered, and the new adapter has no
		// listener set, so no further pages are offered.
		boardEntries = (ArrayList) list;
		
		// Gives a group that arrived without items the loaded list as its items.
		if (group.getItems() == null) {
			group.setItems(boardEntries);
		}

		BoardAdapter adapter = new BoardAdapter(this, boardEntries, 0);
		adapter.setAdapterType(BoardAdapterType.BoardAdapterTypeGroupDetail);
		boardList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onGroupListError(String errorCode) {

	}

	@Override
	public void onItemChanged(DataMessage entry) {
		// Makes a later back press report editdata true.
		dataEdited = true;
		groupRepository.refreshObject(this, group.getUrl());

	}

	// 戻るキーの処理
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {

		ViewGroup.LayoutParams lp_marker;

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// After an edit, the result is set and the key still goes to super, so the screen
				// closes as usual.
				if (dataEdited) {

					Intent intent = new Intent();
					intent.putExtra("editdata", true);
					setResult(RESULT_OK, intent);
					break;

				}
				// When the illustration pane is open, the first back press collapses it and is
				// consumed, and only a later press leaves the screen.
				if (!keyboardClosed && !illustMode) {

					ViewGroup.LayoutParams lp = illustPager.getLayoutParams();

					if (lp.height != 0) {

						lp_marker = markerLayout.getLayoutParams();

						if (lp_marker.height != 0) {
							lp_marker.height = 0;
							markerLayout.setLayoutParams(lp_marker);

						}

						lp.height = 0;
						illustPager.setLayoutParams(lp);

						final Button bt_illust = (Button) findViewById(R.id.btn_footer_bt_illust);

						// This branch runs only when illustMode is false, so the keyboard icon is
						// always the one chosen.
						if (illustMode) {
							bt_illust.setBackgroundResource(R.drawable.footer_bt_illust);

						} else {
							bt_illust.setBackgroundResource(R.drawable.footer_bt_kb);

						}
						return true;
					}
					break;
				}

				// Nothing changed and no pane was open, so the caller is told there was no edit
				// before the default back handling closes the screen.
				Intent intent = new Intent();
				intent.putExtra("editdata", false);
				setResult(RESULT_OK, intent);

				break;
			}

		}
		return super.dispatchKeyEvent(event);
	}

	GroupListTask searchTask = null;
	
	@Override
	public void onResult(boolean isLast, List arL) {
		// Appends the fetched page and re-sorts the combined list in ascending order.
		boardEntries.addAll(arL);

		if(boardEntries != null && boardEntries.size() > 1){
			Collections.sort(boardEntries, new LocalFirstComparator());
		}

		// Keeps the rows that were in view in place: if the first visible row was 3 and 20 entries
		// came in, row 23 is selected.
		int idx = boardList.getFirstVisiblePosition();
		boardAdapter.setItems(boardEntries);
		boardAdapter.notifyDataSetChanged();
		boardList.setSelection(idx + arL.size());

		// The adapter stops offering more once the task reports its last page.
		boardAdapter.setEnabled(!isLast);
		// Clears the running flag so that the next onError call can start another task.
		searchTask.setRunning(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result from the edit flow, carrying the editdata, allcheck, groupdata and title extras
		// that ListGroupDetailEditActivity sets.
		if (requestCode == 999 && resultCode == RESULT_OK) {
			boolean edited = data.getBooleanExtra("editdata", false);

			boolean allChecked = data.getBooleanExtra("allcheck", false);

			Feed editGroup = (Feed) data
					.getSerializableExtra("groupdata");

			if (editGroup != null) {
				// A returned group with no entries left, or with as many as before, closes the
				// screen; only a changed, non-empty count refreshes the board.
				if (editGroup.getItems().size() == 0) {
					finish();
				
				} else if (group.getItems().size() == editGroup.getItems().size()) {
					finish();
				
				} else {
					group = editGroup;

					boardEntries = group.getItems();

					Collections.sort(boardEntries, new LocalFirstComparator());

					boardAdapter.setItems(boardEntries);
					boardList.setAdapter(boardAdapter);
					boardAdapter.notifyDataSetChanged();
					boardList.setSelection(boardEntries.size() - 1);

				}

			} else if (allChecked) {

				// With all entries checked, the screen closes and reports an edit if either this
				// screen or the edit screen changed data.
				if (dataEdited) {
					Intent intent = new Intent();
					intent.putExtra("editdata", true);
					setResult(RESULT_OK, intent);

				} else {
					Intent intent = new Intent();
					
					if (edited) {
						intent.putExtra("editdata", true);

					} else {
						intent.putExtra("editdata", false);

					}

					setResult(RESULT_OK, intent);

				}
				finish();

			} else {
				if (edited) {
					dataEdited = true;
					// text変更
					String text = data.getStringExtra("title");

					// A new title is applied locally, then saved; onSuccess or onGroupUpdateError
					// dismisses the progress dialog.
					if (text != null) {
						group.setAuthor(text);

						progressDialog.setCancelable(false);
						progressDialog.setMessage("タイトル名を変更しています...");
						progressDialog.show();

						groupRepository.updateGroupAttribute(group, this, this);

					} else {
						
						// Reloads the stored groups and replaces the field with the one whose
						// title matches the current group, so the board shows what was saved.
						List arL = groupRepository.loadPersistedGroups(this);

						for (int i = 0; i < arL.size(); i++) {
							Feed group = (Feed)arL.get(i);
							
							if (group.getTitle().equals(this.group.getTitle())) {
								this.group = group;
								
							}
							
							
						}

						ArrayList items = group.getItems();

						if (group.getItems() == null) {
							group.setItems(items);
						}

						int c = group.getItems().size();

						ArrayList arr = (ArrayList) group.getItems().clone();
						
						// Rebuilt the same way as in setUpViews: a clone trimmed to 100 entries,
						// with paging enabled only if entries were dropped.
						boardEntries = filterEntries(arr,
								"");

						for (int i = 0; i < boardEntries.size(); i++) {
							if (boardEntries.size() < c) {
								boardAdapter.setListener(this);
								boardAdapter.setEnabled(true);
							}
						}

						boardAdapter.setItems(boardEntries);
						boardAdapter.setAdapterType(BoardAdapterType.BoardAdapterTypeGroupDetail);
						boardList.setAdapter(boardAdapter);
						boardList.setSelection(boardEntries.size() - 1);
						boardAdapter.notifyDataSetChanged();
						
						// Fetches the group again after the local rebuild.
						groupRepository.refreshObject(this, group.getUrl());
						return;
					}

				}

			}
		}
	}

	//イラストもしくは板クリック時の処理
	// ソフトキーボードの切替処理
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		//Editableのインジケーター
		if (!focusTouched) {
			focusTouched = true;
		}
		
		InputMethodManager imm;
		Button bt_illust;

		ViewGroup.LayoutParams lp;

		ViewGroup.LayoutParams lp_marker;

		// Only the board input is handled; it reacts to gaining focus, not losing it.
		switch (v.getId()) {
		
		//掲示板入力欄をクリックした場合
		case R.id.editText_hugg_board:
			if (hasFocus) {
				menuLayout.setVisibility(View.GONE);
				bt_illust = (Button) findViewById(R.id.btn_footer_bt_illust);
	
				lp = illustPager.getLayoutParams();
				lp_marker = markerLayout.getLayoutParams();
	
				imm = (InputMethodManager) getSystemService(ListGroupDetailActivity.INPUT_METHOD_SERVICE);
	
				if (!illustMode) {
					bt_illust.setBackgroundResource(R.drawable.footer_bt_kb);
	
					// Heights are in pixels: the pager opens at 375 and the marker row at 70,
					// while the keyboard is hidden and the field gives up focus.
					lp.height = 375;
	
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	
					lp_marker.height = 70;
	
					boardEditText.clearFocus();
					keyboardClosed = false;
	
				} else {
					bt_illust.setBackgroundResource(R.drawable.footer_bt_illust);
					lp.height = 0;
	
					imm.showSoftInput(boardEditText, 0);
	
					lp_marker.height = 0;
					keyboardClosed = true;
				}
	
				markerLayout.setLayoutParams(lp_marker);
				illustPager.setLayoutParams(lp);
	
			}
			break;

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Turns every marker off, then lights the one for the selected page.
		for (int i = 0; i < markerViews.size(); i++) {
			((ImageView) markerViews.get(i))
					.setImageResource(R.drawable.dim_off);
		}

		((ImageView) markerViews.get(position))
				.setImageResource(R.drawable.dim_on);
		
	}

	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			// A service counts as running when its class name equals
			// EmojiHelper.SERVICE_CLASS_NAME.
			if (EmojiHelper.SERVICE_CLASS_NAME.equals(service.service
					.getClassName()))
				return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// editButton stays null until setUpViews runs, which on the URI path happens only after
		// the group list has loaded.
		if (editButton != null) {
			editButton.setEnabled(true);
		}

		Button menubtn = (Button)findViewById(R.id.btn_footer_plus);
		if (menuLayout != null) {
			menuLayout.setVisibility(View.GONE);
		}
		menubtn.setBackgroundResource(R.drawable.footer_plus);
		
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// markerViews is null when setUpViews never ran, and then the view fields below were never
		// assigned, so there is nothing to detach.
		if (markerViews == null) {
			return;
		}

		for(ImageView iv : (ArrayList<ImageView>)markerViews) {
			
			this.unbindView(iv);
		}
		
		boardList.setAdapter(null);
		boardList.setOnTouchListener(null);
		boardList = null;
		
		illustPager.setOnPageChangeListener(null);
		illustPager = null;
		
		boardEditText.setOnFocusChangeListener(null);
		boardEditText = null;
	}
}
