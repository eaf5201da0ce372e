/*
 * Static entry points for category operations. Each method builds a fresh worker object, starts
 * its asynchronous call and returns at once; results arrive only through the listener. A new
 * instance per call matters because every worker keeps the listener and inputs in fields that its
 * callbacks read later. The class extends CategoryParser, which makes parseCategory reachable
 * through it.
 */
package me.pelrenia.android.api;

import android.content.Context;

public class CategoryService extends CategoryParser {

    /**
     * When increment is true the count goes up by one, and when it is false the count goes down by
     * one. A missing record is created with a count of 1 or 0.
     */
    public static void updateCategoryCount(final CountUpdateListener listener,
                                           final String groupUri, final String coupleId,
                                           final String userId, final String category,
                                           final boolean increment, final String imageUrl) {

        CategoryCountUpdater updater = new CategoryCountUpdater();
        updater.update(listener, groupUri, coupleId, userId, category, increment, imageUrl);
    }

    /**
     * Only userId filters the records; showAll is handed back to the listener unchanged.
     */
    public static void loadCategories(final CategoryListListener listener,
                                      final String groupUri, final String coupleId,
                                      final String userId, final boolean showAll) {

        CategoryListLoader loader = new CategoryListLoader();
        loader.load(listener, groupUri, coupleId, userId, showAll);
    }

    /**
     * When isSwitched is true, the other slot's flag is set as well; when it is false, only the
     * caller's own flag is cleared.
     */
    public static void updateCategory(final CategoryUpdateListener listener,
                                      final String groupUri, final String coupleId,
                                      final String userId, final String category,
                                      final boolean isSwitched, final Context context) {

        CategoryUpdater updater = new CategoryUpdater();
        updater.update(listener, groupUri, coupleId, userId, category, isSwitched, context);
    }

    public static void joinCategory(final CategoryJoinListener listener,
                                    final String groupUri, final String coupleId,
                                    final String userId, final String category,
                                    final Context context) {

        CategoryJoiner joiner = new CategoryJoiner();
        joiner.join(listener, groupUri, coupleId, userId, category, context);
    }

    /**
     * Writes count as the new value rather than adjusting the stored value.
     */
    public static void setCategoryCount(final CategoryCountListener listener,
                                        final String groupUri, final String coupleId,
                                        final String userId, final String category,
                                        final int count) {

        CategoryCountSetter setter = new CategoryCountSetter();
        setter.setCount(listener, groupUri, coupleId, userId, category, count);
    }
}
