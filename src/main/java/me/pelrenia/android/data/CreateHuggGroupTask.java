/*
 * Creates a new clip group in the cloud from a list of messages on a background thread and reports
 * back on the main thread. The worker step loads the couple object and derives the group name. It
 * then saves a group object holding the message contents and a matching attribute object in the
 * couple group's buckets. Next it writes the hugged state onto each message's cloud object and
 * onto the local message cache, and finally raises the couple's hugglist_num. The main-thread step
 * then refreshes the listener and sends an add-clip message naming the group, or reports a clip
 * error.
 */
package me.pelrenia.android.data;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.MessageType;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.TypedLabel;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task to add group to kii cloud
 */
class CreateHuggGroupTask extends AsyncTask<Void, Void, Boolean> {
    private RefreshListener listener;
    private Context context;
    private String objectUri;
    private List<DataMessage> items, partnerItems;
    private String title;
    private String groupUri;
    private String groupObjectId;
    private KiiObject coupleObject;
    /**
     * One hugged value is applied to every item and every partner item; saveHuggState decides when
     * it is actually stored.
     */
    private boolean hugged = false;

    public CreateHuggGroupTask(Context context, RefreshListener l, String objectUri, List<DataMessage> items, List<DataMessage> partnerItems, String title, boolean hugged) {
        this.context = context;
        this.listener = l;
        this.objectUri = objectUri;
        this.items = items;
        this.partnerItems = partnerItems;
        this.title = title;
        this.hugged = hugged;
    }

    /**
     * Loads the cloud object whose URI is the message text, sets its hug flags and saves it,
     * returning null when the text is empty or any step throws. With non-empty extra info, a flag
     * is written only when hugged equals the message's own flag. For example, with hugged true,
     * isLiked true and isDeleted false, only isHugged is set and isCoupleHugged is left alone.
     * With empty extra info, isHugged is always set.
     */
    private KiiObject saveHuggState(DataMessage msg, boolean hugged) {
        KiiObject hllObj = null;
        String userUri = msg.getText();

        if (!userUri.equals("")) {
            hllObj = KiiObject.createByUri(Uri.parse(userUri));
            try {
                // Refresh comes before the set calls, so the flags changed here are applied on top
                // of the values just read.
                hllObj.refresh();

                if (!msg.getExtraInfo().equals("")) {
                    if (hugged == msg.isLiked()) hllObj.set("isHugged", Boolean.valueOf(hugged));
                    if (hugged == msg.isDeleted()) hllObj.set("isCoupleHugged", Boolean.valueOf(hugged));
                } else hllObj.set("isHugged", Boolean.valueOf(hugged));

                Logger.logDebug("cs", hllObj.toString());
                hllObj.save();
            } catch (Exception ignore) {
                ignore.printStackTrace();
                hllObj = null;
            }
        }

        return hllObj;
    }

    private ArrayList<TypedLabel> toHuggItems(List<DataMessage> items) {
        ArrayList<TypedLabel> ret = new ArrayList<>();
        for (DataMessage item : items) {
            MessageType type = MessageType.fromServerType(item.getMessageType());
            TypedLabel label = new TypedLabel(item.getText(), type);
            ret.add(label);
        }

        return ret;
    }

