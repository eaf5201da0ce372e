package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model2.TicketRegistration;

public class TicketRegistrationBase extends KiiFieldUtils {

    /**
     * Each ad has its own bucket, named with this prefix plus the last path segment of the ad id.
     */
    private static final String TICKET_REG_BUCKET_PREFIX = "ticket_reg_";

    /**
     * Stored fields go into TicketRegistration setters with unrelated names: ad_id to firstName, couple_id to
     * lastName, user_id to middleName, kana to avatarUrl, zip to bio, state to website, city to
     * company, address to jobTitle, tel to gender, mail to birthday, comment to language.
     * saveRegistration reads them back the same way, so change both together. Any exception
     * returns null.
     */
    static TicketRegistration parseTicketRegistration(KiiObject data) {
        TicketRegistration profile;
        try {
            profile = new TicketRegistration();
            profile.setName(getStringOrEmpty(data, "_id"));
            profile.setFirstName(getStringOrEmpty(data, TicketRegistrationFields.AD_ID));
            profile.setLastName(getStringOrEmpty(data, "couple_id"));
            profile.setMiddleName(getStringOrEmpty(data, "user_id"));
            profile.setDisplayName(getStringOrEmpty(data, "name"));
            profile.setAvatarUrl(getStringOrEmpty(data, TicketRegistrationFields.KANA));
            profile.setBio(getStringOrEmpty(data, TicketRegistrationFields.ZIP));
            profile.setWebsite(getStringOrEmpty(data, TicketRegistrationFields.STATE));
            profile.setCompany(getStringOrEmpty(data, "city"));
            profile.setJobTitle(getStringOrEmpty(data, "address"));//Address
            profile.setGender(getStringOrEmpty(data, "tel"));
            profile.setBirthday(getStringOrEmpty(data, "mail"));
            profile.setLanguage(getStringOrEmpty(data, TicketRegistrationFields.COMMENT));
            profile.setCreatedAt(getLongOrZero(data, TicketRegistrationFields.CREATED));
            profile.setModifiedAt(getLongOrZero(data, TicketRegistrationFields.MODIFIED));
        } catch (Exception e) {
            profile = null;
        }
        return profile;
    }
}
