/*
 * Fills a fortune couple row. bind stores the listener, message and holder, shows the layout and
 * calls bindContent, which loads the thumbnail from the message description, splits the title into
 * a date part and a percent part, and shows or hides the clip image. One listener, made with the
 * binder, is set on both the layout and the detail button and reads the stored fields at click
 * time. The service log is sent on the first bind only.
 */
package me.pelrenia.android.binder;

import android.view.View;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;

/**
 * Binds a message to the fortune couple item layout.
 */
public class MessageItemBinder {

    /**
     * Becomes true after the first bind, so rebinding this binder never logs again.
     */
    private boolean reported = false;
    DataMessage message;
    BoardViewHolder holder;
    MessageClickCallback listener;

    /**
     * Shared by the layout and the detail button, so both report the same onItemClick call.
     */
    View.OnClickListener clickListener = new MessageClickListener(this);

    private void bindContent() {
        holder.fortuneCoupleThumbImage.setTag(holder);
        holder.fortuneCoupleThumbImage.loadCachedImage(message.getDescription(), 100);

        String mesData[];
        // A title holding a backslash followed by n, as two characters, is split on that pair; any
        // other title is split on real newlines. Example: the text 12345678, a backslash, n, 90
        // gives the parts "12345678" and "90".
        if (message.getTitle().indexOf("\\n") == -1) {
            mesData = message.getTitle().split("\n");
        } else {
            mesData = message.getTitle().split("\\\\n");
        }

        // Only the first two parts are used and extra parts are ignored. Views for missing parts
        // are left empty.
        holder.fortuneCoupleDateText.setText("");
        holder.fortuneCouplePercentText.setText("");
        for (int m = 0; m < mesData.length; m++) {
            switch (m) {
            case 0:
                // Date
                if (mesData[m].length() == 8) {
                    // Only an eight-character first part is reformatted, e.g. "12345678" becomes
                    // "1234.56.78". Other lengths leave the date text empty.
                    String tmp = mesData[m].substring(0, 4) + "." + mesData[m].substring(4, 6) + "."
                            + mesData[m].substring(6, 8);
                    holder.fortuneCoupleDateText.setText(tmp);
                }
                break;
            case 1:
                // Percent
                holder.fortuneCouplePercentText.setText(mesData[m]);
                break;
            }
        }

        // Flag
        if (message.isLiked() || message.isDeleted()) {
            holder.fortuneCoupleClipImage.setVisibility(View.VISIBLE);
        } else {
            holder.fortuneCoupleClipImage.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are stored before the content is bound, so a tap after binding sees this message.
     */
    public void bind(BoardViewHolder holder, DataMessage message,
                     MessageClickCallback listener, UserActionLogger logger) {
        this.listener = listener;
        this.message = message;
        this.holder = holder;

        this.holder.fortuneCoupleLayout.setVisibility(View.VISIBLE);
        bindContent();

        this.holder.fortuneCoupleLayout.setOnClickListener(clickListener);
        this.holder.fortuneCoupleDetailButton.setOnClickListener(clickListener);

        // Messages whose type key is "board" are not logged but still set reported.
        if (!reported) {
            String key = HuggDataConverter.messageTypeToString(message.getMessageType());
            if (!key.equals("board")) {
                logger.logService("", key, message.getExtraInfo(), "", true, false, false);
            }
            reported = true;
        }
    }
}
