/*
 * Shows a photo that was just taken or picked, lets the user switch among six filter previews and
 * a message tab, and then posts the photo and shares it. onCreate either decodes JPEG bytes from
 * the "byteArray" extra or loads the picture at "imageUrl". In the byte case PhotoSaveTask saves
 * the bytes, and onPhotoSaved writes the saved path back into "imageUrl". Filter listeners set
 * photoView's bitmap. PhotoPostTask later calls savePhoto, which captures photoView, and then
 * stores photoPath and postedPhoto here for postToFacebook. The package-private fields are the
 * state that the listeners and that task share.
 */
package me.pelrenia.android.cam;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.brivelor.cloud.storage.KiiFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import me.pelrenia.android.PhotoSaveTask;
import me.pelrenia.android.R;
import me.pelrenia.android.camera.twitter.TwitterHelper;
import me.pelrenia.android.data.ImageListener;
import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.image.CameraHelper;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.FilterView;

public class CameraEditPhotoActivity extends Activity implements ImageListener, ItemChangeListener {
	private CameraHelper photoSaver;
	RelativeLayout mainLayout;
	ImageView photoView;
	RelativeLayout filtersContent;
	LinearLayout footer;
	EditText messageEdit;
	Button tab1Button;
	Button tab2Button;
	HorizontalScrollView filtersScroll;
	/**
	 * Filter results are cached here so a filter is computed once per screen.
	 * PhotoPostTask.onPostDone recycles all of them after posting.
	 */
	Bitmap originalBitmap;
	Bitmap filterBitmap1;
	Bitmap tiltShiftBitmap;
	Bitmap filterBitmap3;
	Bitmap filterBitmap4;
	Bitmap filterBitmap5;
	private ImageButton twitterButton;
	private ImageButton facebookButton;
	private ImageButton mixiButton;
	private SharedPreferences socialPrefs;
	/**
	 * onCreate sets this to FILTER.
	 */
	EditMode editMode;
	String mediaTitle;
	public Dialog progressDialog;
	boolean isFromCamera;
	/**
	 * PhotoPostTask.onPostDone assigns this; it stays null until a post finishes.
	 */
	public DataMessage postedPhoto = null;
	public String caption = "";
	DataMessage pendingPhoto;
	/**
	 * PhotoPostTask removes delayedRunnable from this handler once posting is done.
	 */
	Handler handler = new Handler();
	/**
	 * PhotoPostTask.onPostDone sets this to the saved file's path, and postToFacebook decodes the
	 * image from it.
	 */
	String photoPath;
	/**
	 * The runnable is built once in the constructor, so removeCallbacks in PhotoPostTask refers to
	 * the same instance that was posted.
	 */
	Runnable delayedRunnable;
	UserActionLogger tracker;

	/**
	 * Scales by densityDpi / 160. For example, 15 dp at 320 dpi is 2 × 15 = 30 px.
	 */
	public static float dpToPx(float dp, Context con){
		Resources r = con.getResources();
	    return (r.getDisplayMetrics().densityDpi / 160f) * dp;
     }	
	
	/**
	 * This is the inverse of dpToPx. For example, 30 px at 320 dpi gives 30 / 2 = 15 dp.
	 */
	public static float pxToDp(float px, Context con)
	{
		Resources r = con.getResources();
        return px / (r.getDisplayMetrics().densityDpi / 160f);
    }
	
    public CameraEditPhotoActivity() {
		this.delayedRunnable = new EditPhotoFinishRunnable(this);
	}

	//ボード保存のとき使われるmethod 
    private Bitmap captureView(View layoutVideoController)
    {
    	int width = layoutVideoController.getWidth();
    	int height = layoutVideoController.getHeight();
    	Bitmap screenshotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    	Canvas c2 = new Canvas(screenshotBitmap);
    	Drawable dw = layoutVideoController.getBackground();
    	if (dw != null)
    	{
        dw.draw(c2);
    	}
    	else
    	{
    		c2.drawColor(Color.WHITE);
    	}
    	layoutVideoController.draw(c2);
    	return screenshotBitmap;
    }
	    	
