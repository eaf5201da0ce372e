/*
 * Tests a save with overwrite off against a change saved meanwhile, and reads and deletes of an
 * object that is gone. setUp registers a user, saves one counter object with lot_hit_number 1 and
 * keeps only its URI. read builds a fresh object from that URI and refreshes it, so each call sees
 * the server's current state.
 */
package com.brivelor.cloud.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;

/**
 * Saving over a change made elsewhere, and objects that no longer exist.
 */
@RunWith(HuggTestRunner.class)
public class KiiObjectTest {

	private Uri uri;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		KiiObject counter = Kii.bucket("ticket_hit_count").object();
		counter.set("lot_hit_number", 1L);
		counter.save();
		uri = counter.toUri();
	}

	private KiiObject read() throws Exception {
		KiiObject object = KiiObject.createByUri(uri);
		object.refresh();
		return object;
	}

	@Test
	public void savingWithoutOverwriteFailsAfterAChangeElsewhere() throws Exception {
		// Both copies read 1; theirs saves 2 first.
		KiiObject mine = read();
		KiiObject theirs = read();
		theirs.set("lot_hit_number", theirs.getLong("lot_hit_number") + 1);
		theirs.save(false);

		mine.set("lot_hit_number", mine.getLong("lot_hit_number") + 1);
		try {
			// mine still carries the state read before theirs saved, so save(false) is refused
			// with status 409.
			mine.save(false);
			fail("saved over a newer version");
		} catch (ConflictException e) {
			assertEquals(409, e.getStatus());
		}
		// After refresh mine holds 2, so the increment saves 3.
		mine.refresh();
		mine.set("lot_hit_number", mine.getLong("lot_hit_number") + 1);
		mine.save(false);
		assertEquals(3, read().getLong("lot_hit_number"));

		theirs.set("note", "kept");
		// theirs is stale here, yet the plain save succeeds, and the read shows its new note
		// beside the 3 saved by mine, so the counter is not rolled back.
		theirs.save();
		KiiObject merged = read();
		assertEquals(3, merged.getLong("lot_hit_number"));
		assertEquals("kept", merged.getString("note"));
	}

	@Test
	public void aDeletedObjectIsNotFound() throws Exception {
		// After the delete, refresh fails with reason OBJECT_NOT_FOUND.
		read().delete();
		try {
			read();
			fail("read a deleted object");
		} catch (NotFoundException e) {
			assertEquals(NotFoundException.Reason.OBJECT_NOT_FOUND, e.getReason());
		}
		try {
			// Deleting again also fails; this time the check is on the response body text.
			KiiObject.createByUri(uri).delete();
			fail("deleted a deleted object");
		} catch (NotFoundException e) {
			assertTrue(e.getBody().contains("OBJECT_NOT_FOUND"));
		}
	}
}
