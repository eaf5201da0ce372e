/*
 * Shows the user's list of feed clips, first from a locally persisted cache and then from server
 * and paging callbacks that this activity receives through the interfaces it implements. onCreate
 * builds the views and may show a one-time tutorial, plus a blocking progress dialog when the
 * intent names a group to open. Each onResume starts a polling timer and rebuilds the adapter from
 * the cache through refreshList. onGroupListLoaded, onItems and onResult then replace or extend
 * the shared clips list, sort it newest first, persist it and rebuild the adapter. The preference
 * is_last_clip_loaded is shared across these steps and decides whether the list offers load-more.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.data.ArrayItemsListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.ListCallback;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.TypedLabel;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.util.ClipLoadListener;
import me.pelrenia.android.util.ClipLoadTask;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.ItemOrderComparator;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.PollListener;
import me.pelrenia.android.util.PollingTimer;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.GlobalNaviLinearLayout;

public class ListActivity extends BaseActivity implements ArrayItemsListener,ListCallback, ResultCallback, GroupConsumer, ClipLoadListener, PollListener {
	ImageButton ribbonButton;
	private String userId;
	private List<Feed> clips;
	private ListView listView;
	private GroupListAdapter adapter;
	private KiiApiClient clipStore;
	private GlobalNaviLinearLayout naviLayout;
	
	/**
	 * Static so other classes can check visibility without a reference: set true in onResume and
	 * false in onPause.
	 */
	public static boolean isResumed = false;
	private ArrayList lastResults;
	
	/**
	 * Accumulates the editdata flags returned by the detail screen for request 999, and is
	 * reported back to the caller by finish.
	 */
	private boolean dataEdited = false;
    private ProgressDialog loadingDialog;
    private boolean dataLoaded = false;
    /**
     * Holds the current page load; onLoadMore starts a new one only when none exists or the last
     * one has stopped running.
     */
    private ClipLoadTask loadTask = null;
    /**
     * Set true in onCreate and cleared once onItems opens the group named by the showDetailGroupId
     * extra.
     */
    private boolean showDetailPending = false;
    private String coupleGroupId;
    /**
     * Both static references are set in onCreate and cleared in onDestroy.
     */
    public static WeakReference activityRef = null;
    public static ListActivity instance=null;
    /**
     * Created in onResume only when null, and cancelled and nulled in onPause, so each resumed
     * period has one timer.
     */
    private PollingTimer pollTask;
    UserActionLogger tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hugg_list);
		activityRef = new WeakReference(this); 
		instance=this;
		tracker = UserActionLogger.getInstance((Context)activityRef.get());
		tracker.logAction("クリップTOP","表示", null, null);
		showDetailPending = true;
        coupleGroupId = Preferences.getStringOrEmpty(this.getApplicationContext(), "couple_group_id");
		ribbonButton = (ImageButton)this.findViewById(R.id.btn_hugg_board_ribbon);
		ribbonButton.setOnTouchListener(new ListProfileTouchListener(this));
		this.userId = Preferences.getStringOrEmpty(this.getApplicationContext(), "user_id");
		this.listView = (ListView)this.findViewById(R.id.lstVwHuggList);
		this.clipStore = new KiiApiClient(this.getApplicationContext());
		naviLayout = (GlobalNaviLinearLayout) findViewById(R.id.global_navi);
		naviLayout.highlightTab(1);
		naviLayout.disableTab(1);
		
		SharedPreferences sharedPref = getSharedPreferences("startup", Context.MODE_PRIVATE);
		// ★既存ユーザーか判定用フラグ
		boolean isExistingUser = sharedPref.getBoolean("isExistingUser", false);
		// チュートリアル表示済みかどうか（true = 表示済み）
		String isClipFirstAccess = Preferences.getStringOrEmpty(this.getApplicationContext(), "is_clip_first_open");
		// The flag is committed before the dialog opens, so the tutorial appears only on the first
		// open, and existing users never see it.
		if (!(isClipFirstAccess.equals("true")) && ! isExistingUser) {
			// チュートリアル表示開始
			Preferences.commitString(this, "is_clip_first_open", "true");
			showClipDialog();
			tracker.logAction("クリップチュートリアル","表示", null, null);
		}

		// Opened with a group id to show: a modal dialog blocks input until the clip load returns.
		if (this.getIntent().getStringExtra("showDetailGroupId") != null) {
			if (showDetailPending) {
				this.loadingDialog =new ProgressDialog(this);
				// Not cancelable by the user: it closes in refreshList when all clips are already
				// loaded, otherwise in onResult or onItems.
				loadingDialog.setCancelable(false);
			    loadingDialog.setMessage("データ取得中");
			    loadingDialog.show();							
			}
		}
		
		
		
	}
	
	@Override
	protected void onPause() {
		// Stopping the timer here means no poll results arrive while paused; onResume creates a
		// fresh one.
		if(pollTask!=null){
			pollTask.cancel();
			pollTask=null;
		}
		isResumed = false;
		EmojiHelper.isActive = false;
		
		super.onPause();
		System.gc();
	}
	
	@Override
	protected void onStart() {
		super.onStart();		
		EasyTracker.getInstance().activityStart(this); 	
	}

	
	@Override
	protected void onStop() {
		super.onStop();		
	    // Sets the analytics dispatch interval to 120 seconds before the activity stops tracking.
	    GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStop(this); 	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//nullify listner
		ribbonButton.setOnClickListener(null);
		ribbonButton.setOnTouchListener(null);
		this.unbindView(ribbonButton);
		adapter.setResultCallback(null);
		adapter.secondaryLoader = null;
		adapter.itemClickListener = null;
		adapter.primaryLoader = null;
		adapter.positiveListener = null;
		adapter.negativeListener = null;
		adapter.dataModel = null;
		adapter = null;
		loadingDialog = null;
		naviLayout.removeAllViews();
		naviLayout.removeAllViewsInLayout();
		naviLayout.removeCallbacks(null);
		naviLayout.setActivity(null);
		naviLayout = null;
		instance=null;
		activityRef=null;
		listView.setAdapter(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		if(pollTask==null){
			pollTask = new PollingTimer(this, this);
			pollTask.startPolling();
		}
		
		findViewById(R.id.btn_hugg_board_ribbon).requestFocus();
		findViewById(R.id.btn_hugg_board_ribbon).requestFocusFromTouch();

		// Runs on each resume, so returning from the detail screen rebuilds the list from the
		// persisted cache.
		refreshList();
		naviLayout.setActivity(this);
		
		// global navi sending
		if(EmojiHelper.isMuted){
			DataService.instance.dispatchNotification("favorite");
		}else{
			naviLayout.hideCircle(3);
		}
		if(EmojiHelper.isLoaded){
			DataService.instance.dispatchNotification("message");
		}else{
			naviLayout.hideCircle(2);
		}
		if(EmojiHelper.isActive){
			naviLayout.hideCircle(1);
		}
		if(EmojiHelper.isReady){
			DataService.instance.dispatchNotification("question");
		}else{
			naviLayout.hideCircle(0);
		}
		EmojiHelper.isActive = false;

	}

	
	@Override
	public void onPollResult(int iRet){
		hideLoading();
		
	}

	
	/**
	 * Uses the persisted groups when they load. Otherwise it starts with an empty list, and on a
	 * first run with no cache file it writes that empty file and sets is_last_clip_loaded to
	 * false. For example, on a fresh install load-more is enabled.
	 */
	final void refreshList() {
		
		List<Feed> cachedFeeds = null;
		try{
			
			// Any exception while reading the cache leaves cachedFeeds null, so the empty-list
			// path is taken.
			cachedFeeds = this.clipStore.loadPersistedGroups(this); 
		}catch(Exception ex){}
		
		this.clipStore.createThumbnailFiles(this, coupleGroupId);
		
		if (cachedFeeds != null) {
			clips = cachedFeeds;
		} else {
			boolean fileExists = FileCache.listExists(this.getApplicationContext(), userId, Feed.class.getName());
			this.clips = new ArrayList();
			if (fileExists == false) {
				Preferences.commitBoolean(this.getApplicationContext(), "is_last_clip_loaded", false);
				FileCache.saveList(this.getApplicationContext(), userId, Feed.class.getName(), clips, Feed.class);
			}
		}
		
		cleanupClips();
		
		
		boolean isLastClipLoaded = Preferences.getBooleanOrFalse(this.getApplicationContext(), "is_last_clip_loaded");
		adapter = new GroupListAdapter(clips, this, ViewMode.list);
		adapter.setGroupConsumer(this);
		adapter.setResultCallback(this);
		
		adapter.setLoadMoreEnabled(!isLastClipLoaded);
		// With every clip loaded no load runs, so the cached list ends the loading dialog.
		if (isLastClipLoaded && loadingDialog != null) {
			loadingDialog.dismiss();
		}
		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(R.color.listview_div_line_off));
		adapter.notifyDataSetChanged();
		
		
		
		
	}
	/**
	 * Hides the inline loading layout; a missing view or any exception is ignored.
	 */
	private void hideLoading() {
		try {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.hugg_list_detail_loading);
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}							
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Unless the saved sex value equals 1 (a missing value reads as -1 and still cleans), this
	 * clears media, flags and extras on every message and drops clips whose item list is empty.
	 * Clips with null items are kept. Example: with sex -1, a clip with 0 messages is removed;
	 * with sex 1, nothing changes.
	 */
	private void cleanupClips() {
		int sex = Preferences.getIntOrMinusOne(this, "sex");
		 
		 if (sex != 1) {
			 for (Iterator<Feed> it = clips.iterator(); it.hasNext();) {
				 Feed clip = it.next();
				 ArrayList<DataMessage> messages = clip.getItems();
				 if (messages != null) {

					 for (DataMessage dataMessage : messages) {
						 dataMessage.clearMedia();
    			dataMessage.clearFlags();
						 dataMessage.clearExtras();
					 }
					 if (messages.size() == 0) {
						 it.remove();
					 } else {
						 clip.setItems(messages);
					 }
					 
				 }
			 }			 
			 
		 }

	}
	
	
	
	/**
	 * The OK button's listener receives the dialog itself so it can close it.
	 */
	private void showClipDialog() {
		 Dialog clipDialog = new Dialog(this, R.style.FirstDialog);
		 LayoutInflater inflater = LayoutInflater.from(this);
		 View dialogView = inflater.inflate(R.layout.clip_dialog, null);
		 Button okBtn = (Button)dialogView.findViewById(R.id.okButton);
		 okBtn.setOnClickListener(new ListTutorialDismissListener(this, clipDialog));
		 clipDialog.setContentView(dialogView);
		 clipDialog.show();
	 }
	
	@Override
	public void onGroupListLoaded(List list) {
			
		list.removeAll(Collections.singleton(null));
			
		List<Feed> cache = clipStore.loadPersistedGroups(this); 
			if (cache == null) {
		    	cache = new ArrayList<Feed>();
		    }
			cache.removeAll(Collections.singleton(null));
		    // Drops each cached clip whose URL equals an incoming clip's URL; cached clips with a
		    // null URL are never dropped.
		    for (Iterator<Feed> iterator = cache.iterator(); iterator.hasNext();) {
				Feed clip = iterator.next();
				
				for (Iterator<Feed> iterator2 = list.iterator(); iterator2.hasNext();) {
					Feed clip2 = iterator2.next();
					
					if (clip.getUrl() != null && clip.getUrl().equals(clip2.getUrl())) {
						iterator.remove();
						break;
					}
				}
				
			}								
		    
		    for (int i = 0; i <list.size(); i++) {
		    	Feed clip = (Feed) list.get(i);
		    	// Only incoming clips whose first tag has a non-null, non-empty label are added to
		    	// cache.
		    	if (clip.getTags() != null && clip.getTags().size() > 0 && clip.getTags().get(0).getLabel() != null && !clip.getTags().get(0).getLabel().equals("")) {
		    		cache.add(clip);
		    	}
		    	Logger.logDebug("cs1", clip.getAuthor() + ":" + (clip.getTags() != null ? clip.getTags().size() : 0));
		    }
		    
		    // The incoming list becomes the shown list; it is sorted newest first, persisted, and
		    // its messages are uploaded with this activity as both callbacks.
		    clips = list;
	    	if (clips != null && clips.size() > 1) {
	    		Collections.sort(clips, new ItemOrderComparator("desc"));    		
	    	}    		
	    	
		    	
		    	
	    	
				clipStore.persistGroups(this, clips); 
				clipStore.uploadMessages(clips, this, this);
				
	}

	

	/**
	 * Sorts newest first. With an empty lastClipId it keeps the first 20 clips. Otherwise it
	 * removes every clip up to and including the one whose URL equals lastClipId, and that match
	 * counts toward the cap. Example: with 30 clips and a match at the 5th, clips 1 to 5 are
	 * removed, 6 to 24 are kept (19 clips), and the rest are removed. If there is no match, all
	 * clips are removed. lastClipId must not be null.
	 */
	public static List<Feed> trimClipList(List<Feed> list, String lastClipId) {
		if (list != null) {
    		if (list.size() > 1){
    			Collections.sort(list, new ItemOrderComparator("desc"));  
    		}
    		// drop clips up to and including lastClipId, then cap the number of kept clips
    		boolean isLastLoaded = false;
    		int count = 0;
    		for (Iterator<Feed> iterator3 = list.iterator(); iterator3.hasNext();) {
    			Feed feed = iterator3.next();
    			if (20 <= count) {
    				iterator3.remove();
    			} else if (!isLastLoaded && !lastClipId.equals("")) {
    				if (feed.getUrl().equals(lastClipId)){
    					isLastLoaded = true;
    					count++;
    				}	    				
    				iterator3.remove();
    			} else {
    				count++;
    			}
    		}
    	}
		return list;
	}
	
	

	@Override
	public void onItems(ArrayList items) {		
		// The adapter is rebuilt only when one is already attached, and it keeps the current view
		// mode.
		this.lastResults = items;	

		if (listView.getAdapter() != null){
		
		ViewMode vm = ViewMode.list;
		ViewMode currentMode = vm;
		
		if (listView.getAdapter() != null) {
			currentMode = ((GroupListAdapter)listView.getAdapter()).getViewMode();
		}
		// The first visible position and its pixel offset are saved so setSelectionFromTop can
		// restore the exact scroll position after the adapter is swapped.
		int pos = listView.getFirstVisiblePosition();
		View item = listView.getChildAt(0);
		int top = 0;
		if (item != null) {
			top = item.getTop();			
		}
		

		adapter = new GroupListAdapter(clips, this, currentMode);
		adapter.setGroupConsumer(this);
		adapter.setResultCallback(this);
		boolean lastClipHide = Preferences.getBooleanOrFalse(getApplicationContext(), "is_last_clip_loaded");
		// Fewer than 50 items marks the last page. Example: 12 items turn load-more off and commit
		// is_last_clip_loaded as true, while 50 or more enable it unless the flag is already true.
		if(items.size() >= 50){
			adapter.setLoadMoreEnabled(!lastClipHide);
		}else{
			adapter.setLoadMoreEnabled(false);
			Preferences.commitBoolean(this, "is_last_clip_loaded", true);
		}
		
		listView.setAdapter(adapter);
		listView.setSelectionFromTop(pos, top);
		listView.setDivider(getResources().getDrawable(R.color.listview_div_line_off));
		
		cleanupClips();
		}
		
		dataLoaded = true;
		
		
		
		
		String showDetailGroupId = this.getIntent().getStringExtra("showDetailGroupId");
		if (showDetailGroupId != null && showDetailPending) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Matches the requested id against the last slash-separated segment of each clip URL,
			// so a URL ending in /abc matches id abc.
			for (int i = 0; i < clips.size(); i++) {
				Feed tmpFeed = clips.get(i);
				String groupUri = tmpFeed.getUrl();
				if (groupUri != null) {
					String[] pieces = groupUri.split("[/]") ;
					if (pieces.length != 0 && showDetailGroupId.equals(pieces[pieces.length -1])) {
						onGroupSelected(tmpFeed);
						showDetailPending = false;
					}
				}					
			}
			
		}
	}
		
		
	/**
	 * While set, further selections are ignored, which stops double taps from opening two detail
	 * screens; a ListFlagResetRunnable is posted to run 1000 ms after the first selection.
	 */
	boolean detailOpening = false;
	@Override
	public void onGroupSelected(Feed feed) {
		if (!detailOpening) {
			detailOpening = true;
			
			Handler flagResetHandler = new Handler();
			flagResetHandler.postDelayed(new ListFlagResetRunnable(this), 1000);
			
			Logger.logDebug("cs","clip detail");
			Intent intent = new Intent(getApplicationContext(), ListGroupDetailActivity.class);
			// The feed travels under the key gourpdata, and request code 999 is the one
			// onActivityResult checks.
			intent.putExtra("gourpdata", feed);
			startActivityForResult(intent,999);
		}
	}
	

	
	@Override
	public void onResult(boolean lastLoad, List list) {
		hideLoading();
		// The loading dialog from onCreate is dismissed by the load's result, loaded or failed.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (list != null) {			
			Preferences.commitBoolean(getApplicationContext(), "is_last_clip_loaded", lastLoad);			
			if (list.size() != 0) {
				clips.addAll(list);
				cleanupClips();
		    	if (clips != null && clips.size() > 1) {
		    		Collections.sort(clips, new ItemOrderComparator("desc"));    		
		    	}
		    	
		    	clipStore.persistGroups(this, clips); 
		    	
		    	int pos = listView.getFirstVisiblePosition(); 
		    	if (adapter != null) {
		    		adapter = null;
		    	}
		    	adapter = new GroupListAdapter(clips, this, ViewMode.list);				
		    	adapter.setGroupConsumer(this);
		    	adapter.setResultCallback(this);
				adapter.setLoadMoreEnabled(!lastLoad);
		    	listView.setAdapter(adapter);
		    	listView.setSelection(pos);		    	
			}					
		} 
		
	}

	@Override
	public void onGroupMessagesError(String error) {
		
	}
	@Override
	public void onGroupListError(String error) {
		// Only the exact error text "objects is empty" clears the list to an empty adapter; other
		// errors leave the list unchanged.
		if (error.equals("objects is empty")) {
			clips = new ArrayList();
			adapter = new GroupListAdapter(clips, this, ViewMode.list);				
			listView.setAdapter(adapter);
		}
		
	}
	

	@Override
	public void onLoadMore(String fileName) {
		// Guards against running two page loads at once.
		if (loadTask == null || !loadTask.isRunning()) {
			loadTask = new ClipLoadTask(this, this);
			loadTask.execute(fileName);
		}
		
	}
	
	@Override
	public void finish() {
		Intent data = new Intent();
		// Both branches return RESULT_OK, and only the editdata extra differs.
		if (dataEdited) {
			data.putExtra("editdata", true);
			setResult(RESULT_OK, data);
		} else {
			data.putExtra("editdata", false);
			setResult(RESULT_OK, data);
		}
		super.finish();
		// The transition override follows super.finish so it applies to this closing animation.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    
	}
	
	@Override   
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 999) {
			if (intent != null) {
				// The OR keeps an earlier edit recorded across several visits to the detail
				// screen.
				dataEdited |= intent.getBooleanExtra("editdata", false);
			}
		}
	}
	
	private void setupAdapter(boolean hideLastClip) {

		adapter = new GroupListAdapter(clips, this, ViewMode.list);				
		adapter.setGroupConsumer(this);
		adapter.setResultCallback(this);
		// The argument is passed unchanged, so true enables load-more, unlike refreshList, which
		// negates its flag.
		adapter.setLoadMoreEnabled(hideLastClip);
		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(R.color.listview_div_line_off));
		
	}

	
}
