/*
 * Helpers that turn object and group references into ids and URIs, delete a bucket inside a group,
 * and read typed KiiObject fields with a fallback. Each getter catches any exception thrown by the
 * read, such as a missing key or a mismatched type, and returns its default instead.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class KiiFieldUtils {
	
		/**
		 * "this is/path" -> "path"
		 */
	    public static String lastPathSegment(final String pString) {
			// Example: "groups/abc/objects/xyz" has its last slash at index 18, so the result is
			// "xyz". No slash gives index -1, and a slash only at index 0 (as in "/abc") fails
			// index > 0; both return the input unchanged. A trailing slash yields "".
			final int index = pString.lastIndexOf("/");
			return index > 0 ? pString.substring(index + 1) : pString;
		}
		
		/**
		 * An object URI or a bare object id -> the object id (the _id field).
		 */
		protected static String toObjectId(final String pIdOrUri) {
			return lastPathSegment(pIdOrUri);
		}

		protected static String toGroupUri(final String pString) {
			return pString.startsWith("kiicloud://groups/") ? pString : "kiicloud://groups/" + pString;
		}
	    
	    public static void deleteGroupObject(final String pGroupNameOrUri, final String pObjectKey) throws IOException {
			// Deletes the bucket named pObjectKey inside the group synchronously, with no
			// callback; failures reach the caller as IOException.
			KiiGroup
			.createByUri(Uri.parse(toGroupUri(pGroupNameOrUri)))
			.bucket(pObjectKey)
			.delete();
		}
	    
	    public static String getStringOrEmpty(final KiiObject pKiiObject, final String pKey) {
	        String value;
	        try {
	            value = pKiiObject.getString(pKey);
	        } catch (Exception e) {
	            value = "";
	        }
	        return value;
	    }
	    
	    public static JSONObject getJsonObjectOrEmpty(final KiiObject pKiiObject, final String pKey) {
	        JSONObject value;
	        try {
	            value = pKiiObject.getJSONObject(pKey);
	        } catch (Exception e) {
	            value = new JSONObject();
	        }
	        return value;
	    }
	    
	    public static JSONArray getJsonArrayOrEmpty(final KiiObject pKiiObject, final String pKey) {
	        JSONArray value;
	        try {
	            value = pKiiObject.getJsonArray(pKey);
	        } catch (Exception e) {
	            value = new JSONArray();
	        }
	        return value;
	    }

	    public static boolean getBooleanOrFalse(final KiiObject pKiiObject, final String pKey) {
	        boolean value;
	        try {
	            value = pKiiObject.getBoolean(pKey);
	        } catch (Exception e) {
	            value = false;
	        }
	        return value;
	    }
	    
	    /**
	     * Like getBooleanOrFalse, but the caller picks the value returned when the read throws.
	     */
	    public static boolean getBooleanOr(final KiiObject pKiiObject, final String pKey, final boolean pDefault) {
	        boolean value;
	        try {
	            value = pKiiObject.getBoolean(pKey);
	        } catch (Exception e) {
	            value = pDefault;
	        }
	        return value;
	    }
	    
	    public static long getLongOrZero(final KiiObject pKiiObject, final String pKey) {
	        long value;
	        try {
	            value = pKiiObject.getLong(pKey);
	        } catch (Exception e) {
	            value = 0L;
	        }
	        return value;
	    }
	    
	    public static int getIntOrZero(final KiiObject pKiiObject, final String pKey) {
	        int value;
	        try {
	            value = pKiiObject.getInt(pKey);
	        } catch (Exception e) {
	            value = 0;
	        }
	        return value;
	    }
}
