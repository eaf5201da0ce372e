/*
 * Shows a fortune detail passed in as a serialized DataMessage, titled with the message keyword
 * followed by the second and third title lines. Its image comes from the "img1" tag, its comment
 * fills the text view, and a link button appears when the nickname is not empty. onCreate fills
 * these views only when no "ad" extra is present.
 */
package me.pelrenia.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model2.Notification2;
import me.pelrenia.android.view.ProgressImageView;

public class FortuneDetailActivity extends BaseActivity{

	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_AD = "ad";
	
	DataMessage message = null;
	private Notification2 ad = null;
	
	public FortuneDetailActivity() {
		
	}
	
	private void populateViews() {
		TextView titleTextView = (TextView) findViewById(R.id.titleTextview);
		
		// The keyword takes the place of the first title line. Example: keyword "K" with title
		// "a\nb\nc" gives "K b c", and any lines after the third are dropped.
		String title = message.getKeyword();
		String[] titles;

		String SPLIT_N;
		// Splits on literal backslash-n when that text appears in the title, and on real newlines
		// otherwise.
		if (message.getTitle().indexOf("\\n") == -1) {
			SPLIT_N = "\n";
		} else {
			SPLIT_N = "\\\\n";
		}
		titles = message.getTitle().split(SPLIT_N);
		for (int i = 0; i < titles.length; i++) {
			switch (i) {
			case 1:
				// 2番目と3番目をタイトルに連結する
				title = title + " " + titles[i];
				break;
			case 2:
				title = title + " " + titles[i];
				break;
			}
		}
		
		titleTextView.setText(title);
		
		String imageUrl = (String) message.getTagMap().get("img1");
		ProgressImageView progressImageView = (ProgressImageView)findViewById(R.id.fortune_progress_imageview);
		progressImageView.loadCachedImage(imageUrl, 200);
		
		TextView readTextview = (TextView) findViewById(R.id.readTextview);
		readTextview.setText(message.getComment());
		
		Button linkButton = (Button)findViewById(R.id.linkButton);
		if(!message.getNickname().equals("")) {
			linkButton.setVisibility(View.VISIBLE);
			linkButton.setOnClickListener(new FortuneDetailLinkClickListener(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fortune_detail);
		
		Bundle extras = getIntent().getExtras();
		
		UserActionLogger logger = UserActionLogger.getInstance(this);
		boolean fromBoard = extras.getBoolean("fromBoard");
		if (fromBoard) {
			logger.logAction("ボード表示占い詳細", "表示", null ,null);
		} else {
			logger.logAction("グループ表示占い詳細", "表示", null ,null);
		}

		message = (DataMessage)getIntent().getSerializableExtra(EXTRA_MESSAGE);
		ad = (Notification2)getIntent().getSerializableExtra(EXTRA_AD);
		// When an ad is present, none of the message views are filled in onCreate.
		if (ad == null) {
			populateViews();
		}
	}
}
