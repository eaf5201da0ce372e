/*
 * Holds three integer constants whose last digit equals the index in each name.
 */
package me.pelrenia.android;

public final class ThemeIds
{

    public static final int themeRes0 = 0x7f0a0000;
    public static final int themeRes1 = 0x7f0a0001;
    public static final int themeRes2 = 0x7f0a0002;

    public ThemeIds()
    {
    }
}
