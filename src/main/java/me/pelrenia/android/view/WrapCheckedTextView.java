/*
 * A checked text view that keeps its own copy of the last text and buffer type and applies them
 * again on every layout, so its LineWrapInputFilter runs again each time the view is laid out.
 * getText and length report the stored copy, which is the text as passed in, before the filter
 * changed it.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * @class WrapCheckedTextView
 *
 * 文字列刻みを調整してViewに納まるようにするVIEW
 */
public class WrapCheckedTextView extends CheckedTextView {
    private CharSequence text = "";
    private BufferType bufferType = BufferType.NORMAL;

    public WrapCheckedTextView(Context context) {
        super(context);
        setFilters(new InputFilter[] { new LineWrapInputFilter(this) });
    }

    public WrapCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[] { new LineWrapInputFilter(this) });
    }

    public WrapCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFilters(new InputFilter[] { new LineWrapInputFilter(this) });
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public int length() {
        return text.length();
    }

    /**
     * super.onLayout is never called; the only work done on each layout is setting the stored text
     * again.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        setText(text, bufferType);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        this.bufferType = type;
        super.setText(text, type);
    }
}
