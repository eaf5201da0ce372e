/*
 * Resizes photoView so its height equals its current width, making it square; for example, a width
 * of 1080 gives 1080 by 1080. Before the first layout, getWidth returns 0, which would set both
 * sides to 0.
 */
package me.pelrenia.android.cam;

import android.view.ViewGroup.LayoutParams;

class SquareImageLayoutRunnable implements Runnable {

	final CameraEditPhotoActivity activity;

	SquareImageLayoutRunnable(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Make photo view square
		final int w = activity.photoView.getWidth();
		activity.photoView.getHeight();

		LayoutParams photoViewLP = this.activity.photoView.getLayoutParams();
		photoViewLP.width = w;
		photoViewLP.height = photoViewLP.width;
		activity.photoView.setLayoutParams(photoViewLP);

		activity.photoView.invalidate();

	}
}
