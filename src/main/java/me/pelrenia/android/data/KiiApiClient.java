/*
 * Converts the app's messages, groups and profile data into cloud storage objects and back, and
 * starts the saves, queries and uploads that move them between device and server. Many operations
 * first read identifiers such as user, partner, couple and couple group from stored preferences.
 * They then build a KiiObject or KiiQuery against a bucket of the couple's group and hand it to a
 * callback object constructed with this client, which carries the work on asynchronously. Shared
 * state lives in the AppSession and SyncQueue instances, and group and message lists are mirrored
 * into per-user FileCache files, with the session object used as the lock around group writes.
 * restoreUserPreferences fills the preferences from a couple object and two contact objects; the
 * other methods then rely on those preference values.
 */
package me.pelrenia.android.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.callback.KiiObjectCallback;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.image.CameraHelper;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.Couple;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.Gender;
import me.pelrenia.android.model.GeoCoordinate;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.model.MessageType;
import me.pelrenia.android.model.Party;
import me.pelrenia.android.model.Profile;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.model.TypedLabel;
import me.pelrenia.android.message.payload.ReplyStyle;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.model2.UserAttribute;
import me.pelrenia.android.util.BitmapCache;
import me.pelrenia.android.util.ClosingBanner;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.LocationHelper;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.ThumbnailCache;
import me.pelrenia.android.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds storage objects and queries for the couple's data and delegates results to callback
 * classes that receive this client. An instance holds only a weak reference to its Context, a
 * location helper and the shared session and sync queue.
 */
public class KiiApiClient {
	
	/**
	 * Replaced on every createThumbnailFiles call, so it is always bound to the Context passed to
	 * the most recent call.
	 */
	private CameraHelper imageHelper;
	/**
	 * createThumbnailFiles makes thumbnails only from indexes 1 and 2, which give 320 and 160
	 * pixel bounds; slot 0 of its result holds the original image instead.
	 */
	public final int[] THUMBNAIL_SIZES = {640, 320, 160};
	/**
	 * Obtained in the constructor. Besides holding cached groups, messages, couple and members, it
	 * is the monitor that group writes in this class synchronize on.
	 */
	AppSession cache = null;
	/**
	 * Obtained in the constructor. runSyncTask locks on it while it creates and starts a
	 * SaveSequence.
	 */
	SyncQueue syncState = null;
	
	/**
	 * Maps female to 1 and every other Gender value to 0, because the switch has no other case. A
	 * null gender throws a NullPointerException in the switch.
	 */
	private int toGenderCode(Gender gender) {
		int genderId = 0;
		switch(gender) {
			case female:
				genderId = 1;
		}
		return genderId;
	}
	
	/**
	 * Low maps to 1, Midium to 2 and High to 3. Any other level, such as Unanswered, stays 0.
	 * toKiiObject stores the result as answer_level, but only for QA answer messages.
	 */
	int toAnswerLevelCode(AnswerLevel level) {
		int levelId = 0;
		switch(level) {
			case HUGGDataMessageQAAnswerLevelLow:
				levelId = 1;
				break;
			case HUGGDataMessageQAAnswerLevelMidium:
				levelId = 2;
				break;
			case HUGGDataMessageQAAnswerLevelHigh:
				levelId = 3;
		}
		return levelId;
	}
	
	/**
	 * Joins the error, the wrapped exception and the error details into one text, with a blank
	 * line between each pair.
	 */
	String describeError(CloudExecutionException ex) {
		String a = "Error:" + ex.getError();
		a += "\n\n";
		
		a += "Exception:" + ex.getException();
		
		a += "\n\n";
        a += "Error Details:" + ex.getErrorDetails();
        
        return a;
	}

	/** The text of describeError for a cloud failure; an empty text for any other. */
	String describeError(Exception e) {
		return e instanceof CloudExecutionException ? describeError((CloudExecutionException) e) : "";
	}
	
    /**
     * Returns null when the name is null or blank, or when BitmapCache has no such file. Otherwise
     * it returns exactly three Files: [0] the original image, [1] a 320 thumbnail and [2] a 160
     * thumbnail. Callers such as createImageMessageWithCaption and updateThumbnails read indexes 0
     * to 2 directly, so they need the non-null case.
     */
    public ArrayList createThumbnailFiles(Context context, String imageFileName) {
        
    	imageHelper = new CameraHelper(context);
        
		// trim() makes a whitespace-only name count as empty, so it is rejected like null.
		if (imageFileName == null || imageFileName.trim().length() <= 0 ||
				!BitmapCache.hasFile(imageFileName)) {
			return null;
		}
		
		ThumbnailCache thumbCache = new ThumbnailCache(context);
		
		ArrayList thumbFiles = new ArrayList();
		// Note: The first (0) index of ArrayList is the full-sized image, not a thumbnail
		thumbFiles.add(imageHelper.createOriginalImageFile(imageFileName)); 
		
		// Start at index 1 to skip the full image
		for (int i=1; i < THUMBNAIL_SIZES.length; ++i) {
			// The same size is passed for both bounds; for example, i = 1 asks for a 320 by 320
			// thumbnail.
			File resultFile =
					thumbCache.createThumbnail(imageFileName, THUMBNAIL_SIZES[ i ], THUMBNAIL_SIZES[ i ]);
			
			thumbFiles.add(resultFile);
		}
		
		return thumbFiles;
    }
	
	public static final int THUMBNAIL_COUNT = 3; // 1 full-size (original), 2 thumbnails
	
	public static final int NONE_VALUE = -1;
	public static final int FALSE_VALUE = 0;
	public static final int TRUE_VALUE = 1;
	
	public static final String DATE_FORMAT = "yyyy/MM/dd HH:mm";
	public static final String USER_ID1_KEY = "user_id1";
	public static final String USER_ID_KEY = "user_id";
	/**
	 * The limit for the anniversary query and for loadOlderMessages.
	 */
	private static final int QUERY_LIMIT = 100;
    private static final String TITLE_KEY = "Title";
    
    /**
     * The number of newest messages fetched when loadMessagesPage starts from scratch.
     */
    public static final int PAGE_SIZE = 20;
	
    /**
     * The Context is held weakly, so this client does not keep it alive. get() may then return
     * null, and the methods here cast and use the result without checking it.
     */
    final WeakReference contextRef;
    /**
     * Supplies the device position that saveMessageWithLocation and saveMessageWithCallback attach
     * to outgoing messages.
     */
    private LocationHelper locationProvider;
    
	/**
	 * Every instance shares the session and sync queue returned by the two getInstance calls, so
	 * state set through one client is seen by the others.
	 */
	public KiiApiClient(Context context) {
		contextRef = new WeakReference(context);
		locationProvider = new LocationHelper(context);
        
        cache = AppSession.getInstance();
        syncState = SyncQueue.getInstance();
	}
	
    /**
     * The notice title is the user's nickname joined directly to the group's author with no
     * separator; nickname "N" and author "A" give "NA". All three timestamps equal createTime, and
     * the group's url goes in the constructor slot that sendTypedMessage fills with its caption.
     * getMeInfo() must return a value, since it is dereferenced at once.
     */
    private DataMessage createNoticeMessage(long createTime, Feed group) {
    	final Context context = (Context)contextRef.get();
    	final String userId = Preferences.getStringOrEmpty(context, USER_ID_KEY);
    	
    	//Create a message
    	String noticeTitle = cache.getMeInfo().getNickname()+group.getAuthor();
    	
    	return new DataMessage(userId, "", noticeTitle, "", "", null, null, false,
    					false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    					ServerMessageType.HUGGDataMessageTypeNotice, "", "", group.getUrl(),
    					createTime, createTime, createTime, false, true);
    }
    
    /**
     * Produces {"array":[{"type":…,"content_id":…},…]}. Items whose type or label is null are left
     * out, and every item must be a TypedLabel or the cast throws. If any put throws
     * JSONException, an empty object is returned rather than a partly filled one.
     */
    JSONObject buildContentIdsJson(ArrayList items) {
    	JSONObject json;
    	try {
    		json = new JSONObject();
    		JSONArray array = new JSONArray();
    		for (Object item : items) {
    			TypedLabel label = (TypedLabel) item;
    			JSONObject entry = new JSONObject();
    			if (label.getType() != null && label.getLabel() != null) {
    				entry.put("type", label.getType().getValue());
    				entry.put("content_id", label.getLabel());
    				array.put(entry);
    			}
    		}
    		json.put("array", array);
    		return json;
    	} catch (JSONException ex) {
    		json = new JSONObject();
    	}
    	return json;
    }
    
    /**
     * Writes the medium and small entries of the thumbnail map under the keys "medium" and
     * "small". If a put fails, an empty object is returned.
     */
    private JSONObject buildThumbnailJson(HashMap thumbnails) {
    	JSONObject json;
    	try {
    		json = new JSONObject();
    		json.put("medium", thumbnails.get(ThumbnailSize.HUGGDataImageThumbnailTypeMidium));
    		json.put("small", thumbnails.get(ThumbnailSize.HUGGDataImageThumbnailTypeSmall));
    	} catch (JSONException ex) {
    		json = new JSONObject();
    	}
    	return json;
    }
    
    /**
     * Server timestamp fields. The queries below filter and sort on them, and toKiiObject and
     * saveQaGroup write _modified and _created from client time.
     */
    public static final String CREATED_FIELD = "_created";
    public static final String MODIFIED_FIELD = "_modified";
    public static final String USER_ID_PROPERTY = "user_id";
    public static final String TEL_FIELD = "tel";
    public static final String IS_READ_DONE_FIELD = "isReadDone";
    
