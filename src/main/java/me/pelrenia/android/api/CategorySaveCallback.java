/*
 * Finishes a flag update. The saved record is parsed with CategoryParser and given to onUpdated,
 * and a save error is reported as onUpdateFailed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Article;

class CategorySaveCallback extends KiiObjectCallBack {
    final CategoryUpdater owner;

    CategorySaveCallback(CategoryUpdater owner) {

        this.owner = owner;
    }

    @Override
    public void onSaveCompleted(
            int token, KiiObject result, Exception e) {

        if (e == null) {
            // save completed successfully
            Article category = CategoryParser.parseCategory(result);
            // The Article passed here is null when parseCategory threw.
            owner.listener.onUpdated(category);
        } else {
            // handle error
            owner.listener.onUpdateFailed();
        }
    }
}
