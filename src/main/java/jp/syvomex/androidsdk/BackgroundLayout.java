/*
 * A LinearLayout built from the given context, with its background set to white when it is
 * constructed.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

final class BackgroundLayout extends LinearLayout {
	BackgroundLayout(ProgressActivity activity, Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
	}
}
