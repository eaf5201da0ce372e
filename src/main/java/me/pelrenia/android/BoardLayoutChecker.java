/*
 * Performs one tick of a repeating check on the board activity. It compares the list view's
 * current height with the stored listHeight. While refreshing is on, it then requests the partner
 * lookup, redisplays the own avatar if its URL changed, starts a partner avatar task and schedules
 * the next tick through the activity's handler.
 */
package me.pelrenia.android;

import android.widget.ImageView;

import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.BoardListView;

/**
 * This is the polling step. It sets isListFullHeight from the laid-out height and refreshes
 * profile data while refreshEnabled is set. It then reposts checkRunnable after 10 s for as long
 * as refreshEnabled holds.
 */
class BoardLayoutChecker implements Runnable {

	final BoardActivity activity;

	BoardLayoutChecker(BoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final BoardListView mListView = (BoardListView) this.activity.findViewById(R.id.hugg_board_list);
		// Uses getHeight, the laid-out height, and requires an exact match; unlike
		// BoardHeightMeasurer, it never updates listHeight, so any difference leaves the flag
		// false.
		int measuredHeight = mListView.getHeight();
		int abs = Math.abs(this.activity.listHeight - measuredHeight);
		if (abs == 0) {
			this.activity.isListFullHeight = true;
		} else {
			this.activity.isListFullHeight = false;
		}
		if (this.activity.refreshEnabled) {
			if (this.activity.coupleLookupListener != null) {
				CoupleMapper.lookupCouple(this.activity.coupleLookupListener, Preferences.getStringOrEmpty(this.activity.getApplicationContext(), "partner_id"), this.activity.isListFullHeight);
			}
			ImageView imageview = (ImageView) BoardActivity.statusLayout.findViewById(R.id.my_profil_image);
			String myProfileUrl = Preferences.getStringOrEmpty(BoardActivity.activityRef.get(), "abatar_url");
			// Reloads the avatar only when the stored URL is non-empty and differs from
			// lastAvatarUrl, so an unchanged avatar is not redisplayed every 10 seconds.
			if (!"".equals(myProfileUrl) && myProfileUrl != null && !myProfileUrl.equals(this.activity.lastAvatarUrl)) {
				ImageLoader.getInstance().display(myProfileUrl, imageview, 32, true, null);
				this.activity.lastAvatarUrl = myProfileUrl;
			}
			PartnerAvatarTask partnerAvatarTask = new PartnerAvatarTask(BoardActivity.activityRef.get());
			partnerAvatarTask.execute(new Void[0]);
		}
		// 10秒後に再実行する
		if (this.activity.refreshEnabled) {
			this.activity.handler.postDelayed(this.activity.checkRunnable, 10000L);
		}
	}
}
