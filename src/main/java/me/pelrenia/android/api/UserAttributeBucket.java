/*
 * Converts a user_attribute record into a UserAttribute.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model2.UserAttribute;

public class UserAttributeBucket extends KiiFieldUtils {

    private static final String USER_ATTRIBUTE_BUCKET = "user_attribute";

    /**
     * Field-to-setter pairs follow the stored keys, not the setter names: tel goes to sender,
     * iOS_device_token to body, user_id_hash to imageUrl, birthday to thumbnailUrl, pass_code to
     * link, rating_done to data and rating_review_popup_done to note; any exception returns null.
     */
    static UserAttribute parseUserAttribute(KiiObject data) {
        UserAttribute message;
        try {
            message = new UserAttribute();
            // _id becomes the name and user_id the title.
            message.setName(getStringOrEmpty(data, "_id"));
            message.setTitle(getStringOrEmpty(data, "user_id"));
            message.setSender(getStringOrEmpty(data, "tel"));
            message.setBody(getStringOrEmpty(data, UserAttributeKeys.IOS_DEVICE_TOKEN));
            message.setCreatedAt(getStringOrEmpty(data, UserAttributeKeys.ANDROID_AUTH));
            message.setImageUrl(getStringOrEmpty(data, "user_id_hash"));
            message.setThumbnailUrl(getStringOrEmpty(data, "birthday"));
            message.setCreatedAt(getLongOrZero(data, "_created"));
            message.setModifiedAt(getLongOrZero(data, "_modified"));
            message.setLink(getStringOrEmpty(data, "pass_code"));
            message.setData(getJsonObjectOrEmpty(data, "rating_done"));
            message.setNote(getStringOrEmpty(data, "rating_review_popup_done"));
        } catch (Exception e) {
            message = null;
        }
        return message;
    }
}
