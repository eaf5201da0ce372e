/*
 * Fills the anniversary row of a shared BoardViewHolder from a DataMessage. bind stores the
 * holder, message, listener and type, shows the row and draws it. It then hooks a click listener
 * that forwards taps to the stored listener.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

public class AnniversaryItemBinder {
    private AnniversaryItemType type;
    BoardViewHolder views;
    AnniversaryItemActionListener actionListener;
    DataMessage item;

    /**
     * Created once per binder, it reads the binder's fields at click time, so a later bind
     * retargets it.
     */
    View.OnClickListener clickListener = new AnniversaryItemClickListener(this);

    public AnniversaryItemBinder(Context context) {

    }

    private void refreshViews() {
        // TypeAnniversary gets the anniversary image; any other type, birthday included, gets the
        // birthday image.
        if (this.type == AnniversaryItemType.TypeAnniversary)
            views.anniversaryThumbImage.setImageResource(R.drawable.boad_info_img_anniversary);
        else
            views.anniversaryThumbImage.setImageResource(R.drawable.boad_info_img_birthday);
        this.views.anniversaryReadText.setText(this.item.getTitle());
        // The clip marker shows when the message is liked or deleted; otherwise it is set to GONE.
        if (this.item.isLiked() || this.item.isDeleted())
            views.anniversaryClipImage.setVisibility(View.VISIBLE);
        else
            views.anniversaryClipImage.setVisibility(View.GONE);
    }

    public void bind(BoardViewHolder views, DataMessage item, AnniversaryItemActionListener listener, AnniversaryItemType type) {
        this.views = views;
        this.item = item;
        this.actionListener = listener;
        this.type = type;
        views.anniversaryLayout.setVisibility(View.VISIBLE);
        refreshViews();
        views.anniversaryLayout.setOnClickListener(clickListener);
    }
}
