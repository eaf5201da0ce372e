package me.pelrenia.android.data;

/**
 * GroupMoveTask calls onError10 with a fixed message when a move fails.
 */
public interface CompletionCallback {
    void onSuccess();

    void onError10(String s);
}
