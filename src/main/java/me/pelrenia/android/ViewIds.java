/*
 * Holds six integer constants, viewRes0 through viewRes5, with values from 0x7f0b0000 up to
 * 0x7f0b0005 in name order.
 */
package me.pelrenia.android;

public final class ViewIds
{

    public static final int viewRes0 = 0x7f0b0000;
    public static final int viewRes1 = 0x7f0b0001;
    public static final int viewRes2 = 0x7f0b0002;
    public static final int viewRes3 = 0x7f0b0003;
    public static final int viewRes4 = 0x7f0b0004;
    public static final int viewRes5 = 0x7f0b0005;

    public ViewIds()
    {
    }
}
