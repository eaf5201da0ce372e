/*
 * Posts birthday and anniversary messages into a couple's cloud message bucket when run on a
 * timer, once for each new local calendar date. run reads the user, partner, couple-group and
 * couple identifiers from Preferences and compares the local date of the stored last-check
 * timestamp with today. Only on a new date does it call checkBirthdays, then checkAnniversaries,
 * and then store the new timestamp. Before creating a message, each check queries for an existing
 * one with the same type and the same eight-digit yyyyMMdd number in ad_count_number, so repeated
 * runs do not post twice. Cloud failures are printed and swallowed, so lookups fall back to null,
 * false or an empty list.
 */
package me.pelrenia.android.service;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.TimerTask;

import me.pelrenia.android.R;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * The only field is the Context used for Preferences and string resources; everything that must
 * survive between runs lives in Preferences or in the cloud buckets.
 */
class AnniversaryNotifyTask extends TimerTask {
    private final Context context;

    public AnniversaryNotifyTask(Context context) {
        this.context = context;
    }

    /**
     * Returns the newest user_attribute object for userId (sorted by _created descending, limit
     * one), or null when none exists or the query fails. It reads an application-wide bucket,
     * while the other lookups read the couple group's buckets. It also catches any Exception,
     * where those lookups catch only IOException and CloudExecutionException.
     */
    private KiiObject findUserInfo(String userId) {
        KiiClause kiiclause = KiiClause.equals("user_id", userId);
        KiiQuery kiiquery = new KiiQuery(kiiclause);
        kiiquery.setLimit(1);
        kiiquery.sortByDesc("_created");
        try {
            List<KiiObject> list = Kii.bucket("user_attribute")
                    .query(kiiquery).getResult();
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the schedule flagged isOriginal that shares the given anniversary_id in the couple
     * group's schedule bucket; its start is the base for counting elapsed years. No sort is
     * applied, so with several matches the query decides which one comes back. Returns null on no
     * match or on a caught failure.
     */
    private KiiObject findAnniversarySchedule(String scheduleGroupId,
            String anniversaryId) {
        KiiClause kiiclause = KiiClause.and(new KiiClause[] {
                KiiClause.equals("anniversary_id", anniversaryId),
                KiiClause.equals("isOriginal", true)
        });
        KiiQuery kiiquery = new KiiQuery(kiiclause);
        kiiquery.setLimit(1);
        KiiGroup kiigroup = KiiGroup.createByUri(Uri.parse(scheduleGroupId));
        try {
            java.util.List<KiiObject> list = kiigroup.bucket("schedule")
                    .query(kiiquery).getResult();
            if (list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the isAnniversary schedules whose start lies in the closed range startTimeMin to
     * startTimeMax, newest first, as a raw list of KiiObject with no limit set. On a caught
     * failure it returns an empty list, so the caller's loop posts nothing.
     */
    private List findAnniversaries(String scheduleGroupId, long startTimeMin,
            long startTimeMax) {
        KiiClause kiiclause = KiiClause.and(new KiiClause[] {
                KiiClause.greaterThanOrEqual("start", startTimeMin),
                KiiClause.lessThanOrEqual("start", startTimeMax),
                KiiClause.equals("isAnniversary", true)
        });
        KiiQuery kiiquery = new KiiQuery(kiiclause);
        kiiquery.sortByDesc("start");
        KiiGroup kiigroup = KiiGroup.createByUri(Uri.parse(scheduleGroupId));
        try {
            return kiigroup.bucket("schedule").query(kiiquery).getResult();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * birthdayTime is this year's birthday at local midnight, and both formatters stay in the
     * default time zone, so they render that same local day.
     */
    private void createBirthdayMessage(long birthdayTime, String messageValue,
            String coupleGroupId, String coupleId, String userId) {
        String messageText = "";
        SimpleDateFormat displayFormat = new SimpleDateFormat("M\u6708d\u65e5");
        SimpleDateFormat numberFormat = new SimpleDateFormat("yyyyMMdd");
        java.util.Date date = new Date(birthdayTime);
        String birthdayDateStr = displayFormat.format(date);
        // The yyyyMMdd text read as an int is an eight-digit number, well inside int range, and is
        // the key hasBirthdayMessage looks up later.
        int messageCountValue = Integer
                .valueOf(numberFormat.format(date)).intValue();
        messageText = context.getString(R.string.board_message_birthday_format,
                new Object[] { birthdayDateStr, messageValue });
        KiiGroup kiigroup = KiiGroup.createByUri(Uri.parse(coupleGroupId));
        KiiObject kiiobject = kiigroup.bucket("message").object();
        kiiobject.set("couple_id", coupleId);
        kiiobject.set("user_id", userId);
        kiiobject.set("type", "birthday");
        kiiobject.set("isCoupleInvisible", Boolean.valueOf(true));
        kiiobject.set("ad_count_number", Integer.valueOf(messageCountValue));
        kiiobject.set("temp_local_time",
                Calendar.getInstance().getTimeInMillis());
        kiiobject.set("message", messageText);
        // A failed save is only printed; run still marks the day as checked afterwards, so no
        // later run that day tries again.
        try {
            kiiobject.save();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a message for the user and for the partner when a stored yyyyMMdd birthday falls on
     * today's local date and no message exists yet. Names come from the couple object: if userId
     * equals user_id1, userName is user_id1_name and partnerName is user_id2_name; otherwise the
     * two are swapped. Either way, userName ends as the current user's name.
     */
    private void checkBirthdays(String userId, String userId2,
            String coupleGroupId, String coupleId, java.util.Date date) {
        KiiObject userInfo = findUserInfo(userId);
        KiiObject partnerInfo = findUserInfo(userId2);
        // coupleId is treated as an object URI; if that object cannot be loaded, neither birthday
        // is checked.
        KiiObject coupleInfo = loadObjectByUri(coupleId);
        if (coupleInfo != null) {
            String userName = coupleInfo.getString("user_id1_name", "");
            String userName2 = coupleInfo.getString("user_id2_name", "");
            String partnerName;
            String messageUserId = coupleInfo.getString("user_id1", "");
            if (userId.equals(messageUserId)) {
                partnerName = userName2;
            } else {
                partnerName = userName;
                userName = userName2;
            }
            SimpleDateFormat simpledateformat = new SimpleDateFormat(
                    "yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            // Date.setYear takes years since 1900
            int year = calendar.get(Calendar.YEAR) - 1900;
            String today = simpledateformat.format(date);
            if (userInfo != null) {
                String userBirthday = userInfo.getString("birthday", "");
                if (!userBirthday.equals("")) {
                    try {
                        // The stored birth year is replaced by the current year and the date is
                        // reformatted, so the birthday matches only on its month and day this
                        // year. Date.setYear keeps the month and day, except that February 29
                        // rolls over to March 1 in a non-leap year.
                        java.util.Date birthdayDate = simpledateformat.parse(userBirthday);
                        birthdayDate.setYear(year);
                        userBirthday = simpledateformat.format(birthdayDate);
                        if (userBirthday.equals(today)) {
                            // hasBirthdayMessage matches only the type and this number, so when
                            // both partners share a birthday the second check finds the first
                            // message and posts none.
                            int countNumber = Integer.parseInt(userBirthday);
                            if (!hasBirthdayMessage(coupleGroupId, countNumber)) {
                                createBirthdayMessage(birthdayDate.getTime(),
                                        userName, coupleGroupId, coupleId,
                                        userId);
                            }
                        }
                    } catch (ParseException parseexception) {
                        // A birthday that fails to parse skips only this person; the partner is
                        // still checked.
                        parseexception.printStackTrace();
                    }
                }
            }
            if (partnerInfo != null) {
                String partnerBirthday = partnerInfo.getString("birthday", "");
                if (!partnerBirthday.equals("")) {
                    try {
                        java.util.Date birthdayDate = simpledateformat
                                .parse(partnerBirthday);
                        birthdayDate.setYear(year);
                        partnerBirthday = simpledateformat.format(birthdayDate);
                        if (partnerBirthday.equals(today)) {
                            int countNumber = Integer.parseInt(partnerBirthday);
                            if (!hasBirthdayMessage(coupleGroupId, countNumber)) {
                                createBirthdayMessage(birthdayDate
                                        .getTime(), partnerName, coupleGroupId,
                                        coupleId, userId);
                            }
                        }
                    } catch (ParseException parseexception) {
                        parseexception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Pairs each anniversary schedule starting between date and endDate with its original schedule
     * and posts a message with the elapsed whole years. It skips any occurrence whose schedule URI
     * and day number hasAnniversaryMessage already finds. The do-while that breaks when hasNext is
     * false is an ordinary loop over the list.
     */
    private void checkAnniversaries(String userId, String userId2,
            String coupleGroupId, String coupleId, java.util.Date date,
            java.util.Date endDate) {
        List list = findAnniversaries(coupleGroupId, date.getTime(),
                endDate.getTime());
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            KiiObject kiiobject = (KiiObject) iterator.next();
            KiiObject originalSchedule = findAnniversarySchedule(coupleGroupId,
                    kiiobject.getString("anniversary_id", ""));
            if (originalSchedule == null)
                continue;
            long originalStart = originalSchedule.getLong("start", 0L);
            String title = kiiobject.getString("title", "");
            long start = kiiobject.getLong("start", 0L);
            java.util.Date startDate = new Date(start);
            SimpleDateFormat simpledateformat = new SimpleDateFormat(
                    "yyyyMMdd");
            // The day number uses GMT, the same zone as the window built in run, so an occurrence
            // inside that GMT day gets that day's yyyyMMdd.
            simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
            int countNumber = Integer.valueOf(simpledateformat.format(startDate)).intValue();
            // The occurrence's URI becomes the message value; together with countNumber it
            // identifies this occurrence for deduplication.
            String objectUri = kiiobject.toUri().toString();
            if (!hasAnniversaryMessage(coupleGroupId, objectUri, countNumber)) {
                // formatPeriod with pattern "y" gives the whole years from the original start to
                // this occurrence as unpadded text, for example "3" for three years. An occurrence
                // starting exactly at the original start gives "0".
                String years = DurationFormatUtils.formatPeriod(originalStart, start, "y");
                createAnniversaryMessage(startDate, title, coupleGroupId, coupleId,
                        userId, objectUri, countNumber, years);
            }
        } while (true);
    }

    /**
     * Builds the text from the occurrence's GMT month and day, its title and a wording chosen by
     * anniversaryCount, then saves the message. The stored type, value and ad_count_number are the
     * three fields hasAnniversaryMessage matches.
     */
    private void createAnniversaryMessage(java.util.Date date,
            String messageValue, String coupleGroupId, String coupleId,
            String userId, String objectURI, int countNumber,
            String anniversaryCount) {
        String messageText = "";
        SimpleDateFormat simpledateformat = new SimpleDateFormat("M\u6708d\u65e5");
        simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String anniversaryDateStr = simpledateformat.format(date);
        String annivsaryTypeStr = "";
        // "0" marks the original date itself, which gets the same-day wording; any other count is
        // inserted into the anniversary wording.
        if (anniversaryCount.equals("0")) {
            annivsaryTypeStr = context
                    .getString(R.string.board_message_anniversary_today);
        } else {
            annivsaryTypeStr = context.getString(
                    R.string.board_message_anniversary_anniversary,
                    new Object[] { anniversaryCount });
        }
        messageText = context.getString(
                R.string.board_message_anniversary_format, new Object[] {
                        anniversaryDateStr, messageValue, annivsaryTypeStr });
        KiiGroup kiigroup = KiiGroup.createByUri(Uri.parse(coupleGroupId));
        KiiObject kiiobject = kiigroup.bucket("message").object();
        kiiobject.set("couple_id", coupleId);
        kiiobject.set("user_id", userId);
        kiiobject.set("type", "anniversary");
        kiiobject.set("isCoupleInvisible", Boolean.valueOf(true));
        kiiobject.set("temp_local_time",
                (new Date()).getTime());
        kiiobject.set("value", objectURI);
        kiiobject.set("ad_count_number", Integer.valueOf(countNumber));
        kiiobject.set("message", messageText);
        try {
            kiiobject.save();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the couple group already holds a birthday message with this yyyyMMdd number.
     * A caught failure returns false, so the caller goes on to post.
     */
    private boolean hasBirthdayMessage(String coupleGroupId, int countNumber) {
        KiiClause kiiclause = KiiClause.and(new KiiClause[] {
                KiiClause.equals("type", "birthday"),
                KiiClause.equals("ad_count_number",
                        Integer.valueOf(countNumber))
        });
        KiiQuery kiiquery = new KiiQuery(kiiclause);
        kiiquery.setLimit(1);
        KiiGroup kiigroup = KiiGroup.createByUri(Uri.parse(coupleGroupId));
        try {
            java.util.List<KiiObject> list = kiigroup.bucket("message")
                    .query(kiiquery).getResult();
            if (list.size() > 0) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether an anniversary message for this schedule URI and day number exists; as in
     * hasBirthdayMessage, a caught failure returns false.
     */
    private boolean hasAnniversaryMessage(String coupleGroupId, String value,
            int countNumber) {
        KiiClause kiiclause = KiiClause.and(new KiiClause[] {
                KiiClause.equals("value", value),
                KiiClause.equals("ad_count_number",
                        Integer.valueOf(countNumber)),
                KiiClause.equals("type", "anniversary")
        });
        KiiQuery kiiquery = new KiiQuery(kiiclause);
        kiiquery.setLimit(1);
        KiiGroup kiigroup = KiiGroup.createByUri(Uri.parse(coupleGroupId));
        try {
            java.util.List<KiiObject> list = kiigroup.bucket("message")
                    .query(kiiquery).getResult();
            if (list.size() > 0) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a handle from the URI, and refresh() fetches its stored fields in a blocking network
     * call; any caught exception yields null.
     */
    private KiiObject loadObjectByUri(String objectURI) {
        Uri uri = Uri.parse(objectURI);
        try {
            KiiObject kiiobject = KiiObject.createByUri(uri);
            kiiobject.refresh();
            return kiiobject;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the timer's thread, so every cloud call below blocks that thread rather than the UI.
     */
    @Override
    public void run() {
        Context ctx = context;
        String userId = Preferences.getStringOrEmpty(ctx, "user_id");
        String userId2 = Preferences.getStringOrEmpty(ctx, "partner_id");
        String coupleGroupId = Preferences.getStringOrEmpty(ctx,
                "couple_group_id");
        String coupleId = Preferences.getStringOrEmpty(ctx, "couple_id");
        KiiUser kiiuser = KiiUser.getCurrentUser();
        // Without a logged-in user nothing happens and the timestamp stays as it was.
        if (kiiuser != null) {
            long lastCheckTime = Preferences.getLongOrMinusOne(ctx,
                    "anniversary_last_check_timestamp");
            Calendar calendar = Calendar.getInstance();
            long nowTime = calendar.getTimeInMillis();
            // A stored 0 is replaced by the current time, so the two formatted dates below are
            // equal and that run only records the time.
            if (0L == lastCheckTime) {
                Preferences.commitLong(
                        context,
                        "anniversary_last_check_timestamp",
                        nowTime);
                lastCheckTime = nowTime;
            }
            java.util.Date lastTimeDate = new Date(lastCheckTime);
            java.util.Date nowDate = calendar.getTime();
            SimpleDateFormat simpledateformat = new SimpleDateFormat(
                    "yyyyMMdd");
            // Both dates are formatted in the default zone before any zone change, so the gate
            // compares local calendar days.
            String lastTimeFormat = simpledateformat.format(lastTimeDate);
            String nowTimeFormat = simpledateformat.format(nowDate);
            // anniversaries are matched against the current GMT day
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            // This gives midnight of the
            // current GMT day. At 08:00 local in UTC+9 it is 23:00 GMT, so the window is the
            // previous date.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Only a change of local date triggers the checks, and days skipped between runs are
            // not revisited. The birthday check compares with today, and the anniversary window
            // covers one GMT day.
            if (!lastTimeFormat.equals(nowTimeFormat)) {
                checkBirthdays(userId, userId2, coupleGroupId, coupleId, nowDate);
                java.util.Date dayStart = calendar.getTime();
                // The window thus runs from 00:00:00.000 to 23:59:59.000 GMT of one day, inclusive
                // at both ends, since MILLISECOND stays 0.
                calendar.set(Calendar.HOUR_OF_DAY,
                        23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                java.util.Date todayTime = calendar.getTime();
                checkAnniversaries(userId, userId2, coupleGroupId, coupleId,
                        dayStart, todayTime);
                // Written after both checks even when their queries failed, because those failures
                // are swallowed inside the checks.
                Preferences.commitLong(ctx,
                        "anniversary_last_check_timestamp", nowTime);
                Preferences.commitBoolean(ctx, "anniversary_checked", true);
            }
        }
    }
}
