/*
 * Handles the result of a message query. It turns the returned cloud objects into DataMessage
 * entries for the current user, drops those whose sender already appears in the file cache and
 * sorts the rest. It then merges them into the owner's shared cache and writes a list back to the
 * file cache before passing the new messages to the PagedLoadListener. The descending flag picks
 * between replacing and appending, while useCache only sets the order in which the raw objects are
 * read. The cache work runs while holding owner.cache, and the listener is called after the lock
 * is released.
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
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.LocalFirstComparator;
import me.pelrenia.android.util.Preferences;

class CachedMessagesQueryCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final PagedLoadListener callback;
    private final boolean descending;
    private final boolean useCache;
    private final Context context;

    CachedMessagesQueryCallback(KiiApiClient owner, PagedLoadListener callback, boolean descending, boolean useCache, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.descending = descending;
        this.useCache = useCache;
        this.context = context;
    }

    @Override
    public void onQueryCompleted(int i, KiiQueryResult result, Exception exception) {
        super.onQueryCompleted(i, result, exception);
        // A CloudExecutionException is turned into text by owner.describeError and reported only
        // when a callback exists. Any other exception sends its own message.
        if (exception != null) {
            if (exception instanceof CloudExecutionException) {
                String message = owner.describeError((CloudExecutionException) exception);

                if (callback != null) {
                    callback.onError(message);
                }
            } else if (exception instanceof Exception) {
                callback.onError(exception.getMessage());
            }
        } else {
            if (result == null) {
                callback.onError("objects is null");
            } else {
                List<KiiObject> objects = result.getResult();
                // An empty page still calls onLoaded with an empty list, so the caller receives
                // the descending flag either way.
                if (objects.size() == 0) {
                    callback.onLoaded(new ArrayList<>(), descending);
                } else {
                    // 取得結果を逆順に並べ替える
                    List<KiiObject> rawObjects = new ArrayList<>();
                    // With useCache the objects are read back to front, e.g. [o1, o2, o3] becomes
                    // [o3, o2, o1]. Otherwise the list is used as returned.
                    if (useCache) {
                        for (int index = objects.size() - 1; index >= 0; index--) {
                            rawObjects.add(objects.get(index));
                        }
                    } else {
                        rawObjects = objects;
                    }

                    String currentUserId = Preferences.getStringOrEmpty(this.context, "user_id");
                    List<DataMessage> messages = HuggDataConverter.parseMessages(rawObjects, currentUserId);
                    synchronized (owner.cache) {

                        // ファイルキャッシュ済みのメッセージを読み込む
                        ArrayList<DataMessage> groups = new ArrayList<>();
                        FileCache.loadList(this.context,
                                currentUserId,
                                DataMessage.class.getName(),
                                groups);

                        // ローカルキャッシュにすでに存在するメッセージはリストから削除しておく
                        Iterator<DataMessage> iterator = messages.iterator();
                        // The match is by sender id only. With remote messages from senders A and
                        // B and a cache holding a message from A, only B's message is kept.
                        while (iterator.hasNext()) {
                            DataMessage remoteMessage = iterator.next();
                            boolean isExisting = false;
                            for (DataMessage cachedMessage : groups) {
                                if (remoteMessage.getSenderId().equals(cachedMessage.getSenderId())) {
                                    isExisting = true;
                                    break;
                                }
                            }
                            if (isExisting) {
                                iterator.remove();
                            }
                        }

                        if (messages != null && messages.size() > 1) {
                            Collections.sort(messages, new LocalFirstComparator(false));
                        }
                        // A descending load, or an empty cache, replaces the cached items;
                        // otherwise the new messages are appended to what is held.
                        if (descending || owner.cache.getItems() == null) {
                            owner.cache.setItems(messages);
                        } else {
                            owner.cache.addItems(messages);
                        }

                        // ファイルキャッシュへ保存する
                        ArrayList<DataMessage> msgs0 = new ArrayList<>();
                        // In the same two cases only the new messages are written to the file;
                        // otherwise the whole held list is written, so the file matches the
                        // in-memory cache.
                        if (descending || owner.cache.getItems() == null || owner.cache.getItems().size() < 0) {
                            msgs0.addAll(messages);
                        } else {
                            msgs0.addAll(owner.cache.getItems());
                        }

                        FileCache.saveList(this.context,
                                currentUserId,
                                DataMessage.class.getName(),
                                msgs0,
                                DataMessage.class);
                    }

                    // The listener gets the filtered, sorted list, not the merged cache.
                    callback.onLoaded(messages, descending);
                }
            }
        }
    }
}
