/*
 * Fills a question row's qp views with the question text, the user's avatar or a fallback
 * thumbnail, and the user's name plus a suffix. It also routes the go button to
 * QuestionOwnerClickListener. bind fills the fields first, because bindOwner and the click
 * listener read them.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.R;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;

public class QuestionOwnerBinder {
	Question question;
	QuestionRowHolder holder;
	QuestionOwnerListener listener;
	private String avatarUrl;
	private Context context;

	View.OnClickListener clickListener = new QuestionOwnerClickListener(this);

	private void bindOwner(){
		holder.qpText.setText(question.getQuestion());
		holder.qpGoButton.setOnClickListener(clickListener);
		if(!StringUtils.isBlank(avatarUrl)){
			holder.qpLogo.setVisibility(View.GONE);
			holder.qpLogoProgress.setVisibility(View.VISIBLE);
			holder.qpLogoProgress.setTag(holder);
			holder.qpLogoProgress.loadCachedImage(avatarUrl, 80);
		}else{
			// Any stored sex other than 0 picks the women thumbnail; 0 keeps the logo's current
			// image.
			int sex = Preferences.getIntOrMinusOne(context, "sex");
			if(sex != 0){
				holder.qpLogo.setImageResource(R.drawable.qa_thumb_women);
			}
		}
		holder.whoAsked.setText(Preferences.getStringOrEmpty(context, "name") +context.getString(R.string.question_ask_partner_second_part));
	}

	public void bind(Question q, QuestionRowHolder h, 
			QuestionOwnerListener listener,Context context){
		this.listener = listener;
		question = q;
		holder = h;
		this.context = context;
		avatarUrl = Preferences.getStringOrEmpty(context, "abatar_url");
		holder.qpRow.setVisibility(View.VISIBLE);
		bindOwner();
	}
}
