/*
 * Handles the Done key on the group title field. It rejects an empty title; otherwise it hides the
 * keyboard, returns the title and edit flags to the caller as an OK result, and finishes the edit
 * activity.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

class TitleEditorActionListener implements TextView.OnEditorActionListener {
    final ListGroupDetailEditActivity activity;

    TitleEditorActionListener(ListGroupDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other editor action returns false, so the system's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            Intent result = new Intent();
            EditText titleEdit = (EditText) activity.findViewById(R.id.edtTx_list_title);

            // Only an exactly empty title is refused, since the text is not trimmed here;
            // returning true consumes the event and keeps the screen open.
            if (titleEdit.getText().toString().equals("")) {
                Toast.makeText(activity.getBaseContext(),
                        "グループ名を入力してください。", Toast.LENGTH_LONG).show();
                titleEdit.requestFocus();
                return true;
            }

            activity.footerLayout.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // With changes, allcheck carries the activity's all-selected flag and titleSaved is
            // set; without them, editdata and allcheck are both false. The title is sent in either
            // case.
            if (activity.hasChanges) {
                activity.titleSaved = true;
                result.putExtra("editdata", true);
                result.putExtra("allcheck", activity.allChecked);
                result.putExtra("title", titleEdit.getText().toString());
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
            else {
                result.putExtra("editdata", false);
                result.putExtra("allcheck", false);
                result.putExtra("title", titleEdit.getText().toString());
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }

            return true;
        }
        return false;

    }
}
