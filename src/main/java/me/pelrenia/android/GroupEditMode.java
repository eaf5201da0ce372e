/*
 * Two states; with GroupEdit_ON, a tap on a group-list row starts a clip move.
 */
package me.pelrenia.android;

public enum GroupEditMode {

   GroupEdit_OFF,
   GroupEdit_ON
}
