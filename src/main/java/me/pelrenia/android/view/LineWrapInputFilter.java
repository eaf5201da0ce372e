/*
 * Wraps inserted text to the TextView's inner width by adding '\n' before any character that would
 * push the current line past it, where text already on that line before the insertion point counts
 * toward the first line.
 */
package me.pelrenia.android.view;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

public class LineWrapInputFilter implements InputFilter {
    private final TextView textView;

    public LineWrapInputFilter(TextView view) {
        textView = view;
    }

    @Override
    public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int length, int length2) {
        final TextPaint paint = this.textView.getPaint();
        final int width = this.textView.getWidth() - this.textView.getCompoundPaddingLeft() - this.textView.getCompoundPaddingRight();
        if (width <= 0) {
            return null;
        }
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        // length is the insertion offset in spanned; walking back to the previous '\n' finds where
        // that line begins.
        int lineStart = length;
        while (lineStart > 0 && spanned.charAt(lineStart - 1) != '\n') {
            lineStart--;
        }
        float prefix = Layout.getDesiredWidth(spanned, lineStart, length, paint);

        int startPos = start;
        for (int i = start; i < end; i++) {
            // startPos..i+1 is the pending run; when it overflows, the run up to i is flushed with
            // a newline and character i opens the next line.
            if (prefix + Layout.getDesiredWidth(cs, startPos, i + 1, paint) > width) {
                ssb.append(cs.subSequence(startPos, i));
                ssb.append("\n");
                startPos = i;
                prefix = 0;
            } else {
                if (cs.charAt(i) == '\n') {
                    ssb.append(cs.subSequence(startPos, i));
                    startPos = i;
                    prefix = 0;
                }
            }
        }
        // Flushes whatever run is left after the loop, which is all of the input when nothing
        // overflowed.
        if (startPos < end) {
            ssb.append(cs.subSequence(startPos, end));
        }
        return ssb;
    }
}
