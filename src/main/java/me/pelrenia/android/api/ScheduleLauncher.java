/*
 * Static entry points for schedule operations; each call creates a new worker object and hands it
 * the listener.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Schedule;

public class ScheduleLauncher extends ScheduleConverter {
    public static void startAction(ActionCallback listener, String groupId, String objectId) {
        // Passes groupId and objectId to ScheduleDeleter.deleteById, which reports through the
        // listener.
        new ScheduleDeleter().deleteById(listener, groupId, objectId);
    }

    public static void startListing(ListCallback listener, String fieldValue, String groupId) {
        // The argument order flips here: groupId is passed before fieldValue to findByCoupleId.
        new ScheduleLister().findByCoupleId(listener, groupId, fieldValue);
    }

    public static void startScheduleSave(ScheduleSaveListener listener, String groupId, Schedule dataMessage) {
        new ScheduleSaver().save(listener, groupId, dataMessage);
    }

    /**
     * This runs the query-then-save flow, so loading also writes the Schedule's fields back.
     */
    public static void startScheduleLoad(ScheduleSaveListener listener, String groupId, Schedule dataMessage) {
        new ScheduleOverwriter().queryGroupSchedule(listener, groupId, dataMessage);
    }
}
