/*
 * Shows a couple-fortune detail passed in as a serialized DataMessage. The first title line,
 * yyyyMMdd digits, becomes a dotted date, and the second line is appended after it. The image
 * named by the message's "img1" tag and its comment are shown, and a link button appears when the
 * nickname is not empty. The "fromBoard" extra chooses the logged label.
 */
package me.pelrenia.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.view.ProgressImageView;

public class FortuneCoupleDetailActivity extends BaseActivity{
	
	public static final String EXTRA_MESSAGE = "message";
	
	DataMessage message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fortune_couple_detail);
		
		Bundle extras = getIntent().getExtras();
		
		UserActionLogger logger = UserActionLogger.getInstance(this);
		boolean fromBoard = extras.getBoolean("fromBoard");
		if (fromBoard) {
			logger.logAction("ボード表示相性占い詳細", "表示", null ,null);
		} else {
			logger.logAction("グループ表示占い詳細", "表示", null ,null);
		}

		message = (DataMessage)getIntent().getSerializableExtra(EXTRA_MESSAGE);
		
		TextView titleTextView = (TextView) findViewById(R.id.titleTextview);
		
		// タイトルの時系列結合
		String[] titles;
		String endDate = "";
		String SPLIT_N;
		// split takes a regex. The Java string "\\\\n" is the regex \\n, which matches a literal
		// backslash followed by n, the form used when the title has escaped rather than real
		// newlines.
		if (message.getTitle().indexOf("\\n") == -1) {
			SPLIT_N = "\n";
		} else {
			SPLIT_N = "\\\\n";
		}
		titles = message.getTitle().split(SPLIT_N);
		for (int i = 0; i < titles.length; i++) {
		 // The first line must begin with 8 digits, so "20091117" becomes "2009.11.17", and a
		 // shorter line makes substring throw. Only the first two lines are used.
		 switch (i) {
			case 0:
			// 統合開始日付 20091117 →2009.11.17
				endDate = titles[i].substring(0, 4) + "." + 
						titles[i].substring(4, 6) + "." + 
						titles[i].substring(6, 8);
			break;
			case 1:
				// 統合開始後連結時系列 
				endDate = endDate + " " + titles[i];
			break;
			
			}
		}
		
		titleTextView.setText(endDate);
		
		String imageUrl = (String) message.getTagMap().get("img1");
		ProgressImageView progressImageView = (ProgressImageView)findViewById(R.id.fortune_progress_imageview);
		progressImageView.loadCachedImage(imageUrl, 200);
		
		TextView readTextview = (TextView) findViewById(R.id.readTextview);
		readTextview.setText(message.getComment());
		Button linkButton = (Button)findViewById(R.id.linkButton);
		// With an empty nickname the button keeps its layout visibility and gets no listener.
		if(!message.getNickname().equals("")) {
			linkButton.setVisibility(View.VISIBLE);
			linkButton.setOnClickListener(new CoupleDetailLinkClickListener(this));
		}
	}
}
