package jp.syvomex.androidsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

public class ProgressActivity extends Activity
{
	ProgressDialog dialog;
	int maxTime;
	int intervalMs = 100;
	int progress = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    
		this.getApplicationContext();
		
	    Intent intent = getIntent();
	    maxTime = intent.getIntExtra("thisMaxTime", 0);
		
        final Handler	m_handler = new ProgressHandler(ProgressActivity.this);
        
        BackgroundLayout _layout = new BackgroundLayout(this, ProgressActivity.this);
        
        setContentView(_layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        
    	dialog = new ProgressBarDialog(this, ProgressActivity.this);
    	dialog.show();
    	
    	progress += intervalMs;
        
        m_handler.sendEmptyMessageDelayed(1, intervalMs) ;
	}

	  @Override
	  public void onPause()
	  {
	    super.onPause();

	    if ((dialog != null) && dialog.isShowing())
	    {
	      dialog.dismiss();
	    }

	    finish();
	  }	
}
