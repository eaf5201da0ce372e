/*
 * Grid adapter for a favorite category's items, reading isUser from the owning
 * FavoriteCategoryActivity through a weak reference. The grid starts with three filler cells and,
 * for the user's own list, a camera cell at position 3. The data index is therefore position - 4
 * for the user and position - 3 for a partner, and getCount and getItem apply the same offsets.
 * getView reuses cells through FavoriteCellHolder, sizes each cell to a third of the display
 * width, and fills the thumbnail, comment, new and label views from the item. When the final cell
 * is a data cell, it calls refreshSince with that item's createdAt to load more.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.ProgressImageView;

/**
 * Favorite一覧のアダプタ
 * 
 */
public class FavoriteCategoryAdapter extends BaseAdapter {

	// //////////////////////////////////////
	// Fields
	//
	// コンテキスト
	private WeakReference contextRef;

	// リスト
	public List items;

	/**
	 * ARGB colours for the label: yesColor is semi-transparent orange for required items, and
	 * noColor is semi-transparent grey.
	 */
	private static final int yesColor = 0x90FF4E00;
	private static final int noColor = 0xA0606060;

	/**
	 * Holds the item bound by the latest getView call, or null when that cell is a filler or
	 * camera cell; it decides whether drawing the last cell loads more.
	 */
	private FormField currentItem;

	private Map labels = null;
	private LayoutInflater inflater = null;

