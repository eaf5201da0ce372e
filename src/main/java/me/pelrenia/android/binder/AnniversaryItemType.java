/*
 * Picks the thumbnail in AnniversaryItemBinder: the anniversary image or the birthday image.
 */
package me.pelrenia.android.binder;

public enum AnniversaryItemType {
    TypeAnniversary, TypeBirthday
}
