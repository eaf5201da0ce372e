/*
 * Adapts a list of Feed groups for a ListView in one of two layouts chosen by ViewMode. In list
 * mode the constructor puts a placeholder feed at index 0 and each row packs five consecutive
 * feeds, alternating between two pane layouts; the first slot of the first row shows an add
 * button. In detail mode each feed is one row that shows up to two message previews plus the
 * author and the last-update date. Both paths narrow a feed's messages through filterMessages,
 * then fill views looked up by built names and message type, loading pictures through ImageLoader
 * or bundled drawables. Each clickable view carries its feed's index as tag for the shared click
 * listener, and binding the last list row asks the ResultCallback for more data while loading more
 * is enabled.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.pelrenia.android.cam.CameraEditPhotoActivity;
import me.pelrenia.android.data.CompletionCallback;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.model.TypedLabel;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.LocalFirstComparator;
import me.pelrenia.android.util.Logger;

/**
 * Extends the raw ArrayAdapter but overrides getCount, getItem, getItemId and getView, so what the
 * list shows comes from the items field and viewMode. The list handed to the super constructor is
 * the same object stored in items, so the two share contents until setItems points items at
 * another list.
 */
public class GroupListAdapter extends ArrayAdapter {
    ArrayList selectedItems;
    /**
     * One listener instance serves every clickable view bound here. Each bound view also gets the
     * index of its feed in items as its tag, which is how one listener can tell the views apart.
     */
    View.OnClickListener itemClickListener;
    GroupSelectionListener observer;
    GroupEditMode groupEditMode;
    Feed selectedGroup;
    View emptyView;
    UserProfile dataModel;
    DialogInterface.OnClickListener negativeListener;
    /**
     * False at construction; it is passed into the placeholder Feed that the constructor builds.
     */
    boolean refreshing;
    /**
     * Held weakly, so the adapter does not keep the consumer alive; it is set through
     * setGroupConsumer.
     */
    WeakReference listenerRef;
    /**
     * Number of feeds packed into one list-mode row. getCount, getGroupAt and getItemId divide by
     * it, while buildGroupRow writes the same 5 directly in its base index and slot loops, so both
     * places must change together.
     */
    private final int groupsPerRow;
    /**
     * Single ellipsis character that ellipsize appends to a shortened name.
     */
    private final String ellipsis;
    private final int maxPreviewCount;
    private final int startIndex;
    private final int titleMaxLength;
    /**
     * Feed list that every row builder indexes into. After construction it is the caller's own
     * list, changed in place: a placeholder at index 0 in list mode, and feeds with no items
     * removed.
     */
    List items;
    /**
     * Receives an action log entry each time bindThumbnail runs.
     */
    UserActionLogger imageManager;
    /**
     * When true, and a callback is set, binding the last list-mode row shows the spinner and calls
     * callback.onLoadMore. It is set through setLoadMoreEnabled.
     */
    private boolean loadingMore;
    private ResultCallback callback;
    DialogInterface.OnClickListener positiveListener;
    ProgressDialog progressDialog;
    CompletionCallback primaryLoader;
    CompletionCallback secondaryLoader;
    /**
     * Weak, so the adapter does not keep the context alive. Every resource lookup, package-name
     * lookup and dp conversion calls get() and casts the result, so those paths need the context
     * to still be reachable while rows are bound.
     */
    WeakReference contextRef;
    /**
     * Used only by loadIllust, to turn a message body that is not an embedded illustration into a
     * key for ImageLoader.
     */
    KiiApiClient thumbnailCache;
    private LayoutInflater inflater;
    /**
     * getItemViewType returns this for even positions and typeDetail for odd ones.
     */
    private final int typeList;
    private final int typeDetail;
    /**
     * Chooses between packed list-mode rows and one-feed-per-row detail mode. getCount,
     * getGroupAt, getItemId and getView all branch on it.
     */
    private ViewMode viewMode;


    /**
     * Prepares the list passed in and keeps it as items, changing it in place. In list mode a
     * placeholder feed goes to index 0; each real feed then gets its own copy of its item list;
     * feeds with no items are removed. Because of the copy, the in-place sorts done while binding
     * reorder the adapter's lists and not the ones the feeds held before. Example in list mode
     * with feeds [A with 2 items, B with 0, C with 1]: the list becomes [placeholder, A, B, C],
     * and after B is dropped it is [placeholder, A, C].
     */
    public GroupListAdapter(List list, Context context, ViewMode listType) {
        // Layout resource 0 is passed because getView is overridden and never falls back to the
        // superclass's inflation.
        super(context, 0, list);
        groupsPerRow = 5;
        maxPreviewCount = 4;
        startIndex = 0;
        dataModel = null;
        titleMaxLength = 6;
        ellipsis = "\u2026";
        groupEditMode = GroupEditMode.GroupEdit_OFF;
        refreshing = false;
        loadingMore = false;
        typeList = 0;
        typeDetail = 1;
        itemClickListener = new GroupListItemClickListener(this);
        positiveListener = new GroupMoveCancelListener(this);
        negativeListener = new GroupMoveConfirmListener(this);
        primaryLoader = new GroupClipUpdateCallback(this);
        secondaryLoader = new GroupClipSaveCallback(this);
        // Fetched once; both row builders inflate through this inflater.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contextRef = new WeakReference(context);
        // Logger taken from the same context; bindThumbnail records an action through it on every
        // call.
        imageManager = UserActionLogger.getInstance((Context) contextRef.get());
        ArrayList arrayList = new ArrayList();
        // The placeholder's only item is a TypedLabel with null fields, so the placeholder is
        // never empty.
        arrayList.add(new TypedLabel(null, null));

        // Placeholder feed used only in list mode. Row 0, slot 0 draws it as the add button and
        // never reads its data.
        Feed feed = new Feed(null, null, arrayList, refreshing, null, 0L, 0L);
        // Only list mode inserts the placeholder, so in detail mode index 0 is a real feed.
        // buildGroupRow relies on index 0 holding this placeholder, because it draws row 0, slot 0
        // as the add button.
        if (listType == ViewMode.list) {
            list.add(0, feed);
        }
        // In list mode this starts at 1, so index 0 (the placeholder) keeps its item list exactly
        // as given.
        for (int i = (listType == ViewMode.list ? 1 : 0); i < list.size(); i++) {
            // Copy of the feed's items. A null list becomes an empty copy, so every processed feed
            // ends up with a non-null list that the size check below and the sorts during binding
            // can use.
            ArrayList arrayList1 = new ArrayList();
            if (((Feed) list.get(i)).getItems() != null) {
                for (int j = 0; j < ((Feed) list.get(i)).getItems().size(); j++) {
                    arrayList1.add(((Feed) list.get(i)).getItems().get(j));
                }
            }
            ((Feed) list.get(i)).setItems(arrayList1);
        }
        // Empty feeds are collected first and removed afterwards, so removing them does not shift
        // the indices of the loop that is scanning the list.
        ArrayList arrayList1 = new ArrayList();
        for (int i = (listType == ViewMode.list ? 1 : 0); i < list.size(); i++) {
            // In list mode the scan starts at 1, so the placeholder is never considered for
            // removal.
            if (((Feed) list.get(i)).getItems().size() == 0) {
                arrayList1.add((Feed) list.get(i));
            }
        }

        for (int i = 0; i < arrayList1.size(); i++) {
            // remove(Object) drops the first element that equals the feed, using Feed's equals; if
            // there are duplicates, each pass removes only the first match.
            list.remove((Feed) arrayList1.get(i));
        }

        // Same list object the super constructor received, so the caller, the superclass and this
        // field all see the same contents.
        items = list;

        // Built from the constructor's context; loadIllust asks it for illustration keys.
        thumbnailCache = new KiiApiClient(context);

        // Set last; the earlier steps branch on listType directly rather than on this field.
        this.viewMode = listType;
    }

