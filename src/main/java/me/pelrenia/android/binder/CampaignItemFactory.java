/*
 * Binds a campaign row into the campaign part of a reused holder, with the thumbnail and text
 * taken from an ad profile. bind tags the campaign layout with this factory and looks up the
 * profile in FileCache under an id stripped from the message's extra info. A hit binds at once. A
 * miss clears the text and asks OperationFacade, whose onResult caches the profile and binds it
 * only while the tag still points to this factory. CampaignClickListener reads the package fields
 * on each click, and the type is logged once per instance unless it is "board".
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.api.OperationFacade;
import me.pelrenia.android.api.ScheduleCallback;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

public class CampaignItemFactory implements ScheduleCallback {
	BoardViewHolder views;
	DataMessage item;
	CampaignItemCallback listener;
	UserProfile adInfo;

	View.OnClickListener clickListener = new CampaignClickListener(this);

	private boolean tracked = false;
	private WeakReference contextRef;
	private String userId;

	public CampaignItemFactory(Context context) {
		contextRef = new WeakReference(context);
		this.userId = Preferences.getStringOrEmpty((Context) contextRef.get(), "user_id");
	}

	private void bindViews() {
		this.views.campaignThumbImage.setTag(views);

		try {
			// Unlike the ad row, this passes "img1" to the image loader as it is, with no
			// conversion to a thumbnail name. A JSON failure logs the raw region and skips only
			// the thumbnail.
			JSONObject json = new JSONObject(adInfo.getRegion());
			String thumbnailName = (String) json.get("img1");
			views.campaignThumbImage.loadCachedImage(thumbnailName, 100);
		} catch (JSONException e) {
			Logger.logError("Campaign", adInfo.getRegion());
		}

		views.campaignReadText.setText(adInfo.getPhone());

		if (item.isLiked() || item.isDeleted()) {
			views.campaignClipImage.setVisibility(View.VISIBLE);
		} else {
			views.campaignClipImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(UserProfile profile) {
		List<UserProfile> profiles = new ArrayList<UserProfile>();
		profiles.add( profile );
		// This uses the same key prefix as AdItemFactory, so ad and campaign rows with the same id
		// share a cache entry. The key ends in the ad's _id (its name), as bind reads it.
		FileCache.saveList((Context) contextRef.get(), userId,
		  UserProfile.class.getName() + profile.getName(), profiles,UserProfile.class);

		// The profile is cached above before this check, so a result for a row that has scrolled
		// away still serves that row's next bind.
		if( views.campaignLayout.getTag() != this ) {
			return;
		}
		adInfo = profile;
		bindViews();
	}

	@Override
	public void onDone() {
		Logger.logError("ViewFactoryCampaign", "onFinishAdSelectFailed");
	}


	public void bind(BoardViewHolder holder, DataMessage message, CampaignItemCallback callback, UserActionLogger logger) {
		views = holder;
		item = message;
		listener = callback;

		views.campaignLayout.setVisibility(View.VISIBLE);
		views.campaignLayout.setOnClickListener(clickListener);
		views.campaignLayout.setTag(this);

		// strip the bucket prefix to get the ad object id
		String adId = item.getExtraInfo().replace( "kiicloud://buckets/ad/objects/", "" );
		List<UserProfile> adList = new ArrayList<UserProfile>();
		FileCache.loadList((Context) contextRef.get(), userId,
		  UserProfile.class.getName()+adId, adList);

		if(adList.size()>0) {
			Logger.logError("ViewFactoryFavorite", "Favorite cache");
			adInfo = adList.get(0);
			bindViews();
		} else {
			Logger.logError("ViewFactoryFavorite", "Favorite no cache");
			// Clears text that a reused holder may still show from an earlier row, until onResult
			// fills it.
			views.campaignReadText.setText("");
			OperationFacade.runOperation( this, adId );
		}

		views.campaignDetailButton.setOnClickListener(clickListener);

		if( !tracked ) {
			String id = HuggDataConverter.messageTypeToString(message.getMessageType());
			if( !id.equals("board") ) {
				logger.logService("",id,message.getExtraInfo(),"",true,false,false);
			}
			tracked = true;
		}
	}

}
