/*
 * Keyguard exit callback for OpenAppClickListener; it keeps a reference to that listener and takes
 * no action on the result.
 */
package me.pelrenia.android.push;

import android.app.KeyguardManager;

class KeyguardExitListener implements KeyguardManager.OnKeyguardExitResult {
	final OpenAppClickListener parent;
	
	KeyguardExitListener(final OpenAppClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onKeyguardExitResult(boolean success) {
	}
}
