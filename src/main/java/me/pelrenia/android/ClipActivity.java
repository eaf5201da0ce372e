package me.pelrenia.android;

import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the clip groups of the current couple group, one row per group. CoupleGroupLoadTask
 * reads the groups and hands them back through showGroups; each row then loads its own group
 * attributes.
 */
public class ClipActivity extends BaseActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_list);
		listView = (ListView) findViewById(R.id.clip_listview);
		new CoupleGroupLoadTask(this, this).execute();
	}

	/**
	 * Called on the UI thread with the loaded ClipGroupInfo list.
	 */
	void showGroups(List groups) {
		listView.setAdapter(new ClipListAdapter(this, this, R.layout.clip_list_row, groups));
	}
}
