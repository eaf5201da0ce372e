/*
 * Advances StartUpActivity to the startup04 layout and stage, then binds the new layout's next
 * button to thirdClickListener.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.ImageButton;

class StartUp04Listener implements View.OnClickListener {
	final StartUpActivity activity;
	StartUp04Listener(StartUpActivity act){
		this.activity = act;
	}
	@Override
	public void onClick(View v) {
		activity.setContentView(R.layout.startup04);
		activity.stage = StartUpStep.StartUp04;
		activity.startButton = (ImageButton) activity.findViewById(R.id.nextImagebutton);
		// Each step gives the button a different listener held by the activity.
		activity.startButton.setOnClickListener(activity.thirdClickListener);
	}
}
