/*
 * Holds sixteen integer constants, menuRes0 through menuRes15, whose values share the prefix
 * 0x7f04 and rise by one with each index.
 */
package me.pelrenia.android;

public final class MenuIds
{

    public static final int menuRes0 = 0x7f040000;
    public static final int menuRes1 = 0x7f040001;
    public static final int menuRes2 = 0x7f040002;
    public static final int menuRes3 = 0x7f040003;
    public static final int menuRes4 = 0x7f040004;
    public static final int menuRes5 = 0x7f040005;
    public static final int menuRes6 = 0x7f040006;
    public static final int menuRes7 = 0x7f040007;
    public static final int menuRes8 = 0x7f040008;
    public static final int menuRes9 = 0x7f040009;
    /**
     * Indexes 10 to 15 appear as the hex digits a to f, so menuRes15 ends in 000f.
     */
    public static final int menuRes10 = 0x7f04000a;
    public static final int menuRes11 = 0x7f04000b;
    public static final int menuRes12 = 0x7f04000c;
    public static final int menuRes13 = 0x7f04000d;
    public static final int menuRes14 = 0x7f04000e;
    public static final int menuRes15 = 0x7f04000f;

    /**
     * The constructor builds an instance with no state, since every other member is static.
     */
    public MenuIds()
    {
    }
}
