package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;

import me.pelrenia.android.model2.FormField;

/**
 * Deletes one "nowwill" entry in three steps. First it loads the related items, then it finds and
 * deletes the entry, then it updates the category count with partnerId. A failure at any step
 * calls listener.onProcessFailed; the end of the chain calls onDone.
 */
public class ConversationDeleter extends KiiObjectCallBack {

	String partnerId;
	
	ItemProcessListener listener;
	
	FormField message;
	
	String uri;

	private ItemListListener deleteListener = new ConversationDeleteListener(
			this);

	private CountUpdateListener stepListener = new ConversationDeleteStepListener(
			this);
	
	KiiQueryCallBack<KiiObject> queryCallback = new ConversationQueryCallback(this);

	protected ConversationDeleter() {

	}

	void deleteObject(KiiObject obj) {
		obj.delete(this);
	}

	@Override
	public void onDeleteCompleted(int token, Exception e) {
		// The count update runs only when no exception arrives here, and it is passed false where
		// CommentSaver passes true.
		if (e == null) {
	        CategoryService.updateCategoryCount(stepListener, uri,
	        		message.getHeading(), message.getCaption(),
					message.getPattern(), false, partnerId);
        } else {
	        listener.onProcessFailed();
        }

		super.onDeleteCompleted(token, e);
	}
	
	public void delete(ItemProcessListener listener,
			FormField message, String uri) {
		this.listener = listener;
		this.uri = uri;
		this.message = message;
		
		ItemOperations.loadItems(deleteListener, uri, message.getHeading(),
				message.getCaption(), message.getPattern());
	}
}
