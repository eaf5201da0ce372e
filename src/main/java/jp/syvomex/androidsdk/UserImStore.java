/*
 * Loads and saves a user IM string kept in a file named usrim.txt. Loading tries the hidden
 * .EFiles folder on external storage first, then this app's internal files folder, then the
 * internal files folders of the packages AccountList returns. A value found in another package is
 * written back through saveUserIm to both external and internal storage.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * ユーザIMを保存します。
 */
public class UserImStore {
	/** ファイル */
	private FileStorage _fileStorage = new FileStorage();

	/**
	 * 該当アプリケーションのユーザIMを読み込みます。
	 * @param context Context
	 * @return ユーザIM
	 * @exception IOException IO例外
	 */
	protected String loadUserIm(Context context) throws IOException {
		String im = null;
		boolean isLoadCompleted = false;
		AccountList accountList = new AccountList();
		// Only a missing file is swallowed. A successful read marks loading complete even if it
		// returns null, and that skips every internal fallback.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File tempfile = new File(Environment.getExternalStorageDirectory() + "/.EFiles");
			if (!tempfile.exists()) tempfile.mkdir();
			String aFile = Environment.getExternalStorageDirectory().toString() + "/.EFiles" + "/" + "usrim.txt";
			try {
				im = _fileStorage.readFile(aFile);
				isLoadCompleted = true;
			}
			catch(FileNotFoundException e) {
			}
		}
		if (!isLoadCompleted && context != null) {
			String packageName = context.getPackageName();
			try {
				String aFile = String.format("/data/data/%s/files/usrim.txt", packageName);
				im = _fileStorage.readFile(aFile);
			}
			catch (FileNotFoundException e) {
				// The loop does not stop at the first hit: each package whose file exists is saved
				// again, and the last one read becomes the result.
				List<String> packageNames = accountList.getPackageNames(context);
				if (packageNames == null) return im;
				for (String pNamePre: packageNames) {
					try {
						String aFile = String.format("/data/data/%s/files/usrim.txt", pNamePre);
						im = _fileStorage.readFile(aFile);
						if (im != null) {
							saveUserIm(im, context);
						}
					}
					catch (FileNotFoundException ee) {}
				}
			}
		} 
		return im;
	}
	
	/**
	 * ユーザIMを保存します。
	 * @param savedImToFile ユーザIM
	 * @param context Context
	 * @exception IOException IO例外
	 */
	protected void saveUserIm(String savedImToFile, Context context) throws IOException {
		if (savedImToFile != null && savedImToFile.length() > 0) {
			try {
				_fileStorage.writeExternalFile("/.EFiles", "usrim.txt", savedImToFile);
			} catch (FileNotFoundException e) {
			}
			_fileStorage.writeInternalFile(context, "usrim.txt", savedImToFile, 1);
		}
	}
	
}
