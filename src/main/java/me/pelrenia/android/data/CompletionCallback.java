package me.pelrenia.android.data;

/**
 * GroupMoveTask calls onGroupUpdateError with a fixed message when a move fails.
 */
public interface CompletionCallback {
    void onSuccess();

    void onGroupUpdateError(String s);
}
