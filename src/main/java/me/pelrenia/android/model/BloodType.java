/*
 * Closed set of blood types a Profile can hold, plus unknown.
 */
package me.pelrenia.android.model;

public enum BloodType {
    A, B, O, AB, unknown
}
