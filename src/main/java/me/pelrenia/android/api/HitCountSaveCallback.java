package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.e;

class HitCountSaveCallback extends e {
    final TicketHitCounter owner;

    HitCountSaveCallback(TicketHitCounter ticketHitCounter) {
        this.owner = ticketHitCounter;
    }

    @Override
    public void a(int token, KiiObject result, Exception e) {
        if (e == null) {
            // true means this call raised the count. The Counter is null if parsing failed.
            this.owner.listener.onCounted(TicketHitCountBase.parseTicketHitCount(result), true);
        } else {
            this.owner.listener.onFailure();
        }
    }
}
