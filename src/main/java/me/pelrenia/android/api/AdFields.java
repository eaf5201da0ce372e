/*
 * Gathers the stored key names for ad, campaign, ticket and lot records in one place, so code in
 * this package reads and writes those values under one spelling. The private constructor stops
 * instances from being made, and the protected static members can be reached from every class in
 * the package. Each value is the exact key in the stored data. Changing one makes reads look under
 * a key that objects already saved do not have.
 */
package me.pelrenia.android.api;

final class AdFields
{
    private AdFields() {

    }

    /**
     * Paired man and woman keys, like the ticket keys further down, hold one value for each
     * partner.
     */
    protected static final String TICKET_HIT_COPY_MAN = "ticket_hit_copy_man";
    protected static final String TICKET_HIT_COPY_WOMAN = "ticket_hit_copy_woman";
    protected static final String TICKET_HIT_COPY_ORANGE_MAN = "ticket_hit_copy_orange_man";
    protected static final String TICKET_HIT_COPY_ORANGE_WOMAN = "ticket_hit_copy_orange_woman";
    /**
     * Some keys are camelCase and others snake_case, so each must be copied exactly as written.
     */
    protected static final String IS_TICKET_REGISTER = "isTicketRegister";
    protected static final String CREATED_FIELD = "_created";
    protected static final String MODIFIED_FIELD = "_modified";
    protected static final String ID_FIELD = "_id";

////////// Ad

    protected static final String AD_TYPE = "ad_type";
    protected static final String TITLE = "title";
    protected static final String MIDASI = "midasi";
    protected static final String SUB_TITLE = "sub_title";
    protected static final String IMAGE_URL = "image_url";
    protected static final String MESSAGE = "message";
    protected static final String PUBLISH_TIME = "publish_time";
    protected static final String LAND_URL = "land_url";
    protected static final String SEND_URL = "send_url";

////////// Campaign

    protected static final String CAMPAIGN_TEXT = "campaign_text";
    protected static final String CAMPAIGN_POST_LINK = "campaign_post_link";

////////// Ticket

    protected static final String TIECKET_IMAGE_URL_MAN = "tiecket_image_url_man";
    protected static final String TIECKET_IMAGE_URL_WOMAN = "tiecket_image_url_woman";
    protected static final String TICKET_TITLE_MAN = "ticket_title_man";
    protected static final String TICKET_TITLE_WOMAN = "ticket_title_woman";
    protected static final String TICKET_READ_MAN = "ticket_read_man";
    protected static final String TICKET_READ_WOMAN = "ticket_read_woman";
    protected static final String TICKET_COPY_MAN = "ticket_copy_man";
    protected static final String TICKET_COPY_WOMAN = "ticket_copy_woman";
    protected static final String TICKET_COPY_ORANGE_MAN = "ticket_copy_orange_man";
    protected static final String TICKET_COPY_ORANGE_WOMAN = "ticket_copy_orange_woman";
    protected static final String TICKET_LIMIT_DAY = "ticket_limit_day";

////////// Lot

    protected static final String IS_LOTS = "isLots";
    protected static final String LOT_NUMBER = "lot_number";
    protected static final String LOT_PROBABILITY = "lot_probability";
}