    /**
     * Captures what photoView shows now, which is the selected filter. It writes that capture to
     * the cache file of the path in the "imageUrl" extra (over the crop, leaving the picture at the
     * path as it is) and returns the cache file's path, which the upload and the posts read. It runs
     * from PhotoPostTask.doInBackground. The capture is recycled as soon as saveBitmap returns.
     */
    final String savePhoto(){
    	Bitmap map = captureView(this.photoView);
    	photoSaver.saveBitmap(map, getIntent().getStringExtra("imageUrl"));
    	map.recycle();
		return photoSaver.getFile(getIntent().getStringExtra("imageUrl")).getPath();
    }

    
    /**
     * Posts through TwitterHelper with the "socials" preferences. Any exception is only logged and
     * printed, so it never reaches the caller.
     */
    void postToTwitter(final String message) {
    	try {
    	    Logger.logDebug("cs", "start posting on twitter." + message);
    		TwitterHelper.postStatus(socialPrefs, message);
		} catch (Exception e) {
			Logger.logDebug("cs", "Twitter failed : " + e.toString());
			e.printStackTrace();
		}
    }
    
    /**
     * Builds a KiiFile from the message's image URL and publishes it. PhotoUploadCallback receives
     * the message and the caption when publishing finishes.
     */
    private void publishPhoto(final DataMessage msg, final String filePath, final String caption){
    	final KiiFile img = KiiFile.createByUri(Uri.parse(msg.getImageUrl()));
    	img.publish(new PhotoUploadCallback(this, msg, caption));
    }

	/**
	 * Each of the three share buttons shows its on or off icon according to its key in the
	 * "socials" preferences. A missing key counts as off.
	 */
	private void updateSocialHeader() {
	    Logger.logDebug("cs", "updateSocialHeader");
		SharedPreferences prefs = this.getSharedPreferences("socials", MODE_PRIVATE);
		if (prefs.getBoolean("facebook", false)) {
			facebookButton.setImageResource(R.drawable.camera_icon_share_fb_on);
		} else {
			facebookButton.setImageResource(R.drawable.camera_icon_share_fb_off);
		}
		if (prefs.getBoolean("twitter", false)) {
			twitterButton.setImageResource(R.drawable.camera_icon_share_twitter_on);
		} else {
			twitterButton.setImageResource(R.drawable.camera_icon_share_twitter_off);
		}
		if (prefs.getBoolean("mixi", false)) {
			mixiButton.setImageResource(R.drawable.camera_icon_share_mixi_on);
		} else {
			mixiButton.setImageResource(R.drawable.camera_icon_share_mixi_off);
		}
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int width = filtersScroll.getWidth() - (int)dpToPx(15, getBaseContext());
		int height =  filtersScroll.getHeight() - (int)dpToPx(15, getBaseContext());
		messageEdit.setWidth(width);
		messageEdit.setHeight(height);
	}

    /**
     * Drops the drawing cache, image, background and click listener so that the view stops
     * referencing bitmaps and this activity. A null view is skipped.
     */
    private void releaseView(View view)
    {
    	if (view != null)
    	{
    		view.destroyDrawingCache();

    		if (view instanceof ImageView) {
    	    	((ImageView)view).setImageDrawable(null);
    		}
    		if (view instanceof ImageButton) {
    			((ImageButton)view).setImageDrawable(null);    			
    		}
    		view.setBackgroundDrawable(null);
    		view.removeCallbacks(null);
    		view.setOnClickListener(null);
    	}
    }

    /**
     * Uses the static session that ShareActivity.onCreate creates. If it is not logged in, this
     * only logs. A failed post throws.
     */
    void postToMixi(final String message) throws IOException {
    	Logger.logDebug("cs", "mixi post start");
    	if (ShareActivity.mixiSession.isLoggedIn()) {
    		Logger.logDebug("cs", "mixi posted");
    		ShareActivity.mixiSession.postStatus(message);
    	} else {
    		Logger.logDebug("cs", "mixi not signed in");
    	}
    }

