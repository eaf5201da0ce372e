/*
 * Adds the group_attribute key to the inherited KiiFieldUtils helpers.
 */
package me.pelrenia.android.api;

public class GroupAttributeFields
extends KiiFieldUtils
{
    public static final String GROUP_ATTRIBUTE = "group_attribute";
}
