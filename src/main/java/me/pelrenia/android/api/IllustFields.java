/*
 * Subclass of KiiFieldUtils that holds one private key constant.
 */
package me.pelrenia.android.api;

public class IllustFields
extends KiiFieldUtils
{
	private static final String MAKED_ILLUST = "maked_illust";
}
