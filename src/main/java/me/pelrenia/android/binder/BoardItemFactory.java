/*
 * Binds a board message into the fortune part of a reused holder. It shows a thumbnail named by
 * the description, plus a date, ranking and level split out of the title. bind keeps the holder,
 * message and callback for BoardClickListener, and logs the type once per instance unless it is
 * "board".
 */
package me.pelrenia.android.binder;

import android.view.View;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;

public class BoardItemFactory {
	BoardViewHolder views;
	BoardItemCallback listener;
	DataMessage item;

	private boolean tracked = false;

	View.OnClickListener clickListener = new BoardClickListener(this);

	public BoardItemFactory() {
	}

	private void bindViews() {
		this.views.fortuneThumbImage.setTag(views);
		this.views.fortuneThumbImage.loadCachedImage( item.getDescription(), 100);

		String[] strs;

		// Title parts may be separated by a real newline or by a literal backslash followed by n.
		// When that two-character sequence occurs the regex split uses it; otherwise the title is
		// split on real newlines.
		if (item.getTitle().indexOf("\\n")==-1) {
			strs = item.getTitle().split("\n");
		} else {
			strs = item.getTitle().split("\\\\n");
		}

		// Only the first three parts are used. Views for missing parts are left empty.
		views.fortuneDateText.setText("");
		views.fortuneRankingText.setText("");
		views.fortuneLevelText.setText("");
		for(int i=0;i<strs.length; i++) {
			switch( i ) {
			case 0://yyyyMMdd → yyyy.MM.dd
				// Only an 8-character first part is reformatted. Any other length leaves the date
				// text empty.
				if(strs[i].length()==8) {
					// For example, a first part of "12345678" becomes "1234.56.78".
					String text = strs[i].substring(0,4)+"."+strs[i].substring(4,6)+"."+strs[i].substring(6,8);
					views.fortuneDateText.setText(text);
				}
				break;
			case 1:
				views.fortuneRankingText.setText(strs[i]);
				break;
			case 2:
				views.fortuneLevelText.setText(strs[i]);
				break;
			}

			if( item.isLiked() || item.isDeleted() ) {
				views.fortuneClipImage.setVisibility(View.VISIBLE);
			} else {
				views.fortuneClipImage.setVisibility(View.GONE);
			}
		}
	}

	public void bind(BoardViewHolder holder, DataMessage message, BoardItemCallback boardItemCallback, UserActionLogger logger) {
		views = holder;
		item = message;
		listener = boardItemCallback;

		views.fortuneLayout.setVisibility(View.VISIBLE);
		bindViews();
		views.fortuneLayout.setOnClickListener(clickListener);

		views.fortuneDetailButton.setOnClickListener(clickListener);

		if( !tracked ) {
			String id = HuggDataConverter.messageTypeToString(message.getMessageType());
			if( !id.equals("board") ) {
				logger.logService("",id,message.getExtraInfo(),"",true,false,false);
			}
			tracked = true;
		}
	}

}
