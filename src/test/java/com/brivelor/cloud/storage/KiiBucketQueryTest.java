/*
 * Runs queries against a bucket of four saved objects and checks which objects come back and in
 * what order. setUp starts the backend, registers a fresh user and saves the four objects into a
 * bucket with a unique name, so each test sees only its own data. run and numbers turn a result
 * into the list of its n fields in result order. select also sorts that list, so the clause test
 * compares sets while the sort test keeps the backend's order.
 */
package com.brivelor.cloud.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;

/**
 * The clauses, order and pages of bucket queries, as the backend runs them.
 */
@RunWith(HuggTestRunner.class)
public class KiiBucketQueryTest {

	private KiiBucket bucket;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		bucket = Kii.bucket("query_" + Backend.unique());
		// In the fixture, name b is shared by objects 2 and 4, object 3 has no flag, and time
		// rises from 100 to 400 with n, so each range clause splits the objects at a known point.
		save(1, "a", true, 100);
		save(2, "b", false, 200);
		save(3, "c", null, 300);
		save(4, "b", true, 400);
	}

	/**
	 * A null flag leaves the field out entirely, which is how object 3 tests queries on a missing
	 * field.
	 */
	private void save(int n, String name, Boolean flag, long time) throws Exception {
		KiiObject object = bucket.object();
		object.set("n", n);
		object.set("name", name);
		if (flag != null) {
			object.set("flag", flag.booleanValue());
		}
		object.set("time", time);
		object.save();
	}

	/** The n of each result, in the order of the result. */
	private List<Integer> run(KiiQuery query) throws Exception {
		return numbers(bucket.query(query));
	}

	private static List<Integer> numbers(KiiQueryResult<KiiObject> result) {
		List<Integer> numbers = new ArrayList<Integer>();
		for (KiiObject object : result.getResult()) {
			numbers.add(object.getInt("n"));
		}
		return numbers;
	}

	/**
	 * Sorting removes the backend's order, so only which objects matched is compared.
	 */
	private List<Integer> select(KiiClause clause) throws Exception {
		List<Integer> numbers = run(new KiiQuery(clause));
		Collections.sort(numbers);
		return numbers;
	}

	@Test
	public void clausesSelectTheMatchingObjects() throws Exception {
		assertEquals(Arrays.asList(2, 4), select(KiiClause.equals("name", "b")));
		assertEquals(Arrays.asList(3), select(KiiClause.equals("n", 3)));
		// Object 3 lacks flag, so equals true leaves it out.
		assertEquals(Arrays.asList(1, 4), select(KiiClause.equals("flag", true)));
		// An object without the field does not equal the value, so not-equals keeps it.
		assertEquals(Arrays.asList(1, 3, 4), select(KiiClause.notEquals("n", 2)));
		assertEquals(Arrays.asList(4), select(KiiClause.and(KiiClause.equals("name", "b"), KiiClause.equals("flag", true))));
		assertEquals(Arrays.asList(1, 3), select(KiiClause.or(KiiClause.equals("name", "a"), KiiClause.equals("n", 3))));
		// The bounds sit at 200: greater-than drops object 2 while greater-or-equal keeps it, and
		// the two less-than checks mirror this.
		assertEquals(Arrays.asList(3, 4), select(KiiClause.greaterThan("time", 200)));
		assertEquals(Arrays.asList(2, 3, 4), select(KiiClause.greaterThanOrEqual("time", 200)));
		assertEquals(Arrays.asList(1), select(KiiClause.lessThan("time", 200)));
		assertEquals(Arrays.asList(1, 2), select(KiiClause.lessThanOrEqual("time", 200)));
		// A null clause selects every object.
		assertEquals(Arrays.asList(1, 2, 3, 4), select(null));
	}

	@Test
	public void resultsAreSortedAndPagedByTheLimit() throws Exception {
		KiiQuery newestFirst = new KiiQuery();
		// setUp saved the objects in n order, so newest first by _created gives 4, 3, 2, 1.
		newestFirst.sortByDesc("_created");
		assertEquals(Arrays.asList(4, 3, 2, 1), run(newestFirst));

		// Of objects 2, 3 and 4, ascending by name puts a b before c; only the name is asserted,
		// as two objects share b.
		KiiQuery byName = new KiiQuery(KiiClause.greaterThan("n", 1));
		byName.sortByAsc("name");
		assertEquals("b", bucket.query(byName).getResult().get(0).getString("name"));

		KiiQuery paged = new KiiQuery();
		paged.sortByAsc("time");
		// With limit 3 over four objects, the first page holds 1, 2, 3 and hasNext is true;
		// getNextQueryResult fetches the remaining 4, after which hasNext is false.
		paged.setLimit(3);
		KiiQueryResult<KiiObject> first = bucket.query(paged);
		assertEquals(Arrays.asList(1, 2, 3), numbers(first));
		assertTrue(first.hasNext());
		KiiQueryResult<KiiObject> second = first.getNextQueryResult();
		assertEquals(Arrays.asList(4), numbers(second));
		assertFalse(second.hasNext());
	}
}
