/*
 * Shows the third registration tutorial screen and logs its display. A tap on btn1 goes to
 * Start04NextListener, which is given this activity.
 */
package me.pelrenia.android;

import android.os.Bundle;
import android.widget.ImageButton;

import me.pelrenia.android.data.UserActionLogger;

public class Start04Activity extends BaseActivity {
	/**
	 * Static, and replaced with the shared UserActionLogger on each onCreate.
	 */
	static UserActionLogger dialogHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.start04);
        
        ImageButton btn = (ImageButton)findViewById(R.id.btn1); 
		dialogHelper = UserActionLogger.getInstance(this);
		dialogHelper.logAction("登録チュートリアル便利機能", "表示", null, null);
        btn.setOnClickListener(new Start04NextListener(this));
	}
}
