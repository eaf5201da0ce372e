/*
 * Fills a here-style status row. bind stores the holder, message and callback, shows the layout
 * and compares the message's room id with the stored user id to choose the user's or the partner's
 * frame. It attaches a click listener to that frame only, then calls bindContent to fill the
 * balloon, address, time, read and clip views for the chosen side. Both listeners call onHereClick
 * with the message and holder the binder holds at click time. Unlike the other binders in this
 * package, it takes no logger and logs nothing.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

/**
 * Binds a message to the here item layout.
 */
public class MessageStatusItemBinder {

    /**
     * Held weakly and dereferenced on each use, so the context has to exist when bind runs.
     */
    private WeakReference<Context> context;

    private boolean isOwn = true;

    DataMessage message;
    BoardViewHolder holder;
    ItemActionCallback listener;

    public MessageStatusItemBinder(Context context) {
        this.context = new WeakReference<>(context);
    }

    private void bindContent() {

        if (isOwn) {
            // Both sides show the same here1 string in the balloon and the title in the address
            // view.
            holder.hereUserBalloonText.setText(context.get().getResources().getString(R.string.here1));
            holder.hereUserAddressText.setText(message.getTitle());
            holder.hereUserTimeText.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())));

            // Flag
            if (message.isLiked() || message.isDeleted()) {
                holder.hereUserClipImage.setVisibility(View.VISIBLE);
            } else {
                holder.hereUserClipImage.setVisibility(View.GONE);
            }

            // Same read status rules as the bubble row, except that Sending leaves the time text
            // in place here.
            if (message.isPinned() || message.isFlagged()) {
                if (!message.isSelected() && message.isFlagged()) {
                    holder.hereUserReadText.setText(context.get().getResources().getString(R.string.SendingFailed));
                } else if (message.isFlagged() && message.isSelected()) {
                    holder.hereUserReadText.setText(context.get().getResources().getString(R.string.Sending));
                } else {
                    holder.hereUserReadText.setText("");
                }
            } else {
                holder.hereUserReadText.setText(context.get().getResources().getString(R.string.NotRead));
            }

        } else {
            holder.herePartnerBalloonText.setText(context.get().getResources().getString(R.string.here1));
            holder.herePartnerAddressText.setText(message.getTitle());
            // The partner side writes the time into two views and makes partnerTimeText visible;
            // the user side never touches partnerTimeText.
            holder.partnerTimeText.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())));
            holder.herePartnerTimeText.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())));
            holder.partnerTimeText.setVisibility(View.VISIBLE);

            // Flag
            if (message.isLiked() || message.isDeleted()) {
                holder.herePartnerClipImage.setVisibility(View.VISIBLE);
            } else {
                holder.herePartnerClipImage.setVisibility(View.GONE);
            }

            // The partner side never shows a read status.
            holder.herePartnerReadText.setText("");
        }
    }

    /**
     * The callback is stored before the frame listener is attached, since the listener reads it
     * from the binder when tapped.
     */
    public void bind(BoardViewHolder holder, DataMessage message, ItemActionCallback listener) {
        this.holder = holder;
        this.message = message;
        this.listener = listener;

        this.holder.hereLayout.setVisibility(View.VISIBLE);
        String userId = Preferences.getStringOrEmpty(context.get(), "user_id");

        // Equal ids draw the row as the user's own; any other room id draws it on the partner
        // side.
        if (message.getRoomId().equals(userId)) {
            isOwn = true;
        } else {
            isOwn = false;
        }

        if (isOwn) {
            this.holder.hereUserFrame.setVisibility(View.VISIBLE);
            this.holder.herePartnerFrame.setVisibility(View.GONE);
            // A new listener object is made on each bind, and only the visible frame gets one.
            this.holder.hereUserFrame.setOnClickListener(new OwnItemClickListener(this));
        } else {
            this.holder.hereUserFrame.setVisibility(View.GONE);
            this.holder.herePartnerFrame.setVisibility(View.VISIBLE);
            this.holder.herePartnerFrame.setOnClickListener(new OtherItemClickListener(this));
        }

        // Called last because it reads isOwn, which is set just above.
        bindContent();
    }
}
