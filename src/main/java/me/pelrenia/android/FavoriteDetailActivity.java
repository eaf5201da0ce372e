/*
 * Shows one favorite entry in detail: its photo, a yes/no label, its hint text and a comment
 * thread that is stored as a JSON array in the entry's default value, plus a box for posting new
 * comments. onCreate reads the FormField from the Intent and puts a picture header above the
 * comment ListView. It then starts an item sync and, depending on per-pattern counters kept in
 * preferences, a category update. Posting a comment rebuilds the JSON array into commentJson and
 * calls sendFavoriteUpdate, which refreshes the item and then updates or joins the category.
 * onItemRefreshed and onItemSaved redraw the list from the new data. The progress dialog is shown
 * and hidden by toggling, so each show must be matched by exactly one toggling callback.
 */
package me.pelrenia.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.CategoryJoinListener;
import me.pelrenia.android.api.CategoryService;
import me.pelrenia.android.api.CategoryUpdateListener;
import me.pelrenia.android.api.CoupleLoadListener;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.ItemOperations;
import me.pelrenia.android.api.ItemRefreshListener;
import me.pelrenia.android.api.ItemSaveListener;
import me.pelrenia.android.api.ItemSyncListener;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model2.Article;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.model2.Trigger;
import me.pelrenia.android.util.ImageSaver;
import me.pelrenia.android.util.NetworkUtil;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.TimeUtils;
import me.pelrenia.android.view.ProgressImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for couple loading, category update and join, and item save,
 * refresh and sync; several of these callbacks have empty bodies, so those results are dropped.
 */
public class FavoriteDetailActivity extends BaseActivity implements  View.OnClickListener ,View.OnTouchListener,CoupleLoadListener, CategoryUpdateListener,CategoryJoinListener, ItemSaveListener, ItemRefreshListener, ItemSyncListener {
	
	private static final int YES_LABEL_COLOR = 0x90ff4e00;
	private static final int NO_LABEL_COLOR = 0xa0606060;

	/**
	 * Set in onCreate to the second '/'-separated segment of the entry's unit, and only when the
	 * unit is non-empty.
	 */
	String linkId;
	Dialog dialog;
	private boolean isUserFavorite;
	/**
	 * Creation time of the entry, shown in the footer once onLoaded runs.
	 */
	private long dateMillis;
	public ProgressImageView photoView;
	View pictureHeader;
	private ListView commentList;
	private CommentAdapter commentAdapter;
	private ProgressDialog sendingDialog;
	/**
	 * The entry being shown; sendFavoriteUpdate writes the new comment JSON into this same object.
	 */
	FormField favorite;
	private String categoryId;
	private String coupleGroupId;
	private AlertDialog offlineDialog;
	private EditText commentInput;
	/**
	 * Serialized comment array built by onClick and written into the entry by sendFavoriteUpdate.
	 */
	private String commentJson;
	/**
	 * Raw list of JSONObject comments from the last send; onItemRefreshed rebuilds both
	 * commentsArray and the adapter from it.
	 */
	private List comments;
	private UserActionLogger tracker;
	WeakReference<FavoriteDetailActivity> contextRef;
	JSONObject favoriteJson;
	private ImageView saveButton;
	private String imageUrl;
	
	String apiUrl="http://gws.gnavi.co.jp/gws/RestSearchAPI/ver2.0/?keyid=YOUR_API_KEY&format=json&id=";
	
	/**
	 * Last known comment thread; it stays null when the entry's default value could not be parsed,
	 * and onClick then starts a new thread at message1.
	 */
	private JSONArray commentsArray = null;
	/**
	 * Comes from the "dataNumber" extra, which is -1 when absent; onCreate then forces it to 1.
	 */
	private int dataNumber=0;
	/**
	 * Set to false by onCreate only when it decrements the matching counter; sendFavoriteUpdate
	 * skips its available-update branch while it is false.
	 */
	private boolean isPartnerFlagPending=true;
	private boolean isUserFlagPending=true;

	/**
	 * Flips visibility instead of setting it. sendFavoriteUpdate shows the dialog, and
	 * onItemRefreshed or onRefreshFailed hides it again, so an extra call anywhere would leave it
	 * in the wrong state.
	 */
	private void toggleSendingDialog() {
		if (sendingDialog.isShowing()) {
			sendingDialog.dismiss();
		} else {
			sendingDialog.show();
		}
	}

