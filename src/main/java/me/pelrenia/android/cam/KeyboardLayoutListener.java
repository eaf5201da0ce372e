/*
 * Runs on every global layout and guesses whether the soft keyboard is open from how much shorter
 * mainLayout is than the root view. It then hides or shows the footer and repositions
 * filtersContent to match.
 */
package me.pelrenia.android.cam;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CameraEditPhotoActivity activity;

	KeyboardLayoutListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Example: a root 1920 px tall with mainLayout at 1200 px gives 720, so the keyboard
		// counts as open; a gap of 100 or less counts as closed.
		int heightDiff = activity.mainLayout.getRootView().getHeight() - activity.mainLayout.getHeight();

		if (heightDiff > 100) {
			// if more than 100 pixels, its probably a keyboard...

			activity.footer.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.filtersContent
					.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			params.bottomMargin = 0;

			// setLayoutParams requests a new layout pass.
			activity.filtersContent.setLayoutParams(params);

		} else {

			activity.footer.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.filtersContent
					.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// Lifts filtersContent above the footer, using the footer's last laid-out height.
			params.bottomMargin = activity.footer.getHeight();

			activity.filtersContent.setLayoutParams(params);

		}
	}
}
