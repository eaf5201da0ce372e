/*
 * Two plain constants that tell the current user's side apart from the partner's.
 */
package me.pelrenia.android.model;

public enum Party
{
    me,
    partner
}
