/*
 * Serializable payload for automatic replies. It holds a BloodType kind, a text string and a map
 * from ReplyStyle to reply text. The constructor fills that map with one of two fixed sets of
 * three replies, chosen by the flag, and setReplies can later replace the map entirely.
 */
package me.pelrenia.android.message.payload;

import java.io.Serializable;
import java.util.HashMap;

import me.pelrenia.android.model.BloodType;

public class AutoReply implements Serializable
{
	private static final long serialVersionUID = -5381537312434011201L;

	/**
	 * Defaults to unknown until setKind is called.
	 */
	private BloodType kind = BloodType.unknown;

	private String text = "";
	
	/**
	 * Raw map keyed by ReplyStyle with String values; the getter returns it directly, not a copy.
	 */
	private HashMap replies = new HashMap();

	// Fills in the default reply text for each style; the flag picks one of two sets
	public AutoReply(final boolean isOnline) {
		// Each branch fills all three ReplyStyle keys, so both sets are complete.
		if (isOnline) {
			this.replies.put(ReplyStyle.tate, "もちろん大丈夫だよ。何食べたい？\n( ^_^)/");
			this.replies.put(ReplyStyle.yoko, "今日の夜って空いてる？ご飯食べない？\n♪(´ε｀ )");
			this.replies.put(ReplyStyle.pata, "ごめんね！打ち合わせ中なので後で連絡するよ。\n(◎_◎;)");
		}else{
			this.replies.put(ReplyStyle.tate, "夕方からなら何時でも大丈夫だよ〜！何食べる？\n(^з^)-☆");
			this.replies.put(ReplyStyle.yoko, "ねね〜、今日の夜、ご飯一緒に食べない？\no(^▽^)o");
			this.replies.put(ReplyStyle.pata, "ごめん！手が離せないから、後で連絡するね。\n(｡-_-｡)");
		}

	}

	public BloodType getKind() {
		return this.kind;
	}

	public void setText(final String text) {
		this.text = text;
	}

	public void setReplies(final HashMap _replies) {
		this.replies = _replies;
	}

	public void setKind(final BloodType _kind) {
		this.kind = _kind;
	}

	public HashMap getReplies() {
		return this.replies;
	}

	public String getText() {
		return this.text;
	}
}
