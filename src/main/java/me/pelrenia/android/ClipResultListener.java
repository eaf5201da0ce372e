/*
 * Receives the outcome of a clip request. On error it dismisses the spinner, unlocks OK and shows
 * a failure toast; on success it toasts, dismisses the spinner, unlocks OK and closes the screen.
 */
package me.pelrenia.android;

import android.widget.Toast;

import me.pelrenia.android.data.RefreshListener;

class ClipResultListener implements RefreshListener {

	final ChoiceListActivity activity;

	ClipResultListener(ChoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClipError(String nickName) {
		// Requires progressDialog to be set before the request returns, as ChoiceListClipListener
		// does.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.findViewById(R.id.btn_header_bt_ok).setClickable(true);
		Toast.makeText(activity.getApplicationContext(), "失敗しました", Toast.LENGTH_SHORT).show();;
	}

	@Override
	public void onRefresh() {
		Toast.makeText(activity.getApplicationContext(), "Clipしました", Toast.LENGTH_SHORT).show();;
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.findViewById(R.id.btn_header_bt_ok).setClickable(true);
		activity.finish();
	}
}
