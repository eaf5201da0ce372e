/*
 * Turns intent extras into a Question in onCreate and lays out its text, type, options and limit
 * date for review. When opened from the list, the control buttons and target layout are hidden and
 * the top text depends on askWho. Otherwise, tapping done stamps the creation time and the user
 * and couple ids, then hands the question to QuestionDispatcher.saveUserQuestion. The dispatcher's
 * result callback then decides whether SendQuestionTask runs, shows a toast and closes the screen;
 * on failure, done can be tapped again.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiObject;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import me.pelrenia.android.BaseActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Preferences;

/**
 * Confirms a new question before posting it, or shows a posted one when opened with fromList. The
 * question is sent only after saveUserQuestion reports back in onUserQuestionSaved.
 */
public class ConfirmQuestionActivity extends BaseActivity implements View.OnClickListener,ItemChangeListener,UserQuestionSaveResultCallback {
    private TextView topText,  questionContent,questionTypeView,questionOptionsView,limitDateView;
   
    private ImageButton doneButton, cancelButton;
    private LinearLayout optionsHeader;
    private RelativeLayout optionsLayout;
    private RelativeLayout controlButtons;
    private RelativeLayout targetLayout;
    /**
     * Defaults to -1 when the extra is missing. It picks the top text on both paths and, in
     * onUserQuestionSaved, whether SendQuestionTask runs (only 0, 1 or 3).
     */
    private int askWho;
    private Question question;
    /**
     * Milliseconds parsed from the limitDate extra. It stays 0 if parsing fails, and the non-list
     * path then formats that 0 for display.
     */
    private long limitDate = 0; 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_question);
        topText= (TextView) findViewById(R.id.topText);
        questionContent = (TextView) findViewById(R.id.questionContent);
        questionTypeView = (TextView) findViewById(R.id.questionType);
        questionOptionsView = (TextView) findViewById(R.id.questionOptions);
        limitDateView = (TextView) findViewById(R.id.limitDate);
        doneButton = (ImageButton) findViewById(R.id.doneButton);
        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        controlButtons = (RelativeLayout) findViewById(R.id.controlButtons);
        targetLayout = (RelativeLayout) findViewById(R.id.target_layout);

        Bundle extras = getIntent().getExtras();
        // The pro section stays visible if either the stored preference or the proEnabled extra is
        // true; otherwise it is hidden.
        if(!Preferences.getBooleanOrFalse(this, "isProQuestionEnabled") && !extras.getBoolean("proEnabled", false)){
            View proWholeLayout = findViewById(R.id.pro_whole_layout);
            proWholeLayout.setVisibility(View.GONE);
        }
    	question = new Question();
    	optionsHeader = (LinearLayout) findViewById(R.id.questionOptionsHeader);
    	optionsLayout = (RelativeLayout) findViewById(R.id.questionOptionsLayout);
    	doneButton.setOnClickListener(this);
    	cancelButton.setOnClickListener(this);
        askWho = extras.getInt("askWho", -1);
        question.setIndex(askWho);

        String content = extras.getString("questionContent");

        questionContent.setText(content);
        question.setQuestion(content);

        int questionTypeNo = 0;
        // The type may be a String or an int extra. Bundle.getString returns null for an int, so
        // the int is read instead, with 0 when it is absent.
        if(extras.getString("questionTypeNo")==null){
            questionTypeNo = extras.getInt("questionTypeNo");
        }else{
            questionTypeNo = Integer.parseInt(extras.getString("questionTypeNo"));
        }
        // Stored on the question as the decimal string, for example "2".
        question.setQuestionType(Integer.toString(questionTypeNo));
        if (questionTypeNo == 0) {
            questionTypeView.setText(getResources().getText(
                    R.string.qa_question_choice1));
         } else if (1 == questionTypeNo) {
            questionTypeView.setText(getResources().getText(
                    R.string.qa_question_choice2));
        } else if (2 == questionTypeNo) {
            questionTypeView.setText(getResources().getText(
                    R.string.qa_question_choice3));
        }

        boolean freeOption = extras.getBoolean("freeOption");
        question.setChoiceOtherEnabled(freeOption);

        // Choice types keep the raw comma list on the question and show each option prefixed with
        // "- ". For example, "Red,Blue" becomes two lines, followed by the free-text note when
        // freeOption is set.
        if(questionTypeNo>0){
        	question.setChoices(extras.getString("questionOption"));
    		String[] options = (extras.getString("questionOption")).split(",");
    		StringBuilder sb = new StringBuilder();
    		for (String s : options) {
    			sb.append("- "+s + "\n");
     		}
    		if(freeOption){
    			sb.append("\n"+getResources().getString(R.string.free_text_confirm));
    		}
    		questionOptionsView.setText(sb);
    	}else{
            // Type 0 has no options, so the section is hidden unless freeOption is set; in that
            // case it shows only the free-text note.
            optionsHeader.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.GONE);
            if(freeOption){
                optionsHeader.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.VISIBLE);
                questionOptionsView.setText(getResources().getString(R.string.free_text_confirm));
            }
        }
        // The first format is for display, the second for the stored limit date.
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
        SimpleDateFormat forsql = new SimpleDateFormat("yyyyMMdd");

        String limitDateA = extras.getString("limitDate");
        try {
            // A null or non-numeric extra is swallowed. limitDate then stays 0, and no limit date
            // is set on the question.
            limitDate = Long.parseLong(limitDateA); 
            question.setLimitDate(forsql.format(limitDate));
        }
        catch(Exception e){
        }

        if(extras.getBoolean("fromList")){
           // これはQuestionListから呼ばれた場合
            DateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            try {
                // On this path the extra is read as a yyyyMMdd string and reformatted for display.
                // A ParseException leaves the date view as laid out.
                long dateL = sdf2.parse(limitDateA).getTime();
                limitDateView.setText(sdf.format(dateL));
            } catch (ParseException e) {
            }
            controlButtons.setVisibility(View.GONE);

            TextView mystuffHeader=(TextView)findViewById((R.id.header_title_textview));
            mystuffHeader.setText(getResources().getString(R.string.qa_question_header_check1));

            // Partner questions (0 or 1) show both names, pro questions (3) show the user's own
            // pro heading, and every other value shows the three-part general posting text.
            if(askWho == 0 || askWho == 1){
                topText.setText(Preferences.getStringOrEmpty(this, "name")+getResources().getString(R.string.ask_partner_question_text_after_user_name)+Preferences.getStringOrEmpty(this, "partner_name")+getResources().getString(R.string.ask_partner_confirm_question_text));
            }else if(askWho == 3){
                topText.setText(Preferences.getStringOrEmpty(this, "name")+
                        getResources().getString(R.string.check_my_pro_question));
            }else{
                StringBuilder sbtopP=new StringBuilder();
                sbtopP.append(Preferences.getStringOrEmpty(this, "name")+" ");
                sbtopP.append(getResources().getString(R.string.post_question_top_part11)+"\n\n");
                sbtopP.append(getResources().getString(R.string.post_question_top_part21)+"\n");
                sbtopP.append(getResources().getString(R.string.post_question_top_part31));
                
                
                topText.setText(sbtopP);
            }
            targetLayout.setVisibility(View.GONE);
        }else {//！fromListの場合
            // On the posting path the date comes from the millisecond value parsed above.
            limitDateView.setText(sdf.format(limitDate));

            // Sets the top text for askWho 2, 0, 1 and 3. Any other value leaves the layout's text
            // in place.
            if (askWho == 2){
                StringBuilder sbtopP = new StringBuilder();
                sbtopP.append(getResources().getString(R.string.check_question_top1));
                sbtopP.append(" "+Preferences.getStringOrEmpty(this, "name"));
                sbtopP.append(getResources().getString(R.string.check_question_top2));
                topText.setText(sbtopP);
            }else if (askWho == 0 || askWho == 1) {
                //パートナーへの質問の場合
                topText.setText(
                        Preferences.getStringOrEmpty(this, "partner_name")+
                        getResources().getString(R.string.ask_partner_confirm_question_text));
            } else if(askWho == 3){
            	//プロへの質問の場合
                topText.setText(
                        getResources().getString(R.string.ask_pro_confirm_question_text));
            }
        }
    }

    private void saveQuestion(KiiObject object, String userId,Question question, Context context, ItemChangeListener listener) {
        // Starts SendQuestionTask with the saved object, the question and the user id. Its
        // failures come back through onSendError.
        new SendQuestionTask(this, object, question, userId, context, listener).execute(new Void[0]);//質問を保存
    }

    @Override
    public void onItemChanged(DataMessage dataMessage) {

    }
    
    @Override
    public void onUserQuestionSaveFailed(){
        // The question was not saved: the user is told, and done can be tapped again.
        Toast.makeText(this, getResources().getString(R.string.SendingFailed), Toast.LENGTH_LONG).show();
        doneButton.setClickable(true);
    }

	@Override
	public void onUserQuestionSaved(Question q, KiiObject obj) {
		// Only partner (0 or 1) and pro (3) questions go on to SendQuestionTask. Every index still
		// gets the toast and closes the screen.
		if (q.getIndex() == 0 || q.getIndex() == 1
				|| q.getIndex() == 3) {
			saveQuestion(obj,Preferences.getStringOrEmpty(this, "user_id"),
					q, getApplicationContext(), this);// 質問を保存
		}
		// The question may come from the board with no Q&A board open, so the application
		// context, which outlives this screen, shows the toast.
		String text = getResources().getString(R.string.question_posted);
		if (q.getIndex() == 0 || q.getIndex() == 1) {
			// パートナーへの質問の場合
			text = getResources().getString(R.string.question_posted_partner);
		}else if(q.getIndex() == 3){
			text = getResources().getString(R.string.question_posted_pro);
		}
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();

		setResult(RESULT_OK);
		finish();
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.doneButton://質問している場合
        	// Blocks repeat taps so only one saveUserQuestion is issued. onUserQuestionSaveFailed
        	// re-enables it.
        	doneButton.setClickable(false);
        	UserActionLogger.getInstance(this).logAction("質問する", "クリック", "OK", null);
            // The creation time is stamped at the tap, in milliseconds, so it reflects when the
            // question was confirmed rather than when the screen opened.
            question.setCreated(String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("Japan")).getTimeInMillis()));// createdをセットする時点での日本時間にする
            question.setUserId(Preferences.getStringOrEmpty(this, "user_id"));
            // The couple preference holds a full object path, and only the bare object id is
            // stored.
            question.setCoupleId((Preferences.getStringOrEmpty(this, "couple_id")).replace("kiicloud://buckets/couple/objects/","" )); 
            QuestionDispatcher.saveUserQuestion(this, question, this); // 最終確認
            doneButton.setClickable(false);
            break;
        case R.id.cancelButton:
        	finish();
            break;
        }
    }

	@Override
	public void onSendError(String message) {
		// The screen has closed by now, so the application context shows the toast.
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.SendingFailed), Toast.LENGTH_LONG).show();
	}
    
    @Override
    protected void onStart(){
            super.onStart();
            // Analytics hits are batched and sent every 120 seconds while EasyTracker tracks this
            // screen between onStart and onStop.
            GAServiceManager.getInstance().setDispatchPeriod(120);
            EasyTracker.getInstance().activityStart(this);
    }
    @Override
    protected void onStop(){
            super.onStop();
            EasyTracker.getInstance().activityStop(this);
    }
}