    /**
     * Reads every stored value first, so any value the server objects do not supply keeps its
     * stored value. It then overlays values from the couple object and the two contact objects and
     * commits them all back. user_profile finally overrides the invite values and supplies the
     * new-furupata flags and coordinates. context and user_profile must be non-null; the three
     * KiiObjects may each be null.
     */
    public static void restoreUserPreferences(Context context, KiiUser imUser,
    		Report user_profile, KiiObject currentObject, 
    		KiiObject myContactObject, KiiObject partnerContactObject) {
    	// The default for each enable flag that was never stored, so a fresh install treats all of
    	// them as on.
    	final boolean defaultBool = true;
    	
    	boolean second_iamUserId1 = Preferences.getBooleanOrFalse(context, "is_user_id1");

    	String second_myId = Preferences.getStringOrEmpty(context, "user_id");
    	String second_myBirthday = Preferences.getStringOrEmpty(context, "birthday");
		String second_myTel     = Preferences.getStringOrEmpty(context, "phone_number");
    	String second_myAndroidAuth = Preferences.getStringOrEmpty(context, "android_auth");
        String second_iOsDeviceToken = Preferences.getStringOrEmpty(context, "ios_device_token");
    	String second_partnerId = Preferences.getStringOrEmpty(context, "partner_id");
    	String second_partnerBirthday = Preferences.getStringOrEmpty(context, "partner_birthday");
		String second_partnerTel     = Preferences.getStringOrEmpty(context, "partner_phone_number");
    	String second_partnerAndroidAuth = Preferences.getStringOrEmpty(context, "partner_android_auth");
        String second_partnerI_OsDeviceToken = Preferences.getStringOrEmpty(context, "partner_ios_device_token");
    	String second_myName = Preferences.getStringOrEmpty(context, "name");
    	int second_mySex = Preferences.getIntOrMinusOne(context, "sex");
    	String second_myAvatar = Preferences.getStringOrEmpty(context, "abatar_url");
    	String second_myFurubataTateLong = Preferences.getStringOrEmpty(context, "furupata_text_tate");
    	String second_myFurubataYokoShort = Preferences.getStringOrEmpty(context, "furupata_text_yoko");
    	String second_myFurubataPataShort = Preferences.getStringOrEmpty(context, "furupata_text_pata");
    	String second_myBloodType = Preferences.getStringOrEmpty(context, "blood_type");
    	boolean second_myFurubataOn = Preferences.getBooleanOrDefault(context, "furupata_enable", defaultBool);
    	boolean second_myFortuneOn = Preferences.getBooleanOrDefault(context, "fortune_enable", defaultBool);
    	boolean second_myWeatherOn = Preferences.getBooleanOrDefault(context, "weather_enable", defaultBool);
    	boolean second_myGpsOn = Preferences.getBooleanOrDefault(context, "gps_enable", defaultBool);
    	final boolean second_pushOn = Preferences.getBooleanOrDefault(context, "push_enable", defaultBool);
    	final boolean second_vibOn = Preferences.getBooleanOrDefault(context, "vibration_enable", defaultBool);
		boolean second_previewOn = Preferences.getBooleanOrDefault(context, "preview_enable", defaultBool);
		boolean second_soundOn = Preferences.getBooleanOrDefault(context, "sound_enable", defaultBool);
		
    	String second_partnerName = Preferences.getStringOrEmpty(context, "partner_name");
    	int second_partnerSex = Preferences.getIntOrMinusOne(context, "partner_sex");
    	String second_partnerAvatar = Preferences.getStringOrEmpty(context, "partner_avatar_url");
    	String second_partnerFurubataTateLong = Preferences.getStringOrEmpty(context, "partner_furupata_text_tate");
    	String second_partnerFurubataYokoShort = Preferences.getStringOrEmpty(context, "partner_furupata_text_yoko");
    	String second_partnerFurubataPataShort = Preferences.getStringOrEmpty(context, "partner_furupata_text_pata");
    	String second_partnerBloodType = Preferences.getStringOrEmpty(context, "partner_blood_type");
    	
    	boolean second_partnerFurubataOn = Preferences.getBooleanOrDefault(context, "partner_furupata_enable", defaultBool);
    	boolean second_partnerFortuneOn = Preferences.getBooleanOrDefault(context, "partner_fortune_enbale", defaultBool);
    	boolean second_partnerWeatherOn = Preferences.getBooleanOrDefault(context, "partner_weather_enable", defaultBool);
    	boolean second_partnerGpsOn = Preferences.getBooleanOrDefault(context, "partner_gps_enable", defaultBool);
		boolean second_partnerPreviewOn = Preferences.getBooleanOrDefault(context, "partner_preview_enable", defaultBool);
		boolean second_partnerSoundOn = Preferences.getBooleanOrDefault(context, "partner_dound_enable", defaultBool);
		String second_partnerBucketUri = Preferences.getStringOrDefault(context, "partner_userattribute_bucket_uri", "");
		
    	String second_coupleId = Preferences.getStringOrEmpty(context, "couple_id");
    	int second_coupleStatus = Preferences.getIntOrDefault(context, "couple_status", -1);
    	long second_coupleStartTimeStamp = Preferences.getLongOrMinusOne(context, "couple_start_timestamp");
    	String second_groupId = Preferences.getStringOrEmpty(context, "couple_group_id");
    	int second_redSatrValue = Preferences.getIntOrMinusOne(context, "red_string_value");
    	String second_coupleMailAddress = Preferences.getStringOrEmpty(context, "couple_mail_address");
    	
    	String second_inviteTel = Preferences.getStringOrEmpty(context, "invite_phone_number");
    	long second_inviteTimeStamp = Preferences.getLongOrMinusOne(context, "invite_partner_timestamp");
    	
    	// Used below to look up the default furupata strings by resource name within the app's own
    	// package.
    	final Resources r = context.getResources();
    	final String p = context.getPackageName();
    	
    	// With no couple object this whole block is skipped: role, names, flags, couple and invite
    	// values keep what was read from preferences.
    	if (currentObject != null) {
    		
    		// Save user_id1 or user_id2?
    		
            String user_id1 = currentObject.getString(USER_ID1_KEY, "");
            
            // Committed at once, unlike the other values, which are all written at the end of the
            // method.
            Preferences.commitString(context, "couple_user_id1", user_id1);
            
            final String currentUserId = second_myId;
            
            final String myIdProp;
            final String partnerIdProp;
            
            // The role comes from the stored user_id, read before any myContactObject overlay. If
            // it equals the couple's user_id1, own fields use the prefix user_id1 and the
            // partner's user_id2; otherwise the two are swapped. For example, stored id "u7" with
            // user_id1 "u7" gives myIdProp "user_id1", so the own name is read from
            // "user_id1_name".
            if (currentUserId.equals(user_id1)) {
                
            	String userIdPrefix = USER_ID_KEY;
            	
            	myIdProp = userIdPrefix + "1";
                partnerIdProp = userIdPrefix + "2";
                
                second_iamUserId1 = true;
            } else {

            	String userIdPrefix = USER_ID_KEY;
            	
            	myIdProp = userIdPrefix + "2";
                partnerIdProp = userIdPrefix + "1";
                
                second_iamUserId1 = false;
            }
            
    		// Absent fields fall back to an empty name, sex -1 and flags true. These replace the
    		// stored values rather than keeping them.
    		second_myName = currentObject.getString(myIdProp + "_name", "");
    		second_partnerName = currentObject.getString(partnerIdProp + "_name", "");
    		second_mySex = currentObject.getInt(myIdProp + "_sex", -1);
    		second_partnerSex = currentObject.getInt(partnerIdProp + "_sex", -1);
    		second_myFortuneOn = currentObject.getBoolean(myIdProp + "_fortuneEnable", true);
    		second_partnerFortuneOn = currentObject.getBoolean(partnerIdProp + "_fortuneEnable", true);
    		second_myWeatherOn = currentObject.getBoolean(myIdProp + "_weatherEnable", true);
    		second_partnerWeatherOn = currentObject.getBoolean(partnerIdProp + "_weatherEnable", true);
    		second_myGpsOn = currentObject.getBoolean(myIdProp + "_gpsEnable", true);
    		second_partnerGpsOn = currentObject.getBoolean(partnerIdProp + "_gpsEnable", true);
    		second_myFurubataOn = currentObject.getBoolean(myIdProp + "_furupataEnable", true);
    		second_partnerFurubataOn = currentObject.getBoolean(partnerIdProp + "_furupataEnable", true);
    		second_previewOn = currentObject.getBoolean(myIdProp + "_previewEnable", true);
    		second_partnerPreviewOn = currentObject.getBoolean(partnerIdProp + "_previewEnable", true);
    		second_soundOn = currentObject.getBoolean(myIdProp + "_soundEnable", true);
    		second_partnerSoundOn = currentObject.getBoolean(partnerIdProp + "_soundEnable", true);
            
            // The couple id is the object's URI string. saveUserProfile later parses it back with
            // KiiObject.createByUri, and toKiiObject copies it into each message's couple_id.
            second_coupleId = currentObject.toUri().toString();
            second_coupleStatus = currentObject.getInt("couple_status", -1);
            // When these fields are absent they become 0, unlike the -1 used when the matching
            // preference is missing.
            second_coupleStartTimeStamp = currentObject.getLong("couple_start_timestamp", 0);
            second_groupId = currentObject.getString("couple_group_id", "");
            second_redSatrValue = currentObject.getInt("red_string_value", 0);
            second_coupleMailAddress = currentObject.getString("couple_mail_address", "");
            second_inviteTel = currentObject.getString("invieted_guest_tel", "");
            second_inviteTimeStamp = currentObject.getLong("invite_timestamp", 0);
            
            // The own and partner attribute keys, for example "user_id1_attribute" and
            // "user_id2_attribute".
            String myAttributeBucket = myIdProp + "_attribute";
            String partnerAttributeBucket = partnerIdProp + "_attribute";
            
            // A missing or malformed attribute object raises IllegalKiiBaseObjectFormatException
            // or NullPointerException, which is caught so the own avatar, blood type and furupata
            // texts keep their earlier values.
            try {
                // Each nested level catches its own JSONException, so a missing key only skips the
                // values below it. Within furupata, the three reads run in order: if "pata" exists
                // but "tate" is missing, pata is already set while tate and yoko keep their stored
                // values.
                JSONObject myAttributesObject = currentObject.getJSONObject(myAttributeBucket);
                
                try {
                    JSONObject profile = myAttributesObject.getJSONObject("profile");

                    try {
                    	second_myAvatar = profile.getString("image_url");
                    } catch (JSONException myAvatarException) {
                    	// Do nothing; leave if not set
                    }
                    
                    try {
                    	second_myBloodType = profile.getString("bloodtype");

                    } catch (JSONException bloodTypeError) {
                    	// Leave value unassigned if exception thrown
                    }
                    
                    try {
                        JSONObject furubata = profile.getJSONObject("furupata");
                        
                        second_myFurubataPataShort = furubata.getString("pata");
                        second_myFurubataTateLong = furubata.getString("tate");
                        second_myFurubataYokoShort = furubata.getString("yoko");
                    } catch (JSONException furubataError) {
                    	// Leave values unassigned if thrown
                    }
                    
                } catch (JSONException e) {
                	
                	// if there is no profile available, do nothing (leave unset)
                }
                
            } catch (IllegalKiiBaseObjectFormatException ex) {
                //Ignore this
            } catch (NullPointerException npe) {
            	// Do nothing, leave values unset
            }
            
            // If any values are unset, use some default strings (only for a known sex)
        	if ((second_mySex == 0 || second_mySex == 1)) {
	        	// Defaults are applied only for sex 0 or 1, and only to empty or null texts. The
	        	// resource name is built from the sex; for example, sex 1 looks up
	        	// "furupata_default_pata_1". A resource of that name must exist, since
	        	// getIdentifier returns 0 for an unknown name and getString(0) throws
	        	// Resources.NotFoundException.
	        	if (second_myFurubataPataShort == null || second_myFurubataPataShort.equals("")) {
	        		second_myFurubataPataShort = context.getString(r.getIdentifier("furupata_default_pata_" + second_mySex, "string", p));
	        	}
	        	if (second_myFurubataTateLong  == null || second_myFurubataTateLong .equals("")) {
	        		second_myFurubataTateLong  = context.getString(r.getIdentifier("furupata_default_tate_" + second_mySex, "string", p));
	        	}
	        	if (second_myFurubataYokoShort == null || second_myFurubataYokoShort.equals("")) {
	        		second_myFurubataYokoShort = context.getString(r.getIdentifier("furupata_default_yoko_" + second_mySex, "string", p));
	        	}
        	}
	
			// Save partner's information
            try {
                // Reads the partner's attribute object with the same nesting and the same
                // keep-on-failure handling as the own attribute object above.
                JSONObject partnerAttributesObject = currentObject.getJSONObject(partnerAttributeBucket);
               
                try {
                    JSONObject profile = partnerAttributesObject.getJSONObject("profile");
                    
                    try {
                    	second_partnerAvatar = profile.getString("image_url");

                    } catch (JSONException imageUrlError) {
                    	// Leave partner avatar value unassigned if exception thrown
                    }
                    
                    try {
                    	second_partnerBloodType = profile.getString("bloodtype");
                    } catch (JSONException bloodTypeException) {
                    	// Leave partnerBloodType unassigned if exception thrown
                    }
                    
                    try {
                        JSONObject furubata = profile.getJSONObject("furupata");
                        
                        second_partnerFurubataPataShort = furubata.getString("pata");
                        second_partnerFurubataTateLong = furubata.getString("tate");
                        second_partnerFurubataYokoShort = furubata.getString("yoko");
                        
                    } catch (JSONException furubataError) {
                    	// Leave values unassigned if any exception thrown
                    }
                    
                } catch (JSONException profileExc) {
                	// if there is no profile available, do nothing (leave unset)
                }
                
            } catch (IllegalKiiBaseObjectFormatException ex) {
                //Ignore this
            } catch (NullPointerException npe) {
            	// Do nothing, leave values unset
            }
            // If any values are unset, use some default strings (only for a known partner sex)
        	if ((second_partnerSex == 0 || second_partnerSex == 1)) {
	        	// Fills empty partner furupata texts from the same resources, chosen by the
	        	// partner's sex code.
	        	if (second_partnerFurubataPataShort == null || second_partnerFurubataPataShort.equals("")) {
	        		second_partnerFurubataPataShort = context.getString(r.getIdentifier("furupata_default_pata_" + second_partnerSex, "string", p));
	        	}
	        	if (second_partnerFurubataTateLong  == null || second_partnerFurubataTateLong .equals("")) {
	        		second_partnerFurubataTateLong  = context.getString(r.getIdentifier("furupata_default_tate_" + second_partnerSex, "string", p));
	        	}
	        	if (second_partnerFurubataYokoShort == null || second_partnerFurubataYokoShort.equals("")) {
	        		second_partnerFurubataYokoShort = context.getString(r.getIdentifier("furupata_default_yoko_" + second_partnerSex, "string", p));
	        	}
        	}
        }
    	
    	// Save any other buckets, etc./info
        if (myContactObject != null) {
        	// Absent contact fields become empty strings and replace the stored values. This
        	// differs from the couple block's JSON reads, which keep stored values on failure.
        	final String mid = myContactObject.getString("user_id", "");
        	final String mcell = myContactObject.getString("tel", "");
        	final String msync = myContactObject.getString("Android_Auth", "");
        	final String mios = myContactObject.getString("iOS_device_token", "");
        	final String mBirth = myContactObject.getString("birthday", "");
        	
        	// These may be empty strings, and that's fine
        	
        	second_myId = mid;
 			second_myTel = mcell;
 			second_myAndroidAuth = msync;
            second_iOsDeviceToken = mios;
 			second_myBirthday = mBirth;
        }
        
        if (partnerContactObject != null) {
        	final String pid = partnerContactObject.getString("user_id", "");
 			final String pcell = partnerContactObject.getString("tel", "");
 			final String psync = partnerContactObject.getString("Android_Auth", "");
            final String pios = partnerContactObject.getString("iOS_device_token", "");
 			final String pBirth = partnerContactObject.getString("birthday", "");
 			
 			second_partnerId = pid;
 			second_partnerTel = pcell;
 			second_partnerAndroidAuth = psync;
            second_partnerI_OsDeviceToken = pios;
 			second_partnerBirthday = pBirth;
 			// The partner's attribute bucket URI is taken from the contact object's _id field.
 			second_partnerBucketUri = partnerContactObject.getString("_id", "");
        }

        // All values are committed after reading, so every committed value has already gone
        // through the couple and contact overlays.
        Preferences.commitBoolean(context, "is_user_id1", second_iamUserId1);

        Preferences.commitString(context, "user_id", second_myId);
		Preferences.commitString(context, "birthday", second_myBirthday);
        Preferences.commitString(context, "phone_number", second_myTel);
        Preferences.commitString(context, "android_auth", second_myAndroidAuth);
        Preferences.commitString(context, "ios_device_token", second_iOsDeviceToken);
        Preferences.commitString(context, "partner_id", second_partnerId);
        Preferences.commitString(context, "partner_birthday", second_partnerBirthday);
        Preferences.commitString(context, "partner_phone_number", second_partnerTel);
        Preferences.commitString(context, "partner_android_auth", second_partnerAndroidAuth);
        Preferences.commitString(context, "partner_ios_device_token", second_partnerI_OsDeviceToken);
        
        Preferences.commitString(context, "name", second_myName);
        Preferences.commitInt(context, "sex", second_mySex);
        Preferences.commitString(context, "abatar_url", second_myAvatar);
        Preferences.commitString(context, "blood_type", second_myBloodType);
        Preferences.commitString(context, "furupata_text_tate", second_myFurubataTateLong);
        Preferences.commitString(context, "furupata_text_yoko", second_myFurubataYokoShort);
        Preferences.commitString(context, "furupata_text_pata", second_myFurubataPataShort);
        Preferences.commitBoolean(context, "furupata_enable", second_myFurubataOn);
        Preferences.commitBoolean(context, "fortune_enable", second_myFortuneOn);
        Preferences.commitBoolean(context, "weather_enable", second_myWeatherOn);
        Preferences.commitBoolean(context, "gps_enable", second_myGpsOn);
        Preferences.commitBoolean(context, "preview_enable", second_previewOn);
        Preferences.commitBoolean(context, "sound_enable", second_soundOn);


		Preferences.commitString(context, "partner_name", second_partnerName);
        Preferences.commitInt(context, "partner_sex", second_partnerSex);
		Preferences.commitString(context, "partner_avatar_url", second_partnerAvatar);
        Preferences.commitString(context, "partner_blood_type", second_partnerBloodType);
        Preferences.commitString(context, "partner_furupata_text_tate", second_partnerFurubataTateLong);
        Preferences.commitString(context, "partner_furupata_text_yoko", second_partnerFurubataYokoShort);
        Preferences.commitString(context, "partner_furupata_text_pata", second_partnerFurubataPataShort);
        Preferences.commitBoolean(context, "partner_furupata_enable", second_partnerFurubataOn);
        Preferences.commitBoolean(context, "partner_fortune_enbale", second_partnerFortuneOn);
        Preferences.commitBoolean(context, "partner_weather_enable", second_partnerWeatherOn);
        Preferences.commitBoolean(context, "partner_gps_enable", second_partnerGpsOn);
        Preferences.commitBoolean(context, "partner_preview_enable", second_partnerPreviewOn);
        Preferences.commitBoolean(context, "partner_dound_enable", second_partnerSoundOn);
        Preferences.commitString(context, "partner_userattribute_bucket_uri", second_partnerBucketUri);
        
        Preferences.commitString(context, "couple_id", second_coupleId);
        Preferences.commitInt(context, "couple_status", second_coupleStatus);
        Preferences.commitLong(context, "couple_start_timestamp", second_coupleStartTimeStamp);
        Preferences.commitString(context, "couple_group_id", second_groupId);
        Preferences.commitInt(context, "red_string_value", second_redSatrValue);
        Preferences.commitString(context, "couple_mail_address", second_coupleMailAddress);
    	
    	Preferences.commitString(context, "invite_phone_number", second_inviteTel);
    	Preferences.commitLong(context, "invite_partner_timestamp", second_inviteTimeStamp);
        
        // Push and vibration are only ever read from preferences in this method, so they are
        // written back unchanged.
        Preferences.commitBoolean(context, "push_enable", second_pushOn);
        Preferences.commitBoolean(context, "vibration_enable", second_vibOn);
        
        Preferences.commitBoolean(context, "push_enable", second_pushOn);
        Preferences.commitBoolean(context, "vibration_enable", second_vibOn);
        
        // These override the invite values committed a few lines earlier from the couple object,
        // so the final invite phone and timestamp always come from user_profile.
        Preferences.commitString(context, "invite_phone_number", user_profile.getDescription());
		Preferences.commitLong(context, "invite_partner_timestamp", user_profile.getDelay());
    	
 		// The pass code fields are refreshed only when the own contact object is given; otherwise
 		// the stored ones stay.
 		if (myContactObject != null) {
	        Preferences.commitString(context, "pass_code", myContactObject.getString("pass_code",""));
	        Preferences.commitString(context, "pass_code_activated", myContactObject.getString("pass_code_activated",""));
		}
 		
        // The user_id1 flag comes from getFailed() and the user_id2 flag from getReady(), whatever
        // this device's own role is.
        Preferences.commitBoolean(context, "user_id1_newFuruPata_isEnabled", user_profile.getFailed());
        Preferences.commitBoolean(context, "user_id2_newFuruPata_isEnabled", user_profile.getReady());
        
        // A new Location starts at latitude and longitude 0.0. The primary coordinates apply when
        // this user is user_id1, the secondary ones otherwise. Any failure, such as a null entry
        // or text that is not a number, leaves the value at 0.0. If the latitude parses but the
        // longitude fails, the new latitude is kept with longitude 0.0.
        Location location = new Location("couple");
        try {
        	if (second_iamUserId1) {
                location.setLatitude(Double.parseDouble(user_profile.getPrimary().lat));
                location.setLongitude(Double.parseDouble(user_profile.getPrimary().lon));
        	} else {
                location.setLatitude(Double.parseDouble(user_profile.getSecondary().lat));
                location.setLongitude(Double.parseDouble(user_profile.getSecondary().lon));
        	}
        } catch (Exception ex) {
        	// Keep the default location if the coordinates cannot be read
        }
        // Stored as decimal strings through String.valueOf, for example "0.0" when nothing could
        // be parsed.
        Preferences.commitString(context, "bucket_location_lon", String.valueOf(location.getLongitude()));
        Preferences.commitString(context, "bucket_location_lat", String.valueOf(location.getLatitude()));
	}
    public static final String USER_ATTRIBUTE_BUCKET = "user_attribute";
    public static final String USER_ID_FIELD = "userID";
    public static final int CODE_ONE = 1;
    public static final int CODE_ZERO = 0;
    
