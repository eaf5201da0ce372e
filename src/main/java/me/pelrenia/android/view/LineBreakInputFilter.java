/*
 * Input filter that hard-wraps text as it is typed or pasted into a TextView: it measures each
 * incoming run with the view's paint and inserts a '\n' wherever that run, plus the width already
 * used on the current line, would exceed the view's content width.
 */
package me.pelrenia.android.view;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

public class LineBreakInputFilter implements InputFilter {
    private final TextView textView;

    public LineBreakInputFilter(TextView view) {
        textView = view;
    }

    @Override
    public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int length, int length2) {
        final TextPaint paint = this.textView.getPaint();
        final int width = this.textView.getWidth() - this.textView.getCompoundPaddingLeft() - this.textView.getCompoundPaddingRight();
        // Before layout the width is 0 or less; returning null tells the framework to keep the
        // input unchanged.
        if (width <= 0) {
            return null;
        }
        final SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Text already on the destination line before the insertion point counts toward the
        // first run.
        int lineStart = length;
        while (lineStart > 0 && spanned.charAt(lineStart - 1) != '\n') {
            lineStart--;
        }
        // length is the insertion offset in spanned, so this measures the text from the line start
        // up to the cursor.
        float lineOffset = Layout.getDesiredWidth(spanned, lineStart, length, paint);

        int startPos = start;
        for (int i = start; i < end; i++) {
            // Example: width 100, 30 px already on the line and 20 px per character: "abc"
            // measures 90 and fits, "abcd" measures 110, so "abc\n" is emitted and the next run
            // starts at "d" with the offset reset to 0.
            if (lineOffset + Layout.getDesiredWidth(cs, startPos, i + 1, paint) > width) {
                ssb.append(cs.subSequence(startPos, i));
                ssb.append("\n");
                startPos = i;
                lineOffset = 0;
            } else {
                // A typed newline ends the current run and resets the offset; the '\n' itself
                // stays at the start of the next run.
                if (cs.charAt(i) == '\n') {
                    ssb.append(cs.subSequence(startPos, i));
                    startPos = i;
                    lineOffset = 0;
                }
            }
        }
        if (startPos < end) {
            ssb.append(cs.subSequence(startPos, end));
        }
        return ssb;

    }
}
