package me.pelrenia.android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/*
 * Show the Android soft keyboard for the given text field.
 */
class ShowKeyboardRunnable implements Runnable {
  final HeaderEditClickListener parentListener;

  private final EditText textField;

  ShowKeyboardRunnable(HeaderEditClickListener parentListener, EditText textField) {
    this.parentListener = parentListener;
    this.textField = textField;
  }

  /**
   * Flag 0 asks for the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED. The activity is
   * reached through the parent listener.
   */
  public void run() {
    // Actually show the Android soft keyboard
    ((InputMethodManager) parentListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
      .showSoftInput(textField, 0);
  }
}
