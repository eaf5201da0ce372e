/*
 * Loads the messages named by the tags of each group feed with one query and returns them grouped
 * per feed. loadMessages builds one _id clause per tag label, joins them all with or into a query
 * on the couple group's "message" bucket, converts each result with HuggDataConverter, and then,
 * feed by feed, picks the converted message for each id in tag order. The list of lists goes to
 * deliverResult, which wraps it in a GroupDetailResult for the callback; onCancel cancels the task
 * and tells the callback instead.
 */
package me.pelrenia.android.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import java.util.List;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.TypedLabel;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

class MessageLoadTask extends AsyncTask<Void, Void, ArrayList> implements DialogInterface.OnCancelListener {
    private Context context;
    private GroupDetailCallback callback;
    private boolean showProgress;
    private ProgressDialog progressDialog;

    private List groups;

    protected MessageLoadTask(GroupDetailCallback callback, List groups,
                           Context context) {
        this.callback = callback;
        this.groups = groups;
        this.context = context;
    }

    /**
     * Returns the part after the last slash, so "a/b/c" gives "c"; a string with no slash, or
     * whose only slash is at index 0, comes back whole, so "/c" stays "/c".
     */
    protected static String lastSegment(String url) {
        int index = url.lastIndexOf("/");
        if (index > 0) {
            return url.substring(index + 1);

        }
        return url;
    }

    protected ArrayList loadMessages(final Void... args) {
        ArrayList result = new ArrayList();

        String coupleId = Preferences.getStringOrEmpty(context, "couple_group_id");

        KiiGroup group = KiiGroup.createByUri(Uri.parse(coupleId));

        // Checked before any clause is built, so no query is sent for an empty feed list.
        if (groups.size() == 0) { return result; }

        // One id list per feed in feed order, so result entry i belongs to groups entry i.
        ArrayList messageIds = new ArrayList<ArrayList<String>>();

        ArrayList<DataMessage> messages = new ArrayList<DataMessage>();

        List<KiiClause> clauses = new ArrayList<KiiClause>();
        for (Feed feed : (List<Feed>)groups) {
            ArrayList<TypedLabel> tags = feed.getTags();
            ArrayList<String> ids = new ArrayList<String>();

            for (TypedLabel label : tags) {
                // A tag with a null label adds neither a clause nor an id.
                if (label.getLabel() != null) {
                    String msgId = label.getLabel();
                    msgId = lastSegment(msgId);

                    clauses.add(KiiClause.equals("_id", msgId));
                    ids.add(msgId);
                }
            }
            messageIds.add(ids);
        }

        KiiClause[] items = new KiiClause[clauses.size()];
        for (int i = 0; i < clauses.size(); i += 1) {
            items[i] = clauses.get(i);
        }

        KiiClause clause = KiiClause.or(items);
        KiiQuery query = new KiiQuery(clause);

        KiiQueryResult<KiiObject> queryResult = null;
        try {
            queryResult = group.bucket("message").query(query);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }

        // When the query fails, null is returned, which deliverResult reports as a failure.
        if (queryResult == null) {
            return null;
        }

        List<KiiObject> objects = queryResult.getResult();

        String userId = Preferences.getStringOrEmpty(context, "user_id");

        for (KiiObject obj : objects) {
            DataMessage msg = HuggDataConverter.parseMessage(obj, userId);
            messages.add(msg);
        }

        // Each id is compared with getSenderId of the converted messages by scanning all of them
        // and taking the first match; ids with no match are left out, so a feed with ids x, y, z
        // where only x and z came back gets a list of two messages in that order.
        for (List<String> ids : (ArrayList<List<String>>)messageIds) {
            ArrayList<DataMessage> selected = new ArrayList();
            for (String id : ids) {
                DataMessage item = null;

                for (DataMessage ms : messages) {
                    if (ms.getSenderId().equals(id)) {
                        item = ms;
                        break;
                    }
                }

                if (item != null) {
                    selected.add(item);
                }
            }
            result.add(selected);
        }

        return result;
    }

    /**
     * Passes GroupDetailResult success for any list, also an empty one, and failure for the null of
     * a failed query. The dialog is touched only when showProgress is set.
     */
    protected void deliverResult(final ArrayList messages) {
        if (this.showProgress) {
            if (this.progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        super.onPostExecute(messages);

        if (this.callback != null) {
            this.callback.onResult(new GroupDetailResult(messages != null, messages));
        }
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return loadMessages(params);
    }

    /**
     * After cancel(true) AsyncTask calls onCancelled instead of onPostExecute, so deliverResult
     * does not run and the callback hears only onCancelled.
     */
    public void onCancel(final DialogInterface dialog) {
        cancel(true);
        if (this.callback != null) {
            this.callback.onCancelled();
        }
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        deliverResult(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}
