package me.pelrenia.android.util;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import me.pelrenia.android.message.payload.TimedRecord;

/**
 * Timer task which reads the cached clip, favorite and board records
 * and notifies the poller's listener of the flagged ones
 */
class PollTask extends TimerTask {

	final PollingTimer poller;

	/**
	 * Constructs a new polling task for the given poller
	 * @param pollingTimer
	 */
	PollTask(PollingTimer pollingTimer) {
		poller = pollingTimer;
	}

	/**
	 * Runs on the timer thread; only the listener calls are moved to the handler's thread.
	 */
	public synchronized void run() {
		List<TimedRecord> countedClips = new ArrayList<TimedRecord>();
		// Cache names are the class name plus a kind suffix; only the first record's flag of each
		// list is checked.
		FileCache.loadList(poller.context, poller.userId, TimedRecord.class.getName() + "clip", countedClips); 
		List<TimedRecord> countedFavorites = new ArrayList<TimedRecord>();
		FileCache.loadList(poller.context, poller.userId, TimedRecord.class.getName() + "favorite", countedFavorites);
		List<TimedRecord> countedBoards = new ArrayList<TimedRecord>();
		FileCache.loadList(poller.context, poller.userId, TimedRecord.class.getName() + "board", countedBoards);
		
		// Posted separately, so one tick can call the listener up to three times, in clip, board,
		// favorite order.
		if (countedClips.size() > 0 && countedClips.get(0).getFlag()) {
			poller.handler.post(new ClipRunnable(this));
		}
		
		if (countedBoards.size() > 0 && countedBoards.get(0).getFlag()) {
			poller.handler.post(new BoardRunnable(this));
		}
		if (countedFavorites.size() > 0 && countedFavorites.get(0).getFlag()) {
			poller.handler.post(new FavoriteRunnable(this));
		}
	}

}
