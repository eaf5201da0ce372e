package com.brivelor.cloud.storage.query;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A query on a bucket: an optional clause, an order, a page size and the key of the page to read.
 * Without a clause every object of the bucket matches.
 */
public class KiiQuery {

    private final KiiClause clause;
    private String orderBy;
    private boolean descending;
    private int limit;
    private String paginationKey;

    public KiiQuery() {
        this(null);
    }

    public KiiQuery(KiiClause clause) {
        this.clause = clause;
    }

    /**
     * Sets how many objects one page holds at most. The server may return fewer.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void sortByAsc(String key) {
        orderBy = key;
        descending = false;
    }

    public void sortByDesc(String key) {
        orderBy = key;
        descending = true;
    }

    void setNextPaginationKey(String key) {
        paginationKey = key;
    }

    /**
     * @return the request body of this query.
     */
    public JSONObject toJSON() {
        try {
            JSONObject bucketQuery = new JSONObject();
            JSONObject all = new JSONObject().put("type", "all");
            bucketQuery.put("clause", clause == null ? all : clause.toJSON());
            if (orderBy != null) {
                bucketQuery.put("orderBy", orderBy);
                bucketQuery.put("descending", descending);
            }
            JSONObject json = new JSONObject();
            json.put("bucketQuery", bucketQuery);
            if (limit > 0) {
                json.put("bestEffortLimit", limit);
            }
            if (paginationKey != null) {
                json.put("paginationKey", paginationKey);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
