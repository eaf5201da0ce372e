/*
 * Converts stored message objects into DataMessage values and classifies what kind of message each
 * one is. toMessage copies every stored field into a DataMessage setter using the KiiFieldUtils
 * helpers. messageTypeOf picks the kind from which fields are filled in, and typeNameOf maps a
 * kind back to a type string. Setter names do not match the keys they receive: couple_id goes to
 * setMessageId and user_id to setCollapseKey. When changing a field, trace the key rather than the
 * setter name.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import me.pelrenia.android.model2.DataMessage;
import me.pelrenia.android.message.type.DataMessageType;

public class MessageMapper extends KiiFieldUtils {
	private static final String DEFAULT_MESSAGE_TYPE = "message";

	/**
	 * Builds one DataMessage per stored object. Any exception while reading fields, including one
	 * from the helpers or from object.toUri, is caught. The whole result then becomes null rather
	 * than a partly filled message, so callers must allow for null.
	 */
	public static DataMessage toMessage(KiiObject object) {
		DataMessage message = null;
		try {
			message = new DataMessage();
			message.setName(object.toUri().toString());
			message.setMessageId(getStringOrEmpty(object,MessageKeys.coupleIdKey));
			message.setCollapseKey(getStringOrEmpty(object,MessageKeys.userIdKey));
			message.setMessageType(messageTypeOf(object));
			message.setUrgent(getBooleanOrFalse(object,MessageKeys.isCoupleInvisibleKey));
			message.setSender(getStringOrEmpty(object,MessageKeys.messageKey));
			message.setCategory(getStringOrEmpty(object,MessageKeys.illustMessageIdKey));
			message.setToken(getStringOrEmpty(object,MessageKeys.makedIllustMessageIdKey));
			message.setPackageName(getStringOrEmpty(object,MessageKeys.imageIdKey));
			// thum_image_url is read as a JSON array and draw, on the next line, as a JSON object,
			// so those stored fields are read in those shapes.
			message.setTags(getJsonArrayOrEmpty(object,MessageKeys.thumImageUrlKey));
			message.setData(getJsonObjectOrEmpty(object,MessageKeys.drawKey));
			message.setSignature(getStringOrEmpty(object,MessageKeys.qaGroupIdKey));
			message.setDelayWhileIdle(getBooleanOrFalse(object,MessageKeys.isQaAnswerKey));
			message.setRestrictedPackage(getStringOrEmpty(object,MessageKeys.scheduleIdKey));
			message.setDryRun(getBooleanOrFalse(object,MessageKeys.isReadDoneKey));
			message.setAckRequested(getBooleanOrFalse(object,MessageKeys.isHuggedKey));
			message.setTtl(getLongOrZero(object,MessageKeys.answerLevelKey));
			message.setTopic(getStringOrEmpty(object,MessageKeys.furuPataTypeKey));
			message.setErrorCode(getStringOrEmpty(object,MessageKeys.latKey));
			message.setReason(getStringOrEmpty(object,MessageKeys.lonKey));
			message.setSenderName(getStringOrEmpty(object,MessageKeys.messageIdHashKey));
			message.setRedundant(getBooleanOrFalse(object,MessageKeys.isHavingUrlKey));
			message.setEncoding(getStringOrEmpty(object,MessageKeys.htmlTitleKey));
			message.setLocale(getStringOrEmpty(object,MessageKeys.htmlDescriptionKey));
			message.setPayloadType(getStringOrEmpty(object,MessageKeys.addGroupIdKey));
			message.setOrigin(getStringOrEmpty(object,MessageKeys.valueKey));
			message.setBatchId(getStringOrEmpty(object,MessageKeys.thumUrlKey));
			message.setBatchName(getStringOrEmpty(object,MessageKeys.linkUrlKey));
			message.setNotification(getJsonObjectOrEmpty(object,MessageKeys.landingImageUrlKey));
			message.setTitle(getStringOrEmpty(object,MessageKeys.midasiKey));
			message.setSubtitle(getStringOrEmpty(object,MessageKeys.readTextKey));
			message.setBodyText(getStringOrEmpty(object,MessageKeys.adCountNumberKey));
			message.setImageUrl(getStringOrEmpty(object,MessageKeys.campaignPostLinkKey));
			// Create Modify
			message.setCreatedAt(getLongOrZero(object, MessageKeys.createdKey));
			message.setModifiedAt(getLongOrZero(object, MessageKeys.modifiedKey));
		} catch (Exception e) {
			message = null;
		}
		return message;
	}
	
	/**
	 * Maps a kind back to a type string. Schedule gives "schedule" and Ticket gives "ticket".
	 * Every other value keeps the default "message", including null, which matches no branch.
	 */
	static String typeNameOf(DataMessageType messageType) {
		String type = DEFAULT_MESSAGE_TYPE;
		if (messageType == DataMessageType.DataMessageTypeUnknown) {
			type = DEFAULT_MESSAGE_TYPE;
		} else if (messageType == DataMessageType.DataMessageTypeMessage) {
			type =  DEFAULT_MESSAGE_TYPE;
		} else if (messageType == DataMessageType.DataMessageTypeIllust) {
			type =  DEFAULT_MESSAGE_TYPE;
		} else if (messageType == DataMessageType.DataMessageTypeImage
				|| messageType == DataMessageType.DataMessageTypeQAQuestion
				|| messageType == DataMessageType.DataMessageTypeQAAnswer) {
			type =  DEFAULT_MESSAGE_TYPE;
		} else if (messageType == DataMessageType.DataMessageTypeSchedule) {
			type = "schedule";
		} else if (messageType == DataMessageType.DataMessageTypeTicket) {
			type = "ticket";
		} else if (messageType == DataMessageType.DataMessageTypeFortune
				|| messageType == DataMessageType.DataMessageTypeFortuneCouple
				|| messageType == DataMessageType.DataMessageTypeNotice) {
			type = DEFAULT_MESSAGE_TYPE;
		}
		return type;
	}

	/**
	 * Checks fields in a fixed order, and the first match wins: illust_message_id, then image_url,
	 * then qa_group_id (where isQaAnswer picks answer or question), then add_group_id for Notice,
	 * then the type string ticket, fortune or fortuneCouple. Values that are blank after trimming
	 * count as empty. For example, an object with both image_url and qa_group_id set is Image,
	 * because image_url is checked first. An object with none of these fields is Message.
	 */
	private static DataMessageType messageTypeOf(KiiObject object) {
		DataMessageType type = DataMessageType.DataMessageTypeMessage;
		if (getStringOrEmpty(object,MessageKeys.illustMessageIdKey).trim().length() > 0) {
			type = DataMessageType.DataMessageTypeIllust;
		} else if (getStringOrEmpty(object,MessageKeys.imageIdKey).trim().length() > 0) {
			type = DataMessageType.DataMessageTypeImage;
		} else if (getStringOrEmpty(object,MessageKeys.qaGroupIdKey).trim().length() > 0) {
			if (getBooleanOrFalse(object,MessageKeys.isQaAnswerKey)) {
				type = DataMessageType.DataMessageTypeQAAnswer;
			} else {
				type = DataMessageType.DataMessageTypeQAQuestion;
			}
		} else if (getStringOrEmpty(object,MessageKeys.addGroupIdKey).trim().length() > 0) {
			type = DataMessageType.DataMessageTypeNotice;
		} else if (getStringOrEmpty(object,MessageKeys.typeKey).trim().toString().equals("ticket")) {
			type = DataMessageType.DataMessageTypeTicket;
		} else if (getStringOrEmpty(object,MessageKeys.typeKey).trim().toString().equals("fortune")) {
			type = DataMessageType.DataMessageTypeFortune;
		} else if (getStringOrEmpty(object,MessageKeys.typeKey).trim().toString().equals("fortuneCouple")) {
			type = DataMessageType.DataMessageTypeFortuneCouple;
		}
		return type;
	}
}
