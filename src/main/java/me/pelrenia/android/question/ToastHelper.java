/*
 * Shows a message in a styled Dialog built from the qa_qa_toast layout, acting as a toast that
 * stays until its close image is tapped.
 */
package me.pelrenia.android.question;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.pelrenia.android.R;

public class ToastHelper {
	
	private Context context;
	
	public ToastHelper(Context c) {
		context = c;
	}

	public void showToast(String mess) {
	    // Each call builds and shows a new dialog, so repeated calls open separate dialogs.
	    final Dialog dialog = new Dialog(context, R.style.designed_dialog);
		View view = LayoutInflater.from( context).inflate(R.layout.qa_qa_toast, null);
		((TextView)view.findViewById( R.id.alert_message)).setText(mess);
		((ImageView)view.findViewById(R.id.closeToast)).setOnClickListener(new ToastCloseClickListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

}
