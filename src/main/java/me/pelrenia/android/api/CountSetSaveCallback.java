/*
 * Finishes a CategoryCountSetter call. The saved record is parsed into an Article and passed to
 * onCountSet, while a save error is reported as onCountSetFailed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Article;

class CountSetSaveCallback extends KiiObjectCallBack {
    final CategoryCountSetter owner;

    CountSetSaveCallback(CategoryCountSetter owner) {

        this.owner = owner;
    }

    @Override
    public void onSaveCompleted(
            int token, KiiObject result, Exception e) {

        if (e == null) {
            // save completed successfully
            Article category = CategoryParser.parseCategory(result);
            // The listener is read from the setter at this moment. The Article is null if parsing
            // threw.
            owner.listener.onCountSet(category);
        } else {
            // handle error
            owner.listener.onCountSetFailed();
        }
    }
}
