/*
 * Switches StartUpActivity to the startup02 layout, records the stage, and binds the next button
 * to firstClickListener.
 */
package me.pelrenia.android;

import android.widget.ImageButton;

class StartUp02Runnable implements Runnable {
	final StartUpActivity activity;
	StartUp02Runnable(StartUpActivity act){
		this.activity = act;
	}
	@Override
	public void run() {
		activity.setContentView(R.layout.startup02);
		activity.stage = StartUpStep.StartUp02;
		// Fetched again because setContentView replaced the previous layout's button.
		activity.startButton = (ImageButton) activity.findViewById(R.id.nextImagebutton);
		activity.startButton.setOnClickListener(activity.firstClickListener);
	}
}
