/*
 * Binds a board question row: the title is split into question text and a date, the date piece
 * becomes a labelled yyyy.MM.dd string, and the Go or Final button is shown according to whether
 * that date is within a day of now. bind stores the message, views and four listeners, wires the
 * buttons through forwarders that read these fields at click time, then calls bindViews. bindViews
 * starts an AnswerCheckTask that may switch the row to the Answered button later. A static flag
 * shared by all binders lets only one such check run at a time.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.pelrenia.android.BoardAdapter;
import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

import org.apache.commons.lang3.StringUtils;

public class QuestionBoardBinder {

	BoardViewHolder views;
	DataMessage message;
	BoardCopyListener copyListener;
	BoardShareListener shareListener;
	BoardEditListener replyListener;
	BoardDeleteListener deleteListener;

	/**
	 * Starts true and changes only when formatDate parses a date, so otherwise it keeps the value
	 * from the previous bind.
	 */
	private boolean isRecent = true;

	private void bindViews() {

		String[] textAndDate = formatDate(message.getTitle());
		// Null means the title had fewer than three pieces, and the raw title is shown with the
		// date text left as it was.
		if (textAndDate != null) {
			String text = textAndDate[0];
			String date = textAndDate[1];

			// StringUtils.chomp drops one trailing line break from the question text.
			views.questionRowText.setText(StringUtils.chomp(text));
			views.questionRowDateText.setText(date);
			views.questionRowDateText.setTextColor(Color.parseColor("#FF6EC7"));
		} else {
			views.questionRowText.setText(message.getTitle());
		}

		// Skipped while any binder's check is running; AnswerCheckTask.showResult clears the flag.
		// Any exception from execute is ignored.
		if (!checkRunning) {
			try {
				checkRunning = true;
				// The result is applied in onPostExecute on the UI thread, which cannot run before
				// this method returns, so an Answered result overrides the Go/Final choice below.
				answerCheck.execute();
			} catch (Exception e) {

			}
		}

		if (isRecent) {
			views.questionRowAnsweredButton.setVisibility(View.GONE);
			views.questionRowGoButton.setVisibility(View.VISIBLE);
			views.questionRowFinalButton.setVisibility(View.GONE);
		} else {
			views.questionRowAnsweredButton.setVisibility(View.GONE);
			views.questionRowGoButton.setVisibility(View.GONE);
			views.questionRowFinalButton.setVisibility(View.VISIBLE);
		}

		if (message.isLiked() || message.isDeleted()) {
			views.questionRowClipImage.setVisibility(View.VISIBLE);
		} else {
			views.questionRowClipImage.setVisibility(View.GONE);
		}
	}

	private String[] formatDate(final String rawDate) {

		String[] tvStr = null;

		// A limit of -1 keeps trailing empty pieces, so they count toward the length test.
		String[] dateStr = rawDate.split("\\\\.", -1);
		// Piece [2] must hold a yyyyMMdd date.
		if (dateStr.length > 2) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

			tvStr = dateStr;

			// On a ParseException the pieces are still returned with [1] unchanged, and isRecent
			// keeps its old value.
			try {
				long time = sdf.parse(dateStr[2]).getTime();
				Date d = new Date(time);
				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yyyy.MM.dd");
				StringBuilder sb = new StringBuilder(contextRef.get().getResources()
						.getString(R.string.date_text));
				// Piece [1] becomes the date_text label, a space and the date as yyyy.MM.dd.
				dateStr[1] = sb.append(" ").append(sdf2.format(d)).toString();

				// 1000*60*60*24 is 86,400,000 ms, one day. The parsed date is midnight in the
				// default time zone, so the question counts as recent until midnight at the end of
				// that day.
				if (System.currentTimeMillis() > time + (1000 * 60 * 60 * 24)) {
					isRecent = false;
				} else {
					isRecent = true;
				}
			} catch (ParseException e) {
			}
		}

		return tvStr;
	}

	private String firstLineOf(String data) {

		boolean isEscaped = false;
		String retval = "";
		char[] message = data.toCharArray();
		for (int i = 0; i < message.length; i++) {
			if (message[i] == '\\' && message[i + 1] == 'n') {
				retval = data.substring(0, i);
				isEscaped = true;
				break;
			}
		}
		return isEscaped ? retval : data;
	}

	public void bind(BoardViewHolder itemViews, DataMessage message,
			BoardCopyListener copyListener, BoardShareListener shareListener,
			BoardEditListener replyListener, BoardAdapter actionListener,
			boolean clipOnly, BoardDeleteListener deleteListener) {

		this.views = itemViews;
		this.message = message;
		this.copyListener = copyListener;
		this.shareListener = shareListener;
		this.replyListener = replyListener;
		this.deleteListener = deleteListener;
		
		// A new task each bind, because an AsyncTask instance can be executed only once.
		this.answerCheck = new AnswerCheckTask(this, actionListener);

		this.views.questionRowLayout.setVisibility(View.VISIBLE);
		this.views.questionRowGoButton
				.setBackgroundResource(R.layout.qa_board_question_button1);
		this.views.questionRowBottomButton.setVisibility(View.VISIBLE);

		// Clip-only rows react only with a toast on the row; otherwise each of the four buttons
		// gets its forwarder.
		if (clipOnly) {
			this.views.questionRowLayout
			.setOnClickListener(new ClipQuestionToastListener(this));
		} else {
			this.views.questionRowGoButton.setOnClickListener(copyClickListener);
			this.views.questionRowBottomButton.setOnClickListener(shareClickListener);
			this.views.questionRowAnsweredButton.setOnClickListener(replyClickListener);
			this.views.questionRowFinalButton.setOnClickListener(deleteClickListener);
		}
		this.bindViews();
	}

	public QuestionBoardBinder(Context context) {
		super();
		this.contextRef = new WeakReference<Context>(context);
	}

	/**
	 * Made once per binder; each reads the binder's current message, views and listener when
	 * clicked.
	 */
	View.OnClickListener copyClickListener = new BoardCopyClickListener(this);
	View.OnClickListener shareClickListener = new BoardShareClickListener(this);
	View.OnClickListener replyClickListener = new BoardReplyClickListener(this);
	View.OnClickListener deleteClickListener = new BoardDeleteClickListener(this);
	private AnswerCheckTask answerCheck;
	/**
	 * Static, so it is shared by every binder: set before execute and cleared when a task delivers
	 * its result.
	 */
	static boolean checkRunning = false;
	WeakReference<Context> contextRef;
}
