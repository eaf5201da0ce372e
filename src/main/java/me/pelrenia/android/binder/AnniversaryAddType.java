/*
 * Single-value marker enum whose only constant is TypeAddAnniversary.
 */
package me.pelrenia.android.binder;

public enum AnniversaryAddType {
    TypeAddAnniversary
}
