/*
 * Runs the new-question form: it collects the question text, question type, answer options, a
 * free-option flag, an answer deadline and the target audience, then hands them to the
 * confirmation screen. onCreate binds the views, adjusts the audience icons from stored
 * preferences and computes four deadline candidates. onClick validates the form and starts
 * ConfirmQuestionActivity for a result; onActivityResult closes this form when that screen returns
 * OK. Choosing the professional icon loads categories through QuestionDispatcher with this
 * activity as callback. onListFetched shows a choice dialog, and onChoiceSelected records the
 * pick. The askWho field is shared by the icon handlers and read when the confirm Intent is built.
 */
package me.pelrenia.android.question;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.pelrenia.android.BaseActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Preferences;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import org.apache.commons.lang3.StringUtils;

/**
 * 新規質問作成フォーム画面
 *
 */

public class NewQuestionActivity extends BaseActivity implements View.OnClickListener, ListFetchCallback, ChoiceListener{

    private ScrollView scrollView;
    private TextView errorText;
    private EditText questionContent;
    private RadioGroup questionTypeGroup;
    private EditText optionsInput;
    private CheckBox freeOptionCheck;
    /** 回答期限のラジオグループ */
    private RadioGroup limitDateGroup;
    private ImageButton doneButton;

    /** 男性・女性・何方でもOK・プロのアイコンとラベル */
    private TextView manLabel, allLabel, proLabel;
    ImageButton manButton, womanButton, allButton, proButton;
    TextView proChoiceText;
    /** 選択された質問相手 (0 男性・1 女性のパートナー、2 何方でもOK、3 プロ) */
    private int askWho = 2;

    /** 回答期限の選択項目 */
    private RadioButton limitDateButton1, limitDateButton2, limitDateButton3, limitDateButton4;

    /**
     * Deadline candidates in epoch milliseconds, filled in onCreate; limitTime1 to limitTime4
     * match positions 0 to 3 of the deadline radio group.
     */
    private long limitTime1 = 0;
    private long limitTime2 = 0;
    private long limitTime3 = 0;
    private long limitTime4 = 0;

    /**
     * Request code for the confirmation screen, matched again in onActivityResult.
     */
    protected static final int REQUEST_CONFIRM = 1;

    /**
     * Stays null until a category list arrives in onListFetched; onChoiceSelected dismisses it, so
     * a choice must only come from this dialog.
     */
    private Dialog choiceDialog;

    NewQuestionActivity activity;
    private UserActionLogger titleBar;

