/*
 * Converts one category record into an Article, reading each field through the helpers inherited
 * from KiiFieldUtils.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import me.pelrenia.android.model2.Article;

public class CategoryParser extends KiiFieldUtils {

    private static final String BUCKET_NAME = "nowwillcategory";

    /**
     * Maps the fields as follows: _id to name, couple id to headline, user id to summary, count to
     * expiresAt, category to url, image URL to author, and the two timestamps to createdAt and
     * modifiedAt. Any exception during the reads makes the whole result null, so every caller must
     * accept a null Article.
     */
    static Article parseCategory(KiiObject category) {

        Article nxtCategory = null;

        try {

            nxtCategory = new Article();

            nxtCategory.setName(
                    getStringOrEmpty(category, CategoryKeys.ID));

            nxtCategory.setHeadline(
                    getStringOrEmpty(category, CategoryKeys.COUPLE_ID));

            nxtCategory.setSummary(
                    getStringOrEmpty(category, CategoryKeys.USER_ID));

            nxtCategory.setExpiresAt(
                    getLongOrZero(category, CategoryKeys.COUNT));

            nxtCategory.setUrl(
                    getStringOrEmpty(category, CategoryKeys.CATEGORY));

            nxtCategory.setAuthor(
                    getStringOrEmpty(category, CategoryKeys.IMAGE_URL));

            nxtCategory.setCreatedAt(
                    getLongOrZero(category, CategoryKeys.CREATED));

            nxtCategory.setModifiedAt(
                    getLongOrZero(category, CategoryKeys.MODIFIED));

            String userId1ContainsNew = CategoryKeys.USER_ID1_CONTAINS_NEW;

            // The first-slot flag sets pinned and the second-slot flag sets read. Each setter runs
            // only when its key is present; otherwise the Article keeps whatever value it was
            // built with.
            if (category.has(userId1ContainsNew)) {
                nxtCategory.setPinned(
                        getBooleanOrFalse(category, userId1ContainsNew));
            }

            String userId2ContainsNew = CategoryKeys.USER_ID2_CONTAINS_NEW;

            if (category.has(userId2ContainsNew)) {
                nxtCategory.setRead(
                        getBooleanOrFalse(category, userId2ContainsNew));
            }

        } catch (Exception e) {

            nxtCategory = null;
        }

        return nxtCategory;
    }

}
