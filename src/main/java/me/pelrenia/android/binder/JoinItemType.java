/*
 * Item kinds passed to JoinItemBinder.bind, which stores the chosen value.
 */
package me.pelrenia.android.binder;

public enum JoinItemType {
	TypeJoin,
}
