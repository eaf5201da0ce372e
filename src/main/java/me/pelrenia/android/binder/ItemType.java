/*
 * Enum with one constant, passed to FavoriteActionItemFactory.bind as the row type.
 */
package me.pelrenia.android.binder;

public enum ItemType {
	TypeFavoriteImageComment//お気に入り）画像＋コメント
}
