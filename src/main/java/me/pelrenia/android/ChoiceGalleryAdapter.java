/*
 * Feeds a Gallery with one page per entry of ChoiceActivity.choiceMap. getView looks up the entry
 * through keys[position] and its rating through answerLevels[position]. It fills a newly inflated
 * choice_layout in one of two ways: title text for message-like types, or an image through
 * ImageLoader for illustrations and photos. It also sets up a rating button whose look and
 * clickability depend on the activity's boards and on whether its Q&A message was sent.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.AnswerLevel;

public class ChoiceGalleryAdapter extends BaseAdapter {
	final ChoiceActivity activity;
	Context context;
	/**
	 * Used only to turn an illustration message body into the image name passed to ImageLoader.
	 */
	KiiApiClient imageUrlResolver;


	public ChoiceGalleryAdapter(ChoiceActivity activity, Context c) {
		super();
		this.activity = activity;

		context = c;
		imageUrlResolver = new KiiApiClient(c);
	}


	public int getCount() {
		// keys and answerLevels are indexed by the same position, so each must hold at least this
		// many entries.
		return activity.choiceMap.size();
	}

	/**
	 * Both the item and its id are just the position; callers look the data up through the
	 * activity's arrays.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View viewGallery = inflater.inflate(R.layout.choice_layout, null);

		ImageView imgGallery = (ImageView) viewGallery.findViewById(R.id.img_choice_image);
		TextView textGallery = (TextView) viewGallery.findViewById(R.id.img_choice_text);
		Button scale1 = (Button) viewGallery.findViewById(R.id.btn_scale1);

		RelativeLayout favParent = (RelativeLayout) activity.findViewById(R.id.relativeLayout_fav);
		Button btn_fav = (Button) viewGallery.findViewById(R.id.btn_fav);
		// Maps the answer level to a rating icon. A level matching none of the four keeps the
		// layout's own background.
		if (activity.answerLevels[position].equals(AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered)) {
			btn_fav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_fav0_l_selected));
		} else if (activity.answerLevels[position].equals(AnswerLevel.HUGGDataMessageQAAnswerLevelLow)) {
			btn_fav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_fav01_l_selected));
		} else if (activity.answerLevels[position].equals(AnswerLevel.HUGGDataMessageQAAnswerLevelMidium))
			btn_fav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_fav02_l_selected));
		else if (activity.answerLevels[position].equals(AnswerLevel.HUGGDataMessageQAAnswerLevelHigh))
			btn_fav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_fav03_l_selected));

		// The rating button is hidden only when both boards are null; with either board set it is
		// shown.
		if (activity.firstBoard == null && activity.secondBoard == null) {
			btn_fav.setVisibility(View.INVISIBLE);
		} else {
			btn_fav.setVisibility(View.VISIBLE);
		}

		// A click handler is attached only when firstBoard is set, secondBoard is null and the Q&A
		// message is unsent. For example, with both boards set the button shows but does nothing.
		if (activity.firstBoard == null || activity.secondBoard != null || activity.qaMessage.isSent() == true)
		{
		} else {
			btn_fav.setVisibility(View.VISIBLE);
			btn_fav.setOnClickListener(new FavToggleListener(this, favParent, position));
		}

		switch (activity.choiceMap.get(activity.keys[position]).getMessageType()) {
			case HUGGDataMessageTypeMessage:
			case HUGGDataMessageTypeQAQuestion:
			case HUGGDataMessageTypeQAAnswer:
			case HUGGDataMessageTypeNotice:
				imgGallery.setVisibility(View.GONE);
				textGallery.setVisibility(View.VISIBLE);
				scale1.setVisibility(View.INVISIBLE);
				textGallery.setText(activity.choiceMap.get(activity.keys[position]).getTitle());
				break;
			case HUGGDataMessageTypeIllust:
				imgGallery.setVisibility(View.VISIBLE);
				textGallery.setVisibility(View.GONE);
				scale1.setVisibility(View.INVISIBLE);

				// Illustrations are loaded by the name resolved from the message body, not by an
				// image URL.
				String imageTitle = imageUrlResolver.findIllustTitle(activity.choiceMap.get(activity.keys[position]).getBody());
				imgGallery.setBackgroundDrawable(null);
				ImageLoader.getInstance().display(imageTitle, imgGallery, 160, false, null);
				break;
			case HUGGDataMessageTypeImage:
				imgGallery.setVisibility(View.VISIBLE);
				textGallery.setVisibility(View.GONE);
				scale1.setVisibility(View.VISIBLE);
				// The scale button carries the entry's key as its tag, so ImageDetailClickListener
				// can tell which image to open.
				scale1.setTag(activity.keys[position]);
				if (activity.choiceMap.get(activity.keys[position]).getTitle().equals("")) {
					ImageLoader.getInstance().display(
							activity.choiceMap.get(activity.keys[position]).getImageUrl(), imgGallery, 160, false, null);
				} else {
					ImageLoader.getInstance().display(
					activity.choiceMap.get(activity.keys[position]).getImageUrl(), imgGallery, 160, false, null);
				}

				scale1.setOnClickListener(new ImageDetailClickListener(this));
				break;
			default:
				break;
		}

		// Every page is forced to a fixed 300 by 310 pixel Gallery cell.
		viewGallery.setLayoutParams(new Gallery.LayoutParams(300, 310));
		return viewGallery;
	}
}
