package com.brivelor.cloud.storage.query;

import android.text.TextUtils;

import com.brivelor.cloud.storage.KiiBaseBucket;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiFileBucket;
import com.brivelor.cloud.storage.callback.QueryCallback;
import com.brivelor.cloud.storage.exception.app.AppException;

import java.io.IOException;
import java.util.List;

/**
 * This class wraps query result and handle pagination.
 */
public class KiiQueryResult<T> {

	private List<T> mResult;
	private boolean hasNext;
	private KiiQuery mQuery;
	private KiiBaseBucket mBucket;
	
	private boolean mIsTrashed;
	
	public KiiQueryResult(KiiQuery query, List result, String nextKey, KiiBaseBucket bucket, boolean isTrashFile) {
		mQuery = query;
		mResult = result;
		// Both null and an empty key end pagination, so hasNext is true only for a non-empty key.
		hasNext = !TextUtils.isEmpty(nextKey);
		if(hasNext){
			// The caller's query object itself is changed to carry the next key, and that same
			// instance is reused for the next page.
			mQuery.setNextPaginationKey(nextKey);
		}
		mBucket = bucket;
		mIsTrashed = isTrashFile;
	}

	/**
	 * Get the KiiQuery to retrieve next page. 
	 * @return KiiQuery to retrieve next page. null if there is no further data.
	 */
	public KiiQuery getNextKiiQuery() {
		// Returns the stored query instance, not a copy.
		return hasNext ? mQuery : null;
	}

	/**
	 * Execute query to get next page of the result
	 * @param callback callback to receive query result
	 * @return value returned by the bucket's asynchronous query.
	 */
	public int getNextQueryResult(QueryCallback callback) {
		if(hasNext == false){
			throw new IllegalStateException("End of the page. no more results.");
		}
		int taskInt = -1;
		KiiQuery query = getNextKiiQuery();
		// Only KiiBucket and KiiFileBucket are handled; mIsTrashed is passed on only for file
		// buckets, and any other bucket type gets a RuntimeException.
		if(mBucket instanceof KiiBucket){
			taskInt = ((KiiBucket)mBucket).query(callback, query);
		}else if(mBucket instanceof KiiFileBucket){
			taskInt = ((KiiFileBucket)mBucket).query(callback, query, mIsTrashed);
		}else{
			throw new RuntimeException("Unexpected error! "+mBucket.getClass().getCanonicalName());
		}
		return taskInt;
	}	

	/**
	 * Execute query to get next page of the result
	 * @return result of the query.
	 */
	public KiiQueryResult getNextQueryResult() throws AppException, IOException {
		if(hasNext == false){
			throw new IllegalStateException("End of the page. no more results.");
		}
		KiiQueryResult result = null;
		KiiQuery query = getNextKiiQuery();
		if(mBucket instanceof KiiBucket){
			result = ((KiiBucket)mBucket).query(query);
		}else if(mBucket instanceof KiiFileBucket){
			result = ((KiiFileBucket)mBucket).query(query, mIsTrashed);
		}else{
			throw new RuntimeException("Unexpected error! "+mBucket.getClass().getCanonicalName());
		}
		return result;
	}	
	/**
	 * Get query result.
	 * @return query result.
	 */
	public List<T> getResult() {
		return mResult;
	}

	/**
	 * Check if there are more results.
	 * @return true if there are more results. false if not.
	 */
	public boolean hasNext() {
		return hasNext;
	}

}
