/*
 * Sets the hug flags on a chain of message objects, one object at a time, and then on the partner
 * messages that match them. start refreshes the first object of items. Each finished refresh sets
 * the flags and saves the object, and each finished save refreshes the next one. Every step comes
 * back through this one callback, and index and matchIndex record where the chain is. A partner
 * item is remembered in matched when its extra info, room and count equal the object's value,
 * coupleId and ad_count_number. After all items, each remembered partner object gets
 * isCoupleHugged. The first error goes to listener.onError and stops the chain.
 */
package me.pelrenia.android.data;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.TypedLabel;

import java.util.ArrayList;
import java.util.List;

class HugFlagUpdateCallback extends KiiObjectCallBack{
    final KiiApiClient client;
    public StatusListener listener;
    /**
     * index walks items. matchIndex stays -1 during that phase and then walks matched, which is
     * how onRefreshCompleted tells the two phases apart.
     */
    private int index, matchIndex;
    private List items;
    private List partnerItems;
    private List matched = new ArrayList();
    private boolean hugged;
    private String coupleId;

    public HugFlagUpdateCallback(KiiApiClient client, List items, List partnerItems, String coupleId, StatusListener listener, boolean hugged) {
        this.client = client;
        this.items = items;
        this.partnerItems = partnerItems;
        this.coupleId = coupleId;
        this.listener = listener;
        this.hugged = hugged;
    }

    public void start() {
        this.index = 0;
        this.matchIndex = -1;

        // With no items, success is reported at once even when partnerItems isn't empty, because
        // matches are found only while items are processed.
        if (this.items.size() == 0) {
            this.listener.onSuccess();
        } else {
            String uri = ((TypedLabel) this.items.get(this.index)).getLabel();
            KiiObject item = KiiObject.createByUri(Uri.parse(uri));
            item.refresh(this);
        }
    }

    // called when a save finishes: moves on to the next object, then to the matched partner items
    @Override
    public void onSaveCompleted(int token, KiiObject object, Exception e) {
        super.onSaveCompleted(token, object, e);

        if (null == e) {
            this.index += 1;

            // Once every item is saved, the chain moves to matched. Example with 3 items and 1
            // match: the saves raise index to 1, 2 and 3. At 3, matchIndex becomes 0 and the match
            // is refreshed. Its save makes matchIndex 1, which is not below the size of 1, so
            // onSuccess runs.
            if (this.items.size() <= this.index) {
                this.matchIndex += 1;

                if (this.matched.size() <= this.matchIndex) {
                    this.listener.onSuccess();
                } else {
                    String uri = ((DataMessage) this.matched.get(this.matchIndex)).getText();
                    KiiObject item = KiiObject.createByUri(Uri.parse(uri));
                    item.refresh(this);
                }
            } else {
                String uri = ((TypedLabel) this.items.get(this.index)).getLabel();
                KiiObject item = KiiObject.createByUri(Uri.parse(uri));
                item.refresh(this);
            }
        } else {
            this.listener.onError(e.getMessage());
        }
    }

    // called when a refresh finishes: updates the hug flags and saves the object
    @Override
    public void onRefreshCompleted(int token, KiiObject object, Exception e) {
        super.onRefreshCompleted(token, object, e);

        if (null == e) {
            if (this.matchIndex < 0) {
                object.set("isHugged", Boolean.valueOf(this.hugged));
                String value = KiiFieldUtils.getStringOrEmpty(object, "value");
                long adCountNumber = KiiFieldUtils.getLongOrZero(object, "ad_count_number");

                DataMessage partnerItem = null;
                // An empty value is never compared, so such an object gets only isHugged. The
                // break keeps the first matching partner item.
                if (!value.equals("")) {
                    for (DataMessage item : (List<DataMessage>) this.partnerItems) {
                        if (item.getExtraInfo().equals(value) && item.getRoomId().equals(this.coupleId) && item.getCount() == adCountNumber) {
                            partnerItem = item;
                            break;
                        }
                    }
                }

                if (partnerItem != null) {
                    object.set("isCoupleHugged", Boolean.valueOf(this.hugged));
                    this.matched.add(partnerItem);
                }
            } else {
                object.set("isCoupleHugged", Boolean.valueOf(this.hugged));
            }

            object.save(this);
        } else {
            this.listener.onError(e.getMessage());
        }
    }
}
