package me.pelrenia.android;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Test support: an SMS arriving on the phone, as the android.provider.Telephony.SMS_RECEIVED
 * broadcast whose "pdus" extra holds one GSM SMS-DELIVER PDU (UCS-2 text) per message part.
 */
public final class SmsDelivery {

	private SmsDelivery() {
	}

	/** The broadcast of text arriving from the number from (at most 70 characters). */
	public static Intent received(String from, String text) throws IOException {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { pdu(from, text) });
		return intent;
	}

	private static byte[] pdu(String from, String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0); // no service centre address
		out.write(0x04); // SMS-DELIVER, no more messages to send
		String digits = from.replace("+", "");
		out.write(digits.length());
		out.write(from.startsWith("+") ? 0x91 : 0x81); // international or unknown numbering
		for (int i = 0; i < digits.length(); i += 2) {
			int low = digits.charAt(i) - '0';
			int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
			out.write((high << 4) | low);
		}
		out.write(0); // protocol identifier
		out.write(0x08); // data coding: UCS-2
		out.write(new byte[] { 0x21, 0x10, 0x01, 0x21, 0x43, 0x65, 0x63 }); // service centre time stamp
		byte[] body = text.getBytes("UTF-16BE");
		out.write(body.length);
		out.write(body);
		return out.toByteArray();
	}
}
