/*
 * Empty subclass that only inherits IllustFields and its helpers.
 */
package me.pelrenia.android.api;

public class IllustRecordFields
extends IllustFields
{
}
