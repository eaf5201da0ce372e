/*
 * Runs the profile and settings screen for a couple: setupViews reads the user's and the partner's
 * stored fields through Preferences, fills the views and attaches listeners, and asks KiiApiClient
 * for anniversaries, which come back through onItems or onAnniversariesError into a table. Single
 * field edits such as birthday, name or avatar URL start their own update tasks and set the shared
 * edited flag. Leaving through the back key, the close button or the home button runs syncProfile
 * when edited is set, and onDone then dismisses the progress dialog and posts a delayed finish.
 * Avatar changes go through the crop screen under request 100, then saveAvatar hands the file path
 * to PushNotifier, and onLoaded or onFailed react to the upload. onCreate prepares analytics, ids,
 * loadingDialog, focusTarget and socialPrefs before setupViews uses them, and reads hasPartner
 * only after setupViews has set it.
 */
package me.pelrenia.android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import me.pelrenia.android.data.ItemsListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.RefreshCallback;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.FavoriteLoadListener;
import me.pelrenia.android.api.PushNotifier;
import me.pelrenia.android.model.Anniversary;
import me.pelrenia.android.model.BirthdayUpdateTask;
import me.pelrenia.android.model.BloodType;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model.ImageUrlUpdateTask;
import me.pelrenia.android.model.NameUpdateTask;
import me.pelrenia.android.model.WaitForSaveTask;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.util.BitmapCache;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.TaskCallback;
import me.pelrenia.android.view.ProfileImageView;
import me.pelrenia.android.view.TutorialPagerAdapter;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class ProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, TextView.OnEditorActionListener, FavoriteLoadListener, ItemsListener, RefreshCallback {
	
	SharedPreferences huggUserPrefs;
	/**
	 * Created in setupViews. loadAnniversaries(this) is called there and again after
	 * AnniversaryActivity returns with editdata, and each call refills the table through onItems
	 * or onAnniversariesError.
	 */
	private KiiApiClient profileLoader;
	UserActionLogger analytics;
	/**
	 * Built in onCreate without being shown, handed to WaitForSaveTask by syncProfile, dismissed
	 * in onDone and set to null in onDestroy, which is why onDone checks it for null.
	 */
	public ProgressDialog loadingDialog;
	/**
	 * Replaced by a new indeterminate, non-cancelable dialog each time the crop screen returns,
	 * and handed out through getPhotoSaveDialog.
	 */
	public ProgressDialog photoSaveDialog;
	TextView countdownView;
	/**
	 * Both timers are created in loadPartnerInfo, and the restarting timer gets the invite timer
	 * as an argument. onDestroy cancels whichever of them exists.
	 */
	private InviteCountdownTimer inviteTimer;
	private RestartingCountDownTimer restartingTimer;
	private TextView partnerNumberView;
	String pendingValue;
	private String birthdayRaw;
	private TextView noPartnerTextView;
	/**
	 * Holds this activity. onCreate sets it before anything reads it, and it serves as the Context
	 * for the progress dialogs and as the target of saveAvatar after cropping.
	 */
	public WeakReference activityRef;
	// Path of the cropped avatar image
	private String photoPath = "";
	
	private boolean busy;
	String cachedValue;
	
	// Options for Dialog PopUp Panel
	private final int cameraOption = 2;
	private final int galleryOption = 1;
	
	/**
	 * Request code 101. onActivityResult answers it with the contact-us alert dialog.
	 */
	private final int contactUsRequest = 101;
	
	private ImageView animImageView;
	
	private String noPartnerLine1 = "";
	private String noPartnerLine2 = "";
	private String noPartnerLine3 = "";
	
	private Uri cameraUri;
	
	// Menu Id
	private final int cameraMenuId = 2;
	/**
	 * The values 2 and 1 are used both as context menu item ids and as request codes in
	 * onActivityResult, so they must stay different from 100, 101 and 999.
	 */
	private final int galleryMenuId = 1;
	
	SharedPreferences socialPrefs;
	SharedPreferences.Editor socialEditor;
	protected EditText inputText;
	/**
	 * A TextView that is never added to the layout, created in onCreate. Before saving or
	 * finishing, the close, home and back handlers move focus to it so that no edit field keeps
	 * focus.
	 */
	private TextView focusTarget;
	
	/**
	 * Each listener gets this activity. onDestroy sets these fields to null.
	 */
	AdapterView.OnItemSelectedListener itemSelectedListener = new BloodTypeSpinnerListener(this);
	View.OnClickListener bloodTypeClickListener = new BloodTypePickerClickListener(this);;
	View.OnClickListener birthdayClickListener = new BirthdayDialogListener(this);
	DialogInterface.OnClickListener confirmListener = new DatePickerConfirmListener(this);
	View.OnClickListener sexClickListener = new GenderSpinnerClickListener(this);
	TextWatcher nameWatcher = new NameTextWatcher(this);
	TaskCallback callback = new ProfileTaskCallback(this);
	
	/**
	 * Both ids are read from Preferences in onCreate and passed to every update task the screen
	 * starts.
	 */
	String coupleId;
	String userId;
	
	/**
	 * Set by onLoaded, onDateSet and onEditorAction. The close, home and back handlers check it to
	 * choose between syncProfile and a plain finish.
	 */
	public boolean edited = false;
	
	/**
	 * Follows the stored "fortune_enable" flag at the end of setupViews.
	 */
	boolean fortuneEnabled = true;
	
	LinearLayout spacerLayout;
	List anniversaries;
	
	private ProfileImageView maleAvatarView;
	
	Button fortuneButton;
	Button furupataButton;
	View rootView;
	Dialog contactUsDialog;
	Dialog tutorialDialog;
	private Handler handler = new Handler();
	
	/**
	 * Cleared in onDone and onError. While it is true, onLoaded and onFailed start syncProfile
	 * again.
	 */
	public boolean syncPending;
	/**
	 * Stays true for the whole of setupViews, so callbacks fired while the initial values are
	 * filled in can tell them apart from user edits.
	 */
	boolean initialLoad = true;
	
	private ProfileImageView femaleAvatarView;
	
	boolean partnerMode = false;
	/**
	 * True when the stored partner name is not empty. onCreate uses it to choose between loading
	 * partner invite info and hiding the no-partner layout.
	 */
	boolean hasPartner = false;
	
	/**
	 * Builds the label for the time between fromTime and toTime. When toTime is later,
	 * elapsed_suffix is added; when it is earlier, the two are swapped and elapsed_prefix is
	 * added; when they are equal, neither is. DurationFormatUtils gives the span both as
	 * years.months.days and as a total day count. Example: 99 days apart gives a total of 100 and
	 * the milestone string. Example: 1 year, 0 months and 5 days gives elapsed_time_yd(1, 5).
	 */
	private String elapsedText(long fromTime, long toTime) {
		String prefix = "";
		String postfix = "";
		long basedTime;
		long endTime;
		
		if (toTime == fromTime) {
			basedTime = fromTime;
			endTime = toTime;
		} else if (toTime > fromTime) {
			basedTime = fromTime;
			endTime = toTime;
			postfix = this.getString(R.string.elapsed_suffix);
		} else {
			basedTime = toTime;
			endTime = fromTime;
			prefix = this.getString(R.string.elapsed_prefix);
		}
		String elapsed = DurationFormatUtils.formatPeriod(basedTime, endTime, "y.M.d");
		int totalDate = Integer.parseInt(DurationFormatUtils.formatPeriod(basedTime, endTime, "d")) + 1; //  + 1 here is correction for difference.
		String elapsedString = "";
		
		// Only totals of exactly 100, 200 or 300 days use the milestone string, and this check
		// runs before the year/month/day breakdown.
		if (totalDate == 100 || totalDate == 200 || totalDate == 300) {
			elapsedString = this.getString(R.string.elapsed_time_100, totalDate);
		} else {
			String[] ymd = elapsed.split("\\.");
			// The "y.M.d" pattern gives three dot-separated numbers. If there were a different
			// count, elapsedString would stay empty and only the prefix or suffix would appear.
			if (ymd.length == 3) {
				int y_int = Integer.parseInt(ymd[0]);
				int m_int = Integer.parseInt(ymd[1]);
				int d_int = Integer.parseInt(ymd[2]);
				if (y_int == 0) {
					if (m_int == 0) {
						// When years and months are both zero, equal timestamps give the "today"
						// string and anything else gives the days-only string, for example 12 days
						// gives elapsed_time_d(12).
						if (fromTime == toTime) {
							elapsedString = this.getString(R.string.elapsed_time_today);
						} else {
							elapsedString = this.getString(R.string.elapsed_time_d, d_int);
						}
					} else {
						if (d_int == 0) {
							elapsedString = this.getString(R.string.elapsed_time_m, m_int);
						} else {
							elapsedString = this.getString(R.string.elapsed_time_md, m_int, d_int);
						}
					}
				} else {
					// Parts that are zero are left out. For example, 2 years, 3 months and 0 days
					// gives elapsed_time_ym(2, 3).
					if (m_int == 0) {
						if (d_int == 0) {
							elapsedString = this.getString(R.string.elapsed_time_y, y_int);
						} else {
							elapsedString = this.getString(R.string.elapsed_time_yd, y_int, d_int);
						}
					} else {
						if (d_int == 0) {
							elapsedString = this.getString(R.string.elapsed_time_ym, y_int, m_int);
						} else {
							elapsedString = this.getString(R.string.elapsed_time_ymd, y_int, m_int, d_int);
						}
					}
				}
			}
		}
		
		// The prefix and postfix are never both set, so the result has at most one of them around
		// the body.
		return this.getString(R.string.elapsed_format, prefix, elapsedString, postfix);
	}
	
	
	/**
	 * Reads the file path from the MediaStore DATA column of the first row. An empty cursor makes
	 * getString throw, and both callers in onActivityResult catch that and finish.
	 */
	private String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

	/**
	 * v must be an EditText, because its text is copied into the dialog's editor. option 0, 1 or 2
	 * chooses the title and the analytics label, and any other value keeps the layout's title. The
	 * OK button gets the source field, the editor, the dialog and the option, so it can write the
	 * edited text back.
	 */
	private void showTextInputDialog(final View v, int option) {
		final Dialog dialog = new Dialog(this, R.style.designed_dialog);
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.textinputdialog, null);
		EditText inputText = (EditText)v;
		EditText messageEditor = (EditText)view.findViewById(R.id.message_textedit);
		// Finds the same view as messageEditor, so the text copied here is what
		// TextInputSaveListener later reads through messageEditor.
		EditText text_edit = (EditText)view.findViewById(R.id.message_textedit);
		text_edit.setText(inputText.getText());
		
		Button CancelButton = (Button)view.findViewById(R.id.btn_cancel);
		CancelButton.setOnClickListener(new CancelInputListener(this, option, dialog));
		
		if (option == 0) {
			((TextView)view.findViewById(R.id.title)).setText("テキスト入力：ヨコに振る");
			analytics.logAction("赤い糸ヨコに振るText入力", "表示", null, null);			
		}
		
		if(option==1)	{	
			((TextView)view.findViewById(R.id.title)).setText("テキスト入力：タテに振る");
			analytics.logAction("赤い糸タテに振るText入力", "表示", null, null);
		}
		
		if(option==2)	{
			((TextView)view.findViewById(R.id.title)).setText("テキスト入力：ひっくり返す");
			analytics.logAction("赤い糸ひっくり返すText入力", "表示", null, null);
		}
		
		((Button)view.findViewById(R.id.btn_ok)).setOnClickListener(new TextInputSaveListener(this, inputText, messageEditor, dialog, option));
				
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Adds one anniversary row to the table. The row shows a title, the date with dashes turned
	 * into dots, and the elapsed time from that date to today's local midnight. The anniversary id
	 * is stored as the row tag, and the row is passed to AnniversaryItemClickListener.
	 */
	private void addAnniversaryRow(TableLayout anniversaryTable, String aniId, String type, String title, String dateString) {
		TableRow row = new TableRow(this);
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.profile_main_table_layout, null);
		
		String [] nenniversaryArray = getResources().getStringArray(R.array.anniversary_list);
		
		row.addView(view, new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

		// When the type equals the last entry of anniversary_list, the row shows the user's own
		// title; for any other type it shows the type name.
		if (type.equals(nenniversaryArray[nenniversaryArray.length-1])) {
			((TextView)row.findViewById(R.id.txt_title)).setText(title);
		} else {
			((TextView)row.findViewById(R.id.txt_title)).setText(type);
		}

		((TextView)row.findViewById(R.id.txt_date)).setText(dateString.replaceAll("-", "."));
		
		try {
			// "y.M.d" accepts the "yyyy.MM.dd" text that onItems builds and parses it as local
			// midnight of that day. Today is also cut back to local midnight, so elapsedText
			// compares two midnights that are whole days apart.
			SimpleDateFormat dateFormat = new SimpleDateFormat("y.M.d");
			Date date = dateFormat.parse(dateString);
			Calendar todayCalendar = Calendar.getInstance();
			Calendar dateCalendar = Calendar.getInstance();
			dateCalendar.setTime(date);
			long dateTime = dateCalendar.getTime().getTime();
			
			todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
			todayCalendar.set(Calendar.MINUTE, 0);
			todayCalendar.set(Calendar.SECOND, 0);
			todayCalendar.set(Calendar.MILLISECOND, 0);
			long todayTime = todayCalendar.getTimeInMillis();
			((TextView)row.findViewById(R.id.txt_term)).setText(elapsedText(dateTime, todayTime));
			dateCalendar.add(Calendar.DATE, 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		row.setTag(aniId);
		row.setClickable(true);
		row.setOnClickListener(new AnniversaryItemClickListener(this, row));
		anniversaryTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		anniversaryTable.setStretchAllColumns(true);
	}
	
	/**
	 * 0 gives the male label, 1 the female label, and any other value, including -1 for a missing
	 * stored value, gives the unknown label.
	 */
	private String sexLabel(int sex) {
		String label;
		
		if (sex == 0) {
			label = getString(R.string.sex_male);
		} else if (sex == 1) {
			label = getString(R.string.sex_female);
		} else {
			label = getString(R.string.sex_unkown);
		}
		
		return label;
	}

	/**
	 * Chooses one of four background animations by threshold. For example, 16 or more gives anim1,
	 * 12 gives anim2, 6 gives anim3, and 5 or less gives anim4. The background is cast to
	 * AnimationDrawable, so each of these resources must be an animation list. On OutOfMemoryError
	 * the cached bitmaps are recycled and the animation does not start.
	 */
	private void startAnimation(int value) {
		try {
			if (value > 15) {
				animImageView.setBackgroundResource(R.drawable.profile_anim1);
			} else if (value > 10) {
				animImageView.setBackgroundResource(R.drawable.profile_anim2);
			} else if (value > 5) {
				animImageView.setBackgroundResource(R.drawable.profile_anim3);
			} else {
				animImageView.setBackgroundResource(R.drawable.profile_anim4);
			}
			AnimationDrawable animation = (AnimationDrawable)animImageView.getBackground();
			animation.start();
		} catch (OutOfMemoryError e) {
			BitmapCache.recycleAll();
		}
	}
	
	/**
	 * Turns a stored blood type code into its localized label. Codes other than "A", "B", "O" and
	 * "AB", including an empty string, give the unknown label, and null would throw.
	 */
	private String bloodTypeLabel(String string) { 
		String text = null;
		
		if (string.equals("A")) {
			text = getString(R.string.blood_A);
		} else if (string.equals("B")) {
			text = getString(R.string.blood_B);
		} else if (string.equals("O")) {
			text = getString(R.string.blood_O);
		} else if (string.equals("AB")) {
			text = getString(R.string.blood_AB);
		} else {
			text = getString(R.string.blood_unkown);
		}
		
		return text;
	}
	
	/**
	 * The reverse of bloodTypeLabel. It compares against the localized labels, so it expects text
	 * as displayed, and anything unmatched gives BloodType.unknown.
	 */
	final BloodType parseBloodType(String string) {
		BloodType type;
		
		if (string.equals(getString(R.string.blood_A))) {
			type = BloodType.A;
		} else if (string.equals(getString(R.string.blood_B))) {
			type = BloodType.B;
		} else if (string.equals(getString(R.string.blood_O))) {
			type = BloodType.O;
		} else if (string.equals(getString(R.string.blood_AB))) {
			type = BloodType.AB;
		} else {
			type = BloodType.unknown;
		}
		
		return type;
	}

	/**
	 * Scrolls the ScrollView smoothly to the settings block's left and top offsets. getLeft and
	 * getTop only hold real values after layout.
	 */
	final void scrollToSettings() {
		int x;
		int y;
		LinearLayout settingLayout = (LinearLayout)findViewById(R.id.settingLinearlayout);
		x = settingLayout.getLeft();
		y = settingLayout.getTop();
		ScrollView scroller = (ScrollView)findViewById(R.id.scrollView);
		scroller.smoothScrollTo(x, y);
	}

	/**
	 * Builds a new dialog only when there is none or the current one is not showing, so repeated
	 * calls do not stack tutorials. The pager is wired to the close button, the previous and next
	 * arrows, and three indicator dots that PageIndicatorListener updates on page changes.
	 */
	private void showTutorial() {	
		if ((tutorialDialog == null) || (!tutorialDialog.isShowing())) 
		{	
			tutorialDialog = new Dialog(this, R.style.ContactusDialog);
			tutorialDialog.setContentView(R.layout.new_furupata_profile_tutorial);
		
		
			TutorialPagerAdapter tutorialAdapter = new TutorialPagerAdapter(1);
		
			ViewPager tutorialVP = (ViewPager)tutorialDialog.findViewById(R.id.tutorialViewPager);
			tutorialVP.setVerticalFadingEdgeEnabled(false);
			
			
			//Indicator
			ImageView indicatorOne = (ImageView)tutorialDialog.findViewById(R.id.dot1);
			ImageView indicatorTwo = (ImageView)tutorialDialog.findViewById(R.id.dot2);
			ImageView indicatorThree = (ImageView)tutorialDialog.findViewById(R.id.dot3);
			
			ImageView closeTutorial = (ImageView)tutorialDialog.findViewById(R.id.closeTutorial);
			
			closeTutorial.setOnClickListener(new CloseDialogListener(this));
			
			ImageView leftArrow = (ImageView)tutorialDialog.findViewById(R.id.leftPage);
			leftArrow.setOnClickListener(new ProfilePreviousPageListener(this, tutorialVP));
			
			ImageView rightArrow = (ImageView)tutorialDialog.findViewById(R.id.rightPage);
			rightArrow.setOnClickListener(new ProfileNextPageListener(this, tutorialVP));
			
			tutorialVP.setAdapter(tutorialAdapter);
			tutorialVP.setCurrentItem(0);
			tutorialVP.setOnPageChangeListener(new PageIndicatorListener(this, leftArrow, indicatorOne, indicatorTwo, indicatorThree, rightArrow));
			
			tutorialDialog.show();
		}
		
	}
	
	/**
	 * Upload callback with the new image URL. It marks the profile as edited and stores the URL on
	 * the server through ImageUrlUpdateTask.
	 */
	@Override
	public void onLoaded(String imageUrl) {
		this.edited = true;
		ImageUrlUpdateTask task = new ImageUrlUpdateTask(this, coupleId, userId);
		task.setImageUrl(imageUrl);
		task.execute();
		
		// A save requested while this update ran is started again once it has finished. The same
		// applies in onFailed.
		if (this.syncPending) {
			syncProfile();
		}
	}

	/**
	 * Items are Anniversary objects. The name is the row id, the note is the type and the tag is
	 * the title.
	 */
	@Override
	public void onItems(List items) {
		// The table is emptied first so that reloads, such as the one after AnniversaryActivity
		// returns, do not add duplicate rows.
		TableLayout anniTable = (TableLayout)findViewById(R.id.profile_Anniversary_Info);
		anniTable.removeAllViews();
		
		// A null list leaves the table empty and keeps the earlier anniversaries list.
		if (items != null) {
			this.anniversaries = items;
			// Start times are formatted in GMT as "yyyy.MM.dd", and addAnniversaryRow parses that
			// text back.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			
			for(Anniversary item : (List<Anniversary>)items) {
				String aniId = item.getName();
				String type = item.getNote();
				String title = item.getTag();
				long start = item.getStart();
				String dateString = dateFormat.format(new Date(start));
				addAnniversaryRow(anniTable, aniId, type, title, dateString);
			}
		}
		// When the launching intent asks for it, scrolling is posted to the handler so that it
		// runs after the current callback returns.
		Intent intent = getIntent();
		if(intent.getBooleanExtra("furupata_pos_move" , false)){
			handler.post(new ScrollToSettingsRunnable(this));
		}
	}

	
	public ProgressDialog getPhotoSaveDialog() {
		return photoSaveDialog;
	}
	

	/**
	 * A non-null bitmap replaces the avatar preview, and the saved crop path is passed on together
	 * with this activity. A null bitmap only shows a toast.
	 */
	protected void saveAvatar(Bitmap avatar) {
		if (avatar != null) {
			femaleAvatarView.showBitmap(avatar);
			
			if (! TextUtils.isEmpty(this.photoPath)) {
				PushNotifier.send(getApplicationContext(), this, this.photoPath);
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.noPictureForSave), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Leaves the table empty on failure but still honors a furupata_pos_move request, as onItems
	 * does.
	 */
	@Override
	public void onAnniversariesError(String info){
		TableLayout anniTable = (TableLayout)findViewById(R.id.profile_Anniversary_Info);
		anniTable.removeAllViews();
		Intent intent = getIntent();
		if(intent.getBooleanExtra("furupata_pos_move" , false)){
			handler.post(new ScrollToSettingsOnErrorRunnable(this));
		}
		}



	public ProgressDialog getLoadingDialog() {
		return loadingDialog;
	}
	
	/**
	 * Clears syncPending and closes the screen without saving further.
	 */
	@Override
	public void onError(String errorReason) {
		this.syncPending = false;
		this.finish();
	}
	
/**
 * Fills the no-partner section with the concatenated text, the invited phone number and the
 * countdown view. Both intervals count from the stored invitation time. For example, an invitation
 * five minutes old gives expiredInterval = 300000 and cacheDurationInterval = 86700000. Both
 * values are negative once those times have passed. The restarting timer starts at once and
 * receives the invite timer, while the countdown shows a placeholder text.
 */
public void loadPartnerInfo() {
		
		this.noPartnerTextView = (TextView)this.findViewById(R.id.no_partner_2_text);
		this.noPartnerTextView.setText(this.noPartnerLine1 + this.noPartnerLine2
				+ this.noPartnerLine3);
		
		partnerNumberView = (TextView)this.findViewById(R.id.partner_number);
		String invitePhone = Preferences.getStringOrEmpty(this,"invite_phone_number");
		partnerNumberView.setText(invitePhone);
		
		this.countdownView = (TextView)this.findViewById(R.id.partner_countdown);
		
		long savedTime = Preferences.getLongOrMinusOne(this, "invite_partner_timestamp");
		long currentTime = System.currentTimeMillis();
		// one day plus ten minutes after the invitation
		long cacheDurationInterval = 87000000L + savedTime - currentTime;
		// ten minutes after the invitation
		long expiredInterval = 600000L + savedTime - currentTime;
		InviteCountdownTimer timer = new InviteCountdownTimer(this, cacheDurationInterval, 1000L, invitePhone);
		this.inviteTimer = timer;
		
		this.countdownView.setText("処理中");
		
		this.restartingTimer = new RestartingCountDownTimer(this, expiredInterval, 1000L, timer);
		this.restartingTimer.start();
	}
	


/**
 * On key down for back, focus moves away from the edit fields. When the profile was edited, it
 * saves and returns false without calling super, so the default back handling does not run and the
 * screen stays until onDone. Otherwise finish is called and the event still goes on to super.
 */
@Override
public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				focusTarget.requestFocus();
				if (this.edited) {
					syncProfile();
					return false;
				} else {
					this.finish();
				}
			}
		}
		return super.dispatchKeyEvent(event);

	}



	

	/**
	 * Upload failure is only logged and shown as a toast. The avatar preview already shown is not
	 * reverted.
	 */
	@Override
	public void onFailed() {
		Logger.logDebug("cs", "image upload failed.");
		Toast.makeText(this, getResources().getString(R.string.finishImageUpload), Toast.LENGTH_LONG).show();
		if (this.syncPending) {
			syncProfile();
		}
	}
	
	
	
	/**
	 * Builds the whole screen from stored values and sets listeners. The "partner_*" keys fill the
	 * my* locals and maleAvatarView, and the plain keys fill the your* locals and
	 * femaleAvatarView. It must run after onCreate has set analytics and focusTarget, and it sets
	 * hasPartner and initialLoad, which onCreate and the listeners read.
	 */
	public void setupViews() {
		// The keyboard stays hidden when the screen opens. The edit fields bring it up on demand.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.profile_main);
		
		
		ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
		scrollView.smoothScrollTo(0, 0);
	
		String myName = Preferences.getStringOrEmpty(this, "partner_name");
		int myMaleFemale = Preferences.getIntOrMinusOne(this,"partner_sex");
		String myPhone = Preferences.getStringOrEmpty(this, "partner_phone_number");
		String myBirthday = Preferences.getStringOrEmpty(this, "partner_birthday");
		String myBloodtype = Preferences.getStringOrEmpty(this, "partner_blood_type");
		String myImageUrl = Preferences.getStringOrEmpty(this,"partner_avatar_url");
		
		String yourName = Preferences.getStringOrEmpty(this, "name");
		int yourMaleFemale = Preferences.getIntOrMinusOne(this,"sex");
		String yourPhone = Preferences.getStringOrEmpty(this, "phone_number");
		String yourImageUrl = Preferences.getStringOrEmpty(this,"abatar_url");
		
		String yourBirthday = Preferences.getStringOrEmpty(this, "birthday");
		String yourBloodtype = Preferences.getStringOrEmpty(this, "blood_type");
		boolean yourFortuneFlag = Preferences.getBooleanOrFalse(this, "fortune_enable");
		//Furupata
		String tate_text = Preferences.getStringOrEmpty(this, "furupata_text_tate");
		
		String yoko_text = Preferences.getStringOrEmpty(this, "furupata_text_yoko");
		
		String pata_text = Preferences.getStringOrEmpty(this, "furupata_text_pata");
		
		
		EditText yokoEdit = (EditText)findViewById(R.id.profile_Settings_FurupataYokoText);		
		EditText tateEdit = (EditText)findViewById(R.id.profile_Settings_FurupataTateText);
		EditText hikkuriEdit = (EditText)findViewById(R.id.profile_Settings_FurupataHikkuriText);
		
		// The three furupata fields are not focusable, so a tap reaches onClick, which opens
		// showTextInputDialog instead of editing inline.
		yokoEdit.setFocusable(false);
		yokoEdit.setOnClickListener(this);
		yokoEdit.setOnEditorActionListener(this);
		yokoEdit.addTextChangedListener(new YokoTextWatcher(this));
		yokoEdit.setOnFocusChangeListener(new TextFieldFocusListener(this, yokoEdit));
		
		tateEdit.setFocusable(false);
		tateEdit.setOnClickListener(this);
		tateEdit.setOnEditorActionListener(this);
		tateEdit.addTextChangedListener(new TateTextWatcher(this));
		tateEdit.setOnFocusChangeListener(new NameFieldFocusListener(this, tateEdit));
		
		hikkuriEdit.setFocusable(false);
		hikkuriEdit.setOnClickListener(this);
		hikkuriEdit.setOnEditorActionListener(this);
		hikkuriEdit.addTextChangedListener(new HikkuriTextWatcher(this));
		hikkuriEdit.setOnFocusChangeListener(new MemoFieldFocusListener(this, hikkuriEdit));
		
		// The text watchers are already attached, so they fire for these initial values while
		// initialLoad is still true.
		tateEdit.setText(tate_text);
		yokoEdit.setText(yoko_text);
		hikkuriEdit.setText(pata_text);
		
		fortuneButton = (Button)findViewById(R.id.btn_setting_fortune);
		furupataButton = (Button)findViewById(R.id.btn_setting_furupata);
		huggUserPrefs = getSharedPreferences("HuggUser", Context.MODE_PRIVATE);
		String coupleMail = Preferences.getStringOrEmpty(this, "couple_mail_address");
		
		TableRow emailRow = (TableRow)findViewById(R.id.profile_Person_Info_RowEmail);
		// When the couple mail address is empty, the whole email row is hidden.
		if ("".equals(coupleMail)) {
			emailRow.setVisibility(View.GONE);
		} else {
			TextView emailView = (TextView)findViewById(R.id.emailText);
			emailView.setText(coupleMail);
		}
		
		animImageView = (ImageView)findViewById(R.id.prof_anim_img);

		Button addAniButton = (Button)findViewById(R.id.btn_anniversary_regist);
		addAniButton.setOnClickListener(this);
		Button settings = (Button)findViewById(R.id.btn_header_bt_home);
		settings.setClickable(true);
		settings.setOnClickListener(this);

		ImageButton closeButton = (ImageButton)findViewById(R.id.btn_bottom_close);
		closeButton.setClickable(true);
		closeButton.setOnClickListener(this);
	
		profileLoader = new KiiApiClient(this);
		
		if (TextUtils.isEmpty (myName)) {
			this.hasPartner = false;
		} else {
			this.hasPartner = true;
		}
		
		femaleAvatarView = (ProfileImageView) findViewById(R.id.profile_img_female);
		maleAvatarView = (ProfileImageView) findViewById(R.id.profile_img_male);
		
		femaleAvatarView.setAvatarClickListener(new ContextMenuOpenListener(this));
		
		//  Default avatars are chosen by sex
		if (myMaleFemale == 0) {
			// The partner's default icon follows the partner's sex: 0 gives photo_02 and 1 gives
			// photo_01.
			maleAvatarView.showResource(R.drawable.prof_icon_photo_02);
		} else if (myMaleFemale == 1) {
			maleAvatarView.showResource(R.drawable.prof_icon_photo_01);
		} else {
			// When the partner's sex is unknown, the icon is the opposite of the user's: a user
			// value of 0 gives photo_01, and anything else gives photo_02.
			if (yourMaleFemale == 0) {
				maleAvatarView.showResource(R.drawable.prof_icon_photo_01);
			} else {
				maleAvatarView.showResource(R.drawable.prof_icon_photo_02);
			}
		}
		
		// The user's default icon is photo_02 for 0 and photo_01 for every other value, including
		// unknown.
		if (yourMaleFemale == 0) {
			femaleAvatarView.showResource(R.drawable.prof_icon_photo_02);
		} else {
			femaleAvatarView.showResource(R.drawable.prof_icon_photo_01);
		}
		
		//  If a image URL is available, we will use the image on the server
		if (! yourImageUrl.equals("")) {
			// Both avatars are requested at size 64. The server image replaces the default icon
			// chosen above.
			femaleAvatarView.showLoading();
			femaleAvatarView.avatarView.setImageBitmap(ImageLoader.getInstance().fetchBitmap(yourImageUrl, 64, null, false, null));
		}
		
		if (! myImageUrl.equals("")) {
			
			maleAvatarView.showLoading();
			maleAvatarView.avatarView.setImageBitmap(ImageLoader.getInstance().fetchBitmap(myImageUrl, 64, null, false, null));
		}
		
		spacerLayout = (LinearLayout)findViewById(R.id.spacer);

		// The header name has an EditText and a TextView showing the same text. onEditorAction
		// hides the edit field and copies its text into the TextView.
		EditText edtView_Header2 = (EditText)findViewById(R.id.edtView_Header2);
		edtView_Header2.setOnClickListener(this);
		edtView_Header2.setOnEditorActionListener(this);
		edtView_Header2.setText(yourName);
		
		edtView_Header2.setOnFocusChangeListener(new HeaderEditFocusListener(this));
		((TextView)findViewById(R.id.textView_Header2)).setText(edtView_Header2.getText());
		((TextView)findViewById(R.id.textView_Header2)).setOnClickListener(new HeaderEditClickListener(this, edtView_Header2));
		
		edtView_Header2.addTextChangedListener(nameWatcher);
		((TextView)findViewById(R.id.edtView_Header3)).setText(myName);
		
		TextView yourMaleFemaleView = (TextView)findViewById(R.id.textView1);
		yourMaleFemaleView.setText(this.sexLabel(yourMaleFemale));
		yourMaleFemaleView.setOnClickListener(sexClickListener);
		
		TextView myMaleFemaleView = (TextView)findViewById(R.id.textView2);
		
		if (this.hasPartner) {
			myMaleFemaleView.setText(this.sexLabel(myMaleFemale));
		} else {
			myMaleFemaleView.setText("");
		}
		
		((TextView)findViewById(R.id.textView3)).setText(yourPhone);
		((TextView)findViewById(R.id.textView4)).setText(myPhone);
		
		TextView yourBirthdayView = (TextView)findViewById(R.id.textView5);
		String institutedBirthday;
		
		SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy.MM.dd");
		Date birthday = null;
		
		// The stored birthday is parsed as "yyyy.MM.dd". An eight-digit value such as "19900115",
		// which onDateSet produces, fails that parse, is caught, and is sliced into "1990.01.15"
		// below. The slicing needs at least eight characters.
		try {
			birthday = formatterDate.parse(yourBirthday);
		} catch (Exception e) {
			
		}
		
		if (birthday != null) {
			institutedBirthday = formatterDate.format(birthday);
		} else {
			institutedBirthday = yourBirthday.substring(0, 4) + "." + yourBirthday.substring(4, 6) + "." + yourBirthday.substring(6,8);
		}
		this.birthdayRaw = yourBirthday;
		yourBirthdayView.setText(institutedBirthday);
		
		yourBirthdayView.setOnClickListener(birthdayClickListener);
		
		String myBirthdayText = "";
		
		// The partner's birthday is shown only when it is exactly eight digits, and only when a
		// partner exists.
		if (myBirthday.length() == 8) {
			myBirthdayText = myBirthday.substring(0, 4) + "." + myBirthday.substring(4, 6) + "." + myBirthday.substring(6,8);
		}
		
		TextView myBirthdayView = (TextView)findViewById(R.id.textView6);
		
		if (this.hasPartner) {
			myBirthdayView.setText(myBirthdayText);
		} else {
			myBirthdayView.setText("");
		}
		
		TextView yourBloodTypeView = (TextView)findViewById(R.id.textView7);
		yourBloodTypeView.setText(bloodTypeLabel(yourBloodtype));
		yourBloodTypeView.setOnClickListener(bloodTypeClickListener);
		
		TextView myBloodTypeView = (TextView)findViewById(R.id.textView8);
		
		if (this.hasPartner) {
			myBloodTypeView.setText(bloodTypeLabel(myBloodtype));
		} else {
			myBloodTypeView.setText("");
		}
		
		// The anniversary table is filled asynchronously through onItems or onAnniversariesError.
		profileLoader.loadAnniversaries(this);
		
		((Button)findViewById(R.id.profile_PrivacyPolicyText_Button)).setOnClickListener(new AboutTelNumClickListener(this));

		((Button)findViewById(R.id.profile_RulesText_Button)).setOnClickListener(new TermsClickListener(this));
		((Button)findViewById(R.id.profile_CompanyText_Button)).setOnClickListener(new CompanyLinkClickListener(this));
		
		
		//Contact us Button
		((ImageButton)findViewById(R.id.btn_coutactus)).setOnClickListener(new ContactUsClickListener(this));
		
		//socials
		fortuneButton  = (Button)findViewById(R.id.btn_setting_fortune);
		furupataButton =(Button)findViewById(R.id.btn_setting_furupata);
		
		huggUserPrefs = getSharedPreferences("HuggUser", Context.MODE_PRIVATE);

		
		// The background is cleared before the on or off drawable is set. The fortune button below
		// does the same.
		boolean furupata_enable = Preferences.getBooleanOrFalse(this, "furupata_enable");
		
		if(furupata_enable == false)
		{
			furupataButton.setBackgroundResource(0);
			furupataButton.setBackgroundResource(R.drawable.common_bt_off);
			
		}
		else
		{
			furupataButton.setBackgroundResource(0);
			furupataButton.setBackgroundResource(R.drawable.common_bt_on);
					
		}
		
		
		furupataButton.setOnClickListener(new FurupataToggleListener(this));
		
		//****通知****
		LinearLayout notificationLayout =(LinearLayout)findViewById(R.id.go_to_notification_screen);
		
		TextView notificationText=(TextView)findViewById(R.id.notificationText);
		// Push notifications count as on when no value is stored.
		boolean pushEnabled = Preferences.getBooleanOrDefault(this, "push_enable", true);
			if (pushEnabled){
				notificationText.setText("ON");
			}else {
				notificationText.setText("OFF");
			}
		
		notificationLayout.setOnClickListener(new NotificationSettingsClickListener (this));
		//****パスワードオプション******
		LinearLayout passwordOptionsLayout = (LinearLayout)findViewById(R.id.go_to_password_options);
		// The pass-code flag is stored as a string, defaulting to "false", and is turned into a
		// boolean by EmojiHelper.parseBoolean. onResume repeats this.
		String passwordActiveStatus = Preferences.getStringOrDefault(this, "pass_code_activated", "false");
		boolean passcodeEnabled = EmojiHelper.parseBoolean(passwordActiveStatus);
		
		TextView passwordOptionText = (TextView)findViewById(R.id.passwordStatusText);
		if (passcodeEnabled){
			passwordOptionText.setText("ON");
		} else {
			passwordOptionText.setText("OFF");
		}
		passwordOptionsLayout.setOnClickListener(new PasswordOptionsClickListener(this));
		
		//****FORTUNE ****
		
		if(yourFortuneFlag == true)
		  {
			  this.fortuneEnabled = true;
		 	  fortuneButton.setBackgroundResource(0);
		 	  fortuneButton.setBackgroundResource(R.drawable.common_bt_on);
	  			
		   }
		  else
		  {
			  this.fortuneEnabled = false;
		 	  fortuneButton.setBackgroundResource(0);
		 	  fortuneButton.setBackgroundResource(R.drawable.common_bt_off);
		  }
		 fortuneButton.setOnClickListener(new FortuneToggleListener(this));
		
		ImageButton facebookButton  = (ImageButton)findViewById(R.id.btn_setting_facebook);
		 facebookButton.setOnClickListener(new FacebookShareToggleListener(this));
		 ImageButton twitterButton  = (ImageButton)findViewById(R.id.btn_setting_twitter);
		 twitterButton.setOnClickListener(new TwitterShareToggleListener(this));
		 ImageButton mixiButton  = (ImageButton)findViewById(R.id.btn_setting_mixi);
		 mixiButton.setOnClickListener(new MixiToggleListener(this));
		// Cleared last, once every initial setText has run.
		this.initialLoad = false;
	}
	
	/**
	 * Each call starts a new WaitForSaveTask with the shared loading dialog. Calls from onLoaded
	 * and onFailed can therefore start another save after one is already running.
	 */
	public void syncProfile() {
		WaitForSaveTask task = new WaitForSaveTask(this, this.loadingDialog);
		task.execute();
	}

	/**
	 * Save finished: dismisses the dialog, clears syncPending, and makes the close and home
	 * buttons clickable again after onClick disabled them. A new local Handler schedules the
	 * finish.
	 */
	@Override
	public void onDone() {
		
		
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
		this.syncPending = false;
		View closeButton = findViewById(R.id.btn_bottom_close);
		closeButton.setClickable(true);
		View homeButton = findViewById(R.id.btn_header_bt_home);
		homeButton.setClickable(true);
		
		//profile save動作完了・1秒後クラス遷移
		Handler handler = new Handler();
		handler.postDelayed(new FinishActivityRunnable(this), 1000);
	
		
	}



	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		// Only RESULT_OK results are handled here. Cancelled or failed results go only to super.
		if (resultCode == RESULT_OK) {

			Intent intent ;

			switch (requestCode) {
			
			// Crop screen result. The cropped file is loaded twice, once for the preview and once
			// for saveAvatar, before the photo save dialog is shown.
			case 100:
				//  This the the avatar crop screen after the picture has been taken
				
				photoPath = data.getStringExtra("path");
				//  Show a preview of the cropped image on the profile screen
				femaleAvatarView.avatarView.setImageBitmap(ImageLoader.getInstance().fetchBitmap(photoPath, 64, null, false, null));
				//  Upload the cropped image
				((ProfileActivity)this.activityRef.get()).saveAvatar(ImageLoader.getInstance().fetchBitmap(photoPath, 64, null, false, null));
				
				// The earlier dialog reference is dropped, and getPhotoSaveDialog then returns
				// this new one.
				photoSaveDialog = null;
				photoSaveDialog = new ProgressDialog((Context)this.activityRef.get());
				photoSaveDialog.setIndeterminate(true);
				photoSaveDialog.setMessage("写真の保存中です。");
				photoSaveDialog.setProgress(0);
				photoSaveDialog.setCanceledOnTouchOutside(true);
				photoSaveDialog.setCancelable(false);
				photoSaveDialog.show();
				
			break;

			// Camera result. cameraUri is resolved to a file path and sent to the crop screen. Any
			// exception, such as an empty cursor, closes the activity.
			case cameraMenuId:
			
			try {
				//  Once the photo is taken, open the avatar crop screen
				intent = new Intent(getApplicationContext(), ProfileAvatarCropPhotoActivity.class);
				intent.putExtra("path", getRealPathFromUri(this.cameraUri));
				intent.putExtra("type", "camera");
				this.startActivityForResult(intent, 100);
			} catch (Exception e) {
				// 例外処理
				e.printStackTrace();
				finish();
			}

			break;
			// Gallery result. The file path is read from the DATA column of the returned URI, and
			// the cursor is closed in finally even when reading fails.
			case galleryMenuId:
			try {
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					
					ContentResolver contentResolver = getContentResolver();
				
					String[] columns = { MediaStore.Images.Media.DATA };
				           
					Cursor cursor = contentResolver.query(uri, columns, null, null, null);
					String fileName;
					try {
						cursor.moveToFirst();
					           
						int column_index = cursor.getColumnIndex(columns[0]);
	    	           
						fileName = cursor.getString(column_index);
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
    	           
					intent = new Intent(getApplicationContext(),  ProfileAvatarCropPhotoActivity.class);
					intent.putExtra("path", fileName);
					intent.putExtra("type", "gallery");
					this.startActivityForResult(intent, 100);
				} else {
					Toast.makeText(this, getResources().getString(R.string.noDataFromGallery), Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Logger.logDebug("cs", "cs: error : " + e.getLocalizedMessage());
				finish();
			}
			break;

			// Anniversary registration returns here. Only an "editdata" result reloads the table.
			case 999:
			//After registration, back to this screen
			if (data != null) {
				boolean isEdit = data.getBooleanExtra("editdata", false);
				//「編集」で返る/「新規登録」で返るの違い
				if (isEdit) {
					profileLoader.loadAnniversaries(this);
				}
			}
			break;
			// This case has no break and falls into default, which does nothing more.
			case contactUsRequest:
				this.contactUsDialog = new Dialog(this, R.style.ContactusDialog);
				this.contactUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.contactUsDialog.setContentView(R.layout.contactus_alert);
				this.contactUsDialog.setCancelable(true);
				Button closeAlertBtn = (Button)this.contactUsDialog.findViewById(R.id.btn_ok);
				closeAlertBtn.setOnClickListener(new ContactUsDialogDismissListener(this));
				contactUsDialog.show();
			default:
			break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}
	
	/**
	 * The close and home buttons are disabled at once so that repeated taps cannot start a second
	 * save. onDone enables them again. The furupata fields open the text input dialog with option
	 * 0, 1 or 2.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_bottom_close :
			//サーバに送信
			View closeButton = findViewById(R.id.btn_bottom_close);
			closeButton.setClickable(false);
			
			focusTarget.requestFocus();
			focusTarget.requestFocusFromTouch();
			if (this.edited) {
				syncProfile();
			} else {
				finish();
			}
			break;
		case R.id.btn_header_bt_home:
			//サーバに送信
			View homeButton = findViewById(R.id.btn_header_bt_home);
			homeButton.setClickable(false);
			
			focusTarget.requestFocus();
			focusTarget.requestFocusFromTouch();
			if (this.edited) {	
				syncProfile();
			} else {
				finish();
			}
			break;
		// The header name field becomes focusable only now, and the keyboard is shown for it
		// explicitly.
		case R.id.edtView_Header2:

			EditText nameEditView = (EditText)findViewById(R.id.edtView_Header2);
			nameEditView.setFocusableInTouchMode(true);
			nameEditView.setFocusable(true);
			nameEditView.requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(nameEditView, 0);
			break;
		case R.id.btn_anniversary_regist:
			analytics.logAction("赤い糸TOP", "クリック", "ふたりの記念日新規登録", null);
			Intent intent = new Intent(getApplicationContext(), AnniversaryActivity.class);
			// Opened with request 999, so that onActivityResult can reload the table after an
			// edit.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 999);
			break;
			
		case R.id.profile_Settings_FurupataYokoText:
			 
			  analytics.logAction("赤い糸TOP", "クリック", "ヨコに振る", null);
			  showTextInputDialog(view, 0);
			  break;
			  
		case R.id.profile_Settings_FurupataTateText: 
			  analytics.logAction("赤い糸TOP", "クリック", "タテに振る", null);
			  showTextInputDialog(view, 1);
			  break;
			  
		case R.id.profile_Settings_FurupataHikkuriText:
			  analytics.logAction("赤い糸TOP", "クリック", "ひっくり返す", null);
			  showTextInputDialog(view, 2);
			  break;
			  
			default : 
			    break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Both photo items go straight to the crop screen under request 100, differing only in the
	 * "type" extra. The cancel item is passed to super.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean isSelected = true;
		Intent intent;
		
		switch (item.getItemId()) {
		
		case galleryMenuId:
		//Photo Crop Screen
			intent = new Intent(getApplicationContext(), ProfileAvatarCropPhotoActivity.class);
			intent.putExtra("type", "gallery");
			this.startActivityForResult(intent, 100);
		break;
			
		case cameraMenuId:
		//Photo Crop Screen

			intent = new Intent(getApplicationContext(), ProfileAvatarCropPhotoActivity.class);  
			intent.putExtra("type", "camera");
            this.startActivityForResult(intent, 100);
            break;
            
		default :
			isSelected = super.onContextItemSelected(item);
		}
		
		return isSelected;
	}

	/**
	 * Sets up shared state before setupViews needs it: analytics, the ids, the no-partner texts,
	 * loadingDialog, focusTarget and the socials preferences. Without a partner it also loads the
	 * invite info and starts PartnerSyncTask; with a partner it hides the no-partner layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before loadingDialog, because the dialog uses this reference as its Context.
		this.activityRef = new WeakReference(this);
		analytics = UserActionLogger.getInstance(this);
		analytics.logAction("赤い糸TOP", "表示", null, null);
		
		coupleId = Preferences.getStringOrEmpty(getApplicationContext(), "couple_id");
		userId = Preferences.getStringOrEmpty(getApplicationContext(), "user_id");
			
		noPartnerLine1 = getResources().getString(R.string.noPartnerText1);
		noPartnerLine2 = getResources().getString(R.string.noPartnerText2);
		noPartnerLine3 = getResources().getString(R.string.noPartnerText3);
		
		loadingDialog = new ProgressDialog((Context)this.activityRef.get());
		loadingDialog.setIndeterminate(true);
		loadingDialog.setMessage("登録中...");
		loadingDialog.setProgress(0);
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setCancelable(false);
		
		focusTarget = new TextView(getApplicationContext());
		
		socialPrefs = getSharedPreferences("socials", Context.MODE_PRIVATE);
		socialEditor = socialPrefs.edit(); 
		
		setupViews();
		
		// set CouplePartner
		if (! hasPartner) {
			loadPartnerInfo();
			PartnerSyncTask task = new PartnerSyncTask(this, this);
			task.execute();
		} else {
			LinearLayout noPartnerLayout = (LinearLayout)findViewById(R.id.no_partnet_layout);
			noPartnerLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adds camera (id 2), gallery (id 1) and cancel. Menu.FIRST is 1, so cancel gets id 4, which
	 * onContextItemSelected passes to super.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View view,
			ContextMenu.ContextMenuInfo contextMenuInfo) {
		super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
		contextMenu.setHeaderTitle("");
		contextMenu.add(Menu.NONE, this.cameraMenuId, Menu.NONE,
				getResources().getString(R.string.cameraProfile));
		contextMenu.add(Menu.NONE, this.galleryMenuId, Menu.NONE,
				getResources().getString(R.string.galleryProfile));
		contextMenu.add(Menu.NONE, Menu.FIRST + 3, Menu.NONE,
				getResources().getString(R.string.cancelProfile));
	}

	/**
	 * monthOfYear starts at zero, hence the +1. For example, 1990, 0, 15 gives "19900115". That
	 * raw string is shown and sent by BirthdayUpdateTask, and setupViews turns it into dotted form
	 * on the next load.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		String yyyymmdd = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
		((TextView)findViewById(R.id.textView5)).setText(yyyymmdd);
		
		BirthdayUpdateTask task = new BirthdayUpdateTask(this, coupleId, userId);
		task.setBirthday(yyyymmdd);
		task.execute();
		
		analytics.logAction("赤い糸誕生日編集", "クリック", "完了", null);
		this.edited = true;
	}

	/**
	 * Drops listener references, cancels any running timers and unbinds the views. This requires
	 * setupViews to have run, because the avatar views and buttons are dereferenced without null
	 * checks.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		itemSelectedListener = null;
		sexClickListener = null;
		callback = null;
		birthdayClickListener = null;
		confirmListener = null;
		nameWatcher = null;
		femaleAvatarView.setAvatarClickListener(null);
		
		if (this.countdownView != null) {
			this.countdownView.setOnTouchListener(null);
		}
		
		if (this.restartingTimer != null) {
			this.restartingTimer.cancel();
		}
		if (this.inviteTimer != null) {
			this.inviteTimer.cancel();
		}
		
		furupataButton.setOnClickListener(null);
		fortuneButton.setOnClickListener(null);
		
		unbindView(animImageView);
		unbindView(rootView);
		unbindView(focusTarget);
		unbindView(femaleAvatarView.avatarView);
		unbindView(femaleAvatarView);
		unbindView(noPartnerTextView);
		unbindView(countdownView);
		unbindView(furupataButton);
		unbindView(fortuneButton);
		unbindView(maleAvatarView.avatarView);
		unbindView(maleAvatarView);
		unbindView(spacerLayout);
		unbindView(partnerNumberView);
				
		loadingDialog = null;
	}

	/**
	 * Always marks the profile as edited and returns false, so the default editor handling still
	 * runs.
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		this.edited = true;
		// IME_ACTION_DONE is sent without a KeyEvent. A hardware
		// Enter arrives with an event instead.
		if ((event == null && actionId == EditorInfo.IME_ACTION_DONE)
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// A non-empty hikkuri field ends here without any commit. Every other case, whichever
			// view fired, hides the keyboard, shows the header TextView and saves the header name
			// through NameUpdateTask.
			if (! TextUtils.isEmpty(view.getText().toString())
					 && view.getId() == R.id.profile_Settings_FurupataHikkuriText) {
					Logger.logDebug("Normal", "FurupataNO");
			} else {
			view.setFocusableInTouchMode(false);
			view.setFocusable(false);
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			
			((TextView)findViewById(R.id.textView_Header2)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.textView_Header2)).setText(((EditText)findViewById(R.id.edtView_Header2)).getText());
			((EditText)findViewById(R.id.edtView_Header2)).setVisibility(View.GONE);
			EditText nameText = (EditText)findViewById(R.id.edtView_Header2);
			
			NameUpdateTask task = new NameUpdateTask(this, coupleId, userId);
			task.setName(nameText.getText().toString());
			task.execute();
			}
		}
		
		return false;
	}

	/**
	 * Clears only the foreground drawable. The animation from startAnimation is set as the
	 * background and is restarted on the next focus gain.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ImageView animView = this.animImageView;
		animView.setImageDrawable(null);
	}

	/**
	 * Refreshes the pass-code, push and social ON/OFF indicators from preferences each time the
	 * screen returns, since screens opened from here can change those values. Social flags default
	 * to off.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TextView notificationText = (TextView)findViewById(R.id.notificationText);
		boolean pushEnabled = Preferences.getBooleanOrDefault(this, "push_enable", true);
		
		//パスワードオプションオンオフ設定
		String passCodeActiveSetting = Preferences.getStringOrDefault(this, "pass_code_activated", "false");
		TextView passwordOptionText = (TextView)findViewById(R.id.passwordStatusText);
		boolean passCodeActive = EmojiHelper.parseBoolean(passCodeActiveSetting);
		if (passCodeActive){
			passwordOptionText.setText("ON");
		} else {
			passwordOptionText.setText("OFF");
		}
		
		
		if (pushEnabled){
			notificationText.setText("ON");
		}else {
			notificationText.setText("OFF");
		}
		if (socialPrefs.getBoolean("facebook", false)==true)
		{
			((ImageButton)findViewById(R.id.btn_setting_facebook)).setImageResource((R.drawable.common_bt_on));
		}
		else
		{
			((ImageButton)findViewById(R.id.btn_setting_facebook)).setImageResource((R.drawable.common_bt_off));
		}
		if (socialPrefs.getBoolean("twitter", false)==true)
		{
			((ImageButton)findViewById(R.id.btn_setting_twitter)).setImageResource((R.drawable.common_bt_on));
		}
		else
		{
			((ImageButton)findViewById(R.id.btn_setting_twitter)).setImageResource((R.drawable.common_bt_off));
		}
		if (socialPrefs.getBoolean("mixi", false)==true)
		{
			((ImageButton)findViewById(R.id.btn_setting_mixi)).setImageResource((R.drawable.common_bt_on));
		}
		else
		{
			((ImageButton)findViewById(R.id.btn_setting_mixi)).setImageResource((R.drawable.common_bt_off));
		}
		
	}

	/**
	 * Sets the analytics dispatch period to 120 seconds. activityStart here is paired with
	 * activityStop in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.v("GoogleAnalytics", "ProfileActivity: onStart()");
		GAServiceManager.getInstance().setDispatchPeriod(2 * 60);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("GoogleAnalytics", "ProfileActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}
	
	/**
	 * Each time focus is gained, the animation is chosen again from "red_string_value". A missing
	 * value gives 0, which selects anim4.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus == true) {
			int value = Preferences.getIntOrDefault(this, "red_string_value", 0);
			startAnimation(value);
		}
	}
}
