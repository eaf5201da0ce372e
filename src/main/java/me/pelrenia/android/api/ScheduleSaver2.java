package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.e;
import com.brivelor.cloud.storage.callback.g;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import me.pelrenia.android.model2.Widget;

/**
 * Finds a schedule by id in a group's "schedule" bucket, overwrites its fields from the given
 * Widget, and saves it. The listener and data live in instance fields that the callbacks read, so
 * use one instance per call.
 */
public class ScheduleSaver2 {
    ScheduleCallback2 listener;
    private Widget scheduleData;
    private g queryCallback = new ScheduleQueryCallback(this);
    private e saveCallback = new ScheduleSaveCallback(this);

    protected ScheduleSaver2() {
    }

    /**
     * Called with the first query match. Every field is overwritten from scheduleData, and the
     * save result goes to ScheduleSaveCallback.
     */
    final void populateAndSave(KiiObject object) {
        object.set("couple_id", this.scheduleData.getCoupleId());
        object.set("user_id", this.scheduleData.getUserId());
        object.set("start", this.scheduleData.getStart());
        object.set("end", this.scheduleData.getEnd());
        object.set("isAllday", Boolean.valueOf(this.scheduleData.isAllday()));
        object.set("isAnniversary", Boolean.valueOf(this.scheduleData.isAnniversary()));
        object.set("anniversary_id", this.scheduleData.getAnniversaryId());
        object.set("title", this.scheduleData.getTitle());
        object.set("memo", this.scheduleData.getMemo());
        object.set("icon", this.scheduleData.getIcon());
        object.set("hugglist_link", this.scheduleData.getHugglistLink());
        object.set("invite_status", this.scheduleData.getInviteStatus());
        object.set("lat", this.scheduleData.getLat());
        object.set("lon", this.scheduleData.getLon());
        object.set("isOriginal", Boolean.valueOf(this.scheduleData.isOriginal()));
        object.save(this.saveCallback);
    }

    public void queryGroupSchedule(ScheduleCallback2 listener, String groupUri, Widget schedule) {
        this.listener = listener;
        this.scheduleData = schedule;
        // groupUri must be a group URI string that Uri.parse accepts.
        KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
        KiiQuery query = new KiiQuery(KiiClause.or(KiiClause.equals("_id", schedule.getId())));
        group.bucket("schedule").query(this.queryCallback, query);
    }
}
