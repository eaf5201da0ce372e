package jp.syvomex.androidsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CloudReceiver extends BroadcastReceiver 
{
	public static final int protocolVersion = 2;
		
    @Override
    public void onReceive(Context context, Intent intent) 
    {
		try
		{
            String packageName = context.getPackageName();

	        SdkClient oClient = new SdkClient(context, packageName);//getPackageName()でパッケージIDを取得
	        String strAction = intent.getAction();
	
	        if (strAction.equals("com.google.android.c2dm.intent.REGISTRATION")) 
	        {
	            String strRegistID = intent.getStringExtra("registration_id");
	            String strError = intent.getStringExtra("error");
	            
	            if(strError != null)
	            {
	            	PrefStore oPrefStore = new PrefStore();
	            	int intCount = oPrefStore.load("eCloudErr", context, 3);
	            	if(intCount < 10)
	            	{
	            		new RegistrationRetrier().retry(context);
	            	}
					oClient.sendWithoutParams("RegistError");
					oPrefStore.save("eCloudErr", ++intCount, context, 3);
	            }
	            else if(strRegistID != null)//REGISTRATION COMPLETE
	            {
	            	Map<String , String> oHashMap = new HashMap<String, String>(2);
					oHashMap.put("registration_id", strRegistID);
				
					oClient.sendMap("SendRegistId",oHashMap);
				}
	        }
	        else if (strAction.equals("com.google.android.c2dm.intent.RECEIVE")) 
	        {
	            String strMessage = URLDecoder.decode(intent.getStringExtra("message"), "UTF-8");
	            
	            handleMessage(strMessage, context, packageName);
	        }  
		}
		catch (Exception e)
		{
		}
    }
    
    private void handleMessage(String strMessage, Context cContext, String strPackName)
    {
        if(strMessage == null || cContext == null || strPackName == null)
	    	return;
        
        ClickAction aClickAction = new ClickAction();
        int intMessageID = 0;

        SdkClient oClient = new SdkClient(cContext, strPackName);

        try
	    {
        	JSONObject jsonObject = new JSONObject(strMessage);
            
            if(jsonObject.has("mesID"))
            {
            	intMessageID = jsonObject.getInt("mesID");
            }
	        
            if(jsonObject.has("ver"))
            {
                if(!JsonConditionMatcher.matchesConditions(protocolVersion, jsonObject.getJSONArray("ver")))
                {
                    return;
                }
            }
	        
	        if(jsonObject.has("exp"))
	        {
	        	String strExpDate = jsonObject.optString("exp");
	        	
	        	if(jsonObject.has("expchk"))
	        	{
	        		String strUrl = jsonObject.getString("expchk");
	        		
					strUrl += (strUrl.indexOf('?') == -1 ? "?" : "&") + ("exp=" + strExpDate);

					ApiClient oApiClient = new ApiClient();
					HttpResponse oHttpResponse = oApiClient.get(strUrl);
	        		String responseString = null;
					
					if(oHttpResponse != null)
					{
						StatusLine statusLine = oHttpResponse.getStatusLine();
					
						if(statusLine.getStatusCode() == HttpStatus.SC_OK)
						{
							responseString = EntityUtils.toString(oHttpResponse.getEntity());							 
						}
					}
	        	
	        		if(responseString != null && responseString.equals("0"))
	        		{
	        			return;
	        		}
	        	}
	        	else
	        	{
		        	Calendar cNow = Calendar.getInstance();
		        	Calendar cExp = parseDateTime(strExpDate);
		        	
			        if(cNow.after(cExp))
			        {
			        	return;
			        }
	        	}		        
            }
	        
	        if (jsonObject.has("usr"))
            {
	        	AccountList oAccountList = new AccountList();
            	List<String> oAccList = oAccountList.getAccounts(cContext);
            	JSONArray oJsonListArray = jsonObject.getJSONArray("usr");
	        	
	        	String strApp;
	        	JSONObject oJson;
	        	int intTyp;
	        	
	        	int intCount = oJsonListArray.length();
	        	for(int intCnt = 0; intCnt < intCount; intCnt++)
	        	{
	        		oJson = oJsonListArray.getJSONObject(intCnt);
	        		
	        		intTyp = oJson.getInt("typ");
	        		strApp = oJson.getString("app");

	            	switch(intTyp)
	            	{
	        		case 1:
	        			if(!oAccList.contains(strApp))
	        			{
	        				return;
	        			}
	        			break;
	        		case 2:
	        			if(oAccList.contains(strApp))
	        			{
	        				return;
	        			}
	        			break;
	        		}
	        	}
            }

            if(jsonObject.has("iurl"))
            {
            	String strInnerURL = jsonObject.optString("iurl");
            	
				String strInnerURL2 = strInnerURL + (strInnerURL.indexOf('?') == -1 ? "?" : "&") + "sdkcloudver=" + protocolVersion;
				
				ApiClient oApiClient = new ApiClient();
	        	JSONObject oJsonInner = oApiClient.getJson(strInnerURL2);
	        	
	        	if(oJsonInner != null)
	        	{
	        		handleMessage(oJsonInner.toString(), cContext, strPackName);
	        	
	                return;
	        	}
            }
	        
            
	        int intBehavior =  jsonObject.optInt("act", jsonObject.optInt("behave", 0));
	        if(intBehavior >0)
	        {
		        switch(intBehavior)
		        {	        
		        case 1:
		        	if(jsonObject.has("POP_UP"))
		        	{
		        		JSONObject oJson = jsonObject.getJSONObject("POP_UP");
		        		
			            Intent intent = new Intent(cContext, CloudActivityD.class);
			            intent.setAction(Intent.ACTION_VIEW);
		            	intent.putExtra("POP_UP", oJson.toString());
		            	intent.putExtra("PACK", strPackName);
		            	intent.putExtra("MESSAGE_ID", intMessageID);
		            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);//新規タスクで起動
		    			cContext.startActivity(intent);
		        	}
		            break;
		            
		        case 2:
		        	if(jsonObject.has("notif"))
		        	{
		    			NotificationManager oNotificationManager = (NotificationManager)cContext.getSystemService(Context.NOTIFICATION_SERVICE);
		    			JSONObject oJson = jsonObject.getJSONObject("notif");
		    	    	
		        		Notification oNotification = new Notification(oJson.getInt("ico"), oJson.getString("tick"), System.currentTimeMillis());

		        		PendingIntent oPendingIntent = null;
		        		
		        		if (oJson.has("clk"))
		        		{
		        			Intent oIntent = null;
		        			JSONObject oInnerJson = oJson.getJSONObject("clk");
		        			
			        		if(oInnerJson.has("intent"))
			        		{
			        			String strIntent = oInnerJson.getString("intent");
			            		if(strIntent != null && strIntent.length() > 0)
			            		{
			            			oIntent = Intent.parseUri(strIntent, Intent.URI_INTENT_SCHEME);
			            		}
			        		}
			        		else
			        		{
			        			int intClickTyp = oInnerJson.getInt("typ");
			        			oIntent = new Intent();
				        		switch(intClickTyp)
				        		{
				        		case 2:
				        			Uri uri= Uri.parse(oInnerJson.getString("url"));
				    				oIntent.setData(uri);
					            	oIntent.setAction(Intent.ACTION_VIEW);
				        			break;
				        		case 3:
				        			if(oInnerJson.has("pack") && oInnerJson.has("clas"))//パッケージ名とクラス名の両方があるかチェック
				        			{
				        				oIntent.setClassName(oInnerJson.getString("pack"), oInnerJson.getString("clas"));
				        				
					            		oIntent.setAction(Intent.ACTION_MAIN);
				        			}
				        			break;
				        		}
			        		}
			        		
			        		oPendingIntent = PendingIntent.getActivity(cContext, (int)(System.currentTimeMillis() % 4294967296l), oIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		        		}

		        		int intVibrate = oJson.getInt("vib");
		        		int intAlarm = oJson.getInt("alm");
	
		        		if(intVibrate == 1)
		        		{
		        			oNotification.defaults |= Notification.DEFAULT_VIBRATE ;
		        		}
		        		if(intAlarm == 1)
		        		{
		        			oNotification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
		        		}
		        		
		        		oNotification.setLatestEventInfo(cContext, oJson.getString("ttl"), oJson.getString("txt"), oPendingIntent);
		        		oNotification.flags |= Notification.FLAG_AUTO_CANCEL;
						
		    			oNotificationManager.notify(intMessageID, oNotification);
		    			
		    			if(intMessageID > 0)
		    			{
		    				oClient.sendQueryString("CloudFinish", "&k=MessageID&v=" + intMessageID);
		    			}
		        	}
	
		            break;
		            
		        case 3:
		        	if(jsonObject.has("intent"))
		        	{
			        	String strIntent = jsonObject.getString("intent");
	            		if(strIntent != null && strIntent.length() > 0)
	            		{
	            			Intent intentJump = Intent.parseUri(strIntent, Intent.URI_INTENT_SCHEME);

	            			aClickAction.launchIntent(intentJump, cContext);
	            		}
		        	}
		        	else if(jsonObject.has("pack") && jsonObject.has("clas"))
		        	{
		        		aClickAction.launchComponent(jsonObject.getString("pack"), jsonObject.getString("clas"), cContext);
		        	}
		        	
	            	oClient.sendQueryString("CloudFinish", "&k=MessageID&v=" + intMessageID);

			        break;
		        }
	        }
	    }
	    catch (Exception e)
	    {
	    	oClient.sendQueryString("CloudError", "&k=Error&v=" + e.toString() + "&k=MessageID&v=" + intMessageID);
	    }
    }
    
    private static Calendar parseDateTime(String strDateTime)
    {
    	Calendar oCalendar = Calendar.getInstance();
    	
    	if(strDateTime != null)
        {
    		//yyyyMMddHHmmss
    		if(strDateTime.length() >= 4)
    		{
		        try 
		    	{
		    		oCalendar.set(Calendar.YEAR, Integer.parseInt(strDateTime.substring(0, 4)));
		    	} 
		        catch (NumberFormatException e) {}
    		}
    		if(strDateTime.length() >= 6)
    		{
		        try 
		    	{
		    		oCalendar.set(Calendar.MONTH, Integer.parseInt(strDateTime.substring(4, 6)) - 1);
		    	} 
		        catch (NumberFormatException e) {}
    		}
	        if(strDateTime.length() >= 8)
    		{
		        try 
		    	{
		    		oCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strDateTime.substring(6, 8)));
		    	} 
		        catch (NumberFormatException e) {}
    		}
	        if(strDateTime.length() >= 10)
    		{
		        try 
		    	{
		    		oCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strDateTime.substring(8, 10)));
		    	} 
		        catch (NumberFormatException e) {}
    		}
	        if(strDateTime.length() >= 12)
    		{
		        try 
		    	{
		    		oCalendar.set(Calendar.MINUTE, Integer.parseInt(strDateTime.substring(10, 12)));
		    	} 
		        catch (NumberFormatException e) {}
    		}
	        if(strDateTime.length() >= 14)
    		{
		        try 
		    	{
		    		oCalendar.set(Calendar.SECOND, Integer.parseInt(strDateTime.substring(12, 14)));
		    	} 
		        catch (NumberFormatException e) {}
    		}
        }
    	
	    return oCalendar;
    }
}
