/*
 * Adapts QaCallback results to a MessageActionCallback. A cancel becomes onCancel, and a result is
 * unpacked into its group, question, answer flag, answer and messages for onActionComplete.
 */
package me.pelrenia.android.data;

class ListenerBridge implements QaCallback{
    final KiiApiClient client;
    private final MessageActionCallback callback;

    ListenerBridge(KiiApiClient client, MessageActionCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onCancelled() {
        this.callback.onCancel();
    }

    @Override
    public void onResult(QaLoadResult result) {
        this.callback.onActionComplete(result.group, result.question, result.hasAnswer, result.answer, result.messages);
    }
}
