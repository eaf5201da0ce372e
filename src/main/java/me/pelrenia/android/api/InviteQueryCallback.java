/*
 * Records a new invite on a couple row found by CoupleIdQuery. When the row exists, it stores the
 * inviting user, guest phone number, invite count, current timestamp and couple_status 0, then
 * saves through InviteSaveCallback, which passes the result to the FindCoupleListener. A query
 * error or an empty result calls onError instead. If the row holds a different guest phone number
 * than the new one, the group's stored data in several buckets is deleted first and the count
 * restarts.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.Calendar;
import java.util.List;

class InviteQueryCallback extends KiiQueryCallBack<KiiObject> {
    final CoupleIdQuery parent;
    private final FindCoupleListener callback;
    private final String tel;
    private final String userId;

    InviteQueryCallback(CoupleIdQuery parent, FindCoupleListener callback, String tel, String userId) {
        this.parent = parent;
        this.callback = callback;
        this.tel = tel;
        this.userId = userId;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if(e == null) {
            List<KiiObject> objects = result.getResult();
            if(objects.isEmpty()) {
                this.callback.onError();
            }
            else {
                KiiObject firstObject = objects.get(0);
                //the invite count restarts at 1 unless the same guest tel is invited again
                int newNumber = 1;
                String oldTel = null;

                // Any exception from the reads or deletions is swallowed and the save still runs.
                // Because newNumber changes only as the last step of the same-tel branch, it is
                // then always 1, and any deletions already made stay done.
                try {
                    String groupId = firstObject.getString("couple_group_id");
                    oldTel = firstObject.getString("invieted_guest_tel");
                    // invite_times is read before the phone comparison. For example, a stored
                    // count of 2 with the same tel saves 3; with a different tel, the group data
                    // is deleted and 1 is saved.
                    int nextNumber = firstObject.getInt("invite_times") + 1;

                    if (!oldTel.equals(this.tel)) {
                        String groupUri = CoupleParser.toGroupUri(groupId);

                        //delete previous data
                        KiiFieldUtils.deleteGroupObject(groupUri, "message");
                        KiiFieldUtils.deleteGroupObject(groupUri, "message_attribute");
                        KiiFieldUtils.deleteGroupObject(groupUri, "schedule");
                        KiiFieldUtils.deleteGroupObject(groupUri, "service_schedule");
                        KiiFieldUtils.deleteGroupObject(groupUri, "group");
                        KiiFieldUtils.deleteGroupObject(groupUri, "group_attribute");
                        KiiFieldUtils.deleteGroupObject(groupUri, "maked_illust");
                        KiiFieldUtils.deleteGroupObject(groupUri, "location");
                        KiiFieldUtils.deleteGroupObject(groupUri, "qa_group");
                        KiiFieldUtils.deleteGroupObject(groupUri, "nowwill");
                        KiiFieldUtils.deleteGroupObject(groupUri, "nowwillcategroy");
                        //new tel
                        oldTel = this.tel;
                    } else {
                        newNumber = nextNumber;
                    }
                } catch (Exception e2) {
                }

                Calendar cal = Calendar.getInstance();
                long nowInMillis = cal.getTimeInMillis();
                //we save object
                firstObject.set("invite_user_id", userId);
                firstObject.set("invieted_guest_tel", this.tel);
                firstObject.set("invite_times", newNumber);
                // This timestamp is the value InviteChecker compares against its one-day cutoff.
                firstObject.set("invite_timestamp", nowInMillis);
                firstObject.set("couple_status", 0);
                firstObject.save(new InviteSaveCallback(InviteQueryCallback.this, callback));
            }
        }
        else {
            this.callback.onError();
        }

    }
}
