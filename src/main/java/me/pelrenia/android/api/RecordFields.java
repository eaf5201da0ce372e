/*
 * Empty subclass that only inherits RecordFieldsBase and KiiFieldUtils.
 */
package me.pelrenia.android.api;

public class RecordFields
extends RecordFieldsBase
{
}
