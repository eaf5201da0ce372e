/*
 * Pages a list of Illust items three per page for a ViewPager, inflating one layout per page and
 * filling its three image slots. Each item's title is mapped to a drawable resource by name. Items
 * get a click listener that sends them, and slots past the end of the list show a blank image. As
 * an ItemChangeListener it shows a toast on send errors and queues changed messages with
 * PushNotifier.
 */
package me.pelrenia.android.push;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import me.pelrenia.android.R;
import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.util.PushNotifier;

/**
 * Gallery adapter that shows items three to a page. Each item is an Illust whose title names a
 * drawable.
 */
public class IllustPagerAdapter extends PagerAdapter implements ItemChangeListener {
	/**
	 * Package-visible so that IllustClickListener can reach the context and the client.
	 */
	Context context;
	KiiApiClient messageClient;
	private LayoutInflater inflater;
	private final int itemsPerPage = 3;
	private List items;
	
	public IllustPagerAdapter(final Context context, final List items) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.items = items;
		this.messageClient = new KiiApiClient(context);
	}

	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	public void finishUpdate(View arg0) {
	}	

	/**
	 * Rounds up: 7 items give 2 full pages plus 1 partial page, so 3 pages; 6 items give 2 pages;
	 * an empty list gives 0.
	 */
	public int getCount() {
		int max = items.size() / itemsPerPage;
		if (items.size() % itemsPerPage == 0) {
			return max;
		} else {
			return max + 1;
		}
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	private void bindClickListener(ImageView image, Illust info) {
		image.setOnClickListener(new IllustClickListener(this));
	}

	@Override
	public void onSendError(String errorMessage) {
		Toast.makeText(context, "send message failed", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onItemChanged(DataMessage ticket) {
		PushNotifier.getInstance().enqueue(ticket);
	}
	
	public Object instantiateItem(View collection, int position) {
		ViewPager pager = (ViewPager) collection;
		View view = inflater.inflate(R.layout.illust_push, null, false);
		// Page p covers items 3p to 3p+2; for example, page 2 covers indices 6, 7 and 8.
		int startIndex = position * itemsPerPage;
		int itemsCount = items.size();
		for (int i = 0; i < itemsPerPage; i++) {
			int drawableId;
			Illust info = null;
			if (startIndex + i >= itemsCount) {
				drawableId = R.drawable.hugg_illust_blank;
			} else {
				info = (Illust) items.get(startIndex + i);
				// A null item skips its slot entirely, leaving the slot with the layout's image
				// and no listener.
				if (info == null)
					continue;
				String nameTemp = info.getTitle();
				nameTemp = nameTemp.replace("embedillust://", "");
				nameTemp = nameTemp.replace("_", "_s");
				drawableId = context.getResources().getIdentifier(
						"hugg_illust_id" + nameTemp, "drawable",
						context.getPackageName());
				if (drawableId == 0){
					drawableId = context.getResources().getIdentifier(
							"hugg_stamp_id" + nameTemp, "drawable",
							context.getPackageName());
				}
			}
			// Slot views are found by name, so the layout must define the ids illust0, illust1 and
			// illust2.
			int imageId = context.getResources().getIdentifier(
					"illust" + String.valueOf(i), "id",
					context.getPackageName());
			ImageView btn = (ImageView) view.findViewById(imageId);
			btn.setImageDrawable(context.getResources().getDrawable(drawableId));
			if (info != null) {
				// The tag carries the Illust that IllustClickListener sends.
				btn.setTag(info);
			}
			// Blank slots get no listener, so taps on them do nothing.
			if (drawableId != R.drawable.hugg_illust_blank) {
				bindClickListener(btn, info);
			}
		}
		// The returned page view is the key that isViewFromObject and destroyItem compare against.
		pager.addView(view, 0);

		return view;
	}
}
