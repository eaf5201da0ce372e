/*
 * Type tag passed into FavoriteItemBinder.bind; TypeAddFavorite is its only constant.
 */
package me.pelrenia.android.binder;

public enum FavoriteItemType {
    TypeAddFavorite
}
