/*
 * Static entry that runs a fresh GroupQuery for the newest group matching a couple id.
 */
package me.pelrenia.android.api;

public class GroupLoader
extends GroupParser
{
    public static void loadGroup(GroupListener listener, String groupUri, String coupleId) {
        new GroupQuery().queryGroup(listener, groupUri, coupleId);
    }
}
