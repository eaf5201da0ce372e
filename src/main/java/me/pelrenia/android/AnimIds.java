/*
 * Holds three integer constants that share the upper half 0x7f05 and count up from zero.
 */
package me.pelrenia.android;

public final class AnimIds
{

    public static final int animRes0 = 0x7f050000;
    public static final int animRes1 = 0x7f050001;
    public static final int animRes2 = 0x7f050002;

    public AnimIds()
    {
    }
}
