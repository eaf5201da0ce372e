package me.pelrenia.android;

import android.view.View;
import android.widget.EditText;

import me.pelrenia.android.model.YokoUpdateTask;

/*
 * Update the server with the field text when the field loses focus.
 */
class TextFieldFocusListener implements View.OnFocusChangeListener {
  final ProfileActivity activity;
  
  private final EditText textField;

  TextFieldFocusListener(ProfileActivity activity, EditText textField) {
    this.activity = activity;
    this.textField = textField;
  }

  /**
   * Uploads only on focus loss once activity.edited is set. That flag is shared by the whole
   * screen, so an edit made anywhere else also triggers this upload.
   */
  public void onFocusChange(View view, boolean hasFocus) {
    // Only update if the user doesn't have focus in the field and has made edits
    if(!hasFocus && activity.edited) {
      YokoUpdateTask task = new YokoUpdateTask(activity, activity.coupleId, activity.userId);
      task.setYoko(textField.getText().toString());
      task.execute(new Void[0]);
    }
  }
}
