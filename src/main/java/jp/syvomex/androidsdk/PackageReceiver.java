package jp.syvomex.androidsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		try
		{
			String strDataString = intent.getDataString();
			String strPackName = strDataString.substring(strDataString.indexOf(":") + 1);
			
		    SdkClient oClient = new SdkClient(context, strPackName);
		    oClient.sendWithoutParams("MediaInstall");
		}
		catch (Exception e)
		{
		}
	}

}
