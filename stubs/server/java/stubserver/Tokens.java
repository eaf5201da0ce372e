/*
 * Part of the stand-in server (see StubServer): random tokens for the stand-ins' sign-ins.
 */
package stubserver;

import java.security.SecureRandom;

public class Tokens {

	private static final SecureRandom random = new SecureRandom();

	private Tokens() {
	}

	/** length random hexadecimal digits. */
	public static String hex(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(Integer.toHexString(random.nextInt(16)));
		}
		return sb.toString();
	}
}
