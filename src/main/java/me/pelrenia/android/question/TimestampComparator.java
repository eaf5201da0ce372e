/*
 * Orders Question objects by their created value parsed as a long: newest first in mode 0 and
 * oldest first in mode 1. Any other mode compares every pair as 0.
 */
package me.pelrenia.android.question;

import java.util.Comparator;

public class TimestampComparator implements Comparator{

	private final int MODE_DESC = 0;
	private final int MODE_ASC = 1;
	private int mode;

	public TimestampComparator( int mode ) { 
		this.mode = mode;
	}

	public int compareByTimestamp( Question arg0, Question arg1 ) {
		// Mode 0 puts larger timestamps first, mode 1 smaller ones. A parse failure or equal timestamps compare as 0.
		if( mode == MODE_DESC ) {
			try {
				// With created values "100" and "200", mode 0 returns 1, so the "200" question
				// sorts first.
				long time1 = Long.parseLong(arg0.getCreated());
				long time2 = Long.parseLong(arg1.getCreated());	
				if( time1 > time2)
					return -1;
				else if( time1 < time2 )
					return 1;
				else if( time1 < time2)
					return 0;
			} catch (Exception e) {
				return 0;
			}
		} else if( mode == MODE_ASC ) {
			try {
				long time1 = Long.parseLong(arg0.getCreated());
				long time2 = Long.parseLong(arg1.getCreated());	
				if( time1 > time2)
					return 1;
				else if( time1 < time2 )
					return -1;
				else if( time1 < time2)
					return 0;
			} catch (Exception e) {
				return 0;
			}			
		}
		return 0;
	}

	@Override
	public int compare(Object arg0, Object arg1) { 
		// The raw Comparator casts both arguments, so a non-Question element throws
		// ClassCastException.
		return compareByTimestamp( (Question)arg0, (Question)arg1);
	}
}
