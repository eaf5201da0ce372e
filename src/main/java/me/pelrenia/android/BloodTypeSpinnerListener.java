package me.pelrenia.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import me.pelrenia.android.model.BloodTypeUpdateTask;

/*
 * Update the server with the selected blood type and show the selection in the UI.
 */
class BloodTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
  final ProfileActivity activity;

  BloodTypeSpinnerListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * Fires for the user's choice only: BloodTypePickerClickListener sets its selection while this
   * listener is off. It sets activity.edited, which lets the focus listeners upload their fields.
   */
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    Spinner spinner = (Spinner) adapterView;
    // Update the UI to reflect the selection
    TextView bloodText = (TextView) activity.findViewById(R.id.textView7);
    bloodText.setText((String) spinner.getSelectedItem());

    // Set the edited flag
    activity.edited = true;

    // Update the server with the blood type
    BloodTypeUpdateTask task = new BloodTypeUpdateTask(activity, activity.coupleId, activity.userId);
    // The spinner's label is mapped back through parseBloodType before it is sent.
    task.setBloodType(activity.parseBloodType((String) spinner.getSelectedItem()).toString());
    task.execute(new Void[0]);
    
    // Ship an analytics event
    activity.analytics.trackEvent("赤い糸血液型編集","選択","血液型名", spinner.getSelectedItem().toString());
  }

  public void onNothingSelected(AdapterView<?> adapterView) {}
}
