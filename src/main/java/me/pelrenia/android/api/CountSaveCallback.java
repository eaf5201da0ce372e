/*
 * Finishes a count change for CategoryCountUpdater, coming from either the create path or the
 * update path. The saved record is parsed and given to onCountUpdated, and a save error becomes
 * onCountUpdateFailed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Article;

class CountSaveCallback extends KiiObjectCallBack {
    final CategoryCountUpdater owner;

    CountSaveCallback(CategoryCountUpdater owner) {

        this.owner = owner;
    }

    @Override
    public void onSaveCompleted(
            int token, KiiObject result, Exception e) {

        if (e == null) {
            // save completed successfully
            Article category = CategoryParser.parseCategory(result);
            // The Article passed here is null when parseCategory threw.
            owner.listener.onCountUpdated(category);
        } else {
            // handle error
            owner.listener.onCountUpdateFailed();
        }
    }
}
