/*
 * Builds a plain-text report from the app and OS versions, the profile values saved in Preferences
 * and the three form inputs. It posts the report with the entered email as the form fields mail
 * and body. The request runs in doInBackground, and onPostExecute hands the response text to
 * onMailSent. onMailSent treats null as failure and anything else, even an empty body, as success.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.Preferences;

/**
 * Sends the contact form on a background thread, then closes the contact screen on the main
 * thread once the server took it; otherwise the form stays open to be sent again.
 */
class ContactMailTask extends AsyncTask<Void, Integer, String> {
	
	final ContactUsActivity activity;
	
	ContactMailTask(ContactUsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * デバイスからコンタクトフォームの中身を取得してサーバーに送信
	 *
	 */
    protected String sendContactMail(Void... params) {
    	ContactUsActivity activity = this.activity;
    	// デバイス取得
    	StringBuffer deviceData = new StringBuffer();
    	String osVersion = Build.VERSION.RELEASE;
    	String appVersion = DeviceInfo.getAppVersion(activity);
    	String loginId = Preferences.getStringOrEmpty(activity, "user_id");
    	String nickName = Preferences.getStringOrEmpty(activity, "name");
    	// A stored sex of 0 picks the male label; every other value, including whatever is
    	// returned when the key is absent, picks the female label.
    	String sex = Preferences.getIntOrMinusOne(activity, "sex") == 0 ? 
    			activity.getString(R.string.sex_male) : activity.getString(R.string.sex_female);
    	String phoneNumber = Preferences.getStringOrEmpty(activity, "phone_number");
    	String birthday = Preferences.getStringOrEmpty(activity, "birthday");
    	String bloodType = Preferences.getStringOrEmpty(activity, "blood_type");
    	// Matching is exact and case-sensitive: only A, B, O and AB map to their labels, so ab or
    	// an empty value shows the unknown label.
    	bloodType = bloodType.equals("A") ? activity.getString(R.string.blood_A) : 
    		bloodType.equals("B") ? activity.getString(R.string.blood_B) : 
    		bloodType.equals("O") ? activity.getString(R.string.blood_O) : 
    		bloodType.equals("AB") ? activity.getString(R.string.blood_AB) : activity.getString(R.string.blood_unkown);
    	deviceData.append("利用OS：Android版 (アプリバージョン " + appVersion + ", OSバージョン " + osVersion + ") \r\n").
    		append("\r\n").
			append("　　■ユーザID\r\n").
			append(" 　　" + loginId.replace("kiicloud://users/", "")  + "\r\n").
			append("　　■プロフィール情報\r\n").
			append("　　名前：　　" + nickName + "\r\n").
			append("　　性別：　　" + sex + "\r\n").
			append("　　携帯：　　" + phoneNumber + "\r\n").
			append("　　誕生日：　" + birthday + "\r\n").
			append("　　血液型：　" + bloodType + "\r\n").
			append("\r\n").
			append("　　■問い合わせ内容\r\n").
			append("　　メールアドレス：　" + activity.emailField.
					getText().toString() + "\r\n").
			append("　　種別：　　　　　　" + activity.contactTypeSpinner.getSelectedItem().toString() + "\r\n").
			append("　　詳細：\r\n").
			append("" + activity.contentField.getText().toString()).
			append("\r\n");
    	String res = null;
    	HttpClient httpClient = new DefaultHttpClient();
    	// Any failure, whether network, encoding or a status other than 200, leaves res null.
    	try {
    		HttpPost post = new HttpPost("https://contact.example/app/sendtomail.php");
		    // Capacity 2 matches the two form fields added below.
		    List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>(2);
		    nvps.add(new BasicNameValuePair("mail", activity.emailField.getText().toString()));
		    nvps.add(new BasicNameValuePair("body", deviceData.toString()));
		    // Form values are percent-encoded as UTF-8, so the Japanese labels in the body survive
		    // the trip.
		    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		    post.setEntity(entity);
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body text becomes the result; an empty body gives an empty string, not null,
				// and still counts as sent.
				res = EntityUtils.toString(response.getEntity());
			}
    	} catch (Exception e) {
    	} finally {
    		// Runs on every path, so the client's connections are released even after an
    		// exception.
    		httpClient.getConnectionManager().shutdown();
    	}
    	return res;
    }
    
	/**
	 * サーバーへの送信が終了した時点で呼び出される
	 */
    protected void onMailSent(String result) {
     	// Any exception from dismissing, such as the dialog's window already being gone, is
     	// swallowed so the result handling below always runs.
     	try {
    		if (activity.progressDialog != null) {
    			activity.progressDialog.dismiss();
    		}
    	} catch (IllegalArgumentException e1) {
    	} catch (Exception e2) {
    	}
    	// Re-enabling the send button lets the user retry with the form unchanged.
    	if (result == null) {
    		activity.sendButton.setClickable(true);
    		Toast.makeText(activity, R.string.failed_to_connect, Toast.LENGTH_LONG).show();
    		return;
    	}
    	final Handler progressDialogHandler = new Handler();
		// new Handler() binds to the main looper because onPostExecute runs there.
		// finishWithSuccess runs 100 ms later.
		progressDialogHandler.postDelayed( new ContactMailDoneRunnable(this), 100 );
    }	
    
    @Override
    protected String doInBackground(Void... params) {
    	return sendContactMail(params);
    }
    
    @Override
    protected void onPostExecute(String result) {
    	onMailSent(result);
    } 
}
