/*
 * Sets a text for the sideways swing on the profile screen, then feeds the board screen's
 * accelerometer listener a swing. The test then waits for the partner's board to receive that
 * text. A couple record links the two users so both screens can find the group. The profile is
 * torn down before the board opens, and the sensor is registered before either screen is built.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Preferences;

/**
 * The shake job: the text set in the profile for a sideways swing is posted to the board when the
 * board's gesture detector sees the phone swung sideways.
 */
@RunWith(HuggTestRunner.class)
public class ShakeJobTest {

	@Test
	public void aSidewaysSwingPostsTheTextSetInTheProfile() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final CoupleFixture couple = CoupleFixture.create(context);
		// The couple record puts the partner first and the current user second; its URI is stored
		// under couple_id for the screens to read.
		KiiObject record = Kii.bucket("couple").object();
		record.set("user_id1", couple.partnerUri);
		record.set("user_id1_sex", 1);
		record.set("user_id2", couple.myUri);
		record.set("user_id2_sex", 0);
		record.set("couple_group_id", couple.groupUri);
		record.save();
		Preferences.commitString(context, "couple_id", record.toUri().toString());
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer must exist before BoardActivity is built, or the board has no sensor
		// to listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);

		ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
		profile.get().findViewById(R.id.btn_setting_furupata).performClick();
		// The second tap opens the text dialog for the sideways direction; OK should store it
		// under furupata_text_yoko.
		profile.get().findViewById(R.id.profile_Settings_FurupataYokoText).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.message_textedit)).setText("会いたいな");
		input.findViewById(R.id.btn_ok).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "会いたいな".equals(Preferences.getStringOrEmpty(context, "furupata_text_yoko"));
			}
		});
		// Destroying the profile screen leaves only the board's listeners on the sensor manager.
		profile.pause().stop().destroy();

		BoardJobTest.provideDataService();
		ActivityController<BoardActivity> board = Robolectric.buildActivity(BoardActivity.class).setup();
		// Face up; then a fast move sideways and two readings with little change. The detector
		// takes a new reading of an axis at most every 100 ms.
		float[][] sideways = { { 0, 0, 9.8f }, { 0, 0, 9.7f }, { 25, 0, 9.8f }, { 25, 0, 9.7f }, { 25, 0, 9.8f } };
		for (float[] values : sideways) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
			// Sleeping 110 ms, just over the detector's 100 ms spacing, makes each reading count
			// as a new one.
			Thread.sleep(110);
		}

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return BoardJobTest.partnersBoard(couple).size() == 1;
			}
		});
		List<DataMessage> read = BoardJobTest.partnersBoard(couple);
		assertEquals("会いたいな", read.get(0).getTitle());
		// The summary holds the swing direction and the title holds the text.
		assertEquals("yoko", read.get(0).getSummary());
		// The posted text is also the last title shown on the user's own board.
		assertEquals("会いたいな", BoardJobTest.shownTitles().get(BoardJobTest.shownTitles().size() - 1));
		board.pause().stop().destroy();
	}
}
