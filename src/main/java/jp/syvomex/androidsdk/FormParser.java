package jp.syvomex.androidsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ポップアップの選択肢要素（JSON）を読み込みます。<br>
 * lis: 選択肢の配列、sel: 選択済みのラジオボタンの番号、chk: 選択済みのチェックボックス（lisと同じ順のtrue/false）、lab: ラベル
 */
public class FormParser {

	/**
	 * 文字列の配列を読み込みます。
	 * @param element 要素
	 * @param key キー
	 * @return 文字列の配列。キーがない場合は空の配列
	 * @exception JSONException 配列でない
	 */
	public String[] parseList(JSONObject element, String key) throws JSONException {
		JSONArray array = element.optJSONArray(key);
		if (array == null) {
			return new String[0];
		}
		String[] items = new String[array.length()];
		for (int index = 0; index < items.length; index++) {
			items[index] = array.getString(index);
		}
		return items;
	}

	/**
	 * 選択済みのラジオボタンの番号を読み込みます。
	 * @param element 要素
	 * @return 番号。ない場合は-1（選択なし）
	 */
	public int parseSelected(JSONObject element) {
		return element.optInt("sel", -1);
	}

	/**
	 * 選択済みのチェックボックスを読み込みます。
	 * @param element 要素
	 * @return 選択肢（lis）と同じ数の配列。chkにない選択肢はfalse
	 * @exception JSONException lisが配列でない
	 */
	public boolean[] parseChecked(JSONObject element) throws JSONException {
		boolean[] checked = new boolean[parseList(element, "lis").length];
		JSONArray array = element.optJSONArray("chk");
		if (array != null) {
			for (int index = 0; index < checked.length && index < array.length(); index++) {
				checked[index] = array.optBoolean(index, false);
			}
		}
		return checked;
	}

	/**
	 * ラベル（lab）がある場合はレイアウトに追加します。
	 * @param element 要素
	 * @param activity Activity
	 * @param layout 追加先のレイアウト
	 * @param params レイアウトパラメータ
	 */
	public void addLabel(JSONObject element, Activity activity, LinearLayout layout, LinearLayout.LayoutParams params) {
		String label = element.optString("lab", "");
		if (label.length() > 0) {
			TextView text = new TextView(activity);
			text.setText(label);
			text.setTextColor(Color.WHITE);
			layout.addView(text, params);
		}
	}
}
