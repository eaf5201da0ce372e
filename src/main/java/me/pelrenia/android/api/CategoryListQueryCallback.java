/*
 * Turns the query reply for CategoryListLoader into a list of Articles and reports it to the
 * loader's listener, along with the loader's showAll flag. A query error reports onLoadFailed
 * instead.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;
import me.pelrenia.android.model2.Article;

import java.util.ArrayList;
import java.util.List;

class CategoryListQueryCallback extends KiiQueryCallBack<KiiObject> {
    final CategoryListLoader owner;

    CategoryListQueryCallback(CategoryListLoader owner) {

        this.owner = owner;
    }

    @Override
    public void onQueryCompleted(
            int token, KiiQueryResult result, Exception e) {

        if (e == null) {
            // query succeeded
            List<KiiObject> list = result.getResult();
            List<Article> categories = new ArrayList<Article>();
            // The list keeps the order of the query result. A record whose parsing throws adds a
            // null entry. An empty result still reports onLoaded, with an empty list.
            for (KiiObject category : list) {
                categories.add(CategoryParser.parseCategory(category));
            }
            owner.listener.onLoaded(categories, owner.showAll);
        } else {
            // handle error
            owner.listener.onLoadFailed();
        }
    }
}
