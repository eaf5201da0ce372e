/*
 * Refresh callback that writes a profile image URL into the shared BoardActivity.fetchedValue. It
 * first clears that field. On success it uses user_id1_attribute when user_id1 equals the stored
 * id, otherwise user_id2_attribute, and reads profile.image_url from it. On any error the field
 * stays empty.
 */
package me.pelrenia.android;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import org.json.JSONObject;

class ProfileImageCallback extends KiiObjectCallBack {
    ProfileImageCallback(String user_id) {
        super();
        this.user_id = user_id;
    }

    private final String user_id;

    @Override
    public void onRefreshCompleted(int token, KiiObject object, Exception e) {
        BoardActivity.fetchedValue = "";
        if (e == null) {// 成功時
            String userId1 = object.getString("user_id1", "");
            try {
                JSONObject regUser = userId1.equals(user_id) ? object.getJSONObject("user_id1_attribute")
                        : object.getJSONObject("user_id2_attribute");
                BoardActivity.fetchedValue = regUser.getJSONObject("profile").getString("image_url");
            } catch (Exception ignored) {
            }
        }
    }
}
