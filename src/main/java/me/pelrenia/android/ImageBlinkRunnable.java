/*
 * Blinks the title image by swapping it between two drawables on each run, then reposting itself
 * on the activity's handler 500 ms later.
 */
package me.pelrenia.android;

import android.os.Handler;

class ImageBlinkRunnable implements Runnable {
	final StartUpActivity activity;
	ImageBlinkRunnable(StartUpActivity act){
		this.activity = act;
	}
	@Override
	public void run() {
		// タイトル部分を点滅する
		activity.titleImageView.setBackgroundResource(0);
		if (activity.titleVisible == true) {
			// タイトルを表示状態なので、非表状態にする
			activity.titleVisible = false;
			activity.titleImageView
					.setImageResource(R.drawable.hugg_start_s01_anim2);
		} else {
			// タイトルを非表示状態なので、表示状態にする
			activity.titleVisible = true;
			activity.titleImageView
					.setImageResource(R.drawable.hugg_start_s01_anim1);
		}
		// またタイマーを登録する
		Handler handler = activity.handler;
		// The blink repeats until this runnable is removed from the handler's queue.
		handler.postDelayed(this, 500);

	}

}