	private void clearCommentInput() {
		
		 // Hides the soft keyboard before clearing the field, so the keyboard does not stay open
		 // after a send.
		 final InputMethodManager imm  = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(commentInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

		commentInput.setText("");
		commentInput.clearFocus();
	}

	private void showOfflineDialog() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(FavoriteDetailActivity.this);
        builder2.setMessage(getString(R.string.offline_dialog_message));
        
        DialogDismissListener listener = new DialogDismissListener(this);
        builder2.setPositiveButton("OK", listener);
       
        // Dismisses a dialog that is still showing before the field is replaced, so only one
        // offline dialog is ever visible.
        if (offlineDialog != null && offlineDialog.isShowing()) {
        	offlineDialog.dismiss();
        }
        
        offlineDialog = builder2.create();
        offlineDialog.show();
	
	}

	@Override
	public void onLoaded(Report report) {
		Trigger startTrigger = report.getPrimary();
		Trigger endTrigger = report.getSecondary();

		// categoryId holds the caption of the entry, so the footer names whichever side of the
		// report matches it. If the primary trigger's userId equals it, the primary name is used;
		// otherwise the secondary name is used.
		String userNickname = this.categoryId.equals(startTrigger.userId) ? startTrigger.name : endTrigger.name;

		// The date is computed in the Tokyo time zone whatever the device's zone is.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
		c.setTimeInMillis(this.dateMillis);

		int year = c.get(Calendar.YEAR);
		// Calendar months are zero-based, so one is added; for example, MONTH 2 becomes 3, printed
		// as "03" below.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int dateOfTheWeek = c.get(Calendar.DAY_OF_WEEK);

		String dayLabel = "";

		switch (dateOfTheWeek) {
			case Calendar.SUNDAY:
				dayLabel = "SUN";
				break;
			case Calendar.MONDAY:
				dayLabel = "MON";
				break;
			case Calendar.TUESDAY:
				dayLabel = "TUE";
				break;
			case Calendar.WEDNESDAY:
				dayLabel = "WED";
				break;
			case Calendar.THURSDAY:
				dayLabel = "THU";
				break;
			case Calendar.FRIDAY:
				dayLabel = "FRI";
				break;
			case Calendar.SATURDAY:
				dayLabel = "SAT";
				break;
		}

		// Built as nickname, label, " | ", year, then two-digit month and day and the weekday
		// code, all joined with dots.
		String footerText = userNickname + "さんの写真" + " | " + String.valueOf(year) + "." + String.format("%02d", month) + "." + String.format("%02d", day) + "." + dayLabel;

		TextView footerTextView = (TextView)this.pictureHeader.findViewById(R.id.footer_text);

		footerTextView.setText(footerText);
	}

	@Override
	public void onItemRefreshed(FormField favorite) {
		// Hides the dialog that sendFavoriteUpdate showed.
		toggleSendingDialog();

		KiiApiClient apiClient = new KiiApiClient(FavoriteDetailActivity.this);
		String userName = Preferences.readString(FavoriteDetailActivity.this, "name");
		
		// Notifies the other side about the comment with zero coordinates and empty extra strings,
		// then marks the returned message as sent.
		apiClient.sendTypedMessage(userName + "さんが写真にコメントしました。", ServerMessageType.HUGGDataMessageTypeFavoriteImageComment, "", "", favorite, 0.0, 0.0).setSent(true);

		// Reloads the category list screen only when it is alive.
		if (FavoriteCategoryActivity.instance!=null ) {
			FavoriteCategoryActivity.instance.reloadItems();
		}

		clearCommentInput();
		
		// Rebuilds commentsArray from the list sent, new comment included, so the next send
		// appends to the full thread.
		JSONArray updatedMessages = new JSONArray();
		for (JSONObject comment : (List<JSONObject>) this.comments) {
			updatedMessages.put(comment);
		}
		
		this.commentsArray = updatedMessages;
		
		this.commentAdapter = new CommentAdapter(FavoriteDetailActivity.this, this.comments);
		this.commentList.setAdapter(this.commentAdapter);
		this.commentAdapter.notifyDataSetChanged();
		// Scrolls to the last row; the count includes the picture header row.
		this.commentList.setSelection(this.commentList.getCount() - 1);

	}
	
