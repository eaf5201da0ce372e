/*
 * Binds an ad row of a board list into a reused BoardViewHolder and reports its clicks. bind
 * stores the holder, message and listener in package fields that ActionClickListener reads on
 * click, then looks up the ad's profile in FileCache by an id taken from the message's extra info.
 * A cache hit binds at once. A miss asks OperationFacade, which calls back onResult with the
 * profile to cache and bind. The first bind of each factory instance also logs the message type,
 * unless that type is "board".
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
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;

public class AdItemFactory implements ScheduleCallback {
	BoardViewHolder views;
	DataMessage item;
	MessageItemListener listener;
	UserProfile adInfo;

	/**
	 * Created once per factory, it reads the fields at click time, so a click reports whatever the
	 * latest bind set.
	 */
	View.OnClickListener clickListener = new ActionClickListener(this);

	private UserActionLogger tracker;
	private boolean tracked = false;
	private WeakReference contextRef;
	private String userId;

	public AdItemFactory(Context context) {
		contextRef = new WeakReference( context );
		this.userId = Preferences.getStringOrEmpty((Context) contextRef.get(), "user_id");
	}

	private void bindAdViews() {
		views.informationThumbImage.setTag( views );

		try {
			// The profile's region field holds JSON, and its "img1" value becomes the thumbnail
			// name. A parse failure or a missing "img1" throws JSONException, which skips only the
			// thumbnail while the rest still binds.
			JSONObject json = new JSONObject( adInfo.getRegion() );
			String thumbnailName = StringUtil.toThumbnailName( (String) json.get("img1") );
			views.informationThumbImage.loadCachedImage( thumbnailName, 100);
		} catch (JSONException e) {}

		views.informationReadText.setText( adInfo.getPhone() );

		if( item.isLiked() || item.isDeleted() ) {
			views.informationClipImage.setVisibility(View.VISIBLE);
		} else {
			views.informationClipImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(UserProfile profile) {
		List<UserProfile> profiles = new ArrayList<UserProfile>();
		profiles.add( profile );
		// Saved under the class name plus the ad's _id (its name), the key a later bind reads.
		FileCache.saveList((Context) contextRef.get(), userId,
		  UserProfile.class.getName() + profile.getName(), profiles,UserProfile.class);

		// The profile is cached above before this check, so a result for a row that has scrolled
		// away still serves that row's next bind.
		if( views.informationLayout.getTag() != this ) {
			return;
		}
		adInfo = profile;
		bindAdViews();
	}

	@Override
	public void onDone() {

	}

	public void bind(BoardViewHolder holder, DataMessage message, MessageItemListener messageItemListener, UserActionLogger logger ) {
		listener = messageItemListener;
		item = message;
		views = holder;
		tracker = logger;

		views.informationLayout.setVisibility(View.VISIBLE);
		views.informationLayout.setOnClickListener( clickListener );
		// This must be set before the fetch below starts, because onResult compares the layout's
		// tag with this factory.
		views.informationLayout.setTag( this );

		// strip the bucket prefix to get the ad object id
		String adId = item.getExtraInfo().replace( "kiicloud://buckets/ad/objects/", "" );
		List<UserProfile> adList = new ArrayList<UserProfile>();
		FileCache.loadList((Context) contextRef.get(), userId,
		  UserProfile.class.getName()+adId, adList);

		if(adList.size()>0) {
			adInfo = adList.get(0);
			bindAdViews();
		} else {
			// On a miss, bind returns before any data is bound. onResult binds only if the holder
			// has not been bound to another row since.
			OperationFacade.runOperation( this, adId );
		}
		views.informationDetailButton.setOnClickListener(clickListener);

		// tracked belongs to this instance, so it logs once however often the factory is rebound.
		// A "board" type is never logged but still marks the instance tracked.
		if( !tracked ) {
			String id = HuggDataConverter.messageTypeToString(message.getMessageType());
			if( !id.equals("board") ) {
				tracker.logService("",id,message.getExtraInfo(),"",true,false,false);
			}
			tracked = true;
		}
	}
}
