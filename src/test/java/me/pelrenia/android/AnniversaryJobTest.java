package me.pelrenia.android;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The anniversary job: a new anniversary picked on the screen is saved as the couple's schedule.
 */
@RunWith(HuggTestRunner.class)
public class AnniversaryJobTest {

	@Test
	public void registeringAnAnniversarySavesItForTheCouple() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final CoupleFixture couple = CoupleFixture.create(context);
		final AnniversaryActivity screen = Robolectric.buildActivity(AnniversaryActivity.class).setup().get();

		// Menu item 1 of the type menu is the day the two started going out.
		screen.onContextItemSelected(new RoboMenuItem(1));
		screen.findViewById(R.id.txtVw_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2019, Calendar.JULY, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.btn_regist_ok).performClick();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		List<KiiObject> saved = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("schedule")
				.query(new KiiQuery(KiiClause.equals("isOriginal", true))).getResult();
		assertEquals(1, saved.size());
		assertEquals("付き合った日", saved.get(0).getString("title"));
		Calendar start = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		start.clear();
		start.set(2019, Calendar.JULY, 7);
		assertEquals(start.getTimeInMillis(), saved.get(0).getLong("start"));
	}
}
