/*
 * Lays out the user's groups as tiles in rows of five, alternating left and right alignment, and
 * opens a group's detail screen when a tile is tapped. refreshGroups loads the persisted groups
 * and sorts and trims them. It starts a background reload through GroupRefreshListener, then
 * rebuilds every row and binds the groups in order. refreshGroups runs from onCreate and again
 * whenever the detail screen (request 999) returns editdata true. A PollingTimer runs while the
 * activity is resumed and is dropped on pause. finish always returns RESULT_OK, with editdata
 * mirroring the edited field.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.data.ArrayItemsListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.ListCallback;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.message.payload.TimedRecord;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.ItemOrderComparator;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.PollListener;
import me.pelrenia.android.util.PollingTimer;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.Alignment;
import me.pelrenia.android.view.ClippedListItemCallback;
import me.pelrenia.android.view.ClippedRow;
import me.pelrenia.android.view.GlobalNaviLinearLayout;
import me.pelrenia.android.view.ResultCallback;

public class NewGroupClipActivity extends BaseActivity implements ArrayItemsListener, ListCallback, PollListener, ResultCallback, ClippedListItemCallback {

	private final String TAG = this.getClass().getSimpleName();
	KiiApiClient groupRepository;
	List groups;

	private GlobalNaviLinearLayout naviLayout;
	private PollingTimer autoRefresher;

	private String userId;
	private LinearLayout rootLayout;
	private String coupleGroupId;
	private boolean edited = false;
	/**
	 * Tiles per row. calcRowCount, the empty-slot count and the row offsets in bindRows all depend
	 * on it.
	 */
	private final int itemsPerRow = 5;

	private ArrayList rows = new ArrayList();

	@SuppressWarnings("rawtypes")
	public static List filterGroups(final List result, final String couperGroupID) {
		if (result != null) {
			if (result.size() > 1) {
				Collections.sort(result, new ItemOrderComparator("desc"));
			}
			boolean sol = false;
			int count = 0;
			for (final Iterator iterator = result.iterator(); iterator.hasNext();) {
				final Feed feedData = (Feed) iterator.next();
				if (50 <= count) {
					iterator.remove();
				} else {
					if (!sol && !"".equals(couperGroupID)) {
						if (feedData.getTitle().equals(couperGroupID)) {
							sol = true;
							count++;
						}
						iterator.remove();
					} else {
						count++;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Calculate # of rows required to layout available Groups
	 * @param col
	 * @return Rows required
	 */
	private int calcRowCount(final int col) {
		// Ceiling division by itemsPerRow. For example, 12 groups give 12 % 5 = 2 > 0, so 12 / 5 +
		// 1 = 3 rows; 10 give 2 rows; 0 give 0.
		return (float) (col % itemsPerRow) > 0 ? (col / itemsPerRow) + 1 : col / itemsPerRow;
	}

	private void showFirstRunDialog() {
		final Dialog dialog = new Dialog(this, R.style.FirstDialog);
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.clip_dialog, null);
		final Button okButton = (Button) view.findViewById(R.id.okButton);

		// The dialog's OK listener gets the dialog itself so that it can dismiss it.
		okButton.setOnClickListener(new FirstRunDialogOkListener(this, dialog));

		dialog.setContentView(view);
		dialog.show();
	}

	private void refreshGroups() {
		Logger.logError(TAG, "onRefresh...");
		coupleGroupId = Preferences.getString(this, "couple_group_id");
		userId = Preferences.getString(this, "user_id");
		groupRepository = new KiiApiClient(getApplicationContext());
		// The preferences read above must exist before this call: onResume uses userId, and
		// onCreate calls this method before onResume runs.
		List result = groupRepository.loadPersistedGroups(this);

		// The reload reports to a separate GroupRefreshListener. This activity's own
		// onGroupListLoaded does nothing.
		groupRepository.loadGroups(new GroupRefreshListener(this), coupleGroupId);

		if (result != null) {
			groups = result;
			// The empty ID means only the sort and the 50-entry cap apply. The changes land in
			// groups itself, because filterGroups edits the list in place.
			result = filterGroups(groups, "");
		} else {
			groups = new ArrayList();
		}

		// Both the views and the row list are cleared, so repeated refreshes do not stack up old
		// rows.
		rootLayout.removeAllViews();
		rows.clear();
		final int currentGroupCount = groups.size();
		Logger.logError(TAG, "Group size=>" + currentGroupCount);
		// calculate required rows
		final int requiredRows = calcRowCount(currentGroupCount);
		Logger.logError(TAG, "Rows=>" + requiredRows);

		for (int rowItem = 0; rowItem < requiredRows; rowItem++) {
			ClippedRow clippedRow = null;
			// Even-indexed rows align left and odd ones right, starting with LEFT at row 0.
			if (rowItem % 2 == 0) {
				clippedRow = new ClippedRow(getBaseContext(), Alignment.LEFT);
			} else {
				clippedRow = new ClippedRow(getBaseContext(), Alignment.RIGHT);
			}
			rootLayout.addView(clippedRow);
			rows.add(clippedRow);
		}
		// the last row is not full: pass the number of empty slots
		if (currentGroupCount % itemsPerRow != 0) {
			// For example, 12 groups give 5 - 12 % 5 = 3 empty slots on row index 2.
			final int toSetInvisible = (itemsPerRow - currentGroupCount % itemsPerRow);
			((ClippedRow) rows.get(requiredRows - 1)).applyVisibility(toSetInvisible);
		}
		bindRows();
	}

	private void bindRows() {
		for (int i = 0; i < rows.size(); i++) {
			final ClippedRow row = (ClippedRow) rows.get(i);
			final int currentRow = i * itemsPerRow;
			// Row i is bound only while groups.size() exceeds i * 5. For example, row 2 needs
			// more than 10 groups.
			if (groups.size() <= currentRow) {
				break;
			}

			// Each item is taken at offset currentRow plus rowItem. The row's visible count must
			// not exceed the groups left, or groups.get throws. All five slots get this activity
			// as their listener, so a tap on any slot calls back here.
			for (int rowItem = 0; rowItem < row.getVisibleCount(); rowItem++) {
				final int currentGroup = currentRow + rowItem;
				row.addItem((Feed) groups.get(currentGroup));
				row.bigItem.setListener(this);
				row.smallItem1.setListener(this);
				row.smallItem2.setListener(this);
				row.smallItem3.setListener(this);
				row.smallItem4.setListener(this);

				Logger.logInfo(TAG, "ROW" + i + "\n" + "GROUP" + currentGroup);
				Logger.logInfo(TAG, ((Feed) groups.get(currentGroup)).toString());
			}
			row.bindItems();
		}
	}

	@Override
	public void onPollResult(final int resultCode) {
		// Any result code other than 1 restarts polling, but only when no timer is already
		// running.
		if (resultCode != 1) {
			if (autoRefresher == null) {
				autoRefresher = new PollingTimer(this, this);
				autoRefresher.startPolling();
			}
		}
	}

	@Override
	public void onItems(final ArrayList items) {
	}

	@Override
	public void onGroupListLoaded(final List items) {
	}

	@Override
	public void onGroupTapped(final Feed item) {
		final Intent groupDetailIntent = new Intent(NewGroupClipActivity.this, ListGroupDetailActivity.class);
		groupDetailIntent.putExtra("gourpdata", item);
		// Both tap callbacks use request code 999, which onActivityResult checks for.
		startActivityForResult(groupDetailIntent, 999);
	}

	@Override
	public void onGroupMessagesError(final String error_message) {
	}

	@Override
	public void onResult(final Feed item) {
		final Intent groupDetailIntent = new Intent(NewGroupClipActivity.this, ListGroupDetailActivity.class);
		groupDetailIntent.putExtra("gourpdata", item);
		startActivityForResult(groupDetailIntent, 999);
	}

	@Override
	public void onGroupListError(final String error_message) {
	}

	@Override
	public void finish() {
		final Intent data = new Intent();
		// Both branches return RESULT_OK; only the editdata flag differs. The slide animation is
		// set after super.finish() so it applies to this exit.
		if (edited) {
			data.putExtra("editdata", true);
			setResult(RESULT_OK, data);
		} else {
			data.putExtra("editdata", false);
			setResult(RESULT_OK, data);
		}
		super.finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// A null intent, for example from a detail screen closed without a result, skips the
		// refresh.
		if (requestCode == 999 && data != null) {
			final boolean editData = data.getBooleanExtra("editdata", false);
			if (editData) {
				Logger.logError(TAG, "onActivityResult...");
				refreshGroups();
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_group_clip);
		rootLayout = (LinearLayout) findViewById(R.id.root);

		((GlobalNaviLinearLayout) findViewById(R.id.global_navi)).highlightTab(1);

		final String isFirstOpen = Preferences.getString(this, "is_clip_first_open");
		// Any stored value other than "true" counts as the first open. The flag is saved before
		// the dialog is shown, so the dialog appears only once.
		if (!isFirstOpen.equals("true")) {
			Preferences.putString(this, "is_clip_first_open", "true");
			showFirstRunDialog();
		}

		final View top_image_button = findViewById(R.id.btn_hugg_board_ribbon);
		top_image_button.setOnClickListener(new RibbonClickListener(this));
		refreshGroups();
	}

	@Override
	protected void onPause() {
		if (autoRefresher != null) {
			autoRefresher.cancel();
			autoRefresher = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.logError(TAG, "onResume...");
		naviLayout = (GlobalNaviLinearLayout) findViewById(R.id.global_navi);
		naviLayout.highlightTab(1);

		final List<TimedRecord> timelineRecords = new ArrayList<TimedRecord>();
		// The three cached lists are read under keys built from the TimedRecord class name plus a
		// suffix. Only the "clip" list is changed and saved back.
		FileCache.loadList(this, userId, TimedRecord.class.getName() + "clip", timelineRecords);

		final List<TimedRecord> favoriteRecords = new ArrayList<TimedRecord>();
		FileCache.loadList(this, userId, TimedRecord.class.getName() + "favorite", favoriteRecords);

		final List<TimedRecord> populationRecords = new ArrayList<TimedRecord>();
		FileCache.loadList(this, userId, TimedRecord.class.getName() + "board", populationRecords);

		if (timelineRecords.size() > 0) {
			// Only the first record's flag is cleared, and only when the list is non-empty.
			timelineRecords.get(0).setFlag(false);
			FileCache.saveList(this, userId, TimedRecord.class.getName() + "clip", timelineRecords, TimedRecord.class);
		}

		// onPause sets the field to null, so each resume creates and starts a fresh timer.
		if (autoRefresher == null) {
			autoRefresher = new PollingTimer(this, this);
			autoRefresher.startPolling();
		}

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.v("GoogleAnalytics", "NewGroupClipActivity: onStart()");

		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.v("GoogleAnalytics", "NewGroupClipActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}
}
