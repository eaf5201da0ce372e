/*
 * Opens ImageDetailActivity for the tapped gallery image. It passes the message's image url, read
 * time and flag, together with the partner's nickname from the couple info.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Party;
import me.pelrenia.android.model.Profile;

class ImageDetailClickListener implements View.OnClickListener {
	final ChoiceGalleryAdapter activity;
	
	ImageDetailClickListener(ChoiceGalleryAdapter activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity.getBaseContext(), ImageDetailActivity.class);
		Profile other = activity.imageUrlResolver.getCoupleInfo().
				getFortune(Party.partner);
		// The tapped view's tag must be a key of choiceMap; otherwise get returns null and the
		// next line throws.
		DataMessage message = activity.activity.choiceMap.get(v.getTag());
		intent.putExtra("ImageDetail", message.getImageUrl());
		intent.putExtra("Message", "");
		intent.putExtra("time", message.getReadTime());
		intent.putExtra("user", other.getNickname());
		intent.putExtra("isLocal", message.isFlagged());
		activity.activity.startActivity(intent);
	}
}
