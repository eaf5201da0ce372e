/*
 * Result of a pass_code_activated update: either the parsed saved object or onError.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.UserAttribute;

public interface PassCodeActivatedListener {
    void onLoaded(final UserAttribute v);
    void onError();
}
