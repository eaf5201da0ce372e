/*
 * Pages illustrations for the board in a ViewPager, six per page. instantiateItem inflates the
 * grid layout, finds the slots illust0 to illust5 by resource name, maps each Illust title to a
 * drawable, tags the slot with its Illust and attaches an IllustClickListener. The adapter is also
 * the ItemChangeListener for messages built from those taps: it forwards a successful send to its
 * IllustSelectListener and shows a toast on failure.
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

public class IllustPagerAdapter extends PagerAdapter implements
		ItemChangeListener {
	private LayoutInflater inflater;
	WeakReference contextRef;
	private List items;
	KiiApiClient builder;
	/**
	 * Null after the two-argument constructor; onItemChanged calls it without a check, so it must
	 * be set before a send result arrives.
	 */
	IllustSelectListener listener;
	/**
	 * Matches the six slots per page used in instantiateItem and getCount.
	 */
	private final int pageSize = 6;

	public IllustPagerAdapter(Context context, List items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contextRef = new WeakReference(context);
		this.items = items;
		this.builder = new KiiApiClient(context);
		this.listener = null;
	}

	public IllustPagerAdapter(Context context, List items, IllustSelectListener l) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.contextRef = new WeakReference(context);
		this.builder = new KiiApiClient(context);
		this.listener = l;
	}

	public int getCount() {
		// Pages are whole groups of six, capped at 4 when there are more than 18 items: 13 items
		// give 2 pages, 18 give 3, 19 or more give 4, and a null list gives 0.
		return this.items != null ? this.items.size() > 18 ? 4 : this.items
				.size() / 6 : 0;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public void finishUpdate(View container) {
	}

	public Object instantiateItem(View container, int position) {
		ViewPager pager = (ViewPager) container;
		View layout = inflater.inflate(R.layout.illust, null, false);
		int i = 0;
		// Page p covers items p*6 to p*6+5; for example, page 1 starts at item 6.
		int j = position * 6;
		for (; i < 6; i++) {
			// Slots past the end of the list are set to INVISIBLE, so they keep their space in
			// the grid.
			if (j + i >= this.items.size()) {
				ImageView imageView = (ImageView) layout
						.findViewById(((Context) this.contextRef.get())
								.getResources().getIdentifier(
										new StringBuilder("illust").append(
												String.valueOf(i)).toString(),
										"id",
										((Context) this.contextRef.get())
												.getPackageName()));
				imageView.setVisibility(View.INVISIBLE);
			} else {
				Illust illust = (Illust) this.items.get(j + i);
				if (illust != null) {
					ImageView imageView = (ImageView) layout
							.findViewById(((Context) this.contextRef.get())
									.getResources().getIdentifier(
											new StringBuilder("illust").append(
													String.valueOf(i))
													.toString(),
											"id",
											((Context) this.contextRef.get())
													.getPackageName()));
					String key = illust.getTitle().replace("embedillust://",
							"");
					key = key.replace("_", "_s");
					int resourceId = ((Context) this.contextRef.get())
							.getResources().getIdentifier(
									new StringBuilder("hugg_illust_id").append(
											key).toString(),
									"drawable",
									((Context) this.contextRef.get())
											.getPackageName());
					// If no illustration drawable has that name, getIdentifier returns 0 and the
					// stamp name with the same key is tried.
					resourceId = resourceId == 0 ? ((Context) this.contextRef
							.get())
							.getResources()
							.getIdentifier(
									new StringBuilder("hugg_stamp_id").append(
											key).toString(),
									"drawable",
									((Context) this.contextRef.get())
											.getPackageName()) : resourceId;
					// getDrawable throws Resources.NotFoundException if both lookups returned 0.
					Drawable drawable = ((Context) this.contextRef.get())
							.getResources().getDrawable(resourceId);
					imageView.setImageDrawable(drawable);
					imageView.setTag(illust);
					bindClickListener(imageView, illust);
				}
			}
		}

		// The page is inserted at index 0 of the pager's children.
		pager.addView(layout, 0);

		return layout;
	}

	private void bindClickListener(ImageView view, Illust illust) {
		// Each slot gets its own listener bound to this adapter; the Illust reaches it through the
		// view tag set just before.
		view.setOnClickListener(new IllustClickListener(this));
	}

	public boolean isViewFromObject(View p1, Object p2) {
		// Pages are matched by identity, since instantiateItem returns the inflated view itself as
		// the page key.
		return p1 == (View) p2;
	}

	@Override
	public void onItemChanged(DataMessage message) {
		this.listener.onIllustSent(message);
	}

	@Override
	public void onSendError(String message) {
		// The failure text from the client is not shown; the toast uses a fixed message.
		Toast.makeText((Context) this.contextRef.get(), "send message failure",
				Toast.LENGTH_LONG).show();
	}
}
