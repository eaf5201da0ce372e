/*
 * Fills one bubble-style message row in a BoardViewHolder. bind stores the holder, message and
 * callback in fields and compares the message's room id with the stored user id to decide whether
 * the row is the user's own. It then shows the matching frame and calls bindContent, which fills
 * the text, time, read status and clip views and shows one of three stamp images. The two click
 * listeners are made with the binder and read its fields when tapped, so they always act on
 * whatever bind stored last. The service log is sent on this binder's first bind only.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

/**
 * Binds a message to the fulupata item layout.
 */
public class BubbleItemBinder {

    /**
     * Held weakly, and dereferenced on each use, so bind needs the context to still exist when it
     * runs.
     */
    private WeakReference<Context> context;

    private boolean isOwn = true;

    /**
     * Set after the first bind so later rebinds of the same binder skip the service log.
     */
    private boolean reported = false;
    private String userId;

    DataMessage message;
    BoardViewHolder holder;
    BubbleActionCallback listener;

    /**
     * Made once per binder; both read message, holder and listener at click time, so a rebind
     * needs no new listener objects.
     */
    View.OnClickListener stampClickListener = new BubbleSecondaryClickListener(this);
    View.OnClickListener clickListener = new BubblePrimaryClickListener(this);

    public BubbleItemBinder(Context context) {
        this.context = new WeakReference<>(context);
    }

    private void bindContent() {
        // Each side has its own set of three stamp images; the branch picks the set that the
        // summary check below shows or hides.
        ImageView yoko_img = null, tate_img = null, pata_img = null;
        if (isOwn) {
            yoko_img = (ImageView) holder.userFulupataYokoImage.findViewById(R.id.yokoImageview);
            tate_img = (ImageView) holder.userFulupataTateImage.findViewById(R.id.tateImageview);
            pata_img = (ImageView) holder.userFulupataPataImage.findViewById(R.id.pataImageview);

            holder.userFulupataText.setText(message.getTitle());
            holder.userFulupataTime.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())));

            // Read status rules: neither pinned nor flagged shows NotRead; flagged but not
            // selected shows SendingFailed; flagged and selected shows Sending and clears the
            // time; pinned and not flagged shows nothing.
            if (message.isPinned() || message.isFlagged()) {
                if (!message.isSelected() && message.isFlagged()) {
                    holder.userFulupataRead.setText(context.get().getResources().getString(R.string.SendingFailed));
                } else if (message.isFlagged() && message.isSelected()) {
                    holder.userFulupataRead.setText(context.get().getResources().getString(R.string.Sending));
                    holder.userFulupataTime.setText("");
                } else {
                    holder.userFulupataRead.setText("");
                }
            } else {
                holder.userFulupataRead.setText(context.get().getResources().getString(R.string.NotRead));
            }

            // Flag
            if (message.isLiked() || message.isDeleted()) {
                holder.userFulupataClip.setVisibility(View.VISIBLE);
            } else {
                holder.userFulupataClip.setVisibility(View.GONE);
            }
        } else {
            yoko_img = (ImageView) holder.partnerFulupataYokoImage.findViewById(R.id.yokoImageview);
            tate_img = (ImageView) holder.partnerFulupataTateImage.findViewById(R.id.tateImageview);
            pata_img = (ImageView) holder.partnerFulupataPataImage.findViewById(R.id.pataImageview);

            holder.partnerFulupataText.setText(message.getTitle());
            holder.partnerFulupataTime.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())));
            // The partner side never shows a read status, so the text is always cleared.
            holder.partnerFulupataRead.setText("");

            // Flag
            if (message.isLiked() || message.isDeleted()) {
                holder.partnerFulupataClip.setVisibility(View.VISIBLE);
            } else {
                holder.partnerFulupataClip.setVisibility(View.GONE);
            }
        }

        // The summary picks the single visible stamp: "yoko" shows the yoko image, "tate" the tate
        // image, and any other value the pata image; the other two are hidden each time so no
        // image stays visible from an earlier bind.
        if (message.getSummary().equals("yoko")) {
            yoko_img.setVisibility(View.VISIBLE);
            tate_img.setVisibility(View.GONE);
            pata_img.setVisibility(View.GONE);
        } else if (message.getSummary().equals("tate")) {
            yoko_img.setVisibility(View.GONE);
            tate_img.setVisibility(View.VISIBLE);
            pata_img.setVisibility(View.GONE);
        } else {
            yoko_img.setVisibility(View.GONE);
            tate_img.setVisibility(View.GONE);
            pata_img.setVisibility(View.VISIBLE);
        }

        // All three images get the secondary listener; a hidden one receives no taps, so only the
        // visible stamp triggers it.
        yoko_img.setOnClickListener(stampClickListener);
        tate_img.setOnClickListener(stampClickListener);
        pata_img.setOnClickListener(stampClickListener);
    }

    /**
     * Has to run before any tap is handled, since the click listeners read the fields set here;
     * the logger is used on this binder's first bind only.
     */
    public void bind(BoardViewHolder holder, DataMessage message,
                     BubbleActionCallback listener, UserActionLogger logger) {
        this.message = message;
        this.holder = holder;
        this.listener = listener;

        // Equal room id and stored user id marks the row as the user's own; any other room id
        // draws it on the partner side.
        userId = Preferences.getStringOrEmpty(context.get(), "user_id");
        if (message.getRoomId().equals(userId)) {
            isOwn = true;
        } else {
            isOwn = false;
        }

        // The whole bubble layout is shown, and the frame check below then hides the side that
        // does not apply.
        this.holder.fulupataLayout.setVisibility(View.VISIBLE);

        if (message.getRoomId().equals(userId)) {
            this.holder.userFulupataFrame.setVisibility(View.VISIBLE);
            this.holder.partnerFulupataFrame.setVisibility(View.GONE);
        } else {
            this.holder.userFulupataFrame.setVisibility(View.GONE);
            this.holder.partnerFulupataFrame.setVisibility(View.VISIBLE);
        }

        // Runs after isOwn is set, because it chooses which side's views to fill from that flag.
        bindContent();

        this.holder.fulupataLayout.setOnClickListener(clickListener);

        // Messages whose type key is "board" are not logged, but they still set reported, so the
        // binder never logs after its first bind.
        if (reported == false) {
            String key = HuggDataConverter.messageTypeToString(message.getMessageType());
            if (!key.equals("board")) {
                logger.logService("", key, message.getExtraInfo(), "", true, false, false);
            }
            reported = true;
        }
    }
}
