/*
 * Forwards a click on a campaign row to the factory's callback with the latest bound message, ad
 * profile and holder. adInfo is null until a profile has been bound.
 */
package me.pelrenia.android.binder;

import android.view.View;

class CampaignClickListener implements View.OnClickListener {
    final CampaignItemFactory factory;

    CampaignClickListener( CampaignItemFactory factory ) {
        this.factory = factory;
    }

    @Override
    public void onClick(View v) {
        if( factory.listener != null ) {
            factory.listener.onCampaignAction(factory.item, factory.adInfo, factory.views);
        }
    }
}
