/*
 * Turns a tap on an illustration tile into an illustration message. It reads the Illust from the
 * view's tag, builds the message through the adapter's client when online, logs the send and hands
 * the message to the adapter's listener.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.util.NetworkUtil;

class IllustClickListener implements View.OnClickListener {
	final IllustPagerAdapter adapter;
	IllustClickListener(IllustPagerAdapter illustPagerAdapter) {
		adapter = illustPagerAdapter;
	}
	public void onClick(View v) {
		Illust illust = (Illust) v.getTag();
		// Untagged views and offline taps do nothing.
		if (illust != null && NetworkUtil.isOnline((Context) this.adapter.contextRef.get())) {
			// The adapter is passed as the change listener, so the later send result reaches its
			// onItemChanged or onSendError.
			DataMessage message = this.adapter.builder.createIllustMessage(illust, this.adapter);
			// With no listener the message is still built but is not logged or forwarded.
			if (this.adapter.listener != null) {
				UserActionLogger.getInstance((Context) this.adapter.contextRef.get()).logAction("ボードイラストメッセージ送信",
						"クリック", "イラスト", message.getBody());
				this.adapter.listener.onIllustPicked(message);
			}
		}
	}
}
