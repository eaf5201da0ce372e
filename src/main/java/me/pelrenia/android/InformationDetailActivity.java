/*
 * Shows the details of an information, ticket or fortune message. The header title is chosen from
 * the message type, and the profile's address and phone values fill the text lines. A gallery of
 * images is paged with marker dots and arrow buttons, and a web button is shown when there is a
 * website. onCreate reads the DataMessage and UserProfile extras, and bindMessage turns the
 * profile's region JSON into image URLs that drive the gallery, markers and arrows. onCreate then
 * requests the user id hash, which comes back through onUserIdHashLoaded or onFound, and logs the
 * view and the message.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import me.pelrenia.android.api.UserIdHashListener;
import me.pelrenia.android.api.UserFetchListener;
import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;

public class InformationDetailActivity extends BaseActivity implements
		View.OnClickListener,UserIdHashListener,UserFetchListener {
	public final static String EXTRA_MESSAGE = "message";
	public final static String EXTRA_AD = "ad";
	Button rightArrowButton;
	Button leftArrowButton;
	RadioGroup markerGroup;
	private Gallery gallery;
	private Button webInfoButton;
	/**
	 * Number of gallery images, set from imageUrls in bindMessage when a profile is present.
	 */
	int imageCount = 0;
	/**
	 * Built by bindMessage from the profile's region JSON; the gallery adapter and the marker
	 * setup in onCreate read it.
	 */
	private List imageUrls;
	private WeakReference contextRef;
    String userIdHash;
	UserProfile ad = null;
	View.OnClickListener webInfoClickListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	DataMessage message;
	UserActionLogger tracker;
	
	
	/**
	 * The listeners are created in the constructor, before onCreate, so onCreate can attach them
	 * straight away.
	 */
	public InformationDetailActivity() {
		super();
		webInfoClickListener = new InformationDetailShareListener(this);
		onItemSelectedListener = new GalleryPageSelectedListener(this);
	}

	/**
	 * Fills the header, title and read text views, and builds imageUrls and imageCount from ad.
	 */
	private void bindMessage(DataMessage m) {
		TextView headerText = (TextView) findViewById(R.id.headerTextview);
		TextView titleText = (TextView) findViewById(R.id.titleTextview);
		TextView readText = (TextView) findViewById(R.id.readTextview);

		// Message types other than ad, ticket and fortune couple leave the header text as the
		// layout set it.
		if (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeAd ) {
			headerText.setText("Information");
		}else if (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeTicket) {
			headerText.setText("Ticket");
		}else if ( message.getMessageType() == ServerMessageType.HUGGDataMessageTypeFortuneCouple ){
		    headerText.setText("ふたりの明日の相性");
		}

		if (ad != null) {
			titleText.setText(ad.getAddress());
			readText.setText(ad.getPhone());
			imageUrls = new ArrayList();

			try {
				// The region field holds a JSON object with keys img1..imgN, read in that order.
				// For example, {"img1":"a","img2":"b"} gives two URLs. If a key in the sequence is
				// missing, getString throws and only the URLs read before it are kept.
				JSONObject obj = new JSONObject(ad.getRegion());
				int imageCount = obj.length();
				for (int i = 0; i < imageCount; ++i) {
					imageUrls.add(obj.getString("img" + String.valueOf(i + 1)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This sets the field imageCount; the local imageCount declared in the try block hides
			// the field only inside that block.
			imageCount = imageUrls.size();
			Button webInfoButton = (Button) findViewById(R.id.webInfoButton);
			// The web button is hidden when the website is an empty string and shown otherwise.
			if (ad.getWebsite().equals("")) {
				webInfoButton.setVisibility(View.GONE);
			} else {
				webInfoButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_detail);
		contextRef = new WeakReference(this);
		markerGroup = (RadioGroup) findViewById(R.id.markerRadiogroup);
		gallery = (Gallery) findViewById(R.id.infoGallery);
		gallery.setCallbackDuringFling(true);
		gallery.setOnItemSelectedListener(onItemSelectedListener);
		webInfoButton = (Button) findViewById(R.id.webInfoButton);
		rightArrowButton = (Button) findViewById(R.id.rightArrowButton);
		leftArrowButton = (Button) findViewById(R.id.leftArrowtButton);

		message = (DataMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
		ad = (UserProfile) getIntent().getSerializableExtra(EXTRA_AD);

		// This must run before the gallery block, which reads imageUrls.
		bindMessage(message);

		{
			GalleryImageAdapter ai = new GalleryImageAdapter(this, this,
					imageUrls);
			gallery.setAdapter(ai);

			// With zero or one image, the markers and arrows are hidden because there is nothing
			// to page through.
			if (imageUrls.size() <= 1) {
				markerGroup.setVisibility(View.INVISIBLE);
				leftArrowButton.setVisibility(View.INVISIBLE);
				rightArrowButton.setVisibility(View.INVISIBLE);
			} else {
				// make marker icon appropriate
				for (int i = 0; i < 5; ++i) {
					String idStr = "marker" + String.valueOf(i)
							+ "Radiobutton";
					int id = markerGroup.getResources().getIdentifier(idStr,
							"id", getBaseContext().getPackageName());
					RadioButton radio = (RadioButton) markerGroup
							.findViewById(id);

					if (i < imageUrls.size()) {
						radio.setVisibility(View.VISIBLE);
					} else {
						radio.setVisibility(View.GONE);
					}
				}
			}
		}
		
		// Requests the hash for the stored user id; the result comes back through this class's
		// listener methods.
		AccountLauncher.loadUserIdHash(this,Preferences.getStringOrEmpty(this,"user_id"));

		webInfoButton.setOnClickListener(webInfoClickListener);
		rightArrowButton.setOnClickListener(this);
		leftArrowButton.setOnClickListener(this);
		
		tracker = UserActionLogger.getInstance((Context) contextRef.get());
		Bundle  bundle = this.getIntent().getExtras();	
			// The screen label to log is chosen from the ticket and ticketClip extras, checked in
			// that order; with neither extra set, the Information label is used.
			if(bundle.getBoolean("ticket", false)){
				tracker.logAction("\u30dc\u30fc\u30c9\u8868\u793aTicket\u8a73\u7d30","\u8868\u793a",
						  null, message.getExtraInfo());  
		     }
			else if(bundle.getBoolean("ticketClip", false)){
		    	 tracker.logAction("\u30b0\u30eb\u30fc\u30d7\u8868\u793aTicket\u8a73\u7d30","\u8868\u793a",
						  null, message.getExtraInfo());  
		     }
		    
			else{
				tracker.logAction("\u30dc\u30fc\u30c9\u8868\u793aInformation\u8a73\u7d30","\u8868\u793a",
						  null, message.getExtraInfo());  
			}
			
			//メッセージを記録
			String type =  HuggDataConverter.messageTypeToString(message.getMessageType());
			// Messages whose type converts to board are left out of the service log.
			if(!type.equals("board"))
			tracker.logService("", type, message.getExtraInfo(), "",
					false, true, false);	
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v("GoogleAnalytics", "InformationDetailActivity: onStart()");
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("GoogleAnalytics", "InformationDetailActivity: onStop()");
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onClick(View currentView) {
		switch (currentView.getId()) {
		case R.id.leftArrowtButton:
			// Sends a left key press to the gallery, then also moves the selection one position
			// back with animation.
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			gallery.setSelection(gallery.getSelectedItemPosition() - 1, true);
			break;

		case R.id.rightArrowButton:
			// The right arrow works the same way in the other direction, but it first sets a 1000
			// ms animation duration and then selects without animation.
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			gallery.setAnimationDuration(1000);
			gallery.setSelection(gallery.getSelectedItemPosition() + 1, false);
			break;
		default:
			break;
		}

	}

	/**
	 * Errors are ignored, so userIdHash keeps whatever value it already had.
	 */
	@Override
	public void onUserIdHashError(){
	}  
	
	@Override
	public void onFound(KiiObject object, String userId) {
      // When the found object's user_id_hash is empty or missing, a new hash request is made and
      // StringUtil.md5Hash of the stored user id is used in the meantime; otherwise the stored
      // hash is used.
      if("".equals(object.getString("user_id_hash"))||object.getString("user_id_hash") == null){
    	  
    	  AccountLauncher.loadUserIdHash((UserIdHashListener) this,Preferences.getStringOrEmpty(getApplicationContext(),"user_id"));
    	  userIdHash = StringUtil.md5Hash(Preferences.getStringOrEmpty(getApplicationContext(), "user_id"));
 
      }else{
     	 userIdHash = object.getString("user_id_hash");
      }
	}
		
	@Override
	public void onNotFound() {
		
	}

	@Override
	public void onUserIdHashLoaded(String userIdHash) {
		this.userIdHash = userIdHash;
	}



}
