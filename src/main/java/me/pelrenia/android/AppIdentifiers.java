/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package me.pelrenia.android;

public final class AppIdentifiers
{

    public AppIdentifiers()
    {
    }
}
