/*
 * Non-cancelable horizontal progress dialog whose maximum and starting value are taken from the
 * activity's maxTime and progress fields.
 */
package jp.syvomex.androidsdk;

import android.app.ProgressDialog;
import android.content.Context;

final class ProgressBarDialog extends ProgressDialog {
	ProgressBarDialog(ProgressActivity activity, Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setMax(activity.maxTime);
		setProgress(activity.progress);
		setCancelable(false);
	}
}
