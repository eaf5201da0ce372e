package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.util.Calendar;

/**
 * Checks for uncoupled invites from the last day.
 * 
 */
public class PendingInviteChecker {

	protected PendingInviteChecker() {}

	/**
	 * Looks for a pending invite sent by userId or to telNum.
	 * @param listener notified when no invite is pending, or on failure
	 * @param userId inviting user ID
	 * @param telNum invited phone number
	 */
	public void checkPendingInvite(InviteListener listener, String userId, String telNum) {

		// Cutoff is now minus one calendar day in local time, as epoch milliseconds, compared with
		// invite_timestamp.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		
		// invite_timestamp >= 1 day ago
		KiiClause clause1 = KiiClause.and(
				KiiClause.greaterThanOrEqual("invite_timestamp", calendar.getTimeInMillis()),
				KiiClause.equals("couple_status", 0),
				KiiClause.or(
						KiiClause.equals("invieted_guest_tel", telNum),
						KiiClause.equals("invite_user_id", userId))
			);

		// No limit is set; the callback only checks whether the result is empty.
		KiiQuery query = new KiiQuery(clause1);

		Kii.bucket("couple")
				.query(new PendingInviteCallback(this, listener), query);
	}
}