	@Override
	public void onUpdated(Article article) {

	}
	
	/**
	 * Expects onClick to have set commentJson first. Shows the progress dialog, which the refresh
	 * callbacks hide again.
	 */
	public void sendFavoriteUpdate() {
		toggleSendingDialog();

		// This is the same object as this.favorite, not a copy, so the field itself receives the
		// new comment JSON.
		FormField updatedFavorite = this.favorite;
		updatedFavorite.setDefaultValue(this.commentJson);
				
		ItemOperations.refreshItem(FavoriteDetailActivity.this, updatedFavorite, this.coupleGroupId, FavoriteDetailActivity.this);
		
		// if user profile - update
		if (Preferences.getIntOrMinusOne(FavoriteDetailActivity.this,
				"new_favorite_flag_user" + updatedFavorite.getPattern())==0
				&& isUserFavorite
				&& isUserFlagPending				) {

			// Reached only when this user's counter for the pattern reads 0, the entry is the
			// user's own, and onCreate did not decrement the counter. The counter is then
			// rewritten as 0 and the category is marked available.
			Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_user" + updatedFavorite.getPattern(), 0);

			
			// available
			CategoryService.updateCategory(FavoriteDetailActivity.this,
					this.coupleGroupId,
					Preferences.getStringOrEmpty(contextRef.get(), "couple_id"),	// Couple ID
					this.categoryId, // category uuid
					this.favorite.getPattern(),	// new pattern
					true,		// isAvailable
					this.contextRef.get());		// Context
		} else if(Preferences.getIntOrMinusOne(FavoriteDetailActivity.this,
				"new_favorite_flag_partner" + updatedFavorite.getPattern())==0
				&& !isUserFavorite
				&& isPartnerFlagPending				) {
			
			// The partner's mirror of the branch above, reached for entries that are not the
			// user's own.
			Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_partner" + updatedFavorite.getPattern(), 0);

			// available
			CategoryService.updateCategory(FavoriteDetailActivity.this,
					this.coupleGroupId,
					Preferences.getStringOrEmpty(contextRef.get(), "couple_id"),	// Couple ID
					this.categoryId, // category uuid
					this.favorite.getPattern(),	// new pattern
					true,		// isAvailable
					this.contextRef.get());		// Context
		} else {
			// Every other case, including a counter of -1 or one that onCreate decremented, joins
			// the category instead of updating it.
			CategoryService.joinCategory(FavoriteDetailActivity.this,
					this.coupleGroupId,
					Preferences.getStringOrEmpty(contextRef.get(), "couple_id"),
					this.categoryId,
					this.favorite.getPattern(),
					this.contextRef.get());
		}
		
	}

	@Override
	public void onItemSynced(FormField favorite) {

	}
	
	@Override
	public void onJoined(Article article) {

	}
	
	@Override
	public void onRefreshFailed() {
		// Shows a short failure message and hides the progress dialog that sendFavoriteUpdate
		// opened.
		Toast.makeText(FavoriteDetailActivity.this, "Favorite update failed", Toast.LENGTH_SHORT).show();

		toggleSendingDialog();

	}

