package me.pelrenia.android.util;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

	/**
	 * copies an input stream into an output stream
	 * @param source
	 * @param dest
	 */
	public static void copyStream(InputStream source, OutputStream dest) {
		try {
			int count = 0;
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks; neither stream is flushed or closed here, so the caller
			// owns both.
			while ((count = source.read(buffer, 0, 1024)) != -1) {
				dest.write(buffer, 0, count);
			}
		} catch (Exception e) {
			//copying stops on error and the failure is passed to the caller
			throw new RuntimeException(e);
		}
	}
}
