/*
 * Inquiry form: a spinner of inquiry categories filled from a string array, an e-mail field, a
 * detail field, and a send button whose clicks go to InquiryConfirmListener. validateInput checks
 * the fields and shows an alert with the first problem it finds. sendInquiryEmail builds a
 * JavaMail message with the selected category as the subject and the detail as the body, and sends
 * it over SMTP with STARTTLS. Pressing back sets an OK result whose inquiry extra is false.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class InquiryActivity extends BaseActivity{
	
    /**
     * Created in the constructor and attached to the send button in onCreate.
     */
    View.OnClickListener sendClickListener;

	public InquiryActivity(){
		super();
	    sendClickListener = new InquiryConfirmListener(this);
	}
	
	/**
	 * Fills the spinner from R.array.inquiryname and selects the first entry, so getSelectedItem
	 * has an item whenever that array is not empty.
	 */
	private void populateSpinner(){
		Spinner inquirySpinner = (Spinner)findViewById(R.id.inquiryname_spinner);
		
		ArrayAdapter<CharSequence> spinnerAdapter 
		                = ArrayAdapter.createFromResource
		                                (this.getApplicationContext(),
		                                		R.array.inquiryname, 
		                                android.R.layout.simple_dropdown_item_1line);
		inquirySpinner.setAdapter(spinnerAdapter);
		inquirySpinner.setSelection(0);
	}
	
	final boolean validateInput(){
		boolean ok = true;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setNeutralButton("OK", null);
		
		EditText mailAddressText = (EditText) this.findViewById(R.id.mailaddress_editText);
	    EditText inquiryDetailText = (EditText)this.findViewById(R.id.inquirydetail_editText);
	    
	    if(mailAddressText.getText().toString().equals("")){
	    	ok = false;
	    	alert.setMessage(getString(R.string.msg_inquiry_no_mailaddress));
	    }else{
	    	final String mailaddress = mailAddressText.getText().toString();
	    	if(mailaddress.indexOf("@") == -1){
	    		ok = false;
	    		alert.setMessage(getString(R.string.msg_inquiry_illegal_mailaddress));
	    	}else{
	    		if(mailaddress.indexOf("@") == 0
	    				|| (mailaddress.indexOf("@") + 1) == mailaddress.length()){
	    		ok = false;
	    		alert.setMessage(getString(R.string.msg_inquiry_illegal_mailaddress));
	    	    }
	    	}
	    }
	    
	    if(ok){
		    if(inquiryDetailText.getText().toString().equals("")){
		    	ok = false;
		    	alert.setMessage(getString(R.string.msg_inquiry_no_detail));
		    }
	    }
	    
	    if(!ok ){
		    alert.show();
	    }
		return ok;
	}
	
	private void sendInquiryEmail(){
		EditText mailAddressText = (EditText) this.findViewById(R.id.mailaddress_editText);
		Spinner inquirySpinner = (Spinner)this.findViewById(R.id.inquiryname_spinner);
		EditText inquiryDetailText = (EditText)this.findViewById(R.id.inquirydetail_editText);
	
		// The host, port and auth settings for the session are read from these properties, and
		// STARTTLS is turned on.
		Properties props = new Properties();
	    props.put("mail.smtp.host", "smpt\u30B5\u30FC\u30D0");
	    props.put("mail.smtp.port", "smtp\u30B5\u30FC\u30D0\u30DD\u30FC\u30C8");
	    props.put("mail.smtp.auth","\u8A8D\u8A3C\u30D5\u30E9\u30B0");
	    props.put("mail.smtp.starttls.enable","true");
	    Session session = Session.getInstance(props);
	    
	    MimeMessage mail = new MimeMessage(session);
	    
	    try {
			mail.setFrom(new InternetAddress("\u9001\u4FE1\u5143\u30E1\u30A2\u30C9"));
			mail.setRecipient(Message.RecipientType.TO,
			               new InternetAddress("\u9001\u4FE1\u5148\u30E1\u30A2\u30C9"));
			
			mail.setSubject(inquirySpinner.getSelectedItem().toString());
			mail.setText(inquiryDetailText.getText().toString());
			
			// The transport is closed in finally, so the connection is released even when connect
			// or send throws. Address and messaging errors are only printed, so the caller gets no
			// sign that sending failed.
			Transport transport = session.getTransport("smtp");
			try {
				transport.connect("user","password");
				transport.sendMessage(mail, mail.getAllRecipients());
			} finally {
				transport.close();
			}
			
		} catch (AddressException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		 
	}

	/**
	 * On back key down, sets an OK result with inquiry set to false, then still passes the event
	 * on to the normal key handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		final int action = event.getAction();
		if( action == KeyEvent.ACTION_DOWN){
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent();
				intent.putExtra("inquiry", false);
				setResult( Activity.RESULT_OK,intent );
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry);
		populateSpinner();
		Button sendButton = (Button)this.findViewById(R.id.send_button) ;
		sendButton.setOnClickListener(sendClickListener) ;
	}

}
