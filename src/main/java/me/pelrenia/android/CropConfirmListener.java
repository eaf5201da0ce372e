/*
 * On confirm, crops the activity's bitmap at the current scroll offset and encodes the result as
 * PNG. It then passes the bytes to the photo editor and closes the crop screen. The button is made
 * unclickable first, so a second tap cannot start a second crop.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;

import me.pelrenia.android.cam.CameraCropPhotoActivity;
import me.pelrenia.android.cam.CameraEditPhotoActivity;

class CropConfirmListener implements View.OnClickListener {
	final CameraCropPhotoActivity activity;
	private final Button confirmButton;

	CropConfirmListener(CameraCropPhotoActivity activity, Button confirmButton) {
		this.activity = activity;
		this.confirmButton = confirmButton;
	}

	@Override
	public void onClick(View v) {
		confirmButton.setClickable(false);

		int xcoord = 0;
		int ycoord = 0;
		HorizontalScrollView hSView = (HorizontalScrollView) activity.findViewById(R.id.horizontalScrollView_image);
		ScrollView vScrollView = (ScrollView) activity.findViewById(R.id.scrollView_image);
		if (activity.bitmap != null) {
			// A landscape or square image scrolls horizontally, so only x is used: a 1200x800
			// image takes x from getScrollX with y = 0. A portrait image uses only y. With no
			// bitmap, both offsets stay 0.
			if (activity.bitmap.getWidth() >= activity.bitmap.getHeight()) {
				xcoord = hSView.getScrollX();
				ycoord = 0;
			}
			else if (activity.bitmap.getWidth() < activity.bitmap.getHeight()) {
				ycoord = vScrollView.getScrollY();
				xcoord = 0;
			}
		}

		Bitmap resultBmp = activity.cropBitmap(xcoord, ycoord);
		ByteArrayOutputStream outstr = new ByteArrayOutputStream();
		resultBmp.compress(Bitmap.CompressFormat.PNG, 100, outstr);

		Intent intent = new Intent(activity, CameraEditPhotoActivity.class);
		// The image travels as PNG bytes under the byteArray extra. Recycling after startActivity
		// is fine because the bytes have already been copied out of the bitmap into outstr.
		intent.putExtra("byteArray", outstr.toByteArray());

		activity.startActivity(intent);
		resultBmp.recycle();
		activity.finish();
	}
}
