/*
 * An empty subclass of KiiFieldUtils with no members of its own.
 */
package me.pelrenia.android.api;

public class RecordFieldsBase
extends KiiFieldUtils
{
}
