/*
 * Shows the messages held in PushMessageQueue as ViewPager pages, one per message, reading the
 * shared queue on every call. Each page shows, in order of preference, the title as
 * emoji-decorated text, the body as an embedded illustration resolved to a drawable by name, or
 * the image URL as a loaded photo. When the body names no known drawable but an image URL exists,
 * the photo is shown instead.
 */
package me.pelrenia.android.push;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.view.ProgressImageView;

public class MessageHistoryAdapter extends PagerAdapter {
	Context context;
	private LayoutInflater inflater;

	public MessageHistoryAdapter(final Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		// Read from the shared queue on each call rather than cached, so the count follows the
		// queue's current size.
		return PushMessageQueue.getInstance().messages.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
		
	}
	
	public Object instantiateItem(View collection, int position) {
		View view = inflater.inflate(R.layout.push_dialog_history, null);
		
		// A position at or past the queue size gets an inflated view that is not attached to the
		// pager.
		if(position < getCount()){
			// 表示するメッセージ
			DataMessage message = (DataMessage)PushMessageQueue.getInstance().messages.get(position);
			String text = message.getTitle();
			String imageUrl = message.getImageUrl();
			String embedEmojiUri = message.getBody();
			
			// A non-empty title takes precedence over the body and the image; a null or empty
			// title falls through.
			if(text != null && !text.equals("")){
				TextView textView = ((TextView)view.findViewById(R.id.msg_text_id));
				textView.setVisibility(View.VISIBLE);
				
				textView.setText(EmojiHelper.applyEmojiSpans(text, context));
				
			}else if(embedEmojiUri != null && !embedEmojiUri.equals("")){
				
							
				view.findViewById(R.id.msg_illust_id).setVisibility(View.VISIBLE);
				embedEmojiUri = embedEmojiUri.replace("embedillust://", "");
				embedEmojiUri = embedEmojiUri.replace("_", "_s");
				
				// イラスト表示
				int drawableId;
				drawableId = context.getResources().getIdentifier(
						"hugg_illust_id" + embedEmojiUri, "drawable",
						context.getPackageName());
				if (drawableId == 0){
					drawableId = context.getResources().getIdentifier(
							"hugg_stamp_id" + embedEmojiUri, "drawable",
							context.getPackageName());
				}
				// 名前が一致しなければ番号だけを抽出して再度検索する
				if(drawableId == 0){
					// This undoes the "_s" mapping. Names containing angry or love keep only their
					// digits; for example, "angry_07" yields "07", which parses to 7 and gives
					// hugg_furupata_angry_s7. The two sorry names map to fixed resources, and any
					// other name leaves the id at 0.
					embedEmojiUri = embedEmojiUri.replace("_s", "_");
					if(embedEmojiUri.contains("angry")){
						String onlyNumber = embedEmojiUri.replaceAll("\\D+","");
						int number = Integer.parseInt(onlyNumber);
						drawableId = context.getResources().getIdentifier(
								"hugg_furupata_angry_s" + number, "drawable",
								context.getPackageName());
					}else if(embedEmojiUri.contains("love")){
						String onlyNumber = embedEmojiUri.replaceAll("\\D+","");
						int number = Integer.parseInt(onlyNumber);
						drawableId = context.getResources().getIdentifier(
								"hugg_furupata_love_s" + number, "drawable",
								context.getPackageName());
					}else if(embedEmojiUri.equals("sorry_wolf")){
						drawableId = context.getResources().getIdentifier(
								"hugg_furupata_sorry_wolf_s", "drawable",
								context.getPackageName());
					}else if(embedEmojiUri.equals("sorry_sheep")){						
						drawableId = context.getResources().getIdentifier(
								"hugg_furupata_sorry_sheep_s", "drawable",
								context.getPackageName());
					}
				}
				
				// イラストが一致しない場合は画像イベントとして処理する
				if(drawableId == 0 && imageUrl != null){
					view.findViewById(R.id.msg_illust_id).setVisibility(View.GONE);
					ProgressImageView photoImageview = (ProgressImageView)view.findViewById(R.id.photoImageview);
					view.findViewById(R.id.msg_photo_id).setVisibility(View.VISIBLE);
					photoImageview.loadImage(imageUrl);
				}
				else{
					ImageView illustImageview = (ImageView)view.findViewById(R.id.illustImageview);
					illustImageview.setImageDrawable(context.getResources().getDrawable(drawableId));
				}

		} else if (imageUrl != null && !imageUrl.equals("")) {
			// Reached only when both the title and the body are null or empty.
			view.findViewById(R.id.msg_photo_id).setVisibility(View.VISIBLE);
			ProgressImageView photoImageview = (ProgressImageView) view
					.findViewById(R.id.photoImageview);
			photoImageview.loadImageFromUrl(imageUrl);
		}
			((ViewPager) collection).addView(view, 0);
		}
		return view;
	}

	

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no saved state for this adapter.
		return null;
	}

}
