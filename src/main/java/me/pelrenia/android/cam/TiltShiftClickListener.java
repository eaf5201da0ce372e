/*
 * Shows the soft-focus version of the photo when the Tiltshift preview is tapped. The tap is
 * logged under the camera or gallery category first. ImageFilters.applySoftFocus runs on
 * originalBitmap only the first time, and the result is cached in tiltShiftBitmap.
 */
package me.pelrenia.android.cam;

import android.view.View;

import me.pelrenia.android.camera.curves.ImageFilters;

// ぼかしフィルタ
class TiltShiftClickListener implements View.OnClickListener {
    final CameraEditPhotoActivity editActivity; 

    TiltShiftClickListener(CameraEditPhotoActivity editActivity){
        this.editActivity = editActivity;
    }

     @Override
     public void onClick(View view){
	     	if (this.editActivity.isFromCamera) {
	    		this.editActivity.tracker.logAction("ボードカメラフィルタ", "クリック", "Tiltshift", null);        		    		
	    	} else {
	    		this.editActivity.tracker.logAction("ボードギャラリーフィルタ", "クリック", "Tiltshift", null);        		    		
	    	}
	     	// Later taps reuse the cached bitmap instead of filtering again.
	     	if (this.editActivity.tiltShiftBitmap == null) {
	     		this.editActivity.tiltShiftBitmap = ImageFilters.applySoftFocus(this.editActivity.originalBitmap);
	     	}
	        this.editActivity.photoView.setImageBitmap(this.editActivity.tiltShiftBitmap);
     }
}
