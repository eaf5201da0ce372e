/*
 * Holds two integer constants, 0x7f070000 and 0x7f070001, in the order of their name suffixes.
 */
package me.pelrenia.android;

public final class DimenIds
{

    public static final int dimenRes0 = 0x7f070000;
    public static final int dimenRes1 = 0x7f070001;

    public DimenIds()
    {
    }
}
