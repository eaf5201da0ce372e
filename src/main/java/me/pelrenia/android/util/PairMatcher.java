package me.pelrenia.android.util;

import me.pelrenia.android.api.TicketSaveListener;
import me.pelrenia.android.api.TicketService;
import me.pelrenia.android.model2.Status;

/**
 * Save callback shared by both tickets, which continues the timer
 * once both of them have been saved
 */
class PairMatcher implements TicketSaveListener {

	private Status matchedItem;
	private int retries = 10;
	private boolean primaryMatched = false;
	private boolean secondaryMatched = false;
	private boolean completed = false;

	final SyncTimer owner;

	/**
	 * Constructs a new pair matching callback for the given 
	 * synchronization timer
	 * @param syncTimer
	 */
	PairMatcher(SyncTimer syncTimer) {
		owner = syncTimer;
	}

	public void onError() {
		if (retries <= 0) {
			return;
		}
		// Only tickets not yet confirmed are saved again, with this same listener.
		if (!primaryMatched) {
			TicketService.saveTicketFlagged(this, 
				owner.groupId, 
				owner.coupleId, 
				owner.userId, 
				owner.partnerUserId, 
				"used", 
				owner.paused);
		}
		if (!secondaryMatched) {
			TicketService.saveTicketFlagged(this, 
				owner.groupId, 
				owner.coupleId, 
				owner.partnerId, 
				owner.otherUserId, 
				"used", 
				owner.paused);
		}
		retries--;
	}
	
	/**
	 * Synchronized because both ticket saves may complete on different threads.
	 */
	public synchronized void onSaved(Status result) {
		if (!completed) {
			// A status whose value is the user id is the user's own ticket; any other counts as
			// the partner's.
			if (result.getValue().equals(owner.userId)) {
				//my ticket was saved
				primaryMatched = true;
				matchedItem = result;
			} else {
				secondaryMatched = true;
			}
			if (secondaryMatched && primaryMatched) {
				// Set first so scheduleSend runs at most once, even if further saves arrive.
				completed = true;
				owner.owner.onCancel();
				owner.started = true;
				owner.scheduleSend(matchedItem);
			}
		}
	}
	
}
