package com.brivelor.cloud.storage.query;

/**
 * This is marker interface for query.
 */
interface QueryMarker {
}
