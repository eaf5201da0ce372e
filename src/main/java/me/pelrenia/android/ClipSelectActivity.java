/*
 * Shows the locally cached messages as a selectable list and sends the user's picks to the API
 * client. onCreate builds the client and list view before setupClipList fills the adapter from the
 * local cache. The OK button copies the adapter's selection into a list and hands it to
 * markAnswersDone, with this activity as the refresh listener. onRefresh then returns RESULT_OK
 * with "OK" set to true and closes. Pressing back instead leaves a result with "OK" set to false.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.RefreshListener;
import me.pelrenia.android.model.DataMessage;

public class ClipSelectActivity extends BaseActivity implements View.OnClickListener, RefreshListener{
	
	/**
	 * Created in onCreate and used both to read the local cache and to submit the selected
	 * messages.
	 */
	private KiiApiClient clipStore;
	private ListView clipListView;
	private List clipItems;
	
	/**
	 * ローカルストレージからActionのデータを取得して設定
	 */
	private void setupClipList() {
		// Needs clipStore and clipListView, so onCreate must assign both before calling this.
		List<DataMessage> cachedList = clipStore.getLocalMessageCache(this);
		// No message cache (null) shows an empty list.
		clipItems = cachedList != null ? cachedList : new ArrayList<DataMessage>();
	    BoardAdapter adapter
	    	= new BoardAdapter(this, clipItems, 0);
	    adapter.setAdapterType(BoardAdapterType.BoardAdapterTypeClipSelect);
	    clipListView.setAdapter(adapter);
	}
	   
	
	/**
	 * Only the back key's down event sets a result, with "OK" set to false. Returning super's
	 * value keeps the normal back handling, which then closes the activity with that result.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Intent i = new Intent();
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            	i.putExtra("OK", false);
            	setResult(RESULT_OK, i);
                break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Reports success ("OK" set to true) and closes the screen, so the caller can tell a submit
	 * from a back press.
	 */
	@Override
	public void onRefresh() {
		Intent i = new Intent();
		i.putExtra("OK", true);
		setResult(RESULT_OK, i);
		finish();
	}
	
	/**
	 * Errors are ignored: no result is set and the screen stays open, so the user can try again.
	 */
	@Override
	public void onClipError(String errorMessage) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.okButton:
                List<DataMessage> list = new ArrayList<DataMessage>();
                // Only the map's values are used; its keys are discarded.
                HashMap<?, DataMessage> selectedAction = 
                		((BoardAdapter)clipListView.getAdapter()).getSelection();
                
                
                // With nothing selected, the tap does nothing and the activity stays open.
                if(selectedAction.size() != 0) {
                    Collection<DataMessage> messages = selectedAction.values();
                    for(DataMessage message : messages)
                    	list.add(message);
                    // The activity is passed twice, once in its Activity role and once in its
                    // RefreshListener role.
                    clipStore.markAnswersDone(this, this, list, "");
                }
                break;
                        
            default:
                break;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.clip_select);
		
		clipStore = new KiiApiClient(getApplicationContext());
		
		// for first message alert
		SharedPreferences sp = getSharedPreferences("pref", MODE_PRIVATE);
		// The flag is written as "true" right after this check, so the first-message text shows
		// only on the first open. Every later open sees "true" and hides it.
		if (sp.getString("first_open", "").equals("true")) {
			TextView t = (TextView)findViewById(R.id.FirstMessageTextview);
			t.setVisibility(View.GONE);	
		}
		
		SharedPreferences.Editor e = sp.edit();
		e.putString("first_open", "true");
		// commit() writes synchronously, so the flag is saved before the list is built.
		e.commit();
		
		clipListView = (ListView)findViewById(R.id.clipListview);
		clipListView.setVerticalFadingEdgeEnabled(false);
		
		// handle buttons here...
	    Button button = (Button)findViewById(R.id.okButton);
	    button.setOnClickListener(this);
	    
	    // fetch existing messages
	    setupClipList();
	}
	
	@Override
    protected void onStart() {
      super.onStart();
      // The analytics dispatch period is given in seconds, so queued hits are sent every two
      // minutes while this screen is started.
      GAServiceManager.getInstance().setDispatchPeriod(120);
      EasyTracker.getInstance().activityStart(this);
    }

   @Override
   protected void onStop() {
     super.onStop();
     EasyTracker.getInstance().activityStop(this);
   }
}
