/*
 * Static helpers for the current time, the trimmed text of an EditText, and day boundaries in the
 * default time zone.
 */
package me.pelrenia.android.util;

import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
  public static long currentTimeMillis() {
    return Calendar.getInstance().getTimeInMillis();
  }
  
  public static String getTrimmedText(EditText editText) {
    String str;
    // A null EditText yields an empty string rather than throwing.
    if (editText == null) {
      str = "";
    } else {
      str = editText.getText().toString().trim();
    } 
    return str;
  }
  
  public static Date startOfDay(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime();
  }
  
  public static Date endOfDay(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // This six-argument set leaves the millisecond field alone, so an input at 14:30:10.250 gives
    // 23:59:59.250 on the same day.
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
    return calendar.getTime();
  }
}
