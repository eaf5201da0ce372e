package me.pelrenia.android;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import me.pelrenia.android.util.Preferences;

/*
 * Show an options menu for changing the user's blood type.
 */
class BloodTypePickerClickListener implements View.OnClickListener {
  final ProfileActivity activity;

  BloodTypePickerClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Ship a blood type click event
    activity.analytics.trackEvent("赤い糸TOP" , "クリック" , "血液型", null);

    // Build an adapter to put the list of blood types in the spinner
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // Order matters: index 4, the unknown entry, is the default below.
    adapter.add(activity.getString(R.string.blood_A));
    adapter.add(activity.getString(R.string.blood_B));
    adapter.add(activity.getString(R.string.blood_O));
    adapter.add(activity.getString(R.string.blood_AB));
    adapter.add(activity.getString(R.string.blood_unkown));

    // Set up the spinner and trigger its display
    Spinner spinBlood = (Spinner) activity.findViewById(R.id.spinBlloodType);
    spinBlood.setAdapter(adapter);
    
    String selectedText = Preferences.getStringOrEmpty(activity, "blood_type");

    // Find the position of the user's current blood type in the list
    int idx = 4;
    for(int i = 0; i < adapter.getCount(); i++) {
      String curText = adapter.getItem(i);
      if(!curText.equals(selectedText + "型"))
        continue;
      idx = i;
      break;
    }
    
    // Update the spinner to reflect the user selection. The listener, still set from an earlier
    // click, is taken off first and set again afterwards, so this selection does not fire it.
    spinBlood.setOnItemSelectedListener(null);
    spinBlood.setSelection(idx, false);
    spinBlood.setOnItemSelectedListener(activity.itemSelectedListener);

    // Open the menu
    spinBlood.performClick();

    // Ship a blood type modal display event
    activity.analytics.trackEvent("赤い糸血液型編集" , "表示" , "血液型", null);
  }
}
