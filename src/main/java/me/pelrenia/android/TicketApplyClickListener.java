/*
 * OK click on the ticket application form. When validateInputs returns false, it copies the
 * message and each form field into extras, logs the field values and the click, and opens
 * TicketApplyConfirmActivity for a result; otherwise it scrolls back to the form header.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class TicketApplyClickListener implements View.OnClickListener {
	final TicketApplyActivity activity;

	TicketApplyClickListener(TicketApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The form goes ahead only when validateInputs returns false; a true result takes the else
		// branch.
		if (!activity.validateInputs()) {
			Intent intent = new Intent(activity,		
					TicketApplyConfirmActivity.class);
			intent.putExtra("message", activity.userMessage);
			intent.putExtra("name", activity.nameEdit.getText()
					.toString());
			intent.putExtra("furigana", activity.furiganaEdit
					.getText().toString());
			intent.putExtra("zip", activity.zipEdit.getText()
					.toString());
			// The prefecture is read from the spinner's current selection and passed on as a
			// string under pref.
			intent.putExtra("pref", activity.prefSpinner
					.getSelectedItem().toString());
			intent.putExtra("city", activity.cityEdit.getText()
					.toString());
			// The building field travels under the key address, which TicketSubmitListener stores
			// as the job title.
			intent.putExtra("address", activity.buildingEdit
					.getText().toString());
			intent.putExtra("tel", activity.telEdit.getText()
					.toString());
			intent.putExtra("mail", activity.mailEdit.getText()
					.toString());
			intent.putExtra("comment", activity.memoEdit.getText()
					.toString());
			// The prefecture is not logged here; TicketTouchListener logs it when a touch on the
			// spinner or button is released.
			activity.dialogHelper.logAction("ボードTicket応募", "表示",
					"お名前", activity.nameEdit.getText()
							.toString());
			activity.dialogHelper.logAction("ボードTicket応募", "表示",
					"ふりがな", activity.furiganaEdit.getText()
							.toString());
			activity.dialogHelper.logAction("ボードTicket応募", "表示",
					"郵便番号", activity.zipEdit.getText()
							.toString());
			activity.dialogHelper.logAction("ボードTicket応募", "表示",
					"市区町村", activity.cityEdit.getText()
							.toString());
			activity.dialogHelper.logAction("ボードTicket応募", "表示",
					"番地・建物名", activity.buildingEdit
							.getText().toString());
			activity.dialogHelper.logAction("ボードTicket応募", "表示",
					"日中の電話番号", activity.telEdit
							.getText().toString());
			activity.dialogHelper.logAction("ボードTicket応募", "表示",
					"メールアドレス", activity.mailEdit
							.getText().toString());
			activity.dialogHelper.logAction("ボードTicket応募", "表示",
					"ご要望など", activity.memoEdit
							.getText().toString());
			activity.dialogHelper.logAction("ボードTicket応募", "クリック",
					"OK", null);
			// 900 is the request code; TicketSubmitCallback also returns result code 900 after a
			// new registration.
			activity.startActivityForResult(intent,
					900);
		} else {
			// Scrolls to the header's position so the form is shown from its top.
			activity.scrollView.smoothScrollTo(activity.headerLayout.getLeft(),
					activity.headerLayout.getTop());
		}
	}
}
