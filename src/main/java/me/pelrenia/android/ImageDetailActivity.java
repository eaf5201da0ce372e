/*
 * Shows one posted picture with its text, author and time as the header row of a comment list, and
 * lets the user post comments and save or open the picture. onCreate reads the intent extras and
 * loads the cached image at a 200-pixel preview width. When a real message id is present, it
 * builds a KiiObject from that id as a URI and refreshes it with CommentLoadCallback. Posting a
 * comment refreshes the same object again, this time with CommentSaveCallback carrying the text,
 * time and user id. The static instance field and the isResumed flag let other code reach this
 * screen; onDestroy clears instance.
 */
package me.pelrenia.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.util.ImageSaver;
import me.pelrenia.android.util.NetworkUtil;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.TimeUtils;
import me.pelrenia.android.view.ProgressImageView;

public class ImageDetailActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Keys for the intent extras; callers must put their values under these keys for onCreate to
	 * find them.
	 */
	public final static String EXTRA_IS_LOCAL = "isLocal";
	public final static String EXTRA_IMAGE_URL = "ImageDetail";
	public final static String EXTRA_MESSAGE_TEXT = "Message";
	public final static String EXTRA_TIME = "time";
	public final static String EXTRA_USER = "user";
	public final static String EXTRA_MESSAGE_ID = "message_id";

	/**
	 * Weak reference to this activity, used as the Context for the logger, the adapter and the
	 * image saver.
	 */
	public WeakReference contextRef;
	private String message;
	public ProgressImageView progressImage;
	private EditText commentEditText;
	private KiiObject kiiObject;
	public ProgressDialog progressDialog;
	ListView commentsListView;
	CommentAdapter commentAdapter;
	private ImageView saveImageButton;
	private AlertDialog alertDialog;
	/**
	 * Points at the most recently created screen; onDestroy sets it back to null.
	 */
	public static ImageDetailActivity instance = null;
	private String imageUrl;
	public String messageId;
	public static boolean isVisible = false;
	/**
	 * Set true in onResume and false in onPause, so it is true only between those two calls.
	 */
	public  static boolean isResumed = false ;

	private UserActionLogger tracker;
	
     private Uri messageUri;

	/**
	 * Intent extras, kept so that onClick can check the fromBoard flag again when it logs a sent
	 * comment.
	 */
	Bundle bundle;

	/**
	 * Posting happens inside the refresh callback: the comment text, timestamp and user id travel
	 * in CommentSaveCallback, which handles the result of refreshing the object.
	 */
	private void postComment(String commentText, long timestamp,
			String userId, KiiObject object) {
		object.refresh(new CommentSaveCallback(this, commentText, timestamp,
				userId));
	}

	/**
	 * Hides the keyboard for the field's window, then empties the field and drops its focus.
	 */
	private void clearCommentField() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		commentEditText.setText("");
		commentEditText.clearFocus();
	}

	private void showOfflineDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getString(R.string.offline_dialog_message));
		builder.setPositiveButton("OK", new ImageOfflineDismissListener(this));
		// Dismisses a dialog that is still showing before the reference is replaced, so repeated
		// offline taps do not leave an earlier dialog on screen.
		if ((alertDialog != null) && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Refreshes the same KiiObject with CommentListRefreshCallback. It needs kiiObject, which
	 * onCreate creates only when it had a real message id.
	 */
	public void reloadKiiObject() {
		kiiObject.refresh(new CommentListRefreshCallback(this));
	}

	
	@Override
	public void onClick(View currentView) {
		switch (currentView.getId()) {
		case R.id.btn_footer_bt_submit:
			// 現在、オフラインだったら投稿できないようにする
			if (!NetworkUtil.isOnline(this)) {
				showOfflineDialog();
			} else {
				// Nothing is logged or posted when the text returned by getTrimmedText is empty.
				String commentText = TimeUtils
						.getTrimmedText(commentEditText);
				if (commentText.length() > 0) {
					long timestamp = System.currentTimeMillis();
					String userId = Preferences
							.getStringOrEmpty(this, "user_id");
					
					
                     //commentの送信ログ
                   if(bundle.getBoolean("fromBoard", false)){
						// The same event is logged under one of two screen labels, chosen by the
						// fromBoard extra; the comment text goes along as the last argument.
						tracker.logAction("\u30dc\u30fc\u30c9\u8868\u793a\u5199\u771f\u8a73\u7d30","\u30af\u30ea\u30c3\u30af",
								"\u30b3\u30e1\u30f3\u30c8\u9001\u4fe1", commentText);  
					}else{
		                 tracker.logAction("\u30b0\u30eb\u30fc\u30d7\u8868\u793a\u5199\u771f\u8a73\u7d30","\u30af\u30ea\u30c3\u30af",
								"\u30b3\u30e1\u30f3\u30c8\u9001\u4fe1", commentText); 
					}
                   
					// The field is cleared right after the request starts, without waiting for the
					// callback.
					postComment(commentText, timestamp, userId, kiiObject);
					clearCommentField();
				}
			}
			break;

		case R.id.btn_header_image_detail_back:
			finish();
			break;

		// Opens SavePhotoActivity with the image URL; this click listener is attached to the
		// picture only when a real message id exists.
		case R.id.detail_progress_imageview:
			Intent intent = new Intent(this, SavePhotoActivity.class);
			intent.putExtra("imgUrl", imageUrl);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail);
		
		instance = this;
		contextRef = new WeakReference(this);
		

		// getExtras returns null when the intent has no extras, and the calls on bundle below
		// assume the bundle is present.
		bundle = getIntent().getExtras();
		tracker = UserActionLogger.getInstance((Context) contextRef.get());
		
		if(bundle.getBoolean("fromBoard", false)){
		  tracker.logAction("\u30dc\u30fc\u30c9\u8868\u793a\u5199\u771f\u8a73\u7d30","\u8868\u793a",
				  null, null);  
		}else{
          tracker.logAction("\u30b0\u30eb\u30fc\u30d7\u8868\u793a\u5199\u771f\u8a73\u7d30" ,"\u8868\u793a",
				  null, null);	
		}

		// -- set the header button
		Button headerBackButton = (Button) findViewById(R.id.btn_header_image_detail_back);
		if (headerBackButton != null)
			headerBackButton.setOnClickListener(this);

		imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
		message = getIntent().getStringExtra(EXTRA_MESSAGE_TEXT);

		View infoLayout = getLayoutInflater().inflate(
				R.layout.image_detail_picture_part, null);

		// Preview width in pixels for the cached image; onTouch later fetches the bitmap at the
		// same width of 200.
		int previewWidth = 200;
		{
			progressImage = (ProgressImageView) infoLayout
					.findViewById(R.id.detail_progress_imageview);
			progressImage.loadCachedImage(imageUrl, previewWidth);
		}

		if (message != null) {
			((TextView) infoLayout.findViewById(R.id.messageTextview))
					.setText(message);
		}
		// The user name and a suffix from resources are joined; a missing user extra shows as the
		// text null followed by the suffix.
		String userName = bundle.getString(EXTRA_USER);
		String str = this.getResources().getString(R.string.ImageUserName);
		((TextView) infoLayout.findViewById(R.id.txtVw_User))
				.setText(userName + str);

		String msgTime = getIntent().getStringExtra(EXTRA_TIME);
		((TextView) infoLayout.findViewById(R.id.txtVw_Time)).setText(msgTime);

		messageId = bundle.getString(EXTRA_MESSAGE_ID);
		commentsListView = (ListView) findViewById(R.id.comments_listView);
		// The picture and info part becomes the list's header row, so it scrolls together with the
		// comments.
		commentsListView.addHeaderView(infoLayout);

		// With no id, or the literal id TestId, the screen is display only. An empty adapter is
		// set and the comment footer is hidden, and no submit, save or picture listeners are
		// attached.
		if ((messageId == null) || "TestId".equals(messageId)) {
			commentAdapter = new CommentAdapter((Context) contextRef.get(),
					new ArrayList<>());
			commentsListView.setAdapter(commentAdapter);

			((LinearLayout) findViewById(R.id.messagePart))
					.setVisibility(View.GONE);
		} else {
			Button submitCommentButton = (Button) findViewById(R.id.btn_footer_bt_submit);
			submitCommentButton.setOnClickListener(this);

			{
				saveImageButton = (ImageView) infoLayout
						.findViewById(R.id.saveimagetoSD);
				saveImageButton.setOnTouchListener(this);
				saveImageButton.setVisibility(View.VISIBLE);
				progressImage.setOnClickListener(this);
			}
			progressDialog = new ProgressDialog(this);

			commentEditText = (EditText) findViewById(R.id.editText_hugg_board);

			// オフラインだったら、コメント入力できないようにする
			if (!NetworkUtil.isOnline(this)) {
				showOfflineDialog();
				commentEditText.setFocusable(false);
				Preferences.commitBoolean(this, "offline",
						true);

			} else {
				commentEditText.setEnabled(true);
				commentEditText.setFocusable(true);
				commentEditText.setFocusableInTouchMode(true);
				Preferences.commitBoolean(this, "offline",
						false);

			}
			
			   // The message id is itself a Kii object URI. The object is created from it and
			   // refreshed, and CommentLoadCallback handles the refresh result.
			   messageUri=Uri.parse(messageId);
			   kiiObject = KiiObject.createByUri(messageUri);
			   kiiObject.refresh(new CommentLoadCallback(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// saveImageButton and commentEditText are only set when a message id is given
		if (saveImageButton != null) {
			saveImageButton.setOnClickListener(null);
			saveImageButton.setOnTouchListener(null);
		}
		// progressImage is assigned on every onCreate path, so it is released here without a null
		// check.
		progressImage.setOnClickListener(null);
		if (commentEditText != null) {
			commentEditText.setOnClickListener(null);
		}

		if (saveImageButton != null) {
			unbindView(saveImageButton);
		}
		unbindView(progressImage);

		commentEditText = null;
		// Clearing the static field stops the destroyed activity from being reached through
		// instance.
		instance = null;
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v("GoogleAnalytics", "ImageDetailActivity: onStart()");
		// Sets the analytics dispatch period to 120 before tracking starts for this activity;
		// onStop ends the tracking.
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("GoogleAnalytics", "ImageDetailActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public boolean onTouch(View touchedView, MotionEvent event) {
		// Returns true for the save button so the touch is consumed; any other view returns false.
		boolean retValue = false;
		switch (touchedView.getId()) {
		case R.id.saveimagetoSD:
			// Down and up swap the button image to show it being pressed; the save itself runs
			// only on up.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				saveImageButton.setImageResource(R.drawable.bt_gsave_out);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				saveImageButton.setImageResource(R.drawable.bt_gsave_press);
				
				tracker.logAction("\u30dc\u30fc\u30c9\u8868\u793a\u5199\u771f\u8a73\u7d30","\u30af\u30ea\u30c3\u30af",
						  "\u5199\u771f\u3092\u4fdd\u5b58", message != null ? message : "");
				
				// Fetches the bitmap for the URL at width 200 through the shared loader. If the
				// loader returns null, nothing is saved and no progress is shown.
				Bitmap downloadedImage = ImageLoader.getInstance().fetchBitmap(imageUrl, 200, null, false, null);
				ImageSaver imageSaver = new ImageSaver((Context) contextRef.get());
				if (downloadedImage != null) {
					imageSaver.toggleProgress();
					imageSaver.saveImage(downloadedImage);
				}
			}

			retValue = true;
			break;

		default:
			break;
		}
		return retValue;
	}

}
