/*
 * Loads the partner's avatar URL off the UI thread, using the stored couple_id and partner_id.
 * When BoardActivity's status layout exists and the URL is new, it draws the image into the
 * partner profile view, stores the URL under "partner_avatar_url" and updates
 * BoardActivity.currentPartnerAvatarUrl. Without the layout, it only stores a non-empty URL.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.util.Preferences;

class PartnerAvatarTask extends AsyncTask<Void, Void, String> {
	
	private WeakReference contextRef;
	
	public PartnerAvatarTask(Context context) {
		this.contextRef = new WeakReference(context);
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return BoardActivity.loadPartnerAvatarUrl(Preferences.getStringOrEmpty((Context)contextRef.get(), "couple_id"),
				Preferences.getStringOrEmpty((Context)contextRef.get(), "partner_id"));
	}

	@Override
	protected void onPostExecute(String partnerAvatarUrl) {
		if (BoardActivity.statusLayout != null) {
			ImageView avatarView = (ImageView) BoardActivity.statusLayout.findViewById(R.id.partner_profil_image);
			
			// An empty, null or unchanged URL leaves the view, the preference and the static field
			// as they are.
			if ("".equals(partnerAvatarUrl) || partnerAvatarUrl == null
				|| partnerAvatarUrl.equals(BoardActivity.currentPartnerAvatarUrl)) {
				
			} else {
				ImageLoader il = ImageLoader.getInstance();
				il.display(partnerAvatarUrl, avatarView, 32, true, null);
				Preferences.commitString((Context)contextRef.get(), "partner_avatar_url", partnerAvatarUrl);
				// Reading the value back from preferences keeps the static field equal to what was
				// stored.
				BoardActivity.currentPartnerAvatarUrl = Preferences.getStringOrEmpty((Context)contextRef.get(), "partner_avatar_url");
			}
		} else {
			if ("".equals(partnerAvatarUrl) || partnerAvatarUrl == null) {
				return;
			}
			Preferences.commitString((Context)contextRef.get(), "partner_avatar_url", partnerAvatarUrl);
		}
		
	}
}
