/*
 * Shows an answer for confirmation before it is posted or, when opened from the question list,
 * shows an answer already posted. onCreate reads the intent extras and takes one of two paths. The
 * list path hides the control buttons and loads the question from the server. The answering path
 * builds a Question from extras and preferences and waits for the done button. onClick sends one
 * save per chosen answer through QuestionDispatcher, and onObjectReady starts the upload and
 * board-marking tasks, shows a toast on whichever board screen is still alive, and closes;
 * refreshAnswerText formats the answer from questionType, which both paths set before calling it.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.pelrenia.android.BaseActivity;
import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

public class ConfirmAnswerActivity extends BaseActivity implements View.OnClickListener,ItemChangeListener,DelivQuestionResultCallback, FetchCallback, ObjectCallback {
    private TextView headerTitle,  answerTopText;//カデェストップのテキスト
    private TextView  questionTitleView, questionContentView,
            questionOptionsView;
    private ImageButton doneButton, cancelButton;
	private LinearLayout questionContentLayout;
	private RelativeLayout questionContent2Layout;
    private RelativeLayout controlButtons;//回答確認画面では、前の画面に戻る、次に進むのボタンがある。見えないようにする。
    private String answer;//Question Answering画面で答えた内容
    /**
     * Read only by refreshAnswerText for question type 0 and other non-choice types, where a
     * non-null, non-empty value is shown instead of answer.
     */
    private String answerOrg;//Question Answering画面で答えた内容
    private String delivQuestionId; //Question Listの質問の番号
    private Question question;
    /**
     * Filled by refreshAnswerText for types 1 and 2 and read by onClick, so refreshAnswerText must
     * have run before done is tapped; onCreate calls it last on the answering path.
     */
    private String[] answers; //選択した答えをカンマ区切りで分けて入れる

    /**
     * Arrives as an extra on the answering path or is parsed from the loaded question's type
     * string on the list path. It selects both the layout in refreshAnswerText and the save branch
     * in onClick.
     */
    private int questionType = 0;
    private boolean fromList;//Question Listからきたか、回答して来たときはfalse

    /**
     * Read only on the list path, where it chooses between loadUserQuestion (own answer) and
     * loadDelivQuestion (someone else's).
     */
    private boolean myAnswer;

    /**
     * Set by the first onObjectReady call, so the saves that follow for the same tap neither
     * upload nor finish again.
     */
    private boolean answered = false;//答えたかどうか
    /**
     * Created only on the list path, so the load callbacks that hide it are only valid after that
     * path has run.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * With this set, refreshAnswerText gives the last comma-separated element (answering path) or
     * the first one (list path) the free-text label.
     */
    private boolean otherEnabled = false;//選択ありの質問を解答・確認する場合、自由意見の項目が追加されているかどうか
    private boolean fromQA=false;
 	/**
 	 * Object id passed by the caller and marked answered, together with the question itself, in
 	 * onObjectReady.
 	 */
 	private String boardMsg="";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_answer);
        answerTopText = (TextView) findViewById(R.id.answerTopText);
        questionTitleView = (TextView) findViewById(R.id.questionTitle);
        questionContentLayout = (LinearLayout)findViewById(R.id.question_contentA);
        questionContent2Layout= (RelativeLayout)findViewById(R.id.question_content2A);
        questionContentView = (TextView) findViewById(R.id.questionContentA);

        questionOptionsView = (TextView) findViewById(R.id.questionOptions);
        doneButton = (ImageButton) findViewById(R.id.doneButton);
        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        controlButtons = (RelativeLayout) findViewById(R.id.controlButtons);
        // The user's stored name appears twice, before and after the first fixed string; an empty
        // string is used when no name is stored.
        StringBuilder header=new StringBuilder();