    /**
     * Builds an object whose "array" holds one entry per label, with its type value and its
     * content_id. Labels whose type or label is null are left out, and a JSONException yields an
     * empty object rather than a partial one.
     */
    private JSONObject toJson(ArrayList<TypedLabel> items) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            JSONArray array = new JSONArray();
            for (TypedLabel l : items) {
                JSONObject o = new JSONObject();
                if (l.getType() != null && l.getLabel() != null) {
                    o.put("type", l.getType().getValue());
                    o.put("content_id", l.getLabel());
                    array.put(o);
                }
            }
            obj.put("array", array);
        } catch (JSONException ignore) {
            obj = new JSONObject();
        }

        return obj;
    }


    protected Boolean createHuggGroup(Void... de) {
        try {
            coupleObject = KiiObject.createByUri(Uri.parse(objectUri));

            try {
                // An IOException here only shows a toast; execution continues to the reads below.
                coupleObject.refresh();
            } catch (IOException e) {
                Toast.makeText(context, context.getResources().getString(R.string.failed_to_connect), Toast.LENGTH_LONG).show();
            }

            int hugglistIdx = coupleObject.getInt("hugglist_num", 0);
            // The new group's number is one past the stored count. For example, a stored
            // hugglist_num of 2 gives num 3 and, when no title was passed, the name "Title3". The
            // title field is overwritten so that showResult uses the same name.
            int num = hugglistIdx + 1;
            String groupName = null;
            if (this.title == null || (this.title != null && this.title.length() <= 0)) {
                groupName = "Title" + String.valueOf(num);
                this.title = groupName;
            } else {
                groupName = this.title;
            }
            JSONObject group = new JSONObject();
            JSONArray array = new JSONArray();
            // Maps each message type to a JSON entry. Pro questions carry the user_id preference,
            // the extra info as value, and the phone field as question when it is non-null. The
            // other listed types carry the message text as content_id, and any other type adds
            // nothing.
            for (int i = 0; i < items.size(); i++) {
                JSONObject m = new JSONObject();
                switch (items.get(i).getMessageType()) {
                    case HUGGDataMessageTypeProQuestion:
                        m.put("type", "pro_question");
                        m.put("user_id", Preferences.getStringOrEmpty(context, "user_id"));
                        m.put("value", items.get(i).getExtraInfo());
                        if (items.get(i).getPhone() != null) {
                            m.put("question", items.get(i).getPhone());
                        }
                        array.put(m);
                        break;
                    case HUGGDataMessageTypeAddAnniversary:
                        m.put("type", "add_anniversary");
                        m.put("content_id", items.get(i).getText());
                        array.put(m);
                        break;
                    case HUGGDataMessageTypeAddClip:
                        m.put("type", "add_clip");
                        m.put("content_id", items.get(i).getText());
                        array.put(m);
                        break;
                    case HUGGDataMessageTypeEditClip:
                        m.put("type", "edit_clip");
                        m.put("content_id", items.get(i).getText());
                        array.put(m);
                        break;
                    case HUGGDataMessageTypeAddFavorite:
                        m.put("type", "add_favorite");
                        m.put("content_id", items.get(i).getText());
                        array.put(m);
                        break;
                    case HUGGDataMessageTypeJoin:
                        m.put("type", "start_hugg");
                        m.put("content_id", items.get(i).getText());
                        array.put(m);
                        break;
                    case HUGGDataMessageTypeImageComment:
                        m.put("type", "added_image_comment");
                        m.put("content_id", items.get(i).getText());
                        array.put(m);
                        break;
                    case HUGGDataMessageTypeFavoriteImageComment:
                        m.put("type", "added_favorite_image_comment");
                        m.put("content_id", items.get(i).getText());
                        array.put(m);
                        break;
                    case HUGGDataMessageTypeHere:
                        m.put("type", "here");
                        m.put("content_id", items.get(i).getText());
                        array.put(m);
                        break;
                    default:
                        break;
                }
            }

            group.put("array", array);

            // The contents stored on the group object come from toJson, which includes every
            // message whose mapped type and text are non-null.
            JSONObject contents = toJson(toHuggItems(items));
            String coupleGroupId = coupleObject.getString("couple_group_id", "");
            // Without a couple group URI, nothing is created and the task reports false.
            if (!coupleGroupId.equals("")) {
                String userId = Preferences.getStringOrEmpty(context, "user_id");
                String coupleId = Preferences.getStringOrEmpty(context, "couple_id");

                KiiGroup group1 = KiiGroup.createByUri(Uri.parse(coupleGroupId));
                KiiObject groupObject = group1.bucket("group").object();
                groupObject.set("couple_id", coupleId);
                groupObject.set("user_id", userId);
                groupObject.set("group_contents", contents);
                // The first save and refresh come before toUri and the _id field are read. The
                // hash of that URI and the last updater are then written in a second save.
                groupObject.save();
                groupObject.refresh();

                this.groupUri = groupObject.toUri().toString();
                this.groupObjectId = groupObject.getString("_id");

                groupObject.set("group_id_hash", StringUtil.md5Hash(groupUri));
                groupObject.set("last_update_user_id", userId);
                groupObject.save();

                // The attribute object in the same couple group records the new group's URI, the
                // couple and user IDs, the name, and two flags that start as false.
                KiiObject attrObject = group1.bucket("group_attribute").object();
                attrObject.set("group_id", groupUri);

                attrObject.set("couple_id", coupleId);
                attrObject.set("user_id", userId);
                attrObject.set("group_name", groupName);
                attrObject.set("isStarted", Boolean.valueOf(false));
                attrObject.set("isStared", Boolean.valueOf(false));
                attrObject.save();

                ArrayList<DataMessage> allItems = new ArrayList<>();
                // The user's cached message list is loaded once, patched in both loops below and
                // written back once.
                FileCache.loadList(context, userId, DataMessage.class.getName(), allItems);
                for (DataMessage item : items) {
                    // Each item's cloud flags are saved before its liked, deleted and pinned flags
                    // are copied onto every cached message with the same sender ID; the
                    // saveHuggState result is not consulted.
                    saveHuggState(item, hugged);

                    for (DataMessage msgItem : allItems) {
                        if (msgItem.getSenderId().equals(item.getSenderId())) {
                            msgItem.setLiked(item.isLiked());
                            msgItem.setDeleted(item.isDeleted());
                            msgItem.setPinned(item.isPinned());
                        }
                    }
                }

                for (DataMessage item : partnerItems) {
                    saveHuggState(item, hugged);

                    for (DataMessage msgItem : allItems) {
                        if (msgItem.getSenderId().equals(item.getSenderId())) {
                            msgItem.setLiked(item.isLiked());
                            msgItem.setDeleted(item.isDeleted());
                            msgItem.setPinned(item.isPinned());
                        }
                    }
                }
                FileCache.saveList(context, userId, DataMessage.class.getName(), allItems, DataMessage.class);

                // The counter is saved last, so an exception before this point leaves hugglist_num
                // unchanged and the task returns false through the catch below.
                coupleObject.set("hugglist_num", num);
                coupleObject.save();
            } else {
                return false;
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Runs on the main thread through onPostExecute. On success the listener refreshes, and an
     * add-clip message built as name + clip_text1 + title + clip_text2 is sent with the new
     * group's object ID. On failure the listener gets the clip_text_fail string.
     */
    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            this.listener.onRefresh();
            KiiApiClient api = new KiiApiClient(context.getApplicationContext());
            String userName = Preferences.getStringOrEmpty(context, "name");
            String text = userName + context.getResources().getString(R.string.clip_text1) + title + context.getResources().getString(R.string.clip_text2);
            DataMessage msg = api.sendTypedMessage(text, ServerMessageType.HUGGDataMessageTypeAddClip, this.groupObjectId, "", null, 0.0, 0.0);
            msg.setSent(true);
        } else {
            this.listener.onClipError(context.getResources().getString(R.string.clip_text_fail));
        }
    }

    protected void reportProgress(Void... de) {
        super.onProgressUpdate(de);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // AsyncTask runs this on a worker thread, so every cloud call in createHuggGroup blocks
        // there.
        return createHuggGroup(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        reportProgress(values);
    }
}
