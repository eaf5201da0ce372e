/*
 * Binds an anniversary message to the anniversary section of a board view holder. bind stores the
 * holder, message, listener and type, shows the section and fills it through updateView. It then
 * attaches click handlers to the section and to its detail button, and both handlers receive this
 * object.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

public class AnniversaryTicketView {
    BoardViewHolder binding;
    BoardItemActionListener presenter;
    DataMessage userMessage;
    private AnniversaryAddType type;
    /**
     * Created once per instance with this object, so every later bind reuses the same listener
     * object.
     */
    View.OnClickListener clickListener = new BoardItemClickListener(this);

    /**
     * Must run after bind has set binding, userMessage and type. The icon is set only for
     * TypeAddAnniversary, and the clip shows only when the message is liked or deleted.
     */
    private void updateView() {
        if (this.type == AnniversaryAddType.TypeAddAnniversary) {
            this.binding.addAnniversaryThumbImage.setImageResource(R.drawable.boad_icon_anni);
        }
        this.binding.addAnniversaryReadText.setText(this.userMessage.getTitle());
        if (this.userMessage.isLiked() || this.userMessage.isDeleted()) {
            this.binding.addAnniversaryClipImage.setVisibility(View.VISIBLE);
        } else {
            this.binding.addAnniversaryClipImage.setVisibility(View.GONE);
        }
    }

    public AnniversaryTicketView(Context context) {
    }

    public void bind(BoardViewHolder bindViewHolder, DataMessage message, BoardItemActionListener boardViewEventListener, AnniversaryAddType anniversaryAddType) {
        this.binding = bindViewHolder;
        this.userMessage = message;
        this.presenter = boardViewEventListener;
        this.type = anniversaryAddType;
        this.binding.addAnniversaryLayout.setVisibility(View.VISIBLE);
        updateView();
        this.binding.addAnniversaryLayout.setOnClickListener(this.clickListener);
        ((Button) this.binding.addAnniversaryLayout.findViewById(R.id.detailButtonAA)).setOnClickListener(new BoardSecondaryClickListener(this));
    }
}
