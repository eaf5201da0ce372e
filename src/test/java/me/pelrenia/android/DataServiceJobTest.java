package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivelor.cloud.storage.KiiObject;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.PushChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.FileCache;

/**
 * The data service the board binds: a push of the partner's new message makes it sync the board,
 * and a push of the partner's new clip group puts the badge on the clip tab of the navigation.
 */
@RunWith(HuggTestRunner.class)
public class DataServiceJobTest {

	private CoupleFixture couple;

	/** The partner saves an object into a bucket of the couple group, and its creation is pushed. */
	private void partnerSaves(String bucket, String key, String value) throws Exception {
		KiiObject object = couple.saveAsPartner(bucket, "user_id", couple.partnerUri, key, value);
		Map<String, String> data = new HashMap<String, String>();
		data.put("bucketID", bucket);
		data.put("objectID", object.getString("_id"));
		data.put("type", "DATA_OBJECT_CREATED");
		assertTrue(PushChannel.send(GCMRegistrar.getRegistrationId(AppDriver.app()), data));
	}

	@Test
	public void partnersPushesSyncTheBoardAndBadgeTheClipTab() throws Exception {
		Context app = AppDriver.app();
		couple = CoupleFixture.create(app);
		AppDriver phone = new AppDriver();
		phone.start(new Intent(app, BoardActivity.class));
		phone.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GCMRegistrar.getRegistrationId(AppDriver.app()).length() > 0;
			}
		});
		phone.settle();
		// the phone's message cache holds a message the server's page lacks (not yet sent)
		DataMessage unsent = new DataMessage();
		unsent.setTitle("まだ送れていない");
		unsent.setTimestamp(System.currentTimeMillis());
		FileCache.saveList(app, couple.myUri, DataMessage.class.getName(),
				new ArrayList<DataMessage>(Collections.singletonList(unsent)), DataMessage.class);
		final View clipBadge = phone.current().findViewById(R.id.global_navi_circle_clip);
		assertEquals(View.GONE, clipBadge.getVisibility());

		partnerSaves("message", "message", "駅に着いたよ");
		phone.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardJobTest.shownTitles().contains("駅に着いたよ");
			}
		});
		assertTrue(BoardJobTest.shownTitles().contains("まだ送れていない"));

		partnerSaves("group", "name", "旅行");
		phone.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return clipBadge.getVisibility() == View.VISIBLE;
			}
		});
	}
}
