package me.pelrenia.android.util;

import android.location.Location;

import me.pelrenia.android.api.MessageTasks;
import me.pelrenia.android.model.GeoCoordinate;

class SyncLocationCallback implements LocationCallback {

	final SyncTimer owner;

	/**
	 * Constructs a new Location callback for the given timer
	 * @param syncTimer
	 */
	SyncLocationCallback(SyncTimer syncTimer) {
		owner = syncTimer;
	}

	/**
	 * An unavailable location leaves geoPoint as it was and starts no lookup.
	 */
	@Override
	public void onLocationUnavailable() {
		
	}

	@Override
	public void onLocationReceived(Location loc) {
		// Each fix replaces geoPoint with a new point.
		owner.geoPoint = new GeoCoordinate();
		owner.geoPoint.setLatitude(loc.getLatitude());
		owner.geoPoint.setLongitude(loc.getLongitude());
		// Without another user id the lookup uses the partner id, otherwise the user id; both use
		// tokenA and the interval.
		if (owner.otherUserId == null) {
			MessageTasks.findMessageByValue(
					owner.sendCallback, 
					owner.groupId, 
					owner.coupleId, 
					owner.partnerId, 
					owner.tokenA, 
					owner.interval);
		} else {
			MessageTasks.findMessageByValue(
					owner.sendCallback, 
					owner.groupId, 
					owner.coupleId, 
					owner.userId, 
					owner.tokenA, 
					owner.interval);
		}
	}
	
}
