/*
 * Static entry points for ticket storage. Each method builds a fresh helper object, so the
 * per-request fields those helpers keep are not shared between requests. The class inherits from
 * TicketStore, which is how TicketChecker's TicketService.toStatus call resolves.
 */
package me.pelrenia.android.api;

public class TicketService extends TicketStore {
	public static void checkTicket(TicketLoadListener listener,
			String groupUrl, String coupleId, String userId, String messageId) {
		TicketChecker checker = new TicketChecker();
		checker.checkTicket(listener, groupUrl, coupleId, userId, messageId);
	}

	/**
	 * Updates ticket_used_status only and leaves isHit unwritten. If no ticket matches, a new one
	 * is created with value "" and isRegistredTicket false.
	 */
	public static void saveTicket(TicketSaveListener listener,
			String groupUrl, String coupleId,
			String userId, String messageId, String ticketUsedStatus) {
		TicketUpdater updater = new TicketUpdater();
		updater.updateTicket(listener, groupUrl, coupleId, userId, messageId, ticketUsedStatus);
	}

	/**
	 * Like saveTicket, but also writes isHit; the value "" is stored only if a new ticket is
	 * created.
	 */
	public static void saveTicketFlagged(TicketSaveListener listener,
			String groupUrl, String coupleId, String userId, String messageId,
			String ticketUsedStatus, boolean hit) {
		TicketUpdater updater = new TicketUpdater();
		updater.updateTicketWithFlag(listener, groupUrl, coupleId, userId, messageId,
				ticketUsedStatus, hit);
	}

	public static void saveTicketNoted(TicketSaveListener listener,
			String groupUrl, String coupleId, String userId, String messageId,
			String ticketUsedStatus, boolean hit, String value) {
		TicketUpdater updater = new TicketUpdater();
		updater.updateTicketWithNote(listener, groupUrl, coupleId, userId, messageId,
				ticketUsedStatus, hit, value);
	}

	/**
	 * When hitSet is true, isHit is not written and hit is ignored.
	 */
	public static void saveTicketFull(TicketSaveListener listener,
			String groupUrl, String coupleId, String userId, String messageId,
			String ticketUsedStatus, boolean hit, boolean hitSet, String value) {
		TicketUpdater updater = new TicketUpdater();
		updater.updateTicketFull(listener, groupUrl, coupleId, userId, messageId, ticketUsedStatus, hit, hitSet, value);
	}

	public static void updateRegisteredTicket(TicketSaveListener listener,
			String groupUrl, String coupleId, String userId, String messageId,
			boolean registered) {
		RegisteredTicketUpdater updater = new RegisteredTicketUpdater();
		updater.updateRegistered(listener, groupUrl, coupleId, userId, messageId, registered);
	}

	/**
	 * Finds the ticket by its id, rather than by the couple, user and message ids that
	 * updateRegisteredTicket uses.
	 */
	public static void lookupRegisteredTicket(TicketSaveListener listener,
			String groupUrl, String ticketId, boolean registered) {
		RegisteredTicketLookup lookup = new RegisteredTicketLookup();
		lookup.lookupRegistered(listener, groupUrl, ticketId, registered);
	}
}
