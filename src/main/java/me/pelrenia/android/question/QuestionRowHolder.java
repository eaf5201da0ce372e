/*
 * Caches the views of every row variant found in one inflated question-list row, so the lookups
 * run once when the holder is built rather than on each bind. The fields come in prefixed groups
 * (qm, am, qy, ay, ap, qp, apro, qpro, map, pq), each with a text view and a go button and most
 * with a date. Some groups add a logo, its ProgressImageView and a who-asked label. The row
 * container fields at the end carry the same suffixes. All lookups happen in the constructor and
 * do not depend on one another's order.
 */
package me.pelrenia.android.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.pelrenia.android.R;
import me.pelrenia.android.view.ProgressImageView;

public class QuestionRowHolder {
	/**
	 * Every field starts null and is assigned once in the constructor; findViewById returns null
	 * for an id the row does not contain, so that field stays null.
	 */
	public TextView qmText = null;
	public TextView qmDate = null;
	public Button qmGoButton = null;
	
	public TextView amText = null;
	public TextView amDate = null;
	public Button amGoButton = null;

	public TextView qyText = null;
	public TextView qyDate = null;
	public Button qyGoButton = null;
	/**
	 * qy is the only group with a final button and a go-answered button besides its go button.
	 */
	public Button qyFinalButton = null;
	public Button qyGoAnswered = null;
	
	/**
	 * The ay group has no date view.
	 */
	public TextView ayText = null;
	public Button ayGoButton = null;
	
	public TextView apText = null;
	public TextView apDate = null;
	public Button apGoButton = null;
	
	/**
	 * ap, qp, map and pq each pair a logo ImageView with a ProgressImageView and a who-asked
	 * label.
	 */
	public ImageView apLogo = null;
	public TextView apWhoAsked = null;
	public ProgressImageView apLogoProgress = null;
	
	public ImageView qpLogo = null;
	public TextView qpText = null;
	public TextView qpDate = null;
	public Button qpGoButton = null;
	/**
	 * whoAsked belongs to the qp group but lacks the prefix, and its id is the plain who_asked.
	 */
	public TextView whoAsked = null;
	public ProgressImageView qpLogoProgress = null;
	
	/**
	 * frameImage belongs to no prefixed group.
	 */
	public ImageView frameImage = null;
	
	public TextView aproText = null;
	public TextView aproDate = null;
	public Button aproGoButton = null;
	
	public TextView qproText = null;
	public TextView qproDate = null;
	public Button qproGoButton = null;
	/**
	 * qpro has a who-asked label but, unlike ap, qp, map and pq, no logo or progress view.
	 */
	public TextView qproWhoAsked = null;
	
	public TextView mapText = null;
	public TextView mapDate = null;
	public TextView mapWhoAsked = null;
	public Button mapGoButton = null;
	public ImageView mapLogo = null;
	public ProgressImageView mapLogoProgress = null;

	public TextView pqText = null;
	public TextView pqDate = null;
	public Button pqGoButton = null;
	/**
	 * pqAnsweredButton is pq's one extra button beyond its go button, which map lacks.
	 */
	public Button pqAnsweredButton = null;
	public ImageView pqLogo = null;
	public TextView pqWhoAsked = null;
	public ProgressImageView pqLogoProgress = null;

	
	/**
	 * loadingLayout is a container of its own, separate from the ten row containers below.
	 */
	public RelativeLayout loadingLayout = null;
	
	/**
	 * Each row container's suffix matches one view group above.
	 */
	public RelativeLayout qmRow = null;
	public RelativeLayout amRow = null;
	public RelativeLayout qyRow = null;
	public RelativeLayout ayRow = null;
	public RelativeLayout apRow = null;
	public RelativeLayout qpRow = null;
	public RelativeLayout aproRow = null;
	public RelativeLayout qproRow = null;
	public RelativeLayout mapRow = null;
	public RelativeLayout pqRow = null;
	
