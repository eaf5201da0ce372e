package jp.syvomex.androidsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDKの設定値（整数）をSharedPreferencesに保存します。
 */
public class PrefStore {
	/** load/saveで使うファイル名 */
	private static final String DEFAULT_FILE = "ESDK";

	/**
	 * 値を読み込みます。
	 * @param file ファイル名
	 * @param key キー
	 * @param context Context
	 * @param mode Contextのモード
	 * @return 値。保存されていない場合は-1
	 */
	public Integer get(String file, String key, Context context, int mode) {
		return Integer.valueOf(preferences(file, context, mode).getInt(key, -1));
	}

	/**
	 * 値を保存します。
	 * @param file ファイル名
	 * @param key キー
	 * @param value 値
	 * @param context Context
	 * @param mode Contextのモード
	 */
	public void put(String file, String key, Integer value, Context context, int mode) {
		preferences(file, context, mode).edit().putInt(key, value.intValue()).commit();
	}

	/**
	 * 回数などの値を読み込みます。
	 * @param key キー
	 * @param context Context
	 * @param mode Contextのモード
	 * @return 値。保存されていない場合は0
	 */
	public Integer load(String key, Context context, int mode) {
		return Integer.valueOf(preferences(DEFAULT_FILE, context, mode).getInt(key, 0));
	}

	/**
	 * 回数などの値を保存します。
	 * @param key キー
	 * @param value 値
	 * @param context Context
	 * @param mode Contextのモード
	 */
	public void save(String key, int value, Context context, int mode) {
		preferences(DEFAULT_FILE, context, mode).edit().putInt(key, value).commit();
	}

	private static SharedPreferences preferences(String file, Context context, int mode) {
		// Android 7以降は他アプリへの公開モードを受け付けないため外します。
		return context.getSharedPreferences(file, mode & ~(Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE));
	}
}
