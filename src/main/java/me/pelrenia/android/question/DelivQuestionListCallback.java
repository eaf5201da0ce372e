/*
 * Filters the deliv_question objects by their delivery time, answer-delivery time and limit date,
 * and reports the ones that remain to a DelivQuestionListResultCallback. Each object becomes an
 * answered item, an open question, or is skipped. The order is the order the loader's sort
 * returned.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

class DelivQuestionListCallback extends KiiQueryCallback{

	final DelivQuestionListLoader loader;
	private final DelivQuestionListResultCallback callback;

	DelivQuestionListCallback(DelivQuestionListLoader loader, final DelivQuestionListResultCallback listener){
		this.loader = loader;
		this.callback = listener;
	}
	
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {

		if (exception == null && result != null) {
			List<KiiObject> objList = result.getResult();
			if (objList.size() > 0) {

				// getTimeInMillis is the current instant in epoch milliseconds whatever the zone,
				// so timezone simply holds "now". Every comparison below is against the present
				// moment.
				long timezone = Calendar.getInstance(TimeZone.getTimeZone("Japan")).getTimeInMillis();

				List<Question> questionList = new ArrayList<Question>();
				for (KiiObject baseObj : objList) {
					Calendar now = Calendar.getInstance();
					Calendar answerTime = Calendar.getInstance();
					Calendar delivTime = Calendar.getInstance();
					Calendar limitTime = Calendar.getInstance();

					long delivTimeMillis = 0;
					// 差分を出す用に配信時間
					try {
						// The timestamp is parsed in the device's default zone. A failed parse
						// leaves delivTimeMillis at 0, and the check further down then drops the
						// object.
						Date delivTimestamp = new SimpleDateFormat("yyyyMMdd HH:mm").parse(baseObj.getString(QuestionKeys.DELIV_TIMESTAMP));
						delivTimeMillis = delivTimestamp.getTime();
						delivTime.setTime(delivTimestamp);
					} catch (ParseException e) {
					}

					// 回答配信の時間を見る
					String answerTimeString = baseObj.getString(QuestionKeys.DELIV_ANSWER_TIMESTAMP);
					// パースした時刻のtime
					long answerTimestampMillis = 0;

					// 指定フォーマットにパースする
					try {
						Date answerTimestamp = new SimpleDateFormat("yyyyMMdd HH:mm").parse(answerTimeString);
						answerTimestampMillis = answerTimestamp.getTime();
						answerTime.setTime(answerTimestamp);
					} catch (ParseException e) {
					}


					// 回答期限
					long limitTimeMillis = 0;
					try {
						// The limit date parses to midnight of that day in the device zone.
						Date limitTimeDate = new SimpleDateFormat("yyyyMMdd").parse(baseObj.getString(QuestionKeys.LIMIT_DATE));
						limitTimeMillis = limitTimeDate.getTime();
						limitTime.setTime(limitTimeDate);
					} catch (ParseException e) {
					}


					// Worked case with a limit date of day D. Before midnight of D+7 the item is
					// kept. On D+7 itself isEndAnswer keeps it. From D+8 on, the skip test drops
					// it, because && binds tighter than || in that test.
					Calendar limitWeek = Calendar.getInstance();
					// Seven days is 604,800 seconds, or 604,800,000 ms. The multiplication by
					// 1000L is done in long.
					limitWeek.setTime(new Date(limitTimeMillis + (60 * 60 * 24 * 7) * 1000L));
					boolean isEndAnswer = false;
					// True only on day D+7, comparing year and day of year in the device zone.
					if (now.get(Calendar.YEAR) == limitWeek.get(Calendar.YEAR)
							&& now.get(Calendar.DAY_OF_YEAR) == limitWeek.get(Calendar.DAY_OF_YEAR)) {
						isEndAnswer = true;
					}


					// Objects whose delivery time or limit date did not parse are left out
					// entirely.
					if (delivTimeMillis > 0 && limitTimeMillis > 0) {

						// A non-blank answer time already in the past makes the item an answered
						// entry. Its status and created are set to the answer time in
						// milliseconds.
						if (!StringUtils.isBlank(answerTimeString) && answerTimestampMillis < timezone) {
							// 答えが配信され、配信時刻を過ぎている場合返答済みとして登録

							Question answer = QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeAnswerYou);

							if (answerTimestampMillis != 0) {
								answer.setQuestionStatus(String.valueOf(answerTimestampMillis));
								answer.setCreated(String.valueOf(answerTimestampMillis));
							}

							if (delivTimeMillis != 0) {
								answer.setDelivTimestamp(String.valueOf(delivTimeMillis));
							}
							// limitDate is replaced by epoch milliseconds, not the original
							// yyyyMMdd text.
							answer.setLimitDate(String.valueOf(limitTimeMillis));
							questionList.add(answer);
						} else if (timezone >= limitTimeMillis + (60 * 60 * 24 * 7 * 1000L) && !isEndAnswer
								|| delivTimeMillis >= timezone) {
							// 回答期限から1週間を過ぎている場合、または配信時刻が未来の場合はスキップ
							continue;
						} else {
							// 配信時刻が現在時刻の前にある場合新規登録済みとして登録
							Question question = QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeQuestionYou);

							if (delivTimeMillis != 0) {
								question.setDelivTimestamp(String.valueOf(delivTimeMillis));
								// An open question uses its delivery time as created.
								question.setCreated(String.valueOf(delivTimeMillis));
							}
							question.setLimitDate(String.valueOf(limitTimeMillis));
							questionList.add(question);
						}

					}

				}

				// An empty list is still reported as loaded when every object was filtered out.
				// Only an empty query result, a null result or an error gives the failure
				// callback.
				callback.onDelivQuestionListLoaded(questionList);
			} else {
				callback.onDelivQuestionListLoadFailed();
			}
		} else {
			callback.onDelivQuestionListLoadFailed();
		}
	}
}
