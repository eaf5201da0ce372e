/*
 * Part of the stand-in server (see StubServer): stands in for the contact form's mail sender
 * (https://contact.example/app/sendtomail.php, used by ContactMailTask). A form POST of mail (the
 * sender's address) and body is kept as a mail to the support desk; mails() lists them.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactMailServer implements HttpHandler {

	private static final List<Map<String, String>> mails = new ArrayList<Map<String, String>>();

	/** The mails received so far, oldest first, each with "mail" and "body". */
	public static synchronized List<Map<String, String>> mails() {
		return new ArrayList<Map<String, String>>(mails);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().equals("/app/sendtomail.php") || !"POST".equals(exchange.getRequestMethod())) {
			StubServer.send(exchange, 404, "text/plain", "not found");
			return;
		}
		Map<String, String> params = Query.of(exchange);
		String from = Query.get(params, "mail");
		String body = Query.get(params, "body");
		if (from.indexOf('@') < 1 || body.length() == 0) {
			StubServer.send(exchange, 400, "text/plain", "NG");
			return;
		}
		Map<String, String> mail = new LinkedHashMap<String, String>();
		mail.put("mail", from);
		mail.put("body", body);
		synchronized (ContactMailServer.class) {
			mails.add(mail);
		}
		StubServer.send(exchange, 200, "text/plain", "OK");
	}
}
