/*
 * Removes the selected items from a group stored in the cloud backend and updates the locally
 * persisted group list. The constructor runs with the activity and works out which of the group's
 * items stay. doInBackground then rewrites the group's content array and clears the hug flags on
 * the removed messages in the couple group. It deletes the group when nothing is left.
 * onPostExecute reports failure with a toast, or returns the group to the activity and finishes
 * it.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.ItemOrderComparator;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

class LeaveGroupTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Held weakly so the running task does not keep the activity reachable; each use reads it back
     * with get().
     */
    private WeakReference activityRef;
    private Feed group;
    private String groupUri;
    private HashMap selectedItems;
    /**
     * Set on the rebuilt Feed when some contents remain after the leave.
     */
    private ArrayList remainingItems;
    /**
     * Built from the activity in the constructor and made non-cancelable, so the user cannot
     * dismiss it while the task runs.
     */
    private ProgressDialog progressDialog;

    public LeaveGroupTask(ListGroupDetailEditActivity activity, Feed group, HashMap selectedItems) {
        super();
        activityRef = new WeakReference(activity);
        this.group = group;
        this.groupUri = group.getUrl();
        this.selectedItems = selectedItems;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);

        ArrayList items = group.getItems();
        ArrayList removed = new ArrayList();

        // selectedItems is looked up by each group item's sender id, so it must be keyed by sender
        // id; items with no entry are skipped.
        for (Object obj : items) {
            DataMessage data = (DataMessage) obj;
            DataMessage removedItem = (DataMessage) selectedItems.get(data.getSenderId());
            if (removedItem != null) {
                removed.add(removedItem);
            }
        }

        // Items of the group that stay after the selected ones are removed
        ArrayList result = new ArrayList();

        // e.g. items with sender ids A, B and C, with only B selected, leave A and C.
        for (Object itemObj : items) {
            boolean contains = false;
            DataMessage item = (DataMessage) itemObj;
            for (Object removedObj : removed) {
                DataMessage removedItem = (DataMessage) removedObj;
                if (removedItem.getSenderId().equals(item.getSenderId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                result.add(item);
            }
        }

        this.remainingItems = result;
        Logger.logDebug("afasdfasdfa", "asdfasd");
    }

    /**
     * Returns the newest group_attribute object in that group whose group_id equals the given
     * value. It returns null when nothing matches and rethrows a failed query unchecked.
     */
    private KiiObject findGroupAttribute(String groupUri, String groupId) {
        KiiObject result = null;
        try {
            KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
            KiiClause clause = KiiClause.equals("group_id", groupId);
            KiiQuery query = new KiiQuery(clause);
            query.setLimit(1);
            query.sortByDesc("_created");
            KiiQueryResult<KiiObject> queryResult = group.bucket("group_attribute").query(query);
            List<KiiObject> objects = queryResult.getResult();
            if (objects.size() > 0) {
                result = objects.get(0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Returns the newest object in the group's message bucket whose value and ad_count_number both
     * match, or null when nothing matches or the query fails, since errors are only printed.
     */
    private KiiObject findMessage(String groupUri, String value, int adCountNumber) {
        KiiObject result = null;
        try {
            KiiClause clause = KiiClause.and(KiiClause.equals("value", value), KiiClause.equals("ad_count_number", adCountNumber));
            KiiQuery query = new KiiQuery(clause);
            query.setLimit(1);
            query.sortByDesc("_created");
            KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
            KiiQueryResult<KiiObject> queryResult = group.bucket("message").query(query);
            List<KiiObject> objects = queryResult.getResult();
            if (objects.size() > 0) {
                result = objects.get(0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Clears isHugged and isCoupleHugged on each message in the group's message bucket whose _id
     * is the last path segment of one of the given URI strings. A message with a non-empty value
     * also has the newest message sharing its value and ad_count_number cleared. A failure stops
     * the loop and is only printed, so earlier messages stay saved.
     */
    private void resetHuggedFlags(String groupUri, List items) {
        try {
            List<KiiClause> clauses = new ArrayList<KiiClause>();

            for (Object obj : items) {
                KiiClause clause = KiiClause.equals("_id", Uri.parse((String) obj).getLastPathSegment());
                clauses.add(clause);
            }
            // All ids are joined with OR, so one query fetches every matching message.
            KiiQuery query = new KiiQuery(KiiClause.or(clauses.toArray(new KiiClause[0])));

            KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
            KiiQueryResult<KiiObject> queryResult = group.bucket("message").query(query);
            List<KiiObject> objects = queryResult.getResult();

            for (KiiObject obj : objects) {
                obj.set("isHugged", false);
                obj.set("isCoupleHugged", false);
                String value = obj.getString("value", "");
                int adCountNumber = obj.getInt("ad_count_number", 0);

                if (!value.equals("")) {
                    KiiObject result = findMessage(groupUri, value, adCountNumber);
                    if (result != null) {
                        result.set("isHugged", false);
                        result.set("isCoupleHugged", false);
                        result.save();
                    }
                }
                obj.save();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the group's stored content list without the selected items. Returns how many
     * contents remain, 0 when the group was deleted, or null on any failure or when the group has
     * no contents.
     */
    protected Integer leaveGroup(Void... items) {
        Integer result = null;

        try {
            // Refreshed from the server first, so the filter works on the group's current
            // contents.
            KiiObject groupObject = KiiObject.createByUri(Uri.parse(groupUri));
            groupObject.refresh();
            JSONObject groupContents = groupObject.getJSONObject("group_contents");
            if (groupContents != null) {
                JSONArray contents = groupContents.getJSONArray("array");
                int contentsLength = contents.length();

                if (contentsLength >= 1) {
                    JSONArray remainingContents = new JSONArray();
                    List selectedList = new ArrayList();

                    // The selected items' text values serve as the content ids matched against
                    // each entry's content_id.
                    for (Object obj : selectedItems.values()) {
                        DataMessage selectedItem = (DataMessage) obj;
                        selectedList.add(selectedItem.getText());
                    }

                    // e.g. four contents with two of their ids selected leave two, and 2 is
                    // returned.
                    for (int i = 0; i < contentsLength; i++) {
                        JSONObject content = contents.getJSONObject(i);
                        if (!selectedList.contains(content.getString("content_id"))) {
                            remainingContents.put(content);
                        }
                    }
                    int remainingItemCount = remainingContents.length();
                    // The couple group's URI comes from preferences; findGroupAttribute throws on
                    // a failed query, which the outer catch turns into a null result.
                    String coupleGroupUri = Preferences.getStringOrEmpty((Context) activityRef.get(), "couple_group_id");
                    KiiObject groupAttribute = findGroupAttribute(coupleGroupUri, groupUri);

                    // Runs before the save or delete below; its own errors are swallowed, so they
                    // never stop that step.
                    resetHuggedFlags(coupleGroupUri, selectedList);

                    // Nothing left: the group object and its attribute are deleted, and the first
                    // cached group with the same title is dropped from the persisted list; group
                    // keeps the Feed passed in.
                    if (remainingItemCount == 0) {
                        groupObject.delete();
                        if (groupAttribute != null) {
                            groupAttribute.delete();
                        }
                        KiiApiClient kiiApiClient = new KiiApiClient((Context) activityRef.get());
                        List removeGroup = kiiApiClient.getGroups();
                        Iterator iterator = removeGroup.iterator();

                        while (iterator.hasNext()) {
                            Feed feed = (Feed) iterator.next();
                            if (group.getTitle().equals(feed.getTitle())) {
                                iterator.remove();
                                break;
                            }
                        }
                        kiiApiClient.persistGroups((Context) activityRef.get(), removeGroup);
                        return 0;
                    }
                    else {
                        // Otherwise the shortened array is saved and the Feed is rebuilt from the
                        // object and its attribute. It gets the items kept by the constructor and
                        // the current time as end time. It then replaces the cached entry with the
                        // same title before the list is sorted and persisted.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("array", remainingContents);
                        Logger.logDebug("leftGroupContents", jsonObject.toString());
                        groupObject.set("group_contents", jsonObject);
                        groupObject.save();

                        group = HuggDataConverter.parseGroup(groupObject, groupAttribute);
                        group.setItems(remainingItems);
                        KiiApiClient kiiApiClient = new KiiApiClient((Context) activityRef.get());
                        List groups = kiiApiClient.getGroups();
                        Iterator iterator = groups.iterator();

                        while (iterator.hasNext()) {
                            Feed feed = (Feed) iterator.next();
                            if (group.getTitle().equals(feed.getTitle())) {
                                iterator.remove();
                                break;
                            }
                        }
                        group.setEndTime(System.currentTimeMillis());
                        groups.add(group);
                        Collections.sort(groups, new ItemOrderComparator("desc"));
                        kiiApiClient.persistGroups((Context) activityRef.get(), groups);
                        return remainingItemCount;
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the UI thread after the background work. It dismisses the progress dialog, then on
     * null shows a failure toast; otherwise it sets an OK result carrying editdata true and the
     * current group, and finishes the activity.
     */
    protected void showLeaveResult(Integer result) {
        super.onPostExecute(result);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (result == null) {
            Toast.makeText((Context) activityRef.get(), "グループ解除に失敗しました。", Toast.LENGTH_LONG).show();
        }
        else {
            Intent intent = new Intent();
            intent.putExtra("editdata", true);
            intent.putExtra("groupdata", group);
            ((ListGroupDetailEditActivity) activityRef.get()).setResult(Activity.RESULT_OK, intent);
            ((ListGroupDetailEditActivity) activityRef.get()).finish();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return leaveGroup(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showLeaveResult(result);
    }

    /**
     * Replaces any dialog already showing with this one, carrying the progress message, before the
     * work starts.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("グループ解除中...");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }
}
