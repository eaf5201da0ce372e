/*
 * Two plain enum constants that tell kinds of link apart, with no fields or methods.
 */
package me.pelrenia.android.model;

public enum LinkType
{
    invite,
    relationship
}
