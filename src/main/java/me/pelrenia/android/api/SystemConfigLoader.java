/*
 * Fetches the newest system_config record with a blocking query, returning null when none exists
 * or the request fails.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.util.List;

public class SystemConfigLoader {
    public static KiiObject getSystemConfig() {
        KiiQuery query = new KiiQuery();
        // A limit of 1 with descending _created returns only the most recently created record.
        query.setLimit(1);
        query.sortByDesc("_created");
        try {
            List objects = Kii.bucket("system_config").query(query).getResult();
            return objects.size() > 0 ? (KiiObject) objects.get(0) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (CloudExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }
}
