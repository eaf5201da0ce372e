/*
 * Two lecture kinds, with no fields or behaviour beyond their names.
 */
package me.pelrenia.android;

enum LectureType {
	
	LECTURE_TATE, LECTURE_YOKO
}
