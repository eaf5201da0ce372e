/*
 * Turns one DataMessage into the image card or the comment card of a reused BoardViewHolder and
 * wires its touch and click handlers. bind first resets per-message state, reads the user id from
 * preferences, pulls the last comment out of the message's JSON, and detaches any binder that
 * observed the same message earlier. It then calls bindImageMessage or bindTextMessage, and both
 * pick user-side or partner-side views by comparing the room id with that user id. Afterwards,
 * update() receives LocationNotifier changes and passes the matching message's expire time to
 * updateProgress.
 */
package me.pelrenia.android.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import me.pelrenia.android.BoardAdapter;
import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.LocationNotifier;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.ProgressImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one DataMessage into a BoardViewHolder. An empty title gives an image card and any other
 * title gives a text card. While an image-type message has no pinned value, the binder also
 * observes LocationNotifier for progress updates, until the message is bound again.
 */
public class MessageBinder implements Observer {

	/**
	 * Held weakly, so this binder alone does not keep the Context reachable. Every use casts get()
	 * back to Context.
	 */
	private WeakReference contextRef;
	DataMessage message;

	/**
	 * The binder observing LocationNotifier for each pending message, by the timestamp update()
	 * matches on. Each bind of the message takes the place of the binder before it.
	 */
	private static final HashMap<Long, MessageBinder> observers = new HashMap<Long, MessageBinder>();
	
	/**
	 * Turns true after the first bind and is never reset, so the service event is logged only for
	 * the first message this binder binds.
	 */
	private boolean reported = false;
	
	/**
	 * These three fields come from the last entry of the JSON array in getAudioUrl. Each bind
	 * clears lastText first, so hasLastText is false when the bound message has no last entry.
	 */
	private boolean hasLastText = false;
	private boolean lastFromSelf = false;
	private String lastText = null;
	/**
	 * Set by bind to record which card it chose. updateProgress reads it to drive that card's
	 * loading view and progress bar.
	 */
	private boolean isTextMessage = false;
	
	/**
	 * Reloaded from preference key user_id on every bind. A message whose room id equals it is
	 * drawn on the user side, and any other message on the partner side.
	 */
	String userId;
	
	BoardViewHolder viewHolder;
	MessageActionListener listener;
	
	/**
	 * These three listeners are built once per binder and reused for every view it wires. They
	 * read this binder's fields when fired, so they act on the message bound last.
	 */
	View.OnTouchListener touchListener = new ImageTouchListener(this);
	View.OnClickListener imageClickListener = new ImageClickListener(this);
	View.OnClickListener textClickListener = new TextClickListener(this);
	
	public MessageBinder(Context c) {
		contextRef = new WeakReference(c);
	}
		
	/**
	 * Every frame the image card uses is first made visible and the unused ones are then hidden,
	 * so a reused holder keeps no visibility from the message it showed before.
	 */
	private void bindImageMessage() {
		viewHolder.partnerImageFrame.setVisibility(View.VISIBLE);
		viewHolder.userImageFrame.setVisibility(View.VISIBLE);
		viewHolder.userImageCommentFrame.setVisibility(View.VISIBLE);
		viewHolder.userImageCommentRightFrame.setVisibility(View.VISIBLE);
		viewHolder.userImageTime.setVisibility(View.VISIBLE);
		viewHolder.partnerImageClip.setVisibility(View.VISIBLE);
		viewHolder.partnerImageTime.setVisibility(View.VISIBLE);
		viewHolder.partnerImageCommentRightFrame.setVisibility(View.VISIBLE);
		viewHolder.partnerImageCommentFrame.setVisibility(View.VISIBLE);
		
		ProgressImageView v = null;
			
		if (message.getRoomId().equals(userId)) {
			// user image
			
			viewHolder.partnerImageCommentRightFrame.setVisibility(View.GONE);
			viewHolder.userImageCommentRightFrame.setVisibility(View.GONE);
			viewHolder.partnerImageFrame.setVisibility(View.GONE);

			// With a last comment, the shortened text goes to the balloon of whoever wrote it and
			// the other balloon is hidden. Without one, both are hidden. lastText is overwritten
			// with the shortened form, so "see you soon" becomes "see yo...".
			if (hasLastText) {
				lastText = abbreviate(lastText);
				
				if (lastFromSelf) {
					viewHolder.userImageCommentText.setText( lastText );
					viewHolder.userImageCommentText.setOnClickListener(textClickListener);
					
					viewHolder.partnerImageCommentFrame.setVisibility(View.GONE);
				} else {
					viewHolder.partnerImageCommentText.setText( lastText );
					viewHolder.partnerImageCommentText.setOnClickListener(textClickListener);
					
					viewHolder.userImageCommentFrame.setVisibility(View.GONE);	
				}
				

			} else {
				viewHolder.userImageCommentFrame.setVisibility(View.GONE);
				viewHolder.partnerImageCommentFrame.setVisibility(View.GONE);
			}
			
			viewHolder.userImageContainer.setAnimation( viewHolder.meRotateAnimation );
			v = viewHolder.userCameraImage;

			viewHolder.userImageTime.setText( HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())) );
				
