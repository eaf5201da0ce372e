package jp.syvomex.androidsdk;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ファイルの読み書きを行います。
 */
public class FileStorage {

	/**
	 * ファイルを読み込みます。
	 * @param path ファイルのパス
	 * @return ファイルの内容
	 * @exception FileNotFoundException ファイルがない、または読めない
	 * @exception IOException IO例外
	 */
	public String readFile(String path) throws FileNotFoundException, IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * 外部ストレージのディレクトリにファイルを書き込みます。
	 * @param directory 外部ストレージ直下のディレクトリ（例: /.EFiles）
	 * @param name ファイル名
	 * @param content 内容
	 * @exception FileNotFoundException 外部ストレージに書き込めない
	 * @exception IOException IO例外
	 */
	public void writeExternalFile(String directory, String name, String content) throws FileNotFoundException, IOException {
		File dir = new File(Environment.getExternalStorageDirectory() + directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		write(new FileOutputStream(new File(dir, name)), content);
	}

	/**
	 * アプリの内部ストレージにファイルを書き込みます。
	 * @param context Context
	 * @param name ファイル名
	 * @param content 内容
	 * @param mode Contextのファイルモード。MODE_WORLD_READABLEの場合は他のアプリから読めるようにします
	 * @exception IOException IO例外
	 */
	public void writeInternalFile(Context context, String name, String content, int mode) throws IOException {
		// Android 7以降はopenFileOutputが公開モードを受け付けないため、非公開で書いてから読み取り権限を付けます。
		write(context.openFileOutput(name, mode & ~(Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE)), content);
		if ((mode & Context.MODE_WORLD_READABLE) != 0) {
			context.getFileStreamPath(name).setReadable(true, false);
		}
	}

	private static void write(OutputStream out, String content) throws IOException {
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
