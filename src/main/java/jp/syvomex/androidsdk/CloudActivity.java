package jp.syvomex.androidsdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class CloudActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		ClickAction aClickAction = new ClickAction();
        
		try
	    {
            requestWindowFeature( Window.FEATURE_NO_TITLE );

            Intent intent = getIntent();
            int intNotificationID = intent.getIntExtra("NOTIF_ID", 0);
            NotificationManager oNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			oNotificationManager.cancel(intNotificationID);

            String inputURL = intent.getStringExtra("URL");
            if (inputURL != null)
            {
                aClickAction.openUrl(inputURL, this);
            }

            String packageName = intent.getStringExtra("PACK");
            String className = intent.getStringExtra("CLASS");
            aClickAction.launchComponent(packageName, className, getApplicationContext());
	    }
	    catch (Exception e)
	    {
	    }
	    finally
        {
            finish();
        }
	}

}
