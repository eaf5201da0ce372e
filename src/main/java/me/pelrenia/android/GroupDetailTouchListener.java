/*
 * On any touch on the detail screen, closes its input areas. It hides the footer menu, resets the
 * plus button image and hides the soft keyboard. It also collapses the illustration pager and the
 * markers to zero height and sets the illust button image according to illustMode.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

class GroupDetailTouchListener implements View.OnTouchListener {

    final ListGroupDetailActivity parent;

    GroupDetailTouchListener(ListGroupDetailActivity activity) {
        this.parent = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Button plusButton = (Button)this.parent.findViewById(R.id.btn_footer_plus);
        this.parent.menuLayout.setVisibility(View.GONE);
        plusButton.setBackgroundResource(R.drawable.footer_plus);
        InputMethodManager inputMethodManager = (InputMethodManager)this.parent.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        ViewGroup.LayoutParams pagerParams = this.parent.illustPager.getLayoutParams();
        ViewGroup.LayoutParams markerParams = this.parent.markerLayout.getLayoutParams();
        pagerParams.height = 0;
        markerParams.height = 0;
        Button illustButton = (Button)this.parent.findViewById(R.id.btn_footer_bt_illust);
        // Heights set on the params take effect only once the params are set back on each view,
        // which asks for a new layout.
        this.parent.markerLayout.setLayoutParams(markerParams);
        this.parent.illustPager.setLayoutParams(pagerParams);
        if(this.parent.illustMode) {
            illustButton.setBackgroundResource(R.drawable.footer_bt_illust);
        } else {
            illustButton.setBackgroundResource(R.drawable.footer_bt_kb);
        }

        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
