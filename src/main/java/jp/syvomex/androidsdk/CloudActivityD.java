package jp.syvomex.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudActivityD extends Activity
{
	private static final ViewGroup.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private static final ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

        ClickAction aClickAction = new ClickAction();
        
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		
	    Intent intent = getIntent();
	    String strMsg = intent.getStringExtra("POP_UP");
        String strPack = intent.getStringExtra("PACK");
        int messageID = intent.getIntExtra("MESSAGE_ID", 0);
        
        SdkClient oClient = new SdkClient(this, strPack);
	    
	    try
	    {
	    	if(strMsg != null)
	    	{	    		
	    		LinearLayout layout = new LinearLayout(this);
		        layout.setOrientation(LinearLayout.VERTICAL);

				JSONObject oJson;
				int intTyp;
				TextView oTextView;
				Button oButton;
				LinearLayout divider;

				JSONObject jsonObject = new JSONObject(strMsg);
				JSONArray jsonFrms = jsonObject.getJSONArray("frm");

				int intCount = jsonFrms.length();
				for(int intCnt = 0; intCnt < intCount; intCnt++)
                {
					oJson = jsonFrms.getJSONObject(intCnt);

					intTyp = oJson.getInt("typ");

	            	switch(intTyp)
	            	{
	            	case 2:
	            		oTextView = new TextView(this);
	            		oTextView.setText(oJson.getString("mes"));
	            		oTextView.setTextSize(20);
	            		oTextView.setTextColor(Color.WHITE);
		                oTextView.setPadding(0,20,0,20);
		                
	            		layout.addView(oTextView,fullWidthParams);

	            		break;
	            	case 1:
	            		setTitle(oJson.getString("ttl"));
	            		
	            		divider = new LinearLayout(this);
	            		divider.setBackgroundColor(Color.GRAY);
	            		divider.setMinimumHeight(1);
			          
	            		layout.addView(divider, fullWidthParams);
	            		
	            		break;
	            	case 8://ボタン
	            		oButton = new Button(this);
		            	oButton.setText(oJson.getString("lab"));
		            	
			            if(oJson.has("intent"))
			            {
			            	String strIntent = oJson.getString("intent");
		            		if(strIntent != null && strIntent.length() > 0)
		            		{
		            			Intent intentJump = Intent.parseUri(strIntent, Intent.URI_INTENT_SCHEME);
		            			oButton.setOnClickListener(new IntentClickListener(this, aClickAction, intentJump));
		            		}
			            }
			            else
			            {
			            	switch(oJson.getInt("evt"))//イベント種別
					    	{
			            	case 3:
			            		if(oJson.has("pack") && oJson.has("clas"))//パッケージ名とクラス名の両方があるかチェック
				    			{
			            			String strButtonPack = oJson.getString("pack");
			            			String strClas = oJson.getString("clas");
			                    	
			            			oButton.setOnClickListener(new TextPairClickListener(this, aClickAction, strButtonPack, strClas));
				    			}
			            		break;
			            	case 2:
			            		String strURL = oJson.getString("url");//URLの取得
			                    oButton.setOnClickListener(new TextClickListener(this, aClickAction, strURL));
			                    break;
			            	case 1:
			            		oButton.setOnClickListener(new FinishClickListener(this));
			            		break;
					    	}
			            }
						
            			layout.addView(oButton, fullWidthParams);
	            		break;
	            	}
                }	            
	            
	            ScrollView scroller = new ScrollView(this);

	            layout.setPadding(20, 0, 20, 20);

	            scroller.addView(layout);
	            setContentView(scroller, wrapParams);
	            
	            getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_menu_more);
	    	}
	    	
	    	oClient.sendQueryString("CloudFinish", "&k=MessageID&v=" + messageID);
	    }
	    catch (Exception e)
	    {
	    	oClient.sendQueryString("CloudError", "&k=Error&v=" + e.toString() + "&k=MessageID&v=" + messageID);
	    }
	}
}