    /**
     * Sends the file at photoPath, which SendClickListener (or PhotoPostTask.onPostDone) sets, as a JPEG with the message
     * to the me/photos endpoint. A null, empty or "false" response is only logged, and every
     * exception is swallowed.
     */
    final void postToFacebook(final String message) {

	    try {
	    	ShareActivity.facebookSession.request("me");
	        Bundle params = new Bundle();
	        params.putString("message", message);
	        // BitmapFactory.decodeFile returns null when photoPath is null or unreadable. compress
	        // then throws, and the catch below swallows it.
	        Bitmap image = BitmapFactory.decodeFile(photoPath);
	        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
	        // The photo is sent at full JPEG quality (100), in memory, as the "picture" parameter.
	        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArray);
	        params.putByteArray("picture", byteArray.toByteArray());
	        String result = ShareActivity.facebookSession.request("me/photos", params, "POST");
            if (result == null || result.equals("") || 	result.equals("false")) {
                Logger.logDebug("cs", "response nothing");
            }
	        image.recycle();
            Logger.logDebug("cs", "response " + result);
	    } catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * SnsShareTask receives the message as its only parameter.
	 */
	final void postPhotoAsync(final String message) {
		new SnsShareTask(this).execute(new String[] { message });
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	this.photoSaver = new CameraHelper(this);
    	Intent i = getIntent();
    	// getExtras() must not be null here. "fromCamera" picks the camera or gallery analytics
    	// category used by this screen and its filter listeners.
    	if (i.getExtras().getBoolean("fromCamera", false)) {
    		isFromCamera = true;
    	} else {
    		isFromCamera = false;
    	}
    	tracker = UserActionLogger.getInstance(this);
    	if (isFromCamera) {
    		tracker.logAction("ボードカメラフィルタ", "表示", null, null);    
    	} else {
    		tracker.logAction("ボードギャラリーフィルタ", "表示", null, null);    		
    	}
        setContentView(R.layout.camera_edit_photo_cam);
        footer = (LinearLayout) findViewById(R.id.footer);
        mainLayout = (RelativeLayout)findViewById(R.id.relativeLayout_main);
        photoView = (ImageView) findViewById(R.id.img_camera_photo);
        filtersContent = (RelativeLayout) findViewById(R.id.filters_content);
        tab2Button = (Button) findViewById(R.id.btn_camera_tab02);
        tab1Button = (Button) findViewById(R.id.btn_camera_tab01);
        filtersScroll = (HorizontalScrollView) findViewById(R.id.filters);
        facebookButton = (ImageButton) findViewById(R.id.btn_camera_facebook);
        twitterButton = (ImageButton) findViewById(R.id.btn_camera_twitter);
        mixiButton = (ImageButton) findViewById(R.id.btn_camera_mixi);
        messageEdit= (EditText) findViewById(R.id.editText_tab02);
        tab1Button.setBackgroundResource(R.drawable.camera_bt_tab01_on);
        tab2Button.setBackgroundResource(R.drawable.camera_bt_tab02_off);
        filtersContent.setVisibility(View.VISIBLE);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        
        // The message box stays hidden until the user switches tabs.
        messageEdit.setVisibility(View.GONE);

        byte[] cameraBytes = i.getByteArrayExtra("byteArray");
        if (cameraBytes != null) {
        	// A picture from CameraActivity comes as JPEG bytes. PhotoSaveTask writes them to a file
        	// and hands its path to onPhotoSaved.
        	originalBitmap = BitmapFactory.decodeByteArray(cameraBytes, 0, cameraBytes.length);
        	new PhotoSaveTask(this, this).execute(cameraBytes);
        } else {
        	// A picked photo has no bytes, so it is loaded through ImageLoader from the "imageUrl"
        	// path. No save task runs in this case, and "imageUrl" already points at the file.
        	originalBitmap = ImageLoader.getInstance().fetchBitmap(i.getStringExtra("imageUrl"), 160, null, false, null);
        }
    	photoView.setImageBitmap(originalBitmap);
    	editMode = EditMode.FILTER;
    	socialPrefs = getSharedPreferences("socials", MODE_PRIVATE);

    	tab1Button.setOnClickListener(new MessageTabClickListener(this));
    	
    	tab2Button.setOnClickListener(new FilterTabClickListener(this));
    	  
    	findViewById(R.id.btn_camera_close).setOnClickListener(new CloseClickListener(this));

		findViewById(R.id.btn_camera_retake).setOnClickListener(new CancelClickListener(this));

		// send photo
		View.OnClickListener sendListener = new SendClickListener(this);
    	findViewById(R.id.btn_camera_ok).setOnClickListener(sendListener);
    	
        // The six previews are wired in the same order as their labels. Index n gets the nth
        // resource, label and listener.
        FilterView filterView1 = (FilterView) findViewById(R.id.img_filter_image1);
        FilterView filterView2 = (FilterView) findViewById(R.id.img_filter_image2);
        FilterView filterView3 = (FilterView) findViewById(R.id.img_filter_image3);
        FilterView filterView4 = (FilterView) findViewById(R.id.img_filter_image4);
        FilterView filterView5 = (FilterView) findViewById(R.id.img_filter_image5);
        FilterView filterView6 = (FilterView) findViewById(R.id.img_filter_image6);
        
        filterView1.setFilterImageResource(R.drawable.camera_filter_01);
        filterView2.setFilterImageResource(R.drawable.camera_filter_02);
        filterView3.setFilterImageResource(R.drawable.camera_filter_03);
        filterView4.setFilterImageResource(R.drawable.camera_filter_04);
        filterView5.setFilterImageResource(R.drawable.camera_filter_05);
        filterView6.setFilterImageResource(R.drawable.camera_filter_06);

        filterView1.setFilterText("Normal");
        filterView2.setFilterText("Tiltshift");
        filterView3.setFilterText("Rise");
        filterView4.setFilterText("X-Pro II");
        filterView5.setFilterText("Nashville");
        filterView6.setFilterText("Kelvin");

        filterView1.setFilterClickListener(new NormalFilterClickListener(this));
        filterView2.setFilterClickListener(new TiltShiftClickListener(this));
        filterView3.setFilterClickListener(new RiseFilterListener(this));
        filterView4.setFilterClickListener(new XProIIFilterListener(this));
        filterView5.setFilterClickListener(new NashvilleFilterListener(this));
        filterView6.setFilterClickListener(new FilterPreviewClickListener(this));

        // ソーシャル切替えボタン
        facebookButton.setOnClickListener(new ShareCameraClickListener(this));
        twitterButton.setOnClickListener(new ShareGalleryClickListener(this));
        mixiButton.setOnClickListener(new ShareOptionClickListener(this));
 
    	Handler lHndl = new Handler();
		// The runnable is run 100 ms later on the main thread instead of inside onCreate.
		lHndl.postDelayed(new SquareImageLayoutRunnable(this), 100);
    }
    

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
       
