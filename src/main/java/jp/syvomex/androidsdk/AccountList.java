/*
 * Collects two lists from the device: the distinct account types registered with AccountManager,
 * and the package names of installed apps other than the calling one. Each call builds a fresh
 * list, and the two methods share no state.
 */
package jp.syvomex.androidsdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 端末のアカウントとアプリケーションの一覧を取得します。
 */
public class AccountList {

	/**
	 * 端末に登録されたアカウントの種類（アカウントを持つアプリ）の一覧を取得します。
	 * @param context Context
	 * @return アカウントの種類の一覧
	 */
	public List<String> getAccounts(Context context) {
		List<String> types = new ArrayList<String>();
		for (Account account : AccountManager.get(context).getAccounts()) {
			// Each type is added once, in the order first seen, so two accounts of the same type
			// give one entry.
			if (!types.contains(account.type)) {
				types.add(account.type);
			}
		}
		return types;
	}

	/**
	 * このアプリ以外にインストールされたアプリのパッケージ名の一覧を取得します。
	 * @param context Context
	 * @return パッケージ名の一覧
	 */
	public List<String> getPackageNames(Context context) {
		List<String> packageNames = new ArrayList<String>();
		for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
			if (!info.packageName.equals(context.getPackageName())) {
				packageNames.add(info.packageName);
			}
		}
		return packageNames;
	}
}
