/*
 * Mutable, serializable record of one schedule invitation: identity, text, time range, flags,
 * location, inviter, and two separate state values, an InviteType and an int status. The
 * constructor sets all eleven fields and each field has a getter and a setter; none of them
 * validates or links values to one another.
 */
package me.pelrenia.android.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, and without equals or hashCode, two invites with the same
 * scheduleId are still different objects to collections and comparisons.
 */
public class ScheduleInvite implements Serializable {

    private String scheduleId;//ID
    private String title;//タイトル
    private String memo;//メモ
    /**
     * Stored as given with no check that endMinute is not below startMinute, and setting allDay
     * does not change either minute value.
     */
    private int startMinute;
    private int endMinute;
    private boolean allDay;//終日
    private boolean repeat;//繰り返し
    private String location;//住所
    private String owner;//招待主
    private InviteType inviteType;
    /**
     * Kept independent of inviteType; setting one never updates the other.
     */
    private int status;

    /**
     * Arguments are positional and several share a type (title and memo, startMinute and
     * endMinute, location and owner), so swapping two of them compiles without error.
     */
    public ScheduleInvite(String scheduleId, String title, String memo, int startMinute, int endMinute, boolean allDay, boolean repeat, String location, String owner, InviteType inviteType, int status) {
        this.scheduleId = scheduleId;
        this.title = title;
        this.memo = memo;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        this.allDay = allDay;
        this.repeat = repeat;
        this.location = location;
        this.owner = owner;
        this.inviteType = inviteType;
        this.status = status;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setInviteType(InviteType inviteType) {
        this.inviteType = inviteType;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public String getLocation() {
        return location;
    }

    public String getOwner() {
        return owner;
    }

    public InviteType getInviteType() {
        return inviteType;
    }

    public int getStatus() {
        return status;
    }
}