			// Read status on the user side: flagged and not selected shows SendingFailed; flagged
			// and selected shows Sending and hides the time; pinned and not flagged shows nothing;
			// neither pinned nor flagged shows NotRead.
			if (message.isPinned() || message.isFlagged()) {
				if( message.isFlagged() && !message.isSelected() ) {					
					viewHolder.userImageRead.setText( ((Context)contextRef.get()).getResources().getString(R.string.SendingFailed) );
				} else if (message.isFlagged() && message.isSelected()) {
					viewHolder.userImageRead.setText( ((Context)contextRef.get()).getResources().getString(R.string.Sending) );
					viewHolder.userImageTime.setText("");
					viewHolder.userImageTime.setVisibility(View.GONE);
					
				} else {
					viewHolder.userImageRead.setText("");
				}	
			} else {
				viewHolder.userImageRead.setText( ((Context)contextRef.get()).getResources().getString(R.string.NotRead) );
			}
					
			// The image card shows the clip for liked or deleted messages, whereas the comment
			// card checks liked only.
			if (message.isLiked() || message.isDeleted()) {
				viewHolder.userImageClip.setVisibility(View.VISIBLE);
			} else {
				viewHolder.userImageClip.setVisibility(View.GONE);
			}

			// Handlers are attached only for image-type messages that already have properties.
			// Otherwise both are cleared, so the container drops handlers left by an earlier
			// message.
			if (message.getProperties() != null && message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
				viewHolder.userImageContainer.setOnTouchListener(touchListener );
				viewHolder.userImageContainer.setOnClickListener(imageClickListener);
			} else {
				viewHolder.userImageContainer.setOnTouchListener(null);
				viewHolder.userImageContainer.setOnClickListener(null);
			}
			
		} else {
			// partner image
			viewHolder.userImageFrame.setVisibility(View.GONE);
			viewHolder.userImageCommentFrame.setVisibility(View.GONE);
			viewHolder.partnerImageCommentFrame.setVisibility(View.GONE);

			// The partner side uses the right-hand comment frames, chosen by the same author test
			// as the user side.
			if (hasLastText) {
				lastText = abbreviate(lastText);
				if (lastFromSelf) {
					viewHolder.userImageCommentRightText.setText( lastText );
					viewHolder.userImageCommentRightText.setOnClickListener(textClickListener);
					
					viewHolder.partnerImageCommentRightFrame.setVisibility(View.GONE);
				} else {
					viewHolder.partnerImageCommentRightText.setText( lastText );
					viewHolder.partnerImageCommentRightText.setOnClickListener(textClickListener);
					
					viewHolder.userImageCommentRightFrame.setVisibility(View.GONE);
				}
			} else {	
				viewHolder.partnerImageCommentRightFrame.setVisibility(View.GONE);
		
				viewHolder.userImageCommentRightFrame.setVisibility(View.GONE);
			}
			
			viewHolder.partnerImageContainer.setAnimation(viewHolder.partnerRotateAnimation);
			v = viewHolder.partnerCameraImage;

			viewHolder.partnerImageTime.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())));
			viewHolder.partnerImageRead.setText("");

			if (message.isLiked() || message.isDeleted()) {
				viewHolder.partnerImageClip.setVisibility(View.VISIBLE);
			} else {
				viewHolder.partnerImageClip.setVisibility(View.GONE);
			}

			if (message.getProperties() != null && message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
				viewHolder.partnerImageContainer.setOnTouchListener(touchListener);
                viewHolder.partnerImageContainer.setOnClickListener(imageClickListener);
			} else {
				viewHolder.partnerImageContainer.setOnTouchListener(null);
                viewHolder.partnerImageContainer.setOnClickListener(null);
			}
		}
		
		// The attachment URL wins when present, and otherwise the medium thumbnail from properties
		// is used. Either way the chosen URL is stored back on the message. With neither an
		// attachment nor properties, nothing is loaded into v, which both side branches have
		// assigned.
		HashMap<String, String> properties = message.getProperties();
		if (message.getAttachmentUrl() != null) {
            v.loadCachedImage(message.getAttachmentUrl(), 200);
            message.setImageUrl(message.getAttachmentUrl());
        } else if (properties != null) {
			
			String thumb = properties.get(ThumbnailSize.HUGGDataImageThumbnailTypeMidium);
			
			// On models that DeviceInfo marks as special, the thumbnail gives way to the URL
			// already stored on the message, so setImageUrl below writes back the same value.
			if (DeviceInfo.isSpecialModel(((Context)contextRef.get()))) {
				thumb = message.getImageUrl();
			} 
			
			message.setImageUrl(thumb);
			v.loadCachedImage(thumb , 200 );
		}
	}
	
	/**
	 * Comment-card counterpart of bindImageMessage. It resets every frame to visible, then hides
	 * frames by side and by last-comment state, and also shows the shortened title.
	 */
	private void bindTextMessage() {
		viewHolder.userCommentFrame.setVisibility(View.VISIBLE);
		viewHolder.userCommentBalloonFrame.setVisibility(View.VISIBLE);
		viewHolder.partnerCommentBalloonFrame.setVisibility(View.VISIBLE);
		viewHolder.userCommentTime.setVisibility(View.VISIBLE);
		viewHolder.userCommentClip.setVisibility(View.VISIBLE);
		viewHolder.partnerCommentFrame.setVisibility(View.VISIBLE);
		viewHolder.userCommentRightBalloonFrame.setVisibility(View.VISIBLE);
		viewHolder.partnerCommentRightBalloonFrame.setVisibility(View.VISIBLE);
		viewHolder.partnerCommentTime.setVisibility(View.VISIBLE);
		viewHolder.partnerCommentClip.setVisibility(View.VISIBLE);
			
		ProgressImageView v = null;
		
		// The title is cut to its first 16 characters with no ellipsis. A 20-character title shows
		// characters 0 through 15, and one of 16 or fewer shows whole.
		String title = "";
		if (message.getTitle().length() > 16) {
			title = message.getTitle().substring(0, 16);
		} else {
			title = message.getTitle();
		}
			
		if (message.getRoomId().equals(userId)) {
			// user comment
			viewHolder.partnerCommentFrame.setVisibility(View.GONE);
			viewHolder.userCommentRightBalloonFrame.setVisibility(View.GONE);
			viewHolder.partnerCommentRightBalloonFrame.setVisibility(View.GONE);

			if (hasLastText) {
				lastText = abbreviate(lastText);
				
				if (lastFromSelf) {
					viewHolder.userCommentBalloonText.setText( lastText );
					viewHolder.userCommentBalloonText.setOnClickListener(textClickListener);
					
					viewHolder.partnerCommentBalloonFrame.setVisibility(View.GONE);
				} else {
					viewHolder.partnerCommentBalloonText.setText( lastText ) ;
					viewHolder.partnerCommentBalloonText.setOnClickListener(textClickListener);
					
					viewHolder.userCommentBalloonFrame.setVisibility(View.GONE);
				}
			} else {	
				viewHolder.userCommentBalloonFrame.setVisibility(View.GONE);
				viewHolder.partnerCommentBalloonFrame.setVisibility(View.GONE);
			}
			
			viewHolder.userCommentImageContainer.setAnimation(viewHolder.meRotateAnimation);
			v = viewHolder.userCommentCameraImage;
			viewHolder.userCommentText.setText(title);

			viewHolder.userCommentTime.setText( HuggDataConverter.formatRelativeDate( HuggDataConverter.toDate(message.getReadTime())) );
			if (message.isPinned() || message.isFlagged()) {
				if( message.isFlagged() && !message.isSelected() ) {					
					viewHolder.userCommentRead.setText( ((Context)contextRef.get()).getResources().getString(R.string.SendingFailed) );
				} else if (message.isFlagged() && message.isSelected()) {
					viewHolder.userCommentRead.setText( ((Context)contextRef.get()).getResources().getString(R.string.Sending) );
					viewHolder.userCommentTime.setText("");
					viewHolder.userCommentTime.setVisibility(View.GONE);
					
				} else {
					viewHolder.userCommentRead.setText("");
				}	
			} else {
				viewHolder.userCommentRead.setText( ((Context)contextRef.get()).getResources().getString(R.string.NotRead) );
			}			

			// Only liked shows the clip here, so a message that is deleted but not liked shows
			// none.
			if (message.isLiked()) {
				viewHolder.userCommentClip.setVisibility(View.VISIBLE);
			} else {
				viewHolder.userCommentClip.setVisibility(View.GONE);
			}

			if (message.getProperties() != null && message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
				viewHolder.userCommentImageContainer.setOnTouchListener(touchListener );
				viewHolder.userCommentImageContainer.setOnClickListener(imageClickListener);
			} else {
				viewHolder.userCommentImageContainer.setOnTouchListener(null);
				viewHolder.userCommentImageContainer.setOnClickListener(null);
			}
			
		} else {
			// partner comment
			viewHolder.userCommentFrame.setVisibility(View.GONE);
			viewHolder.userCommentBalloonFrame.setVisibility(View.GONE);
			viewHolder.partnerCommentBalloonFrame.setVisibility(View.GONE);

			if (hasLastText) {
				lastText = abbreviate(lastText);
				if (lastFromSelf) {
					viewHolder.userCommentRightBalloonText.setText( lastText );
					viewHolder.userCommentRightBalloonText.setOnClickListener(textClickListener);
					
					viewHolder.partnerCommentRightBalloonFrame.setVisibility(View.GONE);
				} else {
					viewHolder.partnerCommentRightBalloonText.setText( lastText );
					viewHolder.partnerCommentRightBalloonText.setOnClickListener(textClickListener);
					
					viewHolder.userCommentRightBalloonFrame.setVisibility(View.GONE);
				}
			} else {	
				viewHolder.partnerCommentRightBalloonFrame.setVisibility(View.GONE);
		
				viewHolder.userCommentRightBalloonFrame.setVisibility(View.GONE);
			}			

            viewHolder.partnerCommentText.setText(title);
            viewHolder.partnerCommentImageContainer.setAnimation(viewHolder.partnerRotateAnimation);
            v = viewHolder.partnerCommentCameraImage;

            viewHolder.partnerCommentTime.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())));
            viewHolder.partnerCommentRead.setText("");

            if (message.isLiked()) {
                viewHolder.partnerCommentClip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.partnerCommentClip.setVisibility(View.GONE);
            }

            if (message.getProperties() != null && message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
                viewHolder.partnerCommentImageContainer.setOnTouchListener(touchListener);
                viewHolder.partnerCommentImageContainer.setOnClickListener(imageClickListener);
            } else {
                viewHolder.partnerCommentImageContainer.setOnTouchListener(null);
                viewHolder.partnerCommentImageContainer.setOnClickListener(null);
            }
        }
		
		// Same source order as the image card, but with no special-model case and without writing
		// the URL back to the message.
		HashMap<String, String> properties = message.getProperties();
		if (message.getAttachmentUrl() != null) {
			v.loadCachedImage( message.getAttachmentUrl(), 200 );
		} else if (properties != null) {
			v.loadCachedImage( properties.get(ThumbnailSize.HUGGDataImageThumbnailTypeMidium), 200 );
		}
	}
	
	/**
	 * Keeps the first six characters and appends three dots only when something was cut.
	 * "abcdefgh" gives "abcdef...", while "abcdef" comes back unchanged. A null argument throws,
	 * and callers pass lastText only when hasLastText is true.
	 */
	public String abbreviate(String data) {
		if (data.length() > 6) {
			data = data.substring(0, 6) + "...";
		}
		
		return data;
	}
	
	/**
	 * Puts splitter between consecutive chunks of len characters, and the last chunk may be
	 * shorter. For source "abcdefg", splitter "-" and len 3, the loop appends "abc", "-def" and
	 * "-g", giving "abc-def-g". A len of 0 throws ArithmeticException in the first division. The
	 * annotation silences lint about the boxed new Integer, which unboxes back to int for
	 * substring.
	 */
	@SuppressLint("UseValueOf")
	public String splitWithSeparator(String source, String splitter, int len) {
		  int numIters = source.length() / len;
		  StringBuilder sb = new StringBuilder(
		            source.length() + splitter.length() * (numIters) + 1);

		  String cur = "";
		  for (int i = 0; i < source.length(); i += len) {
		    sb.append(cur);
		    sb.append(source.substring(i, new Integer(Math.min(i + len, source
		        .length()))));
		    cur = splitter;
		  }

		  return sb.toString();
	}
		
	/**
	 * Must run before any of this binder's listeners fire. The annotation silences lint about the
	 * boxed new Long, whose intValue keeps only the low 32 bits of the expire time.
	 */
	@SuppressLint("UseValueOf")
	public void bind(BoardViewHolder viewHolder, DataMessage message, MessageActionListener listener, BoardAdapter ref, UserActionLogger logger) {
		this.viewHolder = viewHolder;
		this.message = message;
		this.listener = listener;

		// An expire time of 0 zeroes both progress bars. Any other value is narrowed to int and
		// set on the image-card bar only, so the comment-card bar keeps its current value.
		if (message.getExpireTime() == 0) {
			this.viewHolder.userNoCommentProgress.setProgress(0);
			this.viewHolder.userCommentProgress.setProgress(0);
		} else {
			this.viewHolder.userNoCommentProgress.setProgress(new Long(message.getExpireTime()).intValue());
		}
		
		userId = Preferences.getStringOrEmpty((Context)contextRef.get(), "user_id");
		// Cleared before parsing, so a message with no last comment does not pick up the text left
		// by the previous message this binder bound.
		lastText = null;
		
		// The field holds a JSON array. For n entries, the last object keeps its text under
		// "message" + n and its author id under "message" + n + "_user_id", so a three-entry array
		// is read with the keys message3 and message3_user_id.
		if (!"".equals( this.message.getAudioUrl() ) ) {
			
			String from = "";
			try {
				
				JSONArray array = new JSONArray( this.message.getAudioUrl() );
				
				// An empty array leaves lastText null, so no comment is shown.
				if ( (array != null) && (array.length() > 0) ) {
					try {
						JSONObject o = array.getJSONObject(array.length() - 1);
						
						// A missing text key throws before anything is set. A missing author key
						// throws after lastText is set, so the text is kept and from keeps its
						// initial value.
						lastText = o.getString("message" + array.length() );
						from = o.getString("message" + array.length() + "_user_id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch ( java.lang.Exception e) {
				e.printStackTrace();
			}
			
			if (from.equals(userId) ) {
				lastFromSelf = true;
			} else {
				lastFromSelf = false;
			}
		}
		
		hasLastText = (lastText != null);

		// The binder that bound this message before stops observing, so a redrawn row leaves one
		// observer, and none once the message is no longer pending.
		MessageBinder previous = observers.remove(message.getTimestamp());
		if (previous != null) {
			LocationNotifier.getInstance().deleteObserver(previous);
		}

		// バインド処理
		if( this.message.getTitle().equals("") ) {
			// イメージメッセージボーらフォームをバインドする。
			isTextMessage = false;
			
			// A message is pending when it is image-type and has no properties yet. Only then does
			// this binder observe LocationNotifier and register under the message's timestamp, so
			// the next bind of that message can detach it.
			if( (message.getProperties() == null) && (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) ) {
				// ローディングを追加する。
				LocationNotifier.getInstance().addObserver(this);				
				observers.put(message.getTimestamp(), this);
				this.viewHolder.userNoCommentLoading.setVisibility(View.VISIBLE);
			} else {
				// ローディングを削除する。
				this.viewHolder.userNoCommentLoading.setVisibility(View.GONE);				
			}			
				
			this.viewHolder.imageLayout.setVisibility(View.VISIBLE);		
			this.bindImageMessage();
			
		} else {
			// テキストメッセージボードフォームをバインドする。
			isTextMessage = true;
			
			if( (message.getProperties() == null) && (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) ) {
				// ローディングを追加する。
				LocationNotifier.getInstance().addObserver(this);
				observers.put(message.getTimestamp(), this);
				this.viewHolder.userCommentLoading.setVisibility(View.VISIBLE);
			} else {
				// ローディングを削除する。
				this.viewHolder.userCommentLoading.setVisibility(View.GONE);				
			}				
			
			this.viewHolder.imageCommentLayout.setVisibility(View.VISIBLE);		
			this.bindTextMessage();
		}
	
		
		// reported belongs to the binder, not to the message. Only the first message bound through
		// this binder can be logged, and a message whose type string is board is never logged.
		if( !reported ) {
			String type = HuggDataConverter.messageTypeToString(message.getMessageType());
			
			if( type.equals("board") == false ) {
				logger.logService("", type, message.getExtraInfo(), "", true, false, false);
			}
			
			reported = true;
		}
	}
	
	/**
	 * Shows the loading view of the card chosen at the last bind and sets its bar to the progress
	 * truncated to int. Above 99, the sender is set and the loading view hidden: 99.9 truncates to
	 * 99 and stays shown, while 100.0 gives 100 and hides it. The binder keeps observing until the
	 * message is bound again.
	 */
	private void updateProgress(float progress) {
		if( isTextMessage == false ) {
			// イメージのローディングを変更する。
			this.viewHolder.userNoCommentLoading.setVisibility(View.VISIBLE);
			this.viewHolder.userNoCommentProgress.setProgress((int)progress);
			
			if( (int)progress > 99 ) {
				message.setSender("TestId");
				this.viewHolder.userNoCommentLoading.setVisibility(View.GONE);
			}
		} else {
			// カードのローディングを変更する。
			this.viewHolder.userCommentLoading.setVisibility(View.VISIBLE);
			this.viewHolder.userCommentProgress.setProgress((int)progress);
			
			if( (int)progress > 99 ) {
				message.setSender("TestId");
				this.viewHolder.userCommentLoading.setVisibility(View.GONE);
			}			
		}
	}

	/**
	 * LocationNotifier calls this for each change it broadcasts. The payload must be a HashMap,
	 * and any other type throws ClassCastException at the cast. Only the "message" entry is used,
	 * and only when its DataMessage has the bound message's timestamp.
	 */
	@Override
	public void update(Observable arg0, Object arg1) {
		HashMap<String, Object> map = (HashMap<String, Object>)arg1;
		
		for(Map.Entry<String, Object> entry : map.entrySet()) {
			if(entry.getKey().equals("message") == false) {
				continue;
			}
			
			DataMessage msg = (DataMessage)entry.getValue();
			// Matching by timestamp lets a different DataMessage object for the same message drive
			// this row.
			if((msg == null) || (msg.getTimestamp() != message.getTimestamp())) {
				continue;
			}
			
			updateProgress(msg.getExpireTime());
			
			break;
		}
	}
}
