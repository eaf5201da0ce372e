/*
 * Shows a set of choice messages in a swipeable gallery and either sends them as a new question
 * group or lets the user rate each choice and submit answers. When the intent carries
 * "choice_data" the map is shown at once with the question panel; otherwise "qa_data" is loaded
 * through choiceApi.loadQaGroup and onActionComplete rebuilds the map, the gallery and one or two
 * message boards. The arrays keys and answerLevels share gallery indexes, and position is updated
 * by the arrow buttons. Server results come back through onError, onQaUpdateError, onItem and
 * onSuccess, which dismiss the progress dialog; the last two finish with "choiceExec" set to true.
 */
package me.pelrenia.android;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.pelrenia.android.data.ItemSelectListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.MessageActionCallback;
import me.pelrenia.android.data.VoidListener;
import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.QaGroup;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Logger;

public class ChoiceActivity extends BaseActivity implements View.OnClickListener, MessageActionCallback, VoidListener, ItemSelectListener{
	private KiiApiClient choiceApi;
	private  LinearLayout mainLayout;
	RelativeLayout firstBoard, secondBoard;
	Button nextButton, prevButton;
	private Button submitButton;
	private View firstBoardView, secondBoardView;
	private Gallery gallery;
	/**
	 * Choices shown in the gallery; when built by onActionComplete it is keyed by message text, so
	 * choices with equal text collapse into one entry.
	 */
	HashMap<String, DataMessage> choiceMap;
	/**
	 * Set only on the "qa_data" path; setupSingleBoard reads its sent flag to decide whether the
	 * answer footer is shown.
	 */
	DataMessage qaMessage;
	private DataMessage currentMessage;
	/**
	 * One level per choice, at the same index as keys; a choice with no level starts as
	 * Unanswered. onClick copies these onto the messages before submitting.
	 */
	AnswerLevel[] answerLevels;
	/**
	 * Snapshot of choiceMap's keys in key-set iteration order, used to look up each choice's
	 * answer level by index.
	 */
	String[] keys;
	private ProgressDialog progressDialog;
	/**
	 * Gallery index tracked by the arrow buttons, kept between 0 and choiceMap.size()-1.
	 */
	int position = 0;
	
	View.OnTouchListener touchListener = new ConsumeTouchListener(this);
	/**
	 * Attached to the question field in onCreate.
	 */
	View.OnKeyListener  keyListener = new EnterKeyHideListener(this);

	/**
	 * Compose mode: the question field and OK row are shown and the answer footer is hidden.
	 */
	private void showQuestionPanel(){
		LinearLayout linearLayout_question = (LinearLayout)findViewById(R.id.linearLayout_question);
		LinearLayout linearLayout_ok = (LinearLayout)findViewById(R.id.linearLayout_ok);
		LinearLayout linearLayout_footer  = (LinearLayout)findViewById(R.id.linearLayout_footer);
		linearLayout_question.setVisibility(View.VISIBLE);
		linearLayout_ok.setVisibility(View.VISIBLE);
		linearLayout_footer.setVisibility(View.GONE);
	}

	/**
	 * Answer mode with one board: hides the compose controls, and leaves the footer INVISIBLE
	 * (still taking space) when qaMessage was sent, so only received questions can be answered.
	 */
	private void setupSingleBoard(){
		LinearLayout linearLayout_question = (LinearLayout)findViewById(R.id.linearLayout_question);
		LinearLayout linearLayout_ok = (LinearLayout)findViewById(R.id.linearLayout_ok);
		LinearLayout linearLayout_footer  = (LinearLayout)findViewById(R.id.linearLayout_footer);
		linearLayout_question.setVisibility(View.GONE);
		linearLayout_ok.setVisibility(View.GONE);
		if (qaMessage.isSent()) {
			linearLayout_footer.setVisibility(View.INVISIBLE);
		}else{
			linearLayout_footer.setVisibility(View.VISIBLE);
		}
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns mainLayout itself, so the lookup below searches
		// the whole main layout.
		firstBoardView = inflater.inflate(R.layout.hugg_board_main_text, mainLayout, true);
		firstBoard=(RelativeLayout) firstBoardView.findViewById(R.id.relativeLayout_main);
	}
	/**
	 * Answer mode with two boards; the footer is GONE here, so no answers can be submitted from
	 * this layout.
	 */
	private void setupDualBoards(){
		LinearLayout linearLayout_question = (LinearLayout)findViewById(R.id.linearLayout_question);
		LinearLayout linearLayout_ok = (LinearLayout)findViewById(R.id.linearLayout_ok);
		LinearLayout linearLayout_footer  = (LinearLayout)findViewById(R.id.linearLayout_footer);
		linearLayout_question.setVisibility(View.GONE);
		linearLayout_ok.setVisibility(View.GONE);
		linearLayout_footer.setVisibility(View.GONE);
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated first, so a lookup through mainLayout finds this board's relativeLayout_main
		// before the second one's.
		firstBoardView = inflater.inflate(R.layout.hugg_board_main_text, mainLayout, true);
		firstBoard=(RelativeLayout) firstBoardView.findViewById(R.id.relativeLayout_main);
		
		// Inflated without attaching so that inflate returns the board's own root; it is added by
		// hand and searched on its own.
		secondBoardView = inflater.inflate(R.layout.hugg_board_main_text, mainLayout, false);
		mainLayout.addView(secondBoardView);
		secondBoard=(RelativeLayout) secondBoardView.findViewById(R.id.relativeLayout_main);
	}