    /**
     * Builds one detail-mode row for the feed at groupIndex. It picks up to two messages with the
     * first image placed first, sorts and filters them, then fills the numbered image and text
     * slots, the author, the date and the read icon. Slots beyond the filtered count are hidden so
     * a recycled row keeps no stale content. Example: items [text A, image B, text C] give pos = 1
     * and candidates [B, A]; C is never considered because the second loop stops at two.
     */
    private View buildListRow(int groupIndex, View rootView, ViewGroup parent) {
        if (rootView == null) {
            // Inflated without a holder, so each bind looks up every slot view again through
            // getIdentifier and findViewById.
            rootView = inflater.inflate(R.layout.hugg_list_detail_type2_pt1, parent, false);
        }
        Feed currentGroup = (Feed) items.get(groupIndex);
        // This local items shadows the field, which is why later lines write this.items to reach
        // the feed list.
        ArrayList items = currentGroup.getItems();
        ArrayList displayItems = new ArrayList();
        int itemCount = items.size();
        int pos = -1;
        // The first image found, if any, is taken before anything else, so it is always one of the
        // two candidates.
        for (int i = 0; i < itemCount; i++) {
            if (((DataMessage) items.get(i)).getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
                pos = i;
                displayItems.add((DataMessage) items.get(i));
                break;
            }
        }
        // Fills up to two candidates in total, skipping the image already taken. With no image,
        // pos stays -1 and the first two messages are used.
        for (int i = 0; i < itemCount; i++) {
            if (i == pos) {
                continue;
            }
            displayItems.add((DataMessage) items.get(i));
            if (2 <= displayItems.size()) {
                break;
            }
        }

        // Orders the candidates with LocalFirstComparator in "desc" mode. filterMessages then
        // drops urgent unsent messages and keeps at most two.
        Collections.sort(displayItems, new LocalFirstComparator("desc"));
        displayItems = filterMessages(displayItems);
        int displayCount = displayItems.size();
        // Hides the slot views numbered from displayCount + 1 up to 2. For example, one surviving
        // message hides image_2 and text_2, and none hides both slots.
        for (int i = displayCount; i < 2; i++) {
            String unusedSuffix = String.valueOf(i + 1);
            // Slot views are found by building their id name and resolving it against the app
            // package with getIdentifier.
            rootView.findViewById(rootView.getResources().getIdentifier("hugglist_detail_image_" + unusedSuffix, "id", ((Context) contextRef.get()).getPackageName())).setVisibility(View.GONE);
            rootView.findViewById(rootView.getResources().getIdentifier("hugglist_detail_text_" + unusedSuffix, "id", ((Context) contextRef.get()).getPackageName())).setVisibility(View.GONE);
        }
        // Each surviving message goes to slot index 0 or 1, which bindMessageSlot maps to the _1
        // and _2 views.
        int displayIndex = 0;
        while (displayIndex < displayCount) {
            bindMessageSlot(rootView, (DataMessage) displayItems.get(displayIndex), displayIndex);
            displayIndex++;
        }
        TextView authorText = (TextView) rootView.findViewById(R.id.hugglist_detail_title);
        TextView dateText = (TextView) rootView.findViewById(R.id.hugglist_detail_date);
        String author = ((Feed) this.items.get(groupIndex)).getAuthor();
        // A null author shows empty text instead of leaving a recycled row's old name.
        if (author != null) {
            authorText.setText(author);
        } else {
            authorText.setText("");
        }
        // The feed's end time is converted through HuggDataConverter and shown after a fixed "Last
        // Update." prefix in year.month.day form with dots.
        Date date = HuggDataConverter.toDate(((Feed) this.items.get(groupIndex)).getEndTime());
        dateText.setText("Last Update." + new SimpleDateFormat("yyyy.MM.dd").format(date).toString());
        // The fav icon follows isRead. Both branches set its visibility, so a recycled row is
        // always reset.
        if (((Feed) this.items.get(groupIndex)).isRead()) {
            ((ImageView) rootView.findViewById(R.id.imgVw_icon_fav)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) rootView.findViewById(R.id.imgVw_icon_fav)).setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Builds one list-mode row holding the feeds at items[rowIndex*5] through items[rowIndex*5+4].
     * It first resets every slot view, then, for each feed that exists, fills the slot's frames,
     * thumbnails, name and read icon. One slot per row uses the large views with medium
     * thumbnails. Row 0, slot 0 is the placeholder and gets the add button instead. Example: with
     * 12 feeds, row 2 covers indices 10 and 11, and view numbers 3 to 5 stay hidden.
     */
    private View buildGroupRow(int rowIndex, View rootView, ViewGroup parent, int typeValue) {
        View view;
        BoardItemHolder holder;
        // New rows get a BoardItemHolder stored as the view's tag. Recycled rows read it back from
        // the tag, so any view passed in must have been built by this method.
        if (rootView == null) {
            view = inflater.inflate(R.layout.hugg_list_detail_type1, parent, false);
            holder = new BoardItemHolder((Context) contextRef.get(), view);
            view.setTag(holder);
        } else {
            view = rootView;
            holder = (BoardItemHolder) view.getTag();
        }
        PaneType pane;
        // Odd rows use the pt2 pane and even rows use pt1, hiding the other pane, so rows
        // alternate: row 0 pt1, row 1 pt2, row 2 pt1.
        if ((rowIndex & 1) != 0) {
            pane = PaneType.pt2;
            holder.detailType1Pt1.setVisibility(View.GONE);
            holder.detailType1Pt2.setVisibility(View.VISIBLE);
        } else {
            pane = PaneType.pt1;
            holder.detailType1Pt2.setVisibility(View.GONE);
            holder.detailType1Pt1.setVisibility(View.VISIBLE);
        }
        // slot that shows the large thumbnail in this row
        int halfSlots = (pane == PaneType.pt2 ? 0 : 4);
        String paneSuffix = (pane == PaneType.pt2 ? "pt2" : "pt1");
        // Row r starts at items[5r]; this 5 must match groupsPerRow.
        int base = rowIndex * 5;
        int slot = 0;
        int i = 1;
        // Every slot's frames, names and icons in both panes are hidden first, because a recycled
        // row would otherwise keep the previous row's content. The null checks let a layout lack
        // some of these ids.
        while (i <= 5) {
            if (holder.findFrameLayout("framelayout_" + i + "_b") != null) {
                holder.findFrameLayout("framelayout_" + i + "_b").setVisibility(View.GONE);
            }
            if (holder.findFrameLayout("framelayout_" + i + "_f") != null) {
                holder.findFrameLayout("framelayout_" + i + "_f").setVisibility(View.GONE);
            }
            if (holder.findFrameLayout("framelayout2_" + i + "_b") != null) {
                holder.findFrameLayout("framelayout2_" + i + "_b").setVisibility(View.GONE);
            }
            if (holder.findFrameLayout("framelayout2_" + i + "_f") != null) {
                holder.findFrameLayout("framelayout2_" + i + "_f").setVisibility(View.GONE);
            }
            if (holder.findTextView("txtVw_GroupName_pt1_" + i) != null) {
                holder.findTextView("txtVw_GroupName_pt1_" + i).setVisibility(View.GONE);
            }
            if (holder.findTextView("txtVw_GroupName_pt2_" + i) != null) {
                holder.findTextView("txtVw_GroupName_pt2_" + i).setVisibility(View.GONE);
            }
            if (holder.findTextView("imgVw_icon_pt1_" + i) != null) {
                holder.findTextView("imgVw_icon_pt1_" + i).setVisibility(View.GONE);
            }
            if (holder.findTextView("imgVw_icon_pt2_" + i) != null) {
                holder.findTextView("imgVw_icon_pt2_" + i).setVisibility(View.GONE);
            }
            i++;
        }
        // The large-slot views use l in place of a slot number and are reset the same way.
        if (holder.findTextView("imgVw_icon_l_pt1") != null) {
            holder.findTextView("imgVw_icon_l_pt1").setVisibility(View.GONE);
        }
        if (holder.findTextView("imgVw_icon_l_pt2") != null) {
            holder.findTextView("imgVw_icon_l_pt2").setVisibility(View.GONE);
        }
        if (holder.findTextView("txtVw_GroupName_l_pt1") != null) {
            holder.findTextView("txtVw_GroupName_l_pt1").setVisibility(View.GONE);
        }
        if (holder.findTextView("txtVw_GroupName_l_pt2") != null) {
            holder.findTextView("txtVw_GroupName_l_pt2").setVisibility(View.GONE);
        }
        if (holder.findFrameLayout("framelayout_l_b") != null) {
            holder.findFrameLayout("framelayout_l_b").setVisibility(View.GONE);
        }
        if (holder.findFrameLayout("framelayout_l_f") != null) {
            holder.findFrameLayout("framelayout_l_f").setVisibility(View.GONE);
        }
        if (holder.findFrameLayout("framelayout2_l_b") != null) {
            holder.findFrameLayout("framelayout2_l_b").setVisibility(View.GONE);
        }
        if (holder.findFrameLayout("framelayout2_l_f") != null) {
            holder.findFrameLayout("framelayout2_l_f").setVisibility(View.GONE);
        }
        // Row 0, slot 0 holds the placeholder at items[0]. It gets the add button, and the loop
        // then starts at slot 1 so the placeholder's data is never bound.
        if (rowIndex == 0) {
            holder.findFrameLayout("framelayout_1_b").setVisibility(View.VISIBLE);
            // The message and size are null here; isAddBtn true sends bindThumbnail into its
            // add-button branch, which never reads the message.
            bindThumbnail(view, holder, null, 0, 0, null, null, 0, true);
            slot = 0 + 1;
        }
        // slot is 0 except on row 0, so the loop covers all five slots of every other row.
        int slotIndex = slot;
        int groupBase = base;
        while (slotIndex < 5) {
            // Slots past the end of items stay hidden by the reset above, which is how the last
            // row shows fewer than five feeds.
            if (items.size() > groupBase + slotIndex) {
                // The large slot uses medium thumbnails and the l-named views, and it shows the
                // name and icon from the l ids.
                if (slotIndex == halfSlots) {
                    ArrayList items = ((Feed) this.items.get(groupBase + slotIndex)).getItems();
                    // Sorts the feed's own item list in place (the copy made by the constructor),
                    // so the new order persists for later binds and for anything else that reads
                    // that feed.
                    Collections.sort(items, new LocalFirstComparator("desc"));
                    if (items != null) {
                        // At most two messages come back. One message shows only the front frame;
                        // two show both the front and back frames so the pair looks stacked.
                        ArrayList displayItems = filterMessages(items);
                        Logger.logWarning("Set Thumbnail Midium Image", new StringBuilder(String.valueOf(displayItems.size())).toString());
                        int displayCount = displayItems.size();
                        // If no message survives, neither frame is shown and nothing is bound, but
                        // the feed's name is still shown below.
                        if (displayCount == 1) {
                            if (holder.findFrameLayout("framelayout_l_f") != null) {
                                holder.findFrameLayout("framelayout_l_f").setVisibility(View.VISIBLE);
                            }
                            if (holder.findFrameLayout("framelayout2_l_f") != null) {
                                holder.findFrameLayout("framelayout2_l_f").setVisibility(View.VISIBLE);
                            }
                        } else if (displayCount > 1) {
                            if (holder.findFrameLayout("framelayout_l_f") != null) {
                                holder.findFrameLayout("framelayout_l_f").setVisibility(View.VISIBLE);
                            }
                            if (holder.findFrameLayout("framelayout2_l_f") != null) {
                                holder.findFrameLayout("framelayout2_l_f").setVisibility(View.VISIBLE);
                            }
                            if (holder.findFrameLayout("framelayout_l_b") != null) {
                                holder.findFrameLayout("framelayout_l_b").setVisibility(View.VISIBLE);
                            }
                            if (holder.findFrameLayout("framelayout2_l_b") != null) {
                                holder.findFrameLayout("framelayout2_l_b").setVisibility(View.VISIBLE);
                            }
                        }
                        for (int msgIndex = 0; msgIndex < displayCount; msgIndex++) {
                            Logger.logWarning("Set Thumbnail Midium Image" + msgIndex, "" + ((DataMessage) displayItems.get(msgIndex)).getMessageType());
                            // msgIndex 0 and 1 become slot numbers 1 and 2 inside bindThumbnail,
                            // choosing the front and back views. The feed's index in items becomes
                            // the tag.
                            bindThumbnail(view, holder, (DataMessage) displayItems.get(msgIndex), slotIndex, msgIndex, ThumbnailSize.HUGGDataImageThumbnailTypeMidium, pane, groupBase + slotIndex, false);
                        }
                        TextView groupName = holder.findTextView("txtVw_GroupName_l_" + paneSuffix);
                        // The name is shortened by ellipsize. The read icon is only ever turned on
                        // here; the reset above is what turns it off on recycled rows.
                        groupName.setText(ellipsize(((Feed) this.items.get(groupBase + slotIndex)).getAuthor()));
                        groupName.setVisibility(View.VISIBLE);
                        if (((Feed) this.items.get(groupBase + slotIndex)).isRead()) {
                            holder.findImageView("imgVw_icon_l_" + paneSuffix).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Small slots follow the same steps with numbered views. slotIndex + 1 gives
                    // the view number, so slotIndex 2 uses framelayout_3_f and framelayout_3_b.
                    ArrayList items = ((Feed) this.items.get(groupBase + slotIndex)).getItems();
                    Collections.sort(items, new LocalFirstComparator("desc"));
                    if (items != null) {
                        ArrayList displayItems = filterMessages(items);
                        int displayCount = displayItems.size();
                        if (displayCount == 1) {
                            if (holder.findFrameLayout("framelayout_" + (slotIndex + 1) + "_f") != null) {
                                holder.findFrameLayout("framelayout_" + (slotIndex + 1) + "_f").setVisibility(View.VISIBLE);
                            }
                            if (holder.findFrameLayout("framelayout2_" + (slotIndex + 1) + "_f") != null) {
                                holder.findFrameLayout("framelayout2_" + (slotIndex + 1) + "_f").setVisibility(View.VISIBLE);
                            }
                        } else if (displayCount > 1) {
                            if (holder.findFrameLayout("framelayout_" + (slotIndex + 1) + "_f") != null) {
                                holder.findFrameLayout("framelayout_" + (slotIndex + 1) + "_f").setVisibility(View.VISIBLE);
                            }
                            if (holder.findFrameLayout("framelayout2_" + (slotIndex + 1) + "_f") != null) {
                                holder.findFrameLayout("framelayout2_" + (slotIndex + 1) + "_f").setVisibility(View.VISIBLE);
                            }
                            if (holder.findFrameLayout("framelayout_" + (slotIndex + 1) + "_b") != null) {
                                holder.findFrameLayout("framelayout_" + (slotIndex + 1) + "_b").setVisibility(View.VISIBLE);
                            }
                            if (holder.findFrameLayout("framelayout2_" + (slotIndex + 1) + "_b") != null) {
                                holder.findFrameLayout("framelayout2_" + (slotIndex + 1) + "_b").setVisibility(View.VISIBLE);
                            }
                        }
                        for (int msgIndex = 0; msgIndex < displayCount; msgIndex++) {
                            // Small slots bind with the small thumbnail size, which bindThumbnail
                            // uses to pick the numbered views rather than the l views.
                            bindThumbnail(view, holder, (DataMessage) displayItems.get(msgIndex), slotIndex, msgIndex, ThumbnailSize.HUGGDataImageThumbnailTypeSmall, pane, groupBase + slotIndex, false);
                        }
                        TextView groupName = holder.findTextView("txtVw_GroupName_" + paneSuffix + "_" + String.valueOf(slotIndex + 1));
                        groupName.setText(ellipsize(((Feed) this.items.get(groupBase + slotIndex)).getAuthor()));
                        groupName.setVisibility(View.VISIBLE);
                        if (((Feed) this.items.get(groupBase + slotIndex)).isRead()) {
                            holder.findImageView("imgVw_icon_" + paneSuffix + "_" + String.valueOf(slotIndex + 1)).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            slotIndex++;
        }

        // The spinner is hidden by default so a recycled row does not keep it.
        holder.detailLoadingLayout.setVisibility(View.GONE);
        // getItemId(items.size()) equals the list-mode row count. With 12 feeds it is 12/5 + 1 =
        // 3, so row 2, the last one, triggers the request; with 10 feeds it is 2, and row 1
        // triggers it.
        if (callback != null && loadingMore
                && rowIndex == getItemId(items.size()) - 1) {
            holder.detailLoadingLayout.setVisibility(View.VISIBLE);
            Animation rotateAnimation = AnimationUtils.loadAnimation((Context) contextRef.get(), R.anim.rotate);
            holder.spinnerImage.setAnimation(rotateAnimation);
            // The last feed's title goes to onLoadMore. The call repeats on every bind of the last
            // row for as long as loadingMore stays true and a callback is set.
            Feed groupAmount = (Feed) items.get(items.size() - 1);
            callback.onLoadMore(groupAmount.getTitle());
        }
        return view;
    }

    /**
     * Fills detail-row slot groupIndex (0 or 1, using views suffixed _1 or _2) for one message, by
     * type. Text-like types get a background chosen by whether the summary is empty, plus the
     * title with line breaks removed. Illustrations and images are loaded into the image view.
     * Ticket, birthday, favorite and ad types get fixed backgrounds and padded text. Types without
     * a case leave the slot as it was. Returns rootView.
     */
    private View bindMessageSlot(View rootView, DataMessage message, int groupIndex) {
        TextView textView;
        switch (message.getMessageType()) {
            case HUGGDataMessageTypeMessage:
            case HUGGDataMessageTypeNotice:
                String imageViewId = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView backgroundImageView = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageViewId, "id", ((Context) contextRef.get()).getPackageName()));
                backgroundImageView.setVisibility(View.VISIBLE);

                // A non-empty summary picks the s_03 background, otherwise s_01. Every text-like
                // type here and in bindThumbnail uses the same rule.
                if (!TextUtils.isEmpty(message.getSummary())) {
                    backgroundImageView.setImageResource(R.drawable.clip_thumb_bg_s_03_out);
                } else {
                    backgroundImageView.setImageResource(R.drawable.clip_thumb_bg_s_01_out);
                }
                String text1ViewId = "hugglist_detail_text_" + String.valueOf(groupIndex + 1);
                textView = (TextView) rootView.findViewById(rootView.getResources().getIdentifier(text1ViewId, "id", ((Context) contextRef.get()).getPackageName()));
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setVisibility(View.VISIBLE);
                // Newlines are removed so the 9sp title reads as one run of text.
                textView.setText(message.getTitle().replace("\n", ""));
                textView.setTextSize(9.0f);
                break;
            case HUGGDataMessageTypeQAQuestion:
            case HUGGDataMessageTypeQAAnswer:
                String imageSlotId = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId, "id", ((Context) contextRef.get()).getPackageName()));
                imageView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(message.getSummary())) {
                    imageView.setImageResource(R.drawable.clip_thumb_bg_s_03_out);
                } else {
                    imageView.setImageResource(R.drawable.clip_thumb_bg_s_01_out);
                }
                String textSlotId = "hugglist_detail_text_" + String.valueOf(groupIndex + 1);
                textView = (TextView) rootView.findViewById(rootView.getResources().getIdentifier(textSlotId, "id", ((Context) contextRef.get()).getPackageName()));
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setVisibility(View.VISIBLE);
                textView.setText(message.getTitle().replace("\n", ""));
                textView.setTextSize(9.0f);
                break;
            case HUGGDataMessageTypeIllust:
                String imageSlotId1 = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView1 = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId1, "id", ((Context) contextRef.get()).getPackageName()));
                imageView1.setVisibility(View.VISIBLE);
                // The detail row always asks for the small illustration size.
                loadIllust(imageView1, message, ThumbnailSize.HUGGDataImageThumbnailTypeSmall);
                break;
            case HUGGDataMessageTypeSchedule:
                String imageSlotId2 = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView2 = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId2, "id", ((Context) contextRef.get()).getPackageName()));
                imageView2.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(message.getSummary())) {
                    imageView2.setImageResource(R.drawable.clip_thumb_bg_s_03_out);
                } else {
                    imageView2.setImageResource(R.drawable.clip_thumb_bg_s_01_out);
                }
                String textSlotId1 = "hugglist_detail_text_" + String.valueOf(groupIndex + 1);
                textView = (TextView) rootView.findViewById(rootView.getResources().getIdentifier(textSlotId1, "id", ((Context) contextRef.get()).getPackageName()));
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setVisibility(View.VISIBLE);
                textView.setText(message.getTitle().replace("\n", ""));
                textView.setTextSize(9.0f);
                break;
            case HUGGDataMessageTypeImage:
                String imageSlotId3 = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView3 = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId3, "id", ((Context) contextRef.get()).getPackageName()));
                imageView3.setVisibility(View.VISIBLE);
                // Detail rows have no progress bar, so null is passed and the image loads without
                // one.
                loadImageWithProgress(imageView3, message, ThumbnailSize.HUGGDataImageThumbnailTypeSmall, null);
                break;
            case HUGGDataMessageTypeTicket:
                String imageSlotId4 = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView4 = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId4, "id", ((Context) contextRef.get()).getPackageName()));
                imageView4.setVisibility(View.VISIBLE);
                imageView4.setImageResource(R.drawable.clip_thumb_bg_s_02_out);
                String textSlotId2 = "hugglist_detail_text_" + String.valueOf(groupIndex + 1);
                textView = (TextView) rootView.findViewById(rootView.getResources().getIdentifier(textSlotId2, "id", ((Context) contextRef.get()).getPackageName()));
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setVisibility(View.VISIBLE);
                // Ticket titles are shown as they are, newlines included.
                textView.setText(message.getTitle());
                textView.setTextSize(9.0f);
                // setPadding takes pixels, so these padding values do not scale with screen
                // density.
                textView.setPadding(5, 25, 5, 3);
                break;
            case HUGGDataMessageTypeBirthday:
                String imageSlotId5 = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView5 = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId5, "id", ((Context) contextRef.get()).getPackageName()));
                imageView5.setVisibility(View.VISIBLE);
                imageView5.setImageResource(R.drawable.clip_thumb_bg_s_04_out);
                String textSlotId3 = "hugglist_detail_text_" + String.valueOf(groupIndex + 1);
                textView = (TextView) rootView.findViewById(rootView.getResources().getIdentifier(textSlotId3, "id", ((Context) contextRef.get()).getPackageName()));
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setVisibility(View.VISIBLE);
                textView.setText(message.getTitle());
                textView.setTextSize(9.0f);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setPadding(3, 30, 3, 5);
                String msg = "";
                // replaceAll turns each newline into "|". split("|") uses a regex of two empty
                // alternatives, so it splits between every character. The loop then rebuilds the
                // string and turns each backslash followed by n, a literal two-character escape in
                // the title, into " \n ". For example, a title Hi\nAll written with a real
                // backslash becomes "Hi \n All" on two lines.
                String[] msgMenList = message.getTitle().replaceAll("\\n", "|").split("|");
                for (int index = 0; index < msgMenList.length; index++) {
                    Logger.logInfo("titleMenList", msgMenList[index]);
                    if (index == 0) {
                        msg = msgMenList[0];
                    } else if (msgMenList[index].equals("\\") && index + 1 < msgMenList.length && msgMenList[index + 1].equals("n")) {
                        msg = msg + " \n ";
                        Logger.logInfo("titleMenList", msgMenList[index] + msgMenList[index + 1]);
                        // Skips the n that was just consumed as part of the escape.
                        index++;
                    } else if (msg.equals("")) {
                        msg = msg + msgMenList[index];
                    } else {
                        msg = msg + msgMenList[index];
                    }
                }
                // The rebuilt text replaces the plain title set a few lines above.
                textView.setText(msg);
                break;
            case HUGGDataMessageTypeAnniversary:
                String imageSlotId6 = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView6 = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId6, "id", ((Context) contextRef.get()).getPackageName()));
                imageView6.setVisibility(View.VISIBLE);
                // Anniversary uses the l_06 background, unlike the s_ backgrounds of the other
                // detail slots, and shows no text.
                imageView6.setImageResource(R.drawable.clip_thumb_bg_l_06_out);
                break;
            case HUGGDataMessageTypeFortune:
            case HUGGDataMessageTypeFortuneCouple:
            case HUGGDataMessageTypeAddFavorite:
            case HUGGDataMessageTypeAddClip:
                String imageSlotId8 = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView8 = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId8, "id", ((Context) contextRef.get()).getPackageName()));
                imageView8.setVisibility(View.VISIBLE);
                // These four types show only the s_04 background; their text view is left as it
                // was.
                imageView8.setImageResource(R.drawable.clip_thumb_bg_s_04_out);
                break;
            case HUGGDataMessageTypeAd:
            case HUGGDataMessageTypeFavorite:
                String imageSlotId10 = "hugglist_detail_image_" + String.valueOf(groupIndex + 1);
                ImageView imageView10 = (ImageView) rootView.findViewById(rootView.getResources().getIdentifier(imageSlotId10, "id", ((Context) contextRef.get()).getPackageName()));
                imageView10.setVisibility(View.VISIBLE);
                imageView10.setImageResource(R.drawable.clip_thumb_bg_s_04_out);
                String textSlotId6 = "hugglist_detail_text_" + String.valueOf(groupIndex + 1);
                textView = (TextView) rootView.findViewById(rootView.getResources().getIdentifier(textSlotId6, "id", ((Context) contextRef.get()).getPackageName()));
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setVisibility(View.VISIBLE);
                textView.setText(message.getTitle());
                textView.setTextSize(9.0f);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setPadding(3, 30, 3, 5);
                String msg1 = "";
                // Same per-character rebuild as the birthday case, turning each literal
                // backslash-n pair into a line break.
                String[] msg1MenList = message.getTitle().replaceAll("\\n", "|").split("|");
                for (int index = 0; index < msg1MenList.length; index++) {
                    Logger.logInfo("titleMenList", msg1MenList[index]);
                    if (index == 0) {
                        msg1 = msg1MenList[0];
                    } else if (msg1MenList[index].equals("\\") && index + 1 < msg1MenList.length && msg1MenList[index + 1].equals("n")) {
                        msg1 = msg1 + " \n ";
                        Logger.logInfo("titleMenList", msg1MenList[index] + msg1MenList[index + 1]);
                        index++;
                    } else if (msg1.equals("")) {
                        msg1 = msg1 + msg1MenList[index];
                    } else {
                        msg1 = msg1 + msg1MenList[index];
                    }
                }
                textView.setText(msg1);
                break;
            default:
                break;
        }
        return rootView;
    }

    /**
     * Fills one message view inside a list-row slot. position is the 0-based slot and slotno the
     * 0-based message index; both become 1-based first, to build view names such as
     * imgVw_Image_pt1_3_2 for small thumbnails or imgVw_Image_l_pt1_2 for the large slot, which
     * has no slot number. Each type shows either its image view or its text view and hides the
     * other. Only the front message (slotno 1) gets the click listener, but every filled view gets
     * displPos, the feed's index in items, as its tag.
     */
    private View bindThumbnail(View l_root, BoardItemHolder boardhlder, DataMessage dataMessage, int position, int slotno, ThumbnailSize thumbType, PaneType paneType, int displPos, boolean isAddBtn) {
        position += 1;
        slotno += 1;

        // Records a fixed action through UserActionLogger on every call, including the add-button
        // call.
        imageManager.logAction("\u30b0\u30eb\u30fc\u30d7\u8868\u793a\u3075\u308b\u30d1\u305f", "\u8868\u793a", null, null);

        String paneType_str = (paneType == PaneType.pt2 ? "pt2" : "pt1");
        // This branch never touches dataMessage, which is null on that call.
        if (isAddBtn) {
            // the "add" button occupies the first slot of the first row
            ImageView clipHeaderImage = boardhlder.clipHeaderImage;
            boardhlder.imagePt1_1_2.setVisibility(View.GONE);
            boardhlder.commentPt1_1_2.setVisibility(View.GONE);
            // 72 - 5 gives 67 dp, the same size the small thumbnails use below.
            int pxW = (int) CameraEditPhotoActivity.dpToPx(72 - 5, (Context) contextRef.get());
            int pxH = (int) CameraEditPhotoActivity.dpToPx(72 - 5, (Context) contextRef.get());
            clipHeaderImage.setMinimumHeight(pxW);
            clipHeaderImage.setMinimumWidth(pxH);
            clipHeaderImage.bringToFront();
            clipHeaderImage.setVisibility(View.VISIBLE);
            clipHeaderImage.setImageResource(R.drawable.clip_bt_add_out);
            clipHeaderImage.setEnabled(true);
            // A new touch listener replaces the previous one each time row 0 is bound.
            clipHeaderImage.setOnTouchListener(new ClipAddTouchListener(this, clipHeaderImage));
        } else {
            switch (dataMessage.getMessageType()) {
                case HUGGDataMessageTypeMessage:
                case HUGGDataMessageTypeQAQuestion:
                case HUGGDataMessageTypeQAAnswer:
                case HUGGDataMessageTypeSchedule:
                case HUGGDataMessageTypeFavorite:
                case HUGGDataMessageTypeNotice:
                case HUGGDataMessageTypeHere:
                    TextView commentView;
                    // Small thumbnail: hide the image view and show the comment text view, sized
                    // 67 by 67 dp and centered, on the summary-based background.
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        String imgview_name = "imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno);
                        if (boardhlder.findImageView(imgview_name) != null) {
                            boardhlder.findImageView(imgview_name).setVisibility(View.GONE);
                        }
                        commentView = boardhlder.findTextView("txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));

                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            commentView.setBackgroundResource(R.drawable.clip_thumb_bg_s_03_out);
                        } else {
                            commentView.setBackgroundResource(R.drawable.clip_thumb_bg_s_01_out);
                        }
                        commentView.setVisibility(View.VISIBLE);
                        float pxW = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        float pxH = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) commentView.getLayoutParams();
                        reSizetext.height = (int) pxW;
                        reSizetext.width = (int) pxH;
                        reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                        commentView.setLayoutParams(reSizetext);

                    } else {
                        // Large slot: the text view becomes transparent and is sized, while the
                        // separate l image view shows the background chosen from the summary.
                        String imgview_name = "imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno);
                        if (boardhlder.findImageView(imgview_name) != null) {
                            boardhlder.findImageView(imgview_name).setVisibility(View.GONE);
                        }
                        commentView = boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno));
                        commentView.setVisibility(View.VISIBLE);
                        commentView.setBackgroundColor(Color.TRANSPARENT);
                        // isSpecialModel selects a second set of dp sizes, twice the default set:
                        // 12, 234 and 200 instead of 6, 117 and 100 for top margin, height and
                        // width.
                        if (DeviceInfo.isSpecialModel(((Context) contextRef.get()))) {
                            float pxW = CameraEditPhotoActivity.dpToPx(12, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(234, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(200, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) commentView.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            commentView.setLayoutParams(reSizetext);
                        } else {
                            float pxW = CameraEditPhotoActivity.dpToPx(6, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(117, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(100, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) commentView.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            commentView.setLayoutParams(reSizetext);
                        }
                        // The text is cleared here and set again after the title is processed
                        // below.
                        commentView.setText("");
                        commentView.setVisibility(View.VISIBLE);
                        ImageView image_l_l = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        image_l_l.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            image_l_l.setImageResource(R.drawable.clip_thumb_bg_l_03_out);
                        } else {
                            image_l_l.setImageResource(R.drawable.clip_thumb_bg_l_01_out);
                        }
                    }
                    String msg = "";
                    // The title is split on runs of CR and LF, and the parts are appended in order
                    // with no separator, so "Good\r\n\r\nnight" becomes "Goodnight". EmojiHelper
                    // then turns the result into emoji spans.
                    String[] msgMenList = dataMessage.getTitle().split("[\\r\\n]+");

                    for (int index = 0; index < msgMenList.length; index++) {
                        Logger.logInfo("titleMenList", msgMenList[index]);
                        if (index == 0) {
                            msg = msgMenList[0];
                        } else if (msg.equals("")) {
                            msg = msg + msgMenList[index];
                        } else {
                            msg = msg + msgMenList[index];
                        }
                    }
                    commentView.setText(EmojiHelper.applyEmojiSpans(msg, (Context) contextRef.get()));
                    int clipNo = 1;
                    // Compared with the constant 1, so only the first message of a slot (slotno 1
                    // after the increment) becomes clickable; the back message only gets the tag.
                    if (clipNo == slotno) {
                        commentView.setOnClickListener(itemClickListener);
                    }
                    commentView.setTag(displPos);
                    break;
                case HUGGDataMessageTypeIllust:
                    ImageView clipImage = null;
                    // Illustration: hide the comment text, show the image view of the chosen size,
                    // and let loadIllust set the picture and its background.
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        String txtview_name = "txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno);
                        if (boardhlder.findTextView(txtview_name) != null) {
                            boardhlder.findTextView(txtview_name).setVisibility(View.GONE);
                        }
                        clipImage = boardhlder.findImageView("imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        clipImage.setVisibility(View.VISIBLE);
                    } else {
                        boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno)).setVisibility(View.GONE);
                        clipImage = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        clipImage.setVisibility(View.VISIBLE);
                    }
                    loadIllust(clipImage, dataMessage, thumbType);
                    int clipNo1 = 1;
                    if (clipNo1 == slotno) {
                        clipImage.setOnClickListener(itemClickListener);
                    }
                    clipImage.setTag(displPos);
                    break;
                case HUGGDataMessageTypeImage:
                    ImageView clipImage_ = null;
                    ProgressBar progress = null;
                    // Image: hide the text, size the image view (67 dp when small, 120 dp when
                    // large), show the progress bar, then load through ImageLoader with that bar.
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        String txtview_name = "txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno);
                        // The small layout must define this text view, because the lookup result
                        // is used without a null check, unlike in the large branch.
                        boardhlder.findTextView(txtview_name).setVisibility(View.GONE);

                        clipImage_ = boardhlder.findImageView("imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        float pxH = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        float pxW = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        clipImage_.setMinimumHeight((int) pxH);
                        clipImage_.setMinimumWidth((int) pxW);
                        clipImage_.setVisibility(View.VISIBLE);
                        progress = boardhlder.findProgressBar("prog_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        progress.setVisibility(View.VISIBLE);
                    } else {
                        String txtview_name = "txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno);
                        if (boardhlder.findTextView(txtview_name) != null) {
                            boardhlder.findTextView(txtview_name).setVisibility(View.GONE);
                        }
                        clipImage_ = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        float pxH = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                        float pxW = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                        clipImage_.setMinimumHeight((int) pxH);
                        clipImage_.setMinimumWidth((int) pxW);
                        clipImage_.setVisibility(View.VISIBLE);
                        progress = boardhlder.findProgressBar("prog_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        progress.setVisibility(View.VISIBLE);
                    }
                    loadImageWithProgress(clipImage_, dataMessage, thumbType, progress);
                    int imageClipNo = 1;
                    if (imageClipNo == slotno) {
                        clipImage_.setOnClickListener(itemClickListener);
                    }
                    clipImage_.setTag(displPos);
                    break;
                // Ticket: text over a fixed ticket background, with the text's top margin and
                // height set per device model. The title is shown unprocessed, and the text view's
                // own background is removed so the image shows through.
                case HUGGDataMessageTypeTicket:
                    ImageView ticketImage = null;
                    TextView ticketText = null;
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        ticketText = boardhlder.findTextView("txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        ticketText.setVisibility(View.VISIBLE);
                        if (DeviceInfo.isSpecialModel(((Context) contextRef.get()))) {
                            float pxW = CameraEditPhotoActivity.dpToPx(34, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(70, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) ticketText.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            ticketText.setLayoutParams(reSizetext);
                        } else {
                            float pxW = CameraEditPhotoActivity.dpToPx(17, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(43, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) ticketText.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            ticketText.setLayoutParams(reSizetext);
                        }
                        ticketImage = boardhlder.findImageView("imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        ticketImage.setVisibility(View.VISIBLE);
                        ticketImage.setImageResource(R.drawable.clip_thumb_bg_s_02_out);
                    } else {
                        ticketText = boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno));
                        ticketText.setVisibility(View.VISIBLE);
                        if (DeviceInfo.isSpecialModel(((Context) contextRef.get()))) {
                            float pxW = CameraEditPhotoActivity.dpToPx(12, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(234, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(200, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) ticketText.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            ticketText.setLayoutParams(reSizetext);
                        } else {
                            float pxW = CameraEditPhotoActivity.dpToPx(6, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(117, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(100, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) ticketText.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            ticketText.setLayoutParams(reSizetext);
                        }
                        ticketImage = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        ticketImage.setVisibility(View.VISIBLE);
                        ticketImage.setImageResource(R.drawable.clip_thumb_bg_l_02_out);
                    }
                    // Both views get the tag, but only the text view gets the click listener.
                    ticketText.setText(dataMessage.getTitle());
                    ticketText.setBackgroundDrawable(null);
                    int ticketClipNo = 1;
                    if (ticketClipNo == slotno) {
                        ticketText.setOnClickListener(itemClickListener);
                    }
                    ticketText.setTag(displPos);
                    ticketImage.setTag(displPos);
                    break;
                // Fortune, couple fortune, ad, anniversary and add-favorite share the s_04 or l_04
                // background and the backslash-n rebuild described for bindMessageSlot.
                case HUGGDataMessageTypeFortune:
                case HUGGDataMessageTypeFortuneCouple:
                case HUGGDataMessageTypeAd:
                case HUGGDataMessageTypeAnniversary:
                case HUGGDataMessageTypeAddFavorite:
                    ImageView clipImage1 = null;
                    TextView txtview = null;
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        txtview = boardhlder.findTextView("txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        txtview.setVisibility(View.VISIBLE);
                        if (DeviceInfo.isSpecialModel(((Context) contextRef.get()))) {
                            float pxW = CameraEditPhotoActivity.dpToPx(30, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(43, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) txtview.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            float pxH_H = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                            float pxW_W = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                            // setHeight and setWidth fix the text view at 67 dp, while the layout
                            // params supply the top margin and centering.
                            txtview.setHeight((int) pxH_H);
                            txtview.setWidth((int) pxW_W);
                            txtview.setLayoutParams(reSizetext);
                        } else {
                            float pxW = CameraEditPhotoActivity.dpToPx(17, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(43, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) txtview.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            float pxH_H = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                            float pxW_W = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                            txtview.setHeight((int) pxH_H);
                            txtview.setWidth((int) pxW_W);
                            txtview.setLayoutParams(reSizetext);
                        }
                        clipImage1 = boardhlder.findImageView("imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        clipImage1.setVisibility(View.VISIBLE);
                        clipImage1.setImageResource(R.drawable.clip_thumb_bg_s_04_out);
                    } else {
                        txtview = boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno));
                        txtview.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams reSizetext;
                        // The large variant uses one dp set for every device model: a 25 dp
                        // margin, 100 dp of layout height and a 95 by 105 dp text size.
                        float pxW = CameraEditPhotoActivity.dpToPx(25, (Context) contextRef.get());
                        float pxH = CameraEditPhotoActivity.dpToPx(100, (Context) contextRef.get());
                        reSizetext = (FrameLayout.LayoutParams) txtview.getLayoutParams();
                        reSizetext.topMargin = (int) pxW;
                        reSizetext.height = (int) pxH;
                        reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                        float pxH_H = CameraEditPhotoActivity.dpToPx(95, (Context) contextRef.get());
                        float pxW_W = CameraEditPhotoActivity.dpToPx(105, (Context) contextRef.get());
                        txtview.setHeight((int) pxH_H);
                        txtview.setWidth((int) pxW_W);
                        txtview.setLayoutParams(reSizetext);
                        clipImage1 = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        clipImage1.setVisibility(View.VISIBLE);
                        clipImage1.setImageResource(R.drawable.clip_thumb_bg_l_04_out);
                    }
                    String msg1 = "";
                    // Each character becomes its own element, and each literal backslash-n pair
                    // becomes " \n ", as in the detail-row cases.
                    String[] msg1MenList = dataMessage.getTitle().replaceAll("\\n", "|").split("|");
                    for (int index = 0; index < msg1MenList.length; index++) {
                        if (index == 0) {
                            msg1 = msg1MenList[0];
                        } else if (msg1MenList[index].equals("\\") && index + 1 < msg1MenList.length && msg1MenList[index + 1].equals("n")) {
                            msg1 = msg1 + " \n ";
                            index++;
                        } else if (msg1.equals("")) {
                            msg1 = msg1 + msg1MenList[index];
                        } else {
                            msg1 = msg1 + msg1MenList[index];
                        }
                    }
                    txtview.setText(msg1);
                    // Backgrounds are cleared on both views so only the image resource set above
                    // shows.
                    txtview.setBackgroundDrawable(null);
                    clipImage1.setBackgroundDrawable(null);
                    int textClipNo = 1;
                    if (textClipNo == slotno) {
                        txtview.setOnClickListener(itemClickListener);
                    }
                    txtview.setTag(displPos);
                    clipImage1.setTag(displPos);
                    break;
                // Birthday shows only its image, s_05 or l_05, and hides the text.
                case HUGGDataMessageTypeBirthday:
                    ImageView clipImage2 = null;
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        String txtview_name = "txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno);
                        boardhlder.findTextView(txtview_name).setVisibility(View.GONE);
                        clipImage2 = boardhlder.findImageView("imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        clipImage2.setImageResource(R.drawable.clip_thumb_bg_s_05_out);
                        clipImage2.setVisibility(View.VISIBLE);
                    } else {
                        boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno)).setVisibility(View.GONE);
                        clipImage2 = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        clipImage2.setImageResource(R.drawable.clip_thumb_bg_l_05_out);
                        clipImage2.setVisibility(View.VISIBLE);
                    }
                    int clipNo2 = 1;
                    if (clipNo2 == slotno) {
                        clipImage2.setOnClickListener(itemClickListener);
                    }
                    clipImage2.setTag(displPos);
                    break;
                // Add-anniversary: text on the summary-based background, with the backslash-n
                // rebuild; the image view is hidden.
                case HUGGDataMessageTypeAddAnniversary:
                    TextView textview = null;
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        ImageView clipImage3 = boardhlder.findImageView("imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        clipImage3.setVisibility(View.GONE);
                        textview = boardhlder.findTextView("txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));

                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            textview.setBackgroundResource(R.drawable.clip_thumb_bg_s_03_out);
                        } else {
                            textview.setBackgroundResource(R.drawable.clip_thumb_bg_s_01_out);
                        }
                        textview.setVisibility(View.VISIBLE);
                        float pxH = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        float pxW = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        textview.setHeight((int) pxH);
                        textview.setWidth((int) pxW);
                    } else {
                        ImageView clipImage3 = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        clipImage3.setVisibility(View.GONE);
                        textview = boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno));
                        textview.setVisibility(View.VISIBLE);
                        if (DeviceInfo.isSpecialModel(((Context) contextRef.get()))) {
                            float pxW = CameraEditPhotoActivity.dpToPx(12, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(234, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(200, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) textview.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            textview.setLayoutParams(reSizetext);
                        } else {
                            float pxW = CameraEditPhotoActivity.dpToPx(6, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) textview.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            textview.setLayoutParams(reSizetext);
                        }

                        // The large background is picked with the same summary rule, after the
                        // layout params are set.
                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            textview.setBackgroundResource(R.drawable.clip_thumb_bg_l_03_out);
                        } else {
                            textview.setBackgroundResource(R.drawable.clip_thumb_bg_l_01_out);
                        }
                    }

                    String msg2 = "";
                    String[] msg2MenList = dataMessage.getTitle().replaceAll("\\n", "|").split("|");
                    for (int index = 0; index < msg2MenList.length; index++) {
                        Logger.logInfo("titleMenList", msg2MenList[index]);
                        if (index == 0) {
                            msg2 = msg2MenList[0];
                        } else if (msg2MenList[index].equals("\\") && index + 1 < msg2MenList.length && msg2MenList[index + 1].equals("n")) {
                            msg2 = msg2 + " \n ";
                            Logger.logInfo("titleMenList", msg2MenList[index] + msg2MenList[index + 1]);
                            index++;
                        } else if (msg2.equals("")) {
                            msg2 = msg2 + msg2MenList[index];
                        } else {
                            msg2 = msg2 + msg2MenList[index];
                        }
                    }
                    textview.setText(msg2);
                    int clipNo3 = 1;
                    if (clipNo3 == slotno) {
                        textview.setOnClickListener(itemClickListener);
                    }
                    textview.setTag(displPos);
                    break;
                // Add-clip: laid out like add-anniversary, but the title is shown as it is.
                case HUGGDataMessageTypeAddClip:
                    TextView clipBg = null;
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        ImageView ImgView = boardhlder.findImageView("imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        ImgView.setVisibility(View.GONE);
                        clipBg = boardhlder.findTextView("txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));

                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            clipBg.setBackgroundResource(R.drawable.clip_thumb_bg_s_03_out);
                        } else {
                            clipBg.setBackgroundResource(R.drawable.clip_thumb_bg_s_01_out);
                        }
                        clipBg.setVisibility(View.VISIBLE);
                        float pxW = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        float pxH = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) clipBg.getLayoutParams();
                        reSizetext.height = (int) pxW;
                        reSizetext.width = (int) pxH;
                        reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                        clipBg.setLayoutParams(reSizetext);
                    } else {
                        ImageView ImgView = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        ImgView.setVisibility(View.GONE);
                        clipBg = boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno));
                        clipBg.setVisibility(View.VISIBLE);
                        if (DeviceInfo.isSpecialModel(((Context) contextRef.get()))) {
                            float pxW = CameraEditPhotoActivity.dpToPx(12, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(234, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(200, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) clipBg.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            clipBg.setLayoutParams(reSizetext);
                        } else {
                            float pxW = CameraEditPhotoActivity.dpToPx(6, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) clipBg.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            clipBg.setLayoutParams(reSizetext);
                        }
                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            clipBg.setBackgroundResource(R.drawable.clip_thumb_bg_l_03_out);
                        } else {
                            clipBg.setBackgroundResource(R.drawable.clip_thumb_bg_l_01_out);
                        }
                    }
                    // The unprocessed title keeps any newlines it contains.
                    clipBg.setText(dataMessage.getTitle());
                    int clipNo4 = 1;
                    if (clipNo4 == slotno) {
                        clipBg.setOnClickListener(itemClickListener);
                    }
                    clipBg.setTag(displPos);
                    break;
                // Join: a fixed join icon with its background cleared; no text is shown.
                case HUGGDataMessageTypeJoin:
                    ImageView clipImage3 = null;
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        String txtview_name = "txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno);
                        if (boardhlder.findTextView(txtview_name) != null) {
                            boardhlder.findTextView(txtview_name).setVisibility(View.GONE);
                        }
                        clipImage3 = boardhlder.findImageView("imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        clipImage3.setVisibility(View.VISIBLE);
                        clipImage3.setImageResource(R.drawable.boad_icon_join);

                    } else {

                        String txtview_name = "txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno);
                        if (boardhlder.findTextView(txtview_name) != null) {
                            boardhlder.findTextView(txtview_name).setVisibility(View.GONE);
                        }
                        clipImage3 = boardhlder.findImageView("imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno));
                        clipImage3.setVisibility(View.VISIBLE);
                        clipImage3.setImageResource(R.drawable.boad_icon_join);
                    }
                    clipImage3.setBackgroundDrawable(null);
                    int joinClipNo = 1;
                    if (joinClipNo == slotno) {
                        clipImage3.setOnClickListener(itemClickListener);
                    }
                    clipImage3.setTag(displPos);
                    break;
                // Image-comment and partner or pro question and answer types: text on the
                // summary-based background, with the title shown as it is.
                case HUGGDataMessageTypeImageComment:
                case HUGGDataMessagePartnerQuestion:
                case HUGGDataMessagePartnerAnswer:
                case HUGGDataMessageProAnswer:
                case HUGGDataMessageProQuestion:
                    TextView textimag = null;
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        String imgview_name = "imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno);
                        if (boardhlder.findImageView(imgview_name) != null) {
                            boardhlder.findImageView(imgview_name).setVisibility(View.GONE);
                        }
                        textimag = boardhlder.findTextView("txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));
                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            textimag.setBackgroundResource(R.drawable.clip_thumb_bg_s_03_out);
                        } else {
                            textimag.setBackgroundResource(R.drawable.clip_thumb_bg_s_01_out);
                        }
                        textimag.setVisibility(View.VISIBLE);
                        float pxH = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        float pxW = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        textimag.setHeight((int) pxH);
                        textimag.setWidth((int) pxW);
                    } else {
                        String imgview_name = "imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno);
                        if (boardhlder.findImageView(imgview_name) != null) {
                            boardhlder.findImageView(imgview_name).setVisibility(View.GONE);
                        }
                        textimag = boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno));
                        textimag.setVisibility(View.VISIBLE);
                        if (DeviceInfo.isSpecialModel(((Context) contextRef.get()))) {
                            float pxW = CameraEditPhotoActivity.dpToPx(12, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(234, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(200, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) textimag.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            textimag.setLayoutParams(reSizetext);
                        } else {
                            float pxW = CameraEditPhotoActivity.dpToPx(6, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) textimag.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            textimag.setLayoutParams(reSizetext);
                        }
                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            textimag.setBackgroundResource(R.drawable.clip_thumb_bg_l_03_out);
                        } else {
                            textimag.setBackgroundResource(R.drawable.clip_thumb_bg_l_01_out);
                        }
                    }
                    textimag.setText(dataMessage.getTitle());
                    int commentClipNo = 1;
                    if (commentClipNo == slotno) {
                        textimag.setOnClickListener(itemClickListener);
                    }
                    textimag.setTag(displPos);
                    break;
                // Favorite image comment: same layout as the comment types, but its image view is
                // used without a null check, so the layout must define it.
                case HUGGDataMessageTypeFavoriteImageComment:
                    TextView txtView_FavImageComment = null;
                    if (thumbType == ThumbnailSize.HUGGDataImageThumbnailTypeSmall) {
                        String imgview_name = "imgVw_Image_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno);
                        ImageView image_FavImageComment = boardhlder.findImageView(imgview_name);
                        image_FavImageComment.setVisibility(View.GONE);
                        txtView_FavImageComment = boardhlder.findTextView("txtVw_Comment_" + paneType_str + "_" + String.valueOf(position) + "_" + String.valueOf(slotno));

                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            txtView_FavImageComment.setBackgroundResource(R.drawable.clip_thumb_bg_s_03_out);
                        } else {
                            txtView_FavImageComment.setBackgroundResource(R.drawable.clip_thumb_bg_s_01_out);
                        }
                        txtView_FavImageComment.setVisibility(View.VISIBLE);
                        float pxH = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        float pxW = CameraEditPhotoActivity.dpToPx(67, (Context) contextRef.get());
                        txtView_FavImageComment.setHeight((int) pxH);
                        txtView_FavImageComment.setWidth((int) pxW);
                    } else {

                        String image_name = "imgVw_Image_l_" + paneType_str + "_" + String.valueOf(slotno);
                        ImageView image_littleFav = boardhlder.findImageView(image_name);
                        image_littleFav.setVisibility(View.GONE);
                        txtView_FavImageComment = boardhlder.findTextView("txtVw_Comment_l_" + paneType_str + "_" + String.valueOf(slotno));
                        txtView_FavImageComment.setVisibility(View.VISIBLE);
                        if (DeviceInfo.isSpecialModel(((Context) contextRef.get()))) {
                            float pxW = CameraEditPhotoActivity.dpToPx(12, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(234, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(200, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) txtView_FavImageComment.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            txtView_FavImageComment.setLayoutParams(reSizetext);
                        } else {
                            float pxW = CameraEditPhotoActivity.dpToPx(6, (Context) contextRef.get());
                            float pxH = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                            float pxW_L = CameraEditPhotoActivity.dpToPx(120, (Context) contextRef.get());
                            FrameLayout.LayoutParams reSizetext = (FrameLayout.LayoutParams) txtView_FavImageComment.getLayoutParams();
                            reSizetext.topMargin = (int) pxW;
                            reSizetext.height = (int) pxH;
                            reSizetext.width = (int) pxW_L;
                            reSizetext.gravity = Gravity.CENTER_HORIZONTAL;
                            txtView_FavImageComment.setLayoutParams(reSizetext);
                        }
                        if (!TextUtils.isEmpty(dataMessage.getSummary())) {
                            txtView_FavImageComment.setBackgroundResource(R.drawable.clip_thumb_bg_l_03_out);
                        } else {
                            txtView_FavImageComment.setBackgroundResource(R.drawable.clip_thumb_bg_l_01_out);
                        }
                    }
                    txtView_FavImageComment.setText(dataMessage.getTitle());
                    int clipNo_FavImageComment = 1;
                    if (clipNo_FavImageComment == slotno) {
                        txtView_FavImageComment.setOnClickListener(itemClickListener);
                    }
                    txtView_FavImageComment.setTag(displPos);
                    break;
                default:
                    break;
            }
        }
        return l_root;
    }

    /**
     * Shortens a name for slot labels; a null name becomes empty. getBytes uses the platform
     * default charset, so equal byte and char counts mean every character took one byte. Such
     * names over 12 characters are cut to 10 plus the ellipsis, so 13 letters give 10 letters and
     * …, while 11 or 12 letters stay whole. Other names over 6 characters are cut to 5 plus the
     * ellipsis, so a 7-character multi-byte name gives 5 characters and ….
     */
    private String ellipsize(String author) {
        if (author == null) {
            author = "";
        }
        String inputStr = author;
        int len1 = inputStr.getBytes().length;
        int len2 = inputStr.length();

        // single-byte text is cut at 10 characters, multi-byte text at 5
        if (len1 == len2) {
            if (len2 > 12) {
                author = inputStr.substring(0, 10);
                author = author + ellipsis;
            }
        } else {
            if (len2 > 6 && len1 > len2) {
                author = inputStr.substring(0, 5);
                author = author + ellipsis;
            }
        }
        return author;
    }

    private void loadIllust(ImageView clipImage, DataMessage dataMessage, ThumbnailSize thumbType) {
        // The l_01 background is set for every size, underneath whatever picture is set next.
        clipImage.setBackgroundResource(R.drawable.clip_thumb_bg_l_01_out);

        final ImageView thumbnailImage = clipImage;

        if (dataMessage.getBody().indexOf("embedillust://") != -1) {
            String title = dataMessage.getBody().replace("embedillust://", "");
            title = title.replace("_", "_l");
            int id = ((Context) contextRef.get()).getResources().getIdentifier("hugg_illust_id" + title, "drawable", ((Context) contextRef.get()).getPackageName());
            // getIdentifier returns 0 when no drawable has that name. The fallback maps names
            // containing angry or love to numbered hugg_furupata drawables, and two exact sorry
            // names to fixed ones. For example, angry_2 keeps the digits 2 and looks for
            // hugg_furupata_angry_s2.
            if (id == 0) {
                String illustName = title.replace("_l", "_");
                if (illustName.contains("angry")) {
                    // Names containing angry or love must contain digits: parseInt of an empty
                    // string throws NumberFormatException, outside the try below. All digit runs
                    // are joined, so love_1_2 gives 12.
                    int number = Integer.parseInt(illustName.replaceAll("\\D+", ""));
                    id = ((Context) contextRef.get()).getResources().getIdentifier("hugg_furupata_angry_s" + number, "drawable", ((Context) contextRef.get()).getPackageName());
                } else if (illustName.contains("love")) {
                    int number = Integer.parseInt(illustName.replaceAll("\\D+", ""));
                    id = ((Context) contextRef.get()).getResources().getIdentifier("hugg_furupata_love_s" + number, "drawable", ((Context) contextRef.get()).getPackageName());
                } else if (illustName.equals("sorry_wolf")) {
                    id = ((Context) contextRef.get()).getResources().getIdentifier("hugg_furupata_sorry_wolf_s", "drawable", ((Context) contextRef.get()).getPackageName());
                } else if (illustName.equals("sorry_sheep")) {
                    id = ((Context) contextRef.get()).getResources().getIdentifier("hugg_furupata_sorry_sheep_s", "drawable", ((Context) contextRef.get()).getPackageName());
                }
            }
            // If id is still 0, getDrawable throws Resources.NotFoundException. The catch swallows
            // it, and the view keeps the drawable it already had, such as a recycled row's
            // previous picture.
            try {
                thumbnailImage.setImageDrawable(((Context) contextRef.get()).getResources().getDrawable(id));
            } catch (Exception e) {

            }
        } else {
            String illustKey = thumbnailCache.findIllustTitle(dataMessage.getBody());
            // 80 and false are passed straight to ImageLoader.display, with no progress bar.
            ImageLoader.getInstance().display(illustKey, thumbnailImage, 80, false, null);
        }
    }

    /**
     * The message's properties map is keyed by ThumbnailSize, so the same message gives different
     * download keys for small and medium thumbnails. With no map, or no key for that size, nothing
     * is loaded, and the view's current drawable and any shown progress bar stay as they were.
     */
    private void loadImageWithProgress(ImageView clipImage, DataMessage dataMessage, ThumbnailSize thumbType, ProgressBar progress) {
        HashMap map = dataMessage.getProperties();
        final ImageView thumbnailImage = clipImage;
        String downloadKey = null;
        if (map != null) {
            downloadKey = (String) map.get(thumbType);
            if (downloadKey != null) {
                // Only the call with a progress bar is wrapped; exceptions there are printed and
                // ignored.
                if (progress != null) {
                    try {
                        ImageLoader.getInstance().display(downloadKey, thumbnailImage, 80, false, progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageLoader.getInstance().display(downloadKey, thumbnailImage, 80, false, progress);
                }
            }
        }
    }

    // Keeps the first image and the first message with a sender; a single message is returned as is.
    private ArrayList filterMessages(ArrayList dataMessages) {
        // The result holds at most two messages. After hiding, [text from s, image, text from t]
        // gives [image, text from s]. With no image, [text from s, text from t, text from u] gives
        // [text from s, text from t], because the first sender match takes imageIndex and the
        // second triggers the break.
        ArrayList filteredMessages = new ArrayList();
        if (dataMessages == null) {
            return filteredMessages;
        }
        ArrayList statusMessages = new ArrayList();
        // Messages that are urgent and not yet sent are dropped from the preview.
        for (int i = 0; i < dataMessages.size(); i++) {
            if (((DataMessage) dataMessages.get(i)).isUrgent()
                    && !((DataMessage) dataMessages.get(i)).isSent()) {
                statusMessages.add((DataMessage) dataMessages.get(i));
            }
        }
        // The caller's list (a feed's own items) is left whole; the hidden messages leave a copy.
        dataMessages = new ArrayList(dataMessages);
        for (int i = 0; i < statusMessages.size(); i++) {
            dataMessages.remove(statusMessages.get(i));
        }
        // A single message comes back as is, in that copy, even when its sender id is empty. An
        // empty input falls through and yields an empty list.
        if (dataMessages.size() == 1) {
            return dataMessages;
        }
        int imageIndex = -1;
        // Finds the first image only; any further images are treated like other messages in the
        // next loop.
        for (int i = 0; i < dataMessages.size(); i++) {
            if (((DataMessage) dataMessages.get(i)).getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
                filteredMessages.add((DataMessage) dataMessages.get(i));
                imageIndex = i;
                break;
            }
        }
        for (int i = 0; i < dataMessages.size(); i++) {
            if (imageIndex == i) {
                continue;
            }
            // When two or more messages remain, those with an empty sender id are skipped.
            if (!((DataMessage) dataMessages.get(i)).getSenderId().equals("")) {
                filteredMessages.add((DataMessage) dataMessages.get(i));
                if (imageIndex != -1) {
                    break;
                }
                imageIndex = i;
            }
        }
        return filteredMessages;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in the adapter.
     */
    public List getItems() {
        return items;
    }

    /**
     * In list mode returns items[ceil(index / groupsPerRow)]: index 0 gives items[0], 1 to 5 give
     * items[1], and 6 to 10 give items[2]. Detail mode indexes items directly. getItem forwards
     * here, so ListView positions pass through the same formula.
     */
    public Feed getGroupAt(int index) {
        if (viewMode == ViewMode.list) {
            if (index % groupsPerRow > 0) {
                return (Feed) items.get(index / groupsPerRow + 1);
            } else {
                return (Feed) items.get(index / groupsPerRow);
            }
        } else {
            return (Feed) items.get(index);
        }
    }


    public void setSelectedItems(ArrayList selectedItems) {
        this.selectedItems = selectedItems;
    }


    /**
     * Replaces items without the constructor's preparation: no placeholder, no copied item lists,
     * no removal of empty feeds and no notifyDataSetChanged, and the superclass keeps its old
     * list. In list mode buildGroupRow still draws index 0 as the add button, so a new list needs
     * its own placeholder first.
     */
    public void setItems(List groups) {
        items = groups;
    }

    public void setSelectedGroup(Feed group) {
        selectedGroup = group;
    }

    /**
     * Notifies the list because both the row count and the row builder depend on viewMode. items
     * is left as it is, so the placeholder exists only if the adapter was built in list mode.
     */
    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        notifyDataSetChanged();
    }

    public void setGroupEditMode(GroupEditMode mode) {
        groupEditMode = mode;
    }

    /**
     * buildGroupRow calls onLoadMore on this only while loadingMore is also true.
     */
    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Wrapped in a new weak reference on each call, replacing the previous one.
     */
    public void setGroupConsumer(GroupConsumer listener) {
        listenerRef = new WeakReference(listener);
    }

    public void setObserver(GroupSelectionListener observer) {
        this.observer = observer;
    }

    /**
     * Turns the last-row load-more request in buildGroupRow on or off; it has an effect only when
     * a ResultCallback is also set.
     */
    public void setLoadMoreEnabled(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    /**
     * An empty list still yields one row in list mode and none in detail mode. In list mode the
     * row count is ceil(size / groupsPerRow): 12 items give 3 rows and 10 give 2. In detail mode
     * each group is one row.
     */
    @Override
    public int getCount() {
        if (items.isEmpty()) {
            return viewMode == ViewMode.list ? 1 : 0;
        } else if (viewMode == ViewMode.list) {
            if (items.size() % groupsPerRow > 0) {
                return items.size() / groupsPerRow + 1;
            } else {
                return items.size() / groupsPerRow;
            }
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Routes through getGroupAt, so in list mode a row position maps to ceil(position / 5).
        return getGroupAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the same ceiling formula as getGroupAt in list mode. buildGroupRow calls it with
        // items.size() to get the row count: 7 feeds give 2, 10 give 2 and 11 give 3.
        if (viewMode == ViewMode.list) {
            if (position % groupsPerRow > 0) {
                return position / groupsPerRow + 1;
            } else {
                return position / groupsPerRow;
            }
        } else {
            return position;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // No row counts as enabled, so ListView item clicks and selection are not used; taps reach
        // the listeners set on row views and thumbnails instead.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // The parity matches the pane choice in buildGroupRow: even rows pt1, odd rows pt2.
        return position % 2 == 0 ? typeList : typeDetail;
    }

    @Override
    public View getView(int position, View itemLayout, ViewGroup parent) {
        int itemType = getItemViewType(position);
        View resultView = null;
        if (viewMode == ViewMode.list) {
            // The recycled itemLayout goes to buildGroupRow, which reads its BoardItemHolder from
            // the tag.
            resultView = buildGroupRow(position, itemLayout, parent, itemType);
            // The row itself is disabled and made transparent, so only its inner views respond and
            // no row background shows.
            resultView.setEnabled(false);
            resultView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Any exception while building a detail row returns the recycled view as it was
            // passed, which is null when there was nothing to recycle.
            try {
                resultView = buildListRow(position, itemLayout, parent);
            } catch (Exception e) {
                return itemLayout;
            }
            try {
                // In detail mode the position equals the feed's index in items, so this tag
                // follows the same rule as the thumbnail tags in list mode.
                resultView.setTag(Integer.valueOf(position));
                resultView.setOnClickListener(itemClickListener);
            } catch (Exception e) {
            }
        }
        return resultView;
    }

}
