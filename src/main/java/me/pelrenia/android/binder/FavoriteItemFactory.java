/*
 * Binds a favorite row into the favorite part of a reused holder, with a thumbnail from the
 * message description and text from an ad profile. bind tags the favorite layout with this factory
 * and reads the profile from FileCache. On a hit it binds at once. On a miss it asks
 * OperationFacade, and onResult caches the profile and binds only while the layout's tag is still
 * this factory. FavoriteClickListener reads the package fields at click time, and the message type
 * is logged once per instance unless it is "board".
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.api.AdObjectReader;
import me.pelrenia.android.api.OperationFacade;
import me.pelrenia.android.api.ScheduleCallback;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;

public class FavoriteItemFactory implements ScheduleCallback {
    BoardViewHolder views;
    DataMessage item;
    FavoriteItemCallback listener;
    UserProfile adInfo;

    View.OnClickListener clickListener = new FavoriteClickListener(this);

    private boolean tracked = false;
    private WeakReference contextRef;
    private String userId;

    public FavoriteItemFactory(Context context) {
        contextRef = new WeakReference( context );
        this.userId = Preferences.getStringOrEmpty((Context) contextRef.get(), "user_id");
    }

    private void bindViews() {
        views.favoriteThumbImage.setTag( views );
        // The thumbnail name comes from the message description rather than from the profile's
        // region JSON. The profile supplies only the read text.
        String thumbnailName = StringUtil.toThumbnailName( item.getDescription() );
        views.favoriteThumbImage.loadCachedImage( thumbnailName, 100);

        views.favoriteReadText.setText( adInfo.getPhone() );
        if( item.isLiked() || item.isDeleted() ) {
            views.favoriteClipImage.setVisibility(View.VISIBLE);
        } else {
            views.favoriteClipImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(UserProfile profile) {
        adInfo = profile;
        List<UserProfile> profiles = new ArrayList<UserProfile>();
        profiles.add( profile );
        // The AdObjectReader prefix keeps these entries apart from ad and campaign entries. bind
        // reads with the same prefix plus adId, the ad's _id (its name).
        FileCache.saveList((Context) contextRef.get(), userId,
          AdObjectReader.class.getName() + profile.getName(), profiles,UserProfile.class);

        // The tag is this factory only while the holder still shows the row that started the
        // fetch. Otherwise the result just stays cached for that row's next bind.
        if( views.favoriteLayout.getTag() != this ) {
            return;
        }
        bindViews();
    }

    @Override
    public void onDone() {
        Logger.logError("ViewFactoryFavorite", "onFinishAdSelectFailed");
    }

    public void bind(BoardViewHolder holder, DataMessage message, FavoriteItemCallback callback, UserActionLogger actionLogger ) {
        views = holder;
        item = message;
        listener = callback;

        views.favoriteLayout.setVisibility(View.VISIBLE);
        views.favoriteLayout.setOnClickListener(clickListener);
        views.favoriteLayout.setTag(this);

        // strip the bucket prefix to get the ad object id
        String adId = item.getExtraInfo().replace( "kiicloud://buckets/ad/objects/", "" );
        List<UserProfile> adList = new ArrayList<UserProfile>();
        FileCache.loadList((Context) contextRef.get(), userId,
          AdObjectReader.class.getName()+adId, adList);

        if(adList.size()>0) {
            Logger.logError("ViewFactoryFavorite", "Favorite cache");
            adInfo = adList.get(0);
            bindViews();
        } else {
            Logger.logError("ViewFactoryFavorite","Favorite no cache");
            OperationFacade.runOperation( this, adId );
        }
        // The layout and the detail button share one listener, so either click reports the same
        // message, profile and holder.
        views.favoriteDetailButton.setOnClickListener(clickListener);

        if( !tracked ) {
            String id = HuggDataConverter.messageTypeToString(message.getMessageType());
            if( !id.equals("board") ) {
                actionLogger.logService("",id,message.getExtraInfo(),"",true,false,false);
            }
            tracked = true;
        }
    }

}
