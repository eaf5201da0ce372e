package me.pelrenia.android;

import android.view.View;
import android.widget.EditText;

import me.pelrenia.android.model.PataUpdateTask;

/*
 * Update the "memo" field for the server with the EditText's value when it loses focus
 */
class MemoFieldFocusListener implements View.OnFocusChangeListener {
  final ProfileActivity activity;
  
  private final EditText textField;

  MemoFieldFocusListener(ProfileActivity activity, EditText textField) {
    this.activity = activity;
    this.textField = textField;
  }

  /**
   * Uploads only on focus loss once activity.edited is set. That flag is screen-wide, so a change
   * made elsewhere also sends this field's text.
   */
  public void onFocusChange(View view, boolean hasFocus) {
    // Only update the memo if the user has edited the field and then stopped interacting with the
    // field 
    if(!hasFocus && activity.edited) {
      // Update the memo with the field's value
      PataUpdateTask task = new PataUpdateTask(activity, activity.coupleId, activity.userId);
      task.setPata(textField.getText().toString());
      task.execute(new Void[0]);
    }
  }
}
