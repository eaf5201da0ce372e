/*
 * Item kinds passed to BoardItemBinder.bind, which stores the chosen value.
 */
package me.pelrenia.android.binder;

public enum BoardItemType {
	TypeImageComment,
}
