/*
 * Lists board messages so the user can pick items to clip into a group. onCreate copies
 * BoardActivity.messages, drops those older than "old_message_timestamp", sorts with
 * LocalFirstComparator, appends a hint row on the first ever open, and binds the list to a
 * BoardAdapter in clip-select mode. Pages loaded by MessageListTask arrive in onMessagesLoaded,
 * which merges them into the same list without dropping what is shown. The static instance, set in
 * onCreate and cleared in onDestroy, lets onMessagesLoaded ignore results that arrive after the
 * activity is gone.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.RefreshListener;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.LocalFirstComparator;
import me.pelrenia.android.util.MessageListTask;
import me.pelrenia.android.util.MessagesListener;
import me.pelrenia.android.util.NetworkUtil;
import me.pelrenia.android.util.Preferences;

public class ChoiceListActivity extends BaseActivity implements ErrorCallback, MessagesListener{
	
	// the adapter for our listview
	//=================================
	
	private BoardAdapter adapter;
	
	/**
	 * Its loading flag stops onError from starting a second load; onMessagesLoaded clears it.
	 */
	private MessageListTask loadTask;
	
	/**
	 * The list the adapter shows; onMessagesLoaded changes it in place and passes it to the
	 * adapter again.
	 */
	private List messages;
	
	ListView listView;
	KiiApiClient api;
	
	final String tag = getClass().getSimpleName();
	
	// the user action logger
	// ========================
	UserActionLogger messageApi;
	
	// progress dialog
	// ================
	ProgressDialog progressDialog;
	/**
	 * True only in the run in which the hint was first shown; it makes onMessagesLoaded put the
	 * hint back at the end after a merge.
	 */
	private boolean firstOpen = false;
	
	/**
	 * remove items which can't be clipped
	 */
	private List removeNonClippable(List messages) {
		
		// An urgent message that was not sent is removed. Matches are collected first and removed
		// afterwards, so the index loop never walks a list that shrinks under it; the passed list
		// is changed in place and returned.
		List<DataMessage> removedMessages = new ArrayList<DataMessage>();
		
		for(int i=0; i < messages.size(); i++) {
			
			if(((DataMessage)messages.get(i)).isUrgent() && 
					!((DataMessage)messages.get(i)).isSent()) {
				
				removedMessages.add((DataMessage)messages.get(i));
			}
		}
		
		for(int i=0; i < removedMessages.size(); i++) {
			
			messages.remove(removedMessages.get(i));
		}
		
		return messages;
	}
	
	
	/**
	 * show new messages, never destroy old messages
	 */
	@Override
	public void onMessagesLoaded(boolean lastLoaded, List newMessages) {
		
		// A callback arriving after onDestroy finds no instance and is ignored.
		if (getInstance() == null) {
			return;
		}
		
		if(newMessages == null) {
			newMessages = new ArrayList();
		}
		
		// remove non clippable messages
		//================================
		newMessages = removeNonClippable(newMessages);
		
		List messagesToAdd = new ArrayList();
		
		List messagesToRemove = new ArrayList();	
		
		
		// find the first-open clip hint messages
		for(int i=0; messages != null && i < messages.size(); i++) {
			
			DataMessage message = (DataMessage)messages.get(i);
			
			if(message.getMessageType() == ServerMessageType.HUGGDataMessageTypeFirstClip) {
				
				messagesToRemove.add(message);
			}
		}
		
		// Removed here so that, when the hint is appended again below, only one copy remains.
		for(int i=0; i < messagesToRemove.size(); i++) {
			
			messages.remove(messagesToRemove.get(i));
		}
		
		// add a limited batch of new messages
		int count = 0;
		// Duplicates are found by equal text against the rows already shown, not against other
		// messages in the same batch.
		for(int i=0; i < newMessages.size(); i++) {
			
			DataMessage message = (DataMessage)newMessages.get(i);
			
			boolean isDuplicate = false;
			
			// check if message is already shown
			if(messages != null) {
	
				for(Object displayed : messages) {
	
					if(((DataMessage)displayed).getText().equals(message.getText())) {
	
						isDuplicate = true;
	
						break;
					}
				}
			}
			
			// not a duplicate
			if(!isDuplicate) {
				
				count++;
				
				messagesToAdd.add(message);
			}
			
			// The check follows the increment, so at most 21 new messages are added: from 30 new
			// unique messages, the loop stops after the 21st.
			if(count > 20) {
				
				break;
			}
		}
		
		if(messages == null) {
			
			messages = new ArrayList();
		}
		
		messages.addAll(messagesToAdd);
		
		if(messages != null && messages.size() > 1) {
			
			Collections.sort(messages, new LocalFirstComparator());
		}
		
		// Stores whether the last page has been reached.
		Preferences.commitBoolean(this, "is_last_message_loaded", lastLoaded);


		// set load more item
		//====================
		
		if(NetworkUtil.isConnected(this)) {
			
			adapter.setEnabled(!lastLoaded);
		}
		
		// first open, append the clip hint
		//===========================
		if(firstOpen) {
			
			DataMessage clipMessage = new DataMessage();
			
			clipMessage.setMessageType(ServerMessageType.HUGGDataMessageTypeFirstClip);
			
			clipMessage.setText("選択した情報は、同じグループにClipされます。Clipした情報は、チェックをタップしてご確認ください。");
			
			// Appended after sorting, so the hint is always the last row.
			messages.add(messages.size(), clipMessage);
		}
		
		
		// set the new messages on the adapter
		//=====================================
		adapter.setItems(messages);

		adapter.notifyDataSetChanged();
		
		loadTask.setLoading(false);
		
		// When more pages remain, the list jumps to row 19.
		if(!lastLoaded) {
			
			listView.setSelection(19);
		}
	}
	
	/**
	 * return the timestamp of the first message
	 */
	public long getOldestTimestamp() {
		
		// Returns the timestamp of the row at index 0 after sorting, or 0 when no messages are
		// held.
		long old = 0;
		
		if(messages != null && messages.size() > 0) {
		
			old = ((DataMessage)messages.get(0)).getTimestamp();
		}
		
		return old;
	}
	
	// =========================================
	// 		static accessor methods
	// =========================================
	
	private static ChoiceListActivity instance = null;
	
	public static ChoiceListActivity getInstance() { 
		
		return instance;
	}
	
	/*====================================
	 * Click Buttons
	 ======================================*/

	View.OnClickListener okListener = new ChoiceListClipListener(this);

	RefreshListener callback = new ClipResultListener(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On the back key press the adapter's selections are cleared, with any exception ignored,
		// before super handles the key as usual.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:

				BoardAdapter adapter = (BoardAdapter)listView.getAdapter();
				try {
					adapter.clearSelectionMap();					
				} catch (Exception e) {
				}

				break;
				
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onError(String errorMessage) {
		
		// do NOT retry when already loading
		//===================================
		
		if(loadTask == null || !loadTask.isLoading()) {
		
			// retry if there is a network connection
			//========================================
			
			if(NetworkUtil.isConnected(this)) {
				
				if(adapter.isActive()) {
					
					try {
						
						// retry on the same list
						//------------------------
						loadTask = new MessageListTask(this, this, true);
						
						loadTask.execute(new String[] { errorMessage });
		
					} catch (Exception e) {
						
					}
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request 999 with "choiceExec" true clears the selection and closes this list; a
		// cancel or back in ChoiceActivity returns false and leaves it open.
		if (requestCode == 999 && data != null) {
			if (data.getBooleanExtra("choiceExec", false)) {
				BoardAdapter adapter = (BoardAdapter)listView.getAdapter();
				adapter.clearSelectionMap();
				finish();
			}
		}
	}

	// =====================================
	//  		hook methods
	// =====================================	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_list);

		// Must be set before any load can finish, since onMessagesLoaded returns early while it is
		// null.
		instance = this;
		
		messageApi = UserActionLogger.getInstance(this);
		
		messageApi.logAction("ボードクリップSelect画面", 
				"表示", 
				null, 
				null);
		
		listView = (ListView) findViewById(R.id.hugg_board_list);
		listView.setVerticalFadingEdgeEnabled(false);

		// initialize units
		//=================
		
		api = new KiiApiClient(this.getApplicationContext());
		
		// fetch messages from the board
		//============================
		
		List boardMessages = BoardActivity.messages == null ? null : new ArrayList(BoardActivity.messages);
		
		// 0 means no lower bound, so no message is filtered out.
		long oldTime = this.getIntent().getLongExtra("old_message_timestamp", 0);
		
		// Sorting, removal and the hint row all act on a copy of BoardActivity.messages, which also
		// becomes this.messages.
		if(boardMessages != null && boardMessages.size() > 1) {
			
			// Sorted before filtering and again after it.
			Collections.sort(boardMessages, new LocalFirstComparator());
		}
		
		// only show more recent messages
		//================================
		
		if(boardMessages != null) {
			
			Iterator<DataMessage> iter = boardMessages.iterator();
			
			if(oldTime > 0) {
				
				while(iter.hasNext()) {
					
					DataMessage old = iter.next();
					
					if(old.getTimestamp() < oldTime) {
						
						iter.remove();	
					}
				}
			}
			
			if(boardMessages.size() > 1) {
				
				Collections.sort(boardMessages, new LocalFirstComparator());
			}
			
			this.messages = boardMessages;
		
			
			boolean clipSelectFirstOpen = false;
			// Any stored value other than "true" counts as the first open; "true" is written at
			// once, so the hint appears only in this one run.
			String clipSelectFirstOpenString = Preferences.
					getStringOrEmpty(this, "is_clip_select_first_open");
			
			if(!clipSelectFirstOpenString.equals("true")) {
				
				// we have opened this at least once
				//-----------------------------------
				
				clipSelectFirstOpen = true;
				Preferences.commitString(this, "is_clip_select_first_open", "true");
			}	
			
			if(clipSelectFirstOpen) {
				
				firstOpen = true;
				// first open, make a signal
				//===========================
				DataMessage clipMessage = new DataMessage();
				
				clipMessage.setMessageType(ServerMessageType.HUGGDataMessageTypeFirstClip);
				
				clipMessage.setText("選択した情報は、同じグループにClipされます。Clipした情報は、チェックをタップしてご確認ください。");
				
				messages.add(messages.size(), clipMessage);
			}			
			
			// Without board messages no adapter is created.
			adapter = new BoardAdapter(this, messages, -1);
			
			adapter.setAdapterType(BoardAdapterType.BoardAdapterTypeClipSelect);
			
			adapter.setListener(this);
			
			adapter.setEnabled(true);
			
			listView.setAdapter(adapter);
			
			// Scrolls to the end so the newest rows and the hint are visible.
			listView.setSelectionFromTop(messages.size(), 0);
		}
		
		
		Button cancel = (Button)findViewById(R.id.btn_header_bt_cancel);
		cancel.setVisibility(View.INVISIBLE);
		
		Button ok = (Button)findViewById(R.id.btn_header_bt_ok);
		ok.setVisibility(View.VISIBLE);
		ok.setClickable(true);
		ok.setOnClickListener(okListener);
	}

	@Override
	protected void onDestroy() {

		// Clearing instance makes late onMessagesLoaded callbacks return without touching the
		// released views.
		this.adapter = null;
		
		this.listView = null;
		
		instance = null;
		
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
