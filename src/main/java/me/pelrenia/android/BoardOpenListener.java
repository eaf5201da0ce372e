/*
 * Click handler that opens BoardActivity from the StartUpActivity it was built with, adding no
 * extras to the intent.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class BoardOpenListener implements View.OnClickListener{
	final StartUpActivity activity;
	BoardOpenListener(StartUpActivity act){
		this.activity = act;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BoardActivity.class);
		activity.startActivity(intent);
	}
}
