package me.pelrenia.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.util.Preferences;

/**
 * The clip group job: the clip list shows the couple's clip group held by the backend, and the
 * group renamed from its detail and edit screens is stored under the new name.
 */
@RunWith(HuggTestRunner.class)
public class ListJobTest {

	@Test
	public void clipListShowsTheCouplesGroup() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		KiiObject group = coupleGroup.bucket("group").object();
		group.set("group_contents", new JSONObject().put("array", new JSONArray()));
		group.save();
		KiiObject attribute = coupleGroup.bucket("group_attribute").object();
		attribute.set("group_id", group.toUri().toString());
		attribute.set("couple_id", KiiFieldUtils.lastPathSegment(couple.groupUri));
		attribute.set("group_name", "夏の旅行");
		attribute.save();

		final ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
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
		assertTrue(Preferences.getBoolean2(context, "is_last_clip_loaded"));

		// The group opens in the detail screen; its edit screen renames it.
		for (Object item : ((GroupListAdapter) ((ListView) list.findViewById(R.id.lstVwHuggList)).getAdapter()).items) {
			if ("夏の旅行".equals(((Feed) item).getAuthor())) {
				list.onGroupSelected((Feed) item);
			}
		}
		ListGroupDetailActivity detail = Robolectric.buildActivity(ListGroupDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.btn_header_bt_edit).performClick();
		ListGroupDetailEditActivity edit = Robolectric.buildActivity(ListGroupDetailEditActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.edtTx_list_title)).setText("冬の旅行");
		edit.findViewById(R.id.rename_title_button).performClick();
		shadowOf(detail).receiveResult(new Intent(detail, ListGroupDetailEditActivity.class), shadowOf(edit).getResultCode(),
				shadowOf(edit).getResultIntent());
		final KiiObject stored = attribute;
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				stored.refresh();
				return "冬の旅行".equals(stored.getString("group_name"));
			}
		});
	}
}
