/*
 * Shows the notification settings: a master push toggle and three sub-toggles for preview pop-up,
 * sound and vibration. Each value is read from a boolean preference that defaults to true.
 * initViews sets the labels, attaches a separate listener class to each button, and paints the
 * master button. refreshToggles paints the three sub-buttons, using the disabled on or off images
 * while push is off. Back runs KiiNotificationSaveTask instead of the default handling, and a view
 * action is logged on create.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import me.pelrenia.android.data.UserActionLogger;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import me.pelrenia.android.api.NotificationCallback;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.util.Preferences;

public class NotificationSettingsActivity extends BaseActivity implements NotificationCallback {
	public String userId;
	public String coupleGroupId;
	public String coupleId;
	public UserActionLogger notificationRepository;
	public NotificationCallback callback;

	Button pushButton;
	Button popUpButton;
	Button soundButton;
	Button vibrationButton;

	ProgressDialog progressDialog = null;

	/**
	 * Repaints only the three sub-buttons; pushButton is painted elsewhere. With push off, a
	 * sub-button keeps its own on or off state but shows the disabled variant. For example, push
	 * false with sound true gives common_bt_on_disable. Only the background image changes, and the
	 * click listeners stay attached.
	 */
	final void refreshToggles() {
		final boolean push_enable = Preferences.getBooleanOrDefault(this, "push_enable", true);
		final boolean preview_enable = Preferences.getBooleanOrDefault(this, "preview_enable", true);
		final boolean sound_enable = Preferences.getBooleanOrDefault(this, "sound_enable", true);
		final boolean vibration_enable = Preferences.getBooleanOrDefault(this, "vibration_enable", true);

		if (push_enable) {
			if (preview_enable) {
				popUpButton.setBackgroundResource(R.drawable.common_bt_on);
			} else {
				popUpButton.setBackgroundResource(R.drawable.common_bt_off);
			}
			if (sound_enable) {
				soundButton.setBackgroundResource(R.drawable.common_bt_on);
			} else {
				soundButton.setBackgroundResource(R.drawable.common_bt_off);
			}
			if (vibration_enable) {
				vibrationButton.setBackgroundResource(R.drawable.common_bt_on);
			} else {
				vibrationButton.setBackgroundResource(R.drawable.common_bt_off);
			}
		} else {
			if (preview_enable) {
				popUpButton.setBackgroundResource(R.drawable.common_bt_on_disable);
			} else {
				popUpButton.setBackgroundResource(R.drawable.common_bt_off_disable);
			}
			if (sound_enable) {
				soundButton.setBackgroundResource(R.drawable.common_bt_on_disable);
			} else {
				soundButton.setBackgroundResource(R.drawable.common_bt_off_disable);
			}
			if (vibration_enable) {
				vibrationButton.setBackgroundResource(R.drawable.common_bt_on_disable);
			} else {
				vibrationButton.setBackgroundResource(R.drawable.common_bt_off_disable);
			}
		}
	}

	private void confirmExit() {
		// A new task is created and executed on every back press.
		final KiiNotificationSaveTask exit = new KiiNotificationSaveTask(this);
		exit.execute();
	}

	@Override
	public void onUpdated(final Report report) {
	}

	public void initViews() {
		final TextView popUpView = (TextView) findViewById(R.id.one_notification_row);

		final TextView popUpViewInfo = (TextView) findViewById(R.id.two_row_info);
		final TextView previewWebView = (TextView) findViewById(R.id.two_notification_row);

		popUpView.setText("バイブレーション" + "\nお知らせ機能");
		popUpViewInfo.setText("HUGGアプリの利用中にプッシュ通知が届いた時、" + "\nバイブレーションで通知します。");
		previewWebView.setText("テキストメッセージ" + "\nプレビュー機能");

		// Each listener is built with this activity, which onDestroy releases by clearing the
		// listeners.
		soundButton = (Button) findViewById(R.id.sound_setting);
		soundButton.setOnClickListener(new SoundToggleListener(this));

		vibrationButton = (Button) findViewById(R.id.vibration_setting);
		vibrationButton.setOnClickListener(new VibrationToggleListener(this));

		popUpButton = (Button) findViewById(R.id.pop_up_settings);
		popUpButton.setOnClickListener(new PopUpToggleListener(this));

		pushButton = (Button) findViewById(R.id.notification_button_1);

		final boolean push_enable = Preferences.getBooleanOrDefault(this, "push_enable", true);

		// Both branches call refreshToggles; they differ only in the master button's image.
		if (push_enable) {
			pushButton.setBackgroundResource(R.drawable.common_bt_on);
			refreshToggles();
		} else {
			pushButton.setBackgroundResource(R.drawable.common_bt_off);
			refreshToggles();
		}

		// The master listener is attached last, after every button has been assigned and painted.
		pushButton.setOnClickListener(new NotificationToggleListener(this));
	}

	@Override
	public void onError() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_settings);
		callback = this;
		userId = Preferences.getString(getApplicationContext(), "user_id");
		coupleGroupId = Preferences.getString(getApplicationContext(), "couple_group_id");
		coupleId = Preferences.getString(getApplicationContext(), "couple_id");

		// getInstance is used here, so repeated calls may share one logger instead of making a new
		// one each time.
		notificationRepository = UserActionLogger.getInstance(this);

		notificationRepository.logAction("赤い糸プッシュ通知設定", "表示", null, null);

		initViews();
	}

	@Override
	protected void onDestroy() {
		// Removing the listeners breaks the references from the buttons to this activity. The
		// fields are then nulled, so this must run after every use of the buttons.
		super.onDestroy();
		soundButton.setOnClickListener(null);
		vibrationButton.setOnClickListener(null);
		popUpButton.setOnClickListener(null);
		pushButton.setOnClickListener(null);
		soundButton = null;
		vibrationButton = null;
		popUpButton = null;
		pushButton = null;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		boolean check = false;

		// Back skips super, so the default back handling does not run and KiiNotificationSaveTask
		// decides instead. The method returns false in that case.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			confirmExit();
			break;
		default:
			check = super.onKeyDown(keyCode, event);
			break;
		}
		return check;
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.v("GoogleAnalytics", "NotificationSettingsActivity: onStart()");

		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.v("GoogleAnalytics", "NotificationSettingsActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}
}
