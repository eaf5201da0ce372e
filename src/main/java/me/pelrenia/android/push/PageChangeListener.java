/*
 * Keeps the history dialog in step with the selected page. It rewrites the counter as
 * "position/total", counting from 1, so page index 2 of 5 shows "3/5", and stores that message's
 * text in PushDialog.currentUri. Scroll callbacks are ignored.
 */
package me.pelrenia.android.push;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PushDialog dialog;
	
	PageChangeListener(PushDialog i) {
		dialog = i;
	}	
	
	/**
	 * ViewPagerのページ変更を検知する
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageSelected(int position) {
		TextView count = ((TextView)dialog.findViewById(R.id.no_text));
		count.setText((position + 1) + "/" + PushMessageQueue.getInstance().messages.size());
		DataMessage message = (DataMessage)PushMessageQueue.getInstance().messages.get(position);
		PushDialog.currentUri = message.getText();
	}
}
