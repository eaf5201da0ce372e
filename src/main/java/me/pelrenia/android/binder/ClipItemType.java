/*
 * Thumbnail selector for ClipItemBinder; TypeAddClip is its only constant.
 */
package me.pelrenia.android.binder;

public enum ClipItemType {
    TypeAddClip
}
