/*
 * Makes links in its text respond to taps by installing the shared LinkMovementMethod as soon as
 * the view is built.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @class HtmlLinkableTextView
 *
 * HTMLリンク対応TextView
 */
public class HtmlLinkableTextView extends TextView {
    public HtmlLinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
