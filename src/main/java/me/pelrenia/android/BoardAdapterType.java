/*
 * Names four board adapter types as enum constants.
 */
package me.pelrenia.android;

public enum BoardAdapterType {
	BoardAdapterTypeBoard, BoardAdapterTypeClipSelect, BoardAdapterTypeGroupDetail, BoardAdapterTypeGroupEdit
}
