/*
 * Handles the cancel tap on the crop screen. It logs the cancel under the camera or gallery
 * category, then closes the crop activity. For "gallery" it opens a new gallery crop screen, and
 * for "plus_menu" it only closes. Any other type opens a camera crop screen, but only when
 * BoardActivity.isExternalStorageAvailable(true) returns true. The "fromBoard" flag and a non-null
 * source are carried into the new intent.
 */
package me.pelrenia.android.cam;

import android.content.Intent;
import android.view.View;

import me.pelrenia.android.BoardActivity;

class CameraCropClickListener implements View.OnClickListener {
    final CameraCropPhotoActivity cropActivity; 

    CameraCropClickListener(CameraCropPhotoActivity cropActivity){
        this.cropActivity = cropActivity;
    }

    @Override
    public void onClick(View view){
    	if (this.cropActivity.fromCamera) {
    		this.cropActivity.dialogHelper.logAction("ボードカメラクロップ", "クリック", "キャンセル", null);        		    		
    	} else {
    		this.cropActivity.dialogHelper.logAction("ボードギャラリークロップ", "クリック", "キャンセル", null);        		    		
    	}

    	this.cropActivity.finish();
    	
    	// The launching intent must carry a "type" extra, because equals is called on it directly.
    	// finish() only schedules the close, so getIntent() can still be read after it.
    	if (this.cropActivity.getIntent().getStringExtra("type").equals("gallery"))
    	{
    		Intent i = new Intent(this.cropActivity, CameraCropPhotoActivity.class);
    		if(this.cropActivity.getIntent().getBooleanExtra("fromBoard", false)){
    			//ボードの+から来た
    			i.putExtra("fromBoard", true);
    			}
    		i.putExtra("type", "gallery");
    		this.cropActivity.startActivity(i);
    	}
    	else if (this.cropActivity.getIntent().getStringExtra("type").equals("plus_menu")) {
    	} else {
        	// Every type other than "gallery" and "plus_menu" falls through to this camera branch.
        	if (BoardActivity.isExternalStorageAvailable(true)) {
        		Intent i = new Intent(this.cropActivity, CameraCropPhotoActivity.class);
        		i.putExtra("type", "camera");
        		if(this.cropActivity.getIntent().getBooleanExtra("fromBoard", false)){
        			//ボードの+から来た
        			i.putExtra("fromBoard", true);
        			}
        		// "from" is added only when the crop activity has a source, so the next screen
        		// sees no extra rather than a null one.
        		if (this.cropActivity.source != null) {
        			i.putExtra("from", this.cropActivity.source);
        		}
        		this.cropActivity.startActivity(i);        		
        	}
    	}
    }
}
