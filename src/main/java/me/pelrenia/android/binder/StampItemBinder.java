/*
 * Fills an illust or stamp row. bind compares the message's room id with the stored user id to
 * decide the side, shows the matching frame and calls bindImage, which resolves the picture and
 * then fills the comment, time, read and clip overlays for that side. An embedded body is matched
 * to a bundled drawable through a chain of name lookups, and the view is sized by kind; when no
 * drawable matches, the message's image URL is loaded instead. Any other body loads a remote
 * image, found by the body when no URL is stored. The click listener reads the fields at click
 * time, and the service log is sent on the first bind only.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.ProgressImageView;

/**
 * Binds an illust or stamp message to the illust item layout.
 */
public class StampItemBinder {

    /**
     * Held weakly and dereferenced on every resource lookup, so the context has to exist while
     * bind runs.
     */
    private WeakReference<Context> context;

    private boolean isOwn = true;
    private String userId;

    /**
     * Set after the first bind so the service log is sent once per binder.
     */
    private boolean reported = false;
    DataMessage message;
    BoardViewHolder holder;
    StampActionCallback listener;

    View.OnClickListener clickListener = new StampClickListener(this);

    public StampItemBinder(Context context) {
        this.context = new WeakReference<>(context);
    }

    public void reset() {
    }

