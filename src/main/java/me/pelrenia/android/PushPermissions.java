/*
 * Holds one constant: the app's C2D_MESSAGE permission name string.
 */
package me.pelrenia.android;

public final class PushPermissions {
    public static final String C2D_MESSAGE_PERMISSION = "me.pelrenia.android.permission.C2D_MESSAGE";
}
