/*
 * ArrayAdapter over a FormField list in which the user's own list has a camera cell at position 0
 * and data at position - 1, while a partner list maps positions directly. getView inflates a fresh
 * cell, stores it in viewCache by position and returns the cached cell on later calls instead of
 * rebuilding it. addItemFirst shifts the cache to keep it aligned with the list. Partner items
 * created after the category's stored timestamp get the new icon, and freshly building the last
 * data cell calls refreshSince.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.Preferences;

/**
 * Favorite一覧のアダプタ
 * 
 */
public class FavoriteCategoryListAdapter extends ArrayAdapter {

	// ********************************************
	// メンバ
	// ********************************************
	private WeakReference contextRef;
	private List<FormField> items;
	/**
	 * Built cells indexed by grid position; a null entry or a missing index means that position is
	 * rebuilt on its next draw.
	 */
	private ArrayList viewCache;

	// ********************************************
	// コンストラクタ
	// ********************************************
	public FavoriteCategoryListAdapter(Context context, List<FormField> items) {
		super(context, R.layout.favorite_category_layout, items);
		contextRef = new WeakReference(context);
		this.items = items;

		// The context must be a FavoriteCategoryActivity; ensureCapacity only reserves room and
		// leaves the cache empty.
		FavoriteCategoryActivity context2 = (FavoriteCategoryActivity) contextRef.get();

		if (context2.isUser) {
			viewCache = new ArrayList();
			viewCache.ensureCapacity(this.items.size() + 1);
		} else {
			viewCache = new ArrayList();
			viewCache.ensureCapacity(this.items.size());
		}
	}

	// ********************************************
	// パブリックメソッド
	// ********************************************
	public FormField getItemAt(int pos) {
		// Returns null for every position, and getItem returns this result.
		return null;
	}

	public void addItem(FormField item) {
		this.items.add(item);
	}

	@Override
	public void add(Object item) {
		// add goes through addItem into the same list, and neither of them touches viewCache.
		this.addItem((FormField) item);
	}

	public void addItemFirst(FormField item) {
		final FavoriteCategoryActivity context = (FavoriteCategoryActivity) contextRef.get();
		this.items.add(0, item);
		// A null goes into the first data slot (1 after the camera cell for the user, 0 for a
		// partner), so cached cells shift along with their items and the new item is built on its
		// next draw.
		if (context.isUser) {
			this.viewCache.add(1, null);
		} else {
			this.viewCache.add(0, null);
		}
	}

	// 件数取得
	public int getCount() {
		super.getCount();
		boolean isUser = ((FavoriteCategoryActivity) contextRef.get()).isUser;
		// For example, 4 items give 5 cells for the user, counting the camera cell, and 4 for a
		// partner.
		return isUser ? items.size() + 1 : items.size();
	}

	// アイテム取得
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View cell, ViewGroup parent) {

		final FavoriteCategoryActivity context = (FavoriteCategoryActivity) contextRef.get();

		// This stored timestamp for the current category is the cutoff used further down to decide
		// which partner items count as new.
		final long fromDate = Preferences.getLongOrMinusOne(context, "favorite_timestamp" + FavoriteCategoryActivity.category);
		cell = context.inflater.inflate(R.layout.favorite_category_cell, null);
		final ImageView thumbnail = (ImageView) cell
				.findViewById(R.id.thumbnail_imageview);
		final ImageView commentIcon = (ImageView) cell
				.findViewById(R.id.iscomment_imageview);
		final TextView havingLabel = (TextView) cell
				.findViewById(R.id.ishaving_textview);

		final ImageView newIcon = (ImageView) cell.findViewById(R.id.favorite_ico_new);

		cell.setFocusable(false);
		cell.setFocusableInTouchMode(false);
		thumbnail.setFocusable(false);
		thumbnail.setFocusableInTouchMode(false);

		FormField item = null;
		View thumbnail2 = null;

		// A position beyond the cache size makes get throw; the exception is swallowed and
		// thumbnail2 stays null, so the cell is built.
		try {
			thumbnail2 = (View) viewCache.get(position);
		} catch (Exception e) {
		}

		if (thumbnail2 == null) {
			boolean isUser = context.isUser;
			if (position == 0 && isUser) {
				thumbnail.setImageResource(R.drawable.favorite_categoty_cell_camera);
				commentIcon.setVisibility(View.GONE);
				havingLabel.setVisibility(View.GONE);
			} else {
				if (isUser) {
					FormField formField = items.get(position - 1);
					item = items.get(position - 1);
				} else {
					FormField formField = items.get(position);
					item = items.get(position);
					if (item.getCreatedAt() > fromDate) {
						newIcon.setVisibility(View.VISIBLE);
					}
				}

				if (!item.getPlaceholder().equals("")) {

					ImageLoader.getInstance().display(
						item.getPlaceholder(), thumbnail, 80, false, null);
				} else {
					// 画像なしにする
					thumbnail.setImageResource(R.drawable.fav_noimage2_bg);
				}

				// コメントの取得状態で表示非表示を切り替え
				if (item.getHint().equals(""))
					commentIcon.setVisibility(View.GONE);
				else
					commentIcon.setVisibility(View.VISIBLE);

				// For example, category "Foods" with required false looks up the string
				// "favorite_labels_Foods_no".
				String label = "favorite_labels_" + FavoriteCategoryActivity.category + "_";
				if (item.getRequired()) {
					havingLabel.setBackgroundColor(yesColor);
					label += "yes";
				} else {
					havingLabel.setBackgroundColor(noColor);
					label += "no";
				}

				// デフォルト言語で画像の有無ラベルを設定
				final int resId = context.getResources().getIdentifier(label, "string", context.getPackageName());
				havingLabel.setText(context.getString(resId));
			}

			// Missing slots up to this position are filled with null, then the slot is overwritten
			// so other cached positions keep their indices.
			while (viewCache.size() < position) {
				// For example, storing position 5 into a cache of size 2 adds nulls at indices 2,
				// 3 and 4, then appends the cell at 5.
				viewCache.add(null);
			}
			if (position < viewCache.size()) {
				viewCache.set(position, cell);
			} else {
				viewCache.add(cell);
			}

		} else {
			cell = (View) viewCache.get(position);
		}

		cell.setEnabled(false);

		// 最終行なら追加読み込み
		if (position == getCount() - 1 && item != null) {
			context.refreshSince(item.getCreatedAt());
		}
		return cell;

	}

	private static final int yesColor = 0x90FF4E00;
	private static final int noColor = 0xA0606060;
}
