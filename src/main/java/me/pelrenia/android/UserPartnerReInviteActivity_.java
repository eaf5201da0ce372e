/*
 * Partner re-invite screen that takes the partner's phone number. Its OK and address buttons get
 * listener objects built from this activity, and getErrorMessage supplies the validation text for
 * an empty number. The activity's own onClick does nothing, so all button handling lives in those
 * two listener fields. The soft keyboard starts hidden.
 */
package me.pelrenia.android;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * パートナー再招待Activity
 *
 */
public class UserPartnerReInviteActivity_ extends BaseActivity implements View.OnClickListener {
    TextView messageText;
    LinearLayout contentLayout;
    /** パートナーの電話番号入力欄 */
    private EditText partnerTelEdit;
    ScrollView scrollView;

    /**
     * Both listeners are built during instance construction, before onCreate, and receive this
     * activity; onCreate attaches them to the buttons.
     */
    View.OnClickListener okClickListener = new ReInviteClickListener(UserPartnerReInviteActivity_.this);

    View.OnClickListener addressOpenClickListener = new NoOpClickListener(UserPartnerReInviteActivity_.this);

    /**
     * エラーチェックのメッセージを返す
     *
     * @return String
     */
    final String getErrorMessage () {
        // エラー項目を格納するリスト
        final List<String> errorList = new ArrayList<String>();
        // パートナーの電話番号未入力チェック
        if (this.partnerTelEdit.getText().toString().equals("")) {
            // Only an empty number is checked. This must run after onCreate has assigned
            // partnerTelEdit.
            errorList.add(this.getString(R.string.user_error_tel));
        }

        final StringBuilder builder = new StringBuilder();

        for (final String error: errorList) {
            builder.append("\u30fb"); // ラベル用の「・」
            builder.append(error);
            builder.append("\n");
        }

        // Each error gets a leading "・" and a newline; trim removes the last newline, so the
        // result is either "" or a single bullet line.
        return builder.toString().trim();

    }

    /*
    (non-Javadoc)
    @see android.view.View.OnClickListener#onClick(android.view.View)
    */
    @Override
    public void onClick (View arg0) {
    }

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_partner_reinvite_);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.partnerTelEdit = (EditText) findViewById(R.id.partnerTelEdittext);

        ((Button) findViewById(R.id.okButton)).setOnClickListener(okClickListener);

        ((Button) findViewById(R.id.addressOpenButton)).setOnClickListener(addressOpenClickListener);
    }


}
