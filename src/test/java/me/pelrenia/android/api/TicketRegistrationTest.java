/*
 * Exercises TicketRegistrationApi and TicketService against a backend group that holds one ticket
 * message per partner for the same ad. setUp first saves a "used" ticket status for each message,
 * so every test starts with both tickets known to TicketService. The tests then check that a
 * registration is saved once per message, that both statuses become persisted, and that a message
 * with no status for the asked owner reads as none. Each test uses one Results object, which turns
 * every callback into one event read back in order.
 */
package me.pelrenia.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model2.Status;
import me.pelrenia.android.model2.TicketRegistration;
import me.pelrenia.android.util.HuggDataConverter;

/**
 * A ticket registration of a couple saved and read back through the api Ticket classes: the
 * registration object, and the registered flag on both partners' tickets.
 */
@RunWith(HuggTestRunner.class)
public class TicketRegistrationTest {

	/**
	 * Stored as couple_id on both messages and passed as the couple id to every service call.
	 * Lookups match the saved objects only while these agree.
	 */
	private static final String COUPLE_ID = "couple-1";

	/** Collects what the Ticket classes report. */
	static class Results implements TicketRegistrationCallback, TicketSaveListener, TicketLoadListener {
		final List<Object> events = new ArrayList<Object>();

		@Override
		public void onSaved(TicketRegistration profile, boolean isNew) {
			// A repeat registration reports the string "existing" instead of the profile, which
			// lets a test tell a fresh save from a found one.
			events.add(isNew ? profile : "existing");
		}

		@Override
		public void onFailure() {
			events.add("failure");
		}

		@Override
		public void onSaved(Status ticket) {
			events.add(ticket);
		}

		@Override
		public void onLoaded(Status ticket) {
			// A null status becomes "none" so it can sit in the event list and be compared.
			events.add(ticket == null ? "none" : ticket);
		}

		@Override
		public void onError() {
			events.add("error");
		}

		Object next() throws Exception {
			return Backend.next(events);
		}
	}

	private String groupUri;
	private String userUri;
	private String partnerUri;
	private KiiObject myMessage;
	private KiiObject partnerMessage;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		KiiUser partner = Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		KiiUser user = Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		userUri = user.toUri().toString();
		partnerUri = partner.toUri().toString();
		groupUri = Backend.createGroup(userUri, partnerUri);
		// The ticket message of an ad reaches each partner's board with the same value.
		myMessage = ticketMessage(userUri);
		partnerMessage = ticketMessage(partnerUri);
		Results results = new Results();
		TicketService.saveTicket(results, groupUri, COUPLE_ID, userUri, myMessage.toUri().toString(), "used");
		assertTrue(results.next() instanceof Status);
		// Each saveTicket call yields exactly one event. It is read before the next call so the
		// two answers are not mixed up.
		TicketService.saveTicket(results, groupUri, COUPLE_ID, partnerUri, partnerMessage.toUri().toString(), "used");
		assertTrue(results.next() instanceof Status);
	}

	private KiiObject ticketMessage(String owner) throws Exception {
		KiiObject message = KiiGroup.createByUri(Uri.parse(groupUri)).bucket("message").object();
		message.set("couple_id", COUPLE_ID);
		message.set("user_id", owner);
		message.set("type", "ticket");
		message.set("value", "ad-2024-spring");
		message.set("ad_count_number", 3);
		message.save();
		return message;
	}

	/**
	 * Fills the registration through the setters as they are named here: the message URI, the
	 * couple id, the user URI, the given name, a place and a phone number. The first-name field is
	 * what ties the registration to myMessage.
	 */
	private TicketRegistration registration(String name) {
		TicketRegistration profile = new TicketRegistration();
		profile.setFirstName(myMessage.toUri().toString());
		profile.setLastName(COUPLE_ID);
		profile.setMiddleName(userUri);
		profile.setDisplayName(name);
		profile.setCompany("Shibuya");
		profile.setGender("0312345678");
		return profile;
	}

	/**
	 * Each call adds one event and reads it back, so callers must not leave earlier events unread
	 * on the same Results.
	 */
	private Status ticketOf(Results results, String owner, KiiObject message) throws Exception {
		TicketService.checkTicket(results, groupUri, COUPLE_ID, owner, message.toUri().toString());
		return (Status) results.next();
	}

	@Test
	public void registrationIsSavedAndBothTicketsAreMarkedRegistered() throws Exception {
		Results results = new Results();
		DataMessage shown = HuggDataConverter.parseMessage(myMessage, userUri);

		TicketRegistrationApi.registerTicket(results, registration("Hanako Sato"), groupUri, COUPLE_ID,
				userUri, partnerUri, shown);

		TicketRegistration saved = (TicketRegistration) results.next();
		assertEquals("Hanako Sato", saved.getDisplayName());
		assertEquals("Shibuya", saved.getCompany());
		assertEquals(myMessage.toUri().toString(), saved.getFirstName());
		// The ticket updates run after the answer; both end registered.
		final Results tickets = new Results();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The && skips the partner lookup until the user's ticket is persisted. Each poll
				// therefore reads one or two events, always matching the calls made.
				return ticketOf(tickets, userUri, myMessage).getPersisted()
						&& ticketOf(tickets, partnerUri, partnerMessage).getPersisted();
			}
		});
		// Being registered keeps the detail saved in setUp rather than replacing it.
		assertEquals("used", ticketOf(tickets, partnerUri, partnerMessage).getDetail());
	}

	@Test
	public void aSecondRegistrationOfTheSameMessageIsNotSavedAgain() throws Exception {
		Results results = new Results();
		DataMessage shown = HuggDataConverter.parseMessage(myMessage, userUri);
		TicketRegistrationApi.registerTicket(results, registration("Hanako Sato"), groupUri, COUPLE_ID,
				userUri, partnerUri, shown);
		assertTrue(results.next() instanceof TicketRegistration);

		// Same shown message and same profile fields apart from the name. This second call must
		// find the first registration.
		TicketRegistrationApi.registerTicket(results, registration("Someone Else"), groupUri, COUPLE_ID,
				userUri, partnerUri, shown);

		assertEquals("existing", results.next());
	}

	@Test
	public void aTicketNobodySavedIsReportedAsNone() throws Exception {
		Results results = new Results();
		// Asks under the user's URI for the partner's message, a pair that setUp never saved.
		TicketService.checkTicket(results, groupUri, COUPLE_ID, userUri, partnerMessage.toUri().toString());
		assertEquals("none", results.next());
		assertFalse(results.events.contains("error"));
	}
}
