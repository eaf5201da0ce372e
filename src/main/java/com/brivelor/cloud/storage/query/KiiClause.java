/*
 * Builds the JSON condition tree of a bucket query through static factories that each return a
 * wrapper around one JSONObject. Field factories validate the key and produce eq or range objects,
 * notEquals wraps an eq object in a not object, and and/or gather child objects into a clauses
 * array. KiiQuery reads the result through toJSON and puts it under bucketQuery.clause.
 */
package com.brivelor.cloud.storage.query;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A condition of a query. The factories build the clause tree that is sent to Kii Cloud as JSON:
 * eq, not, and, or and range clauses.
 */
public class KiiClause {

    private final JSONObject json;

    private KiiClause(JSONObject json) {
        this.json = json;
    }

    /**
     * Package-private and returns the held object itself, so only code in this package can read or
     * change the tree.
     */
    JSONObject toJSON() {
        return json;
    }

    /**
     * Matches objects whose field equals value.
     */
    public static KiiClause equals(String key, String value) {
        return eq(key, value);
    }

    public static KiiClause equals(String key, int value) {
        return eq(key, value);
    }

    public static KiiClause equals(String key, boolean value) {
        return eq(key, value);
    }

    /**
     * Matches objects whose field does not equal value, including objects without the field.
     */
    public static KiiClause notEquals(String key, int value) {
        // Example: notEquals("age", 3) yields
        // {"type":"not","clause":{"type":"eq","field":"age","value":3}}.
        JSONObject not = new JSONObject();
        put(not, "type", "not");
        put(not, "clause", eq(key, value).json);
        return new KiiClause(not);
    }

    public static KiiClause greaterThan(String key, long value) {
        // Example: greaterThan("size", 10) yields a range object with lowerLimit 10 and
        // lowerIncluded false; the OrEqual variants only flip that flag.
        return range(key, "lowerLimit", value, "lowerIncluded", false);
    }

    public static KiiClause greaterThanOrEqual(String key, long value) {
        return range(key, "lowerLimit", value, "lowerIncluded", true);
    }

    public static KiiClause lessThan(String key, long value) {
        return range(key, "upperLimit", value, "upperIncluded", false);
    }

    public static KiiClause lessThanOrEqual(String key, long value) {
        return range(key, "upperLimit", value, "upperIncluded", true);
    }

    /**
     * Matches objects that match every clause.
     */
    public static KiiClause and(KiiClause... clauses) {
        return combine("and", clauses);
    }

    /**
     * Matches objects that match at least one clause.
     */
    public static KiiClause or(KiiClause... clauses) {
        return combine("or", clauses);
    }

    private static KiiClause eq(String key, Object value) {
        checkKey(key);
        JSONObject eq = new JSONObject();
        put(eq, "type", "eq");
        put(eq, "field", key);
        put(eq, "value", value);
        return new KiiClause(eq);
    }

    /**
     * Each range clause carries exactly one limit, lower or upper, with the flag telling whether
     * the limit itself matches.
     */
    private static KiiClause range(String key, String limitName, long value, String includedName,
            boolean included) {
        checkKey(key);
        JSONObject range = new JSONObject();
        put(range, "type", "range");
        put(range, "field", key);
        put(range, limitName, value);
        put(range, includedName, included);
        return new KiiClause(range);
    }

    private static KiiClause combine(String type, KiiClause[] clauses) {
        // Having nothing to combine is an error, so and() with no arguments throws
        // IllegalArgumentException instead of sending an empty list.
        if (clauses == null || clauses.length == 0) {
            throw new IllegalArgumentException("No clause to combine.");
        }
        JSONArray array = new JSONArray();
        for (KiiClause clause : clauses) {
            // A null element throws before the combined object is built, so no partial tree is
            // returned.
            if (clause == null) {
                throw new IllegalArgumentException("Clause is null.");
            }
            array.put(clause.json);
        }
        JSONObject combined = new JSONObject();
        put(combined, "type", type);
        put(combined, "clauses", array);
        return new KiiClause(combined);
    }

    private static void checkKey(String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Key is null or empty.");
        }
    }

    /**
     * Turns org.json's checked JSONException into IllegalArgumentException so the factories need
     * no throws clause.
     */
    private static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
