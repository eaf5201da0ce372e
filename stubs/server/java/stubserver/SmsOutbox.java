/*
 * Part of the stand-in server (see StubServer): the text messages that the stand-ins "send" to phones.
 * Nothing leaves the machine; a test reads a message here and delivers it to the app as the SMS
 * broadcast the app listens for.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsOutbox {

	private static final Map<String, List<String>> sent = new HashMap<String, List<String>>();

	private SmsOutbox() {
	}

	/** Records text as sent to the phone number tel. */
	public static synchronized void send(String tel, String text) {
		String key = normalize(tel);
		List<String> list = sent.get(key);
		if (list == null) {
			list = new ArrayList<String>();
			sent.put(key, list);
		}
		list.add(text);
	}

	/** Every message sent to tel, oldest first. */
	public static synchronized List<String> messages(String tel) {
		List<String> list = sent.get(normalize(tel));
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	/** The newest message sent to tel, or null. */
	public static synchronized String last(String tel) {
		List<String> list = sent.get(normalize(tel));
		return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** One key per number: digits only, with the Japanese country code +81 written as the leading 0. */
	public static String normalize(String tel) {
		String digits = tel.replaceAll("[^0-9+]", "");
		if (digits.startsWith("+81")) {
			digits = "0" + digits.substring(3);
		}
		return digits.replace("+", "");
	}
}
