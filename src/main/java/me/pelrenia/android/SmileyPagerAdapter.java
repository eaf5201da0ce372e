/*
 * Splits a list of smiley drawable names into pages of 24 icons for a ViewPager. Each page
 * inflates the smiley layout, looks up views illust0 to illust23 and each drawable by name at
 * runtime, and attaches a SmileyClickListener to every icon. The constructor also logs that the
 * picker was shown.
 */
package me.pelrenia.android;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.pelrenia.android.data.UserActionLogger;

public class SmileyPagerAdapter extends PagerAdapter {
	private List smileys;
	private final int pageSize = 24;
	private LayoutInflater inflater;
	UserActionLogger tracker;
	/**
	 * This field is static, so the context of the most recently built adapter is the one
	 * SmileyClickListener uses when applying spans.
	 */
	static Context appContext;

	public SmileyPagerAdapter(Context context, List list) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		appContext = context;
		smileys = list;
		tracker = UserActionLogger.getInstance(context);
		tracker.logAction("ボード絵文字入力", "表示", null, null);
	}

	@Override
	public int getCount() {
		// Integer division drops a partial last page: 50 names give 2 pages, and names 48 and 49
		// never appear.
		return smileys.size() / pageSize;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		ViewPager viewpager = (ViewPager) collection;

		View smiley = inflater.inflate(R.layout.smiley, null, false);
		ImageView imgView = null;
		// Page 2 starts at index 48. getCount makes sure all 24 names from the offset exist.
		int rawOffset = position * pageSize;
		for (int i = 0; i < 24; i++) {
			final String currentSmiley = (String) smileys.get(rawOffset + i);
			imgView = (ImageView) smiley.findViewById(appContext.getResources()
					.getIdentifier("illust" + String.valueOf(i), "id",
							appContext.getPackageName()));
			int resId = appContext.getResources().getIdentifier(
					currentSmiley, "drawable", appContext.getPackageName());
			imgView.setImageDrawable(appContext.getResources().getDrawable(
					resId));
			// The tag stores the drawable name the icon was built from.
			imgView.setTag(currentSmiley);
			setSmileyClickListener(imgView, currentSmiley);
		}

		// The page view is also the object returned, so isViewFromObject can match it by identity.
		viewpager.addView(smiley, 0);
		return smiley;
	}

	private void setSmileyClickListener(ImageView imgView,
			final String currentSmiley) {
		imgView.setOnClickListener(new SmileyClickListener(this, currentSmiley));
	}

	/**
	 * Pages are removed from the pager when it discards them.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == ((View) arg1);
	}

}