        // Releases every view field plus the six filter views, which are looked up again by id.
        releaseView(this.photoView);
        releaseView(this.filtersScroll);
        releaseView(this.messageEdit);
        releaseView(this.facebookButton);
        releaseView(this.tab1Button);
        releaseView(this.filtersContent);
        releaseView(this.footer);
        releaseView(this.tab2Button);
        releaseView(this.mixiButton);
        releaseView(this.twitterButton);
        releaseView(this.mainLayout);
        releaseView(findViewById(R.id.img_filter_image1));
        releaseView(findViewById(R.id.img_filter_image2));
        releaseView(findViewById(R.id.img_filter_image3));
        releaseView(findViewById(R.id.img_filter_image4));
        releaseView(findViewById(R.id.img_filter_image5));
        releaseView(findViewById(R.id.img_filter_image6));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The send button is made clickable again each time the screen returns to the foreground.
        findViewById(R.id.btn_camera_ok).setClickable(true);

        updateSocialHeader();
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Sets the analytics dispatch period to 120 seconds before this activity's session is
		// started.
		GAServiceManager.getInstance().setDispatchPeriod(120);
    	EasyTracker.getInstance().activityStart(this);
	}
    
    @Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onItemChanged(DataMessage message) {
		SharedPreferences prefs = getSharedPreferences("socials", MODE_PRIVATE);
		if (prefs.getBoolean("facebook", false) || prefs.getBoolean("twitter", false) || prefs.getBoolean("mixi", false)) {
			publishPhoto(message, "", Preferences.getStringOrEmpty(this, "name"));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	    // The footer is hidden while a hardware keyboard is exposed and shown again when it is
	    // hidden. KEYBOARDHIDDEN_UNDEFINED leaves the footer as it is.
	    if(newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO){
	        footer.setVisibility(View.INVISIBLE);
	    }
	    else if(newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES){
	        footer.setVisibility(View.VISIBLE);
	    }
	}

	/**
	 * The saved camera picture's path becomes the "imageUrl" that savePhoto writes the filtered
	 * photo to.
	 */
	public void onPhotoSaved(String savedPath, ProgressDialog dialog) {
		// The dialog may be null.
		if (dialog != null) {
			dialog.dismiss();
		}
		// Writing into getIntent() changes this activity's own intent, so later getIntent() reads
		// see the saved path.
		getIntent().putExtra("imageUrl", savedPath);
	}

	@Override
	public void onImage(Bitmap b) {
	}

	@Override
	public void onSendError(String msgCode) {
	}
}
