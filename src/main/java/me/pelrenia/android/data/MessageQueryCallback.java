/*
 * Handles the result of a message query by adding new messages to the user's cached message list.
 * Query results are parsed for userId, and any message whose text matches one in existingMessages
 * is dropped. The rest are appended to the list loaded from FileCache, sorted with
 * LocalFirstComparator and saved back. On a query error, an empty result, or when parsing yields
 * no messages, the cache is left untouched.
 */
package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.LocalFirstComparator;

class MessageQueryCallback extends KiiQueryCallBack<KiiObject> {
    final KiiApiClient outer;
    private final String userId;
    private final List existingMessages;
    private final Context context;

    MessageQueryCallback(KiiApiClient kiiApiClient, String userId, List existingMessages, Context context) {
        super();
        this.outer = kiiApiClient;
        this.userId = userId;
        this.existingMessages = existingMessages;
        this.context = context;
    }

    @Override
    public void onQueryCompleted(int i, KiiQueryResult kiiQueryResult, Exception e) {
        super.onQueryCompleted(i, kiiQueryResult, e);
        if (e == null) {
            List<KiiObject> results = kiiQueryResult.getResult();
            if (results.size() > 0) {
                List<DataMessage> messages = null;
                messages = HuggDataConverter.parseMessages(results, this.userId);
                if (messages != null && messages.size() != 0) {
                    Iterator iterator = messages.iterator();
                    while(iterator.hasNext()) {
                        DataMessage iter =(DataMessage) iterator.next();
                        List<DataMessage> existing = existingMessages;
                        // Duplicates are judged by text alone and only against existingMessages,
                        // not against cached entries. For example, with the existing text "hi" and
                        // new texts "hi" and "yo", only "yo" survives.
                        for (DataMessage old : existing) {
                            if (iter.getText().equals(old.getText())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }

                    List<DataMessage> merged = new ArrayList<DataMessage>();
                    FileCache.loadList(context, userId, DataMessage.class.getName(), merged);
                    merged.addAll(messages);
                    if (merged != null && merged.size() > 1) {
                        Collections.sort(merged, new LocalFirstComparator());
                    }
                    // The merged list replaces the cache entry for this user and the DataMessage
                    // class name.
                    FileCache.saveList(context, userId, DataMessage.class.getName(), merged, DataMessage.class);
                }
            }
        }
    }
}