    /**
     * Created on each professional-icon click in loadProChoices; both fetch callbacks call hide on
     * it, so they depend on that click having happened first.
     */
    private LoadingDialog loadingHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_question);

        activity = this;

        // Logs that the question screen was displayed, once per onCreate.
        titleBar = UserActionLogger.getInstance(activity);
        titleBar.logAction("質問する", "表示", null, null);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        errorText = (TextView) findViewById(R.id.errorTextview1);
        questionContent = (EditText) findViewById(R.id.questionContent);
        questionTypeGroup = (RadioGroup) findViewById(R.id.questionType);
        optionsInput = (EditText) findViewById(R.id.questionOptions);
        freeOptionCheck = (CheckBox) findViewById(R.id.checkBox1);
        limitDateGroup = (RadioGroup) findViewById(R.id.limitDateOptions);
        doneButton = (ImageButton) findViewById(R.id.doneButton);

        limitDateButton1 = (RadioButton) findViewById(R.id.limitDate1);
        limitDateButton2 = (RadioButton) findViewById(R.id.limitDate2);
        limitDateButton3 = (RadioButton) findViewById(R.id.limitDate3);
        limitDateButton4 = (RadioButton) findViewById(R.id.limitDate4);

        // 男性・女性・何方でもいいアイコンのイベント
        manLabel = (TextView) findViewById(R.id.man_string);
        allLabel = (TextView) findViewById(R.id.all_string);
        proLabel = (TextView) findViewById(R.id.pro_string);

        manButton = (ImageButton) findViewById(R.id.icon_ask_man);
        manButton.setOnClickListener(this);

        womanButton = (ImageButton) findViewById(R.id.icon_ask_woman);
        womanButton.setOnClickListener(this);

        allButton = (ImageButton) findViewById(R.id.icon_ask_all);
        allButton.setOnClickListener(this);

        proButton = (ImageButton) findViewById(R.id.icon_ask_professional);
        proButton.setOnClickListener(this);

        proChoiceText = (TextView) findViewById(R.id.pro_choice);
        // パートナーの性別を取得
        int partnerSex = Preferences.getInt(this, "partner_sex");
        // Any nonzero stored value swaps the man icon for the woman icon; zero leaves the layout's
        // default visibility. The two icons share manLabel, which is why the woman handler also
        // colors manLabel.
        if (partnerSex != 0){
            manButton.setVisibility(View.GONE);
            womanButton.setVisibility(View.VISIBLE);
        }

        // プロに質問機能の有効無効フラグを取得
        boolean proEnabled = Preferences.getBoolean(this, "isProQuestionEnabled");
        // プロに質問機能が無効の場合
        if(!proEnabled){
            findViewById(R.id.pro_whole_layout).setVisibility(View.GONE);
        }

        doneButton.setOnClickListener(this);

        // ソフトキーボードを常に非表示にする
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 回答期限の候補日時を算出
        Date today_conversion = new Date();
        // Calendar.getInstance uses the device's default time zone and locale, so the candidates
        // follow local month boundaries.
        Calendar c = Calendar.getInstance();
        c.setTime(today_conversion);

        // The candidates are the next four 1st/16th boundaries, skipping the nearest one. On the
        // 10th of March they are Apr 1, Apr 16, May 1 and May 16. On the 20th of March they are
        // Apr 16, May 1, May 16 and Jun 1. Only day and month change, so each value keeps the
        // current time of day.
        if (c.get(Calendar.DATE) <= 15) {
            // The month is added before the day is set. This way a day clamped by the month change
            // (for example 31 becoming 30) is overwritten anyway.
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH,1);
            limitTime1 = c.getTimeInMillis();
            c.set(Calendar.DAY_OF_MONTH,16);
            limitTime2 = c.getTimeInMillis();
            c.add(Calendar.MONTH,1);
            c.set(Calendar.DAY_OF_MONTH,1);
            limitTime3 = c.getTimeInMillis();
            c.set(Calendar.DAY_OF_MONTH,16);
            limitTime4 = c.getTimeInMillis();
        } else {
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH,16);
            limitTime1 = c.getTimeInMillis();
            c.add(Calendar.MONTH,1);
            c.set(Calendar.DAY_OF_MONTH,1);
            limitTime2 = c.getTimeInMillis();
            c.set(Calendar.DAY_OF_MONTH,16);
            limitTime3 = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, 1);
            limitTime4 = c.getTimeInMillis();
        }

        // 日付を文字列に変換
        SimpleDateFormat date = new SimpleDateFormat("M月d日");
        // SimpleDateFormat.format accepts the long as a Number and renders it in the default time
        // zone.
        limitDateButton1.setText(date.format(limitTime1));
        limitDateButton2.setText(date.format(limitTime2));
        limitDateButton3.setText(date.format(limitTime3));
        limitDateButton4.setText(date.format(limitTime4));

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_CONFIRM:
                // Same value as Activity.RESULT_OK. Only a confirmed submission closes the form;
                // any other result leaves the entered data in place.
                final int RESULT_OK = -1;
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * エラー表示
     *
     * @param msg
     *            エラーメッセージ
     */
    private void showError(String msg) {
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
        // Scrolls to the top, where errorText sits, so the message is visible even when the done
        // button was pressed far down the form.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doneButton:
                // 各項目の入力チェック
                // 入力エラーがあるかどうか
                boolean error = false;
                // 未入力・未選択を表すビットフラグ
                int flags = 0;

                // isNotBlank treats empty or whitespace-only text as missing, so negating it flags
                // a missing question.
                boolean q = !StringUtils.isNotBlank(questionContent.getText().toString());
                if (q) {
                    error = true;
                }

                int checked = questionTypeGroup.getCheckedRadioButtonId();
                RadioButton type = (RadioButton) findViewById(checked);
                // indexOfChild gives the button's position, which assumes the radio buttons are
                // direct children in display order. With nothing checked the lookup finds no child
                // and the index is -1.
                int questionTypeNo = questionTypeGroup.indexOfChild(type);
                int limitDateIdChecked = limitDateGroup.getCheckedRadioButtonId();
                RadioButton limitDateButtonChecked = (RadioButton) findViewById(limitDateIdChecked);
                int limitDateNo = limitDateGroup.indexOfChild(limitDateButtonChecked);

                boolean td = questionTypeNo == -1;
                if (td) {
                    error = true;
                }

                // Type position 0 needs no options. Any later type requires non-blank option text,
                // and the check is skipped while no type is chosen (index -1).
                boolean to = questionTypeNo > 0 && !StringUtils.isNotBlank(optionsInput.getText().toString());
                if (to) {
                    error = true;
                }

                boolean tl = limitDateNo == -1;
                if (tl) {
                    error = true;
                }

                if (!error) {
                    boolean freeOption = freeOptionCheck.isChecked();

                    Intent intent = new Intent(this, ConfirmQuestionActivity.class);
                    intent.putExtra("freeOption", freeOption);
                    intent.putExtra("questionContent", questionContent.getText().toString().trim());
                    intent.putExtra("questionOption", optionsInput.getText().toString().trim());
                    // Passes the visible label of the chosen type along with its position, so the
                    // confirm screen gets both.
                    intent.putExtra("questionType", type.getText().toString().trim());
                    intent.putExtra("questionTypeNo", questionTypeNo);
                    // Positions 0 to 2 map directly. The else branch covers position 3, which is
                    // reached only after validation has ruled out -1. The deadline is sent as a
                    // decimal string, not a long.
                    if (limitDateNo == 0) {
                        intent.putExtra("limitDate", String.valueOf(limitTime1));
                    } else if (limitDateNo == 1) {
                        intent.putExtra("limitDate", String.valueOf(limitTime2));
                    } else if (limitDateNo == 2) {
                        intent.putExtra("limitDate", String.valueOf(limitTime3));
                    } else {
                        intent.putExtra("limitDate", String.valueOf(limitTime4));
                    }
                    // The current audience: 2 by default, or whatever the last icon click or
                    // category choice set.
                    intent.putExtra("askWho", askWho);
                    startActivityForResult(intent, REQUEST_CONFIRM);
                } else {
                    if (q) {
                        // Each missing item sets its own bit (question 1, type 2, options 4,
                        // deadline 8). Several can be set at once, for example 1|8 = 9 when both
                        // question and deadline are missing.
                        flags |= 1;
                    }
                    if (td) {
                        flags |= 2;
                    }
                    if (to) {
                        flags |= 4;
                    }
                    if (tl) {
                        flags |= 8;
                    }
                    StringBuilder sb = new StringBuilder();

                    // Messages are appended in bit order, each ending in a newline. The final trim
                    // drops the last newline, so with flags 9 two lines are shown.
                    if ((flags & 1) != 0) {
                        sb.append(getResources().getString(R.string.question_not_provided) + "\n");
                    }

                    if ((flags & 2) != 0) {
                        sb.append(getResources().getString(R.string.type_not_provided) + "\n");
                    }

                    if ((flags & 4) != 0) {
                        sb.append(getResources().getString(R.string.choices_not_provided) + "\n");
                    }

                    if ((flags & 8) != 0) {
                        sb.append(getResources().getString(R.string.limit_date_not_selected) + "\n");
                    }
                    showError(sb.toString().trim());
                }

                break;
            case R.id.icon_ask_man:
                // Highlights the chosen icon at full opacity and dims the other three to alpha
                // 100. Clearing proChoiceText removes any earlier professional category label.
                manButton.setImageResource(R.drawable.hugg_question_icon01_a_press);
                manButton.setAlpha(255);
                manLabel.setTextColor(Color.argb(255,0,0,0));
                womanButton.setImageResource(R.drawable.hugg_question_icon01_b_out);
                allButton.setImageResource(R.drawable.hugg_question_icon02_out);
                proButton.setImageResource(R.drawable.hugg_question_icon03_out);
                proChoiceText.setText("");
                allButton.setAlpha(100);
                womanButton.setAlpha(100);
                proButton.setAlpha(100);
                proLabel.setTextColor(Color.argb(100,0,0,0));
                allLabel.setTextColor(Color.argb(100,0,0,0));
                askWho = 0;

                break;

            case R.id.icon_ask_woman:
                womanButton.setImageResource(R.drawable.hugg_question_icon01_b_press);
                womanButton.setAlpha(255);
                // Sets manLabel rather than a woman label because one label serves whichever of
                // the man or woman icons is visible.
                manLabel.setTextColor(Color.argb(255,0,0,0));
                manButton.setImageResource(R.drawable.hugg_question_icon01_a_out);
                allButton.setImageResource(R.drawable.hugg_question_icon02_out);
                proButton.setImageResource(R.drawable.hugg_question_icon03_out);
                proChoiceText.setText("");
                allButton.setAlpha(100);
                manButton.setAlpha(100);
                proButton.setAlpha(100);
                proLabel.setTextColor(Color.argb(100,0,0,0));
                allLabel.setTextColor(Color.argb(100,0,0,0));
                askWho = 1;
                break;

            case R.id.icon_ask_all:
                allButton.setImageResource(R.drawable.hugg_question_icon02_press);
                allButton.setAlpha(255);
                allLabel.setTextColor(Color.argb(255,0,0,0));
                womanButton.setImageResource(R.drawable.hugg_question_icon01_b_out);
                manButton.setImageResource(R.drawable.hugg_question_icon01_a_out);
                proButton.setImageResource(R.drawable.hugg_question_icon03_out);
                proChoiceText.setText("");
                womanButton.setAlpha(100);
                manButton.setAlpha(100);
                proButton.setAlpha(100);
                proLabel.setTextColor(Color.argb(100,0,0,0));
                manLabel.setTextColor(Color.argb(100,0,0,0));
                askWho = 2;
                break;

            case R.id.icon_ask_professional:
                // ロード中はボタンを押させないようにして選択肢を取得する
                proButton.setClickable(false);
                loadProChoices();
                break;

        }
    }

    // プロに質問画面のロード関数
    private void loadProChoices(){
        // ロード開始
        loadingHelper = new LoadingDialog(this);
        // The dialog is shown before the request starts so that both callbacks find it ready to
        // hide.
        loadingHelper.show();
        // データ取りに行く
        QuestionDispatcher.loadQuestionCategories(this);
    }

    @Override
    public void onListFetchFailed() {
        // ロード終了
        loadingHelper.hide();
        // On failure only the loading state is undone; askWho and the icons keep their previous
        // selection.
        proButton.setClickable(true);
    }

    @Override
    public void onListFetched(List lists) {
        // ロード終了
        loadingHelper.hide();

        // A null list only shows a short toast, and no dialog is created.
        if( lists == null ) {
            Toast.makeText(QAActivity.instance.get(), "No data!", Toast.LENGTH_SHORT).show();
        } else {
            choiceDialog = new Dialog(this, R.style.ContactusDialog);
            choiceDialog.setContentView(R.layout.pro_choices_layout);
            ListView table = (ListView) choiceDialog.findViewById(R.id.pro_choices_table);
            // This activity is passed as the ChoiceListener, so a picked row comes back through
            // onChoiceSelected.
            ChoicesAdapter adapter = new ChoicesAdapter(this, lists, this);
            table.setAdapter(adapter);
            choiceDialog.show();
            // The cancel listener is attached after show and receives this activity, so a
            // dismissed dialog is handled by NewQuestionCancelListener.
            choiceDialog.setOnCancelListener(new NewQuestionCancelListener(this));
        }

    }

    @Override
    public void onChoiceSelected(String title) {
        proButton.setImageResource(R.drawable.hugg_question_icon03_press);
        // The category title is shown in parentheses under the professional icon; other icon
        // clicks clear it.
        proChoiceText.setText("("+title+")");
        proButton.setAlpha(255);
        proLabel.setTextColor(Color.argb(255,0,0,0));
        womanButton.setImageResource(R.drawable.hugg_question_icon01_b_out);
        manButton.setImageResource(R.drawable.hugg_question_icon01_a_out);
        allButton.setImageResource(R.drawable.hugg_question_icon02_out);
        allButton.setAlpha(100);
        womanButton.setAlpha(100);
        manButton.setAlpha(100);
        allLabel.setTextColor(Color.argb(100,0,0,0));
        manLabel.setTextColor(Color.argb(100,0,0,0));
        // Value 3 marks a professional audience and is what the confirm Intent carries from now
        // on.
        askWho = 3;
    // ボタンを再び押せるようにする
        proButton.setOnClickListener(this);
    //　ダイアログを消す
        choiceDialog.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Google Analytics初期化
        GAServiceManager config = GAServiceManager.getInstance();
        config.setDispatchPeriod(120); // 送信間隔を120秒にする
        EasyTracker tracker = EasyTracker.getInstance();
        // Paired with activityStop in onStop so analytics tracks the activity's visible period.
        tracker.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Google Analytics終了
        EasyTracker tracker = EasyTracker.getInstance();
        tracker.activityStop(this);
    }
}
