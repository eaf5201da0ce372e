/*
 * Part of the stand-in server (see StubServer): makes the plain placeholder images the stand-ins
 * serve in place of pictures (a square of one colour taken from the name, with a darker frame).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PlaceholderPng {

	private PlaceholderPng() {
	}

	/** A size x size PNG whose colour depends on name only. */
	public static byte[] make(String name, int size) {
		int hash = name.hashCode();
		int r = 96 + ((hash >>> 16) & 0x7f), g = 96 + ((hash >>> 8) & 0x7f), b = 96 + (hash & 0x7f);
		int border = Math.max(1, size / 16);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0); // filter: none
			for (int x = 0; x < size; x++) {
				boolean frame = x < border || y < border || x >= size - border || y >= size - border;
				raw.write(frame ? r / 2 : r);
				raw.write(frame ? g / 2 : g);
				raw.write(frame ? b / 2 : b);
			}
		}
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			writeInt(header, size);
			writeInt(header, size);
			header.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, RGB, deflate, no filter, no interlace
			chunk(png, "IHDR", header.toByteArray());
			ByteArrayOutputStream compressed = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
			deflater.write(raw.toByteArray());
			deflater.close();
			chunk(png, "IDAT", compressed.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] typeBytes = type.getBytes("US-ASCII");
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
