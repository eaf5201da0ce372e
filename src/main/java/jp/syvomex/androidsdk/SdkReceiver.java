package jp.syvomex.androidsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SdkReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		try
		{
			String strReferer = intent.getStringExtra("referrer");
	
			if(strReferer != null)
			{
				strReferer = URLDecoder.decode(strReferer);//referrer=session%24xxxx%24PACKAGE_NAME
		
				String strResult[];
	
				strResult = strReferer.split("\\$");
				if(strResult != null && strResult.length > 0)
				{
					String strSession = strResult[0];//1,-
					String strMediaID = strResult[1];//2,-
					String strPackName = strResult[2];//3,com.***.bbb
	            
					String strEvent;
					Map<String , String> oHashMap = new HashMap<String, String>();
					
					if(strSession != null && strSession.length() > 0)
					{
						if(strSession.equals("update"))
						{
							strEvent = "VersionUp";
						}
						else
						{
							oHashMap.put("session_id", strSession);
							strEvent = "WebInstall";
						}
					}
					else
					{
						strEvent = "AppInstall";
					}
					
					if(strMediaID != null && strMediaID.length() > 0)
					{
						oHashMap.put("mid", strMediaID);
					}
							
					if(strPackName != null) 
					{
				        SdkClient oClient = new SdkClient(context, strPackName);

			        	oClient.sendMap(strEvent, oHashMap);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}
