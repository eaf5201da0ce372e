/*
 * Posts the filtered photo off the main thread. doInBackground saves the capture with savePhoto,
 * creates an image message with the caption through KiiApiClient, and marks it sent with the local
 * path. An exception is only printed, and if it comes before the message is created, postedPhoto
 * stays null. On the main thread, onPostDone shows an error toast when the board is gone or
 * nothing was created, and otherwise adds the message to the board. It then hands the path and
 * message to the activity, cancels its delayedRunnable and recycles the filter bitmaps.
 */
package me.pelrenia.android.cam;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.ElapsedTimer;

class PhotoPostTask extends AsyncTask<String, Void, Void>{
	final CameraEditPhotoActivity hostActivity;
	ProgressDialog progressDialog;
	DataMessage postedPhoto;
	String shareText;
	String savedUrl;
	public PhotoPostTask(CameraEditPhotoActivity activity) {
		this.hostActivity = activity;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		// params[0] is the share text, so the caller must pass at least one string.
		shareText = params[0];
		ElapsedTimer.start();

		{
			try{
		    	savedUrl = this.hostActivity.savePhoto();
				postedPhoto = new KiiApiClient(this.hostActivity).createImageMessageWithCaption(this.savedUrl, this.hostActivity, this.hostActivity, shareText);
				Log.d("log", "evo date: " + postedPhoto);
				// The message is given the local saved path as its image URL, replacing whatever
				// createImageMessageWithCaption set.
				postedPhoto.setImageUrl(this.savedUrl);
				postedPhoto.setSent(true);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Called from onPostExecute, so it runs on the main thread and may touch views and the board.
	 */
	protected void onPostDone(Void result) {
		super.onPostExecute(result);
			if ((BoardActivity.getInstance() == null) || (postedPhoto == null))
			{
			    Toast.makeText(this.hostActivity.getBaseContext(), "写真の送信中にエラーが発生しました。", Toast.LENGTH_SHORT).show();
			}
			else
			{
				postedPhoto.setExpireTime(0);
				BoardActivity.getInstance().addMessage(postedPhoto);
			}
			// The path and message are handed over even when posting failed, so photoPath can be
			// set while postedPhoto is null.
			this.hostActivity.photoPath = savedUrl;
		  	this.hostActivity.postedPhoto = postedPhoto;
		  	this.hostActivity.handler.removeCallbacks(this.hostActivity.delayedRunnable);

    	{
    		// Only originalBitmap is cleared after recycling. None of the six bitmaps may be drawn
    		// after this point.
    		if(this.hostActivity.originalBitmap !=null){
    		this.hostActivity.originalBitmap.recycle();
    		this.hostActivity.originalBitmap = null;
    		}
    		
    		if(this.hostActivity.filterBitmap1 !=null){
        		this.hostActivity.filterBitmap1.recycle();
        		}
    		
    		if(this.hostActivity.tiltShiftBitmap !=null){
        		this.hostActivity.tiltShiftBitmap.recycle();
        		}
    		if(this.hostActivity.filterBitmap3 !=null){
        		this.hostActivity.filterBitmap3.recycle();
        		}
    		if(this.hostActivity.filterBitmap4 !=null){
        		this.hostActivity.filterBitmap4.recycle();
        		}
    		if(this.hostActivity.filterBitmap5 !=null){
        		this.hostActivity.filterBitmap5.recycle();
        		}
    	}
    	}
	@Override
	protected void onPostExecute(Void result) {
		onPostDone(result);
	}
}
