/*
 * Lists the key names stored on couple objects: per-partner settings, invitation state, location,
 * and the couple's own status and start time. Most settings come in user_id1/user_id2 pairs, one
 * for each partner. A user may sit on either side, so which side holds their URI decides which key
 * of each pair is theirs. The members are public, but the class is package-private and cannot be
 * instantiated.
 */
package me.pelrenia.android.api;

final class CoupleFields
{
    private CoupleFields() {

    }

    /**
     * Here and for INVITED_GUEST_TEL, the key value is not the constant name lowercased. Match
     * stored data by the string value, not by the constant name.
     */
    public static final String ILLEGAL_TEL_USER_ID = "illgal_tel_user_id";
    public static final String ILLEGAL_TEL_USER_UPDATE = "illgal_tel_user_update";
    public static final String COUPLE_GROUP_ID = "couple_group_id";
    /**
     * Same strings as the _created and _modified keys in AdFields and MessageFields. GroupQuery
     * sorts by _modified to get the newest object.
     */
    public static final String CREATED_FIELD = "_created";

    public static final String MODIFIED_FIELD = "_modified";
    public static final String COUPLE_MAIL_ADDRESS = "couple_mail_address";
    public static final String USER_ID1_STATUS = "user_id1_status";
    public static final String USER_ID2_STATUS = "user_id2_status";
    public static final String USER_ID1_DO_CLEAR = "user_id1_doClear";
    public static final String USER_ID2_DO_CLEAR = "user_id2_doClear";
    public static final String USER_ID1_NEW_FURU_PATA_IS_ENABLED = "user_id1_newFuruPata_isEnabled";
    public static final String USER_ID2_NEW_FURU_PATA_IS_ENABLED = "user_id2_newFuruPata_isEnabled";
    public static final String USER_ID1_PUSH_DISABLE = "user_id1_pushDisable";
    public static final String USER_ID2_PUSH_DISABLE = "user_id2_pushDisable";

    public static final String USER_ID2_PREVIEW_ENABLE = "user_id2_previewEnable";
    public static final String USER_ID2_SOUND_ENABLE = "user_id2_soundEnable";
    public static final String USER_ID1_PREVIEW_ENABLE = "user_id1_previewEnable";
    public static final String USER_ID1_SOUND_ENABLE = "user_id1_soundEnable";

    public static final String ID_FIELD = "_id";
    public static final String INVITE_USER_ID = "invite_user_id";
    public static final String INVITED_GUEST_TEL = "invieted_guest_tel";
    public static final String INVITE_TIMES = "invite_times";
    public static final String INVITE_TIMESTAMP = "invite_timestamp";
    public static final String INVITE_TIMES_NOREPLY = "invite_times_noreply";
    public static final String IS_RE_INVITE_DISABLE = "isReInviteDisable";
    /**
     * LoginUserCallback queries the couple bucket for the logged-in user's URI under either of
     * these two keys. A couple therefore stores user URIs here, and the same user may be on either
     * side.
     */
    public static final String USER_ID1 = "user_id1";
    public static final String USER_ID2 = "user_id2";
    public static final String USER_ID1_SEX = "user_id1_sex";
    public static final String USER_ID2_SEX = "user_id2_sex";
    public static final String USER_ID1_LAT = "user_id1_lat";
    public static final String USER_ID2_LAT = "user_id2_lat";
    public static final String USER_ID1_LON = "user_id1_lon";
    public static final String USER_ID2_LON = "user_id2_lon";

    public static final String USER_ID1_NAME = "user_id1_name";
    public static final String USER_ID2_NAME = "user_id2_name";
    public static final String USER_ID1_ATTRIBUTE = "user_id1_attribute";
    public static final String USER_ID2_ATTRIBUTE = "user_id2_attribute";
    public static final String USER_ID1_FORTUNE_ENABLE = "user_id1_fortuneEnable";
    public static final String USER_ID2_FORTUNE_ENABLE = "user_id2_fortuneEnable";
    public static final String USER_ID1_WEATHER_ENABLE = "user_id1_weatherEnable";
    public static final String USER_ID2_WEATHER_ENABLE = "user_id2_weatherEnable";

    public static final String COUPLE_STATUS = "couple_status";
    public static final String COUPLE_START_TIMESTAMP = "couple_start_timestamp";
    public static final String COUPLE_ID_HASH = "couple_id_hash";
}
