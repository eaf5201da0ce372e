package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import me.pelrenia.android.R;

class QaClipToastListener implements View.OnClickListener {
    final QaItemBinder owner;

    QaClipToastListener(QaItemBinder b) {
        this.owner = b;
    }

    /**
     * Shows the clip_answer_toast text for Toast.LENGTH_LONG. The context must still be
     * reachable through contextRef.
     */
    public void onClick(View v) {
        Context context = (Context) this.owner.contextRef.get();
        Toast.makeText(context, ((Context) this.owner.contextRef.get()).getResources().getString(R.string.clip_answer_toast), Toast.LENGTH_LONG).show();
    }
}
