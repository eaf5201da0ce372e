/*
 * Moves items between two group feeds in cloud storage on a background thread and then updates the
 * locally stored group list. moveGroups rewrites the "group_contents" of the source group's object
 * from its tags, then either deletes the target's group object and its "group_attribute" record
 * when the target has no items, or rewrites the target's contents the same way. It then swaps both
 * feeds into the list from KiiApiClient.getGroups, sorts it and persists it; onPostExecute passes
 * the boolean to reportResult for the callback. Most failed or empty lookups return false before
 * the local list is touched.
 */
package me.pelrenia.android.data;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.util.ItemOrderComparator;
import me.pelrenia.android.util.Preferences;

public class GroupMoveTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private CompletionCallback callback;

    private Feed sourceGroup;
    private Feed targetGroup;

    /**
     * The target comes before the source in the argument order.
     */
    public GroupMoveTask(Context context, CompletionCallback callback, Feed targetGroup, Feed sourceGroup) {
        this.context = context;
        this.callback = callback;
        this.sourceGroup = sourceGroup;
        this.targetGroup = targetGroup;
    }

    protected Boolean moveGroups(final Void... urls) {
        boolean result = false;

        String coupleId = Preferences.getStringOrEmpty(context, "couple_group_id");

        KiiApiClient manager = new KiiApiClient(context);

        KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(coupleId));

        // The feed title is read as a path whose last segment is the group object's _id; or with a
        // single clause matches just that one condition.
        KiiClause clause = KiiClause.or(
                KiiClause.equals("_id",
                        KiiFieldUtils.lastPathSegment(sourceGroup.getTitle())));
        KiiQuery query = new KiiQuery(clause);

        KiiQueryResult queryResult = null;
        try {
            queryResult = coupleGroup.bucket("group").query(query);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }

        if (queryResult == null) {
            return false;
        }

        List<KiiObject> objects = queryResult.getResult();

        // Only the first returned object is updated.
        if (objects.size() == 0) {
            return false;
        }

        KiiObject data = objects.get(0);

        // The stored content list is rebuilt from the source feed's current tags.
        data.set("group_contents",
                manager.buildContentIdsJson(sourceGroup.getTags()));

        boolean saved = false;

        try {
            data.save();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }

        if (!saved) {
            return false;
        }

        // An empty target is removed remotely: first its group object, if found, then its
        // attribute record, matched by group_id equal to the full title rather than its last
        // segment.
        if (targetGroup.getItems().size() == 0) {

            clause = KiiClause.or(
                    KiiClause.equals("_id",
                            KiiFieldUtils.lastPathSegment(targetGroup.getTitle())));
            query = new KiiQuery(clause);

            queryResult = null;
            try {
                queryResult = coupleGroup.bucket("group").query(query);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
            }

            if (queryResult == null) {
                return false;
            }

            objects = queryResult.getResult();

            // A missing group object is skipped here rather than failing, but the attribute lookup
            // below must find a record or the method returns false.
            if (objects.size() > 0) {
                data = objects.get(0);
                try {
                    data.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (CloudExecutionException e) {
                    e.printStackTrace();
                }
            }

            clause = KiiClause.or(
                    KiiClause.equals("group_id", targetGroup.getTitle())
            );
            query = new KiiQuery(clause);

            queryResult = null;
            try {
                queryResult = coupleGroup.bucket("group_attribute").query(query);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
            }

            if (queryResult == null) {
                return false;
            }

            objects = queryResult.getResult();

            if (objects.size() == 0) {
                return false;
            }

            data = objects.get(0);

            try {
                data.delete();
                // Set only when the attribute delete succeeds, so this alone decides the result on
                // the empty-target path.
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
            }
        } else {
            clause = KiiClause.or(
                    KiiClause.equals("_id",
                            KiiFieldUtils.lastPathSegment(targetGroup.getTitle())));
            query = new KiiQuery(clause);

            queryResult = null;
            try {
                queryResult = coupleGroup.bucket("group").query(query);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
            }

            if (queryResult == null) {
                return false;
            }

            objects = queryResult.getResult();

            if (objects.size() == 0) {
                return false;
            }

            data = objects.get(0);

            // Non-empty target: its content list is rebuilt from its tags, and this save decides
            // the result.
            data.set("group_contents",
                    manager.buildContentIdsJson(targetGroup.getTags()));
            try {
                data.save();
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
            }
        }

        // The local list update runs once the remote steps are done, even if the last delete or
        // save failed and result is still false.
        List<Feed> existingGroups = manager.getGroups();

        // The target gets an end time one millisecond after the source's, so the two never tie.
        sourceGroup.setEndTime(System.currentTimeMillis());
        targetGroup.setEndTime(System.currentTimeMillis() + 1);

        Iterator<Feed> groupIterator = existingGroups.iterator();
        List<Feed> updates = new ArrayList<Feed>();

        // Only the first entry titled like the source is swapped out. Entries titled like the
        // target are dropped, and targetGroup is appended as a new entry unless it is empty.
        boolean sourceSwapped = false;
        while (groupIterator.hasNext()) {
            Feed feed = groupIterator.next();
            if (!sourceSwapped && feed.getTitle().equals(sourceGroup.getTitle())) {
                groupIterator.remove();
                updates.add(sourceGroup);
                sourceSwapped = true;
            } else if (feed.getTitle().equals(targetGroup.getTitle())) {
                groupIterator.remove();
            }
        }
        // For example, with source A and target B in the list and B now empty, A's old entry is
        // replaced by the new A and B's entry is removed with nothing added back.
        if (targetGroup.getItems().size() > 0) {
            updates.add(targetGroup);
        }

        // Adding during the loop would break the iterator, so the new entries are collected and
        // added here, before the sort places them.
        existingGroups.addAll(updates);
        Collections.sort(existingGroups, new ItemOrderComparator("desc"));

        manager.persistGroups(context, existingGroups);

        return result;
    }

    /**
     * callback must be non-null. A false result reports onGroupUpdateError with a fixed message.
     */
    protected void reportResult(final Boolean result) {
        super.onPostExecute(result);

        if (result) {
            this.callback.onSuccess();
        } else {
            this.callback.onGroupUpdateError("move group detail failure");
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return moveGroups(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        reportResult(result);
    }
}
