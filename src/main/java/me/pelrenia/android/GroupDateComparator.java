/*
 * Orders DataMessage items by read time, earliest first, reducing the time difference to -1, 0 or
 * 1.
 */
package me.pelrenia.android;

import java.util.Comparator;

import me.pelrenia.android.model.DataMessage;

public class GroupDateComparator implements Comparator<DataMessage> {
    @Override
    public int compare(DataMessage a, DataMessage b) {
        int returnVal = 0;
        // If either side is null the pair counts as equal; e.g. read times 100 and 250 give diff
        // -150 and return -1.
        if (a != null && b != null) {
            long timeA = a.getReadTime();
            long timeB = b.getReadTime();
            long diff = timeA - timeB;
            if (diff < 0) {
                returnVal = -1;
            }
            else if (diff > 0) {
                returnVal = 1;
            }
        }
        return returnVal;
    }
}
