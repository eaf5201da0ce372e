/*
 * Lists the user's groups in an editable detail view, with the caller's checked items and current
 * group marked, and hands the group the user picks back to the caller. onCreate reads the checked
 * items and current group from the intent. If persisted groups exist, it filters them and either
 * binds the adapter at once or fetches their messages first. Without persisted groups or a current
 * group, it loads groups through KiiApiClient, whose callback onGroupListLoaded fetches messages
 * before onItems binds the adapter. The adapter reports a choice through onGroupUpdated, which
 * returns editdata true; pressing back returns editdata false.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.data.ArrayItemsListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.ListCallback;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.Preferences;

public class ListGroupDetailListActivity extends BaseActivity implements ArrayItemsListener, ListCallback, GroupSelectionListener {

	public static final String CHECKLIST_EXTRA = "checklist";
	public static final String SELECT_GROUP_EXTRA = "selectgroup";

	private ListView listView;
	private KiiApiClient groupRepository;
	/**
	 * Set either from the filtered persisted list in onCreate or from onGroupListLoaded. onItems
	 * reads it, so it must be set before uploadMessages calls back.
	 */
	private List groups;
	/**
	 * Map passed by the caller under CHECKLIST_EXTRA. Only its values are used, as the adapter's
	 * selected items.
	 */
	private HashMap checkedItems;
	private Feed selectedGroup;

	private String coupleGroupId;

	@Override
	public void onItems(final ArrayList items) {
		// The adapter is built from the groups field stored by onGroupListLoaded, not from the
		// items argument.
		final GroupListAdapter adapter = new GroupListAdapter(groups, ListGroupDetailListActivity.this, ViewMode.detail);
		adapter.setGroupEditMode(GroupEditMode.GroupEdit_ON);
		listView.setAdapter(adapter);

		final ArrayList messages = new ArrayList();
		// Values are collected in HashMap iteration order, so the order of the selected items is
		// not defined.
		for (final Object key : this.checkedItems.keySet()) {
			messages.add(this.checkedItems.get(key));
		}

		adapter.setSelectedItems(messages);
		adapter.setSelectedGroup(this.selectedGroup);
		adapter.setObserver(this);
	}

	@Override
	public void onGroupListLoaded(final List items) {
		groups = items;
		// Passing this as both callbacks leads to onItems on success or onGroupMessagesError on
		// failure.
		groupRepository.uploadMessages(groups, this, this);
	}

	@Override
	public void onGroupUpdated(final Feed selectedGroup, final boolean allChecked) {
		// The result carries the group, whether every item was checked, and editdata true. The
		// activity then finishes right away.
		final Intent data = new Intent();
		data.putExtra("editdata", true);
		data.putExtra("allcheck", allChecked);
		data.putExtra("groupdata", selectedGroup);
		setResult(RESULT_OK, data);
		this.finish();
	}

	@Override
	public void onGroupMessagesError(final String error_message) {
	}

	@Override
	public void onGroupListError(final String error_message) {
	}

	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		// Only the key-down half of back sets the result. The event still goes to super, so the
		// default back handling finishes the activity with editdata false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				final Intent data = new Intent();
				data.putExtra("editdata", false);
				setResult(RESULT_OK, data);
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hugg_list_group_detail_list);

		coupleGroupId = Preferences.getString(getApplicationContext(), "couple_group_id");

		checkedItems = (HashMap) getIntent().getSerializableExtra(CHECKLIST_EXTRA);

		selectedGroup = (Feed) getIntent().getSerializableExtra(SELECT_GROUP_EXTRA);

		groupRepository = new KiiApiClient(getApplicationContext());

		listView = (ListView) findViewById(R.id.hugg_board_list);

		// Groups go through KiiApiClient in two cases: nothing was persisted, or the intent
		// carried no current group. The filtering below needs selectedGroup's title.
		final List persistedGroups = groupRepository.loadPersistedGroups(this);
		if (persistedGroups == null || selectedGroup == null) {
			groupRepository.loadGroups(this, coupleGroupId);
		} else {
			groups = persistedGroups;
			// Null entries are dropped first so that the getTitle() calls below cannot run on
			// null.
			groups.removeAll(Collections.singleton(null));
			for (final Iterator iterator = groups.iterator(); iterator.hasNext();) {
				final Feed next = (Feed) iterator.next();
				// Every group with the selected group's title is removed, not just the first one, and
				// so is the untitled placeholder that the clip list stores with its groups.
				if (next.getTitle() == null || next.getTitle().equals(selectedGroup.getTitle())) {
					iterator.remove();
				} else if (next.getItems() != null) {
					// A group with items is kept only if at least one item is not one of the two
					// fortune message types. A group whose items are null is kept.
					boolean isEmpty = true;
					for (final Object item : next.getItems()) {
						final DataMessage message = (DataMessage) item;
						// 占い以外のメッセージがあればデータとみなす
						if (!(message.getMessageType() == ServerMessageType.HUGGDataMessageTypeFortune ||
								message.getMessageType() == ServerMessageType.HUGGDataMessageTypeFortuneCouple)) {
							isEmpty = false;
							break;
						}
					}

					if (isEmpty) {
						iterator.remove();
					}
				}
			}
			// By this point no remaining title is null, because the loop above removed those
			// entries.
			for (int i = 0; i < groups.size(); i++) {
				if(selectedGroup != null){
					final Feed feedData = (Feed) groups.get(i);
					if(feedData.getTitle().equals(selectedGroup.getTitle())) {
						groups.remove(i);
						break;
					}
				}
			}
			// The adapter is bound at once only when the first remaining group has items loaded.
			// In that case only groups with non-null items are shown. Otherwise messages are
			// fetched and onItems binds the list.
			if (selectedGroup != null && groups.size() > 0 && ((Feed) groups.get(0)).getItems() != null) {
				final List itemList = new ArrayList();
				for (int i = 0; i < groups.size(); i++) {
					final Feed feedData = (Feed) groups.get(i);
					if (feedData.getItems() != null) {
						itemList.add(feedData);
					}
				}
				final GroupListAdapter adapter = new GroupListAdapter(itemList, ListGroupDetailListActivity.this, ViewMode.detail);
				adapter.setGroupEditMode(GroupEditMode.GroupEdit_ON);
				listView.setAdapter(adapter);

				final ArrayList messages = new ArrayList();

				for (final Object key : this.checkedItems.keySet()) {
					messages.add(this.checkedItems.get(key));
				}

				adapter.setSelectedItems(messages);
				adapter.setSelectedGroup(this.selectedGroup);
				adapter.setObserver(this);

			} else {
				groupRepository.uploadMessages(groups, this, this);
			}
		}
		((Button) findViewById(R.id.btn_header_bt_edit)).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the adapter releases the group list and the observer reference to this
		// activity.
		listView.setAdapter(null);
		listView = null;
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.v("GoogleAnalytics", "ListGroupDetailListActivity: onStart()");

		// Sets the analytics dispatch interval to 120 seconds before the screen is tracked.
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.v("GoogleAnalytics", "ListGroupDetailListActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}
}