	@Override
	public void onClick(View v) {
		// Snapshot of the choices, or null while a "qa_data" group is still loading; the submit
		// case relies on index i here matching answerLevels[i].
		List<DataMessage> messages = choiceMap == null ? null : new ArrayList<DataMessage>(choiceMap.values());
		EditText questionField = (EditText) findViewById(R.id.editText_question); 
		EditText commentField = (EditText) findViewById(R.id.editText_hugg_board);
		Intent intent = new Intent();
		switch (v.getId()) {
		// Cancel and back both return RESULT_OK with "choiceExec" false, so the caller treats
		// nothing as sent.
		case R.id.btn_header_bt_cancel:
			
			intent.putExtra("choiceExec", false);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_header_bt_back:
			intent.putExtra("choiceExec", false);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_choice_ok:
			
			// The dialog cannot be cancelled. It is dismissed in onError, onQaUpdateError, onItem or
			// onSuccess.
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Choice送信中...");
			progressDialog.show();
			// The outcome arrives through onError or onItem/onSuccess, which dismiss this dialog.
			choiceApi.saveQaGroup(ChoiceActivity.this, messages, questionField.getText().toString());
			break;
		case R.id.btn_footer_bt_submit:
			// Nothing to answer until the group has loaded.
			if (messages == null) {
				break;
			}
			commentField.clearFocus();
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Choice回答中...");
			progressDialog.show();
			// Both sizes come from choiceMap.size(), so each message receives the level at its own
			// index.
			for (int i = 0; i < messages.size(); i++) {
				messages.get(i).setAnswerLevel(answerLevels[i]);
			}
			// Sends the comment text together with the rated choices for the loaded message; the
			// result arrives through onQaUpdateError or onSuccess.
			choiceApi.updateQaMessage(this, currentMessage, messages, commentField.getText().toString());
			break;
		case R.id.btn_arrow_left:
			// Position is updated first, then a DPAD key is sent so the gallery scrolls to match.
			// With 3 choices and position 1, a click gives position 0 and hides the previous
			// arrow.
			if(position>0){
				position--;
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				nextButton.setVisibility(View.VISIBLE);
				if (position == 0) {
					prevButton.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.btn_arrow_right:
			// With 3 choices and position 1, a click gives position 2, which equals size-1, so the
			// next arrow is hidden.
			if(choiceMap != null && position<choiceMap.size()-1){
				position++;
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				prevButton.setVisibility(View.VISIBLE);
				if (position == choiceMap.size()-1) {
					nextButton.setVisibility(View.INVISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice);
		choiceApi = new KiiApiClient(getApplicationContext());
		Button backButton = (Button) findViewById(R.id.btn_header_bt_back);
		backButton.setOnClickListener(this);
		Button cancelButton = (Button) findViewById(R.id.btn_header_bt_cancel);
		cancelButton.setOnClickListener(this);
		Button okButton = (Button)findViewById(R.id.btn_choice_ok);
		okButton.setOnClickListener(this);
		Button favButton01 = (Button) findViewById(R.id.btn_fav0);
		favButton01.setOnClickListener(this);
		Button favButton02 = (Button) findViewById(R.id.btn_fav01);
		favButton02.setOnClickListener(this);
		Button favButton03 = (Button) findViewById(R.id.btn_fav02);
		favButton03.setOnClickListener(this);
		Button favButton04 = (Button) findViewById(R.id.btn_fav03);
		favButton04.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_footer_bt_submit);
		submitButton.setOnClickListener(this);
		mainLayout = (LinearLayout)findViewById(R.id.linearLayout_main);
		
		EditText questionText = (EditText)findViewById(R.id.editText_question);
		questionText.setOnKeyListener(keyListener);
		nextButton = (Button) findViewById(R.id.btn_arrow_right);
		nextButton.setOnClickListener(this);
		prevButton = (Button) findViewById(R.id.btn_arrow_left);
		prevButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		// Unchecked cast of the serialized extra; a missing extra gives null and selects the
		// loading path below.
		choiceMap = (HashMap)intent.getSerializableExtra("choice_data");
		if (choiceMap != null) {
			keys = new String[choiceMap.size()];
			int j =0;
			Set<String> keySet = choiceMap.keySet();
				// Fills keys in key-set order; answerLevels below is indexed by this same array.
				for (String string : keySet) {
					keys[j] = string;
					j++;
				}
			gallery = (Gallery)findViewById(R.id.gallery);
			gallery.setAdapter(new ChoiceGalleryAdapter(this, this));
			gallery.setCallbackDuringFling(true);
			gallery.setOnItemSelectedListener(new ChoiceSpinnerSelectListener(this));
				// A single choice has nothing to scroll to; the previous arrow always starts
				// hidden because position starts at 0.
				if (choiceMap.size() < 2) {
					nextButton.setVisibility(View.INVISIBLE);
				}
				prevButton.setVisibility(View.INVISIBLE);
				
				answerLevels = new AnswerLevel[choiceMap.size()];
				for (int i = 0; i < choiceMap.size(); i++) {
					if(choiceMap.get(keys[i]).getAnswerLevel() == null){
						answerLevels[i] = AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered;
					}else{
						answerLevels[i] = choiceMap.get(keys[i]).getAnswerLevel();
						Logger.logDebug("test", "answerLevel[i]: " + answerLevels[i]);
					}
				}
				showQuestionPanel();
		}else{
			// Loading path: the gallery and boards are built later in onActionComplete, and cancel
			// is hidden here.
			qaMessage = (DataMessage)intent.getSerializableExtra("qa_data");
			choiceApi.loadQaGroup(qaMessage, this, this);
			cancelButton.setVisibility(View.INVISIBLE);
		}
	}

	// rebuilds the gallery from the loaded group and fills the question board(s)
	@Override
	public void onActionComplete(QaGroup album, DataMessage message, boolean flag, DataMessage pereivedMessage, ArrayList list) {
		// Kept so that the submit click can pass this message to updateQaMessage.
		currentMessage = message;
		// Rebuilt from the loaded list, keyed by text: a list with texts "A", "B", "A" gives a map
		// of 2 entries, the later "A" winning.
		choiceMap = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			choiceMap.put(((DataMessage)list.get(i)).getText(), (DataMessage) list.get(i));
		}
		keys = new String[choiceMap.size()];
		int j =0;
		Set<String> keySet = choiceMap.keySet();
			for (String string : keySet) {
				keys[j] = string;
				j++;
			}
		gallery = (Gallery)findViewById(R.id.gallery);
		gallery.setAdapter(new ChoiceGalleryAdapter(this, this));
		gallery.setCallbackDuringFling(true);
		// Fling callbacks stay on so selection events fire while the gallery scrolls.
		gallery.setOnItemSelectedListener(new ChoiceGallerySelectListener(this));
			if (choiceMap.size() < 2) {
				nextButton.setVisibility(View.INVISIBLE);
			}
			prevButton.setVisibility(View.INVISIBLE);
			
		answerLevels = new AnswerLevel[choiceMap.size()];
		for (int i = 0; i < choiceMap.size(); i++) {
			// Same defaulting as onCreate: a null level becomes Unanswered.
			if(choiceMap.get(keys[i]).getAnswerLevel() == null ){
				answerLevels[i] = AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered;
			}else{
				answerLevels[i] = choiceMap.get(keys[i]).getAnswerLevel();
			}
		}
	// A null pereivedMessage means only the question itself is shown; otherwise a second board
	// shows the other message.
	if (pereivedMessage == null) {
		setupSingleBoard();
		// A sent message fills the second balloon slots and hides frame 01; a received one fills
		// the first slots and hides frame 02. The read label shows the NotRead string only while
		// the message is unread.
		if (message.isSent()) {
			FrameLayout frameLayout01 = (FrameLayout)firstBoard.findViewById(R.id.frameLayout_board01);
			frameLayout01.setVisibility(View.GONE);
			CheckedTextView ballon02 = (CheckedTextView)firstBoard.findViewById(R.id.txt_board_ballon02);
			ballon02.setText(message.getText());
			TextView time02 = (TextView)firstBoard.findViewById(R.id.txt_board_time02);
			time02.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getTimestamp())));
			TextView readTextview = (TextView)firstBoard.findViewById(R.id.readTextview);
			if(!message.isRead()){
				readTextview.setText(getResources().getString(R.string.NotRead));
			}else{
				readTextview.setText("");
			}
		}else{
			FrameLayout frameLayout02 = (FrameLayout)firstBoard.findViewById(R.id.frameLayout_board02);
			frameLayout02.setVisibility(View.GONE);
			CheckedTextView ballon01 = (CheckedTextView)firstBoard.findViewById(R.id.txt_board_ballon01);
			ballon01.setText(message.getText());
			TextView time01 = (TextView)firstBoard.findViewById(R.id.txt_board_time01);
			time01.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getTimestamp())));
			TextView readTextview = (TextView)firstBoard.findViewById(R.id.readTextview);
			if(!message.isRead()){
				readTextview.setText(getResources().getString(R.string.NotRead));
			}else{
				readTextview.setText("");
			}
		}
	}else {
		// Both boards follow the same sent/received rule: the first shows message, the second
		// pereivedMessage.
		setupDualBoards();
		if (message.isSent()) {
			FrameLayout frameLayout01 = (FrameLayout)firstBoard.findViewById(R.id.frameLayout_board01);
			frameLayout01.setVisibility(View.GONE);
			CheckedTextView ballon02 = (CheckedTextView)firstBoard.findViewById(R.id.txt_board_ballon02);
			ballon02.setText(message.getText());
			TextView time02 = (TextView)firstBoard.findViewById(R.id.txt_board_time02);
			time02.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getTimestamp())));
			TextView readTextview = (TextView)firstBoard.findViewById(R.id.readTextview);
			if(!message.isRead()){
				readTextview.setText(getResources().getString(R.string.NotRead));
			}else{
				readTextview.setText("");
			}
		}else{
			FrameLayout frameLayout02 = (FrameLayout)firstBoard.findViewById(R.id.frameLayout_board02);
			frameLayout02.setVisibility(View.GONE);
			CheckedTextView ballon01 = (CheckedTextView)firstBoard.findViewById(R.id.txt_board_ballon01);
			ballon01.setText(message.getText());
			TextView time01 = (TextView)firstBoard.findViewById(R.id.txt_board_time01);
			time01.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getTimestamp())));
			TextView readTextview = (TextView)firstBoard.findViewById(R.id.readTextview);
			if(!message.isRead()){
				readTextview.setText(getResources().getString(R.string.NotRead));
			}else{
				readTextview.setText("");
			}
		}
		if (pereivedMessage.isSent()) {
			FrameLayout frameLayout01 = (FrameLayout)secondBoard.findViewById(R.id.frameLayout_board01);
			frameLayout01.setVisibility(View.GONE);
			CheckedTextView ballon02 = (CheckedTextView)secondBoard.findViewById(R.id.txt_board_ballon02);
			ballon02.setText(pereivedMessage.getText());
			TextView time02 = (TextView)secondBoard.findViewById(R.id.txt_board_time02);
			time02.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(pereivedMessage.getTimestamp())));
			TextView readTextview = (TextView)secondBoard.findViewById(R.id.readTextview);
			if(!pereivedMessage.isRead()){
				readTextview.setText(getResources().getString(R.string.NotRead));
			}else{
				readTextview.setText("");
			}
		}else{
			FrameLayout frameLayout02 = (FrameLayout)secondBoard.findViewById(R.id.frameLayout_board02);
			frameLayout02.setVisibility(View.GONE);
			CheckedTextView ballon01 = (CheckedTextView)secondBoard.findViewById(R.id.txt_board_ballon01);
			ballon01.setText(pereivedMessage.getText());
			TextView time01 = (TextView)secondBoard.findViewById(R.id.txt_board_time01);
			time01.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(pereivedMessage.getTimestamp())));
			TextView readTextview = (TextView)secondBoard.findViewById(R.id.readTextview);
			if(!pereivedMessage.isRead()){
				readTextview.setText(getResources().getString(R.string.NotRead));
			}else{
				readTextview.setText("");
			}
		}
	}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only at creation.
		cancelNotifications();
	}

	private void cancelNotifications() {
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Cancels notification ids 0 through 5 posted without a tag.
		for (int i = 0; i < 6; i++) {
			nm.cancel(i);
		}
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onError(String errorMessage) {
		// Keeps the activity open after the toast so the user can try again.
		progressDialog.dismiss();
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onQaUpdateError(String errorMessage) {
		progressDialog.dismiss();
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItem(DataMessage message) {
		// Success result: the caller sees "choiceExec" true.
		progressDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("choiceExec", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onSuccess() {
		progressDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("choiceExec", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The dispatch period is set before tracking starts; activityStart here is paired with
		// activityStop in onStop.
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	
}
