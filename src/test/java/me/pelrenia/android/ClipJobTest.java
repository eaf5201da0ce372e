/*
 * Runs the board's clip and choice screens end to end against the backend, with a couple set up by
 * CoupleFixture. AppDriver starts the board and waits on the static BoardActivity.messages list
 * until the partner's messages have loaded. Each clip test then opens ChoiceListActivity, selects
 * rows through the BoardAdapter, and confirms with OK. It then queries the couple group's "group",
 * "group_attribute" and "message" buckets for what was saved. Backend.await polls for writes that
 * finish after the screen has returned.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;

/**
 * The clip job: a board message picked in ChoiceListActivity, opened from the board's menu, is saved
 * as a new clip group of the couple, with its attribute object and the couple's group counter, and
 * announced on the board, which shows again without the list's clip hint among its rows. A choice
 * question sent from ChoiceActivity is saved among the couple's messages, where the QA loader finds it.
 */
@RunWith(HuggTestRunner.class)
public class ClipJobTest {

	@Test
	public void pickedMessageBecomesAClipGroup() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		// A second couple object that points at the same couple group. Storing it as couple_id
		// makes the app raise hugglist_num on this object, which the test refreshes and reads at
		// the end.
		KiiObject coupleObject = Kii.bucket("couple").object();
		coupleObject.set("couple_group_id", couple.groupUri);
		coupleObject.save();
		Preferences.commitString(context, "couple_id", coupleObject.toUri().toString());
		couple.saveAsPartner("message", "type", "message", "title", "明日は映画に行こう");
		AppDriver device = new AppDriver().start(new Intent(context, BoardActivity.class));
		// BoardActivity.messages is null until the board has loaded, so the null check is part of
		// the wait condition.
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The choice list shows the board's messages, so the partner's must be among them.
				for (int i = 0; BoardActivity.messages != null && i < BoardActivity.messages.size(); i++) {
					if (BoardActivity.messages.get(i).getMessageType() == ServerMessageType.HUGGDataMessageTypeMessage) {
						return true;
					}
				}
				return false;
			}
		});

		device.current().findViewById(R.id.btn_menu_choice).performClick();
		ChoiceListActivity choice = device.await(ChoiceListActivity.class);
		ListView list = (ListView) choice.findViewById(R.id.hugg_board_list);
		BoardAdapter adapter = (BoardAdapter) list.getAdapter();
		// Selects the first row as a tap on its row action would, passing the holder that the list
		// bound for that row.
		adapter.onRowAction((DataMessage) adapter.getItem(0), (BoardViewHolder) list.getChildAt(0).getTag());
		// OK saves the selection as a clip group and returns to the board.
		choice.findViewById(R.id.btn_header_bt_ok).performClick();
		// Back on the board, whose rows are bound again.
		device.await(BoardActivity.class);
		// Lets the board finish binding its rows again before its messages are inspected.
		device.settle();
		// The choice list's clip hint stays off the board, whose messages keep the partner's.
		boolean partners = false;
		for (DataMessage message : BoardActivity.messages) {
			assertNotEquals(ServerMessageType.HUGGDataMessageTypeFirstClip, message.getMessageType());
			partners |= message.getMessageType() == ServerMessageType.HUGGDataMessageTypeMessage;
		}
		assertTrue(partners);

		KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		List<KiiObject> groups = coupleGroup.bucket("group").query(new KiiQuery()).getResult();
		// Exactly one clip group is expected, holding exactly the one picked message in its
		// "array".
		assertEquals(1, groups.size());
		JSONArray contents = groups.get(0).getJSONObject("group_contents").getJSONArray("array");
		assertEquals(1, contents.length());
		List<KiiObject> attributes = coupleGroup.bucket("group_attribute").query(new KiiQuery()).getResult();
		// The attribute object names the group "Title1" and links to it by the group object's URI.
		assertEquals("Title1", attributes.get(0).getString("group_name"));
		assertEquals(groups.get(0).toUri().toString(), attributes.get(0).getString("group_id"));
		coupleObject.refresh();
		// The couple's group counter starts from unset on this fresh object and ends at 1 after
		// one clip.
		assertEquals(1, coupleObject.getInt("hugglist_num"));
		final KiiGroup couples = coupleGroup;
		// The add_clip announcement is saved after the screen returns, so the query is polled
		// until exactly one exists.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return couples.bucket("message").query(new KiiQuery(KiiClause.equals("type", "add_clip"))).getResult().size() == 1;
			}
		});
		// The partner's board reads it as one sentence.
		assertEquals("Aki made the clip \"Title1\".", couples.bucket("message")
				.query(new KiiQuery(KiiClause.equals("type", "add_clip"))).getResult().get(0).getString("message"));
	}

	@Test
	public void checkingAMessageChecksItsTwinAlong() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		// Two messages with the same value and a positive count are twins for the clip selection.
		couple.saveAsPartner("message", "type", "message", "title", "今日の占い", "value", "fortune/7", "ad_count_number", "2");
		couple.saveAsPartner("message", "type", "message", "title", "今日の占い", "value", "fortune/7", "ad_count_number", "2");
		AppDriver device = new AppDriver().start(new Intent(context, BoardActivity.class));
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardActivity.messages != null && BoardActivity.messages.size() >= 2;
			}
		});
		device.current().findViewById(R.id.btn_menu_choice).performClick();
		ChoiceListActivity choice = device.await(ChoiceListActivity.class);
		ListView list = (ListView) choice.findViewById(R.id.hugg_board_list);
		BoardAdapter adapter = (BoardAdapter) list.getAdapter();
		View check = null;
		// Rows are matched to their items through holder.index, because the list's child order
		// need not match adapter positions.
		for (int i = 0; check == null && i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			BoardViewHolder holder = (BoardViewHolder) row.getTag();
			if ("fortune/7".equals(((DataMessage) adapter.getItem(holder.index)).getExtraInfo())) {
				check = row.findViewById(R.id.checkImageview);
			}
		}
		// One click on a twin selects both messages, and a second click deselects both.
		check.performClick();
		assertEquals(2, adapter.getSelection().size());
		check.performClick();
		assertEquals(0, adapter.getSelection().size());
	}

	/** With the phone's message cache gone (the system cleared it), a message of mine still becomes a clip group. */
	@Test
	public void myMessageBecomesAClipGroupWithoutAMessageCache() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		// The partner's login saves the message, but its user_id is my URI, so the board treats it
		// as mine.
		couple.saveAsPartner("message", "user_id", couple.myUri, "type", "message", "title", "今日の占い", "value", "fortune/7", "ad_count_number", "2");
		AppDriver device = new AppDriver().start(new Intent(context, BoardActivity.class));
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardActivity.messages != null && BoardActivity.messages.size() >= 1;
			}
		});
		device.current().findViewById(R.id.btn_menu_choice).performClick();
		ChoiceListActivity choice = device.await(ChoiceListActivity.class);
		ListView list = (ListView) choice.findViewById(R.id.hugg_board_list);
		BoardAdapter adapter = (BoardAdapter) list.getAdapter();
		adapter.onRowAction((DataMessage) adapter.getItem(0), (BoardViewHolder) list.getChildAt(0).getTag());
		// Deletes my cached message list, which sits in a folder named by the last segment of my
		// user URI under a hashed class name. The assertTrue also proves the list was cached
		// before OK is pressed.
		assertTrue(new File(DeviceInfo.getStorageDirectory(context) + "/" + Uri.parse(couple.myUri).getLastPathSegment(),
				StringUtil.sha1Hash(DataMessage.class.getName())).delete());
		choice.findViewById(R.id.btn_header_bt_ok).performClick();
		device.await(BoardActivity.class);

		List<KiiObject> groups = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("group").query(new KiiQuery()).getResult();
		assertEquals(1, groups.size());
	}

	@Test
	public void sentChoiceQuestionIsSavedAmongTheCouplesMessages() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		DataMessage picked = new DataMessage();
		picked.setText("映画");
		HashMap<String, DataMessage> choices = new HashMap<String, DataMessage>();
		choices.put("映画", picked);
		// ChoiceActivity receives its choices as a map from the choice text to its message, under
		// "choice_data".
		final ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class,
				new Intent(context, ChoiceActivity.class).putExtra("choice_data", choices)).setup().get();
		((EditText) choice.findViewById(R.id.editText_question)).setText("どこに行く？");
		choice.findViewById(R.id.btn_choice_ok).performClick();
		// The activity finishes once sending is done, so the backend is queried only after that.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return choice.isFinishing();
			}
		});

		List<KiiObject> questions = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message")
				.query(new KiiQuery(KiiClause.equals("message", "どこに行く？"))).getResult();
		assertEquals(1, questions.size());
		// The saved question carries a non-empty qa_group_id, which the QA loader uses to find it.
		assertTrue(questions.get(0).getString("qa_group_id").length() > 0);
	}
}
