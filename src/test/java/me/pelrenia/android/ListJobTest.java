package me.pelrenia.android;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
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
 * The clip job: the clip list shows the couple's clip groups held by the backend.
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
	}
}