    /**
     * Returns true as soon as the task has been started, whatever the task later does with the two
     * parameters.
     */
    public static boolean startProfileTask(ProfileActivity profile, String param1, String param2) {
    	new AlertSendTask(profile).execute(param1, param2);
    	return true;
    }
    
    // Copies changes of one group, drops a removed group and updates the read flags of
    // the cached messages, then persists both lists.
    void applyGroupChanges(Context context, Feed updatedGroup, Feed removedGroup,
    		ArrayList unreadItems, ArrayList readItems) {
    	// The work runs under the cache lock, so other code that synchronizes on cache sees both
    	// lists updated together. Nulls are removed first, and titles are compared from the given
    	// group, so the comparisons never dereference a null entry or the list's untitled
    	// placeholder. Groups match by title and messages by text against the label's content id. The unread pass runs before the read pass, so an id in both lists ends up
    	// read.
    	synchronized (cache) {
    		// getGroups() must be non-null here, because removeAll runs on it before any null
    		// check.
    		List groups = cache.getGroups();
    		List messages = cache.getItems();
    		groups.removeAll(Collections.singleton(null));
    		if (messages != null) {
    			messages.removeAll(Collections.singleton(null));
    		}
    		Iterator iterator = groups.iterator();
    		if (groups != null) {
    			while (iterator.hasNext()) {
    				Feed group = (Feed) iterator.next();
    				// Only author, read state, tags and end time are copied into the matching
    				// cached group. A group that matches both arguments is updated and then
    				// removed in the same pass.
    				if (updatedGroup != null && updatedGroup.getTitle().equals(group.getTitle())) {
    					group.setAuthor(updatedGroup.getAuthor());
    					group.setRead(updatedGroup.isRead());
    					group.setTags(updatedGroup.getTags());
    					group.setEndTime(updatedGroup.getEndTime());
    				}
    				if (removedGroup != null && removedGroup.getTitle().equals(group.getTitle())) {
    					// Removal goes through the iterator so that the ongoing traversal stays
    					// valid.
    					iterator.remove();
    				}
    			}
    		}
    		if (messages != null) {
    			// Each message is compared against every label in both lists, so the cost is
    			// messages times labels. unreadItems and readItems must be non-null whenever the
    			// message list exists.
    			for (int i = 0; i < messages.size(); i++) {
    				for (int j = 0; j < unreadItems.size(); j++) {
    					TypedLabel label = (TypedLabel) unreadItems.get(j);
    					if (((DataMessage) messages.get(i)).getText().equals(label.getLabel())) {
    						((DataMessage) messages.get(i)).setRead(false);
    					}
    				}
    				for (int j = 0; j < readItems.size(); j++) {
    					TypedLabel label = (TypedLabel) readItems.get(j);
    					if (((DataMessage) messages.get(i)).getText().equals(label.getLabel())) {
    						((DataMessage) messages.get(i)).setRead(true);
    					}
    				}
    			}
    		}
    		// The edited lists are stored back and saved to the current user's files while the
    		// lock is still held, so the cache and the files change together.
    		cache.setGroups(groups);
    		String userId = Preferences.getStringOrEmpty(context, USER_ID_KEY);
    		FileCache.saveList(context, userId, Feed.class.getName(), groups, Feed.class);
    		cache.setItems(messages);
    		FileCache.saveList(context, userId, DataMessage.class.getName(), messages, DataMessage.class);
    	}
    }
    
