/*
 * Static string helpers for hashing, phone number formatting, cloud URI prefixes and thumbnail
 * file names.
 */
package me.pelrenia.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

	/**
	 * 文字列のMD5ハッシュを返す。
	 */
	public static String md5Hash(String Source) {
		// Null and empty input give an empty string without any hashing.
		if (Source == null || Source.equals("")) {
			return ""; 
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so for non-ASCII text the hash depends
			// on that charset.
			md.update(Source.getBytes());
			byte[] digest = md.digest();
			StringBuffer value = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				value.append(Integer.toHexString((int) digest[i] & 0xFF));
			}
			return value.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String sha1Hash(String toHash) {
		String hash = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			StringBuilder hexString = new StringBuilder();
			digest.reset();
			digest.update(toHash.getBytes());
			byte[] messageDigest = digest.digest();
			for (int i = 0; i < messageDigest.length; i++) {
				// A single hex digit is padded with a leading zero so every byte gives exactly two
				// characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				if (h.length() == 1)
					hexString.append("0");
				hexString.append(h);
			}
			hash = hexString.toString();

		} catch (Exception ex) {

		}
		// Stays empty when hashing fails, including for null input, because the exception is
		// caught.
		return hash;
	}

	/**
	 * Without a leading plus, the first character is dropped as a trunk prefix and +81 is
	 * prepended, e.g. 090-1234-5678 becomes +819012345678. An empty number makes substring throw.
	 */
	public static String toInternationalPhone(String phone) {
		String intlPhone = stripSeparators(phone);	
		//assume japan
		if (!intlPhone.startsWith("+")) {
			intlPhone = "+81" + intlPhone.substring(1);
		}
		return intlPhone;
	}

	public static String stripSeparators(String phone) {
		// After trimming outer whitespace, removes hyphens, spaces and dots.
		String splitChars = "[\\- \\.]";
		return phone.trim().replaceAll(splitChars,  "");
	}

	public static String toGroupUri(String cpid) {
		// The prefix is added only when absent, so repeated calls return the same value.
		if (!cpid.startsWith("kiicloud://groups/")) {
			cpid = "kiicloud://groups/" + cpid;
		}
		return cpid;
	}

	public static String stripBucketPrefix(String groupId) {
		// replace removes every occurrence of the prefix, not just the leading one.
		if (groupId.startsWith("kiicloud://buckets/couple/objects/")) {
			groupId = groupId.replace("kiicloud://buckets/couple/objects/", "");
		}
		return groupId;
	}
	
	public static String stripUserPrefix(String userId) {
		if (userId.startsWith("kiicloud://users/")) {
			userId = userId.replace("kiicloud://users/", "");
		}
		return userId;
	}

	/**
	 * Builds the thumbnail file name by inserting "_thum" before the extension
	 * @param rootName : the filename, with an extension
	 * @return
	 */
	public static String toThumbnailName(String rootName) {
		int lastDot;
		try {
			// Only the last dot counts, e.g. a.b.png becomes a.b_thum.png; a name without a dot is
			// returned unchanged.
			lastDot = rootName.lastIndexOf(".");
			if (lastDot != -1) {
				String extLess = rootName.substring(0, lastDot);
				String dotPlusExt = rootName.substring(lastDot);
				rootName = extLess + "_thum" + dotPlusExt;
			}
		} catch (Exception e) {
			//give up
			e.printStackTrace();
		}
		return rootName;
	}
}
