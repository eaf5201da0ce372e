/*
 * Holds 23 int constants, each named "resource" followed by its own decimal value, with no methods
 * or instance state.
 */
package me.pelrenia.android;

/**
 * The 23 values are every integer from 2131230720 to 2131230742, each exactly once, listed out of
 * numeric order. As static final ints with literal initializers they are compile-time constants,
 * so code that uses them gets the number copied in and must be recompiled if one changes.
 */
public final class DrawableResourceIds {
    public static final int resource2131230742 = 2131230742;

    public static final int resource2131230739 = 2131230739;

    public static final int resource2131230720 = 2131230720;

    public static final int resource2131230723 = 2131230723;

    public static final int resource2131230724 = 2131230724;

    public static final int resource2131230735 = 2131230735;

    public static final int resource2131230736 = 2131230736;

    public static final int resource2131230737 = 2131230737;

    public static final int resource2131230738 = 2131230738;

    public static final int resource2131230741 = 2131230741;

    public static final int resource2131230721 = 2131230721;

    public static final int resource2131230722 = 2131230722;

    public static final int resource2131230740 = 2131230740;

    public static final int resource2131230726 = 2131230726;

    public static final int resource2131230729 = 2131230729;

    public static final int resource2131230731 = 2131230731;

    public static final int resource2131230730 = 2131230730;

    public static final int resource2131230733 = 2131230733;

    public static final int resource2131230732 = 2131230732;

    public static final int resource2131230725 = 2131230725;

    public static final int resource2131230734 = 2131230734;

    public static final int resource2131230727 = 2131230727;

    public static final int resource2131230728 = 2131230728;
}
