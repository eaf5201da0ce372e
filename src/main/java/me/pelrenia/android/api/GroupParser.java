/*
 * Maps a stored group object onto a ClipGroup. GroupQueryCallback calls it on the newest match and
 * passes the result to GroupListener.onFound. GROUP_BUCKET is the bucket name that GroupQuery
 * searches.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model2.ClipGroup;

public class GroupParser
extends KiiFieldUtils
{
    public static final String GROUP_BUCKET = "group";

    /**
     * Maps a group object to a ClipGroup. After an exception the partly filled ClipGroup is still
     * returned, not null.
     */
    static ClipGroup parseGroup(KiiObject object) {
        ClipGroup group = null;
        try {
            // Setter names do not follow the keys: _id goes to name, couple_id to title, user_id
            // to subject, group_id_hash to owner and last_update_user_id to region.
            group = new ClipGroup();
            group.setName(getStringOrEmpty(object, "_id"));
            group.setTitle(getStringOrEmpty(object, "couple_id"));
            group.setSubject(getStringOrEmpty(object, "user_id"));
            group.setItems(getJsonArrayOrEmpty(object, "group_contents"));
            group.setOwner(getStringOrEmpty(object, "group_id_hash"));
            group.setCreatedAt(getLongOrZero(object, "_created"));
            group.setModifiedAt(getLongOrZero(object, "_modified"));
            group.setRegion(getStringOrEmpty(object, "last_update_user_id"));
        }
        catch (Exception e) {

        }
        return group;
    }
}
