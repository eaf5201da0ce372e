package me.pelrenia.android;

import android.view.View;
import android.widget.EditText;

import me.pelrenia.android.model.TateUpdateTask;

/*
 * Update the "tate" with the field text for the server when the field loses focus.
 */
class NameFieldFocusListener implements View.OnFocusChangeListener {
  final ProfileActivity activity;
  
  /*
   * The field containing the "tate" value. 
   */
  private final EditText textField;

  NameFieldFocusListener(ProfileActivity activity, EditText textField) {
    this.activity = activity;
    this.textField = textField;
  }

  /**
   * Uploads only on focus loss once activity.edited is set. That flag is screen-wide, so a change
   * to another field also sends this field's text.
   */
  public void onFocusChange(View view, boolean hasFocus) {
    // Only update the field's value if the user has lost focus on the field and has made edits
    if(!hasFocus && activity.edited) {
      TateUpdateTask task = new TateUpdateTask(activity, activity.coupleId, activity.userId);
      task.setTate(textField.getText().toString());
      task.execute(new Void[0]);
    }
  }
}