	/**
	 * Each cast must match the view class the layout declares for that id, or construction fails
	 * with ClassCastException. The view passed in must be the inflated row that contains these
	 * ids.
	 */
	public QuestionRowHolder(View view) {
			// MY QUESTION
			this.qmText = (TextView) view.findViewById(R.id.textQM);
			this.qmDate = (TextView) view.findViewById(R.id.dateQM);
			this.qmGoButton = (Button) view.findViewById(R.id.goButtonQM);
			
			// 他人の回答（非QUESTBOARD）
			this.amText = (TextView) view.findViewById(R.id.textAM);
			this.amDate = (TextView) view.findViewById(R.id.dateAM);
			this.amGoButton = (Button) view.findViewById(R.id.goButtonAM);
			
			// 他人の質問（QUESTBOARD）
			this.qyText = (TextView) view.findViewById(R.id.textQY);
			this.qyDate = (TextView) view.findViewById(R.id.dateQY);
			this.qyGoButton = (Button) view.findViewById(R.id.goButtonQY);
			this.qyFinalButton = (Button) view.findViewById(R.id.finalButtonQY);
			this.qyGoAnswered = (Button) view.findViewById(R.id.goAnsweredQY);
			
			// 自分の他人への回答
			this.ayText = (TextView) view.findViewById(R.id.textAY);
			this.ayGoButton = (Button) view.findViewById(R.id.goButtonAY);
			
			this.apText = (TextView) view.findViewById(R.id.textAP);
			this.apDate = (TextView) view.findViewById(R.id.dateAP);
			this.apGoButton = (Button) view.findViewById(R.id.goButtonAP);
			this.apLogo = (ImageView) view.findViewById(R.id.logoAP);
			this.apWhoAsked = (TextView)view.findViewById(R.id.who_askedAP);
			// The progress view ids end in Progres with a single s, for ap, qp, map and pq alike.
			this.apLogoProgress = (ProgressImageView)view.findViewById(R.id.logoAPProgres);
			
			this.qpLogo = (ImageView) view.findViewById(R.id.logoQP);
			this.whoAsked = (TextView)view.findViewById(R.id.who_asked);
			this.qpText = (TextView) view.findViewById(R.id.textQP);
			this.qpDate = (TextView)view.findViewById(R.id.dateQP);
			this.qpGoButton = (Button) view.findViewById(R.id.goButtonQP);
			this.qpLogoProgress = (ProgressImageView)view.findViewById(R.id.logoQPProgres);
			
			this.frameImage = (ImageView)view.findViewById(R.id.frame_image);
			
			this.aproText = (TextView) view.findViewById(R.id.textAPRO);
			this.aproDate = (TextView) view.findViewById(R.id.dateAPRO);
			this.aproGoButton = (Button) view.findViewById(R.id.goButtonAPRO);
			
			this.qproText = (TextView) view.findViewById(R.id.textQPRO);
			this.qproDate = (TextView) view.findViewById(R.id.dateQPRO);
			this.qproGoButton = (Button) view.findViewById(R.id.goButtonQPRO);
			
			// Its id, who_askedQPRO, follows the who_asked<suffix> pattern used by ap, map and pq.
			this.qproWhoAsked = (TextView) view.findViewById(R.id.who_askedQPRO);
			
			this.mapLogo = (ImageView) view.findViewById(R.id.logoMAP);
			this.mapWhoAsked = (TextView)view.findViewById(R.id.who_askedMAP);
			this.mapText = (TextView)view.findViewById(R.id.textMAP);
			this.mapDate = (TextView)view.findViewById(R.id.dateMAP);
			this.mapGoButton = (Button)view.findViewById(R.id.goButtonMAP);
			this.mapLogoProgress = (ProgressImageView)view.findViewById(R.id.logoMAPProgres);
			
			// パートナーの質問(mapと基本的に同じ）
			this.pqText = (TextView)view.findViewById(R.id.textPQ);
			this.pqDate = (TextView)view.findViewById(R.id.datePQ);
			this.pqGoButton = (Button)view.findViewById(R.id.goButtonPQ);
			this.pqAnsweredButton = (Button)view.findViewById(R.id.answeredButtonPQ);
			this.pqLogo = (ImageView)view.findViewById(R.id.logoPQ);
			this.pqWhoAsked = (TextView)view.findViewById(R.id.who_askedPQ);
			this.pqLogoProgress = (ProgressImageView)view.findViewById(R.id.logoPQProgres);
			
			// ローディング画面
			this.loadingLayout = (RelativeLayout)view.findViewById(R.id.loading);
			
			// 各行
			this.qmRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_qm);
			this.amRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_am);
			this.qyRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_qy);
			this.ayRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_ay);
			this.apRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_ap);
			// This id is question_answer_qp, without the _row_ segment that the other row ids use.
			this.qpRow = (RelativeLayout)view.findViewById(R.id.question_answer_qp);
			this.aproRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_apro);
			this.qproRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_qpro);
			this.mapRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_map);
			this.pqRow = (RelativeLayout)view.findViewById(R.id.question_answer_row_pq);
	}
}
