/*
 * queryGroupSchedule keeps the listener and Schedule, then queries the group's schedule bucket by
 * _id. ScheduleQueryCallback and ScheduleSaveCallback, each created once with this instance, carry
 * the flow on from there.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import me.pelrenia.android.model2.Schedule;

/**
 * Finds a schedule by id in a group's "schedule" bucket, overwrites its fields from the given
 * Schedule, and saves it. The listener and data live in instance fields that the callbacks read, so
 * use one instance per call.
 */
public class ScheduleOverwriter {
    ScheduleSaveListener listener;
    private Schedule scheduleData;
    private KiiQueryCallBack<KiiObject> queryCallback = new ScheduleQueryCallback(this);
    private KiiObjectCallBack saveCallback = new ScheduleSaveCallback(this);

    protected ScheduleOverwriter() {
    }

    /**
     * Copies fifteen Schedule values onto the found object under the field names listed, boxing
     * the three flags as Boolean, then saves asynchronously through saveCallback. It reads
     * scheduleData, so queryGroupSchedule must have run first.
     */
    final void populateAndSave(KiiObject object) {
        object.set("couple_id", this.scheduleData.getLabel());
        object.set("user_id", this.scheduleData.getHint());
        object.set("start", this.scheduleData.getStartTime());
        object.set("end", this.scheduleData.getEndTime());
        object.set("isAllday", Boolean.valueOf(this.scheduleData.getEnabled()));
        object.set("isAnniversary", Boolean.valueOf(this.scheduleData.getVisible()));
        object.set("anniversary_id", this.scheduleData.getIcon());
        object.set("title", this.scheduleData.getColor());
        object.set("memo", this.scheduleData.getFont());
        object.set("icon", this.scheduleData.getAlignment());
        object.set("hugglist_link", this.scheduleData.getOptions());
        object.set("invite_status", this.scheduleData.getPlaceholder());
        object.set("lat", this.scheduleData.getTooltip());
        object.set("lon", this.scheduleData.getHelpText());
        object.set("isOriginal", Boolean.valueOf(this.scheduleData.getRequired()));
        object.save(this.saveCallback);
    }

    public void queryGroupSchedule(ScheduleSaveListener listener, String groupUri, Schedule schedule) {
        // Both fields are set before the query starts because the callbacks run later on this same
        // instance; a second call before the first finishes overwrites them.
        this.listener = listener;
        this.scheduleData = schedule;
        KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUri));
        // The or() wraps a single clause, so the query matches only objects whose _id equals
        // schedule.getName().
        KiiQuery query = new KiiQuery(KiiClause.or(KiiClause.equals("_id", schedule.getName())));
        group.bucket("schedule").query(this.queryCallback, query);
    }
}
