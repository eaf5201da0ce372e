/*
 * Fills a question row's map views with the question text, the user's avatar or a fallback
 * thumbnail, and the user's name plus a suffix. It also routes the go button to
 * AnswerOwnerClickListener. bind fills the fields first, because bindOwner and the click listener
 * read them from there.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.R;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;

public class AnswerOwnerBinder{
	Question question;
	QuestionRowHolder holder;
	AnswerOwnerListener listener;
	private String avatarUrl;
	private Context context;
	
	View.OnClickListener clickListener = new AnswerOwnerClickListener(this);

	private void bindOwner(){
		holder.mapText.setText(question.getQuestion());
		holder.mapGoButton.setOnClickListener(clickListener);
		if(!StringUtils.isBlank(avatarUrl)){
			holder.mapLogo.setVisibility(View.GONE);
			holder.mapLogoProgress.setVisibility(View.VISIBLE);
			holder.mapLogoProgress.setTag(holder);
			holder.mapLogoProgress.loadCachedImage(avatarUrl, 80);
		}else{
			// Any stored sex other than 0 picks the women thumbnail; 0 keeps the logo's current
			// image.
			int sex = Preferences.getIntOrMinusOne(context, "sex");
			if(sex != 0){
				holder.mapLogo.setImageResource(R.drawable.qa_thumb_women);
			}
		}
		holder.mapWhoAsked.setText(Preferences.getStringOrEmpty(context, "name") +context.getString(R.string.question_answer_partner_second_part));
	}

	public void bind(Question q, 
			QuestionRowHolder h, AnswerOwnerListener listener,Context context){
		this.listener = listener;
		question = q;
		holder = h;
		this.context = context;
		avatarUrl = Preferences.getStringOrEmpty(context, "abatar_url");
		holder.mapRow.setVisibility(View.VISIBLE);
		bindOwner();
	}
}
