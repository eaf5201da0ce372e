/*
 * Empty subclass that only inherits BaseStatusFields and KiiFieldUtils.
 */
package me.pelrenia.android.api;

public class StatusFields
extends BaseStatusFields
{
}
