/*
 * ViewPager adapter for a tutorial popup: the type given to the constructor fixes the page count
 * and, in instantiateItem, which layout each position inflates and how its per-page button is
 * handled. TYPE_STANDARD_READ_LATER and TYPE_EXTENDED attach click listeners that receive this
 * adapter, TYPE_STANDARD hides those buttons, and TYPE_QA leaves them alone. The dialog and
 * context are set through setters so listeners such as ReadMoreClickListener can reach them.
 */
package me.pelrenia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.R;

public class TutorialPagerAdapter extends PagerAdapter {

	/**
	 * Only these four values set a page count; any other type leaves nView at 0, so the pager
	 * shows no pages.
	 */
	public static final int TYPE_QA = 0;
	public static final int TYPE_STANDARD = 1;
	public static final int TYPE_STANDARD_READ_LATER = 3;
	public static final int TYPE_EXTENDED = 5;

	private int popupType;
	/**
	 * Holds the most recently inflated page, which is not necessarily the page on screen.
	 */
	private View currentView = null;
	Context context = null;
	Dialog dialog = null;
	private int nView;

	public TutorialPagerAdapter(int type) {
		popupType = type;
		if (popupType == TYPE_QA || popupType == TYPE_STANDARD
				|| popupType == TYPE_STANDARD_READ_LATER) {
			nView = 3;
		} else if (popupType == TYPE_EXTENDED) {
			nView = 5;
		}
	}

	public void setDialog(Dialog instance) {
		dialog = instance;
	}

	public void setContext(Context instance) {
		context = instance;
	}

	/**
	 * Removes the page view that instantiateItem returned, since that view is also the key object
	 * the pager passes back.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public int getCount() {
		return nView;
	}

	/**
	 * Inflates the layout for the type and position, wires or hides its button, adds it to the
	 * pager and returns the view itself as the page key.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		LayoutInflater inflater = (LayoutInflater) view.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every position below getCount matches a case for each of the four types, so layoutId is
		// set before inflation for those positions.
		int layoutId = 0;

		if (popupType == TYPE_QA) {
			switch (position) {
			case 0:
				layoutId = R.layout.qa_tutorial_page1;
				break;
			case 1:
				layoutId = R.layout.qa_tutorial_page2;
				break;
			case 2:
				layoutId = R.layout.qa_tutorial_page3;
				break;
			}
		} else if (popupType == TYPE_STANDARD) {
			switch (position) {
			case 0:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page1;
				break;
			case 1:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page2;
				break;
			case 2:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page3;
				break;
			}
		} else if (popupType == TYPE_STANDARD_READ_LATER) {
			// Reuses the same three layouts as TYPE_STANDARD; the two types differ only in how the
			// buttons are handled below.
			switch (position) {
			case 0:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page1;
				break;
			case 1:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page2;
				break;
			case 2:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page3;
				break;
			}
		} else if (popupType == TYPE_EXTENDED) {
			// The first three extended pages are the standard ones; positions 3 and 4 use the
			// extended layouts.
			switch (position) {
			case 0:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page1;
				break;
			case 1:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page2;
				break;
			case 2:
				layoutId = R.layout.new_board_furupata_tutorial_standard_page3;
				break;
			case 3:
				layoutId = R.layout.new_board_furupata_tutorial_extended_page4;
				break;
			case 4:
				layoutId = R.layout.new_board_furupata_tutorial_extended_page5;
				break;
			}
		}

		// Inflated with no parent, then added to the pager at index 0 and returned.
		currentView = inflater.inflate(layoutId, null);

		// Each wired button gets a new listener holding this adapter; findViewById returns null
		// when a layout lacks that id, so a missing button is skipped.
		if (popupType == TYPE_STANDARD_READ_LATER) {
			switch (position) {
			case 0:
				Button btn1 = (Button) currentView
						.findViewById(R.id.read_later_page1);
				if (btn1 != null) {
					btn1.setOnClickListener(new ReadMoreClickListener(this));
				}
				break;
			case 1:
				Button btn2 = (Button) currentView
						.findViewById(R.id.read_later_page2);
				if (btn2 != null) {
					btn2.setOnClickListener(new ReadMoreClickListener1(this));
				}
				break;
			case 2:
				Button btn3 = (Button) currentView
						.findViewById(R.id.read_later_page3);
				if (btn3 != null) {
					btn3.setOnClickListener(new ReadMoreClickListener2(this));
				}
				break;
			}
		} else if (popupType == TYPE_EXTENDED) {
			switch (position) {
			case 0:
				Button btn1 = (Button) currentView
						.findViewById(R.id.read_later_page1);
				if (btn1 != null) {
					btn1.setOnClickListener(new ReadMoreAltClickListener0(this));
				}
				break;
			case 1:
				Button btn2 = (Button) currentView
						.findViewById(R.id.read_later_page2);
				if (btn2 != null) {
					btn2.setOnClickListener(new ReadMoreAltClickListener1(this));
				}
				break;
			case 2:
				Button btn3 = (Button) currentView
						.findViewById(R.id.read_later_page3);
				if (btn3 != null) {
					btn3.setOnClickListener(new ReadMoreAltClickListener2(this));
				}
				break;
			case 3:
				Button btn4 = (Button) currentView
						.findViewById(R.id.read_later_page4);
				if (btn4 != null) {
					btn4.setOnClickListener(new ReadMoreAltClickListener3(this));
				}
				break;
			// The last extended page has a startProfile button instead of a read-later one.
			case 4:
				// new_board_furupata_tutorial_extended_page5
				Button btn5 = (Button) currentView
						.findViewById(R.id.startProfile);
				if (btn5 != null) {
					btn5.setOnClickListener(new OpenProfileListener(this));
					
				}
				break;
			}
		} else if (popupType == TYPE_STANDARD) {
			// In the standard type the read-later buttons are hidden with GONE, so they take no
			// space on the page.
			switch (position) {
			case 0:
				Button btn1 = (Button) currentView
						.findViewById(R.id.read_later_page1);
				if (btn1 != null) {
					btn1.setVisibility(View.GONE);
				}
				break;
			case 1:
				Button btn2 = (Button) currentView
						.findViewById(R.id.read_later_page2);
				if (btn2 != null) {
					btn2.setVisibility(View.GONE);
				}
				break;
			case 2:
				Button btn3 = (Button) currentView
						.findViewById(R.id.read_later_page3);
				if (btn3 != null) {
					btn3.setVisibility(View.GONE);
				}
				break;
			}
		}

		((ViewPager) view).addView(currentView, 0);

		return currentView;
	}

	/**
	 * The identity check works because instantiateItem returns the page view itself as its key.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	/**
	 * Returning null means the adapter keeps no state of its own across recreation.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
