/*
 * Handles the result of a message query by merging the returned messages into the file-cached list
 * and reporting the merged, sorted list to a PagedListCallback. Each returned message replaces at
 * most one cached entry, matched either as an image at the same timestamp or by the same sender.
 * Unmatched messages are simply added. The second argument of onLoaded says whether any unmatched
 * returned message is a plain image.
 */
package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.ClosingBanner;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.LocalFirstComparator;
import me.pelrenia.android.util.Preferences;

class QueryMessagesCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final PagedListCallback callback;
    private final Context context;
    private final Context context1;

    QueryMessagesCallback(KiiApiClient owner, PagedListCallback callback, Context context, Context context1) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.context1 = context1;
    }

    @Override
    public void onQueryCompleted(int i, KiiQueryResult result, Exception e) {
        // The banner is shown on every completion, before errors are checked.
        ClosingBanner.instance.showMessage("onQueryCompleted", 1, true);

        if (e != null) {
            if (e instanceof CloudExecutionException) {
                String message = owner.describeError((CloudExecutionException) e);

                if (callback != null) {
                    callback.onError(message);
                }
            } else if (callback != null) {
                // Errors other than a CloudExecutionException are reported with an empty message.
                callback.onError("");
            }
            return;
        }
        if (result == null) {
            callback.onError("objects is null");
            return;
        }

        List<KiiObject> objects = result.getResult();

        if (objects.size() == 0) {
            callback.onLoaded(new ArrayList<>(), false);
            return;
        }

        // The user id is read through context, while the file cache is loaded through context1.
        String currentUserId = Preferences.getStringOrEmpty(context, "user_id");

        List<DataMessage> rawList0 = HuggDataConverter.parseMessages(objects, currentUserId);
        if (rawList0 == null) {
            callback.onError("");
            return;
        }

        ArrayList<DataMessage> cached = new ArrayList<>();
        FileCache.loadList(context1,
                currentUserId,
                DataMessage.class.getName(),
                cached);

        List<DataMessage> rawList = new ArrayList<>();
        boolean hasImages = false;
        synchronized (owner.cache) {
            for (DataMessage remoteMessage : rawList0) {

                Iterator<DataMessage> iterator = cached.iterator();
                boolean removed = false;
                while (iterator.hasNext()) {
                    DataMessage cachedMessage = iterator.next();
                    // For each cached entry the image test comes first, so an image or image
                    // comment with the same timestamp is replaced even when its sender differs.
                    // The scan stops at the first cached entry that matches.
                    if ((cachedMessage.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage ||
                            cachedMessage.getMessageType() == ServerMessageType.HUGGDataMessageTypeImageComment)
                            && remoteMessage.getTimestamp() == cachedMessage.getTimestamp()) {

                        // 画像メッセージは時刻が一致するキャッシュをサーバーのものと置き換える
                        iterator.remove();
                        rawList.add(remoteMessage);
                        removed = true;
                        break;
                    } else if (remoteMessage.getSenderId().equals(cachedMessage.getSenderId())) {
                        iterator.remove();
                        rawList.add(remoteMessage);
                        removed = true;
                        break;
                    }
                }
                if (!removed) {
                    // hasImages is set only for unmatched messages of the plain image type; image
                    // comments and replacements do not set it.
                    if (remoteMessage.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
                        hasImages = true;
                    }

                    rawList.add(remoteMessage);
                }
            }
        }

        cached.addAll(rawList);

        if (cached != null && cached.size() > 1) {
            Collections.sort(cached, new LocalFirstComparator(false));
        }

        // Unlike the cached-messages handler, this neither writes the file cache nor changes
        // owner.cache's items.
        callback.onLoaded(cached, hasImages);
    }
}
