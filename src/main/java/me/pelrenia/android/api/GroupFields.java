/*
 * Holds the key names of group objects. GroupParser and GroupQuery spell the same keys as string
 * literals, so renaming a key means changing them too.
 */
package me.pelrenia.android.api;

class GroupFields
{
    private GroupFields() {

    }

     protected static final String COUPLE_ID = "couple_id";
     protected static final String USER_ID = "user_id";
     protected static final String GROUP_CONTENTS = "group_contents";
     protected static final String GROUP_ID_HASH = "group_id_hash";
     protected static final String LAST_UPDATE_USER_ID = "last_update_user_id";
}
