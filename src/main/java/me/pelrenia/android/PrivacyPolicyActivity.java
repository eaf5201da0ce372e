/*
 * Shows the bundled privacy policy page in a WebView and records a view action under one of two
 * categories, chosen by the "fromProfile" intent extra. Tapping the terms text records a click,
 * opens TermsActivity and closes this screen. The flag is forwarded to TermsActivity only when
 * set, so the terms screen can keep the same category.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import me.pelrenia.android.data.UserActionLogger;

public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Obtained in onCreate before any logging, so onClick can rely on it being set.
     */
    private UserActionLogger tracker;
    /**
     * This is static, but it is set from the intent each time onCreate runs, defaulting to
     * false when the extra is absent.
     */
    private static boolean fromProfile = false;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.terms_text:
            Intent termsUseIntent = new Intent(this, TermsActivity.class);
            if (fromProfile) {
                tracker.logAction("赤い糸プライバシーポリシー", "クリック", "利用規約", null);
                // Without this extra the terms screen is opened as if it came from registration.
                termsUseIntent.putExtra("fromProfile", true);
            } else {
                tracker.logAction("新規登録プライバシーポリシー", "クリック", "利用規約", null);
            }
            startActivity(termsUseIntent);
            // Closing here means going back from the terms screen does not return to this page.
            finish();
            break;
        
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        this.tracker = UserActionLogger.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        try {
            // getExtras() is null when the intent has no extras; fromProfile is then false.
            fromProfile = bundle != null && bundle.getBoolean("fromProfile");
        } catch (Exception e) { /* no extra */ }
        if (fromProfile) {
            tracker.logAction("赤い糸プライバシーポリシー", "表示", null, null);
        } else {
            tracker.logAction("新規登録プライバシーポリシー", "表示", null, null);
        }
        WebView termsOfServiceView = (WebView) findViewById(R.id.webview);
        // The page is read from the app's assets folder, so no network is needed to show it.
        termsOfServiceView.loadUrl("file:///android_asset/privacy_policy.html");
        TextView termsOfUseText = (TextView) findViewById(R.id.terms_text);
        termsOfUseText.setOnClickListener(this);
    }
}
