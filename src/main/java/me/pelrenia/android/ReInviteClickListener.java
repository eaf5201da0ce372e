/*
 * On click, disables the OK button, then shows the activity's non-empty error message in the
 * content area, scrolls to the top and re-enables the button. With an empty message the button
 * stays disabled and nothing else runs here.
 */
package me.pelrenia.android;

import android.view.View;

class ReInviteClickListener implements View.OnClickListener {
	
	final UserPartnerReInviteActivity_ activity;
	
	ReInviteClickListener(UserPartnerReInviteActivity_ activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
		activity.findViewById(R.id.okButton).setClickable(false);
		
		String alertMessage = activity.getErrorMessage();

		if(!alertMessage.equals("")){
	  		activity.contentLayout.setVisibility(View.VISIBLE);
			activity.messageText.setText(alertMessage);
			activity.scrollView.smoothScrollTo(0, 0);

			//活性化
			activity.findViewById(R.id.okButton).setClickable(true);
	   		return;
	  	}
	}

}
