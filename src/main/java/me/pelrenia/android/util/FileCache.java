/*
 * Keeps downloaded images and serialized lists as files under the folder given by
 * DeviceInfo.getStorageDirectory. An image lives in the cache subfolder as the SHA-1 of the
 * encodeUrl form of its URL plus .jpg, so saveBitmap and loadBitmap meet at one file per URL
 * string. A list lives in a folder named by fileNameOf(fileName), in a file named by the SHA-1 of
 * the session key. saveList writes one List with ObjectOutputStream, loadList appends what it
 * reads to the caller's list, and listExists tests the same path. I/O errors are caught and
 * printed, so callers see null, an unchanged list or no file.
 */
package me.pelrenia.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import me.pelrenia.android.data.UserActionLogger;

public class FileCache {
	public static final int MAX_ITEMS = 1000000; // for write cache list items.

	public static Bitmap loadBitmap(Context context, String uri, boolean shrink) {
		Bitmap bitmap = null;

		// The cache folder is made on first use; if mkdirs fails, null is returned before any file
		// is looked at.
		String cachePath = DeviceInfo.getStorageDirectory(context) + "/cache";
		File dirFile = new File(cachePath);
		if (!dirFile.exists()) { // create folder if not exists
			if (!dirFile.mkdirs()) {
				return null;
			}
		}

		// The name rule is shared with saveBitmap and getCachePath, so a saved image is found
		// again only when the exact same URL string is passed.
		String fileName = StringUtil.sha1Hash(encodeUrl(uri));
		String path = cachePath + "/" + fileName + ".jpg";
		File imgFile = new File(path);

		if (imgFile.exists()) {
			if (shrink) {
				BitmapFactory.Options opt2 = new BitmapFactory.Options();
				// A sample size of 4 decodes at a quarter of the width and height, so a 1600x1200
				// file comes back as 400x300. RGB_565 keeps 2 bytes per pixel.
				opt2.inSampleSize = 4; // this is 1/4
				opt2.inPreferredConfig = Bitmap.Config.RGB_565;
				opt2.inPurgeable = true;
				// An OutOfMemoryError while decoding leaves bitmap null, which is the same result
				// as a missing file.
				try {
					bitmap = BitmapFactory.decodeFile(imgFile.getPath(), opt2);
				} catch (OutOfMemoryError e) {

				}
			} else {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				try {
					bitmap = BitmapFactory.decodeFile(imgFile.getPath(), opt);
				} catch (OutOfMemoryError e) {

				}
			}
		}
		return bitmap;
	}

	/**
	 * Builds the same path as loadBitmap and saveBitmap without opening it; unlike them, it
	 * ignores a failed mkdirs and still returns the path.
	 */
	private static String getCachePath(final Context context, final String uri) {
		String cachePath = DeviceInfo.getStorageDirectory(context) + "/cache";
		File dirFile = new File(cachePath);
		if (!dirFile.exists()) { // create folder if not exists
			dirFile.mkdirs();
		}

		String fileName = StringUtil.sha1Hash(encodeUrl(uri));
		return cachePath + "/" + fileName + ".jpg";
	}

	protected static String fileNameOf(final String arg) {
		String answer = arg;
		// Keeps the text after the last slash, so "a/b/c" gives "c". A slash only at index 0 does
		// not count, so "/abc" stays "/abc". Text with no slash, including "", is returned as is.
		int p = answer.lastIndexOf("/");
		if (p > 0) {
			answer = answer.substring(p + 1);
		}
		return answer;
	}

	public static void saveBitmap(Context context, Bitmap image, String url) {
		String cachePath = DeviceInfo.getStorageDirectory(context) + "/cache";
		File dirFile = new File(cachePath);
		if (!dirFile.exists()) { // create folder if not exists
			if (!dirFile.mkdirs()) {
				return;
			}
		}

		String fileName = StringUtil.sha1Hash(encodeUrl(url));
		String path = cachePath + "/" + fileName + ".jpg";
		try {
			FileOutputStream fos = new FileOutputStream(new File(path));
			try {
				// Writes PNG data at quality 100 into the .jpg-named file; BitmapFactory in
				// loadBitmap chooses its decoder from the file contents, not from the suffix.
				image.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void loadList(Context context, String fileName,
			String sessionKey, List list) {

		String saveFileName = fileNameOf(fileName);

		String cachePath = DeviceInfo.getStorageDirectory(context) + "/"
				+ saveFileName + "/";
		File dirFile = new File(cachePath);
		if (!dirFile.exists()) { // create folder if not exists
			if (!dirFile.mkdirs()) {
				return;
			}
		}

		// One file per session key inside the folder; listExists builds the same path without
		// creating the folder.
		String path = cachePath + StringUtil.sha1Hash(sessionKey);
		File whatsappFile = new File(path);
		if (whatsappFile.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(path);
				ObjectInputStream ois = new CacheObjectInputStream(fis);
				// The stored object must be a List. A ClassCastException, or any other error not
				// caught above, is logged through UserActionLogger, and the file is deleted so the
				// next load finds nothing.
				List ret = (List) ois.readObject();

				// A null or empty stored list leaves the caller's list untouched; otherwise the
				// items are appended after what the caller already holds.
				if (ret != null && ret.size() > 0) {
					list.addAll(ret);
				}

				ois.close();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				String errMessage = ex.getLocalizedMessage();
				UserActionLogger
						.getInstance(context)
						.logAction("LocalCache Error", "LocalCache",
								"LocalCache", errMessage);
				whatsappFile.delete();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static void saveList(Context context, String fileName,
			String sessionKey, List list, @SuppressWarnings("rawtypes") Class clazz) {
		final String saveFileName = fileNameOf(fileName);

		String cachePath = DeviceInfo.getStorageDirectory(context) + "/"
				+ saveFileName + "/";
		File dirFile = new File(cachePath);
		if (!dirFile.exists()) { // create folder if not exists
			if (!dirFile.mkdirs()) {
				return;
			}
		}

		String path = cachePath + StringUtil.sha1Hash(sessionKey);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			// Keeps only the last MAX_ITEMS entries. With 1,000,005 items, start is 5 and end is
			// 1,000,000, so items 5 onward are copied. With 3 items, start is 0 and end is 3, so
			// all of them are copied.
			int start = list.size() > MAX_ITEMS ? list.size() - MAX_ITEMS : 0;
			int end = list.size() > MAX_ITEMS ? MAX_ITEMS : list.size();
			Object[] objects = list.toArray(new Object[end]);
			// clazz must be a reference type of which every copied item is an instance, since
			// arraycopy fills this array and it is then cast to Object[].
			Object resized = Array.newInstance(clazz, end);
			System.arraycopy(objects, start, resized, 0, end);
			Object[] projected = (Object[]) resized;
			List whatsapp = Arrays.asList(projected);

			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(whatsapp);
			out.flush();
			out.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean listExists(Context context, String folderName,
			String fileName) {
		String saveFolderName = fileNameOf(folderName);
		String path = DeviceInfo.getStorageDirectory(context) + "/"
				+ saveFolderName + "/" + StringUtil.sha1Hash(fileName);
		File whatsappFile = new File(path);
		return whatsappFile.exists();
	}

	private static String encodeUrl(final String arg) {
		String answer = arg;
		try {
			// Form-encodes the string, then puts slashes and colons back, so "x:y/a b" becomes
			// "x:y/a+b". If the encoding fails, the raw string is used as the name source.
			answer = URLEncoder.encode(arg, "UTF-8").replaceAll("%2F", "/")
					.replaceAll("%3A", ":");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return answer;
	}
}
