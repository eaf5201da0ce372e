package me.pelrenia.android.data;

/**
 * Adapts group-list results to ItemsLoadCallback. A cancel and an unsuccessful result both go to
 * onGroupDetailError, each with its own text.
 */
class GroupDetailListener implements GroupListCallback{
    final KiiApiClient client;
    private final ItemsLoadCallback callback;

    GroupDetailListener(KiiApiClient client, ItemsLoadCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onCancelled() {
        this.callback.onGroupDetailError("getGroupDetail cancel");
    }

    @Override
    public void onResult(GroupListResult result) {
        if (result.success) this.callback.onGroupDetailLoaded(result.users);
        else this.callback.onGroupDetailError("getGroupDetail failure");
    }
}
