/*
 * Holds four integer constants that share the prefix 0x7f01, and the low digit of each matches its
 * name's trailing index.
 */
package me.pelrenia.android;

public final class AttrIds
{

    public static final int attrRes0 = 0x7f010000;
    public static final int attrRes1 = 0x7f010001;
    public static final int attrRes2 = 0x7f010002;
    public static final int attrRes3 = 0x7f010003;

    public AttrIds()
    {
    }
}
