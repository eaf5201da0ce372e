package me.pelrenia.android.util;

import me.pelrenia.android.api.CoupleDistanceListener;
import me.pelrenia.android.api.TicketHitApi;
import me.pelrenia.android.api.TicketService;
import me.pelrenia.android.model2.Report;

/**
 * Handles a distance result: when over the limit it either counts a ticket hit or resets both
 * tickets.
 */
class UsageCallback implements CoupleDistanceListener {

	final SyncTimer owner;

	/**
	 * Constructs a new Usage callback for the given timer
	 * @param syncTimer
	 */
	UsageCallback(SyncTimer syncTimer) {
		owner = syncTimer;
	}

	@Override
	public synchronized void onDistance(Report r, boolean over) {
		boolean mayResume = true;
		// Results that are not over the limit do nothing.
		if (over) {
			//use the message's lot probability when it is set, otherwise the ad's one
			if (owner.profile.getRating() > 0) {
				// mayResume is still true here, so this is just the advanceAllowed result.
				mayResume = mayResume && owner.isSampled(owner.profile.getRating());
			} else {
				mayResume = mayResume && owner.isSampled(owner.settings.getRating());
			}
			if (mayResume) {
				TicketHitApi.countTicketHit(owner.errorCallback, owner.cacheKey);
			} else {
				// Cleared before both tickets are saved as not used; the first save uses tokenA,
				// the second the partner's tokenB.
				owner.paused = false;
				//reset both tickets
				TicketService.saveTicketNoted(
						owner.timeoutCallback, 
						owner.groupId, 
						owner.coupleId, 
						owner.userId, 
						owner.partnerUserId, 
						"used", 
						false, 
						owner.tokenA);
				TicketService.saveTicketNoted(
						owner.timeoutCallback, 
						owner.groupId, 
						owner.coupleId, 
						owner.partnerId, 
						owner.otherUserId, 
						"used", 
						false, 
						owner.tokenB);
			}
		}
	}

	@Override
	public void onError() {

	}

}