	// ////////////////////////////////////
	// コンストラクタ
	//
	public FavoriteCategoryAdapter(Context context) {
		// The context must be a FavoriteCategoryActivity or this cast throws; it is held weakly,
		// so the adapter does not keep the activity alive.
		contextRef = new WeakReference((FavoriteCategoryActivity) context);
		this.items = new ArrayList();
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	// ////////////////////////////////////
	// パブリックメソッド
	//
	public List getItems() {
		return items;
	}

	public void removeItem(int position) {
		items.remove(position);
	}

	public void addItem(FormField item) {
		items.add(item);
	}

	/**
	 * Puts itemTo at itemFrom's index, which indexOf finds by equals; if itemFrom is absent the
	 * list is unchanged, but the grid is still notified.
	 */
	public void replaceItem(FormField itemFrom, FormField itemTo) {
		for (int j = 0; j < items.size(); j++) {
		}
		int pos = items.indexOf(itemFrom);

		if (pos >= 0 && pos < items.size()) {
			items.remove(pos);
			items.add(pos, itemTo);

			for (int j = 0; j < items.size(); j++) {
			}

		}
		notifyDataSetChanged();
	}

	public int getDataSize() {
		return items.size();
	}

	public void addItemFirst(FormField item) {
		FavoriteCategoryActivity context = (FavoriteCategoryActivity) contextRef
				.get();
		// Both branches insert at list index 0, because the camera cell offset is applied in
		// getView and not stored in the list.
		if (context.isUser) {
			items.add(0, item);
		} else {
			items.add(0, item);
		}
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		// The list object is replaced, so a list obtained earlier from getItems no longer tracks
		// this adapter.
		items = new ArrayList();
		notifyDataSetChanged();
	}

	// 件数取得
	public int getCount() {
		FavoriteCategoryActivity context = (FavoriteCategoryActivity) contextRef
				.get();
		// For example, 5 items give 9 cells for the user (3 fillers, the camera cell and 5 items)
		// and 8 for a partner.
		return context.isUser ? items.size() + 4 : items.size() + 3;
	}

	// アイテム取得
	public Object getItem(int position) {
		FavoriteCategoryActivity context = (FavoriteCategoryActivity) contextRef
				.get();
		if (context.isUser) {
			// A position below the offset gives a negative index, which makes the ArrayList throw,
			// so callers must not ask for filler or camera positions.
			return items.get(position - 4);
		} else
			return items.get(position - 3);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View cell, ViewGroup parent) {

		// ViewHolderを用意する
		FavoriteCellHolder holder;
		if (cell == null) {
			// viewがnullの場合、インフレートしてholderも取り出す。
			cell = inflater.inflate(R.layout.favorite_category_cell, null);
			holder = new FavoriteCellHolder();
			holder.thumbnail = (ImageView) cell
					.findViewById(R.id.thumbnail_imageview);
			holder.commentIcon = (ImageView) cell
					.findViewById(R.id.iscomment_imageview);
			holder.commentedIcon = (ImageView) cell
					.findViewById(R.id.isCommented);
			holder.havingLabel = (TextView) cell
					.findViewById(R.id.ishaving_textview);
			holder.newIcon = (ImageView) cell.findViewById(R.id.favorite_ico_new);
			holder.frame = (ProgressImageView) cell
					.findViewById(R.id.favorite_category_cell_frame_inner);


			cell.setTag(holder);
		} else {
			// nullじゃなければ ViewHolder保持済みなので取り出す。
			holder = (FavoriteCellHolder) cell.getTag();
		}

		// The overlay icons are raised above the thumbnail on every call, and the thumbnail starts
		// hidden; in this method only the camera cell makes it visible again.
		holder.commentIcon.bringToFront();
		holder.commentedIcon.bringToFront();
		holder.newIcon.bringToFront();
		holder.thumbnail.setVisibility(View.INVISIBLE);

		Display display;
		FavoriteCategoryActivity context = (FavoriteCategoryActivity) contextRef
				.get();
		FormField item = null;
		boolean isUser = context.isUser;

		// Filler cells are hidden and shrunk to 10x10 so that they take up the first row without
		// showing anything.
		if (position < 3) {
			cell.findViewById(R.id.favorite_category_cell_frame_outer)
			.setVisibility(View.INVISIBLE);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(10, 10);
			cell.findViewById(R.id.favorite_category_cell_frame_outer)
			.setLayoutParams(lp);
		} else {

			cell.findViewById(R.id.favorite_category_cell_frame_outer)
			.setVisibility(View.VISIBLE);
			// Models flagged by DeviceInfo.isSpecialModel get fixed 225-pixel cells instead of a
			// size computed from the display width.
			if (DeviceInfo.isSpecialModel((Context) contextRef.get())) {
				cell.findViewById(R.id.favorite_category_cell_frame_outer)
				.setLayoutParams(
						new android.widget.AbsListView.LayoutParams(
								225, 225));
			} else {
				display = ((Activity) contextRef.get()).getWindowManager()
						.getDefaultDisplay();
				@SuppressWarnings("unused")
				int width = display.getWidth();
				// Three columns share the width minus 20 pixels: a 1080-pixel-wide display gives
				// (1080 - 20) / 3 = 353-pixel squares.
				int size = (display.getWidth() - 20) / 3;
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(size, size);
				cell.findViewById(R.id.favorite_category_cell_frame_outer)
				.setLayoutParams(lp);
			}

			// The cell and thumbnail are made non-focusable so that taps reach the grid's item
			// click listener instead of being taken by the child views.
			cell.setFocusable(false);
			cell.setFocusableInTouchMode(false);
			holder.thumbnail.setFocusable(false);
			holder.thumbnail.setFocusableInTouchMode(false);

			// Reset on each call so that refreshSince below fires only for a cell backed by a data
			// item.
			this.currentItem = null;
			// The camera cell shows only the camera drawable; the progress indicator and all
			// overlays are hidden.
			if (position == 3 && isUser) {
				// カメラマークを出す
				holder.frame.findViewById(R.id.loading_progress).setVisibility(
						 View.GONE);
				holder.thumbnail
						.setImageResource(R.drawable.favorite_categoty_cell_camera);
				holder.commentIcon.setVisibility(View.GONE);
				holder.havingLabel.setVisibility(View.GONE);
				holder.commentedIcon.setVisibility(View.GONE);
				holder.newIcon.setVisibility(View.GONE);
				holder.thumbnail.setVisibility(View.VISIBLE);
			} else {
				 // Visibility is set again for each data cell because a reused view may still
				 // carry the camera cell's GONE states.
				 holder.havingLabel.setVisibility(View.VISIBLE);
				 holder.havingLabel.bringToFront();
				 holder.commentedIcon.setVisibility(View.VISIBLE);
				 holder.commentedIcon.bringToFront();
				 holder.newIcon.setVisibility(View.GONE);

				// アイテムにスタイル設定
				if (isUser) {
					this.currentItem = (FormField) items.get(position - 4);
					item = (FormField) items.get(position - 4);
	
					// 自分の場合にNewアイコンの表示設定
					if (Preferences.getBooleanOrFalse(context, "is_user_id1")){
						if (((FormField) items.get(position - 4)).getMultiline()) {
							holder.newIcon.setVisibility(View.VISIBLE);
						}
					} else {
						if (((FormField) items.get(position - 4)).getReadOnly()) {
							holder.newIcon.setVisibility(View.VISIBLE);
						}
					}
					
				} else {
					this.currentItem = (FormField) items.get(position - 3);
					item = (FormField) items.get(position - 3);
					FavoriteCategoryActivity v = (FavoriteCategoryActivity) contextRef.get();
					v.getSharedPreferences("favorite", FavoriteCategoryActivity.MODE_PRIVATE).getBoolean(item.getName(), false);

					// パートナーの場合にNewアイコンの表示設定
					if (Preferences.getBooleanOrFalse(context , "is_user_id1")){
						if (((FormField) items.get(position - 3)).getMultiline()) {
							holder.newIcon.setVisibility(View.VISIBLE);
						}
					} else {
						if (((FormField) items.get(position - 3)).getReadOnly()) {
							holder.newIcon.setVisibility(View.VISIBLE);
						}
					}
				}
				// An image is requested through loadCachedImage with 80 only when getPlaceholder
				// is non-empty.
				if (!item.getPlaceholder().equals("")) {
					holder.frame.loadCachedImage(item.getPlaceholder(), 80);
				}

				// コメントの取得状態で表示非表示を切り替え
				if (item.getHint() == null || item.getHint().equals("")) {
					holder.commentIcon.setVisibility(View.GONE);
				} else {
					holder.commentIcon.setVisibility(View.VISIBLE);
				}
				
				if (item.getDefaultValue() == null){
					holder.commentedIcon.setVisibility(View.GONE);
				} else {
					if (item.getDefaultValue().equals("")) {
						holder.commentedIcon.setVisibility(View.GONE);
					} else {
						holder.commentedIcon.setVisibility(View.VISIBLE);
					}
					
				}

				try {
					FavoriteCategoryActivity v = (FavoriteCategoryActivity) contextRef.get();

					// The label resource name is built from the category and the required flag:
					// category "Foods" with required true gives "favorite_labels_Foods_yes".
					String label = "favorite_labels_" + FavoriteCategoryActivity.category + "_";

					if (item.getRequired()) {
						holder.havingLabel.setBackgroundColor(yesColor);
						label += "yes";
					} else {
						holder.havingLabel.setBackgroundColor(noColor);
						label += "no";
					}

					// デフォルト言語で画像の有無ラベルを設定
					final int resId = ((FavoriteCategoryActivity) contextRef.get()).getResources().getIdentifier(label, "string", ((FavoriteCategoryActivity) contextRef.get()).getPackageName());
					holder.havingLabel.setText(((FavoriteCategoryActivity) contextRef.get()).getString(resId));

				} catch (Exception e) {
					if (item.getRequired()) {
						holder.havingLabel.setText(R.string.favorite_labels_Fashion_yes);
					} else {
						holder.havingLabel.setText(R.string.favorite_labels_Fashion_no);
					}
				}
			}

			// 最終行なら追加読み込み
			if (position == getCount() - 1 && this.currentItem != null) {
				((FavoriteCategoryActivity) contextRef.get()).refreshSince(this.currentItem.getCreatedAt());
			}
		}
		return cell;
	}
}