//上段テキスト
        header
                .append(Preferences.getStringOrEmpty(this, "name"))
                .append(getResources().getString(R.string.check_answer_part1))
                .append(" ")
                .append(Preferences.getStringOrEmpty(this, "name"))
                .append(" ")
                .append(
                        getResources().getString(R.string.check_answer_part2));
        answerTopText.setText(header);

        //連携元のExtraを取得する
        Bundle extras = getIntent().getExtras();
		// Every path reads from extras, so the launching intent must carry a bundle.
		boardMsg=extras.getString("boardMsg");
        delivQuestionId = extras.getString("delivQuestionId");
        answer = extras.getString("answer");
        answerOrg = extras.getString("answerOrg");
        otherEnabled = extras.getBoolean("isOtherEnabled");
        extras.getInt("freeindex");
        fromList=extras.getBoolean("fromList",false);
        myAnswer=extras.getBoolean("myAnswer",false);
        fromQA=extras.getBoolean("fromQA",false);

        // In the list path the question body is loaded from the server, and onDelivQuestionLoaded or onFetched
        // fills in the answer text once it arrives.
        if(fromList){//Questionリスト画面から起動された場合の処理
        	/*
        	 * コントロールボタンは非表示にする
        	 */
        	controlButtons.setVisibility(View.GONE);

            TextView answerHeaderA=(TextView)findViewById(R.id.answer_header_check);
            answerHeaderA.setText(getResources().getString(R.string.answer_check_header));

        	questionTitleView.setText(extras.getString("questionTitle"));

        	String content=extras.getString("questionContent");
        	// When the content is blank, both content layouts are hidden. The list-path load
        	// callbacks may show them again once the server copy arrives.
        	if(StringUtils.isNotBlank(content)){
        		questionContentView.setText(content);
        	}else{
        		questionContentLayout.setVisibility(View.GONE);
        		questionContent2Layout.setVisibility(View.GONE);
        	}
        	if(!myAnswer){
                //Questionをサーバーから降ろしてくる。他人の答えの場合
            	loadingDialog=new LoadingDialog(this);
                loadingDialog.show();
                // Only the last path segment is sent to the server. For example, a full object
                // path ending in "/objects/abc" gives "abc", and a bare id with no slash is passed
                // unchanged.
                String[] keys=delivQuestionId.split("/");
                QuestionDispatcher.loadDelivQuestion(this, keys[keys.length-1]);
        	}else{
        		//自分の答えを自分が見るときは、サーバーから答えをダウンロードする
                TextView answeringTop=(TextView)findViewById(R.id.answeringTop);

                // Picks whose name heads the screen: the user's own name by default, the partner's
                // name when the partnerAnswer extra is true.
                boolean partnerAns = extras.getBoolean("partnerAnswer",false);
                if(!partnerAns){
                    answeringTop.setText(Preferences.getStringOrEmpty(this, "name")+
                            getResources().getString(R.string.my_answer_to_partner_question));
                }else{
                    answeringTop.setText(Preferences.getStringOrEmpty(this, "partner_name")+
                            getResources().getString(R.string.my_answer_to_partner_question));
                }
                answerTopText.setVisibility(View.GONE);//ここはパートナーの名前とかそういうので、ここでは表示しない

                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                String[] keys=delivQuestionId.split("/");
                QuestionDispatcher.loadUserQuestion(this, keys[keys.length - 1]);
        	}
        }else{//回答して、Confirmに来た場合に走る
    		// A Question is only created on this path. The done listener is also only set here, so
    		// onClick never sees a null question.
    		question = new Question();

            doneButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            String questionTitle = extras.getString("questionTitle");
            TextView answerHeader=(TextView)findViewById(R.id.answer_header_check);
            answerHeader.setText(getResources().getString(R.string.answer_check_header));

            headerTitle = (TextView) findViewById(R.id.header_title_textview);
            String limitDateA = extras.getString("limitDate");
            // A value of at most eight characters is treated as a yyyyMMdd calendar day; a longer
            // one, such as a millisecond timestamp, is read with Long.parseLong. Both are shown as
            // yyyy.MM.dd after the limit label. A ParseException leaves the header text built
            // above in place.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
        		if(limitDateA.length() < 9){
                    long dateL = sdf.parse(limitDateA).getTime();
            		SimpleDateFormat date = new SimpleDateFormat("yyyy.MM.dd");
            		Date dateResult = new Date(dateL);
            		answerTopText.setText(getResources().getString(R.string.limit_date_text)+" "+date.format(dateResult));
          		}else{
      		    	SimpleDateFormat date = new SimpleDateFormat("yyyy.MM.dd");
      		    	Date dateResult = new Date(Long.parseLong(limitDateA));
      			    answerTopText.setText(getResources().getString(R.string.limit_date_text)+" "+date.format(dateResult));
      		    }
    		} catch (ParseException e) {
    		}
            headerTitle
                    .setText(getResources().getString(R.string.qa_question_header_answer));
            questionTitleView.setText(questionTitle);
            String content = extras.getString("questionContent");
            if(StringUtils.isNotBlank(content)){
            	questionContentView.setText(content);
            }else{
            	questionContentLayout.setVisibility(View.GONE);
            	questionContent2Layout.setVisibility(View.GONE);
            }
            // Bundle.getInt returns 0 for a missing key, so a missing askWho counts as a partner
            // question.
            int askWho = extras.getInt("askWho");

            // This replaces any fromQA extra. Only askWho 0 or 1 counts, and those are the indices
            // for which onObjectReady saves the answer and marks board messages.
            fromQA = (askWho == 0 || askWho == 1);
            if (fromQA) {
                TextView AnsweringTop = (TextView) findViewById(R.id.answeringTop);
                AnsweringTop.setText(Preferences.getStringOrEmpty(this, "partner_name")+
                        getResources().getString(R.string.answer_partners_question));
            }

            question.setIndex(askWho);
            // With askWho -1 the id points into the deliv_question bucket and the title comes from
            // the extra. Any other value uses the user_question bucket and a title made from the
            // user's name.
            if (askWho == -1) {
                question.setQuestionId("kiicloud://buckets/deliv_question/objects/" + delivQuestionId);
                question.setQuestionTitle(questionTitle);
            }else {
            	headerTitle.setText(Preferences.getStringOrEmpty(this, "partner_name")+
                        getResources().getString(R.string.question_ask_partner_second_part));
            	question.setQuestionId("kiicloud://buckets/user_question/objects/" + delivQuestionId);
                question.setQuestionTitle(
                        Preferences.getStringOrEmpty(this, "name")+
                        getString(R.string.question_answer_partner_second_part));
            }

            question.setPartnerUserId(Preferences.getStringOrEmpty(this, "partner_id"));
            question.setUserId(Preferences.getStringOrEmpty(this, "user_id"));
            // The couple preference holds a full object path, and only the bare object id is
            // stored on the question.
            question.setCoupleId((Preferences.getStringOrEmpty(this, "couple_id")).replace("kiicloud://buckets/couple/objects/","" )); 
            question.setAnswer(answer);
            // アンサリングでも、ダミーとして正しいCreatedAtをいれておく。
            Date date = new Date();
            // Gives the question a valid creation time for types 0 and 1. For type 2, onClick
            // stamps a new time before each save.
            question.setCreated(String.valueOf(date.getTime()));
            // The type may arrive as a String or as an int. Bundle.getString returns null for an
            // int extra, and in that case the int value is read, which defaults to 0.
            if(extras.getString("questionTypeNo")==null){
            	questionType = extras.getInt("questionTypeNo");
            }else{
            	questionType = Integer.parseInt(extras.getString("questionTypeNo"));
            }
            // Runs last on this path because it fills answers, which onClick needs.
            refreshAnswerText();
    	}
    }
    /**
     * Starts SendAnswerTask with the saved object. The passed question is not forwarded.
     */
    private void saveAnswer(KiiObject object, String userId,Question question, Context context, ItemChangeListener listener) {
        new SendAnswerTask(this, object, userId, context, listener).execute();//答えを保存
    }

	/**
	 * Static so onObjectReady can mark any id, including boardMsg, without holding this
	 * activity.
	 */
	public static final void sendBoardMessage(String kiiObjId) {
			new MarkAnsweredTask(kiiObjId).execute();
	}
	@Override
	public void onDelivQuestionLoaded(Question q){//DelivQuestionResultCallback

		// Reached only from the list path for another user's answer, after loadDelivQuestion.
		loadingDialog.hide();

        // The type must be set before refreshAnswerText, because refreshAnswerText branches on it.
        questionType = Integer.parseInt(q.getQuestionType());
        refreshAnswerText();//解答を表示する

        // A blank body hides only the outer content layout. The title keeps the value from the
        // extras until a non-blank body arrives with its own title.
        String scTest=q.getQuestion().trim();
        if(StringUtils.isNotBlank(scTest)){
         	questionContentView.setText(q.getQuestion());
         	questionContent2Layout.setVisibility(View.VISIBLE);
         	questionContentLayout.setVisibility(View.VISIBLE);
         	questionTitleView.setText(q.getQuestionTitle());
        }else{
         	questionContentLayout.setVisibility(View.GONE);
        }
	}
	
	@Override
	public void onDelivQuestionLoadError(){
		loadingDialog.hide();
	}

	@Override
	public void onItemChanged(DataMessage dataMessage) {
	}

	@Override
	public void onObjectReady(Question q, KiiObject obj) {
		// For multi-choice questions onClick issues one save per chosen answer, so this callback
		// can run several times. Only the first run saves, notifies and finishes; later runs do
		// nothing.
		if(!answered){//一度だけ投稿する
			// Only partner questions (index 0 or 1) are uploaded and get both the question id and
			// boardMsg marked answered. Other indices go straight to the toast and close.
			if(q.getIndex() == 0 || q.getIndex() == 1){
				saveAnswer(obj, Preferences.getStringOrEmpty(this, "user_id"), q, getApplicationContext(), this);
				sendBoardMessage(q.getQuestionId());
				sendBoardMessage(boardMsg);
			}
			answered = true;
			// The toast is shown on the Q&A screen if it is alive, otherwise on the board screen,
			// otherwise nowhere. It reads partner for 0 or 1, pro for 3, and generic otherwise.
			// The screen closes in every case.
			if(QAActivity.instance.get() != null){
				String text = ((Context) QAActivity.instance.get()).getResources().getString(R.string.answer_posted);
				if(q.getIndex() == 0 || q.getIndex() == 1){
					text = ((Context) QAActivity.instance.get()).getResources().getString(R.string.answer_posted_partner);
				}else if(q.getIndex() == 3){
					text = ((Context) QAActivity.instance.get()).getResources().getString(R.string.answer_posted_pro);
				}
				Toast.makeText((Context) QAActivity.instance.get(), text, Toast.LENGTH_SHORT).show();
			}else if(BoardActivity.getInstance() != null){
				String text = BoardActivity.getInstance().getResources().getString(R.string.answer_posted);
				if(q.getIndex() == 0 || q.getIndex() == 1){
					text = BoardActivity.getInstance().getResources().getString(R.string.answer_posted_partner);
				}else if(q.getIndex() == 3){
					text = BoardActivity.getInstance().getResources().getString(R.string.answer_posted_pro);
				}
				Toast.makeText(BoardActivity.getInstance(), text, Toast.LENGTH_SHORT).show();
			}
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * Splits answer on commas and builds the text shown under the question. Type 2 differs between
	 * the answering and list paths in where the free-text entry sits, type 1 labels every element
	 * when otherEnabled is set, and other types show the answer unsplit.
	 */
	public void refreshAnswerText(){
            if (questionType == 2 && !fromList) {
                answers = answer.split(",");
                StringBuilder sb = new StringBuilder();
                int i = 1;
                for (String s : answers) {
                	// On the answering path the free-text entry is the last element. For example,
                	// "A,B,note" with otherEnabled set shows A, B, a blank line, the other label,
                	// then note.
                	if(!fromList && otherEnabled == true && i == answers.length){
                        //空きスペース自由選択（もしくはフリー選択で、ここが選ばれたので、自由に記入。のformat）
                        sb.append("\n"+getResources().getString(R.string.other_answer)+"\n");
                        sb.append(s + "\n");
                    } else {
                        sb.append(s + "\n");
                    }
                    i++;
                }
                questionOptionsView.setText(sb);
            }else if(questionType == 2 && fromList){
                answers = answer.split(",");
                StringBuilder sb = new StringBuilder();
                // On the list path the stored order is walked backwards, so the free-text entry is
                // element 0 and is shown last. For example, "note,B,A" shows A, B, a blank line,
                // the label, then note and an extra blank line.
                for(int i = answers.length-1;i >= 0;i--){
                	if(otherEnabled && i == 0){
                		sb.append("\n"+getResources().getString(R.string.other_answer)+"\n");
                        sb.append(answers[i] + "\n\n");
                	}else{
                		sb.append(answers[i] + "\n");
                	}
                }
                questionOptionsView.setText(sb);
            }else if (questionType == 1) {
                answers = answer.split(",");
                StringBuilder sb = new StringBuilder();
                for (String s : answers) {
                    // Every element gets the label when otherEnabled is set. Type 1 carries a
                    // single answer in onClick, so normally only one element is labelled.
                    if(otherEnabled){
                        sb.append(getResources().getString(R.string.other_answer)+"\n");
                        sb.append(s + "\n\n");
                    } else {
                        sb.append(s + "\n");
                    }
                }
                questionOptionsView.setText(sb);
            } else {
                // The original text is preferred, so a value kept in answerOrg is shown instead of
                // the processed answer.
                if(answerOrg != null && !"".equals(answerOrg)){
                    questionOptionsView.setText(answerOrg);
                } else {
                    questionOptionsView.setText(answer);
                }
            }
	}

	@Override
	public void onFetched(Question q) {//FetchCallback

		// Reached only when the user views their own answer from the list, after loadUserQuestion. Unlike
		// onDelivQuestionLoaded, the title is left as set in onCreate.
		loadingDialog.hide();

	    // Parsed before refreshAnswerText runs, as in onDelivQuestionLoaded.
	    questionType = Integer.parseInt(q.getQuestionType());
        refreshAnswerText();//解答を表示する

        String scTest=q.getQuestion().trim();
        if(StringUtils.isNotBlank(scTest)){
            questionContentView.setText(q.getQuestion());
            questionContent2Layout.setVisibility(View.VISIBLE);
            questionContentLayout.setVisibility(View.VISIBLE);
        }else{
         	questionContentLayout.setVisibility(View.GONE);
         }

	}

	@Override
	public void onSendError(String msg) {
	}

	@Override
	public void onFetchError(){
		loadingDialog.hide();
	}
	
	@Override
	public void onObjectError(){
		// Null-checked because the dialog exists only on the list path, while this error can
		// arrive after a save started from the answering path.
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.doneButton://回答している場合
        	// Blocks repeat taps. Nothing in this class makes the button clickable again, so after
        	// a failed save the user has to reopen the screen.
        	doneButton.setClickable(false);
            // Takes whatever the content view currently shows as the question text.
            question.setQuestion(questionContentView.getText().toString());

        	UserActionLogger.getInstance(this).logAction("みんなのQuestion入力", "クリック", "OK", answer);
            if(questionType == 0){
                question.setQuestionType("0");
                // 最終確定
                QuestionDispatcher.saveUserAnswer(this, question);
            }else if(questionType == 1){
                question.setQuestionType("1");
                // Only the first comma-separated element is saved for type 1. For example, answer
                // "Yes" saves "Yes".
                question.setAnswer(answers[0]);
                if(otherEnabled){
                    question.setChoiceOtherEnabled(otherEnabled);
                }
                // 最終確定
                QuestionDispatcher.saveUserAnswer(this, question);
            }else if(questionType == 2){
                question.setQuestionType("2");
                // Each choice is sent as its own save with a fresh created time, reusing the same
                // question instance. Only the last choice carries choiceOtherEnabled, matching
                // where refreshAnswerText puts the free-text entry.
                for (int i = 0; i < answers.length; i++) {
                    Date date2 = new Date();
                    question.setCreated(String.valueOf(date2.getTime()));
                    question.setAnswer(answers[i]);
                    	if(otherEnabled && i == answers.length-1){
                    		question.setChoiceOtherEnabled(otherEnabled);
                    	}else{
                    		question.setChoiceOtherEnabled(false);
                    	}
                    // 最終確定
                    QuestionDispatcher.saveUserAnswer(this, question);
                }
            }
            // Runs right after dispatch for every type, independent of the save callbacks.
            sendBoardMessage(question.getQuestionId());
            break;
        case R.id.cancelButton:
        	finish();
            break;
        }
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
