package me.pelrenia.android;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/*
 * Show the header TextView when the edit text field loses focus.
 */
class HeaderEditFocusListener implements View.OnFocusChangeListener {
  final ProfileActivity activity;

  HeaderEditFocusListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * Undoes HeaderEditClickListener: it shows the TextView, copies the
   * edited text into it and hides the EditText.
   */
  public void onFocusChange(View v, boolean hasFocus) {
    // Only react if the edit field doesn't have focus
    if(!hasFocus) {
      // Show the TextView
      ((TextView) activity.findViewById(R.id.textView_Header2)).setVisibility(View.VISIBLE);
      
      // Set the TextView's value to that in the EditText
      ((TextView) activity.findViewById(R.id.textView_Header2)).setText(((EditText) activity.findViewById(R.id.edtView_Header2)).getText());

      // Hide the EditText
      ((EditText) activity.findViewById(R.id.edtView_Header2)).setVisibility(View.GONE);
    }
  }
}
