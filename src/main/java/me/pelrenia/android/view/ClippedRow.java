/*
 * Lays out up to five feeds in one row of a clipped list: one large cell and four small cells,
 * inflated from a left or right layout. Callers queue feeds with addItem, then call bindItems,
 * which maps each list position to a cell by side and fills that cell from the feed's first
 * message. By message type, the cell shows text, a bundled or remote illustration, an image
 * thumbnail, a ticket or an ad. Ad text comes from a per-user file cache first, otherwise from
 * OperationFacade with a callback. applyVisibility hides cells from the end of the same fill order
 * that getItemView uses for its 1-based positions.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.pelrenia.android.R;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.api.AdObjectReader;
import me.pelrenia.android.api.OperationFacade;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.Couple;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.Party;
import me.pelrenia.android.model.Profile;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.Preferences;

public class ClippedRow extends LinearLayout {
    public LinearLayout rowLayout;
    public ClippedGroupItemView bigItem;
    public ClippedListSmallItemView smallItem1;
    public ClippedListSmallItemView smallItem2;
    public ClippedListSmallItemView smallItem3;
    public ClippedListSmallItemView smallItem4;

    /**
     * Count of cells still showing, from 0 to 5; applyVisibility lowers it as it hides cells, e.g.
     * index 2 leaves 3.
     */
    private int visibleCount = 5;
    /**
     * Queued feeds in add order; bindItems casts each element to Feed, so only feeds may be added,
     * and entries past the fifth are never bound.
     */
    private ArrayList items = new ArrayList();
    /**
     * Chooses the position-to-cell mapping in bindItems, applyVisibility and getItemView; null, as
     * left by the AttributeSet constructor, takes the non-LEFT branch in each.
     */
    public Alignment side;
    Context context;
    /**
     * Created by the side constructor and rebuilt on each ticket bind; the AttributeSet
     * constructor leaves it null.
     */
    private KiiApiClient sessionStore;

    /**
     * Inflation constructor; it always uses the left layout and leaves side null.
     */
    public ClippedRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout attributes are dropped and addView gives
        // the row default parameters.
        rowLayout = (LinearLayout) inflater.inflate(R.layout.clipped_list_item_row_left, null);
        addView(rowLayout);
        // These lookups need both row layouts to define the same five ids; a missing id leaves its
        // field null.
        bigItem = (ClippedGroupItemView) rowLayout.findViewById(R.id.big);
        smallItem1 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small1);
        smallItem2 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small2);
        smallItem3 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small3);
        smallItem4 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small4);
    }

    /**
     * Any side other than LEFT, null included, inflates the right layout.
     */
    public ClippedRow(Context context, Alignment side) {
        super(context);
        this.side = side;
        this.context = context;
        this.sessionStore = new KiiApiClient(this.context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (side == Alignment.LEFT) {
            rowLayout = (LinearLayout) inflater.inflate(R.layout.clipped_list_item_row_left, null);
        } else {
            rowLayout = (LinearLayout) inflater.inflate(R.layout.clipped_list_item_row_right, null);
        }
        addView(rowLayout);

        bigItem = (ClippedGroupItemView) rowLayout.findViewById(R.id.big);
        smallItem1 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small1);
        smallItem2 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small2);
        smallItem3 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small3);
        smallItem4 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small4);
    }

    /**
     * Looks up the URL for the requested thumbnail size in the message's property map and hands it
     * to the shared ImageLoader; a missing map or a missing entry leaves the image view unchanged.
     */
    private void _setImageThumbnail(ImageView imageView, DataMessage message, ThumbnailSize type) {
        HashMap thumbMap = message.getProperties();
        if (thumbMap != null) {
            String url = (String) thumbMap.get(type);
            if (url == null) return;
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.display(url, imageView, 80, false, null);
        }
    }

    /**
     * Sets the ticket background and the message title. It then replaces the title with the ad's
     * country text when that ad is cached, or otherwise starts a fetch.
     */
    private void _setTicketView(ImageView imageView, TextView textView, DataMessage message) {
        // Refreshes the userId field and the session store from preferences on every call, so each
        // ticket bind reads the current user.
        userId = Preferences.getStringOrEmpty(this.context, "user_id");
        this.sessionStore = new KiiApiClient(this.context);
        Couple session = sessionStore.getCoupleInfo();
        // member becomes the couple profile whose name equals the stored user id, trying Party.me
        // first and otherwise taking Party.partner.
        this.member = session.getFortune(Party.me);
        if (!this.member.getName().equals(this.userId)) {
            this.member = session.getFortune(Party.partner);
        }

        imageView.setImageResource(R.drawable.ticket_bg);
        textView.setText(message.getTitle());
        // Kept as a field, so it holds the last ticket bound by any cell in this row.
        lastMessage = message;

        // Always true: the ad text is looked up for every ticket
        if (0 == 0) {
            // Strips the fixed object-URI prefix from the extra info to leave the ad key; the
            // cache name joins the reader's class name with that key, giving each ad its own
            // cached list per user.
            String adKey = lastMessage.getExtraInfo().replace("kiicloud://buckets/ad/objects/", "");
            List<UserProfile> ads = new ArrayList<UserProfile>();
            // The list is passed in to be filled; if it is still empty after the call, the code
            // takes the fetch branch below.
            FileCache.loadList(this.context, userId, AdObjectReader.class.getName() + adKey, ads);
            if (ads.size() > 0) {
                UserProfile ad = ads.get(0);
                Logger.logDebug("ViewFactoryTicket", "_dataAd cache");
                // Only the first cached profile is used, and its country field overwrites the
                // title set above.
                textView.setText(ad.getCountry());
            } else {
                // On a cache miss the callback gets this row and the text view so it can set the
                // text later; until then the title stays.
                OperationFacade.runOperation(new AdThumbnailCallback(this, textView), adKey);
            }
        }
    }

    /**
     * Ad cell: the same cache-then-fetch path as tickets, but with the info background, a local
     * userId instead of the field, and a callback that also receives that user id.
     */
    private void _setAdView(final TextView view, final ImageView adImage, DataMessage message) {
        String userId = Preferences.getStringOrEmpty(this.context, "user_id");
        String adKey = message.getExtraInfo().replace("kiicloud://buckets/ad/objects/", "");
        List<UserProfile> _dataAd = new ArrayList<UserProfile>();
        FileCache.loadList(context, userId, AdObjectReader.class.getName() + adKey, _dataAd);
        Logger.logError("_setAdThumbnailView", adKey);
        adImage.setImageResource(R.drawable.info_bg);

        // A cache hit shows the first profile's country; a miss leaves the text untouched until
        // the callback runs.
        if (_dataAd.size() > 0) {
            UserProfile _ad = _dataAd.get(0);
            view.setText(_ad.getCountry());
        } else {
            OperationFacade.runOperation(new AdThumbnailKeyCallback(this, userId, view), adKey);
        }
    }

    /**
     * Bodies carrying the embedded-illustration scheme map to a bundled drawable looked up by
     * name; any other body is turned into a URL by a session client and loaded remotely.
     */
    private void _setImageView(ImageView imageView, DataMessage message) {
        if (message.getBody().indexOf("embedillust://") != -1) {
            String illustKey = message.getBody().replace("embedillust://", "").replace("_", "_l");
            // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
            // throws Resources.NotFoundException.
            int resId = context.getResources().getIdentifier("hugg_illust_id" + illustKey, "drawable", context.getPackageName());
            imageView.setImageDrawable(context.getResources().getDrawable(resId));
        } else {
            KiiApiClient kii = new KiiApiClient(context);
            String url = kii.findIllustTitle(message.getBody());
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.display(url, imageView, 160, false, null);
        }
    }

    /**
     * Large-cell binder: only the feed's first message is shown, chosen by its type; this overload
     * has no ad case, so an ad message leaves the cell as it was. An empty feed returns at once.
     */
    private void _bindItem(ClippedGroupItemView viewItem, Feed feed) {
        ArrayList<DataMessage> messages = feed.getItems();
        if (messages.size() <= 0) {
            return;
        }
        DataMessage message = messages.get(0);
        switch (message.getMessageType()) {
            case HUGGDataMessageTypeMessage:
            case HUGGDataMessageTypeNotice:
                viewItem.detailsText.setText(message.getTitle());
                break;

            case HUGGDataMessageTypeIllust:
                // Only the illustration and image branches make the image view visible; the text
                // and ticket branches leave its visibility unchanged.
                viewItem.detailsImage.setVisibility(View.VISIBLE);
                _setImageView(viewItem.detailsImage, message);
                break;

            case HUGGDataMessageTypeImage:
                viewItem.detailsImage.setVisibility(View.VISIBLE);
                _setImageThumbnail(viewItem.detailsImage, message, ThumbnailSize.HUGGDataImageThumbnailTypeMidium);
                break;

            case HUGGDataMessageTypeTicket:
                _setTicketView(viewItem.detailsImage, viewItem.detailsText, message);
                break;

            default:
                break;
        }
    }

    /**
     * Small-cell binder: the same dispatch as the large cell plus an ad branch; bindItems picks
     * the overload by the static type of the cell field.
     */
    private void _bindItem(ClippedListSmallItemView viewItem, Feed feed) {
        ArrayList<DataMessage> messages = feed.getItems();
        if (messages.size() <= 0) {
            return;
        }
        DataMessage message = messages.get(0);
        switch (message.getMessageType()) {
            case HUGGDataMessageTypeMessage:
            case HUGGDataMessageTypeNotice:
                viewItem.detailsText.setText(message.getTitle());
                break;

            case HUGGDataMessageTypeIllust:
                viewItem.detailsImage.setVisibility(View.VISIBLE);
                _setImageView(viewItem.detailsImage, message);
                break;

            case HUGGDataMessageTypeImage:
                viewItem.detailsImage.setVisibility(View.VISIBLE);
                _setImageThumbnail(viewItem.detailsImage, message, ThumbnailSize.HUGGDataImageThumbnailTypeMidium);
                break;

            case HUGGDataMessageTypeTicket:
                _setTicketView(viewItem.detailsImage, viewItem.detailsText, message);
                break;

            // Ads are handled only in small cells, so on the LEFT side an ad feed shows only if it
            // is one of the first four.
            case HUGGDataMessageTypeAd:
                _setAdView(viewItem.detailsText, viewItem.detailsImage, message);
                break;

            default:
                break;
        }
    }

    /**
     * For each queued feed, in order, the feed is handed to its cell, its author becomes the
     * cell's group name, and the message binder fills the details. Indices past 4 match no case,
     * so a sixth feed is ignored.
     */
    public void bindItems() {
        int count = this.items.size();
        int i;

        // LEFT example: three feeds fill small1, small2 and small3, leaving small4 and big
        // unbound.
        if (this.side == Alignment.LEFT) {
            for (i = 0; i < count; i++) {
                switch (i) {
                    case 0:
                        this.smallItem1.setItem((Feed) this.items.get(i));
                        this.smallItem1.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.smallItem1, (Feed) this.items.get(i));
                        break;

                    case 1:
                        this.smallItem2.setItem((Feed) this.items.get(i));
                        this.smallItem2.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.smallItem2, (Feed) this.items.get(i));
                        break;

                    case 2:
                        this.smallItem3.setItem((Feed) this.items.get(i));
                        this.smallItem3.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.smallItem3, (Feed) this.items.get(i));
                        break;

                    case 3:
                        this.smallItem4.setItem((Feed) this.items.get(i));
                        this.smallItem4.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.smallItem4, (Feed) this.items.get(i));
                        break;

                    case 4:
                        this.bigItem.setItem((Feed) this.items.get(i));
                        this.bigItem.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.bigItem, (Feed) this.items.get(i));
                        break;
                }
            }
        } else {
            // Non-LEFT example: two feeds fill big and small1; small2 is filled only by a fifth
            // feed.
            for (i = 0; i < count; i++) {
                switch (i) {
                    case 0:
                        this.bigItem.setItem((Feed) this.items.get(i));
                        this.bigItem.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.bigItem, (Feed) this.items.get(i));
                        break;

                    case 1:
                        this.smallItem1.setItem((Feed) this.items.get(i));
                        this.smallItem1.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.smallItem1, (Feed) this.items.get(i));
                        break;

                    case 2:
                        this.smallItem3.setItem((Feed) this.items.get(i));
                        this.smallItem3.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.smallItem3, (Feed) this.items.get(i));
                        break;

                    case 3:
                        this.smallItem4.setItem((Feed) this.items.get(i));
                        this.smallItem4.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.smallItem4, (Feed) this.items.get(i));
                        break;

                    case 4:
                        this.smallItem2.setItem((Feed) this.items.get(i));
                        this.smallItem2.setGroupName(((Feed) this.items.get(i)).getAuthor());
                        this._bindItem(this.smallItem2, (Feed) this.items.get(i));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * index is how many cells to hide, from 1 to 5; any other value changes nothing. Cells are
     * only set to GONE, never back to visible, so a row reused with fewer hides keeps the earlier
     * ones hidden.
     */
    public void applyVisibility(int index) {
        // LEFT hides in this order: big, small4, small3, small2, small1.
        if (this.side == Alignment.LEFT) {
            // Example: index 2 hides big and small4, leaving small1 to small3 and visibleCount 3,
            // the cells that the first three feeds fill.
            switch (index) {
                case 1:
                    this.bigItem.setVisibility(View.GONE);
                    this.visibleCount = 4;
                    break;

                case 2:
                    this.smallItem4.setVisibility(View.GONE);
                    this.bigItem.setVisibility(View.GONE);
                    this.visibleCount = 3;
                    break;

                case 3:
                    this.smallItem4.setVisibility(View.GONE);
                    this.smallItem3.setVisibility(View.GONE);
                    this.bigItem.setVisibility(View.GONE);
                    this.visibleCount = 2;
                    break;

                case 4:
                    this.smallItem4.setVisibility(View.GONE);
                    this.smallItem2.setVisibility(View.GONE);
                    this.smallItem3.setVisibility(View.GONE);
                    this.bigItem.setVisibility(View.GONE);
                    this.visibleCount = 1;
                    break;

                case 5:
                    this.smallItem4.setVisibility(View.GONE);
                    this.smallItem2.setVisibility(View.GONE);
                    this.smallItem3.setVisibility(View.GONE);
                    this.smallItem1.setVisibility(View.GONE);
                    this.bigItem.setVisibility(View.GONE);
                    this.visibleCount = 0;
                    break;
            }
        } else {
            // Non-LEFT hides from the end of its fill order, small2, then small4, small3, small1
            // and big; e.g. index 3 leaves big and small1 showing, with visibleCount 2.
            switch (index) {
                case 1:
                    this.smallItem2.setVisibility(View.GONE);
                    this.visibleCount = 4;
                    break;

                case 2:
                    this.smallItem2.setVisibility(View.GONE);
                    this.smallItem4.setVisibility(View.GONE);
                    this.visibleCount = 3;
                    break;

                case 3:
                    this.smallItem3.setVisibility(View.GONE);
                    this.smallItem2.setVisibility(View.GONE);
                    this.smallItem4.setVisibility(View.GONE);
                    this.visibleCount = 2;
                    break;

                case 4:
                    this.smallItem4.setVisibility(View.GONE);
                    this.smallItem2.setVisibility(View.GONE);
                    this.smallItem3.setVisibility(View.GONE);
                    this.smallItem1.setVisibility(View.GONE);
                    this.visibleCount = 1;
                    break;

                case 5:
                    this.smallItem4.setVisibility(View.GONE);
                    this.smallItem2.setVisibility(View.GONE);
                    this.smallItem3.setVisibility(View.GONE);
                    this.smallItem1.setVisibility(View.GONE);
                    this.bigItem.setVisibility(View.GONE);
                    this.visibleCount = 0;
                    break;
            }
        }
    }

    /**
     * Only appends; nothing is drawn until bindItems runs, and no limit is enforced here.
     */
    public void addItem(Feed feed) {
        this.items.add(feed);
    }

    /**
     * order runs from 1 to 5 and names the slot that bindItems fills with that feed. Anything else
     * returns null, because a LEFT miss falls into the second switch, which has no match either.
     */
    public View getItemView(int order) {
        // LEFT: small1, small2, small3, small4, big, the order bindItems uses to fill slots.
        if (this.side == Alignment.LEFT) {
            switch (order) {
                case 1:
                    return this.smallItem1;

                case 2:
                    return this.smallItem2;

                case 3:
                    return this.smallItem3;

                case 4:
                    return this.smallItem4;

                case 5:
                    return this.bigItem;

                default:
                    break;
            }
        }
        // Non-LEFT: big, small1, small3, small4, small2.
        switch (order) {
            case 1:
                return this.bigItem;

            case 2:
                return this.smallItem1;

            case 3:
                return this.smallItem3;

            case 4:
                return this.smallItem4;

            case 5:
                return this.smallItem2;

            default:
                break;
        }
        return null;
    }

    /**
     * A new side changes the mapping in bindItems, applyVisibility and getItemView but not the
     * layout that is already inflated.
     */
    public void setSide(Alignment side) {
        this.side = side;
    }

    public Alignment getSide() {
        return this.side;
    }

    /**
     * Overwrites the count directly; no cell changes visibility.
     */
    public void setVisibleCount(int newCount) {
        this.visibleCount = newCount;
    }

    public int getVisibleCount() {
        return this.visibleCount;
    }


    /**
     * Written from preferences by each ticket bind and compared with the couple profile name
     * there.
     */
    String userId;
    /**
     * Profile chosen during the most recent ticket bind.
     */
    private Profile member;
    private DataMessage lastMessage;
}
