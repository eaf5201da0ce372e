/*
 * Fills the answer row of a BoardViewHolder from a DataMessage. bind either makes the whole row
 * show a toast or wires the answer button to the action listener. refreshViews then shows the
 * title's first line, passed through formatDateLine, and toggles the clip marker. The context is
 * held weakly, so formatDateLine and the toast need it still alive.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

public class QaItemBinder {
    DataMessage item;
    QaItemActionListener actionListener;
    BoardViewHolder views;

    View.OnClickListener clickListener = new QaAnswerClickListener(this);

    WeakReference contextRef;

    public QaItemBinder(Context context) {
        this.contextRef = new WeakReference(context);
    }

    private String formatDateLine(String src) {
        // The split happens on a backslash followed by any single character, and limit -1 keeps
        // trailing empty pieces. A line without such a pair, like abc, gives one piece, so
        // components[2] throws, the catch swallows it and abc is returned unchanged.
        String[] components = src.split("\\\\.", -1);

        if (components.length > 0) {
            try {
                DateFormat parser = new SimpleDateFormat("yyyyMMdd");
                Date nDate = parser.parse(components[2]);
                long timeMillis1 = nDate.getTime();
                Date date = new Date(timeMillis1);

                // The label is the date_text resource, then a space, then the parsed yyyyMMdd
                // value reformatted as yyyy.MM.dd.
                StringBuilder sb1 = new StringBuilder(((Context) this.contextRef.get()).getResources().getString(R.string.date_text));
                DateFormat format = new SimpleDateFormat("yyyy.MM.dd");

                String dateString = sb1.append(" ").append(format.format(date)).toString();
                components[1] = dateString;
            } catch (ParseException e) {
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
        else
            components = null;
        return components[0];
    }

    private void refreshViews() {
        // CRLF pairs are removed before the split, so only lone newlines separate lines.
        String title = this.item.getTitle().replace("\r\n", "");
        String[] components = title.split("\\n");
        if (components != null) {
            String firstLine = components[0];
            views.answerRowText.setText(formatDateLine(firstLine));
        }
        else
            views.answerRowText.setText(this.item.getTitle());

        if (this.item.isLiked() || this.item.isDeleted())
            views.answerRowClipImage.setVisibility(View.VISIBLE);
        else
            views.answerRowClipImage.setVisibility(View.GONE);
    }

    public void bind(BoardViewHolder views, DataMessage item, QaItemActionListener listener, boolean canShowToast) {
        this.views = views;
        this.item = item;
        this.actionListener = listener;
        views.answerRowLayout.setVisibility(View.VISIBLE);
        // With canShowToast the whole row shows a toast; otherwise only the answer button is
        // restyled and routed to onQaAnswer.
        if (canShowToast) {
            views.answerRowLayout.setOnClickListener(new QaClipToastListener(this));
        } else {
            views.answerRowGoButton.setBackgroundResource(R.layout.qa_board_button_answer);
            views.answerRowGoButton.setOnClickListener(clickListener);
        }
        refreshViews();
    }
}
