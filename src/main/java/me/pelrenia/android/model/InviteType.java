/*
 * Invitation kinds a ScheduleInvite carries; reordering constants changes their ordinal() values.
 */
package me.pelrenia.android.model;

public enum InviteType {
    HUGGDataScheduleInviteTypeSingle, // 単一招待
    HUGGDataScheduleInviteTypeUnanswer, // 未回答
    HUGGDataScheduleInviteTypePermitted, // 許可
    HUGGDataScheduleInviteTypeDenied, // 拒否
}
