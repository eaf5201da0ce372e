/*
 * Fills a question row's pq views with the question text, the partner's avatar or a fallback
 * thumbnail, and the partner's name plus a suffix. The go button's background and handler depend
 * on whether the question is answered. bind fills every field the two click listeners read before
 * binding.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.R;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;

public class QuestionActionBinder {
	Question question; 
	QuestionRowHolder holder;
	AcceptListener acceptListener;
	RejectListener rejectListener;
	private String avatarUrl;
	private Context context;
	
	View.OnClickListener acceptClickListener = new AcceptClickListener(this);
	View.OnClickListener rejectClickListener = new RejectClickListener(this);
	
	private void bindQuestionActions(){
		holder.pqText.setText(question.getQuestion());
		// Unanswered questions get the qyou background and the accept handler; answered ones get
		// the ame background and the reject handler.
		if (!question.isQuestionAnswered()) {
			holder.pqGoButton.setBackgroundResource(R.layout.qa_button_qyou);
			holder.pqGoButton.setOnClickListener(acceptClickListener);
		} else {
			holder.pqGoButton.setBackgroundResource(R.layout.qa_button_ame);
			holder.pqGoButton.setOnClickListener(rejectClickListener);
		}
		if(!StringUtils.isBlank(avatarUrl)){
			holder.pqLogo.setVisibility(View.GONE);
			holder.pqLogoProgress.setVisibility(View.VISIBLE);
			holder.pqLogoProgress.setTag(holder);
			holder.pqLogoProgress.loadCachedImage(avatarUrl, 80);
		}else{
			// Any stored sex other than 0 picks the women thumbnail; 0 keeps the logo's current
			// image.
			int sex = Preferences.getIntOrMinusOne(context, "sex");
			if(sex != 0){
				holder.pqLogo.setImageResource(R.drawable.qa_thumb_women);
			}
		}
		holder.pqWhoAsked.setText(Preferences.getStringOrEmpty(context, "partner_name") +context.getString(R.string.question_ask_partner_second_part));
	}

	public void bind(Question q, QuestionRowHolder h, 
			AcceptListener acceptListener, Context context,RejectListener rejectListener){
		this.acceptListener = acceptListener;
		question = q;
		holder = h;
		this.context = context;
		avatarUrl = Preferences.getStringOrEmpty(context, "partner_avatar_url");
		this.rejectListener = rejectListener;
		holder.pqRow.setVisibility(View.VISIBLE);
		bindQuestionActions();
	}
}
