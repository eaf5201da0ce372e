/*
 * Shows one question for answering and forwards the chosen answer to ConfirmAnswerActivity.
 * onCreate reads the question from intent extras, formats the deadline and builds the input for
 * the question type: "0" is free text, "1" is radio choices and "2" is check boxes. For "1" and
 * "2", an optional trailing "other" item is backed by a free text field. onClick checks the input,
 * packs the answer and the question extras into an intent, and starts the confirm screen for a
 * result; an OK result closes this screen as well. The listener on the other item tracks its
 * checked state in otherChecked.
 */
package me.pelrenia.android.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.pelrenia.android.BaseActivity;
import me.pelrenia.android.R;

import org.apache.commons.lang3.StringUtils;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

public class UserAnswerActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView headerTitle;
    private TextView introText;
    private ScrollView scrollView;
    private TextView errorText;
    private TextView questionTitleView;
    private TextView questionContentView;
    private TextView answerTypeText;
    private ImageButton doneButton;
    private RadioGroup choiceGroup;
    private EditText freeTextInput;
    private EditText freeChoiceInput;
    private LinearLayout freeChoiceLayout;
    private LinearLayout multipleChoiceLayout;
    private LinearLayout questionContentLayout;
    private RelativeLayout questionContentLayout2;
    private String limitDate;
    /**
     * Sized to choiceCount; only the array for the current question type is built, and the other
     * stays null.
     */
    private RadioButton[] radioButtons;
    private CheckBox[] checkBoxes;
    /**
     * Matched in onActivityResult, so only the confirm screen's result can close this screen.
     */
    private final int requestCode = 100;
    private String delivQuestionId = "";
    private int choiceCount = 0;
    /**
     * Stays -1 unless the question has content text, in which case it is read from the askWho
     * extra.
     */
    private int askWho = -1;
    /**
     * Default free text type; onCreate overwrites it from the questionTypeNo extra.
     */
    private String questionType = "0";
    private boolean freeOptionEnabled = false;
    private String boardMsg = "";
    /**
     * Set only by the other item's listener, because the plain options get no listener.
     */
    private boolean otherChecked = false;
    private boolean fromQA = false;

    /**
     * Splits the comma-separated options and adds one radio per option, with ids 0 to n-1. When
     * freeOptionEnabled is set, it adds an "other" radio with id n. For example, "A,B" with the
     * free option gives choiceCount 3 and ids 0, 1 and 2. String.split drops trailing empty parts,
     * so "A,B," still gives two options.
     */
    private void addRadioChoices(String answerOptions) {
        String[] options = answerOptions.split(",");
        if (freeOptionEnabled) {
            choiceCount = options.length + 1;
        } else {
            choiceCount = options.length;
        }

        radioButtons = new RadioButton[choiceCount];
        int i = 0;
        for (String option : options) {
            RadioButton temp = new RadioButton(UserAnswerActivity.this);
            temp.setText(option);
            // Ids start at 0 and equal the index in radioButtons; they are not generated view ids.
            temp.setId(i);
            choiceGroup.addView(temp);
            radioButtons[i] = temp;
            i++;
        }
        // Only this last radio gets the listener, so otherChecked follows it alone.
        if (freeOptionEnabled) {
            RadioButton temp = new RadioButton(UserAnswerActivity.this);
            temp.setOnCheckedChangeListener(this);
            temp.setText(getResources().getText(R.string.other_answer));
            temp.setId(i);
            choiceGroup.addView(temp);
            radioButtons[i] = temp;
        }
    }

    /**
     * Same structure as addRadioChoices, but with check boxes in multipleChoiceLayout, so several
     * can be checked; the "other" box is always the last index.
     */
    private void addCheckChoices(String answerOptions) {
        String[] options = answerOptions.split(",");
        if (freeOptionEnabled) {
            choiceCount = options.length + 1;
        } else {
            choiceCount = options.length;
        }
        checkBoxes = new CheckBox[choiceCount];
        int i = 0;
        for (String option : options) {
            CheckBox temp = new CheckBox(UserAnswerActivity.this);
            temp.setText(option);
            temp.setId(i);
            multipleChoiceLayout.addView(temp);
            checkBoxes[i] = temp;
            i++;
        }
        if (freeOptionEnabled) {
            CheckBox temp = new CheckBox(UserAnswerActivity.this);
            temp.setOnCheckedChangeListener(this);
            temp.setText(getResources().getText(R.string.other_answer));
            temp.setId(i);
            multipleChoiceLayout.addView(temp);
            checkBoxes[i] = temp;
        }
    }

    /**
     * Makes the message visible and scrolls the form to its top.
     */
    private void showError(String text) {
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
        scrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result from the confirm screen closes this screen; a cancel keeps the answer
        // form open for editing.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the other item reports here, so isChecked mirrors its state. In the radio group,
        // checking a different option unchecks other, which fires this method with false.
        if (isChecked) {
            otherChecked = true;
        } else {
            otherChecked = false;
        }

    }

    @Override
    public void onClick(View v) {
        // The question extras are copied first so that every type sends the same context; the
        // answer extras are then added per type.
        Intent i = new Intent(UserAnswerActivity.this, ConfirmAnswerActivity.class);
        i.putExtra("questionTitle", questionTitleView.getText());
        i.putExtra("questionContent", questionContentView.getText());
        i.putExtra("questionTypeNo", questionType);
        i.putExtra("limitDate", limitDate);
        i.putExtra("delivQuestionId", delivQuestionId);
        i.putExtra("askWho", askWho);
        i.putExtra("fromQA", fromQA);
        i.putExtra("boardMsg", boardMsg);

        StringBuilder finalAnswer = new StringBuilder();
        if("0".equals(questionType)) {
            // A blank free text answer stops here with an error, and the confirm screen is not
            // started.
            if(StringUtils.isBlank(freeTextInput.getText().toString())){
                showError(getResources().getString(R.string.post_question_empty));
                return;

            }
            finalAnswer.append(freeTextInput.getText());
            // Free text always sends freeindex 0.
            i.putExtra("freeindex", 0);
            i.putExtra("isOtherEnabled", otherChecked);
            i.putExtra("answer", finalAnswer.toString());
        }
        else if("1".equals(questionType)) {
            boolean selected = false;
            int counter = 0;
            // Stops at the first checked radio. The group allows one checked radio, so when other
            // is checked it is the one found, and freeindex is its index, radioButtons.length - 1.
            for(RadioButton temp : radioButtons) {
                if(temp.isChecked()) {
                    selected = true;
                    if (otherChecked) {
                        if(!StringUtils.isNotBlank(freeChoiceInput.getText().toString())) {
                            showError(getResources().getString(R.string.post_question_empty));
                            return;
                        }
                        i.putExtra("freeindex", radioButtons.length - 1);
                        finalAnswer.append(freeChoiceInput.getText());
                    } else {
                        finalAnswer.append(temp.getText());
                    }
                    break;

                }
                counter++;
            }

            // No checked radio shows the no-choice error and returns.
            if(selected == false) {
                showError(getResources().getString(R.string.post_question_no_choice));
                return;
            }

            i.putExtra("isOtherEnabled", otherChecked);
            i.putExtra("answer", finalAnswer.toString());
        }
        else if("2".equals(questionType)) {
            boolean selected = false;
            int counter = 0;
            // Walks every box and appends each checked label followed by a comma, so A and C
            // checked give "A,C,". A checked other box appends its free text without a comma, so A
            // and other "x" give "A,x".
            for (CheckBox temp : checkBoxes) {
                if (temp.isChecked()) {
                    selected = true;
                    // The last index holds the other box only when freeOptionEnabled is set.
                    if (counter == checkBoxes.length - 1 && freeOptionEnabled) {
                        if(!StringUtils.isNotBlank(freeChoiceInput.getText().toString())) {
                            showError(getResources().getString(R.string.post_question_empty));
                            return;
                        }
                        i.putExtra("freeindex", counter);
                        finalAnswer.append(freeChoiceInput.getText());
                    } else {
                        finalAnswer.append(temp.getText() + ",");
                    }
                }
                counter++;
            }

            // No checked box shows the no-choice error and returns.
            if(selected == false) {
                showError(getResources().getString(R.string.post_question_no_choice));
                return;
            }

            i.putExtra("isOtherEnabled", otherChecked);
            i.putExtra("answer", finalAnswer.toString());
        }

        // Started for a result with requestCode 100 so that onActivityResult can close this screen
        // after confirmation.
        startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_answer);

        headerTitle = (TextView) findViewById(R.id.header_title_textview);
        introText = (TextView) findViewById(R.id.answeringIntroText);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        errorText = (TextView) findViewById(R.id.errorTextview1);
        questionTitleView = (TextView) findViewById(R.id.questionTitle);
        questionContentLayout = (LinearLayout) findViewById(R.id.question_content);
        questionContentLayout2 = (RelativeLayout) findViewById(R.id.question_content2);
        questionContentView = (TextView) findViewById(R.id.questionContent);
        choiceGroup = (RadioGroup) findViewById(R.id.questionChoices);
        freeTextInput = (EditText) findViewById(R.id.freeBoxMain);
        doneButton = (ImageButton) findViewById(R.id.doneButton);
        freeChoiceInput = (EditText) findViewById(R.id.freeChoice);
        freeChoiceLayout = (LinearLayout) findViewById(R.id.freeChoiceLayout);
        multipleChoiceLayout = (LinearLayout) findViewById(R.id.multipleChoiceLayout);
        answerTypeText = (TextView) findViewById(R.id.answer_type_text);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Bundle intent = getIntent().getExtras();

        // A missing fromQA extra reads as false; the value is forwarded unchanged to the confirm
        // screen.
        fromQA = intent.getBoolean("fromQA", false);
        limitDate = intent.getString("limitDate");

        if (intent.containsKey("boardMsg")) {
            boardMsg = intent.getString("boardMsg");
        }

        // limitDate arrives in two forms: a string of up to 8 characters is parsed as yyyyMMdd,
        // and a longer one is read as epoch milliseconds. Both are shown as yyyy.MM.dd after the
        // limit text. A short string that does not parse leaves the intro text unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            // Fewer than 9 characters selects the yyyyMMdd form.
            if (limitDate.length() < 9) {
                long timeInMillis = sdf.parse(limitDate).getTime();
                sdf = new SimpleDateFormat("yyyy.MM.dd");
                Date temp = new Date(timeInMillis);
                introText.setText(getResources().getString(R.string.limit_date_text) + " " + sdf.format(temp));
            } else {
                sdf = new SimpleDateFormat("yyyy.MM.dd");
                Date temp = new Date(Long.parseLong(limitDate));
                introText.setText(getResources().getString(R.string.limit_date_text) + " " + sdf.format(temp));
            }
        } catch (ParseException e) {

        }
        // Default header, replaced below when the question has content text.
        headerTitle.setText(getResources().getString(R.string.qa_question_header_answer));

        doneButton.setOnClickListener(this);

        // set question title
        questionTitleView.setText(intent.getString("questionTitle"));

        // MORE DETAILS section: shown only if there is content, hidden otherwise.
        String questionContent = intent.getString("questionContent");
        // Content text also switches the header and the answer type label, and reads askWho.
        if (!StringUtils.isBlank(questionContent)) {
            questionContentView.setText(questionContent);
            askWho = intent.getInt("askWho");
            headerTitle.setText(getResources().getString(R.string.qa_question_header_check));
            answerTypeText.setText(getResources().getString(R.string.qa_question_header3));
        } else {
            questionContentLayout.setVisibility(View.GONE);
            questionContentLayout2.setVisibility(View.GONE);
        }

        // Depending on the question type, layout is changed. If free text for
        // choices, the free text box is shown.
        try {
            // questionTypeNo may arrive as a String or an int. When it is an int, Bundle.getString
            // returns null instead of throwing, and the null check below reads it as an int.
            questionType = intent.getString("questionTypeNo");
        } catch (Exception e) {

        }

        // A missing freeOption extra reads as false.
        freeOptionEnabled = intent.getBoolean("freeOption");

        // An int extra 2 becomes "2". A missing key gives getInt's default of 0, which selects the
        // free text form.
        if(questionType == null)
            questionType = String.valueOf(intent.getInt("questionTypeNo"));

        if ("0".equals(questionType)) {
            freeTextInput.setVisibility(View.VISIBLE);
            // Just a free text, form is already prepared.
        } else if ("1".equals(questionType)) {
            // Comma-separated option labels for the radio choices.
            String answerOptions = intent.getString("questionOption");
            addRadioChoices(answerOptions);
            choiceGroup.setVisibility(View.VISIBLE);
            if (freeOptionEnabled) {
                freeChoiceLayout.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(questionType)) {
            // Comma-separated option labels for the check boxes.
            String answerOptions = intent.getString("questionOption");

            addCheckChoices(answerOptions);
            multipleChoiceLayout.setVisibility(View.VISIBLE);
            if (freeOptionEnabled) {
                freeChoiceLayout.setVisibility(View.VISIBLE);
            }
        }

        // Forwarded unchanged to the confirm screen in onClick.
        delivQuestionId = intent.getString("delivQuestionId");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the analytics dispatch period to 120 seconds.
        GAServiceManager.getInstance().setDispatchPeriod(120);
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
