/*
 * Runs the clip-list screens against the stub backend. Each test seeds a couple with CoupleFixture
 * and stores clip groups through clipGroup, which writes a group object and then its attribute. It
 * then opens ListActivity and builds each following screen from the intent the previous one
 * started: detail, edit, and the group chooser. Background loads are awaited with Backend.await
 * polling a condition. Outcomes are read back from the backend through refresh, contents or bucket
 * queries, not from the screens. openEdit must run before check, because check reads the edit
 * screen's laid-out rows.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.util.Preferences;

/**
 * The clip group job: the clip list shows the couple's clip group held by the backend, and the
 * group renamed from its detail and edit screens is stored under the new name; a checked entry
 * moves to another group, and a group whose entries all leave it is deleted.
 */
@RunWith(HuggTestRunner.class)
public class ListJobTest {

	@Test
	public void clipListShowsTheCouplesGroup() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		// The attribute object is kept so that its group_name can be re-read after the rename.
		KiiObject attribute = clipGroup(couple, "夏の旅行",
				couple.saveAsPartner("message", "type", "message", "message", "海に行こう"));

		final ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The list shows each group as a Feed whose author is the group name, and the loop
				// reads the adapter's items directly.
				GroupListAdapter adapter = (GroupListAdapter) ((ListView) list.findViewById(R.id.lstVwHuggList)).getAdapter();
				for (Object item : adapter.items) {
					if ("夏の旅行".equals(((Feed) item).getAuthor())) {
						return true;
					}
				}
				return false;
			}
		});
		// One group is less than a page, so the list stops asking for more.
		assertTrue(Preferences.getBooleanOrFalse(context, "is_last_clip_loaded"));

		// The group opens in the detail screen; its edit screen renames it.
		for (Object item : ((GroupListAdapter) ((ListView) list.findViewById(R.id.lstVwHuggList)).getAdapter()).items) {
			if ("夏の旅行".equals(((Feed) item).getAuthor())) {
				// onGroupSelected starts the detail screen, and the intent it started is used to
				// build that screen just below.
				list.onGroupSelected((Feed) item);
			}
		}
		ListGroupDetailActivity detail = Robolectric.buildActivity(ListGroupDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.btn_header_bt_edit).performClick();
		ListGroupDetailEditActivity edit = Robolectric.buildActivity(ListGroupDetailEditActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.edtTx_list_title)).setText("冬の旅行");
		// The click only sets the edit screen's result. Robolectric does not return it to the
		// caller on its own.
		edit.findViewById(R.id.rename_title_button).performClick();
		// The edit screen's result code and intent are handed to the detail screen as a return
		// would hand them. The request intent names the edit screen so that it matches the started
		// request.
		shadowOf(detail).receiveResult(new Intent(detail, ListGroupDetailEditActivity.class), shadowOf(edit).getResultCode(),
				shadowOf(edit).getResultIntent());
		// A final copy lets the anonymous Callable read the attribute.
		final KiiObject stored = attribute;
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The object is reloaded on every poll, so the wait ends once the backend holds
				// the new name.
				stored.refresh();
				return "冬の旅行".equals(stored.getString("group_name"));
			}
		});
	}

	@Test
	public void theClipListOpenedFromAClipNoticeIsFreedOnceItsGroupsLoad() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		KiiObject attribute = clipGroup(couple, "夏の旅行",
				couple.saveAsPartner("message", "type", "message", "message", "海に行こう"));

		// The extra carries the group object's URI under showDetailGroupId.
		Intent notice = new Intent(context, ListActivity.class).putExtra("showDetailGroupId", attribute.getString("group_id"));
		Robolectric.buildActivity(ListActivity.class, notice).setup();
		// Taken right after setup, the latest dialog is the one this first opening shows.
		Dialog loading = ShadowDialog.getLatestDialog();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Preferences.getBooleanOrFalse(context, "is_last_clip_loaded");
			}
		});
		// Once the flag shows that every group has loaded, the dialog from the first opening must
		// be closed.
		assertFalse(loading.isShowing());
		// Opened again with every clip loaded, no load runs and the cached list frees the screen.
		Robolectric.buildActivity(ListActivity.class, notice).setup();
		// The latest dialog is now the one from the second opening.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aCheckedEntryMovesToAnotherGroup() throws Exception {
		CoupleFixture couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
		KiiObject sea = couple.saveAsPartner("message", "type", "message", "message", "海に行こう");
		KiiObject fireworks = couple.saveAsPartner("message", "type", "message", "message", "花火を見よう");
		KiiObject snow = couple.saveAsPartner("message", "type", "message", "message", "雪を見よう");
		// The summer group starts with sea and then fireworks, and the winter group holds only
		// snow.
		KiiObject summer = clipGroup(couple, "夏の旅行", sea, fireworks);
		KiiObject winter = clipGroup(couple, "冬の旅行", snow);

		ListGroupDetailEditActivity edit = openEdit("夏の旅行");
		check(edit, sea);
		// The second footer button opens the chooser of groups to move to.
		edit.findViewById(R.id.btn_footer_list_edit02).performClick();
		final ListGroupDetailListActivity chooser = Robolectric.buildActivity(ListGroupDetailListActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		final ListView groups = (ListView) chooser.findViewById(R.id.hugg_board_list);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Two groups exist but the chooser shows one, the winter group, so the current
				// group is not listed.
				return groups.getAdapter() != null && groups.getAdapter().getCount() == 1;
			}
		});
		assertEquals("冬の旅行", ((Feed) ((GroupListAdapter) groups.getAdapter()).items.get(0)).getAuthor());
		// A row is built through getView and clicked, since the test never lays out the chooser's
		// list.
		groups.getAdapter().getView(0, null, groups).performClick();
		// The question names how many entries are checked, here 1, and the target group's name.
		assertEquals("Should 1 of the messages be moved to the clip \"冬の旅行\"?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The chooser finishing marks the end of the move, and only then is the backend
				// read.
				return chooser.isFinishing();
			}
		});

		// sea has left summer and is added after snow in winter, giving "[snow, sea]" in URI form.
		assertEquals("[" + fireworks.toUri() + "]", contents(summer));
		assertEquals("[" + snow.toUri() + ", " + sea.toUri() + "]", contents(winter));
	}

	@Test
	public void aGroupWhoseFavoriteEndsInABackslashIsOfferedToMoveTo() throws Exception {
		CoupleFixture couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
		KiiObject sea = couple.saveAsPartner("message", "type", "message", "message", "海に行こう");
		clipGroup(couple, "夏の旅行", sea);
		// "\\" in the source is a single backslash, so the stored text ends in one backslash.
		clipGroup(couple, "冬の旅行", couple.saveAsPartner("message", "type", "favorite", "message", "雪を見よう\\"));

		ListGroupDetailEditActivity edit = openEdit("夏の旅行");
		check(edit, sea);
		edit.findViewById(R.id.btn_footer_list_edit02).performClick();
		final ListView groups = (ListView) Robolectric.buildActivity(ListGroupDetailListActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get().findViewById(R.id.hugg_board_list);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return groups.getAdapter() != null && groups.getAdapter().getCount() == 1;
			}
		});
		View row = groups.getAdapter().getView(0, null, groups);
		// The row's detail text keeps the trailing backslash as stored.
		assertEquals("雪を見よう\\", ((TextView) row.findViewById(R.id.hugglist_detail_text_1)).getText().toString());
	}

	@Test
	public void theOnlyGroupOffersNoGroupToMoveTo() throws Exception {
		CoupleFixture couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
		KiiObject sea = couple.saveAsPartner("message", "type", "message", "message", "海に行こう");
		clipGroup(couple, "夏の旅行", sea);

		ListGroupDetailEditActivity edit = openEdit("夏の旅行");
		check(edit, sea);
		edit.findViewById(R.id.btn_footer_list_edit02).performClick();
		final ListView groups = (ListView) Robolectric.buildActivity(ListGroupDetailListActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get().findViewById(R.id.hugg_board_list);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return groups.getAdapter() != null;
			}
		});
		// With no other group, the adapter is empty and no rows are laid out.
		assertEquals(0, groups.getAdapter().getCount());
		assertEquals(0, groups.getChildCount());
	}

	@Test
	public void aGroupWhoseEntriesAllLeaveIsDeleted() throws Exception {
		CoupleFixture couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
		KiiObject sea = couple.saveAsPartner("message", "type", "message", "message", "海に行こう");
		final KiiObject summer = clipGroup(couple, "夏の旅行", sea);

		final ListGroupDetailEditActivity edit = openEdit("夏の旅行");
		// With nothing checked the button only says so.
		edit.findViewById(R.id.btn_footer_list_edit01).performClick();
		// The dialog message shows that pressing with nothing checked leads only to this notice.
		assertEquals("No message is chosen.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Checking everything makes the same button ask about removing all entries.
		edit.findViewById(R.id.btn_header_bt_check_all).performClick();
		edit.findViewById(R.id.btn_footer_list_edit01).performClick();
		assertEquals("Should all messages be removed from this clip?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The edit screen finishing marks the end of the removal.
				return edit.isFinishing();
			}
		});

		KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		// The couple held only this group, so zero objects in both buckets shows that the group
		// and its attribute are both gone.
		assertEquals(0, coupleGroup.bucket("group").query(new KiiQuery()).getResult().size());
		assertEquals(0, coupleGroup.bucket("group_attribute").query(new KiiQuery()).getResult().size());
	}

	/** Saves a clip group of the couple holding the messages, as the choice list does; returns its attribute. */
	private static KiiObject clipGroup(CoupleFixture couple, String name, KiiObject... messages) throws Exception {
		// Both objects go into buckets of the couple's group, found from its URI.
		KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		JSONArray contents = new JSONArray();
		for (KiiObject message : messages) {
			// Each entry stores the message's object URI as content_id, which is what check and
			// contents compare against.
			contents.put(new JSONObject().put("type", "message").put("content_id", message.toUri().toString()));
		}
		// The group is saved before its URI is written into the attribute's group_id.
		KiiObject group = coupleGroup.bucket("group").object();
		group.set("group_contents", new JSONObject().put("array", contents));
		group.save();
		KiiObject attribute = coupleGroup.bucket("group_attribute").object();
		attribute.set("group_id", group.toUri().toString());
		// couple_id is set to the couple's URI.
		attribute.set("couple_id", couple.coupleUri);
		attribute.set("group_name", name);
		attribute.save();
		return attribute;
	}

	/** The content ids the group of this attribute holds on the backend. */
	private static String contents(KiiObject attribute) throws Exception {
		// Builds the object from its stored URI and then refreshes it, so the current backend
		// state is read.
		KiiObject group = KiiObject.createByUri(Uri.parse(attribute.getString("group_id")));
		group.refresh();
		JSONArray array = group.getJSONObject("group_contents").getJSONArray("array");
		StringBuilder ids = new StringBuilder("[");
		for (int i = 0; i < array.length(); i++) {
			// Joins the ids as "[a, b]", the form the move test expects; one id gives "[a]".
			ids.append(i == 0 ? "" : ", ").append(array.getJSONObject(i).getString("content_id"));
		}
		return ids.append("]").toString();
	}

	/** Opens the clip list, then the named group's detail and edit screens once its entries are loaded. */
	private static ListGroupDetailEditActivity openEdit(final String name) throws Exception {
		final ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
		final Feed[] found = new Feed[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Object item : ((GroupListAdapter) ((ListView) list.findViewById(R.id.lstVwHuggList)).getAdapter()).items) {
					Feed group = (Feed) item;
					// Waits until the named group has entries loaded, not only until it is listed.
					if (name.equals(group.getAuthor()) && group.getItems() != null && group.getItems().size() > 0) {
						found[0] = group;
					}
				}
				return found[0] != null;
			}
		});
		list.onGroupSelected(found[0]);
		ListGroupDetailActivity detail = Robolectric.buildActivity(ListGroupDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The detail screen's edit button starts the edit screen, which is then built from that
		// intent.
		detail.findViewById(R.id.btn_header_bt_edit).performClick();
		return Robolectric.buildActivity(ListGroupDetailEditActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
	}

	/** Ticks the entry of the message in the edit screen's list. */
	private static void check(ListGroupDetailEditActivity edit, KiiObject message) {
		ListView entries = (ListView) edit.findViewById(R.id.hugg_board_list);
		BoardAdapter adapter = (BoardAdapter) entries.getAdapter();
		// Walks the laid-out child rows, reading adapter item i together with child i, so it
		// relies on the rows from position 0 being on screen.
		for (int i = 0; i < entries.getChildCount(); i++) {
			DataMessage entry = (DataMessage) adapter.getItem(i);
			// An entry's text holds the message's object URI, which identifies the row.
			if (message.toUri().toString().equals(entry.getText())) {
				// The row action is called with the holder stored as the row's tag, the same path
				// a tap on the row takes.
				adapter.onRowAction(entry, (BoardViewHolder) entries.getChildAt(i).getTag());
			}
		}
	}
}