	/**
	 * The chain runs FileUploadCallback first, which uploads the given files with no message
	 * attached. It then reaches ImageMessageCallback, which holds the recipient and time, and that
	 * in turn reaches imageCallback.
	 */
	void uploadImageFiles(ArrayList thumbnails, String recipientId, long createTime, SaveCallback imageCallback) {
    	ImageMessageCallback resultListener = new ImageMessageCallback(this, imageCallback, recipientId, createTime);
    	FileUploadCallback uploadCallback = new FileUploadCallback(this, resultListener, thumbnails, null);
    	uploadCallback.start();
    }
    
    /**
     * Returns true once the save has been started; the outcome reaches callback through
     * ObjectSaveCallback. message must be non-null, because toKiiObject returns null for null and
     * save is then called on it.
     */
    boolean saveMessageObject(DataMessage message, ObjectListener callback) {
    	final KiiObject converted_object = toKiiObject(message);
    	
    	KiiObjectCallback resultHandler = new ObjectSaveCallback(this, callback, converted_object);
    	converted_object.save(resultHandler);
    	
    	return true;
    }
    
    /**
     * The best location is attached only to non-"here" messages, which get no coordinates from
     * toKiiObject, and only when both values are strictly positive. For example, lat 35.6 and lon
     * 139.7 are attached, while lon -0.1 or a 0,0 fix are dropped. The result is handled by
     * MessageSaveCallback.
     */
    boolean saveMessageWithLocation(DataMessage message) {
    	
    	final KiiObject converted_object = toKiiObject(message);
    	
    	GeoCoordinate location = locationProvider.getBestLocation();
    	if (location != null && message.getMessageType() != ServerMessageType.HUGGDataMessageTypeHere &&
    			location.getLatitude() > 0.0d && location.getLongitude() > 0.0d) {
    		
    		converted_object.set("lon", location.getLongitude());
    		converted_object.set("lat", location.getLatitude());
    	}

    	// Save the object to the bucket
    	
    	Context context = (Context)contextRef.get();
    	KiiObjectCallback resultCallback = new MessageSaveCallback(this, context, converted_object, message);
    	converted_object.save(resultCallback);
    	
    	return true;
    }
    
    /**
     * Returns false with nothing saved when callback is null. Unlike saveMessageWithLocation,
     * "here" messages are not excluded, so their coordinates from toKiiObject are replaced by the
     * device's best location whenever that location is positive.
     */
    private boolean saveMessageWithCallback(DataMessage message, ItemChangeListener callback) {
    	if (callback == null) {
    		return false;
    	}
    	
    	final KiiObject converted_object = toKiiObject(message);
    	
    	GeoCoordinate location = locationProvider.getBestLocation();
    	if (location != null && location.getLatitude() > 0.0d &&
    			location.getLongitude() > 0.0d) {
    		
    		converted_object.set("lon", location.getLongitude());
    		converted_object.set("lat", location.getLatitude());
    	}

    	// Save the object to the bucket
    	
    	Context context = (Context)contextRef.get();
    	KiiObjectCallback resultCallback = new SaveMessageCallback(this, callback, context, converted_object, message);
    	converted_object.save(resultCallback);
    	
    	return true;
    }
    
    /**
     * Returns null for a null message. Otherwise it builds a new, unsaved object in the "message"
     * bucket of the couple group named by the stored couple_group_id. It sets the common fields,
     * then the fields for the message type, then the optional fields that are non-null, and
     * finally the flags and timestamps.
     */
    public KiiObject toKiiObject(final DataMessage message) {
		final KiiObject converted_object;
    	if (message == null) {
    		converted_object = null;
    	} else {
	    	// Do some conversion to a KiiObject
	
			final Context context = (Context)contextRef.get();
	
			final String coupleIdProp = "couple_id";
			
	    	final String coupleId = Preferences.getStringOrEmpty(context, coupleIdProp);
	    	final String coupleGroupId = Preferences.getStringOrEmpty(context, "couple_group_id");
	    	final String partnerId = Preferences.getStringOrEmpty(context, "partner_id");
	    	final String myUserId = Preferences.getStringOrEmpty(context, "user_id");
	
			Logger.logDebug("cnvMessageHUGG2Kii - coupleId", coupleId);
			Logger.logDebug("cnvMessageHUGG2Kii - coupleGroupId", coupleGroupId);
	
			// Create an object appropriate to the destination bucket
			
			KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(coupleGroupId));
			// The bucket is taken from the couple group, so messages are stored with the couple's
			// group rather than at app level.
			KiiBucket messageBucket = coupleGroup.bucket("message");
	    	converted_object = messageBucket.object();
	    	
	    	converted_object.set(coupleIdProp, coupleId);
	    	// The sender defaults to the message's room id. Several types below overwrite it:
	    	// answer and question types use the user's own id, while clip, favorite, anniversary,
	    	// join and comment types use the partner's id.
	    	converted_object.set("user_id", message.getRoomId());
	    	
			// place the new KiiObject data
			
	    	switch(message.getMessageType()) {
	    		// A "here" message carries its own coordinates. sendTypedMessage sets them only
	    		// for this type.
	    		case HUGGDataMessageTypeHere:
		    		converted_object.set("type", "here");
		    		converted_object.set("lat", message.getLatitude());
		    		converted_object.set("lon", message.getLongitude());
		    		converted_object.set("user_id", myUserId);
		    		
		    		converted_object.set("message", message.getTitle());
		    		break;
	    		// The three answer and question types store extraInfo as value, and they store the
	    		// phone field as question only when it is non-null.
	    		case HUGGDataMessageTypePartnerAnswer:
		    		converted_object.set("type", "partner_answer");
		    		converted_object.set("user_id", myUserId);
		    		converted_object.set("value", message.getExtraInfo());
		    		if (message.getPhone() != null) {
		    			converted_object.set("question", message.getPhone());
		    		}
		    		break;
	    		case HUGGDataMessageTypePartnerQuestion:
		    		converted_object.set("type", "partner_question");
		    		converted_object.set("user_id", myUserId);
		    		converted_object.set("value", message.getExtraInfo());
		    		if (message.getPhone() != null) {
		    			converted_object.set("question", message.getPhone());
		    		}
		    		break;
	    		case HUGGDataMessageTypeProQuestion:
		    		converted_object.set("type", "pro_question");
		    		converted_object.set("user_id", myUserId);
		    		converted_object.set("value", message.getExtraInfo());
		    		if (message.getPhone() != null) {
		    			converted_object.set("question", message.getPhone());
		    		}
		    		break;
	    		// These notification types are marked isCoupleInvisible and addressed with the
	    		// partner's id rather than the sender's.
	    		case HUGGDataMessageTypeAddAnniversary:
		    		converted_object.set("type", "add_anniversary");
		    		
		    		converted_object.set("isCoupleInvisible", true);
		    		converted_object.set("user_id", partnerId);
		    		break;
	    		case HUGGDataMessageTypeAddClip:
		    		converted_object.set("type", "add_clip");
		    		converted_object.set("isCoupleInvisible", true);
		    		converted_object.set("user_id", partnerId);
		    		break;
	    		case HUGGDataMessageTypeAddFavorite:
		    		converted_object.set("type", "add_favorite");
		    		converted_object.set("isCoupleInvisible", true);
		    		converted_object.set("user_id", partnerId);
		    		break;
	    		case HUGGDataMessageTypeJoin:
		    		converted_object.set("type", "start_hugg");
		    		converted_object.set("isCoupleInvisible", true);
		    		converted_object.set("user_id", partnerId);
		    		break;
				// The commented message id comes from the video url field, which sendTypedMessage
				// fills from its mediaUrl argument.
				case HUGGDataMessageTypeImageComment:
					converted_object.set("type", "added_image_comment");
					converted_object.set("isCoupleInvisible", true);
					converted_object.set("user_id", partnerId);
					converted_object.set("added_comment_message_id", message.getVideoUrl());
					break;
				// The comment id and category come from location and address, which
				// sendTypedMessage fills from the sticker's label and pattern. is_partner is the
				// starred flag, which sendTypedMessage sets when the sticker's caption equals the
				// user's own id.
				case HUGGDataMessageTypeFavoriteImageComment:
					converted_object.set("type", "added_favorite_image_comment");
					converted_object.set("favoriteImageCommentId", message.getLocation());
					converted_object.set("favoriteImageCommentCategory", message.getAddress());
					converted_object.set("is_partner", message.isStarred());
					converted_object.set("isCoupleInvisible", true);
					converted_object.set("user_id", partnerId);
					break;
	    		// Any other type, including plain, image, illust and QA messages, is stored as
	    		// "board"; QA answers are told apart by isQaAnswer below.
	    		default:
		    		converted_object.set("type", "board");
	    	}
	    	
	    	if (message.getTitle() != null) {
	        	converted_object.set("message", message.getTitle());
	    	}
	    	if (message.getBody() != null) {
	    		converted_object.set("illust_message_id", message.getBody());
	    	}
	
	    	if (message.getImageUrl() != null) {
		    	converted_object.set("image_url", message.getImageUrl());
	    	}
	
	    	// The thumbnail map becomes {"medium":…, "small":…}. The image message builders fill
	    	// it with local file paths.
	    	HashMap thumbnails = message.getProperties();
	    	if (thumbnails != null) {
	    		converted_object.set("thum_image_url", buildThumbnailJson(thumbnails));
	    	}
	    	
	    	if (message.getRemoteUrl() != null) {
	        	converted_object.set("add_group_id", message.getRemoteUrl());
	    	}
	    	if (message.getCaption() != null) {
	        	converted_object.set("qa_group_id", message.getCaption());
	    	}
	    	
			// isQaAnswer is written for every message, but answer_level only for QA answers; for
			// example, a High answer stores 3.
			converted_object.set("isQaAnswer", message.getMessageType() == ServerMessageType.HUGGDataMessageTypeQAAnswer);
	    	converted_object.set("isReadDone", message.isPinned());
	    	converted_object.set("isHugged", message.isLiked());
	    	
	    	if (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeQAAnswer) {
		    	converted_object.set("answer_level", toAnswerLevelCode(message.getAnswerLevel()));
	    	}
	    	
	    	converted_object.set("furu_pata_type", message.getSummary());
	    	
	    	// _modified is set from the client's updated time, not by the server, and
	    	// loadGroupsBefore and loadUpdatedMessages sort on that field.
	    	converted_object.set(MODIFIED_FIELD, message.getUpdatedTime());
	    	converted_object.set("temp_local_time", message.getTimestamp());
    	}
    	
