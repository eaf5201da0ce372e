/*
 * Fills a question row's ap views with the question text, the partner's avatar or a fallback
 * thumbnail, and the partner's name plus a suffix. It also routes the go button to
 * AnswerPartnerClickListener. bind reads the partner avatar URL from preferences and fills the
 * fields before bindPartnerInfo, which depends on them.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.R;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;

public class AnswerPartnerBinder{
	Question question;
	QuestionRowHolder holder;
	AnswerPartnerListener listener;
	private String avatarUrl;
	private Context context;
	
	View.OnClickListener clickListener = new AnswerPartnerClickListener(this);

	private void bindPartnerInfo(){
		holder.apText.setText(question.getQuestion());
		holder.apGoButton.setOnClickListener(clickListener);
		if(!StringUtils.isBlank(avatarUrl)){
			holder.apLogo.setVisibility(View.GONE);
			holder.apLogoProgress.setVisibility(View.VISIBLE);
			holder.apLogoProgress.setTag(holder);
			holder.apLogoProgress.loadCachedImage(avatarUrl, 80);
		}else{
			// Any stored sex other than 0 picks the women thumbnail; 0 keeps the logo's current
			// image.
			int sex = Preferences.getIntOrMinusOne(context, "sex");
			if(sex != 0){
				holder.apLogo.setImageResource(R.drawable.qa_thumb_women);
			}
		}
		holder.apWhoAsked.setText(Preferences.getStringOrEmpty(context, "partner_name") +context.getString(R.string.question_answer_partner_second_part));
	}
	
	public void bind(Question q, QuestionRowHolder h, 
			AnswerPartnerListener listener,Context context){
		this.listener = listener;
		question = q;
		holder = h;
		this.context = context;
		avatarUrl = Preferences.getStringOrEmpty(context, "partner_avatar_url");
		holder.apRow.setVisibility(View.VISIBLE);
		bindPartnerInfo();
	}
}