	@Override
	public void onItemSaved(FormField favorite) {
			
		try {
			// If parsing fails, commentsArray keeps its previous value and the list is rebuilt
			// from that.
			this.commentsArray =  new JSONArray(favorite.getDefaultValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		List updatedMessages = new ArrayList();
		
		if (this.commentsArray != null) {
			for (int index=0; index<this.commentsArray.length(); index++) {
				try {
					// An element that is not an object is logged and skipped, so the list can be
					// shorter than the array.
					updatedMessages.add(this.commentsArray.getJSONObject(index));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		this.commentAdapter = new CommentAdapter(this.contextRef.get(), updatedMessages);
		this.commentList.setAdapter(this.commentAdapter);
		this.commentAdapter.notifyDataSetChanged();
		this.commentList.setSelection(this.commentList.getCount() - 1);
	}
	
	@Override
	public void onJoinFailed() {

	}

	public void refreshFavorite() {
		// Saves the entry; the result arrives in onItemSaved, which reloads the comment list.
		ItemOperations.saveItem(FavoriteDetailActivity.this, this.favorite, this.coupleGroupId,this.contextRef.get());
	}

	@Override
	public void onSyncFailed() {

	}

	@Override
	public void onError() {

	}

	@Override
	public void onSaveFailed() {

	}

	@Override
	public void onUpdateFailed() {

	}

	
	
	/**
	 * Request code for the edit screen; a RESULT_OK reply to it closes this screen.
	 */
	private int requestCode=1;
	
	@Override
	protected void onActivityResult(int aRequestCode, int resultCode, Intent data) {
		//結果を受け取る
		super.onActivityResult(aRequestCode, resultCode, data);

			if (aRequestCode == requestCode) {
		    	if (resultCode == RESULT_OK) {
      		finish();
		    	}
			}

	
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.btn_footer_bt_submit:
	    		// The trimmed text is logged before the connection and length checks, so empty or
	    		// offline attempts are tracked too.
	    		String comment = TimeUtils.getTrimmedText(this.commentInput);
	    		tracker.logAction("Favorite自分詳細", "クリック", "コメント送信", comment);

	    		// When offline, the dialog is shown and the typed comment stays in the field.
	    		if(!NetworkUtil.isConnected(this)) {
	    					showOfflineDialog();
	    					break;
	    		}

	    		// Empty or all-whitespace comments are ignored without any message.
	    		if (comment.length() > 0) {
	    			JSONArray updatedMessages = new JSONArray();
	    			long timestamp = System.currentTimeMillis();
	    			String userId = Preferences.getStringOrEmpty(this, "user_id");

	    			// The list is rebuilt from scratch on each send, from the existing thread plus
	    			// the new comment.
	    			this.comments = new ArrayList();
	    			
	    			if (commentsArray != null ) {
	    					if (commentsArray.length() != 0) {
	    							for (int index = 0; index<commentsArray.length(); index++) {
	    								try {
	    									JSONObject existingComment = this.commentsArray.getJSONObject(index);
	    									updatedMessages.put(existingComment);
	    									this.comments.add(existingComment);
	    								} catch (JSONException e) {
	    									e.printStackTrace();
	    								}

	    							}
	    							
	    							JSONObject newMessage = new JSONObject();

	    							try {
	    								// Each comment object carries its own numbered keys; with
	    								// 3 existing comments the new one uses "message4",
	    								// "message4_timestamp" and "message4_user_id".
	    								int messageIndex = commentsArray.length() + 1;
	    								
	    								newMessage.put("message" + messageIndex, comment);
	    								newMessage.put("message" + messageIndex + "_timestamp",timestamp);
	    								newMessage.put("message" + messageIndex + "_user_id", userId);

	    								updatedMessages.put(newMessage);
	    								this.comments.add(newMessage);
	    							} catch (JSONException e) {
	    								e.printStackTrace();
	    							}
	    						} else {
	    							// An empty thread starts the numbering at 1.
	    							JSONObject newMessage = new JSONObject();

	    							try {
	    								newMessage.put("message1", comment);
	    								newMessage.put("message1_timestamp", timestamp);
	    								newMessage.put("message1_user_id", userId);

	    								updatedMessages.put(newMessage);
	    								this.comments.add(newMessage);
	    							} catch (JSONException e) {
	    								e.printStackTrace();
	    							}
	    					}
	    			} else {
	    					// A thread that never parsed also starts at message1, so any
	    					// unparsable old value is replaced.
	    					JSONObject newMessage = new JSONObject();

	    					try {
	    						newMessage.put("message1", comment);
	    						newMessage.put("message1_timestamp", timestamp);
	    						newMessage.put("message1_user_id", userId);

	    						updatedMessages.put(newMessage);
	    						this.comments.add(newMessage);
	    					} catch (JSONException e) {
	    						e.printStackTrace();
	    					}
	    			}
	    			
	    			this.commentJson = updatedMessages.toString();

	    			this.sendFavoriteUpdate();
	    		}
	
			   break;

		case R.id.favorite_detail_imageview:
			// Opens the photo screen with the entry's image URL.
			Intent intnet=new Intent(getApplicationContext(), SavePhotoActivity.class);
			
			intnet.putExtra("imgUrl", imageUrl);

			startActivity(intnet);
			
			break;
		case R.id.favorite_detail_edit_button:
				Intent intent = new Intent();
				
				tracker.logAction("Favoriteカテゴリ登録", "クリック", "Edit", favorite.getPattern());
				// Opens the input screen in edit mode with the entry and its pattern; the result
				// comes back in onActivityResult.
				intent.putExtra("isinsert", false);
				intent.putExtra("favorite", favorite);
				intent.putExtra("category", favorite.getPattern());
				intent.setClass(getApplicationContext(), FavoriteInputActivity.class);
			
				startActivityForResult(intent, requestCode);

			break;

		default:
			break;
		
	
		}
	}
	/**
	 * True only between onResume and onPause; static, so other classes can read it.
	 */
	public static boolean isResumed=false;
	
	/**
	 * Points at the latest created screen and is cleared in onDestroy.
	 */
	public static FavoriteDetailActivity instance=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.favorite_detail_layout);
		instance=this;

		Intent intent = getIntent();
		boolean isUserFavorite = intent.getBooleanExtra("isuser", false);
		this.isUserFavorite = isUserFavorite;
		dataNumber=intent.getIntExtra("dataNumber",-1);
		favorite = (FormField) intent.getSerializableExtra("favorite");
		// Resets the emoji loaded flag when the screen was opened from the board.
		if (intent.getBooleanExtra("isfromboard", false)) {
			EmojiHelper.isLoaded=false;
		}
		
		// Without a dataNumber extra, both counters for the pattern are reset to 0. dataNumber is
		// then set to 1 so the checks below take the update path.
		if (dataNumber==-1) {
			Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_user" + favorite.getPattern(), 0);
			Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_partner" + favorite.getPattern(), 0);
			dataNumber=1;
		}
		
		
		contextRef=new WeakReference<FavoriteDetailActivity>(this);
		
		tracker = UserActionLogger.getInstance(this.contextRef.get());
		// Records in the "favorite" preferences that this entry name has been viewed.
		SharedPreferences prefes = getSharedPreferences("favorite", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefes.edit();
		editor.putBoolean(favorite.getName(), true);
		editor.commit();

		// The caption is used both as the owner's id in onLoaded and as the category id in the
		// category calls.
		this.categoryId = favorite.getCaption();
		this.dateMillis = favorite.getCreatedAt();
		
		ImageButton editable = (ImageButton) findViewById(R.id.favorite_detail_edit_button);
		

		// Only the user's own entries get a working edit button; the screen name logged differs by
		// owner.
		if (!this.isUserFavorite) {
			editable.setVisibility(View.GONE);
			
            tracker.logAction("Favoriteカテゴリ登録", "表示", null, favorite.getPattern());

		} else {
			editable.setOnClickListener(this);
			
            tracker.logAction("Favorite自分詳細", "表示", null, favorite.getPattern());
		}
		TextView headerTitle = (TextView) this.findViewById(R.id.header_title_textview);
		this.pictureHeader = this.getLayoutInflater().inflate(R.layout.favorite_detail_picture_part, null);
		TextView labelTextView = (TextView)this.pictureHeader.findViewById(R.id.ishaving_textview);
		photoView = (ProgressImageView)this.pictureHeader.findViewById(R.id.favorite_detail_imageview);
		TextView commentTextView = (TextView)this.pictureHeader.findViewById(R.id.favorite_detail_comment_textview);

		String prefix = "favorite_labels_" + favorite.getPattern() + "_";
		String labelString;

		// Picks the string resource named "favorite_labels_<pattern>_yes" or "_no". If no resource
		// has that name, getIdentifier returns 0 and getString throws.
		if (favorite.getRequired()) {
			labelString = prefix + "yes";
			labelTextView.setBackgroundColor(0x90ff4e00);
		} else {
			labelString = prefix + "no";
			labelTextView.setBackgroundColor(0xa0606060);
		}
			
		labelTextView.setText(this.getString(this.getResources().getIdentifier(labelString, "string", getPackageName())));

		// Loads the entry's placeholder image through the cache at size 200.
		photoView.loadCachedImage(favorite.getPlaceholder(),200);

		Button btnLink =  (Button) this.pictureHeader.findViewById(R.id.btn_link);
		
		if (favorite.getUnit()!=null && !favorite.getUnit().equals("")) {
			
			// For a unit of "a/b", linkId becomes "b"; a unit with no '/' makes the index 1 out of
			// range.
			linkId =favorite.getUnit().split("/")[1];
			
			btnLink.setVisibility(View.VISIBLE);
			
		}
		
		// The listener is attached even when the button stays hidden.
		btnLink.setOnClickListener(new DetailActionListener(this));
		
		
		commentTextView.setText(favorite.getHint());

		headerTitle.setText(favorite.getPattern());

		// The couple result arrives in onLoaded, which writes the footer into pictureHeader, so
		// the header must already exist here.
		CoupleMapper.loadCoupleForUser(this,favorite.getCaption());

		sendingDialog = new ProgressDialog(this);
		// Not cancelable, so only toggleSendingDialog or onDestroy can close it.
		sendingDialog.setCancelable(false);
		sendingDialog.setMessage(this.getString(R.string.camera_sending_photo));
		sendingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		coupleGroupId = Preferences.getStringOrEmpty(FavoriteDetailActivity.this, "couple_group_id");

		ImageButton submit = (ImageButton) this.findViewById(R.id.btn_footer_bt_submit);
		submit.setOnClickListener(this);

		commentInput = (EditText) findViewById(R.id.editText_hugg_board);
		commentList = (ListView) this.findViewById(R.id.comments_listView_favorites);
		// The header is added before setAdapter below, which older ListView versions require.
		commentList.addHeaderView(this.pictureHeader);
		
		imageUrl = favorite.getPlaceholder();
		saveButton=(ImageView) this.findViewById(R.id.saveimagetoSD);
		saveButton.setOnTouchListener(this);
		saveButton.setVisibility(View.VISIBLE);
		photoView.setOnClickListener(this);
		try {
			// A parse failure leaves commentsArray null and shows an empty list.
			commentsArray =  new JSONArray(favorite.getDefaultValue());
			if (commentsArray != null) {
				List updatedMessages = new ArrayList();
				for (int index=0; index<commentsArray.length(); index++) {
					try {
						updatedMessages.add(commentsArray.getJSONObject(index));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				commentAdapter = new CommentAdapter(FavoriteDetailActivity.this, updatedMessages);
			} else {
				commentAdapter = new CommentAdapter(FavoriteDetailActivity.this, new ArrayList());
			}
			
		} catch (JSONException e) {
			commentAdapter = new CommentAdapter(FavoriteDetailActivity.this, new ArrayList());
		}
		commentList.setAdapter(commentAdapter);

		if (isUserFavorite) {

			// The counter reads -1 when it was never stored.
			int number=Preferences.getIntOrMinusOne(FavoriteDetailActivity.this, "new_favorite_flag_user" + favorite.getPattern());
			if (Preferences.getBooleanOrFalse(this, "is_user_id1")) {
				ItemOperations.syncItem(FavoriteDetailActivity.this, favorite, this.coupleGroupId, this.contextRef.get());
				
				// A counter of 0 or 1, or dataNumber 1, resets the counter to 0 and updates the
				// category as not available. A larger counter, for example 3, is stored as 2 and
				// clears the pending flag. A counter of -1 with another dataNumber does nothing.
				if (number==1||dataNumber==1 || number==0) {
					Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_user" + favorite.getPattern(), 0);
					CategoryService.updateCategory(FavoriteDetailActivity.this,
							this.coupleGroupId,
							Preferences.getStringOrEmpty(this.contextRef.get(), "couple_id"),	// Couple ID
							this.categoryId,				// category uuid
							favorite.getPattern(),				// pattern (new pattern)
							false,							// isAvailable
							this);							// Context
				} else if(number>0 ){
					isUserFlagPending=false;
					Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_user" + favorite.getPattern(), number-1);
				}

			} else {
				// ユーザID2番の時
			
				ItemOperations.syncItem(FavoriteDetailActivity.this, favorite, this.coupleGroupId, this);
				
				if (number==1||dataNumber==1 || number==0) {
					Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_user" + favorite.getPattern(), 0);
					CategoryService.updateCategory(FavoriteDetailActivity.this,
							this.coupleGroupId,
							Preferences.getStringOrEmpty(this, "couple_id"),	// Couple ID
							this.categoryId,				// category uuid
							favorite.getPattern(),				// pattern (new pattern)
							false,							// isAvailable
							this);							// Context
				} else if(number>0 ){
					isUserFlagPending=false;
					Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_user" + favorite.getPattern(), number-1);
				}
			}
		} else {

			// Same counter handling as above, but with the partner's key and pending flag.
			int number=Preferences.getIntOrMinusOne(FavoriteDetailActivity.this, "new_favorite_flag_partner" + favorite.getPattern());
			if (Preferences.getBooleanOrFalse(this, "is_user_id1")) {
				ItemOperations.syncItem(FavoriteDetailActivity.this, favorite, this.coupleGroupId, this);
				if (number==1||dataNumber==1 || number==0) {
					Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_partner" + favorite.getPattern(), 0);

					CategoryService.updateCategory(FavoriteDetailActivity.this,
							this.coupleGroupId,
							Preferences.getStringOrEmpty(this.contextRef.get(), "couple_id"),	// Couple ID
							this.categoryId,	// category uuid,
							favorite.getPattern(),	//新しい　パターン
							false,				// isAvailable
							this);				// Context
				} else if(number>0 ){
					isPartnerFlagPending=false;
					Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_partner" + favorite.getPattern(), number-1);
				}

			} else {
				ItemOperations.syncItem(FavoriteDetailActivity.this, favorite, this.coupleGroupId, this);
				if (number==1||dataNumber==1 || number==0) {
					Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_partner" + favorite.getPattern(), 0);

					CategoryService.updateCategory(FavoriteDetailActivity.this,
							this.coupleGroupId,
							Preferences.getStringOrEmpty(this.contextRef.get(), "couple_id"),	// Couple ID
							this.categoryId,	// category uuid
							favorite.getPattern(),	//新しい　パターン
							false,				// isAvailable
							this);				// Context
				} else if(number>0 ){
					isPartnerFlagPending=false;
					Preferences.commitInt(FavoriteDetailActivity.this, "new_favorite_flag_partner" + favorite.getPattern(), number-1);
				}
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Open dialogs are dismissed so none stays attached to a destroyed window.
		if (sendingDialog != null && sendingDialog.isShowing()) {
			sendingDialog.dismiss();
		}
		if (offlineDialog != null && offlineDialog.isShowing()) {
			offlineDialog.dismiss();
		}
		
		saveButton.setOnClickListener(null);
		saveButton.setOnTouchListener(null);
		
		photoView.setOnClickListener(null);
		commentInput.setOnClickListener(null);

		unbindView(saveButton);
		unbindView(photoView);

		commentInput=null;

		commentList.removeHeaderView(null);
		commentList.setAdapter(null);
		commentList = null;
		// Clears the static reference so other classes stop reaching this screen.
		instance=null;	
		
	}
	
	

	
	
	@Override
	protected void onPause() {
		isResumed=false;
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		isResumed=true;
		super.onResume();
	}
	
	
	
    @Override
    protected void onStart() {
        super.onStart();

        Log.v("GoogleAnalytics", "FavoriteDetailActivity: onStart()");

        // Analytics hits are sent every 120 seconds.
        GAServiceManager.getInstance().setDispatchPeriod(120);
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.v("GoogleAnalytics", "FavoriteDetailActivity: onStop()");

        EasyTracker.getInstance().activityStop(this);
    }
    

    

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true for the save button, consuming all of its touch events; other views get
		// false.
		switch(v.getId()){
		// Runs for every event of the gesture; the save action is logged once, on release.
		case R.id.saveimagetoSD:
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// Shows the pressed image on touch down and swaps it back on release.
				saveButton.setImageResource(R.drawable.bt_gsave_out);
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				if (!isUserFavorite) {
					tracker.logAction("Favoriteカテゴリ登録", "クリック", "写真を保存", favorite.getPattern());

				} else {
					tracker.logAction("Favorite自分詳細", "クリック", "写真を保存", favorite.getPattern());

				}
				saveButton.setImageResource(R.drawable.bt_gsave_press);
				
				// Fetches the bitmap at size 200; if it is null, nothing is saved and no message
				// is shown.
				final Bitmap image=ImageLoader.getInstance().fetchBitmap(imageUrl, 200, null, false, null);
				
				ImageSaver imageSaver = new ImageSaver(contextRef.get());
				if (image != null) {
					imageSaver.toggleProgress();
					imageSaver.saveImage(image);			
				}
			}			
			return true;
			
		}
		return false;
	}
	
}
