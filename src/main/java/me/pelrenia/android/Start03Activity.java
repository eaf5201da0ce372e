/*
 * Shows the second registration tutorial screen and logs its display. A tap on btn1 goes to
 * Start03NextListener, which is given this activity.
 */
package me.pelrenia.android;

import android.os.Bundle;
import android.widget.ImageButton;

import me.pelrenia.android.data.UserActionLogger;

public class Start03Activity extends BaseActivity {
	/**
	 * Static, and replaced with the shared UserActionLogger on each onCreate.
	 */
	static UserActionLogger dialogHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.start03);
        
        ImageButton btn = (ImageButton)findViewById(R.id.btn1); 
		dialogHelper = UserActionLogger.getInstance(this);
		dialogHelper.logAction("登録チュートリアルITSEASY", "表示", null, null);
        btn.setOnClickListener(new Start03NextListener(this));
	}
	
}
