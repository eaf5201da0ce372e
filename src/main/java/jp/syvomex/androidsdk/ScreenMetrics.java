/*
 * Reads the width and height of the default display. The constructor stores that display in a
 * static field shared by all instances, so one instance must be built before either getter is
 * called.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 画面サイズを保持します。
 */
public class ScreenMetrics {
	/** 画面情報 */
	private static Display display;

	/**
	 * 初期化をします。
	 * @param context Context
	 */
	protected ScreenMetrics(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(android.content.Context.WINDOW_SERVICE);
	    display = wm.getDefaultDisplay();
	}
	
	/**
	 * 画面の横幅を読み込みます。
	 * @return 画面の横幅
	 */
	protected int getWidth() {
		return display.getWidth();
	}

	/**
	 * 画面の縦幅を読み込みます。
	 * @return 画面の縦幅
	 */
	protected int getHeight() {
		return display.getHeight();
	}

}
