/*
 * Adapts a list of comment JSON objects to list rows, drawing each as either the current user's
 * bubble or the partner's. The object at position p carries keys numbered p+1 (message, timestamp,
 * user id), which matches the numbering CommentSaveCallback uses when it appends comments. getView
 * compares the stored user id with the one saved in preferences to pick the bubble. The context is
 * held through a weak reference.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {
	private final List messages;
	private FrameLayout userBubble;
	private FrameLayout partnerBubble;
	private TextView userText;
	private TextView userTime;
	private TextView partnerText;
	private TextView partnerTime;
	private WeakReference contextRef;
	/**
	 * Set on each getView call and only read within that same call.
	 */
	private boolean isOwnMessage;

	public CommentAdapter(Context context, List messages) {
		this.contextRef = new WeakReference(context);
		this.messages = messages;
	}

	public int getCount() {
		return this.messages.size();
	}

	public Object getItem(int position) {
		return this.messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject comment = (JSONObject) this.messages.get(position);

		View view = null;
		try {
			// Keys are 1-based: the item at position 0 is read from "message1",
			// "message1_timestamp" and "message1_user_id".
			String message = comment.getString("message" + String.valueOf(position + 1));
			String timestamp = comment.getString("message" + String.valueOf(position + 1) + "_timestamp");
			String user_id = comment.getString("message" + String.valueOf(position + 1) + "_user_id");
			String currentId = Preferences.getStringOrEmpty((Context) this.contextRef.get(), "user_id");
			// A comment counts as the user's own only when its stored id equals the saved
			// "user_id" exactly.
			if (user_id.equals(currentId))
				this.isOwnMessage = true;
			else {
				this.isOwnMessage = false;
			}

			// A new row is inflated on every call; convertView is not reused, and the bubble
			// fields are overwritten for each row.
			view = LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.hugg_board_main_text, parent,
					false);
			this.userBubble = ((FrameLayout) view.findViewById(R.id.boardUserFrameLayout));
			this.userText = ((TextView) this.userBubble.findViewById(R.id.boardBallonTextview));
			this.userTime = ((TextView) this.userBubble.findViewById(R.id.timeTextview));

			this.partnerBubble = ((FrameLayout) view.findViewById(R.id.boardPartnerFrameLayout));
			this.partnerText = ((TextView) this.partnerBubble.findViewById(R.id.boardBallonTextview));
			this.partnerTime = ((TextView) this.partnerBubble.findViewById(R.id.timeTextview));

			view.setVisibility(View.VISIBLE);
			
			// Own comments show only the user bubble and others show only the partner bubble, so
			// the hidden one takes no space.
			if (this.isOwnMessage) {
				// Only one of the two bubbles is ever shown.
				this.userBubble.setVisibility(View.VISIBLE);
				this.partnerBubble.setVisibility(View.GONE);
				this.userText.setText(message);
				// The timestamp string must parse as a long; a non-numeric value throws
				// NumberFormatException, which the handler below does not catch.
				this.userTime.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(Long.valueOf(timestamp).longValue())));
			} else {
				this.userBubble.setVisibility(View.GONE);
				this.partnerBubble.setVisibility(View.VISIBLE);
				this.partnerText.setText(message);
				this.partnerTime.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(Long.valueOf(timestamp).longValue())));
			}
		} catch (JSONException e) {
			// A missing key throws before inflation, so null is returned for that row.
			e.printStackTrace();
		}

		return view;
	}
}
