/*
 * Shows a grid of favorite categories on two tabs, one for the current user and one for the
 * partner, and starts the photo flow that adds an item to a category. On create, cached category
 * lists from FileCache are padded by ensureCategories with one placeholder per label and drawn at
 * once. onResume then asks CategoryService for fresh lists, and the onLoaded callbacks count
 * arrivals in pendingRequests so the grid is redrawn only once every requested list is in.
 * selectCategory records a category and opens the CameraMenuPanel. onActivityResult carries the
 * resulting photo to FavoriteCategoryActivity and, when that screen returns, either reopens the
 * picker or reloads. Static fields expose the live instance, its foreground state and the chosen
 * category, and onDestroy clears them.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.CategoryListListener;
import me.pelrenia.android.api.CategoryParser;
import me.pelrenia.android.api.CategoryService;
import me.pelrenia.android.api.CoupleLoadListener;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.CoupleParser;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model2.Article;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.model2.Trigger;
import me.pelrenia.android.message.payload.TimedRecord;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.ImageManager;
import me.pelrenia.android.util.PollListener;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.GlobalNaviLinearLayout;
import me.pelrenia.android.view.ProgressImageView;
import me.pelrenia.android.view.ScrollingTextView;

public class FavoriteActivity extends BaseActivity
		implements CoupleLoadListener,
		CategoryListListener,
		PollListener {

	/**
	 * Analytics logger, taken in onCreate from UserActionLogger.getInstance, used for tutorial,
	 * tab and click events.
	 */
	UserActionLogger analytics;
	/**
	 * Set true in onResume and false in onPause, so other code can tell whether this screen is in
	 * front.
	 */
	public static boolean isForeground = false;
	public static WeakReference instanceRef = null;
	/**
	 * Set in onCreate and nulled in onDestroy, so it is null whenever no instance of this screen
	 * exists.
	 */
	public static FavoriteActivity instance = null;
	/**
	 * Category chosen through selectCategory, read when the photo result is sent to
	 * FavoriteCategoryActivity. onResume and onDestroy reset it to null.
	 */
	public static String selectedCategory = null;
	public static boolean isResumed = false;
	private ScrollingTextView mineTab;
	private ScrollingTextView partnersTab;
	private LinearLayout cellContainer;
	private LayoutInflater inflater;
	private String[] labelNames;
	private String userId;
	private String partnerId;
	private String coupleGroupId;
	private String coupleId;
	/**
	 * Arrival counter for category lists. onResume and the request-10 result path prime it to 1
	 * with no partner or to 0 with one, and each onLoaded adds 1 until it reaches 2.
	 */
	private int pendingRequests;
	private GlobalNaviLinearLayout naviLayout;
	/**
	 * Holds a view id, either favorite_tab_button_mine or favorite_tab_button_partners, not an
	 * index; onCreate starts it on the own tab.
	 */
	private int selectedTab;
	/**
	 * Extra amount added to the shown count of highlightCategory; it only takes effect while
	 * highlightCategory is non-null.
	 */
	private int highlightCount;
	private String highlightCategory;
	CameraMenuPanel imagePicker;
	public String category;
	ImageButton ribbonButton;
	/**
	 * Request code used to launch FavoriteCategoryActivity; a result carrying it triggers a fresh
	 * category load.
	 */
	private final int requestCode = 10;

	/**
	 * Raw lists of Article, one per user, keyed by label through Article.getUrl. ensureCategories
	 * pads each list so it covers every label.
	 */
	List mineItems = new ArrayList();
	List partnerItems = new ArrayList();
	/**
	 * Which tab onLoaded last drew; selectCategory reads it to decide whether to log own-tab
	 * clicks.
	 */
	private boolean isMineTab = true;
	/**
	 * Set when a request-0 photo is sent on to the category screen; the next onActivityResult then
	 * reopens the picker through openCamera(true).
	 */
	public boolean pendingGallery = false;
	/**
	 * Set when a request-1 photo is sent on; the next onActivityResult then reopens the picker
	 * through openGallery(true).
	 */
	public boolean pendingCamera = false;
	/**
	 * Set just before the picker is reopened from onActivityResult, so the onResume that follows
	 * keeps selectedCategory and then clears this flag.
	 */
	private boolean reopeningPicker = false;
	/**
	 * Cleared by FavoriteInputActivity when it hands a new item over.
	 */
	boolean listLoaded;
	boolean countLoaded;

	/**
	 * Mutates and returns the same list, appending a placeholder Article for each label that has
	 * no entry with that url. A placeholder has the label as url, count 0 and an empty author. For
	 * example, with labels A, B, C and a list holding only B, placeholders for A and C are
	 * appended after B. This guarantees renderCategoryGrid a match for every label.
	 */
	private List ensureCategories(List articles) {
		for (int i = 0; i < this.labelNames.length; i++) {
			String str = this.labelNames[i];
			Iterator iterator = articles.iterator();
			boolean found = false;
			while (iterator.hasNext()) {
				if (((Article) iterator.next()).getUrl().equals(str)) {
					found = true;
					break;
				}
			}
			if (!found) {
				Article article = new Article();
				article.setUrl(str);
				article.setExpiresAt(0L);
				article.setAuthor("");
				articles.add(article);
			}
		}
		return articles;
	}

	void setSelectedTab(int tab) {
		this.selectedTab = tab;
	}

	/**
	 * Rebuilds the whole grid, one cell per label in rows of three, looking up each cell's Article
	 * by label. Because the lookup assumes a match for every label, the list must first have
	 * passed through ensureCategories. The tab shown is decided by getSelectedTab, not by the
	 * isMine argument. An empty list returns early and leaves the previous grid in place.
	 */
	final synchronized void renderCategoryGrid(List articles,
			boolean isMine) {
		if (articles.size() == 0) {
			return;
		}
		setSelectedTab(this.selectedTab);
		boolean isMineTab = getSelectedTab() == R.id.favorite_tab_button_mine ? true
				: false;
		boolean mineRead = false;
		boolean partnerRead = false;
		// Views from the previous render are dropped, so every call rebuilds from scratch.
		cellContainer.removeAllViews();

		int labelCount = this.labelNames.length;
		// Sized one row per label, which is more than enough since only every third slot (k / 3)
		// is ever filled.
		LinearLayout[] arrayOfLinearLayout = new LinearLayout[this.labelNames.length];
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int k = 0; k < labelCount; k++) {

			String str = this.labelNames[k];

			// three cells per row
			if (k % 3 == 0) {
				arrayOfLinearLayout[(k / 3)] = new LinearLayout(this);
				arrayOfLinearLayout[(k / 3)].setOrientation(LinearLayout.HORIZONTAL);
				arrayOfLinearLayout[(k / 3)].setGravity(Gravity.CENTER_HORIZONTAL);
				arrayOfLinearLayout[(k / 3)].setLayoutParams(rowParams);
				cellContainer.addView(arrayOfLinearLayout[(k / 3)]);
			}
			View cellView = this.inflater.inflate(R.layout.favorite_cell,
					null);
			TextView countView = ((TextView) cellView
					.findViewById(R.id.favorite_main_cell_category_count));
			TextView titleView = ((TextView) cellView
					.findViewById(R.id.favorite_main_cell_category_textview));
			ProgressImageView imageView = ((ProgressImageView) cellView
					.findViewById(R.id.favorite_main_cell_thumbnail_progress_imageview));
			ImageView newIcon = ((ImageView) cellView
					.findViewById(R.id.favorite_ico_new));

			Article article = null;
			Iterator iterator = articles.iterator();
			while (iterator.hasNext()) {
				Article candidate = (Article) iterator.next();
				if (candidate.getUrl().equals(str)) {
					article = candidate;
					break;
				}
			}
			// getExpiresAt carries the number shown on the cell; placeholders show 0.
			countView.setText("" + article.getExpiresAt() + "");
			titleView.setText(article.getUrl());
			newIcon.setVisibility(View.GONE);
			if (isMineTab) {
				// Runs once per cell on the own tab, so the partner tab's new icon stays current
				// while the user's own grid is shown.
				updatePartnerBadge();
			}

			// A highlighted category shows its count plus highlightCount and always opens, even
			// when its count is 0. For example, a stored 2 with highlightCount 1 shows 3.
			if ((this.highlightCategory != null)
					&& (this.highlightCategory.equals(str))) {
				countView.setText(""
						+ (article.getExpiresAt() + this.highlightCount));
				imageView
						.setOnClickListener(new CategoryOpenListener(this,
								article, userId, isMineTab));
			} else if (article.getExpiresAt() == 0L) {
				if (isMineTab) {
					imageView
							.setOnClickListener(new CategorySelectListener(
									this, article, userId, isMineTab));
					imageView.setImageRes(R.drawable.fav_noimage1_bg);
				} else {
					imageView.setImageRes(R.drawable.fav_noimage2_bg);
				}
			} else {
				countView.setBackgroundResource(R.drawable.fav_num1_bg);
				// An empty author means no thumbnail; otherwise the author string is loaded as a
				// cached image with size argument 80.
				if (article.getAuthor().equals("")) {
					imageView.setImageRes(R.drawable.fav_noimage1_bg);
				} else {
					imageView.loadCachedImage(article.getAuthor(), 80);
				}
				if (isMineTab) {
					imageView
							.setOnClickListener(new CategoryOpenListener(this,
									article, userId, isMineTab));

					// The "is_user_id1" preference picks which flag counts as new: getPinned when
					// set, getRead otherwise. The same test appears in updatePartnerBadge.
					if (Preferences.getBooleanOrFalse(this, "is_user_id1")) {
						if (article.getPinned()) {
							newIcon.setVisibility(View.VISIBLE);
							findViewById(R.id.user_new_icon).setVisibility(
									View.VISIBLE);
							// Once one cell has shown the tab-level icon, the flag stops later
							// unflagged cells in this render from hiding it again.
							mineRead = true;
						} else {
							newIcon.setVisibility(View.GONE);
							if (!mineRead) {
								findViewById(R.id.user_new_icon)
										.setVisibility(View.GONE);
								mineRead = false;
							}
						}
					} else {
						if (article.getRead()) {
							newIcon.setVisibility(View.VISIBLE);
							findViewById(R.id.user_new_icon).setVisibility(
									View.VISIBLE);
							mineRead = true;
						} else {
							newIcon.setVisibility(View.GONE);
							if (!mineRead) {
								findViewById(R.id.user_new_icon)
										.setVisibility(View.GONE);
								mineRead = false;
							}
						}
					}
				} else {
					imageView
							.setOnClickListener(new CategoryOpenListener(this,
									article, partnerId, isMineTab));

					if (Preferences.getBooleanOrFalse(this, "is_user_id1")) {
						if (article.getPinned()) {
							newIcon.setVisibility(View.VISIBLE);
							findViewById(R.id.partner_new_icon).setVisibility(
									View.VISIBLE);
							partnerRead = true;
						} else {
							newIcon.setVisibility(View.GONE);
							if (!partnerRead) {
								findViewById(R.id.partner_new_icon)
										.setVisibility(View.GONE);
								partnerRead = false;
							}
						}
					} else {
						if (article.getRead()) {
							newIcon.setVisibility(View.VISIBLE);

							findViewById(R.id.partner_new_icon).setVisibility(
									View.VISIBLE);
							partnerRead = true;
						} else {
							newIcon.setVisibility(View.GONE);
							if (!partnerRead) {
								findViewById(R.id.partner_new_icon)
										.setVisibility(View.GONE);
								partnerRead = false;
							}
						}
					}
				}

			}

			arrayOfLinearLayout[(k / 3)].addView(cellView);
			// Skipped on models that DeviceInfo.isSpecialModel reports, which keep the layout
			// sizes. Elsewhere each thumbnail is sized to a third of the screen width after 32
			// pixels are taken off: a 720-pixel width gives (720 - 32) / 3 = 229 pixels square,
			// with a 4-pixel margin on each side.
			if (!DeviceInfo.isSpecialModel(this)) {
				Display display = getWindowManager().getDefaultDisplay();

				display.getWidth();
				int width = display.getWidth();
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();

				imageParams.width = ((width - 32) / 3);
				imageParams.height = ((width - 32) / 3);

				imageParams.leftMargin = 4;
				imageParams.rightMargin = 4;
				imageParams.topMargin = 4;
				imageParams.bottomMargin = 4;
				// The title is kept to the thumbnail's width so labels line up under each image.
				titleView.getLayoutParams().width = imageParams.width;
				imageView.setLayoutParams(imageParams);

			}

		}

	}

	/**
	 * Works out which Trigger in the Report is the current user by userId; that one names the own
	 * tab and the other names the partner tab. A partner with an empty userId disables the partner
	 * tab instead, and nothing here enables it again.
	 */
	private void updateTabLabels(Report couple) {
		Trigger primary = couple.getPrimary();
		Trigger secondary = couple.getSecondary();
		if (primary.userId.equals(this.userId)) {
			this.mineTab.setText(primary.name);
			if (!secondary.userId.equals("")) {
				this.partnersTab.setText(secondary.name);
			} else {
				this.partnersTab.setEnabled(false);
			}
		} else {
			this.mineTab.setText(secondary.name);
			if (!primary.userId.equals("")) {
				this.partnersTab.setText(primary.name);
			} else {
				this.partnersTab.setEnabled(false);
			}
		}
	}

	/**
	 * Any exception while building or showing the tutorial dialog is swallowed, so the screen
	 * still opens without it.
	 */
	private void showFirstOpenDialog() {
		try {
			// ダイアログ生成
			Dialog dialog = new Dialog(this, R.style.FirstDialog);
			LayoutInflater li = LayoutInflater.from(this);
			View view = li.inflate(R.layout.favorite_dialog, null);
			Button okBt = (Button) view.findViewById(R.id.okButton);
			okBt.setOnClickListener(new FavDismissListener(this, dialog));
			dialog.setContentView(view);
			dialog.show();

			analytics.logAction("Favoriteチュートリアル", "表示", null, null);
		} catch (Exception e) {

		}
	}

	@Override
	public void onPollResult(int badgeCount) {
		// tab 3 is this screen
		if (badgeCount != 3) {
			this.naviLayout.showCircle(badgeCount);
		}
	}

	/**
	 * Own-tab selections are logged as a click and as a view of the empty category. The name is
	 * then stored both here and in FavoriteCategoryActivity.category before the picker menu is
	 * shown.
	 */
	public void selectCategory(String categoryName) {
		if (this.isMineTab) {
			this.analytics.logAction("FavoriteTOP自分タブ", "クリック", "登録情報なし",
					categoryName);
			this.analytics.logAction("FavoriteTOP登録情報なし", "表示", null,
					categoryName);
		}

		selectedCategory = categoryName;
		FavoriteCategoryActivity.category = selectedCategory;
		this.imagePicker.setMenuVisible(true);
		// The search button is visible only for the "Foods" category and gone otherwise.
		if (selectedCategory.equals("Foods")) {
			((Button) findViewById(R.id.menu_search_api)).setVisibility(View.VISIBLE);
		} else {
			((Button) findViewById(R.id.menu_search_api)).setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws at once from the own list so the added count shows without waiting for a reload.
	 */
	public void setHighlightCategory(String categoryName, int count) {
		this.highlightCategory = categoryName;
		this.highlightCount = count;
		renderCategoryGrid(this.mineItems, true);
	}

	@Override
	public void onLoaded(List articles, boolean isMine) {
		this.pendingRequests += 1;
		if (isMine) {
			this.mineItems = ensureCategories(articles);
			FileCache.saveList(this, this.userId,
					CategoryParser.class.getName(), this.mineItems, Article.class);
		} else {
			this.partnerItems = ensureCategories(articles);
			FileCache.saveList(this, this.partnerId,
					CategoryParser.class.getName(), this.partnerItems, Article.class);
		}
		// draw only after every requested list has arrived
		if (this.pendingRequests >= 2) {
			// Once fresh lists are in, the cached favorite notification flag is cleared and saved
			// back.
			ArrayList timeList = new ArrayList();
			FileCache.loadList(this, this.userId, TimedRecord.class.getName()
					+ "favorite", timeList);
			if (timeList.size() > 0) {
				((TimedRecord) timeList.get(0)).setFlag(false);
				FileCache.saveList(this, this.userId, TimedRecord.class.getName()
						+ "favorite", timeList, TimedRecord.class);
			}

			boolean isMineTab = getSelectedTab() == R.id.favorite_tab_button_mine ? true
					: false;
			if (isMineTab) {
				renderCategoryGrid(this.mineItems, isMineTab);
				this.analytics.logAction("FavoriteTOP自分タブ", "表示", null, null);
				this.isMineTab = true;
			} else {
				this.analytics.logAction("FavoriteTOPパートナータブ", "表示", null,
						null);
				renderCategoryGrid(this.partnerItems, isMineTab);
				this.isMineTab = false;
			}
		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onLoaded(Report couple) {
		updateTabLabels(couple);
		ArrayList report = new ArrayList();
		report.add(couple);
		FileCache.saveList(this, this.userId, CoupleParser.class.getName(),
				report, Report.class);
	}

	@Override
	public void onLoadFailed() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bool = false;
		// While the picker menu is open, Back closes
		// the menu instead of leaving the screen.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (this.imagePicker.isMenuVisible())) {
			this.imagePicker.setMenuVisible(false);
		} else {
			bool = super.dispatchKeyEvent(event);
		}
		return bool;
	}

	public int getSelectedTab() {
		return this.selectedTab;
	}


	/**
	 * Clears the highlight and reloads only the user's own categories; the redraw comes when
	 * onLoaded runs.
	 */
	public void resetHighlight(String categoryName) {
		this.highlightCategory = null;
		CategoryService.loadCategories(this, this.coupleGroupId,
				this.coupleId, this.userId, true);
	}

	/**
	 * Shows the partner tab's new icon when at least one partner Article carries the flag chosen
	 * by "is_user_id1", and hides it otherwise; the loop stops at the first match.
	 */
	public void updatePartnerBadge() {
		if (this.partnerItems == null) {
			return;
		}
		boolean bool = false;

		Article article = null;

		for (int i = 0; i < this.partnerItems.size(); i++) {
			article = (Article) this.partnerItems.get(i);

			if (Preferences.getBooleanOrFalse(this, "is_user_id1")) {
				if (article.getPinned()) {
					bool = true;
					break;
				}
			} else if (article.getRead()) {
				bool = true;
				break;
			}
		}

		if (bool == true) {
			findViewById(R.id.partner_new_icon).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.partner_new_icon).setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (this.pendingGallery) {
			this.pendingGallery = false;
			this.reopeningPicker = true;
			this.imagePicker.openCamera(true);
		} else if (this.pendingCamera) {
			this.pendingCamera = false;
			this.reopeningPicker = true;
			this.imagePicker.openGallery(true);
		} else {
			this.pendingGallery = false;
			this.pendingCamera = false;

			// Same reload and arrival counting as in onResume, so the grid shows what the category
			// screen changed.
			if (requestCode == this.requestCode) {
				CategoryService.loadCategories(this, this.coupleGroupId,
						this.coupleId, this.userId, true);
				this.pendingRequests = 1;
				if (!this.partnerId.equals("")) {
					CategoryService.loadCategories(this, this.coupleGroupId,
							this.coupleId, this.partnerId, false);
					this.pendingRequests -= 1;
				}
			}

			// Request 1 returns picked content as a Uri, and request 0 relies on
			// the path CameraMenuPanel recorded.
			if (RESULT_OK == resultCode) {
				// The content Uri is resolved to a file path through its "_data" column. A missing
				// Uri, an empty cursor or an absent column shows a toast and stops without
				// launching anything. The cursor is closed in every case.
				if (requestCode == 1) {
					if (data.getData() == null) {
						Toast.makeText(this, "未対応の画像ファイルです",
								Toast.LENGTH_SHORT).show();
						return;
					}

					Uri uri = data.getData();
					String[] str = { "_data" };
					Cursor cursor = getContentResolver().query(
							uri, str, null, null, null);
					String photoPath;
					try {
						int columnIndex = cursor.getColumnIndex(str[0]);
						if (!cursor.moveToFirst() || columnIndex < 0) {
							Toast.makeText(this, "未対応の画像ファイルです",
									Toast.LENGTH_SHORT).show();
							return;
						}
						photoPath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
					this.imagePicker.photoPath = photoPath;

				}
				// A camera result (request 0) with no path yet falls back to the path recorded
				// statically in CameraMenuPanel.
				if ((requestCode == 0) && (this.imagePicker.photoPath == null)) {
					this.imagePicker.photoPath = CameraMenuPanel.lastPhotoPath;
				}

				Intent intent = new Intent();
				intent.setClass(this, FavoriteCategoryActivity.class);
				intent.putExtra("category", selectedCategory);
				intent.putExtra("fromFavorite", true);
				intent.putExtra("isuser", true);
				intent.putExtra("user_id", this.userId);
				intent.putExtra("fireCrop", true);
				if (this.imagePicker.photoUri != null) {
					intent.putExtra("picture_uri", this.imagePicker.photoUri);
				}
				intent.putExtra("path", this.imagePicker.photoPath);
				intent.putExtra("isinsert", true);

				intent.putExtra("request_code", requestCode);

				intent.putExtra("screentoback", 1);

				// The pending flag set here makes the next onActivityResult, when the category
				// screen returns with request code 10, reopen the picker instead of reloading.
				if (requestCode == 1) {
					intent.putExtra("openCameraOnResult", true);
					this.pendingCamera = true;
				}
				if (requestCode == 0) {
					intent.putExtra("openGalleryOnResult", true);
					this.pendingGallery = true;
				}
				startActivityForResult(intent, this.requestCode);

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Static handles are set first so the analytics logger can be obtained from the instance
		// reference.
		super.onCreate(savedInstanceState);

		instanceRef = new WeakReference(this);
		instance = this;

		analytics = UserActionLogger.getInstance((Context) instanceRef.get());

		getSharedPreferences("startup", Context.MODE_PRIVATE).getBoolean("isExistingUser", false);

		this.highlightCount = 0;
		this.coupleGroupId = Preferences.getStringOrEmpty(this, "couple_group_id");
		this.partnerId = Preferences.getStringOrEmpty(this, "partner_id");
		this.userId = Preferences.getStringOrEmpty(this, "user_id");
		this.coupleId = Preferences.getStringOrEmpty(this, "couple_id");
		// The couple record is requested at once; its onLoaded renames the tabs after the cached
		// names below.
		CoupleMapper.loadCoupleForUser(this, this.userId);

		this.labelNames = getResources().getStringArray(
				R.array.favorite_label_list);
		this.inflater = ((LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		View mainView = this.inflater.inflate(R.layout.favorite, null);

		this.mineTab = ((ScrollingTextView) mainView
				.findViewById(R.id.favorite_tab_button_mine));
		this.partnersTab = ((ScrollingTextView) mainView
				.findViewById(R.id.favorite_tab_button_partners));

		setSelectedTab(R.id.favorite_tab_button_mine);
		this.mineTab.setBackgroundResource(R.drawable.fav_tab_bt_current);
		this.mineTab.setTextColor(Color.WHITE);

		TabClickListener l = new TabClickListener(this);

		this.mineTab.setOnClickListener(l);
		this.partnersTab.setOnClickListener(l);
		this.cellContainer = ((LinearLayout) mainView
				.findViewById(R.id.favorite_main_cell_linearlayout));

		// The picker panel is built on the inflated view before setContentView. Later lookups such
		// as the ribbon button go through the activity, so they must come after setContentView.
		this.imagePicker = new CameraMenuPanel(this, mainView);

		setContentView(mainView);

		this.mineItems = new ArrayList();
		this.partnerItems = new ArrayList();

		FileCache.loadList(getApplicationContext(),
				this.userId, CategoryParser.class.getName(), mineItems);

		FileCache.loadList(getApplicationContext(),
				this.partnerId, CategoryParser.class.getName(), partnerItems);

		// Cached lists are padded so the first render has a cell for every label even with an
		// empty or stale cache.
		ensureCategories(this.mineItems);
		ensureCategories(this.partnerItems);

		List couples = new ArrayList();
		FileCache.loadList(this, this.userId, CoupleParser.class.getName(),
				couples);
		if (couples.size() > 0) {
			updateTabLabels((Report) couples.get(0));
		}

		this.ribbonButton = ((ImageButton) findViewById(R.id.btn_hugg_board_ribbon));
		FavProfileTouchListener ll = new FavProfileTouchListener(this);
		this.ribbonButton.setOnTouchListener(ll);
		// Draws the cached own list immediately; onResume then fetches fresh data.
		renderCategoryGrid(this.mineItems, true);
		String isTutorial = Preferences.getStringOrEmpty(this, "is_fovorite_first_open");
		SharedPreferences mSettings = getSharedPreferences("startup", Context.MODE_PRIVATE);
		boolean isExistingUser = mSettings.getBoolean("isExistingUser", false);
		//チュートリアル表示
		if (!isTutorial.equals("true") && !isExistingUser) {
			Preferences.commitString(this, "is_fovorite_first_open", "true");
			showFirstOpenDialog();
		}

		this.naviLayout = ((GlobalNaviLinearLayout) findViewById(R.id.global_navi));
		// Tab 3 is this screen, so it is highlighted and disabled.
		this.naviLayout.highlightTab(3);
		this.naviLayout.disableTab(3);

		ArrayList clipsOutFlag = new ArrayList();
		FileCache.loadList(this, this.userId, TimedRecord.class.getName() +
				"clip", clipsOutFlag);

		ArrayList flagMsg = new ArrayList();
		FileCache.loadList(this, this.userId, TimedRecord.class.getName() +
				"favorite", flagMsg);

		ArrayList boardOutFlag = new ArrayList();
		FileCache.loadList(this, this.userId, TimedRecord.class.getName() +
				"board", boardOutFlag);

		ArrayList questionFlag = new ArrayList();
		FileCache.loadList(this, this.userId, TimedRecord.class.getName() +
				"question", questionFlag);

		// Stored flags drive the navigation circles: question to 0, clip to 1, board to 2. Only
		// the question flag also hides its circle when the flag is false.
		if (questionFlag.size() > 0) {
			if (((TimedRecord) questionFlag.get(0)).getFlag()) {
				this.naviLayout.showCircle(0);
			} else {
				this.naviLayout.hideCircle(0);
			}
		}

		if (clipsOutFlag.size() > 0) {
			if (((TimedRecord) clipsOutFlag.get(0)).getFlag()) {
				this.naviLayout.showCircle(1);
			}
		}
		if (boardOutFlag.size() > 0) {
			if (((TimedRecord) boardOutFlag.get(0)).getFlag()) {
				this.naviLayout.showCircle(2);
			}
		}

		// Opening this screen clears its own favorite flag in the cache.
		if (flagMsg.size() > 0) {
			((TimedRecord) flagMsg.get(0)).setFlag(false);
			FileCache.saveList(this, this.userId, TimedRecord.class.getName() +
					"favorite", flagMsg, TimedRecord.class);
		}

		setSelectedTab(this.selectedTab);
		boolean isNotification = getIntent().getBooleanExtra("NotificationAlert", false);
		// Opened from a notification, the screen switches both tab styles to the partner tab and
		// draws the partner list instead. The image cache is cleared first.
		if (isNotification) {
			ImageManager.clear();
			ScrollingTextView mineTabBtn = (ScrollingTextView) findViewById(R.id.favorite_tab_button_mine);
			mineTabBtn.setBackgroundResource(R.drawable.fav_tab_bt_out);
			mineTabBtn.setTextColor(Color.BLACK);
			ScrollingTextView partnersTabBtn = (ScrollingTextView) findViewById(R.id.favorite_tab_button_partners);
			partnersTabBtn.setBackgroundResource(R.drawable.fav_tab_bt_current);
			partnersTabBtn.setTextColor(Color.WHITE);
			setSelectedTab(R.id.favorite_tab_button_partners);

			renderCategoryGrid(this.partnerItems, false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.naviLayout.removeAllViews();
		this.naviLayout.removeAllViewsInLayout();
		this.naviLayout.removeCallbacks(null);
		this.naviLayout = null;

		this.partnersTab.setOnClickListener(null);
		this.mineTab.setOnClickListener(null);
		this.ribbonButton.setOnTouchListener(null);
		this.cellContainer.removeAllViews();

		unbindView(this.ribbonButton);
		unbindView(this.mineTab);

		unbindView(this.partnersTab);
		unbindView(this.cellContainer);

		FavoriteCategoryActivity.category = null;
		FavoriteActivity.instanceRef = null;
		FavoriteActivity.instance = null;
		FavoriteActivity.selectedCategory = null;
	}

	@Override
	protected void onPause() {
		// Leaving the screen clears the image cache and marks it as no longer in front.
		ImageManager.clear();
		FavoriteActivity.isResumed = false;
		FavoriteActivity.isForeground = false;
		EmojiHelper.isMuted = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Circles are hidden for any feature whose EmojiHelper flag is off. For features whose
		// flag is on, DataService is asked to dispatch the matching notification.
		super.onResume();
		FavoriteActivity.isForeground = true;
		FavoriteActivity.isResumed = true;
		if (EmojiHelper.isMuted) {
			((GlobalNaviLinearLayout) findViewById(R.id.global_navi))
					.hideCircle(3);
		}

		if (EmojiHelper.isLoaded) {
			DataService.instance.dispatchNotification("message");
		} else {
			((GlobalNaviLinearLayout) findViewById(R.id.global_navi))
					.hideCircle(2);
		}
		if (EmojiHelper.isActive) {
			DataService.instance.dispatchNotification("clip");
		} else {
			((GlobalNaviLinearLayout) findViewById(R.id.global_navi))
					.hideCircle(1);
		}
		if (EmojiHelper.isReady) {
			DataService.instance.dispatchNotification("question");
		} else {
			((GlobalNaviLinearLayout) findViewById(R.id.global_navi))
					.hideCircle(0);
		}

		this.naviLayout.setActivity(this);
		EmojiHelper.isMuted = false;

		// Fresh lists are requested on every resume; the onLoaded counting decides when to redraw.
		CategoryService.loadCategories(this, this.coupleGroupId, this.coupleId, this.userId, true);

		// with a partner, two lists must arrive before the grid is drawn
		this.pendingRequests = 1;

		if (!this.partnerId.equals("")) {
			CategoryService.loadCategories(this, this.coupleGroupId, this.coupleId, this.partnerId, false);

			this.pendingRequests -= 1;
		}

		// Focus is moved to the ribbon button on each resume.
		findViewById(R.id.btn_hugg_board_ribbon).requestFocus();
		findViewById(R.id.btn_hugg_board_ribbon).requestFocusFromTouch();

		// Unless a photo of the category is on its way to the category screen or the picker was
		// just reopened, a category chosen before the pause is forgotten, so the picker must pick
		// one again through selectCategory.
		if (!this.reopeningPicker && !this.pendingGallery && !this.pendingCamera) {
			FavoriteActivity.selectedCategory = null;
		}
		// Cleared after the check above, so the skip applies only to the single resume that
		// follows a picker reopen.
		this.reopeningPicker = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Sets the Google Analytics dispatch period before the tracker starts this activity's
		// session. onStop ends the session.
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
