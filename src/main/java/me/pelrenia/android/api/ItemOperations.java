/*
 * Static entry points for item operations. Each method creates a new worker object, hands it the
 * listener and inputs, and returns at once, so results come back only through the listener. No
 * state is kept between calls, and every call works on its own instance. The class extends
 * MessageParser, so it is also a MessageParser.
 */
package me.pelrenia.android.api;

import android.content.Context;

import me.pelrenia.android.model2.FormField;

/*
 * Proxy class for API calls
 */
public class ItemOperations extends MessageParser {

    /**
     * Delegates to ConversationDeleter.delete on a new instance, passing the listener, item and
     * bucket name unchanged.
     */
    public static void processItem(final ItemProcessListener listener,
                                       final FormField item, final String bucketName) {

        ConversationDeleter deleter = new ConversationDeleter();
        deleter.delete(listener, item, bucketName);
    }

    /**
     * Forwards all ten arguments, in the same order and unchanged, to CommentSaver.save on a new
     * instance. Nothing is checked or converted here.
     */
    public static void processItems(final ItemBatchListener listener,
                                    final String groupUri, final String recipient,
                                    final String uploadFilePath, final String userId,
                                    final String yelpObject, final boolean isKiiSharing,
                                    final String comment, final String bucketName,
                                    final Context context) {

        CommentSaver saver = new CommentSaver();
        saver.save(listener, groupUri, recipient, uploadFilePath, userId,
                yelpObject, isKiiSharing, comment, bucketName, context);
    }

    public static void loadItems(final ItemListListener listener,
                                 final String groupUri, final String aclGroupName,
                                 final String userId, final String bucketName) {

        // loadItems is loadItemsSince with since fixed at 0L; every other argument passes through
        // unchanged.
        loadItemsSince(listener, groupUri, aclGroupName,
                userId, bucketName, 0L);
    }

    public static void loadItemsSince(final ItemListListener listener,
                                      final String groupUri, final String aclGroupName,
                                      final String userId, final String bucketName,
                                      final long since) {

        // since is handed to CategoryMessageLoader.loadCategoryMessages unchanged, together with the other inputs.
        CategoryMessageLoader parser = new CategoryMessageLoader();
        parser.loadCategoryMessages(listener, groupUri, aclGroupName, userId, bucketName, since);
    }

    public static void saveItem(final ItemSaveListener listener,
                                final FormField item, final String bucketName,
                                final Context context) {

        // Delegates to CommentLookup.lookup on a new instance, passing the listener, item, bucket
        // name and context as received.
        CommentLookup sender = new CommentLookup();
        sender.lookup(listener, item, bucketName, context);
    }

    public static void removeItem(final ItemRemoveListener listener,
                                  final String groupUri, final String aclGroupName,
                                  final String bucketName) {

        // removeItem and removeItemOnce both go through CommentListLoader.loadComments on a new
        // instance.
        CommentListLoader unsender = new CommentListLoader();
        unsender.loadComments(listener, groupUri, aclGroupName, bucketName);
    }

    public static void refreshItem(final ItemRefreshListener listener,
                                   final FormField item, final String bucketName,
                                   final Context context) {

        CommentUpdater refresher = new CommentUpdater();
        // The item, bucket name and context are passed on unchanged along with the listener.
        refresher.updateComment(listener, item, bucketName, context);
    }

    public static void syncItem(final ItemSyncListener listener,
                                final FormField item, final String bucketName,
                                final Context context) {

        MessageHideUpdater syncer = new MessageHideUpdater();
        // Delegates to MessageHideUpdater.findAndHide with the same four arguments, in the same
        // order.
        syncer.findAndHide(listener, item, bucketName, context);
    }

    public static void removeItemOnce(final ItemRemoveListener listener,
                                      final String groupUri, final String aclGroupName,
                                      final String bucketName) {

        CommentListLoader unsender = new CommentListLoader();
        // The only difference from removeItem is the trailing argument 1 given to loadComments.
        unsender.loadComments(listener, groupUri, aclGroupName, bucketName, 1);
    }

}
