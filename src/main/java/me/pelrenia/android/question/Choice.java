/*
 * Holds the display text of one answer choice, starting as an empty string until setText replaces
 * it.
 */
package me.pelrenia.android.question;

public class Choice {
	private String text = "";
	
	public Choice() {
		
	}
	
	/**
	 * 選択時のテキストを取得する
	 * @return
	 */
	public String getText() {
		return text;
	}

	/**
	 * 選択時のテキストをセットする
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}
}
