/*
 * Checks that the test runner loads the app's string resources, that an unset SEX reads as -1 from
 * getIntOrMinusOne but 0 from readInt, and that a string stored with setString reads back
 * unchanged.
 */
package me.pelrenia.android.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import me.pelrenia.android.HuggTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.R;

@RunWith(HuggTestRunner.class)
public class PreferencesTest {

	@Test
	public void unsetKeysTellMissingFromZeroAndValuesPersist() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Hugg", context.getString(R.string.app_name));
		assertEquals(-1, Preferences.getIntOrMinusOne(context, Preferences.SEX));
		assertEquals(0, Preferences.readInt(context, Preferences.SEX));
		Preferences.setString(context, Preferences.PHONE_NUMBER, "09012345678");
		assertEquals("09012345678", Preferences.readString(context, Preferences.PHONE_NUMBER));
	}
}
