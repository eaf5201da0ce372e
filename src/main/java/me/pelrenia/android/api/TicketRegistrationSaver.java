/*
 * Saves a ticket registration unless one already exists for the same ad id and couple, and in
 * either case pushes both sides' values to TicketService. queryExistingAndSave stores its
 * arguments and queries the bucket; RegistrationQueryCallback sets hasExisting and fetches the
 * missing value; ValueFetchCallback then calls saveRegistration or updates the values directly.
 * The callbacks share these fields, so one instance serves one registration.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model2.TicketRegistration;

public class TicketRegistrationSaver {

    TicketRegistrationCallback listener;
    String coupleId;
    DataMessage currentUser;
    boolean hasExisting = false;
    MessageFindListener checkCallback = new ValueFetchCallback(this);
    TicketSaveListener fetchCallback = new NoopFetchCallback(this);
    /**
     * ownName is the roomId argument and partnerName is the value argument; ownValue and
     * partnerValue hold the text gathered for each of them.
     */
    String ownName;
    String ownValue;
    String partnerName;
    String partnerValue;
    private KiiQueryCallBack<KiiObject> queryCallback = new RegistrationQueryCallback(this);
    private KiiObjectCallBack saveCallback = new RegistrationSaveCallback(this);
    TicketRegistration savedRegistration;
    private TicketRegistration registration;
    String userId;

    protected TicketRegistrationSaver() {
    }

    final void saveRegistration() {
        // The bucket name uses only the last path segment of firstName, matching the bucket that
        // queryExistingAndSave queries.
        KiiObject object =
                Kii.bucket("ticket_reg_" + TicketRegistrationBase.lastPathSegment(this.registration.getFirstName())).object();
        object.set(TicketRegistrationFields.AD_ID, this.registration.getFirstName());
        object.set("couple_id", this.registration.getLastName());
        object.set("user_id", this.registration.getMiddleName());
        object.set("name", this.registration.getDisplayName());
        object.set(TicketRegistrationFields.KANA, this.registration.getAvatarUrl());
        object.set(TicketRegistrationFields.ZIP, this.registration.getBio());
        object.set(TicketRegistrationFields.STATE, this.registration.getWebsite());
        object.set("city", this.registration.getCompany());
        object.set("address", this.registration.getJobTitle());
        object.set("tel", this.registration.getGender());
        object.set("mail", this.registration.getBirthday());
        object.set(TicketRegistrationFields.COMMENT, this.registration.getLanguage());
        // The result goes to RegistrationSaveCallback, which reports to the listener.
        object.save(this.saveCallback, false);
    }

    public void queryExistingAndSave(TicketRegistrationCallback listener, TicketRegistration regData, String couple, String owner,
                                     String roomId, String value, DataMessage dataMessage) {
        this.listener = listener;
        this.registration = regData;
        this.coupleId = couple;
        this.userId = owner;
        this.currentUser = dataMessage;
        this.ownName = roomId;
        this.partnerName = value;
        // Both values are reset so the side matching the message's room gets its text now, while
        // the other side is fetched later.
        this.ownValue = null;
        this.partnerValue = null;
        // For example, with roomId "A", a message from room "A" fills ownValue, and a message from
        // any other room fills partnerValue.
        if (dataMessage.getRoomId().equals(roomId)) {
            this.ownValue = dataMessage.getText();
        } else {
            this.partnerValue = dataMessage.getText();
        }
        String bucketName = "ticket_reg_" + TicketRegistrationBase.lastPathSegment(regData.getFirstName());
        // Matches on both ad_id and couple_id; only existence matters, so the single newest record
        // is enough.
        KiiQuery query = new KiiQuery(KiiClause.and(KiiClause.equals(TicketRegistrationFields.AD_ID, regData.getFirstName())
                , KiiClause.equals("couple_id", regData.getLastName())));
        query.setLimit(1);
        query.sortByDesc("_created");
        Kii.bucket(bucketName).query(this.queryCallback, query);
    }
}
