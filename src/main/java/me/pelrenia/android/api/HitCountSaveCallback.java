/*
 * Finishes a hit count once the record is saved, reporting the parsed Counter with counted true,
 * or onFailure if the save failed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class HitCountSaveCallback extends KiiObjectCallBack {
    final TicketHitCounter owner;

    HitCountSaveCallback(TicketHitCounter ticketHitCounter) {
        this.owner = ticketHitCounter;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject result, Exception e) {
        if (e == null) {
            this.owner.listener.onCounted(TicketHitCountBase.parseTicketHitCount(result), true);
        } else {
            this.owner.listener.onFailure();
        }
    }
}