    private void bindImage() {
        // The side's view is chosen once, and every image path below writes into it.
        ProgressImageView illustImageView;
        if (isOwn) {
            illustImageView = holder.userIllustImage;
        } else {
            illustImageView = holder.partnerIllustImage;
        }

        // Embedded bodies use bundled drawables: the scheme is removed, each underscore becomes
        // "_l", and the result is looked up as an illust drawable. Example: a body of the scheme
        // plus "12_3" gives "12_l3" and the name "hugg_illust_id12_l3".
        if (message.getBody().indexOf("embedillust://") != -1) {
            String fileName = message.getBody().replace("embedillust://", "");
            fileName = fileName.replace("_", "_l");

            int resId = this.context.get().getResources().getIdentifier(
                    "hugg_illust_id" + fileName, "drawable",
                    this.context.get().getPackageName());

            // When no illust drawable matches, getIdentifier returns 0 and the same suffix is
            // tried as a stamp drawable.
            if (resId == 0) {
                resId = this.context.get().getResources().getIdentifier(
                        "hugg_stamp_id" + fileName, "drawable",
                        this.context.get().getPackageName());
            }

            String newName = null;
            boolean isLargeImage = false;

            // Still unresolved: each "_l" goes back to "_" and the name is matched against the
            // special stamps, angry first, then love, then the two exact sorry names.
            if (resId == 0) {
                newName = fileName.replace("_l", "_");

                int imageNo;

                if (newName.contains("angry")) {
                    isLargeImage = true;
                    // Every run of non-digits is removed and the rest is parsed as the image
                    // number, so "angry_3" gives 3 and the name "hugg_furupata_angry_s3"; a name
                    // with no digits makes parseInt throw NumberFormatException.
                    imageNo = Integer.parseInt(newName.replaceAll("\\D+",""));
                    resId = this.context.get().getResources().getIdentifier(
                            "hugg_furupata_angry_s" + imageNo, "drawable",
                            this.context.get().getPackageName());

                } else if (newName.contains("love")) {
                    isLargeImage = true;
                    imageNo = Integer.parseInt(newName.replaceAll("\\D+",""));
                    resId = this.context.get().getResources().getIdentifier(
                            "hugg_furupata_love_s" + imageNo, "drawable",
                            this.context.get().getPackageName());

                } else if (newName.equals("sorry_wolf")) {
                    resId = this.context.get().getResources().getIdentifier(
                            "hugg_furupata_sorry_wolf_s", "drawable",
                            this.context.get().getPackageName());

                } else if (newName.equals("sorry_sheep")) {
                    resId = this.context.get().getResources().getIdentifier(
                            "hugg_furupata_sorry_sheep_s", "drawable",
                            this.context.get().getPackageName());
                }
            }

            // No drawable found: the image URL is loaded into a 107 dp square, e.g. density 2.0
            // gives (int)(214 + 0.5) = 214 px; a null URL leaves the view unchanged.
            if (resId == 0) {
                String remoteUri = message.getImageUrl();
                if (remoteUri != null) {
                    float dpWidth = 107;
                    float density = this.context.get().getResources().getDisplayMetrics().density;
                    int width = (int) (dpWidth * density + 0.5f);
                    illustImageView.getLayoutParams().width = width;
                    illustImageView.getLayoutParams().height = width;

                    illustImageView.loadCachedImage(remoteUri, 100);
                }
            } else {
                // Angry and love stamps get a fixed 345 by 165 pixels, not scaled by density;
                // every other matched drawable gets the 107 dp square.
                if (isLargeImage) {
                    illustImageView.getLayoutParams().width = 345;
                    illustImageView.getLayoutParams().height = 165;
                } else {
                    float dpWidth = 107;
                    float density = this.context.get().getResources().getDisplayMetrics().density;
                    int width = (int) (dpWidth * density + 0.5f);
                    illustImageView.getLayoutParams().width = width;
                    illustImageView.getLayoutParams().height = width;
                }
                illustImageView.setImageRes(resId);
            }
        } else {
            String remoteUri;
            // Only an empty URL triggers a lookup by body through the API client; a null URL is
            // kept as null, so nothing is loaded.
            if ("".equals(message.getImageUrl())) {
                // no image url stored; look it up from the body
                KiiApiClient apiClient = new KiiApiClient(this.context.get());
                remoteUri = apiClient.findIllustTitle(message.getBody());
            } else {
                remoteUri = message.getImageUrl();
            }

            if (remoteUri != null) {
                illustImageView.loadCachedImage(remoteUri, 100);
            }
        }

        // Overlay: Text
        if (isOwn) {
            // Overlays are written into the chosen side only; the hidden side's views keep earlier
            // values.
            holder.userIllustComment.setText(message.getTitle());
        } else {
            holder.partnerIllustComment.setText(message.getTitle());
        }

        // Overlay: Time
        if (isOwn) {
            holder.userIllustTime.setText( HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())) );
        } else {
            holder.partnerIllustTime.setText( HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())) );
        }

        // Overlay: Read
        if (isOwn) {
            // Same read status rules as the bubble row: Sending also clears the time,
            // SendingFailed keeps it, and pinned without flagged shows nothing.
            if (message.isPinned() || message.isFlagged()) {
                if (message.isFlagged() && !message.isSelected()) {
                    holder.userIllustRead.setText(context.get().getResources().getString(R.string.SendingFailed));
                } else if (message.isFlagged() && message.isSelected()) {
                    holder.userIllustRead.setText(context.get().getResources().getString(R.string.Sending));
                    holder.userIllustTime.setText("");
                } else {
                    holder.userIllustRead.setText("");
                }
            } else {
                holder.userIllustRead.setText(context.get().getResources().getString(R.string.NotRead));
            }

        } else {
            // The partner side never shows a read status.
            holder.partnerIllustRead.setText("");
        }

        // Flag
        if (isOwn) {
            if (message.isLiked() || message.isDeleted()) {
                holder.userIllustClip.setVisibility(View.VISIBLE);
            } else {
                holder.userIllustClip.setVisibility(View.GONE);
            }

        } else {
            if (message.isLiked()) {
                holder.partnerIllustClip.setVisibility(View.VISIBLE);
            } else {
                holder.partnerIllustClip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fields are stored before bindImage and the click listener, since both read them; the logger
     * is used on the first bind only.
     */
    public void bind(BoardViewHolder holder, DataMessage message,
                     StampActionCallback listener, UserActionLogger logger) {
        this.holder = holder;
        this.message = message;
        this.listener = listener;

        userId = Preferences.getStringOrEmpty(this.context.get(), "user_id");
        // Equal ids mark the row as the user's own; any other room id draws the partner side.
        if (message.getRoomId().equals(userId)) {
            isOwn = true;
        } else {
            isOwn = false;
        }

        // The whole illust layout is shown, and the frame check below hides the side that does not
        // apply.
        this.holder.illustLayout.setVisibility(View.VISIBLE);

        if (message.getRoomId().equals(userId)) {
            this.holder.userIllustFrame.setVisibility(View.VISIBLE);
            this.holder.partnerIllustFrame.setVisibility(View.GONE);
        } else {
            this.holder.userIllustFrame.setVisibility(View.GONE);
            this.holder.partnerIllustFrame.setVisibility(View.VISIBLE);
        }

        // Runs after isOwn is set, because it picks the view set from that flag.
        bindImage();

        this.holder.illustLayout.setOnClickListener(clickListener);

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
