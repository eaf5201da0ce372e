/*
 * Offers passcode options in two tables, only one of which is visible. The "pass_code_activated"
 * preference string picks which one: when it parses as true, the off table is shown. Three rows
 * send clicks to onClick. One opens SetPasswordActivity to change the code. Another opens
 * EnterPasswordActivity with disablePin. The third opens EnterPasswordActivity with goTo naming
 * SetPasswordActivity. onResume reads the preference again, so the tables flip after returning
 * from those screens.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.util.Preferences;

public class PasswordOptionsActivity extends BaseActivity implements View.OnClickListener {
	private TableLayout passcodeOnTable;
	private TableLayout passcodeOffTable;

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.profile_password_on_Info_Row1:
			final Intent changeIntent = new Intent(PasswordOptionsActivity.this, SetPasswordActivity.class);
			changeIntent.putExtra("descriptionText", getString(R.string.passwordOptionsActivityText2));
			changeIntent.putExtra("showTitle", getString(R.string.profile_password_on_row1));
			startActivity(changeIntent);
			break;
		case R.id.profile_password_off_Info_Row1:
			final Intent turnOffIntent = new Intent(PasswordOptionsActivity.this, EnterPasswordActivity.class);
			turnOffIntent.putExtra("descriptionText", getString(R.string.passwordOptionsActivityText3));
			turnOffIntent.putExtra("disablePin", true);
			turnOffIntent.putExtra("showTitle", getString(R.string.profile_password_off_row1));
			startActivity(turnOffIntent);
			break;
		case R.id.profile_password_off__Info_Row2:
			final Intent turnOnIntent = new Intent(PasswordOptionsActivity.this, EnterPasswordActivity.class);
			// Class.toString() gives "class " followed by the qualified name, and substring(6)
			// removes that six-character prefix. For example, "class
			// me.pelrenia.android.SetPasswordActivity" becomes
			// "me.pelrenia.android.SetPasswordActivity".
			turnOnIntent.putExtra("goTo", SetPasswordActivity.class.toString().substring(6));
			turnOnIntent.putExtra("descriptionText", getString(R.string.passwordOptionsActivityText1));
			turnOnIntent.putExtra("showTitle", getString(R.string.profile_password_off_row2));
			startActivity(turnOnIntent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_options);
		passcodeOnTable = (TableLayout) findViewById(R.id.profile_password_on);
		passcodeOffTable = (TableLayout) findViewById(R.id.profile_password_off);

		final TableRow turn_on_row = (TableRow) findViewById(R.id.profile_password_off__Info_Row2);
		final TableRow change_row = (TableRow) findViewById(R.id.profile_password_on_Info_Row1);
		final TableRow screenTurnOffrow = (TableRow) findViewById(R.id.profile_password_off_Info_Row1);

		turn_on_row.setOnClickListener(this);
		change_row.setOnClickListener(this);
		screenTurnOffrow.setOnClickListener(this);

		// The flag is stored as a string, and "false" stands in when it is missing. A missing flag
		// therefore counts as no passcode.
		final boolean password_exists_flag = EmojiHelper.parseBoolean(Preferences.getStringOrDefault(this,
				"pass_code_activated", String.valueOf(false)));
		if (password_exists_flag) {
			// パスワードがあ存在した時
			passcodeOnTable.setVisibility(View.GONE);
		} else {
			// パスワードが存在しない時
			passcodeOffTable.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		final boolean password_exists_flag = EmojiHelper.parseBoolean(Preferences.getStringOrDefault(this,
				"pass_code_activated", String.valueOf(false)));
		// Unlike onCreate, which only hides a table, this sets both tables explicitly, so either
		// state can replace the other after a passcode change.
		if (password_exists_flag) {
			// パスワードがあ存在した時
			passcodeOnTable.setVisibility(View.GONE);
			passcodeOffTable.setVisibility(View.VISIBLE);
		} else {
			// パスワードが存在しない時
			passcodeOffTable.setVisibility(View.GONE);
			passcodeOnTable.setVisibility(View.VISIBLE);
		}
	}
}
