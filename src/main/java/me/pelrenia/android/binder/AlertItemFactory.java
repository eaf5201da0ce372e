/*
 * Binds an alert message into the emergency part of a reused BoardViewHolder: its title, a
 * relative time from the read time, a read-state label and a clip mark. bind stores the holder,
 * message and callback in package fields that AlertClickListener reads when the layout is clicked.
 * It also logs the message type once per factory instance unless the type is "board". Nothing is
 * loaded asynchronously, so each bind fills every view at once.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Logger;

public class AlertItemFactory {
    AlertItemCallback listener;
    BoardViewHolder views;
    DataMessage item;

    View.OnClickListener clickListener = new AlertClickListener(this);
    private boolean tracked = false;

    /**
     * Weak, so the factory does not keep the Context alive. The label strings are read through it
     * on each bind.
     */
    private WeakReference contextRef;
    public AlertItemFactory( Context context ) {
        contextRef = new WeakReference( context );
    }

    private void bindViews() {
        views.emergencyCommentText.setText(item.getTitle());

        Logger.logDebug("ALERT", String.valueOf(item.getTimestamp()));
        String dateString = HuggDataConverter.formatRelativeDate( HuggDataConverter.toDate(item.getReadTime()) );

        views.noticeTimeText.setText( dateString );
        // The label follows these rules: neither pinned nor flagged gives NotRead, flagged and not
        // selected gives SendingFailed, flagged and selected gives Sending and clears the time,
        // and pinned but not flagged gives an empty label.
        if( !item.isPinned() && !item.isFlagged() ) {
            views.noticeReadText.setText((((Context) contextRef.get()).getResources().getString(R.string.NotRead)));
        } else if( item.isFlagged() && !item.isSelected() ) {
            views.noticeReadText.setText(((Context) contextRef.get()).getResources().getString(R.string.SendingFailed) );
        } else if( item.isFlagged() && item.isSelected() ) {
            views.noticeReadText.setText( ((Context) contextRef.get()).getResources().getString(R.string.Sending) );
            views.noticeTimeText.setText("");
        } else {
            views.noticeReadText.setText("");
        }

        // Both branches set the mark, so a reused holder never keeps the previous row's clip
        // state.
        if( item.isLiked() || item.isDeleted() ) {
            views.noticeClipImage.setVisibility(View.VISIBLE);
        } else {
            views.noticeClipImage.setVisibility(View.GONE);
        }
    }

    public void bind(BoardViewHolder holder,DataMessage message, AlertItemCallback callback, UserActionLogger actionLogger) {
        views = holder;
        item = message;
        listener = callback;
        views.emergencyLayout.setVisibility(View.VISIBLE);

        bindViews();
        views.emergencyLayout.setOnClickListener(clickListener);

        if(!tracked) {
            String id = HuggDataConverter.messageTypeToString(message.getMessageType());
            if(!id.equals("board")) {
                actionLogger.logService("",id,message.getExtraInfo(),"",true,false,false);
            }
            tracked = true;
        }
    }

}
