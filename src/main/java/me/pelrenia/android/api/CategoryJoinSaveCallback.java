/*
 * Finishes a join. The flagged record that was saved is turned into an Article by CategoryParser
 * and passed to onJoined. A save error is reported as onJoinFailed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Article;

class CategoryJoinSaveCallback extends KiiObjectCallBack {
    final CategoryJoiner owner;

    CategoryJoinSaveCallback(CategoryJoiner owner) {

        this.owner = owner;
    }

    @Override
    public void onSaveCompleted(
            int token, KiiObject result, Exception e) {

        if (e == null) {
            // save completed successfully
            Article category = CategoryParser.parseCategory(result);
            // The Article passed here is null if parseCategory threw while reading the record.
            owner.listener.onJoined(category);
        } else {
            // handle error
            owner.listener.onJoinFailed();
        }
    }
}
