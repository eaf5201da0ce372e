/*
 * Holds thirteen integer constants, arrayRes0 through arrayRes12, whose values all begin with
 * 0x7f0d and rise by one for each index.
 */
package me.pelrenia.android;

public final class ArrayIds
{

    public static final int arrayRes0 = 0x7f0d0000;
    public static final int arrayRes1 = 0x7f0d0001;
    public static final int arrayRes2 = 0x7f0d0002;
    public static final int arrayRes3 = 0x7f0d0003;
    public static final int arrayRes4 = 0x7f0d0004;
    public static final int arrayRes5 = 0x7f0d0005;
    public static final int arrayRes6 = 0x7f0d0006;
    public static final int arrayRes7 = 0x7f0d0007;
    public static final int arrayRes8 = 0x7f0d0008;
    public static final int arrayRes9 = 0x7f0d0009;
    /**
     * From index 10 the low digit goes on in hex, a through c, so arrayRes10 is 0x7f0d000a and
     * arrayRes12 is 0x7f0d000c.
     */
    public static final int arrayRes10 = 0x7f0d000a;
    public static final int arrayRes11 = 0x7f0d000b;
    public static final int arrayRes12 = 0x7f0d000c;

    /**
     * Every field is static, so callers read the values through the class name and never need an
     * instance.
     */
    public ArrayIds()
    {
    }
}
