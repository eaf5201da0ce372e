/*
 * Holds five integer constants, stringRes0 to stringRes4, with values 0x7f090000 to 0x7f090004
 * that match each name's index.
 */
package me.pelrenia.android;

public final class StringIds
{

    public static final int stringRes0 = 0x7f090000;
    public static final int stringRes1 = 0x7f090001;
    public static final int stringRes2 = 0x7f090002;
    public static final int stringRes3 = 0x7f090003;
    public static final int stringRes4 = 0x7f090004;

    public StringIds()
    {
    }
}
