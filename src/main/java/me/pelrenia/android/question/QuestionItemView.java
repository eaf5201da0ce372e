/*
 * Binds one question row. bind stores the listener, question and holder and shows the row, then
 * bindView fills in the title and creation date and wires the go button. The single
 * ItemClickListener reads these fields when clicked, so a reused row reports whatever was bound
 * last.
 */
package me.pelrenia.android.question;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionItemView {
    QuestionClickListener listener;
    Question question;
    QuestionRowHolder binding;
    private String dateText;
    View.OnClickListener clickListener = new ItemClickListener(this);

    private void bindView() {
        binding.amGoButton.setOnClickListener(clickListener);
        binding.amText.setText(question.getQuestionTitle());
        // getCreated must be a decimal string of epoch milliseconds; anything else, including
        // null, makes parseLong throw NumberFormatException.
        long milliseconds = Long.parseLong(question.getCreated());
        Date dt = new Date(milliseconds);
        dateText = "";
        // Both parts use the default time zone; a value of 0 read in UTC gives "date. 1970.01.01 |
        // time. 00:00".
        dateText = "date. " + new SimpleDateFormat("yyyy.MM.dd").format(dt) + " | time. " + new SimpleDateFormat("HH:mm").format(dt);
        if (!"".equals(dateText)) {
            binding.amDate.setText(dateText);
            binding.amDate.setVisibility(View.VISIBLE);
        } else {
            binding.amDate.setVisibility(View.GONE);
        }
    }

    /**
     * Splits original into chunks of length characters joined by delimiter: ("abcdefg", "-", 3)
     * gives "abc-def-g", and "" gives "". length must be positive, because zero throws
     * ArithmeticException in the capacity division.
     */
    public String insertSeparators(String original, String delimiter, int length) {
        StringBuilder sb = new StringBuilder(original.length() + delimiter.length() * (original.length() / length) + 1);
        int index = 0;
        String prefix = "";
        while (index < original.length()) {
            sb.append(prefix);
            prefix = delimiter;
            sb.append(original.substring(index, Math.min(index + length, original.length())));
            index += length;
        }
        return sb.toString();
    }


    public void bind(Question question, QuestionClickListener mListener, QuestionRowHolder holder) {
        this.listener = mListener;
        this.question = question;
        this.binding = holder;
        this.binding.amRow.setVisibility(View.VISIBLE);
        bindView();
    }
}
