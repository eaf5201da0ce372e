package me.pelrenia.android.map;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responds to the selection of a place that has been found by performing a LocalSearch, then returns the longitude and latitude
 * for that place as the activity's result.
 */
class ResultTouchListener implements View.OnTouchListener {
    final ResultListAdapter adapter;
    private final JSONObject item;
    private final Button button;

    ResultTouchListener(ResultListAdapter listAdapter, Button button, JSONObject object) {
        this.adapter = listAdapter;
        this.button = button;
        this.item = object;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Down only swaps in the pressed background. The result is returned on up.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.here_list_bt_submit_press);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(R.drawable.here_list_bt_submit_out);
            Intent intent = new Intent();
            try {
                String name = item.getString("Name").trim();
                // Coordinates come as "lon,lat": "139.76,35.68" yields lon "139.76" and lat
                // "35.68".
                String latlon = item.getJSONObject("Geometry").getString("Coordinates").trim();
                String lon = latlon.substring(0, latlon.indexOf(","));
                String lat = latlon.substring(latlon.indexOf(",")+1);
                intent.putExtra("finalResultLon", lon);
                intent.putExtra("finalResultLat", lat);

                // 検索結果の選択をロギング
                adapter.tracker.logAction("検索結果一覧", "クリック", "ここを送信", name + ":" + lat + ":" + lon);

            } catch (JSONException e) {
                // If parsing fails, no result is set and the activity stays open.
                e.printStackTrace();
                return false;
            }

            ((Activity)adapter.context).setResult(Activity.RESULT_OK, intent);
            ((Activity)adapter.context).finish();
        }
        // Returns false so the touch is not consumed.
        return false;
    }
}
