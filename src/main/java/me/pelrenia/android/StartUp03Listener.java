/*
 * Advances StartUpActivity to the startup03 layout and stage, then binds the new layout's next
 * button to secondClickListener.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.ImageButton;

class StartUp03Listener implements View.OnClickListener{
	final StartUpActivity activity;
	StartUp03Listener(StartUpActivity act){
		this.activity = act;
	}
	@Override
	public void onClick(View v) {
		activity.setContentView(R.layout.startup03);
		// stage is kept in step with the layout shown.
		activity.stage = StartUpStep.StartUp03;
		activity.startButton = (ImageButton) activity.findViewById(R.id.nextImagebutton);
		activity.startButton.setOnClickListener(activity.secondClickListener);		
	}
}
