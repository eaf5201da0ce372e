/*
 * Drives the Q&A board screen: each resume shows the list stored in the file cache, then sends
 * load requests through QuestionDispatcher and merges whatever comes back. Each callback sets one
 * of four flags (answersReceived, firstLoaded, secondLoaded, thirdLoaded) and passes its rows to
 * mergeQuestions. mergeQuestions adds them to allItems and, once every flag is set, writes
 * allItems to the file cache and hands the first pageSize sorted entries to the adapter. Answer
 * rows are first grouped in onListLoaded, so one question shows as one entry with comma-joined
 * answers. Failure callbacks also set their flag so the gate can still open.
 */
package me.pelrenia.android.question;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import me.pelrenia.android.BaseActivity;
import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.NetworkUtil;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.GlobalNaviLinearLayout;
import me.pelrenia.android.view.TutorialPagerAdapter;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the couple's Q&A board. Four asynchronous results (answers, question list, delivered question list,
 * pro answer list) are merged into allItems, cached, and the newest pageSize entries are shown.
 */
public class QAActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, ListCallback, ListLoadCallback, ProAnswerListResultCallback,
		DelivQuestionListResultCallback {

	/**
	 * Handed to the adapter; fetched in onCreate using the context held in instance.
	 */
	UserActionLogger dataManager;
	public QaBoardAdapter adapter;
	private GlobalNaviLinearLayout naviLayout;
	private ListView listView;
	/**
	 * Entries shown on resume, read from the cache before any network result arrives.
	 */
	private List items;
	/**
	 * Rows gathered from the load callbacks since the last resetState. Nulls are stripped on every
	 * merge, and once cached, this same list object becomes cachedQuestions.
	 */
	private List allItems;
	private ImageButton ribbonButton;
	Button newQuestionButton;
	Button tutorialButton;

	private EndlessScrollListener scrollListener;
	private String userId;
	private String coupleId;
	private String partnerId;

	/**
	 * Static, so the values outlive one activity; onDestroy puts them back to 20 and 0. listSize
	 * tracks the size of the whole cached list, not of the page shown.
	 */
	public static int pageSize = 20;
	public static int listSize = 0;
	/**
	 * Gate flags for mergeQuestions: firstLoaded for the question list, secondLoaded for the
	 * delivered list, thirdLoaded for the pro answer list, answersReceived for the answer list.
	 * resetState sets thirdLoaded to true and sends no pro answer request, so the gate waits only
	 * on the other three.
	 */
	private boolean firstLoaded = false;
	private boolean secondLoaded = false;
	private boolean thirdLoaded = true;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean resumed = false;
	private boolean answersReceived = false;

	/**
	 * Static handle to the live activity; being weak, it does not keep a destroyed activity in
	 * memory, and onDestroy clears it.
	 */
	public static WeakReference<QAActivity> instance = null;

	/**
	 * In-memory copy of the last list written by cacheQuestions; loadQuestions reads the file
	 * cache instead while this is empty.
	 */
	private List cachedQuestions = new ArrayList();
	private ViewPager tutorialPager = null;
	ImageView leftPageButton;
	ImageView rightPageButton;

	// Custom Loader
	private LoadingDialog loader = null;

	/**
	 * Hides the loading dialog before the alert opens; the OK button's listener is given this
	 * activity.
	 */
	private void showOfflineDialog() {
		loader.hide();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.offline_dialog_message))
				.setPositiveButton("OK", new DialogDismissListener(this))
				.show();
	}

	/**
	 * Builds a new dialog on each call. The pager starts on page 0, the three dot images follow
	 * page changes through PageIndicatorListener, and the arrow images call onClick, which reads
	 * tutorialPager, so onClick only works after this has run.
	 */
	private void showTutorial() {

		Dialog dialog = new Dialog(this, R.style.ContactusDialog);
		dialog.setContentView(R.layout.qa_tutorial);
		final int startPos = 0;
		final TutorialPagerAdapter adapter = new TutorialPagerAdapter(startPos);
		tutorialPager = (ViewPager) dialog.findViewById(R.id.tutorialViewPager);
		tutorialPager.setVerticalFadingEdgeEnabled(false);
		final ImageView dot1 = (ImageView) dialog.findViewById(R.id.dot1);
		final ImageView dot2 = (ImageView) dialog.findViewById(R.id.dot2);
		final ImageView dot3 = (ImageView) dialog.findViewById(R.id.dot3);

		ImageView closeButton = (ImageView) dialog
				.findViewById(R.id.closeTutorial);
		closeButton.setOnClickListener(new EnableAndDismissClickListener(this,
				dialog));

		leftPageButton = (ImageView) dialog.findViewById(R.id.leftPage);
		leftPageButton.setOnClickListener(this);

		rightPageButton = (ImageView) dialog.findViewById(R.id.rightPage);
		rightPageButton.setOnClickListener(this);

		tutorialPager.setAdapter(adapter);
		tutorialPager.setCurrentItem(startPos);
		tutorialPager.setOnPageChangeListener(new PageIndicatorListener(this,
				dot1, dot2, dot3));

		dialog.show();
	}

	public void mergeQuestions(List questions) {
		allItems.addAll(questions);
		// nullをすべてRemove
		allItems.removeAll(Collections.singleton(null));

		// The first block runs only when all four sources have reported. Example: the question
		// list arrives first with 5 rows; they wait in allItems and nothing is shown. When the
		// last source reports, every held row is cached and up to pageSize of them go to the
		// adapter. While the flags stay set, each later call passes another page to
		// adapter.addNewItems.
		if (answersReceived == true && firstLoaded == true
				&& secondLoaded == true && thirdLoaded == true) {
			if (allItems.size() > 0) {
				// キャッシュデータの更新
				cacheQuestions(allItems);
				// キャッシュサイズの更新
				listSize = allItems.size();
				// 毎回20件ずつ表示
				List loadedQuestion = loadQuestions(pageSize);
				if (loadedQuestion == null) {
					return;
				}

				adapter.addNewItems(loadedQuestion);
				adapter.notifyDataSetChanged();
				loader.hide();
			}
		}

		// If every source has reported and nothing came back, there is nothing to wait for: the
		// loader goes, and the requests are sent again on the next resume.
		if (answersReceived == true && firstLoaded == true
				&& secondLoaded == true && allItems.size() == 0) {
			loader.hide();
		}
	}

	/**
	 * Uses cachedQuestions, or reads the file cache into a new list when that is empty. The source
	 * is sorted in place, so the cached list's order changes too. Example: 35 cached rows with
	 * maxSize 20 set listSize to 35 and return the first 20; with 12 cached rows, all 12 are
	 * returned.
	 */
	public List loadQuestions(int maxSize) {
		List source;
		if (cachedQuestions == null || cachedQuestions.isEmpty()) {
			source = new ArrayList();
			FileCache.loadList(this, userId, Question.class.getName(), source);
		} else {
			source = cachedQuestions;
		}

		Collections.sort(source, new TimestampComparator(0));
		listSize = source.size();
		List ret = new ArrayList<>();
		// Short lists are copied whole, so get never runs past the end.
		if (maxSize > source.size()) {
			for (int i = 0; i < source.size(); i++) {
				ret.add((Question) source.get(i));
			}
		} else {
			for (int i = 0; i < maxSize; i++) {
				ret.add((Question) source.get(i));
			}
		}

		Collections.sort(ret, new TimestampComparator(0));
		return ret;
	}

	public void refreshList() {
		// QAListView全体再描画
		adapter.notifyDataSetChanged();
	}

	/**
	 * Keeps the same list object, not a copy, as cachedQuestions. Later in-place changes to it,
	 * such as the sort in loadQuestions, reach the file only when saveCachedQuestions or this
	 * method runs again.
	 */
	public void cacheQuestions(List questions) {
		FileCache.saveList(this, userId, Question.class.getName(), questions,
				Question.class);
		cachedQuestions = questions;
	}

	// 初期化ステートに戻す
	public void resetState() {
		// Cleared before the requests go out, so the gate in mergeQuestions waits for this round's
		// callbacks.
		this.answersReceived = false;
		this.firstLoaded = false;
		this.secondLoaded = false;
		this.thirdLoaded = true;

		// Only three requests are sent here; nothing in this method asks for the pro answer list.
		QuestionDispatcher.loadQuestionList(this, userId, coupleId);
		QuestionDispatcher.loadAnswerList(this, userId, coupleId, partnerId);
		QuestionDispatcher.loadDelivQuestionList(this, this);

		// 一旦リスト初期化
		allItems = new ArrayList();
	}

	@Override
	public void onListLoaded(List questions) {
		// Marks the answer source done even if every row turns out to be a duplicate.
		answersReceived = true;

		// リスト変数整理
		List list = new ArrayList<>();
		// questionIds already merged, one list per message type, so one questionId can yield one
		// entry per type.
		List aquestionIdList = new ArrayList<>();
		List pquestionIdList = new ArrayList<>();
		List paquestionIdList = new ArrayList<>();
		Question merged_question = null;

		questions.removeAll(Collections.singleton(null));

		// 複数行ある場合はカンマ区切りで１列に
		boolean alreadyExistsA = false;
		// Each flag is reset before continue, so one duplicate does not make the next row look
		// like one.
		boolean alreadyExistsP = false;
		boolean alreadyExistsPA = false;

		// For each of the three handled types, the first row with a given questionId becomes one
		// merged entry, and later rows with that questionId and type are skipped. Rows of any
		// other type are dropped.
		for (Iterator iterator_root = questions.iterator(); iterator_root
				.hasNext();) {
			Question question_root = (Question) iterator_root.next();

			if (question_root.getMessageType() == DataMessageType.DataMessageTypeAnswerMe) {
				for (Iterator itr = aquestionIdList.iterator(); itr.hasNext();) {
					String str = (String) itr.next();
					if (question_root.getQuestionId().equals(str)) {
						alreadyExistsA = true;
						break;
					}
				}

				if (alreadyExistsA == true) {
					// 2回以上は無視
					alreadyExistsA = false;
					continue;
				}
				aquestionIdList.add(question_root.getQuestionId());
				merged_question = new Question();
				if (!StringUtils.isBlank(question_root.getId())) {
					merged_question.setId(question_root.getId());
				}
				merged_question.setQuestionId(question_root.getQuestionId());
				merged_question.setAnswer(question_root.getAnswer());
				merged_question.setMessageType(DataMessageType.DataMessageTypeAnswerMe);
				merged_question.setCreated(question_root.getCreated());
				merged_question.setChoiceOtherEnabled(question_root
						.isChoiceOtherEnabled());
				merged_question.setQuestionTitle(question_root
						.getQuestionTitle());
				merged_question.setAnswerOrg(question_root.getAnswerOrg());

				// Every other row (different id) with the same questionId, whatever its message
				// type, has its answer appended after a comma. counter is the index of that answer
				// in the comma list, and count keeps it for the last such row with the other
				// choice enabled. Example: rows a, b, c for q1 with answers x, y, z, where only c
				// has the other choice, give one entry with answer "x,y,z" and count 2.
				int counter = 1;
				for (Iterator iterator_child = questions.iterator(); iterator_child
						.hasNext();) {
					Question question_child = (Question) iterator_child.next();

					// ダブってないかチェック
					if (!question_child.getId().equals(question_root.getId())
							&& question_child.getQuestionId().equals(
									question_root.getQuestionId())) {

						if (question_child.isChoiceOtherEnabled()) {
							merged_question.setCount(counter);
							merged_question.setChoiceOtherEnabled(true);
						}

						counter++;
						merged_question.setAnswer(merged_question.getAnswer()
								+ "," + question_child.getAnswer());

						if (!StringUtils.isBlank(question_root.getId())) {
							merged_question.setId(question_root.getId());
						}
					}
				}

				// AnswerMe entries get no question text; the two partner branches below set it, or
				// a placeholder.
				list.add(merged_question);
			} else if (question_root.getMessageType() == DataMessageType.DataMessageTypeAnswerPartner) {

				for (Iterator itr = pquestionIdList.iterator(); itr.hasNext();) {
					String str = (String) itr.next();
					if (question_root.getQuestionId().equals(str)) {
						alreadyExistsP = true;
						break;
					}
				}

				if (alreadyExistsP == true) {
					// 2回以上は無視
					alreadyExistsP = false;
					continue;
				}
				pquestionIdList.add(question_root.getQuestionId());
				merged_question = new Question();
				if (!StringUtils.isBlank(question_root.getId())) {
					merged_question.setId(question_root.getId());
				}
				merged_question.setQuestionId(question_root.getQuestionId());
				merged_question.setAnswer(question_root.getAnswer());
				merged_question.setMessageType(DataMessageType.DataMessageTypeAnswerPartner);
				merged_question.setCreated(question_root.getCreated());
				merged_question.setChoiceOtherEnabled(question_root
						.isChoiceOtherEnabled());
				merged_question.setQuestionTitle(question_root
						.getQuestionTitle());
				merged_question.setAnswerOrg(question_root.getAnswerOrg());

				// 質問テキストをセット
				if (!StringUtils.isBlank(question_root.getQuestion())) {
					merged_question.setQuestion(question_root.getQuestion());
				} else {
					merged_question.setQuestion("Question not set!");
				}

				// Same comma joining and count as in the AnswerMe branch.
				int counter = 1;
				for (Iterator iterator_child = questions.iterator(); iterator_child
						.hasNext();) {
					Question question_child = (Question) iterator_child.next();

					// ダブってないかチェック
					if (!question_child.getId().equals(question_root.getId())
							&& question_child.getQuestionId().equals(
									question_root.getQuestionId())) {

						if (question_child.isChoiceOtherEnabled()) {
							merged_question.setCount(counter);
							merged_question.setChoiceOtherEnabled(true);
						}

						counter++;
						merged_question.setAnswer(merged_question.getAnswer()
								+ "," + question_child.getAnswer());

						if (!StringUtils.isBlank(question_root.getId())) {
							merged_question.setId(question_root.getId());
						}
					}
				}

				list.add(merged_question);
				/*
				 * 自分の所からパートナーへの質問の答え回答済
				 */
			} else if (question_root.getMessageType() == DataMessageType.DataMessageTypeMyAnswerPartner) {

				// ダブってないかチェック
				for (Iterator itr = paquestionIdList.iterator(); itr.hasNext();) {
					String str = (String) itr.next();
					if (question_root.getQuestionId().equals(str)) {
						alreadyExistsPA = true;
						break;
					}
				}
				// Same skip-and-reset as the other types, checked against this type's own id list.
				if (alreadyExistsPA == true) {
					alreadyExistsPA = false;
					continue;
				}
				paquestionIdList.add(question_root.getQuestionId());

				// カンマ区切りにして１つにまとめる
				merged_question = new Question();
				if (!StringUtils.isBlank(question_root.getId())) {
					merged_question.setId(question_root.getId());
				}
				merged_question.setQuestionId(question_root.getQuestionId());
				merged_question.setAnswer(question_root.getAnswer());
				merged_question.setMessageType(DataMessageType.DataMessageTypeMyAnswerPartner);
				merged_question.setCreated(question_root.getCreated());
				merged_question.setChoiceOtherEnabled(question_root
						.isChoiceOtherEnabled());
				merged_question.setQuestionTitle(question_root
						.getQuestionTitle());
				merged_question.setAnswerOrg(question_root.getAnswerOrg());

				// 質問テキストをセット
				if (!StringUtils.isBlank(question_root.getQuestion())) {
					merged_question.setQuestion(question_root.getQuestion());
				} else {
					merged_question.setQuestion("Question not set!");
				}

				// カンマ区切りにする
				int counter = 1;
				for (Iterator iterator_child = questions.iterator(); iterator_child
						.hasNext();) {
					Question question_child = (Question) iterator_child.next();
					// ダブってないかチェック
					if (!question_child.getId().equals(question_root.getId())
							&& question_child.getQuestionId().equals(
									question_root.getQuestionId())) {

						if (question_child.isChoiceOtherEnabled()) {
							merged_question.setCount(counter);
							merged_question.setChoiceOtherEnabled(true);
						}

						counter++;
						merged_question.setAnswer(merged_question.getAnswer()
								+ "," + question_child.getAnswer());

						if (!StringUtils.isBlank(question_root.getId())) {
							merged_question.setId(question_root.getId());
						}
					}
				}

				list.add(merged_question);
			}
		}

		// Answer rows reach allItems only here, after grouping.
		mergeQuestions(list);
	}

	/**
	 * Writes the in-memory list back, for instance after it was reordered in place.
	 */
	public void saveCachedQuestions() {
		FileCache.saveList(this, userId, Question.class.getName(),
				cachedQuestions, Question.class);
	}

	@Override
	public void onListReady(List questions) {
		// Marks the question list done before merging, so this call can itself open the gate.
		firstLoaded = true;
		mergeQuestions(questions);
	}

	@Override
	public void onListFailed() {
		// Marking the source done on failure keeps the gate in mergeQuestions from waiting on it;
		// a failure that reports last lets the others' results through the gate.
		firstLoaded = true;
		loader.hide();
		if (allItems.size() > 0) {
			mergeQuestions(new ArrayList());
		}
	}

	@Override
	public void onDelivQuestionListLoaded(List questions) {
		secondLoaded = true;
		mergeQuestions(questions);
	}

	@Override
	public void onDelivQuestionListLoadFailed() {
		// Same handling as onListFailed, for the delivered list.
		secondLoaded = true;
		loader.hide();
		if (allItems.size() > 0) {
			mergeQuestions(new ArrayList());
		}
	}

	@Override
	public void onProAnswerListLoaded(List questions) {
		thirdLoaded = true;
		mergeQuestions(questions);
	}

	@Override
	public void onProAnswerListLoadFailed() {
		// Unlike the other failure handlers, this one does not call mergeQuestions, so rows
		// already held are shown only when another callback runs the gate.
		thirdLoaded = true;
		loader.hide();
	}

	@Override
	public void onListError() {
		// Counts the answer source as done, as onListFailed does for the question list.
		answersReceived = true;
		loader.hide();
		if (allItems.size() > 0) {
			mergeQuestions(new ArrayList());
		}
	}

	@Override
	public void onClick(View v) {
		// Back moves only from page 1 or later, and forward only from page 2 or lower, so starting
		// at 0 the furthest page reached is 3.
		final int currentPage = tutorialPager.getCurrentItem();
		switch (v.getId()) {
		case R.id.leftPage:
			if (currentPage >= 1)
				tutorialPager.setCurrentItem(currentPage - 1);

			break;
		case R.id.rightPage:
			if (currentPage <= 2)
				tutorialPager.setCurrentItem(currentPage + 1);

			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_answer);
		// Set before the UserActionLogger lookup, which takes its context from it.
		instance = new WeakReference(this);

		// Read once here; these ids key every cache read and write and every load request.
		userId = Preferences.getStringOrEmpty(this, "user_id");
		coupleId = Preferences.getStringOrEmpty(this, "couple_id");
		partnerId = Preferences.getStringOrEmpty(this, "partner_id");

		dataManager = UserActionLogger.getInstance((Context) instance.get());
		items = new ArrayList();
		adapter = new QaBoardAdapter(this, items, dataManager);
		scrollListener = new EndlessScrollListener(this);
		loader = new LoadingDialog(this);

		listView = (ListView) findViewById(R.id.qaList);
		ribbonButton = (ImageButton) findViewById(R.id.btn_hugg_board_ribbon);
		ribbonButton.setOnTouchListener(this);

		newQuestionButton = (Button) findViewById(R.id.newQuestion);
		newQuestionButton.setOnTouchListener(this);

		tutorialButton = (Button) findViewById(R.id.startTutorial);
		tutorialButton.setOnTouchListener(this);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These are static and would otherwise carry the last values into the next instance.
		pageSize = 20;
		listSize = 0;
		unbindView(leftPageButton);
		unbindView(rightPageButton);
		unbindView(ribbonButton);
		listView.setOnScrollListener(null);
		newQuestionButton.setOnTouchListener(null);
		tutorialButton.setOnTouchListener(null);
		instance = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		// Cleared here and again at the end of onResume.
		EmojiHelper.isReady = false;
	}

	@Override
	protected void onResume() {
		resumed = true;
		naviLayout = (GlobalNaviLinearLayout) findViewById(R.id.global_navi);
		naviLayout.highlightTab(0);
		naviLayout.disableTab(0);
		naviLayout.setActivity(this);

		boolean isExist = FileCache.listExists(QAActivity.this, userId,
				Question.class.getName());
		// Offline with no cache file: an empty list is written to the cache and the loader is
		// shown, while items keeps its current contents. Offline with a cache file: the alert
		// opens and the cached page is loaded. Online: the cached page is loaded so it shows at
		// once while the requests run.
		if (isExist != true && !NetworkUtil.isConnected(QAActivity.this)) {
			cacheQuestions(new ArrayList());
			loader.show();
		} else if (!NetworkUtil.isConnected(QAActivity.this)) {
			showOfflineDialog();

			// キャッシュからデータを取得
			try {
				items = loadQuestions(pageSize);
				if (items == null) {
					if (isExist == true)
						FileCache.loadList(QAActivity.this, userId,
								Question.class.getName(), items);
				}
				// nullをすべて消す
				items.removeAll(Collections.singleton(null));
				Collections.sort(items, new TimestampComparator(0));
			} catch (Exception e) {
			}
		} else {
			// キャッシュからデータを取得
			try {
				items = loadQuestions(pageSize);
				if (items == null) {
					if (isExist == true)
						FileCache.loadList(QAActivity.this, userId,
								Question.class.getName(), items);
				}
				// nullをすべて消す
				items.removeAll(Collections.singleton(null));
				Collections.sort(items, new TimestampComparator(0));
			} catch (Exception e) {
			}
		}

		// resetState runs on every path, so the requests are sent even offline, and then the
		// cached page goes to the adapter.
		resetState();
		adapter.addNewItems(items);

		// The loader stays up until a callback hides it.
		if (items.isEmpty() == true) {
			loader.show();
		}

		adapter.notifyDataSetChanged();

		// Each flag either dispatches a notification or hides a navigation circle: 3 for favorite,
		// 2 for message, 1 for clip. Circle 0 is hidden only when isReady is set, and isReady is
		// then cleared.
		if (EmojiHelper.isMuted) {
			DataService.instance.dispatchNotification("favorite");
		} else {
			((GlobalNaviLinearLayout) findViewById(R.id.global_navi))
					.hideCircle(3);
		}

		if (EmojiHelper.isLoaded) {
			DataService.instance.dispatchNotification("message");
		} else {
			((GlobalNaviLinearLayout) findViewById(R.id.global_navi))
					.hideCircle(2);
		}

		if (EmojiHelper.isActive) {
			DataService.instance.dispatchNotification("clip");
		} else {
			((GlobalNaviLinearLayout) findViewById(R.id.global_navi))
					.hideCircle(1);
		}

		if (EmojiHelper.isReady) {
			((GlobalNaviLinearLayout) findViewById(R.id.global_navi))
					.hideCircle(0);
		}

		EmojiHelper.isReady = false;

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Google Analytics設定
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each button swaps to pressed art on down, then back to normal art on up before acting.
		// The method returns false, so the touch is not consumed.
		switch (v.getId()) {
		case R.id.newQuestion:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				newQuestionButton
						.setBackgroundResource(R.drawable.qa_bt_ask_1_press);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				newQuestionButton
						.setBackgroundResource(R.drawable.qa_bt_ask_1_out);
				startActivity(new Intent(QAActivity.this,
						NewQuestionActivity.class));
			}
			break;
		case R.id.startTutorial:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tutorialButton.setBackgroundResource(R.drawable.qa_bt_help_press);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				tutorialButton.setBackgroundResource(R.drawable.qa_bt_help_out);
				// Disabled so repeated taps do not open more tutorial dialogs; the close listener
				// is handed both this activity and the dialog.
				tutorialButton.setEnabled(false);
				showTutorial();
			}
			break;
		case R.id.btn_hugg_board_ribbon:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ribbonButton
						.setImageResource(R.drawable.header_viewprof_press);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				ribbonButton.setImageResource(R.drawable.header_viewprof_out);
				startActivity(new Intent(QAActivity.this,
						ProfileActivity.class));
				overridePendingTransition(R.anim.slide_in_top,
						R.anim.no_animation);
			}
			break;
		}
		return false;
	}
}
