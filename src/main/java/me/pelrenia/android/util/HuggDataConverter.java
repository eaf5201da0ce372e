/*
 * Converts records from the cloud storage SDK's KiiObject and KiiUser types into the app's model
 * objects (messages, feeds, QA groups, anniversaries, ads, accounts and couples), and formats
 * dates, message types and blood types as strings. The record parsers read fields through the
 * getString, getInt, getLong, getBoolean and getJsonObjectSafe helpers at the bottom. Those
 * helpers swallow exceptions and return "", 0, false or an empty object, so absent fields become
 * defaults instead of errors. The list parsers iterate their input and hand each element to the
 * matching single-record parser, and parseGroups also pairs each group with its QA group records.
 * parseMessage picks a ServerMessageType from which fields are present and from the type string,
 * while parseRelationship uses getCoupleUserIds to tell which numbered set of fields belongs to
 * the current user.
 */
package me.pelrenia.android.util;

import android.net.ParseException;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.pelrenia.android.message.payload.AutoReply;
import me.pelrenia.android.message.payload.ReplyStyle;
import me.pelrenia.android.model.Anniversary;
import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.BloodType;
import me.pelrenia.android.model.Couple;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.Gender;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.model.LinkType;
import me.pelrenia.android.model.MessageType;
import me.pelrenia.android.model.Party;
import me.pelrenia.android.model.Profile;
import me.pelrenia.android.model.QaGroup;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.model.TypedLabel;
import me.pelrenia.android.model2.UserAttribute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no mutable fields; each date formatter is created
 * inside the call that uses it.
 */
public class HuggDataConverter {

	/**
	 * Numeric sex codes read from the relationship record's user_id<N>_sex fields; genderFromCode
	 * maps any other value to Gender.unknown.
	 */
	public final static int GENDER_MALE = 0;
	public final static int GENDER_FEMALE = 1;

	/**
	 * A null user gives null rather than an exception.
	 */
	public static String getUserUri(KiiUser user) {
		return (user == null) ? null : user.toUri().toString();
	}

	/**
	 * Only the SDK's format exception is caught and turned into ""; unlike getString below, a null
	 * user or any other exception reaches the caller.
	 */
	public static String getUserString(KiiUser user, String fieldName) {
		String result = null;
		try {
			result = user.getString(fieldName);
		} catch (IllegalKiiBaseObjectFormatException e) {
			result = "";
		}

		return result;
	}

	/**
	 * Relative text appears only for dates within the last 24 hours; older dates still come out
	 * absolute.
	 */
	public static String formatRelativeDate(Date date) {
		return formatDate(date, false);
	}

	/**
	 * Dates at or before 24 hours ago, or any date when absolute is true, render as yyyy/MM/dd
	 * HH:mm in the default locale and time zone. Newer dates render as elapsed whole minutes when
	 * under an hour, otherwise as whole hours, truncated by integer division. Example: 90 minutes
	 * ago gives 90/60 = "1 hour ago", 25 minutes ago gives "25 minute ago", and 30 hours ago gives
	 * an absolute timestamp.
	 */
	public static String formatDate(Date date, boolean absolute) {
		String lastField = null;

		long now = TimeUtils.currentTimeMillis();
		long target = date.getTime();
		// Cutoff for switching from relative to absolute text; the comparison below uses <=, so a
		// date exactly 24 hours old is shown absolute.
		long lastDate = now - TimeUnit.HOURS.toMillis(24);
		if (absolute || target <= lastDate) {
			// Beyond threshold time, or absolute date requested.
			// Return absolute date expression.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			// Uses the same pattern that parseDate reads, so absolute output can be parsed back at
			// minute precision.
			String d = dateFormat.format(date);
			lastField = d;
		} else {
			// Less than 24 hours from now. Return relative time expression.
			if (target > now - TimeUnit.HOURS.toMillis(1)) {
				// Return minute time exp.
				long minutes = (System.currentTimeMillis() - target) / 1000 / 60;
				lastField = minutes + " minute ago";
			} else {
				// Return hour(s) time exp.
				long hours = (System.currentTimeMillis() - target) / 1000 / 3600;

				lastField = hours + " hour ago";
			}
		}

		return lastField;
	}

