/*
 * Empty subclass that only inherits GroupAttributeFields and its helpers.
 */
package me.pelrenia.android.api;

public class GroupAttributeSet
extends GroupAttributeFields
{
}
