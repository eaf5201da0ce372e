/*
 * Pages illustrations for the push reply dialog, three per page, using the illust_push layout and
 * only the illustration drawable name. Taps go through PushIllustClickListener. As the
 * ItemChangeListener, the adapter queues each successfully built message on PushNotifier and shows
 * a toast on a send error. Its context must be the PushDialog activity, since the click listener
 * casts it to that type.
 */
package me.pelrenia.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.List;

import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.util.PushNotifier;

public class PushIllustPagerAdapter extends PagerAdapter implements
		ItemChangeListener {
	private LayoutInflater inflater;
	WeakReference contextRef;
	private List items;
	KiiApiClient builder;
	PushIllustSelectListener listener;
	/**
	 * Matches the three slots per page used in instantiateItem and getCount.
	 */
	private final int pageSize = 3;

	public PushIllustPagerAdapter(Context context, List items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contextRef = new WeakReference(context);
		this.items = items;
		this.builder = new KiiApiClient(context);
		this.listener = null;
	}

	public PushIllustPagerAdapter(Context context, List items,
			PushIllustSelectListener l) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contextRef = new WeakReference(context);
		this.items = items;
		this.builder = new KiiApiClient(context);
		this.listener = l;
	}

	public int getCount() {
		// Only whole pages count: 7 items give 2 pages and the seventh is never shown, and fewer
		// than 3 items give 0.
		return this.items.size() / 3;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public void finishUpdate(View container) {
	}

	public Object instantiateItem(View container, int position) {
		ViewPager pager = (ViewPager) container;
		View layout = inflater.inflate(R.layout.illust_push, null, false);
		int i = 0;
		// Page p reads items p*3 to p*3+2; every page within getCount has all three items, so no
		// past-end check is needed.
		int j = position * 3;
		for (; i < 3; i++) {
			Illust illust = (Illust) this.items.get(j + i);
			if (illust != null) {
				ImageView imageView = (ImageView) layout.findViewById(
						((Context) this.contextRef.get()).getResources().getIdentifier("illust" + String.valueOf(i), "id",((Context) this.contextRef.get()).getPackageName())
				);
				String key = illust.getTitle().replace("embedillust://", "");
				key = key.replace("_", "_s");
				int resourceId = ((Context) this.contextRef.get())
						.getResources().getIdentifier("hugg_illust_id" + key,
								"drawable", ((Context) this.contextRef.get())
										.getPackageName());
				
				Drawable drawable = ((Context) this.contextRef.get())
						.getResources().getDrawable(resourceId);
				imageView.setImageDrawable(drawable);
				imageView.setTag(illust);
				bindClickListener(imageView, illust);
			}
		}

		pager.addView(layout, 0);

		return layout;
	}

	private void bindClickListener(ImageView view, Illust illust) {
		view.setOnClickListener(new PushIllustClickListener(this));
	}

	public boolean isViewFromObject(View p1, Object p2) {
		return false;
	}

	@Override
	public void onItemChanged(DataMessage message) {
		// Successful sends are queued on PushNotifier rather than forwarded, so onPushSent is not
		// called from here.
		PushNotifier.getInstance().enqueue(message);
	}

	@Override
	public void onSendError(String message) {
		Toast.makeText((Context) this.contextRef.get(), "send message failed",
				Toast.LENGTH_LONG).show();
	}
}