	/**
	 * Turns a subset of types back into the type strings that parseMessage matches. Notice maps to
	 * "alert", although parseMessage also yields Notice for a non-blank add_group_id. Every other
	 * type, including null, falls through to "board".
	 */
	public static String messageTypeToString(ServerMessageType messageType) {
		// ticket
		if (messageType == ServerMessageType.HUGGDataMessageTypeTicket) {
			return "ticket";
		}

		// fortune
		if (messageType == ServerMessageType.HUGGDataMessageTypeFortune) {
			return "fortune";
		}

		// fortuneCouple
		if (messageType == ServerMessageType.HUGGDataMessageTypeFortuneCouple) {
			return "fortuneCouple";
		}

		// campaign
		if (messageType == ServerMessageType.HUGGDataMessageTypeCampaign) {
			return "campaign";
		}

		// ad
		if (messageType == ServerMessageType.HUGGDataMessageTypeAd) {
			return "ad";
		}

		// favorite
		if (messageType == ServerMessageType.HUGGDataMessageTypeFavorite) {
			return "favorite";
		}

		// alert
		if (messageType == ServerMessageType.HUGGDataMessageTypeNotice) {
			return "alert";
		}

		// tel_disabled
		if (messageType == ServerMessageType.HUGGDataMessageTypeTelDisabled) {
			return "tel_disabled";
		}

		// birthday
		if (messageType == ServerMessageType.HUGGDataMessageTypeBirthday) {
			return "birthday";
		}
		
		// anniversary
		if (messageType == ServerMessageType.HUGGDataMessageTypeAnniversary) {
			return "anniversary";
		}

		// default: board
		return "board";
	}

	/**
	 * Inverse of parseBloodType for the four known groups; unknown becomes the empty string, the
	 * same as the initial value.
	 */
	public static String bloodTypeToString(BloodType bloodType) {
		String result = "";
		switch (bloodType) {
		case A:
			result = "A";
			break;

		case B:
			result = "B";
			break;

		case O:
			result = "O";
			break;

		case AB:
			result = "AB";
			break;

		case unknown:
			result = "";
			break;
		}

		return result;
	}

	/**
	 * Parse content items from the JSONArray and returns a list of typed
	 * content labels. When the array is not parsable this method returns
	 * null.
	 * 
	 * @param itemsArray
	 *            JSONArray containing content item IDs.
	 * @return Content label list
	 */
	private static ArrayList parseContentItems(JSONArray itemsArray) {
		ArrayList<TypedLabel> result = null;

		// A null array yields null. An element that is not an object or lacks content_id or type
		// throws JSONException, which discards every item already read, so the result is all or
		// nothing.
		if (itemsArray != null) {
			ArrayList<TypedLabel> items = new ArrayList<TypedLabel>();

			try {
				JSONObject item;
				String contentId;
				MessageType typestr;

				for (int i = 0; i < itemsArray.length(); i++) {
					item = itemsArray.getJSONObject(i);
					contentId = item.getString("content_id");
					
					typestr = MessageType.fromValue(item.getString("type"));
					items.add(new TypedLabel(contentId,typestr));
					
				}

				result = items;

			} catch (JSONException e) {
				result = null;
			}
		}

		return result;
	}

	public static Date toDate(long iamsLastModified) {
		return new Date(iamsLastModified);
	}

	/**
	 * Reads the pattern that formatDate writes in its absolute form; unparseable text yields null
	 * instead of an exception.
	 */
	public static Date parseDate(String dateString) {
		Date result = null;

		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			result = format.parse(dateString);

		} catch (ParseException e) {
			result = null;
		} catch (java.text.ParseException e) {
			result = null;
		}

