package me.pelrenia.android.util;

import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.MessageFindListener;
import me.pelrenia.android.model2.DataMessage;

/**
 * Receives the other side's message with the same token. Its URI becomes the missing one of
 * partnerUserId and otherUserId, and the timer's position is then stored for this user, which
 * starts the ticket check through sessionCallback.
 */
class FetchCallback implements MessageFindListener {

	final SyncTimer owner;

	FetchCallback(SyncTimer syncTimer) {
		owner = syncTimer;
	}

	@Override
	public void onFound(DataMessage m) {
		if (owner.otherUserId == null) {
			owner.otherUserId = m.getName();
		} else {
			owner.partnerUserId = m.getName();
		}
		// Without a position there is nothing to store yet; the next fix repeats the lookup.
		if (owner.geoPoint != null) {
			CoupleMapper.startLocationUpdate(owner.sessionCallback, owner.userId,
					String.valueOf(owner.geoPoint.getLatitude()),
					String.valueOf(owner.geoPoint.getLongitude()));
		}
	}

	/**
	 * Like the other failed steps, this marks the timer for the error dialog.
	 */
	@Override
	public void onFindFailed() {
		owner.isReady = true;
	}
}
