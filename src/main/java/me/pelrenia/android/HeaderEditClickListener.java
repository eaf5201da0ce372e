package me.pelrenia.android;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/*
 * Show and focus the header edit text and keyboard when the header TextView is clicked.
 */
class HeaderEditClickListener implements View.OnClickListener {
  final ProfileActivity activity;

  /*
   * The edit EditText.
   */
  private final EditText headerEdit;

  HeaderEditClickListener(ProfileActivity activity, EditText headerEdit) {
    this.activity = activity;
    this.headerEdit = headerEdit;
  }

  /**
   * The EditText must be visible and focused before the
   * keyboard is asked for.
   */
  public void onClick(View v) {
    // Show the EditText
    headerEdit.setVisibility(View.VISIBLE);
    // Hide the TextView
    ((TextView) activity.findViewById(R.id.textView_Header2)).setVisibility(View.GONE);

    // Focus on the EditText and open the soft keyboard
    headerEdit.requestFocus();
    // Delayed 100 ms so the keyboard request comes after the view change and the focus request
    // have taken effect.
    new Handler().postDelayed(new ShowKeyboardRunnable(this, headerEdit), 100L);
  }
}
