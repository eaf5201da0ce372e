/*
 * Writes one DataMessage as a new object in the group's "message" bucket and reports the outcome
 * through a MessageSaveListener. save stores the listener and the message's collapse key in
 * fields, then fills the object and saves it with MessageSaveCallback as callback. That callback
 * reads both fields back when the save ends.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.DataMessage;

public class MessageSaver {
	
	MessageSaveListener listener;
	
	/**
	 * The collapse key of the message being saved; the callback uses it to parse the stored
	 * object.
	 */
	String userId;
	
	private KiiObjectCallBack callback = new MessageSaveCallback(this);
	
	protected MessageSaver() {
		
	}
	
	public void save(
			MessageSaveListener listener, String uri, DataMessage m) {
		this.listener = listener;
		userId = m.getCollapseKey();
		
		KiiObject obj = KiiGroup.createByUri(Uri.parse(uri)).bucket("message").object();
		// Each getter's value is written under the key on its line, with no check or conversion
		// here.
		obj.set("couple_id", m.getMessageId());
		obj.set("user_id", m.getCollapseKey());
		// The type is stored as the name that MessageMapper.typeNameOf returns, not as the raw
		// value.
		obj.set("type", MessageMapper.typeNameOf(m.getMessageType()));
		obj.set("isCoupleInvisible", m.getUrgent());
		obj.set("message", m.getSender());
		obj.set("illust_message_id", m.getCategory());
		obj.set("maked_illust_message_id", m.getToken());
		obj.set("image_url", m.getPackageName());
		obj.set("thum_image_url", m.getTags());
		obj.set("draw", m.getData());
		obj.set("qa_group_id", m.getSignature());
		obj.set("isQaAnswer", m.isDelayWhileIdle());
		obj.set("schedule_id", m.getRestrictedPackage());
		obj.set("isReadDone", m.getDryRun());
		obj.set("isHugged", m.getAckRequested());
		obj.set("answer_level", m.getTtl());
		obj.set("furu_pata_type", m.getTopic());
		obj.set("lat", m.getErrorCode());
		obj.set("lon", m.getReason());
		obj.set("message_id_hash", m.getSenderName());
		obj.set("isHavingURL", m.getRedundant());
		obj.set("html_title", m.getEncoding());
		obj.set("html_description", m.getLocale());
		obj.set("add_group_id", m.getPayloadType());
		obj.set("value", m.getOrigin());
		obj.set("thum_url", m.getBatchId());
		obj.set("link_url", m.getBatchName());
		obj.set("landing_image_url", m.getNotification());
		obj.set("midasi", m.getTitle());
		obj.set("read_text", m.getSubtitle());
		obj.set("ad_count_number", m.getBodyText());
		obj.set("campaign_post_link", m.getImageUrl());
		obj.set("temp_local_time", m.getActionUrl());
		
		obj.save(callback);
	}
}