		return result;
	}

	/**
	 * Returns a non-null map: a missing or unreadable img1 key leaves it empty, because the
	 * JSONException is swallowed.
	 */
	private static HashMap parseImageThumbnails(JSONObject imageThumbnailsJson) {
		HashMap<String, String> result =  new HashMap<String, String>();
			try {

				result.put("img1", imageThumbnailsJson.getString("img1"));
					

			} catch (JSONException e) {
			}
		return result;
	}
	
	/**
	 * A null list gives null, but an empty list gives an empty list, unlike parseMessages and
	 * parseAdvertisements. Null elements become null entries, since parseEvent returns null for
	 * them.
	 */
	public static List parseEvents(List events) {
		List<Anniversary> result = null;
		if (events != null) {
			result = new ArrayList<Anniversary>();
			for (Iterator it = events.iterator(); it.hasNext();) {
				KiiObject eventObj = (KiiObject) it.next();
				Anniversary event = parseEvent(eventObj);
			result.add(event);
			}
		}

		return result;
	}

	/**
	 * Parse queried messages into a list.
	 * 
	 * @param list
	 *            List of KiiObject. Each KiiObject represents a Message.
	 * @param userUri
	 *            The uri of current user. This parameter should be used to check
	 *            if the message is one that sent by current user or not.
	 */
	public static List parseMessages(List list, String userUri) {
		ArrayList<DataMessage> result = null;
		// Null and empty input both return null rather than an empty list. parseMessage returns
		// null only for a null element, so only null entries are dropped.
		if (list != null && list.size() != 0) {
			result = new ArrayList<DataMessage>();

			for (Iterator it = list.iterator(); it.hasNext();) {
				KiiObject messageObj = (KiiObject) it.next();

				DataMessage message = parseMessage(messageObj, userUri);
				if (message != null) {
					result.add(message);
				}
			}
		}

		return result;
	}

	/**
	 * Joins each group record with every QA group record whose group_id equals the group's object
	 * URI, producing one Feed per match in the order of the group list. A group with no match is
	 * left out, and several matching QA groups give several feeds. Null or empty input in either
	 * list returns null.
	 */
	public static List parseGroups(List list, List qaGroups) {
		List result = null;
		if (!(list == null || qaGroups == null || list.size() == 0
				|| qaGroups.size() == 0)) {
			result = new ArrayList<Feed>();

			for (Iterator it = list.iterator(); it.hasNext();) {
				KiiObject groupObj = (KiiObject) it.next();

				String groupUri = groupObj.toUri().toString();

				for (Iterator itr = qaGroups.iterator(); itr.hasNext();) {
					KiiObject qaGroup = (KiiObject) itr.next();
					String qaGroupId = getString(qaGroup, "group_id");
					if (qaGroupId.equals(groupUri)) {
						Feed feed = parseGroup(groupObj, qaGroup);
						// parseGroup returns null when the group record has no
						// group_contents.array, so such groups are skipped.
						if (feed != null) {
							result.add(feed);
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Numeric fields that are missing or unreadable come through getLong as 0, and text fields
	 * come through as "".
	 */
	public static Anniversary parseEvent(KiiObject object) {
		if (object == null) {
			return null;
		}

		return new Anniversary(
				getString(object, "_id"),
				getString(object, "user_id"),
				getString(object, "title"),
				getString(object, "memo"),
				getLong(object, "_created"),
				getLong(object, "_modified"),
				getLong(object, "start"),
				getLong(object, "end"));
	}

	/**
	 * Content items, the URI and the timestamps come from the group record, while id, name and
	 * star flag come from the paired QA group record. When group_contents is absent,
	 * getJsonObjectSafe yields an empty object, so the lookup of "array" throws and the method
	 * returns null.
	 */
	public static Feed parseGroup(KiiObject object, KiiObject qaGroup) {
		Feed feed = null;

		JSONObject jsonArray = getJsonObjectSafe(object, "group_contents");
		JSONArray contentItems;
		try {
			contentItems = jsonArray.getJSONArray("array");
		} catch (JSONException e) {
			e.printStackTrace();
			return feed;
		}

		// May be null when any item is malformed; Feed is built with that null.
		ArrayList<TypedLabel> items = parseContentItems(contentItems);

		return new Feed(
				getString(qaGroup, "group_id"),
				getString(qaGroup, "group_name"),
				items,
				getBoolean(qaGroup, "isStared"),
				getObjectUri(object), getLong(object, "_created"),
				getLong(object, "_modified"));

	}

	/**
	 * Parse KiiObject into Message object. All instances of message class must
	 * have message field, which holds the String to be rendered into message
	 * body. If imageUrl is present parsed message object will have image URL
	 * and thumbnail images.
	 * 
	 * @param object
	 *            The KiiObject to be transformed to Message object.
	 * @param userUri
	 *            URI of user. Returned parsed message will have sent flag true
	 *            if user URI is the recipient of this message.
	 * @return DataMessage object transformed from KiiObject. If the KiiObject is
	 *         null, this method returns null.
	 */
	public static DataMessage parseMessage(KiiObject object, String userUri) {
		DataMessage result = null;
		if (object == null) {
			return null;
		}

		// The type is chosen by precedence: a non-blank illust_message_id wins, then image_url,
		// then qa_group_id (answer or question depending on isQaAnswer), then the type string
		// "here". Next comes a non-blank add_group_id unless type is add_clip, then the remaining
		// type strings; anything unmatched stays a plain message. Example: a record with image_url
		// set and type "ticket" becomes Image, because image_url is checked first.
		ServerMessageType serverMessageType = ServerMessageType.HUGGDataMessageTypeMessage;
		if (!getString(object,
				"illust_message_id").trim()
				.equals("") && getString(object, "illust_message_id").trim().length() > 0) {
			serverMessageType = ServerMessageType.HUGGDataMessageTypeIllust;
		} else {
			if (!getString(object, "image_url")
					.trim().equals("") && getString(object, "image_url").trim().length() > 0) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeImage;
			} else if (!getString(object, "qa_group_id").trim().equals("") && getString(object, "qa_group_id").trim().length() > 0) {
				if (getBoolean(object, "isQaAnswer")) {
					serverMessageType = ServerMessageType.HUGGDataMessageTypeQAAnswer;
				} else {
					serverMessageType = ServerMessageType.HUGGDataMessageTypeQAQuestion;
				}
			} else if (getString(object, "type")
					.trim().toString().equals("here")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeHere;
			} else if (!getString(object,
					"add_group_id").trim().equals("") && getString(object, "add_group_id").trim().length() > 0
					&& !getString(object, "type")
							.trim().toString().equals("add_clip")) {
				// Both this branch and the type "alert" produce Notice, which messageTypeToString
				// turns back into "alert".
				serverMessageType = ServerMessageType.HUGGDataMessageTypeNotice;
			} else if (getString(object, "type")
					.trim().toString().equals("ticket")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeTicket;
			} else if (getString(object, "type")
					.trim().toString().equals("fortune")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeFortune;
			} else if (getString(object, "type")
					.trim().toString().equals("fortuneCouple")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeFortuneCouple;
			} else if (getString(object, "type")
					.trim().toString().equals("campaign")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeCampaign;
			} else if (getString(object, "type")
					.trim().toString().equals("ad")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeAd;
			} else if (getString(object, "type")
					.trim().toString().equals("favorite")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeFavorite;
			} else if (getString(object, "type")
					.trim().toString().equals("alert")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeNotice;
			} else if (getString(object, "type")
					.trim().toString().equals("tel_disabled")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeTelDisabled;
			} else if (getString(object, "type")
					.trim().toString().equals("birthday")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeBirthday;
			} else if (getString(object, "type")
					.trim().toString().equals("anniversary")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeAnniversary;
			} else if (getString(object, "type")
					.trim().toString().equals("add_anniversary")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeAddAnniversary;
			} else if (getString(object, "type")
					.trim().toString().equals("add_clip")) {
				// Reached for add_clip even when add_group_id is non-blank, because the Notice
				// branch above excludes that type.
				serverMessageType = ServerMessageType.HUGGDataMessageTypeAddClip;
			}else if (getString(object, "type")
					.trim().toString().equals("add_favorite")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeAddFavorite;
			}else if (getString(object, "type")
					.trim().toString().equals("start_hugg")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeJoin;
			}else if (getString(object, "type")
					.trim().toString().equals("added_image_comment")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeImageComment;
			}else if (getString(object, "type")
					.trim().toString().equals("added_favorite_image_comment")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeFavoriteImageComment;
			}else if (getString(object, "type")
					.trim().toString().equals("all_answer")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeAnswer;
			}else if (getString(object, "type")
					.trim().toString().equals("all_question")) {
				serverMessageType = ServerMessageType.HUGGDataMessageTypeQuestion;
			}else if (getString(object, "type")
					.trim().toString().equals("partner_question")) {
				serverMessageType = ServerMessageType.HUGGDataMessagePartnerQuestion;
			}else if (getString(object, "type")
					.trim().toString().equals("partner_answer")) {
				serverMessageType = ServerMessageType.HUGGDataMessagePartnerAnswer;
			}else if (getString(object, "type")
					.trim().toString().equals("pro_question")) {
				serverMessageType = ServerMessageType.HUGGDataMessageProQuestion;
			}else if (getString(object, "type")
					.trim().toString().equals("pro_answer")) {
				serverMessageType = ServerMessageType.HUGGDataMessageProAnswer;
			}
		}

		// allocate new message with type
		JSONObject tempThumb = getJsonObjectSafe(object, "thum_image_url");
		HashMap imageThumbnails = null;

		// Thumbnails are read only for image messages, and every other type passes null.
		// parseThumbnailMap itself gives null unless both the medium and small keys are present.
		if (serverMessageType == ServerMessageType.HUGGDataMessageTypeImage) {
			imageThumbnails = parseThumbnailMap(tempThumb);
		}
		// Constructor arguments are positional. The null after the thumbnails and the two trailing
		// literals are the same for every parsed message, and missing fields arrive as "", false
		// or 0 through the get helpers.
		result = new DataMessage(
				getString(object, "user_id"),
				getString(object, "_id"),
				getString(object, "message"),
				getString(object, "illust_message_id"),
				getString(object, "image_url"),
				imageThumbnails,
				null,
				getBoolean(object, "isReadDone"),
				getBoolean(object, "isHugged"),
				parseQaAnswerLevel(object), serverMessageType,
				getObjectUri(object),
				getString(object, "qa_group_id"),
				getString(object, "add_group_id"),
				getLong(object, "_created"),
				getLong(object, "_modified"),
				getLong(object, "temp_local_time"),
				false, true);

			
		// The optional fields below are copied only when non-empty, into setters whose names
		// differ from the server keys. For example, added_comment_message_id goes to setVideoUrl
		// and question goes to setPhone; setters that are not called leave the DataMessage values
		// as constructed.
		if(!"".equals(getString(object, "added_comment_message_id"))){
			result.setVideoUrl(getString(object, "added_comment_message_id"));
		}
		
		// For all_answer and all_question, the alias is the last slash-separated segment of value.
		// Example: "img/q/12.png" splits into three parts and the alias becomes "12.png"; a value
		// with no slash is used whole. Prefixing "" turns a null into the text "null" before
		// split.
		if((serverMessageType == ServerMessageType.HUGGDataMessageTypeAnswer) ||
		(serverMessageType == ServerMessageType.HUGGDataMessageTypeQuestion)){
			String temp = "" +getString(object, "value");
			String[] values = temp.split("/");
			String thumbUrl = values[values.length - 1];
			result.setAlias(thumbUrl);
		}
		
		if(!"".equals(getString(object, "added_comment"))){
			result.setAudioUrl(getString(object, "added_comment"));
		}
		
		if(!"".equals(getString(object, "favoriteImageCommentId"))){
			result.setLocation(getString(object, "favoriteImageCommentId"));
		}
		
		if(!"".equals(getString(object, "bucketCommentID"))){
			result.setNote(getString(object, "bucketCommentID"));
		}
		
		if(!"".equals(getString(object, "favoriteImageCommentCategory"))){
			result.setAddress(getString(object, "favoriteImageCommentCategory"));
		}
		
		// Besides feeding the alias above, value is also stored whole as extra info for every
		// message type.
		if(!"".equals(getString(object, "value"))){
			result.setExtraInfo(getString(object, "value"));
		}
		
		if(!"".equals(getString(object, "question"))){
			result.setPhone(getString(object, "question"));
		}
		
		if(!"".equals(getString(object, "answer"))){
			result.setEmail(getString(object, "answer"));
		}
		
		if(!"".equals(getString(object, "writer"))){
			result.setWebsite(getString(object, "writer"));
		}
		
		if(!"".equals(getString(object, "user_question_id"))){
			result.setRecipientName(getString(object, "user_question_id"));
		}
		
		// Unlike the optional fields above, these flags are always set, defaulting to false when
		// the field is absent.
		result.setRead(getBoolean(object, "isQuestionAnswered"));
		result.setStarred(getBoolean(object, "is_partner"));
		    
		// The timestamp getters may throw; the exception is ignored and the times keep their
		// earlier values.
		try {
			result.setReadTime(object.getCreatedTime());
			result.setUpdatedTime(object.getModifedTime());
		} catch (Exception e) {
		}
		
		// Coordinates are read only for type "here", from the string fields lat and lon parsed
		// with Double.valueOf.
		if (getString(object, "type")
				.trim().toString().equals("here")) {
			String lat = getString(object, "lat");
			String lon = getString(object, "lon");

				double dlat =  Double.valueOf(lat).doubleValue();
						
				result.setLatitude(dlat);

				double dlon =  Double.valueOf(lon).doubleValue();
						
				result.setLongitude(dlon);

		}
		result.setUrgent(getBoolean(object, "isCoupleInvisible"));
		result.setDeleted(getBoolean(object, "isCoupleHugged"));
		result.setSummary(getString(object, "furu_pata_type"));
		
		try {
			result.setReadTime(object.getCreatedTime());
			result.setUpdatedTime(object.getModifedTime());
		} catch (Exception e) {
		}
		
		String recipient = result.getRoomId();
		// The message id is replaced by the object URI, the same text getObjectUri returns for
		// this record.
		result.setMessageId(object.toUri().toString());

		// Sent is true only when the room id equals userUri; a null userUri makes equals return
		// false.
		result.setSent(recipient.equals(userUri));
		
		result.setDescription(getString(object, "thum_url"));
		result.setTag(getString(object, "fav_category"));
		result.setKeyword(getString(object, "midasi"));
		result.setComment(getString(object, "read_text"));
		result.setNickname(getString(object, "link_url"));
		// landing_image_url yields a map that holds only img1, or an empty map when that key is
		// missing.
		JSONObject temp = getJsonObjectSafe(object, "landing_image_url");
		result.setTagMap(parseImageThumbnails(temp));
		// A missing ad_count_number reads as 0.
		int count = getInt(object, "ad_count_number"); 
		result.setCount(count);
		
		// An empty or non-numeric lot_probability makes Float.valueOf throw, and the catch leaves
		// the rating unset.
		try{
		String temps = getString(object, "lot_probability");
		float ff = Float.valueOf(temps).floatValue();
		result.setRating(ff);
		}catch(Exception ex) {
		}
		
	return result;
}

	/**
	 * Any code other than 0 or 1 gives unknown. A missing sex field reads as 0 through getInt and
	 * so maps to male.
	 */
	private static Gender genderFromCode(int anInt) {
		Gender result = Gender.unknown;

		if (anInt == GENDER_MALE) {
			result = Gender.male;
		} else if (anInt == GENDER_FEMALE) {
			result = Gender.female;
		}

		return result;
	}

	/**
	 * Returns the numeric suffixes for the current user and the partner: ["1","2"] when the
	 * current user's URI equals user_id1, otherwise ["2","1"]. The suffix is appended to "user_id"
	 * to form keys such as user_id2_name or user_id1_attribute.
	 */
	public static String[] getCoupleUserIds(KiiUser currentUser,
			KiiObject relationship) {
		String[] result = null;

		String userUri = getUserUri(currentUser);
		String user1uri = getString(relationship, "user_id1");

		if (userUri.equals(user1uri)) {
			// I'm user 1
			result = new String[2];
			result[0] = "1"; // myself
			result[1] = "2"; // partner
		} else {
			// I'm user 2
			result = new String[2];
			result[0] = "2"; // myself
			result[1] = "1"; // partner
		}

		return result;
	}

	public static long toMillis(Date date) {
		return date.getTime();
	}

	/**
	 * Keys are ThumbnailSize values, not strings. If either medium or small is missing, the
	 * partial map is discarded and null is returned.
	 */
	private static HashMap parseThumbnailMap(JSONObject thumbnailMapJson) {
		HashMap<Object, String> result = null;
		if (thumbnailMapJson != null) {

			try {

				result = new HashMap<Object, String>();
				result.put(ThumbnailSize.HUGGDataImageThumbnailTypeMidium,
						thumbnailMapJson.getString("medium"));
				result.put(ThumbnailSize.HUGGDataImageThumbnailTypeSmall,
						thumbnailMapJson.getString("small"));

			} catch (JSONException e) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Parses list of KiiObject into list of Illust.
	 * 
	 * @param advertisements
	 *            List of KiiObject
	 * @return Parsed list, or null if the list is null or empty
	 */
	public static List parseAdvertisements(List advertisements) {
		// Null and empty input return null. Each element goes through parseAdvertisement, so a
		// null element adds a null entry.
		ArrayList<Illust> result = null;
		if (!(advertisements == null || advertisements.size() == 0)) {
			result = new ArrayList<Illust>();
			for (Iterator it = advertisements.iterator(); it.hasNext();) {
				KiiObject kiiob = (KiiObject) it.next();
				result.add(parseAdvertisement(kiiob));
			}
		}

		return result;
	}

	/**
	 * Copies account fields into a UserAttribute through setters whose names differ from the keys,
	 * for example tel into setSender and birthday into setThumbnailUrl. Missing fields arrive as
	 * "" or 0.
	 */
	public static UserAttribute parseAccount(KiiObject account, String kii_user_id){
		UserAttribute message2 = new UserAttribute();
		message2.setName(getString(account, "userID"));
		message2.setTitle(getString(account, "user_id"));
		message2.setSender(getString(account, "tel"));
		message2.setThumbnailUrl(getString(account, "birthday"));
		message2.setBody(getString(account, "iOS_device_token"));
		message2.setCreatedAt(getString(account, "Android_Auth"));
		message2.setImageUrl(getString(account, "user_id_hash"));
		message2.setCreatedAt(getLong(account, "_created"));
		message2.setModifiedAt(getLong(account, "_modified"));
		
		return message2;

	}
	
	/**
	 * Builds both profiles of a couple from one relationship record whose keys are numbered
	 * user_id1... and user_id2.... getCoupleUserIds decides which number is the current user, so
	 * the same record yields me and partner swapped for its two members. A null relationship
	 * returns null.
	 */
	public static Couple parseRelationship(KiiUser currentUser,
			KiiObject relationship) {
		Couple couple = null;

		if (relationship != null) {
			String[] userIds = getCoupleUserIds(currentUser, relationship);

			Hashtable<Party, Profile> profiles = new Hashtable<Party, Profile>();
			// Blood type starts as unknown and is replaced only when the attribute profile has a
			// bloodtype. The two "0" strings and the null are the same for both profiles.
			Profile profileMe = new Profile(
					getString(relationship, "user_id" + userIds[0]),
					getString(relationship, "user_id" + userIds[0] + "_name"),
					genderFromCode(getInt(relationship,
							"user_id" + userIds[0] + "_sex")), BloodType.unknown, "0", "0", null);
			profileMe
					.setVerified(getBoolean(relationship,
							"user_id" + userIds[0] + "_fortuneEnable"));

			// Set side attributes from myself.
			JSONObject mine = getJsonObjectSafe(relationship,
					"user_id" + userIds[0] + "_attribute");
			// The AutoReply flag is true only for male; female and unknown both get false.
			AutoReply avatar;
			if (profileMe.getGender() == Gender.male) {
				avatar = new AutoReply(true);
			} else {
				avatar = new AutoReply(false);
			}
			
			// A missing attribute or profile key is caught here, which leaves furupata null and
			// skips the block below.
			JSONObject furupata = null;
					try{furupata = mine.getJSONObject("profile") ;
			}catch (Exception e) {
				}
					
			// Blood type, the tate/yoko/pata patterns and image_url are each read in their own
			// try, so one missing key does not stop the others. A pattern object missing any of
			// its three keys adds none of them, because the puts come after all three reads.
			if (furupata != null) {
				try {
					// Matching is exact and case-sensitive, so "ab" yields unknown.
					BloodType bloodType = parseBloodType(furupata
							.getString("bloodtype"));
					avatar.setKind(bloodType);
					profileMe.setBloodType(bloodType);
				} catch (JSONException e) {
				}

				try {
					JSONObject patterns = furupata
							.getJSONObject("furupata");

					String tate = patterns
							.getString("tate");
					String yoko = patterns
							.getString("yoko");
					String pata = patterns
							.getString("pata");
					avatar.getReplies().put(ReplyStyle.tate, tate);
					avatar.getReplies().put(ReplyStyle.yoko, yoko);
					avatar.getReplies().put(ReplyStyle.pata, pata);

				} catch (Exception e) {
				}
				
				try {

					String imageurl = furupata
							.getString("image_url");
					avatar.setText(imageurl);

				} catch (Exception e) {
				}
			}
			profileMe.setAvatar(avatar);

			profiles.put(Party.me, profileMe);

			// The partner profile repeats the same steps with the other suffix and reuses the
			// avatar and furupata variables, which are reset first.
			Profile profileYou = new Profile(
					getString(relationship, "user_id" + userIds[1]),
					getString(relationship, "user_id" + userIds[1] + "_name"),
					genderFromCode(getInt(relationship,
							"user_id" + userIds[1] + "_sex")), BloodType.unknown, "0", "0", null);
			profileYou
					.setVerified(getBoolean(relationship,
							"user_id" + userIds[1] + "_fortuneEnable"));
			JSONObject yours = getJsonObjectSafe(relationship,
					"user_id" + userIds[1] + "_attribute");
			BloodType bloodType = BloodType.unknown;
			if (profileYou.getGender() == Gender.male) {
				avatar = new AutoReply(true);
			} else {
				avatar = new AutoReply(false);
			}
			
			furupata = null;
			
			try {
				furupata = yours.getJSONObject("profile") ;
		}catch (Exception e) {
			}
				
			
			if (furupata != null) {
				try {
					BloodType bloodTypes = parseBloodType(furupata
							.getString("bloodtype"));
					avatar.setKind(bloodTypes);
					profileYou.setBloodType(bloodTypes);
				} catch (JSONException e) {
				}

				try {
					JSONObject patterns = furupata
							.getJSONObject("furupata");

					String tate = patterns
							.getString("tate");
					String yoko = patterns
							.getString("yoko");
					String pata = patterns
							.getString("pata");
					avatar.getReplies().put(ReplyStyle.tate, tate);
					avatar.getReplies().put(ReplyStyle.yoko, yoko);
					avatar.getReplies().put(ReplyStyle.pata, pata);

				} catch (Exception e) {
				}
				try {

					String imageurl = furupata
							.getString("image_url");
					avatar.setText(imageurl);

				} catch (Exception e) {
				}
			}

			profileYou.setAvatar(avatar);

			profiles.put(Party.partner, profileYou);

			// The couple is linked as a relationship seen from Party.me, and its note comes from
			// red_string_value.
			couple = new Couple(profiles, LinkType.relationship, Party.me,
					0, 0, null, null);
			couple.setNote(getString(relationship, "red_string_value"));
		}
		return couple;
	}

	/**
	 * Parse KiiObject into QAGroup object. Target KiiObject should have the
	 * columns below. qa_group_contents, _id, user_id, couple_id
	 * 
	 * @param object
	 *            The KiiObject to be transformed into QAGroup object.
	 * @return QAGroup object transformed from KiiObject.
	 */
	public static QaGroup parseQaGroup(KiiObject object) {
		QaGroup qaGroup = null;

		if (object != null) {
			// As in parseGroup, a missing qa_group_contents or "array" key gives null instead of
			// a QaGroup.
			JSONObject jsonArray = getJsonObjectSafe(object, "qa_group_contents");
			JSONArray contentItems;
			try {
				contentItems = jsonArray.getJSONArray("array");
			} catch (JSONException e) {
				e.printStackTrace();
				return qaGroup;
			}

			// Items may be null when any entry is malformed; the group is still built with them.
			ArrayList<TypedLabel> items = parseContentItems(contentItems);
			qaGroup = new QaGroup(
					getString(object, "_id"),
					getString(object, "user_id"),
					getString(object, "couple_id"),
					items, getLong(object, "_created"), getLong(
							object, "_modified"));
		}

		return qaGroup;
	}

	/**
	 * Exact, case-sensitive match against A, B, O and AB; anything else, including lower case or
	 * an empty string, is unknown. bloodTypeToString is the inverse.
	 */
	private static BloodType parseBloodType(String string) {
		return (string.equals("A")) ? BloodType.A : (string.equals("B")) ? BloodType.B
				: (string.equals("O")) ? BloodType.O
						: (string.equals("AB")) ? BloodType.AB
								: BloodType.unknown;
	}

	/**
	 * Parses KiiObject into Illust.
	 * 
	 * @param object
	 *            KiiObject to parse
	 * @return Parsed Illust, or null if the object is null
	 */
	public static Illust parseAdvertisement(KiiObject object) {
		// Uses the Android-specific url_android and thum_url_android keys; price and the times
		// read as 0 when missing.
		if (object == null) {
			return null;
		}

		return new Illust(
				getString(object, "_id"),
				getString(object, "url_android"),
				getString(object, "thum_url_android"),
				getString(object, "text"),
				getLong(object, "start"),
				getLong(object, "end"),
				getInt(object, "price"),
				getLong(object, "_created"),
				getLong(object, "_modified"));
	}

	/**
	 * Get KiiBase object under the field name. When field does not exists or
	 * has different types of objects then result object will not be null, but
	 * be empty object.
	 * 
	 * @param name
	 *            name of the field
	 * @return corresponding KiiBase object
	 */
	public static JSONObject getJsonObjectOrEmpty(KiiObject object, String name) {
		// Only the SDK format exception is replaced by an empty object; a null object or any other
		// exception reaches the caller, unlike getJsonObjectSafe below.
		JSONObject result = null;

		try {
			result = object.getJSONObject(name);
		} catch (IllegalKiiBaseObjectFormatException e) {
			result = new JSONObject();
		}

		return result;
	}

	public static String getObjectUri(KiiObject object) {
		// A null object gives null rather than an exception.
		return (object == null) ? null : object.toUri().toString();
	}

	/**
	 * Use this method if you are not sure if the object has specified JSON
	 * object field.
	 * 
	 * @param name
	 *            field to get value from
	 * @return JSONObject value, or an empty JSONObject if the field cannot be
	 *         read
	 */
	public static JSONObject getJsonObjectSafe(KiiObject object, String name) {
		// Any exception, including one from a null object, produces an empty JSONObject. Callers
		// can therefore go on to call getJSONArray or getJSONObject and treat the resulting
		// JSONException as a missing key.
		JSONObject result = null;
		try {
			result = object.getJSONObject(name);
		} catch (Exception e) {
			result = new JSONObject();
		}
		return result;
	}

	public static String getString(KiiObject object, String fieldName) {
		// Returns "" when the field is missing or of another type, or when the object is null,
		// since every exception is swallowed; callers compare with "" to test whether a field is
		// present.
		String result = "";
		try {
			result = object.getString(fieldName);
		} catch (Exception e) {
		}
		return result;
	}

	private static AnswerLevel parseQaAnswerLevel(KiiObject object) {
		AnswerLevel result = null;
		// Maps 1, 2 and 3 to low, medium and high. 0 from a missing field, like any other value,
		// gives unanswered.
		int level = getInt(object, "answer_level");
		if (level == 1) {
			result = AnswerLevel.HUGGDataMessageQAAnswerLevelLow;
		} else if (level == 2) {
			result = AnswerLevel.HUGGDataMessageQAAnswerLevelMidium;
		} else if (level == 3) {
			result = AnswerLevel.HUGGDataMessageQAAnswerLevelHigh;
		} else {
			result = AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered;
		}

		return result;
	}

    public static boolean getBoolean(KiiObject object, String fieldName) {
        // This helper and the two below swallow every exception and return false, 0 or 0L, so a
        // missing field cannot be told apart from a stored false or zero.
        boolean result = false;
        try {
            result = object.getBoolean(fieldName);
        } catch (Exception e) {
        }
        return result;
    }

    public static int getInt(KiiObject object, String fieldName) {
        int result = 0;
        try {
            result = object.getInt(fieldName);
        } catch (Exception e) {
        }
        return result;
    }

    public static long getLong(KiiObject object, String fieldName) {
        long result = 0L;
        try{
           result = object.getLong(fieldName);
        }catch (Exception e) {
        }
        return result;
    }
}
