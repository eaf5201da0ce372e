/*
 * Lists partner candidates as table rows and lets the user pick one or invite someone else.
 * addPartnerRow inflates a row per candidate and stores the candidate in the row's select button
 * tag. onClick reads that tag back and starts CoupleMakeTask with it. onResume empties the table
 * and starts LoadCandidatesTask each time the screen comes to the foreground, while onStart and
 * onStop pair the analytics tracking calls.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import me.pelrenia.android.data.UserActionLogger;

public class UserPartnerSelectActivity extends BaseActivity implements View.OnClickListener {
    private UserActionLogger analytics;
    private TableLayout selectTableLayout;

    /**
     * パートナー候補の名前と電話番号を行としてテーブルに追加
     *
     * @param partnerCandidate パートナー候補
     */
    public void addPartnerRow (PartnerCandidate partnerCandidate) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.user_partner_select_row, null);

        ((TextView) rowView.findViewById(R.id.nameTextview)).setText(partnerCandidate.getName());
        ((TextView) rowView.findViewById(R.id.telTextview)).setText(partnerCandidate.getTel());

        // Every row's button shares the selectButton id, so the candidate tag is what tells
        // onClick which row was pressed; this activity is the shared listener.
        Button selectedButton = ((Button) rowView.findViewById(R.id.selectButton));
        selectedButton.setTag(partnerCandidate);
        selectedButton.setOnClickListener(this);

        this.selectTableLayout.addView(rowView);

    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
    @Override
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.selectButton:
                // The tag was set in addPartnerRow; the candidate's tel field doubles as the
                // analytics label for this click.
                PartnerCandidate partnerCandidate = ((PartnerCandidate) view.getTag());
                analytics.logAction("パートナーをSelect", "クリック", "選択", partnerCandidate.tel);
                // A new task is created on each click, so pressing a select button again starts
                // another CoupleMakeTask.
                new CoupleMakeTask(this, partnerCandidate).execute();
                break;
            case R.id.partnerInviteButton:
                analytics.logAction("パートナーをSelect", "クリック", "別のパートナーを招待する", null);
                startActivity(new Intent(this, UserPartnerInviteActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.user_partner_select);

        this.selectTableLayout = (TableLayout) findViewById(R.id.selectTablelayout);

        ((Button) findViewById(R.id.partnerInviteButton)).setOnClickListener(this);
        // onClick logs through analytics, so it has to be assigned here before any button can be
        // pressed.
        this.analytics = UserActionLogger.getInstance(this);
        this.analytics.logAction("パートナーをSelect", "表示", null, null);

    }

    @Override
    protected void onResume () {
        super.onResume();

        // 表示するテーブル行を空状態にしてから、パートナー候補者全て取得
        this.selectTableLayout.removeAllViews();
        // The table was emptied just above, so repeated resumes don't keep rows from an earlier
        // visit.
        LoadCandidatesTask loadCandidatesTask = new LoadCandidatesTask(this);
        loadCandidatesTask.execute();

    }

    @Override
    protected void onStart () {
        super.onStart();
        Log.v("GoogleAnalytics", "UserPartnerSelectActivity: onStart()");
        // The dispatch period is set on every start before tracking begins, and the activityStop
        // in onStop pairs with this activityStart.
        GAServiceManager.getInstance().setDispatchPeriod(120);
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop () {
        super.onStop();
        Log.v("GoogleAnalytics", "UserPartnerSelectActivity: onStop()");
        EasyTracker.getInstance().activityStop(this);
    }
}
