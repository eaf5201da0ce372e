/*
 * Listener for the popup's negative button; its onClick is empty, so pressing the button only
 * triggers the dialog's default dismissal.
 */
package jp.syvomex.androidsdk;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(StatusTask task) {
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