    	return converted_object;
    }
    
    public final static String USER_ID_ATTRIBUTE = USER_ID_PROPERTY;
    
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    
    public final static String IS_ANNIVERSARY_FIELD = "isAnniversary";
    
    public static final String PROFILE_KEY = "profile";
    public static final String BLOODTYPE_KEY = "bloodtype";
    public static final String BLOOD_TYPE_A = "A";
    public static final String BLOOD_TYPE_B = "B";
    public static final String BLOOD_TYPE_O = "O";
    public static final String BLOOD_TYPE_AB = "AB";
    public static final String BLOOD_TYPE_NONE = "";
    public static final String IMAGE_TYPE_KEY = "image_type";
    public static final String IMAGE_URL_KEY = "image_url";
    public static final String THUMBNAIL_MEDIUM_KEY = "medium";
    public static final String THUMBNAIL_SMALL_KEY = "small";
    
    /**
     * Loads the current user's message list from FileCache, installs it as the session's items and
     * returns it. Returns null when no file exists or when any exception occurs, which is printed.
     * The user id comes from the weakly held Context, while the file is read through the given
     * one.
     */
    public List getLocalMessageCache(Context context) {
    	try {
    		Logger.logDebug("KiiApiClient.getLocalMessageCache", "-------------");
    		String userId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
    		if (FileCache.listExists(context, userId, DataMessage.class.getName())) {
		    	List messages = new ArrayList();
		    	FileCache.loadList(context, userId, DataMessage.class.getName(), messages);
		    	
		    	cache.setItems(messages);
    			return messages;
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	return null;
    }
    
    /**
     * Saves and installs the list only when a group file already exists for the user. Otherwise it
     * returns null and changes neither the file nor the session.
     */
    public List persistGroups(Context context, List items) {
    	String userId = Preferences.getStringOrEmpty(context, USER_ID_KEY);
    	if (FileCache.listExists(context, userId, Feed.class.getName())) {
    		synchronized(cache) {
    			FileCache.saveList(context, userId, Feed.class.getName(), items, Feed.class);
    			cache.setGroups(items);
    		}
    		return items;
    	}
		return null;
    }
    
    public Couple getCoupleInfo() {
    	return cache.getCouple();
    }
    
	/**
	 * Builds two messages that differ only in the last-but-one constructor flag, which is true for
	 * the returned one and false for the saved one. Only postMessage is saved, so the caller's
	 * copy is a separate object. The category goes into the summary, which toKiiObject stores as
	 * furu_pata_type.
	 */
	public DataMessage createTextMessage(String title, String category, ItemChangeListener callback) {
    	// Create an update message directly; set our last sync time
    	final long saveTime = TimeUtils.currentTimeMillis();
    	final String rawMyId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
    	
    	DataMessage m = new DataMessage(rawMyId, "", title, "", "", null, null, false,
    			false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    			ServerMessageType.HUGGDataMessageTypeMessage, "", "", "", saveTime, saveTime, saveTime, true, true);
    	m.setSummary(category);
    	
    	DataMessage postMessage = new DataMessage(rawMyId, "", title, "", "", null, null, false,
    			false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    			ServerMessageType.HUGGDataMessageTypeMessage, "", "", "", saveTime, saveTime, saveTime, false, true);
    	postMessage.setSummary(category);
    	postMessage.setSent(true);
    	// Save the message through the callback
    	m.setSent(true);
    	saveMessageWithCallback(postMessage, callback);
		return m;
    }

	/**
	 * The same object is returned and saved, and it is marked sent before the save starts.
	 */
	public DataMessage createMessage(String title, ItemChangeListener callback) {
    	// Create an update message directly; set our last sync time
		final long saveTime = TimeUtils.currentTimeMillis();
		final String rawMyId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
		
		DataMessage m = new DataMessage(rawMyId, "", title, "", "", null, null, false,
				false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
				ServerMessageType.HUGGDataMessageTypeMessage, "", "", "", saveTime, saveTime, saveTime, true, true);
		m.setSent(true);
		// Save the message through the callback
		saveMessageWithCallback(m, callback);
		return m;
    }
	
	/**
	 * Sends an image with an empty caption.
	 */
	public DataMessage createImageMessage(String temporaryUrl, ItemChangeListener callback, Context context) {
		return createImageMessageWithCaption(temporaryUrl, callback, context, "");
	}
	
    /**
     * Returns null when pathname or listener is null. pathname must also name a file BitmapCache
     * has, because the thumbnail list is read by index without a null check. The returned message
     * holds local paths for the image and thumbnails and comes back before the upload finishes.
     */
    public DataMessage createImageMessageWithCaption(String pathname, ItemChangeListener listener, Context context, String caption) {
    	
    	if (pathname == null || listener == null) {
    		return null;
    	}

    	DataMessage result = null;
    	
    	// Create an update message and upload it from the save button.
    	final long saveTime = TimeUtils.currentTimeMillis();
    	final ArrayList thumbnails = createThumbnailFiles(context, pathname);
    	
    	File small = (File) thumbnails.get(2);
    	File medium = (File) thumbnails.get(1);
    	File originalImage = (File) thumbnails.get(0);
    	
    	HashMap thumbProps = new HashMap();
    	thumbProps.put(ThumbnailSize.HUGGDataImageThumbnailTypeMidium, medium.getAbsolutePath());
    	thumbProps.put(ThumbnailSize.HUGGDataImageThumbnailTypeSmall, small.getAbsolutePath());
    	
		final String rawMyId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
		
    	result = new DataMessage(rawMyId, "", caption, "", originalImage.getAbsolutePath(), thumbProps, null, false,
    			false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    			ServerMessageType.HUGGDataMessageTypeImage, "", "", "", saveTime, saveTime, saveTime, true, true);
    	result.setSent(true);
    	ItemChangeListener succeedListener = listener;
    	// FileUploadCallback uploads the three files for result and then passes control to
    	// LocalImageSendCallback, which holds the caption, save time, listener and original path.
    	FileUploadCallback callback = new FileUploadCallback(this, new LocalImageSendCallback(this, thumbnails, caption, saveTime, succeedListener, pathname), thumbnails, result);
    	
    	callback.start();
    	
    	return result;
    }
    
	/**
	 * Saves the notice first and hands the main message to ChainedSaveCallback, so the main
	 * message is not saved by this method. The main message's times are one millisecond after the
	 * notice's; for example, a notice at 1000 gives the main message 1001, so by time the notice
	 * sorts first.
	 */
	public DataMessage createGroupMessage(String caption, ItemChangeListener listener, Feed groupInfo, Context context) {
    	// Create an update message directly; set our last sync time
    	final long saveTime = TimeUtils.currentTimeMillis();

    	final DataMessage noticeMessage = createNoticeMessage(saveTime, groupInfo);
		
		final String rawMyId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
		
    	DataMessage mainMessage = new DataMessage(rawMyId, "", caption, "", "", null, null, false,
    			true, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    			ServerMessageType.HUGGDataMessageTypeMessage, "", "", "", 1 + saveTime, 1 + saveTime, saveTime+1, false, true);
    	
    	ItemChangeListener saveCallback = new ChainedSaveCallback(this, listener, mainMessage, groupInfo, context);
    	saveMessageWithCallback(noticeMessage, saveCallback);
    	
    	return mainMessage;
    }

    /**
     * Builds the message, adds the optional parts and starts UpdateContentTask to send it. type
     * must be non-null. Only an exact empty string counts as absent for mediaUrl and caption, so a
     * null one is still copied in.
     */
    public DataMessage sendTypedMessage(String text, ServerMessageType type, String caption,
    		String mediaUrl, FormField sticker, double latitude, double longitude) {
    	// Create an update message directly; set our last sync time
    	final long saveTime = TimeUtils.currentTimeMillis();
    	final String rawMyId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
    	
    	DataMessage m = new DataMessage(rawMyId, "", text, "", "", null, null, false,
    			false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    			type, "", "", caption, saveTime, saveTime, saveTime, true, true);
    	
    	if (!"".equals(mediaUrl)) {
    		m.setVideoUrl(mediaUrl);
    		// The updated time here comes from System.currentTimeMillis, not from TimeUtils like
    		// the other timestamps.
    		m.setUpdatedTime(System.currentTimeMillis());
    	}
    	
    	if (sticker != null) {
        	m.setLocation(sticker.getLabel());
        	m.setAddress(sticker.getPattern());
        	
        	// The starred flag, stored as is_partner, is true when the sticker's caption equals
        	// the user's own id.
        	if (rawMyId.equals(sticker.getCaption())) {
        		m.setStarred(true);
        	} else {
        		m.setStarred(false);
        	}
    	}
    	
    	if (!"".equals(caption)) {
    		m.setRemoteUrl(caption);
    	}
  		
    	// Coordinates are kept only for "here" messages; for every other type the latitude and
    	// longitude arguments are ignored.
    	if (type.equals(ServerMessageType.HUGGDataMessageTypeHere)) {
    		m.setLatitude(latitude);
    		m.setLongitude(longitude);
    	}
    	
    	// The room id becomes the user's own id, which toKiiObject writes as user_id unless the
    	// type overrides it.
    	m.setRoomId(rawMyId);

    	m.setSent(true);
    	
    	UpdateContentTask updater = new UpdateContentTask(this, m);
    	updater.execute();
    	
    	return m;
    }
	
	public DataMessage createIllustMessage(Illust data, ItemChangeListener callback) {
    	// Create an update message directly; set our last sync time
    	final long saveTime = TimeUtils.currentTimeMillis();
		final String rawMyId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
		String remoteImagePath = "http://illust.example/illust_images/" + data.getTitle().replace("embedillust://", "") + ".png";
    	DataMessage message = new DataMessage(rawMyId, "", data.getImageUrl(),
    			data.getTitle(), remoteImagePath, null, null, false, false,
    			AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    			ServerMessageType.HUGGDataMessageTypeIllust, "", "", "", saveTime,
    			saveTime, saveTime, true, true);

    	// Save the message through the callback
		saveMessageWithCallback(message, callback);
    	message.setSent(true);
		return message;
	}
	
	/**
	 * Leaves the remote image path empty and wraps the caller's callback in MessageSendCallback
	 * together with the group, so the save result also reaches the group.
	 */
	public DataMessage createIllustMessageForGroup(Illust data, 
			ItemChangeListener callback, Feed groupInfo, Context context) {
    	// Create an update message directly; set our last sync time
    	final long saveTime = TimeUtils.currentTimeMillis();
		final String rawMyId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
    	DataMessage message = new DataMessage(rawMyId, "", data.getImageUrl(),
    			data.getTitle(), "", null, null, false, false,
    			AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    			ServerMessageType.HUGGDataMessageTypeIllust, "", "", "", saveTime,
    			saveTime, saveTime, false, true);
    	
    	// Save the message through the callback
    	ItemChangeListener saveCb = 
    			new MessageSendCallback(this, callback, message, groupInfo, context);

    	saveMessageWithCallback(message, saveCb);
		return message;
	}
	
	/**
	 * Returns the message even when callback is null, and in that case nothing is saved.
	 */
	public DataMessage saveMessage(DataMessage message, ItemChangeListener callback) {
		saveMessageWithCallback(message, callback);
		return message;
	}
	
	/**
	 * Returns without doing anything when callback is null or answers is empty. Every answer is
	 * marked read. For each own answer with a value, cached messages from either partner with the
	 * same value and count form a group. When the group has two or more members, the answer is
	 * marked deleted if a member shares its sender, and the other members are marked deleted and
	 * passed on as unfinished.
	 */
	public void markAnswersDone(Context context, RefreshListener callback, List answers, String temporaryRemoteUrl) {
		
		if (callback == null || answers == null || answers.size() <= 0) {
			return;
		}
		
		final String rawMyId = Preferences.getStringOrEmpty(context, USER_ID_KEY);
		final String rawCoupleId = Preferences.getStringOrEmpty(context, "couple_id");
		final String rawPartnerId = Preferences.getStringOrEmpty(context, "partner_id");

		
    	// This call also replaces the session's message list with the one loaded from file.
    	List cachedMessages = getLocalMessageCache(context);
    	List unfinishedAsks = new ArrayList();
    	
    	for (int i=0; i<answers.size(); ++i) {
    		((DataMessage)answers.get(i)).setRead(true);
    		if (((DataMessage)answers.get(i)).getRoomId().equals(rawMyId) &&
    			!((DataMessage)answers.get(i)).getExtraInfo().equals("")) {
    			
    			String ad = ((DataMessage)answers.get(i)).getExtraInfo();
    			int adCount = ((DataMessage)answers.get(i)).getCount();
    			
       			List groupAdAsks = new ArrayList();
       			
    			// No message cache (null) leaves nothing to group with.
    			int lmCount = cachedMessages == null ? 0 : cachedMessages.size();
    			for (int j=0; j<lmCount; ++j) {
    				// Include any from my or partner's messages with the same value and ad count
    				if (((DataMessage)cachedMessages.get(j)).getExtraInfo().equals(ad) &&
    					((DataMessage)cachedMessages.get(j)).getCount() == adCount &&
    					((DataMessage)cachedMessages.get(j)).getRoomId().equals(rawMyId))
    				{
    					groupAdAsks.add((DataMessage)cachedMessages.get(j));
    				} else if (((DataMessage)cachedMessages.get(j)).getExtraInfo().equals(ad) &&
    					((DataMessage)cachedMessages.get(j)).getCount() == adCount &&
    					((DataMessage)cachedMessages.get(j)).getRoomId().equals(rawPartnerId))
    				{
    					groupAdAsks.add((DataMessage)cachedMessages.get(j));
    				}
    			}
    			
    			// With fewer than two matches nothing is deleted. For example, answer A from
    			// sender s1 with value "v" and count 3, plus cached own s1 and partner s2 messages
    			// with the same value and count, gives two members. The s1 entry is dropped from
    			// the group and A is marked deleted, while s2 is marked deleted and becomes
    			// unfinished.
    			if (groupAdAsks.size() >= 2) {
    				// NOTE: removal while looping needs the iterator
    				for (Iterator iter = groupAdAsks.iterator(); iter.hasNext();){
    					DataMessage groupAd = ((DataMessage)iter.next());
    					
    					if (groupAd.getSenderId().equals(((DataMessage)answers.get(i)).getSenderId())) {
    						
    						((DataMessage)answers.get(i)).setDeleted(true);
    						
    						// The matching entry is removed through the iterator so the traversal
    						// continues; this keeps the sender's own message out of the unfinished
    						// list.
    						iter.remove();
    					} else {
    						groupAd.setDeleted(true);
    					}
    				}
    				
    				unfinishedAsks.addAll(groupAdAsks);
    			}
    		}
    	}
    	
    	boolean isQaProject = true;
        // The couple id, the answers, the collected unfinished messages and the remote url go to
        // CreateHuggGroupTask with the QA flag set to true.
        CreateHuggGroupTask task = new CreateHuggGroupTask(context, callback,
        		rawCoupleId, answers, unfinishedAsks, temporaryRemoteUrl, isQaProject);
        
        task.execute();
	}
	
	/**
	 * The object is stored first, because the Couple is then parsed from the session's current
	 * object together with the current user.
	 */
	public void updateCoupleFromObject(KiiObject couple) {
		cache.setCurrentObject(couple);
		
		final Couple couple2 = HuggDataConverter.parseRelationship(KiiUser.getCurrentUser(), cache.getCurrentObject());
		
		cache.setCouple(couple2);
	}

	public void setCurrentUser(KiiUser user) {
		cache.setCurrentUser(user);
	}

	public ArrayList getPendingItems() {
		return cache.getPendingMessages();
	}

	/**
	 * Drops the image with this URL from the image loader's memory cache.
	 */
	public void removeCachedEntry(String imageUrl) {
		ImageLoader.getMemoryCache().getEntries().remove(imageUrl);
	}

	public void setCachedMessages(List tempList) {
		cache.setItems(tempList);
	}

	/**
	 * Builds one OR query with a clause of value AND ad_count_number for each answer. For example,
	 * two answers give or(and(v1,c1), and(v2,c2)). The query runs on the message bucket of the
	 * given couple group, and MessageQueryCallback handles the results with the answer list.
	 */
	public void queryMatchingMessages(List answerList,
			Context context, String myCoupleGroupId) {

		String myUserId = Preferences.getStringOrEmpty(context, USER_ID_KEY);
		
    	// Search for all messages that match this value and ad count
    	
    	List args = new ArrayList();
    	for (Iterator iter = answerList.iterator(); iter.hasNext();){
    		DataMessage message = ((DataMessage)iter.next());
    		// Create a KiiClause
    		KiiClause countAndExtraInfo = KiiClause.and(KiiClause.equals("value",  message.getExtraInfo()),
    				KiiClause.equals("ad_count_number", message.getCount()));
    		args.add(countAndExtraInfo);
    	}
    	
    	// The empty typed array lets toArray return a KiiClause[] for the varargs call.
    	KiiClause[] clausesArray = new KiiClause[] {};
    	
    	KiiQuery query = new KiiQuery(KiiClause.or((KiiClause[]) args.toArray(clausesArray)));
    	
    	KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(myCoupleGroupId));
    	KiiBucket messageBucket = coupleGroup.bucket("message");
    	KiiQueryCallback<KiiObject> queryListener = new MessageQueryCallback(this, myUserId, answerList, context);
    	
    	messageBucket.query(queryListener, query);
	}

	public void runSyncTask(ListLoadListener postTask) {
        // Only the creation and start of the sequence happen inside the lock on the shared sync
        // queue.
        synchronized(syncState) {
        	SaveSequence syncTask = new SaveSequence(this, syncState, postTask);
        	syncTask.start();
        }
	}
	
	/**
	 * The attachment must name a file BitmapCache has, since the thumbnail list is read by index.
	 * The message's title is used as the remote image url and its read time as the save time.
	 * Local paths are put on the message before FileUploadCallback uploads the files and passes
	 * control to ImageSendCallback.
	 */
	public void updateThumbnails(DataMessage message, ItemChangeListener postTask, Context context) {
    	final ArrayList thumbnails = 
    			createThumbnailFiles(context, message.getAttachmentUrl());
    	
    	final String remoteImageUrl = message.getTitle();
    	final long saveTime = message.getReadTime();
    	
    	// Set the top-level images to an appropriate value
    	HashMap props = new HashMap();
    	props.put(ThumbnailSize.HUGGDataImageThumbnailTypeMidium,
			((File)thumbnails.get(1)).getAbsolutePath());
    	props.put(ThumbnailSize.HUGGDataImageThumbnailTypeSmall, 
			((File)thumbnails.get(2)).getAbsolutePath());
    	
    	message.setProperties(props);
    	
    	message.setImageUrl(((File)thumbnails.get(0)).getAbsolutePath());
    	
    	ImageSendCallback afterCallback = new ImageSendCallback(this, thumbnails, remoteImageUrl, saveTime, postTask);
    	FileUploadCallback uploadCallback = new FileUploadCallback(this, afterCallback, thumbnails, message);
    	uploadCallback.start();
	}

	// The argument is not used; the cache is always marked ready.
	public void setCacheLoaded(boolean value) {
		cache.setReady(true);
	}

	/**
	 * The text is the couple name, the first clip string, the news text and the second clip
	 * string, joined with no separators. It is sent as an add-clip message with no media, no
	 * sticker and zero coordinates, and the method always returns true.
	 */
	public boolean sendAddClipMessage(Context context, String news_string_2,
			String couple_name) {
    	DataMessage converted = sendTypedMessage(
    			couple_name + context.getResources().getString(R.string.clip_text1) +  news_string_2 + context.getResources().getString(R.string.clip_text2),
    			ServerMessageType.HUGGDataMessageTypeAddClip, "", "", null, 0, 0);
    	converted.setSent(true);
    	return true;
	}

	/**
	 * Returns false and changes nothing when the account cannot be parsed. Otherwise the user is
	 * stored under Party.me or Party.partner in the couple's map, which is created when the couple
	 * has none. cache.getCouple() must be non-null.
	 */
	public boolean setCoupleUser(KiiObject result, String rawMyId, boolean isIAm) {
		Couple couple = cache.getCouple();
		final UserAttribute user = HuggDataConverter.parseAccount(result, rawMyId);
    	if (user == null) {
    		return false;
    	} else {
    		HashMap users = couple.getCache();

    		if (users == null) {
    			users = new HashMap();
    		}
    		
    		if (isIAm) {
    			users.put(Party.me,user);
    		} else {
    			users.put(Party.partner,user);
    		}
    		
    		couple.setCache(users);
    		cache.setCouple(couple);
    		return true;
    	}
	}

	/**
	 * Returns false when caption or listener is null. Otherwise it saves a notice for the group
	 * and leaves the caption and notice text to PhotoSendCallback.
	 */
	public boolean postGroupUpdate(String caption, ItemChangeListener listener, Context context, String noticeMessage, Feed groupInfo) {
    	if (caption == null || listener == null) {
    		return false;
    	}

    	final long saveTime = TimeUtils.currentTimeMillis();
    	final DataMessage converted = createNoticeMessage(saveTime, groupInfo);
    	
    	ItemChangeListener saveCb = new PhotoSendCallback(this, listener, caption, context, noticeMessage, groupInfo);
    	saveMessageWithCallback(converted, saveCb);
    	
    	return true;
	}
	
    /**
     * Posts the group update with an empty notice text.
     */
    public boolean postGroupUpdateDefault(String caption,
            ItemChangeListener listener, Context context, Feed group) {
        return postGroupUpdate(caption, listener, context, "", group);
    }

    /**
     * Returns false when messages or callback is null. Otherwise MessageLoadTask runs with a
     * GroupDetailLoadCallback that knows the user's own room id.
     */
    public boolean uploadMessages(List messages,
            ArrayItemsListener callback, Context context) {
    	
    	if (messages == null || callback == null) {
        	return false;
    	}

    	final String myLocalRoomId = Preferences.getStringOrEmpty(context, USER_ID_KEY);
    	
    	MessageLoadTask uploadTask = new MessageLoadTask(
    			new GroupDetailLoadCallback(this, messages, myLocalRoomId, context, callback), messages, context);
    	uploadTask.execute();
		return true;
	}

	/**
	 * Queries the schedule bucket of the couple group for objects with isAnniversary and
	 * isOriginal both true, up to 100 of them, oldest _created first. QueryListCallback delivers
	 * them. Returns false only when callback is null.
	 */
	public boolean loadAnniversaries(ItemsListener callback)
    {
    	if (callback == null) {
    		return false;
    	}
    	
    	KiiClause byAnniversary = KiiClause.and(KiiClause.equals("isAnniversary", true),
    			KiiClause.equals("isOriginal", true));
    	KiiQuery query = new KiiQuery(byAnniversary);
    	query.setLimit(QUERY_LIMIT);
    	query.sortByAsc(CREATED_FIELD);
    	
    	Context context = (Context)contextRef.get();
    	
		final String groupId = Preferences.getStringOrEmpty(context, "couple_group_id");
		
    	KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(groupId));
    	KiiBucket scheduleBucket = coupleGroup.bucket("schedule");
    	
    	KiiQueryCallback<KiiObject> handler = new QueryListCallback(this, callback);
    	scheduleBucket.query(handler, query);
    	
    	return true;
    }
    
    /**
     * Returns false for a null listener or id, or when no object is created. A malformed id's
     * IllegalArgumentException is printed and true is still returned, even though no refresh was
     * started.
     */
    public boolean refreshObject(GroupSelectListener listener, String id)
    {
        if (listener == null || id == null) {
            return false;
        }

        try {
            final KiiObject couple = KiiObject.createByUri(Uri.parse(id));
            if (couple == null) {
                return false;
            }

            KiiObjectCallback refreshCallback =
                    new GroupRefreshCallback(this, listener, id);

            couple.refresh(refreshCallback);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return true;
    }

	/**
	 * Passing 0 as the cutoff means no upper bound on _modified.
	 */
	public boolean loadGroups(ListCallback callback, String couple_group_id) {
    	loadGroupsBefore(callback, couple_group_id, 0);
    	return true;
	}
	
	/**
	 * With cutoff 0 the query matches every group; otherwise it matches groups with _modified
	 * below the cutoff. Results come newest first, 50 at most. To page, pass the oldest _modified
	 * of the previous page; a page that ended at 5000 gives _modified < 5000 next.
	 */
	public boolean loadGroupsBefore(ListCallback callback, String couple_group_id, long updatedBefore) {
    	if (callback == null) {
    		return false;
    	}
    	
    	KiiQuery query;
    	if (updatedBefore == 0) {
    		query = new KiiQuery();
    	} else {
    		query = new KiiQuery(KiiClause.lessThan(MODIFIED_FIELD, updatedBefore));
    	}

    	query.sortByDesc(MODIFIED_FIELD);
    	query.setLimit(50);

    	KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(couple_group_id));
		KiiBucket groupBucket = coupleGroup.bucket("group");
    	KiiQueryCallback<KiiObject> handler = new GroupQueryCallback(this, callback, couple_group_id);
    	groupBucket.query(handler, query);
    	
    	return true;
	}

	/**
	 * Queries an app-level bucket rather than the couple group, fetching all of it in _created
	 * order with no limit set here.
	 */
	public boolean loadIllustMessages(ListResultCallback callback, Context context) {
    	if (callback == null) {
    		return false;
    	}
    	
    	KiiQuery query = new KiiQuery();
    	query.sortByAsc(CREATED_FIELD);
    	
    	KiiBucket illustBucket = Kii.bucket("illust_message");
    	KiiQueryCallback<KiiObject> handler = new QueryResultListCallback(this, callback);
    	illustBucket.query(handler, query);
    	
    	return true;
	}
    
    /**
     * Loads only the messages newer than the cache when the cache has items.
     */
    public boolean loadMessages(PagedLoadListener callback, Context context) {
    	return loadMessagesPage(callback, context, false);
    }

    // Call the callback with the messages created before the given timestamp.
    public boolean loadOlderMessages(PagedLoadListener callback,
			Context context, long timestamp) {
    	KiiQuery query = new KiiQuery();
    	query = new KiiQuery(KiiClause.lessThan(CREATED_FIELD, timestamp));
    	// Returns at most 100 messages created strictly before the timestamp, newest first;
    	// ListSyncCallback receives them.
    	query.setLimit(QUERY_LIMIT);
    	query.sortByDesc(CREATED_FIELD);

		final String rawCoupleGroupId = Preferences.getStringOrEmpty(context, "couple_group_id");
    	KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(rawCoupleGroupId));
		KiiBucket messageBucket = coupleGroup.bucket("message");
    	KiiQueryCallback<KiiObject> handler = new ListSyncCallback(this, callback, context);
    	messageBucket.query(handler, query);
    	
    	return true;
    }

    // Loads the messages created after the newest cached one, or the latest page
    // when starting from scratch or when nothing is cached.
    public boolean loadMessagesPage(PagedLoadListener callback, Context context,
            boolean fromStart) {

    	// When not starting fresh and the cache has items, the query asks for _created above the
    	// read time of the last cached item; for example, read time 7000 gives _created > 7000,
    	// with no limit or order set. Otherwise it asks for the newest 20 by _created.
    	KiiQuery query = new KiiQuery();

		if (!fromStart && cache.getItems() != null && cache.getItems().size() > 0) {
			final DataMessage tail = ((DataMessage)cache.getItems().get(cache.getItems().size() - 1));
			long timestamp = tail.getReadTime();
	    	query = new KiiQuery(KiiClause.greaterThan(CREATED_FIELD, timestamp));
    	} else {
	    	query.setLimit(PAGE_SIZE);
	    	query.sortByDesc(CREATED_FIELD);
    	}
		// True in exactly the cases that take the fresh-page branch above, which tells
		// CachedMessagesQueryCallback to replace rather than extend the local list.
		boolean updateLocal = (fromStart || cache.getItems() == null || cache.getItems().size() <= 0);

    	KiiGroup coupleGroup =
    			KiiGroup.createByUri(Uri.parse(Preferences.getStringOrEmpty(context, "couple_group_id")));
		KiiBucket messageBucket = coupleGroup.bucket("message");
    	KiiQueryCallback<KiiObject> handler = new CachedMessagesQueryCallback(this, callback, fromStart, updateLocal, context);
    	messageBucket.query(handler, query);
        return true;
    }

    /**
     * Shows a banner, then queries the 50 most recently modified messages of the couple group with
     * no filter. Any exception while building or starting the query is caught, and true is
     * returned in every case.
     */
    public boolean loadUpdatedMessages(PagedListCallback callback, Context context) {
    	
    	Logger.logDebug("cs", " getUpdatedData ");
    	ClosingBanner.instance.showMessage("getUpdatedData", 1, true);
    	final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    	
    	final String localtime = "local_time_stamp";
    	List args = new ArrayList();
    	
    	// The clauses collected here are not applied to the query below
		long timeStamp = settings.getLong(localtime, 0);
		
		if (timeStamp > 0){
			args.add(KiiClause.greaterThan(MODIFIED_FIELD, timeStamp));
		} else {
			args.add(KiiClause.greaterThan(MODIFIED_FIELD, 0));
		}

    	KiiQuery query = new KiiQuery();
    	query.sortByDesc(MODIFIED_FIELD);
    	query.setLimit(50);
    	
    	Context heldContext = (Context)contextRef.get();
    	
    	KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(Preferences.getStringOrEmpty(heldContext, "couple_group_id")));
    	try{
        	KiiBucket coupleBucket = coupleGroup.bucket("message");
    		KiiQueryCallback<KiiObject> handler = new QueryMessagesCallback(this, callback, heldContext, context);
    		coupleBucket.query(handler, query);
    		
    	}catch (Exception e) {
		}
    	
    	return true;
    }

	/**
	 * Returns false when callback or url is null. AnswerUploader uploads the given messages, then
	 * NewQaAnswerCallback receives the url, the updated message and the save time.
	 */
	public boolean updateQaMessage(VoidListener callback, DataMessage updatedMessage,
    		List dataMessages, final String url) {
    	if (callback == null || url == null) {
    		return false;
    	}
    	
    	final long saveTime = TimeUtils.currentTimeMillis();
    	
    	AnswerUploader uploader = 
    			new AnswerUploader(this, dataMessages, new NewQaAnswerCallback(this, callback, url, updatedMessage, saveTime));
    	
    	uploader.start();
    	
    	return true;
    }



	/**
	 * Returns false on a null callback or caption, or on a null or empty selection. The QA group
	 * goes into the qa_group bucket of the couple's group. _created and _modified are both set to
	 * the client's save time.
	 */
	public boolean saveQaGroup(ItemSelectListener callback, List selectedItems, String caption) {
    	if (callback == null || selectedItems == null || selectedItems.size() <= 0 || caption == null) {
    		return false;
    	}
    	
    	final String userId = Preferences.getStringOrEmpty((Context)contextRef.get(), "user_id");
		final String coupleId = Preferences.getStringOrEmpty((Context)contextRef.get(), "couple_id");
		final String couple_group_id = Preferences.getStringOrEmpty((Context)contextRef.get(), "couple_group_id");
    	
    	// Each selected message becomes a type and content-id pair; pairs with a null type or text
    	// are left out of the JSON.
    	ArrayList converted_ids = toMessageItems(selectedItems);
    	JSONObject json_ids = buildContentIdsJson(converted_ids);
    	String qaGroupBucketName = "qa_group";
    	
    	final long saveTime = TimeUtils.currentTimeMillis();
    	
    	KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(couple_group_id));
		KiiBucket messageBucket = coupleGroup.bucket(qaGroupBucketName);
    	KiiObject result = messageBucket.object();
    	
    	result.set("couple_id", coupleId);
    	result.set("user_id", userId);
    	result.set("qa_group_contents", json_ids);
    	result.set(CREATED_FIELD, saveTime);
    	result.set(MODIFIED_FIELD, saveTime);
    	
    	// The callback is given the group, couple and user ids and the caption so it can continue
    	// once the QA group object has been saved.
    	KiiObjectCallback resultListener = new QaMessageCreateCallback(this, callback, couple_group_id, coupleId, userId, caption);
    	
    	result.save(resultListener);
    	
    	return true;
    }
    
    /**
     * Save user info to the couple object
     */
    public boolean saveUserProfile(RefreshCallback thisCall, String tempPassword,
           final Profile profile, final String nickname, final String notificationId,
           final String currentMyAvatar) {
		// Writes into the couple object whose URI restoreUserPreferences stored as couple_id. The
		// attribute JSON has the same shape that restoreUserPreferences reads: profile with
		// bloodtype, image_url and furupata {tate, yoko, pata}. If a put throws, the partly filled
		// attributes object is still sent.
		final Context contex = (Context)contextRef.get();
		KiiObject current_object = KiiObject.createByUri(Uri.parse(Preferences.getStringOrEmpty((contex), "couple_id")));
		KiiObjectCallback saveCallback;

		// Create any profile-type data labels
		
		JSONObject userAttributesObject = new JSONObject();
		JSONObject profileObject = new JSONObject();
		JSONObject furubataObject = new JSONObject();
		
		try {
			profileObject.put("bloodtype", 
					HuggDataConverter.bloodTypeToString(profile.getBloodType()));
			profileObject.put("image_url", profile.getAvatar().getText());
			furubataObject.put("tate", 
					profile.getAvatar().getReplies().get(ReplyStyle.tate));
			furubataObject.put("yoko", 
					profile.getAvatar().getReplies().get(ReplyStyle.yoko));
			furubataObject.put("pata", 
					profile.getAvatar().getReplies().get(ReplyStyle.pata));
			profileObject.put("furupata", furubataObject);
			
			userAttributesObject.put("profile", profileObject);
    	} catch (JSONException je) {
    		
    	}

    	boolean iamUserId1 = Preferences.getBooleanOrFalse(contex, "is_user_id1");

    	// The prefix follows the stored role; for example, is_user_id1 true gives fields such as
    	// "user_id1_name". Only the name, sex code, attribute object and fortune flag for that
    	// role are set here.
    	final String myIdProp =
    			USER_ID_KEY + (iamUserId1 ? "1" : "2");
    	
    	current_object.set(myIdProp + "_name", nickname);
    	current_object.set(myIdProp + "_sex", toGenderCode(profile.getGender()));
    	current_object.set(myIdProp + "_attribute", userAttributesObject);
    	current_object.set(myIdProp + "_fortuneEnable", profile.isVerified());
    	
    	saveCallback = new UserAttributeUpdateCallback(this, notificationId, tempPassword,
    			thisCall, currentMyAvatar);
    	current_object.save(saveCallback);
    	
        return true;
    }

    /**
     * Keeps the order of the selection, with one label per message made of its text and the client
     * message type mapped from its server type.
     */
    public ArrayList toMessageItems(List selectedItems) {
    	ArrayList result = new ArrayList();

    	Iterator lastDatabaseItem = selectedItems.iterator();
    	while (lastDatabaseItem.hasNext()) {
    		DataMessage currentMsg = (DataMessage)lastDatabaseItem.next();

    		MessageType msgType = MessageType.fromServerType(currentMsg.getMessageType());
			result.add(new TypedLabel(currentMsg.getText(), msgType));
    	}
    	
    	return result;
	}

	/**
	 * Returns false when group or callback is null; otherwise GroupListLoadTask loads the group
	 * and reports through GroupDetailListener.
	 */
	public boolean loadGroupDetail(Feed group, ItemsLoadCallback callback, Context context) {
    	if (group == null || callback == null) {
        	return false;
    	}

    	// Update group query listener
    	GroupDetailListener queryListener = new GroupDetailListener(this, callback);
    	GroupListLoadTask queryTask = new GroupListLoadTask(queryListener, group, context);
    	queryTask.execute();
    	
    	return true;
	}
	
	/**
	 * Uses updateOnServer = true.
	 */
	public boolean updateGroupAttribute(Feed updatedGroup, CompletionCallback callback, Context context) {
		return this.updateGroupAttribute(updatedGroup, callback, context, true/*default value*/);
	}
	
	// If the read state or the name of the group differs from the persisted one, query its
	// group_attribute entry; otherwise query the group itself.
	public boolean updateGroupAttribute(Feed updatedGroup, CompletionCallback callback, Context context, boolean updateOnServer) {
	
    	// Returns false when either argument is null or when no persisted group has the same
    	// title. updatedGroup's title and author must be non-null, since equals is called on them.
    	if (updatedGroup == null || callback == null) {
        	return false;
    	}
		
    	// updatedGroup here <== cached group
    	
		final String rawMyId = Preferences.getStringOrEmpty(context, USER_ID_KEY);
		final String rawPartnerId = Preferences.getStringOrEmpty(context, "partner_id");
		final String rawCoupleGroupId = Preferences.getStringOrEmpty(context, "couple_group_id");
		final String rawCoupleId = Preferences.getStringOrEmpty(context, "couple_id");

		KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(rawCoupleGroupId));
		KiiBucket attributesBucket;
		KiiQueryCallback<KiiObject> handler;
		
		// Find the target group at cached group list
		List<Feed> groups = this.loadPersistedGroups(context);
		Feed targetGroup = null;
		// Without a persisted group file there is no cached group to find.
		for (Feed group : groups == null ? new ArrayList<Feed>() : groups) {
			if (updatedGroup.getTitle().equals(group.getTitle())) {
				targetGroup = group;
				break;
			}
		}
		
		if (targetGroup == null) {
			return false;
		} else if (targetGroup.isRead() != updatedGroup.isRead()
				|| !updatedGroup.getAuthor().equals(targetGroup.getAuthor())) {
	    	// A changed read state or author sends the update to the group_attribute entry
	    	// matching the group title and the couple id, through StarUpdateCallback.
	    	attributesBucket = coupleGroup.bucket("group_attribute");
	    	
				KiiClause groupIdAndCoupleId = KiiClause.and(KiiClause.equals("group_id", updatedGroup.getTitle()), 
						KiiClause.equals("couple_id", rawCoupleId));
	
				KiiQuery query = new KiiQuery(groupIdAndCoupleId);
				handler = new StarUpdateCallback(this, updatedGroup, callback, context);
				// check group_attribute bucket
				attributesBucket.query(handler, query); // -> StarUpdateCallback
				return true;
		} 
		
		
		// The message cache is loaded only on this branch, and loading it also replaces the
		// session's message list.
		List cachedMessages = getLocalMessageCache(context);
		KiiBucket groupBucket = coupleGroup.bucket("group");

		// The group object is looked up by _id, taken from the group's title through
		// KiiFieldUtils.lastPathSegment; the OR holds this single clause.
		KiiClause groupId = KiiClause.equals("_id", KiiFieldUtils.lastPathSegment(updatedGroup.getTitle()));
		
		// Update group query listener
		KiiQuery query = new KiiQuery(KiiClause.or(groupId));
		handler = new CoupleGroupQueryCallback(this, context, callback, updatedGroup, updateOnServer, cachedMessages, rawPartnerId, rawMyId);
		// check group bucket
		groupBucket.query(handler, query); // -> CoupleGroupQueryCallback
		
		return true;
	}
	
	/**
	 * Returns false for a null message or callback, for any type other than QA question or QA
	 * answer, or when the caption is null. The caption holds the QA group URI, which toKiiObject
	 * stores as qa_group_id.
	 */
	public boolean loadQaGroup(DataMessage msg, MessageActionCallback callback, Context context) {
		if (msg == null || callback == null) {
			return false;
		} else if (!(msg.getMessageType() == ServerMessageType.HUGGDataMessageTypeQAQuestion ||
					 msg.getMessageType() == ServerMessageType.HUGGDataMessageTypeQAAnswer)) {
			return false;
		} else if (msg.getCaption() == null) {
			return false;
		}
		
		final String qaGroupUri = msg.getCaption();
		QaLoadTask task = new QaLoadTask(new ListenerBridge(this, callback), qaGroupUri, context);
		
		task.execute();
		
		return true;
	}
	
	/**
	 * Scans the cached illust list in order and returns the place of the first entry whose title
	 * equals code. Returns null when the list is null or nothing matches. Every element must be an
	 * Illust with a non-null title.
	 */
	public String findIllustTitle(String code) {
		List illusts = cache.getMembers();
		
		if (illusts == null) {
			return null;
		}
		
		for (Iterator i = illusts.iterator(); i.hasNext();){
			Illust descriptor = (Illust)i.next();
			if (descriptor.getTitle().equals(code)) {
				return descriptor.getPlace();
			}
		}
		
		return null;
	}

	public List getIllustList() {
		return cache.getMembers();
	}

	/**
	 * Returns null when no group file exists for the user. Otherwise the list is loaded and
	 * installed in the session under the lock, so readers that lock on the session never see a
	 * half-loaded list.
	 */
	public List loadPersistedGroups(Context context) {
    	final String user_id = Preferences.getStringOrEmpty(context, USER_ID_KEY);
    	
		if (FileCache.listExists(context, user_id, Feed.class.getName())) {
	    	List results = new ArrayList();
	    	
	    	synchronized(cache) {
	    		FileCache.loadList(context, user_id, Feed.class.getName(), results);
	    		cache.setGroups(results);
	    	}
	    	
	    	return results;
		}
		
		return null;
	}

    /**
     * Like createIllustMessage but with no remote image path. The message is added to the board
     * screen before the save starts, so BoardActivity.getInstance() must be non-null here.
     */
    public DataMessage createBoardIllustMessage(Illust data,
            ItemChangeListener callback) {
		// Create an update message directly; set our last sync time
		final long saveTime = TimeUtils.currentTimeMillis();
		final String rawMyId = Preferences.getStringOrEmpty((Context)contextRef.get(), USER_ID_KEY);
    	DataMessage message = new DataMessage(rawMyId, "", data.getImageUrl(),
    			data.getTitle(), "", null, null, false, false,
    			AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
    			ServerMessageType.HUGGDataMessageTypeIllust, "", "", "", saveTime,
    			saveTime, saveTime, true, true);

    	BoardActivity.getInstance().addMessage(message);
    	// Save the message through the callback
    	saveMessageWithCallback(message, callback);

    	message.setSent(true);
		return message;
	}

	public List getGroups() {
		return cache.getGroups();
	}
}
