package me.pelrenia.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiObject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.pelrenia.android.binder.AdItemFactory;
import me.pelrenia.android.binder.AlertItemCallback;
import me.pelrenia.android.binder.AlertItemFactory;
import me.pelrenia.android.binder.AnniversaryAddType;
import me.pelrenia.android.binder.AnniversaryItemActionListener;
import me.pelrenia.android.binder.AnniversaryItemBinder;
import me.pelrenia.android.binder.AnniversaryItemType;
import me.pelrenia.android.binder.AnniversaryTicketView;
import me.pelrenia.android.binder.BoardActionListener;
import me.pelrenia.android.binder.BoardCopyListener;
import me.pelrenia.android.binder.BoardDeleteListener;
import me.pelrenia.android.binder.BoardEditListener;
import me.pelrenia.android.binder.BoardItemActionListener;
import me.pelrenia.android.binder.BoardItemBinder;
import me.pelrenia.android.binder.BoardItemCallback;
import me.pelrenia.android.binder.BoardItemFactory;
import me.pelrenia.android.binder.BoardItemType;
import me.pelrenia.android.binder.BoardShareListener;
import me.pelrenia.android.binder.BubbleActionCallback;
import me.pelrenia.android.binder.BubbleItemBinder;
import me.pelrenia.android.binder.CampaignItemCallback;
import me.pelrenia.android.binder.CampaignItemFactory;
import me.pelrenia.android.binder.ClipItemActionListener;
import me.pelrenia.android.binder.ClipItemBinder;
import me.pelrenia.android.binder.ClipItemType;
import me.pelrenia.android.binder.FavoriteActionCallback;
import me.pelrenia.android.binder.FavoriteActionItemFactory;
import me.pelrenia.android.binder.FavoriteItemActionListener;
import me.pelrenia.android.binder.FavoriteItemBinder;
import me.pelrenia.android.binder.FavoriteItemCallback;
import me.pelrenia.android.binder.FavoriteItemFactory;
import me.pelrenia.android.binder.FavoriteItemType;
import me.pelrenia.android.binder.ForwardListener;
import me.pelrenia.android.binder.ItemActionCallback;
import me.pelrenia.android.binder.ItemType;
import me.pelrenia.android.binder.JoinActionListener;
import me.pelrenia.android.binder.JoinItemBinder;
import me.pelrenia.android.binder.JoinItemType;
import me.pelrenia.android.binder.MessageActionListener;
import me.pelrenia.android.binder.MessageBinder;
import me.pelrenia.android.binder.MessageClickCallback;
import me.pelrenia.android.binder.MessageItemBinder;
import me.pelrenia.android.binder.MessageItemListener;
import me.pelrenia.android.binder.MessageRowBinder;
import me.pelrenia.android.binder.MessageRowListener;
import me.pelrenia.android.binder.MessageStatusBinder;
import me.pelrenia.android.binder.MessageStatusItemBinder;
import me.pelrenia.android.binder.ProQuestionActionListener;
import me.pelrenia.android.binder.ProQuestionBinder;
import me.pelrenia.android.binder.QaItemActionListener;
import me.pelrenia.android.binder.QaItemBinder;
import me.pelrenia.android.binder.QuestionAnswerActionListener;
import me.pelrenia.android.binder.QuestionAnswerBinder;
import me.pelrenia.android.binder.QuestionBinder;
import me.pelrenia.android.binder.QuestionBoardBinder;
import me.pelrenia.android.binder.ReplyListener;
import me.pelrenia.android.binder.SimpleItemCallback;
import me.pelrenia.android.binder.SimpleItemFactory;
import me.pelrenia.android.binder.StampActionCallback;
import me.pelrenia.android.binder.StampItemBinder;
import me.pelrenia.android.binder.StatusActionListener;
import me.pelrenia.android.binder.TicketActionListener;
import me.pelrenia.android.binder.TicketViewFactory;
import me.pelrenia.android.data.GroupSelectListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.ItemListListener;
import me.pelrenia.android.api.ItemOperations;
import me.pelrenia.android.map.GoogleMapActivity;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.model2.Status;
import me.pelrenia.android.question.ConfirmAnswerActivity;
import me.pelrenia.android.question.ConfirmQuestionActivity;
import me.pelrenia.android.question.DelivQuestionResultCallback;
import me.pelrenia.android.question.FetchCallback;
import me.pelrenia.android.question.ListCallback;
import me.pelrenia.android.question.LoadingDialog;
import me.pelrenia.android.question.NewQuestionActivity;
import me.pelrenia.android.question.ProAnswerResultCallback;
import me.pelrenia.android.question.Question;
import me.pelrenia.android.question.QuestionDispatcher;
import me.pelrenia.android.question.ShowAnswerWebActivity;
import me.pelrenia.android.question.UserAnswerActivity;
import me.pelrenia.android.question.UserAnswerResultCallback;
import me.pelrenia.android.util.CoupleTicketCheckTask;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.RegistrationListener;

import org.apache.commons.lang3.StringUtils;

public class BoardAdapter extends ArrayAdapter implements GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener, ItemListListener,
		SimpleItemCallback, CampaignItemCallback, AlertItemCallback, FavoriteItemCallback, FavoriteActionCallback,
		BoardItemCallback, MessageClickCallback, BubbleActionCallback, ItemActionCallback, StampActionCallback,
		MessageActionListener, BoardActionListener, JoinActionListener, StatusActionListener, MessageItemListener,
		QuestionAnswerActionListener, ForwardListener, ReplyListener, ProQuestionActionListener, BoardDeleteListener,
		BoardEditListener, BoardShareListener, BoardCopyListener, MessageRowListener, TicketActionListener,
		BoardItemActionListener, ClipItemActionListener, FavoriteItemActionListener, AnniversaryItemActionListener,
		QaItemActionListener, UserAnswerResultCallback, ProAnswerResultCallback, DelivQuestionResultCallback, FetchCallback, ListCallback,
		RegistrationListener {
	/**
	 * View-type codes returned by getItemViewType and matched in getView's switch. Names that
	 * share a value, such as TYPE_21 and TYPE_21_B, stand for the same code, and getItemViewType
	 * returns TYPE_21 for five message types at once.
	 */
	private static final int TYPE_0 = 0;
	private static final int TYPE_1 = 1;

	private static final int TYPE_2 = 2;
	private static final int TYPE_1_ALT = 1;
	private static final int TYPE_2_ALT = 2;

	private static final int TYPE_3 = 3;
	private static final int TYPE_4 = 4;
	private static final int TYPE_5 = 5;
	private static final int TYPE_6 = 6;

	private static final int TYPE_7 = 7;
	private static final int TYPE_8 = 8;
	private static final int TYPE_9 = 9;
	private static final int TYPE_10 = 10;
	private static final int TYPE_11 = 11;
	private static final int TYPE_12 = 12;

	private static final int TYPE_13 = 13;
	private static final int TYPE_14 = 14;
	private static final int TYPE_15 = 15;
	private static final int TYPE_16 = 16;
	private static final int TYPE_17 = 17;
	private static final int TYPE_18 = 18;
	private static final int TYPE_19 = 19;
	private static final int TYPE_20 = 20;
	private static final int TYPE_22 = 22;
	private static final int TYPE_23 = 23;
	private static final int TYPE_24 = 24;
	private static final int TYPE_25 = 25;
	private static final int TYPE_26 = 26;
	private static final int TYPE_27 = 27;
	private static final int TYPE_21 = 21;
	private static final int TYPE_21_B = 21;
	private static final int TYPE_21_C = 21;
	private static final int TYPE_21_D = 21;
	private static final int TYPE_21_E = 21;

	/**
	 * Public numeric constants used both as plain numbers (one from the end of a split, the first
	 * list element) and as the values of boardMode and pendingAction.
	 */
	public static final int VALUE_ZERO = 0;
	public static final int VALUE_ONE = 1;
	public static final int VALUE_NEGATIVE_ONE = -1;

	/**
	 * Static, so every BoardAdapter instance shares it: 1 selects board log labels and board-only
	 * intent extras, and any other value selects the group ones. getView sets it to 0 whenever it
	 * draws a row of a clip-select adapter.
	 */
	public static int boardMode = VALUE_ONE;

	private WeakReference activityRef;
	private LayoutInflater inflater;
	private String userId;
	/**
	 * Receives onError with the first row's sender id each time getView draws position 0 while
	 * enabled is true; null turns that call off.
	 */
	private ErrorCallback listener;
	/**
	 * Optional; many tap handlers call refresh on it before starting another screen, and every
	 * call is null-checked.
	 */
	private Refreshable callback;
	/**
	 * Chooses how taps and check marks behave. Clip-select and group-edit toggle selection,
	 * group-detail opens details without a refresh, and other types (the default board type)
	 * refresh and then navigate.
	 */
	private BoardAdapterType adapterType;
	/**
	 * Set by onReply, onAction and onForward before a user question is fetched, and read by
	 * onFetched. True sends the fetched question to the answer screen or reports it as answered;
	 * false sends it to ConfirmQuestionActivity.
	 */
	private boolean askPending;
	Dialog dialog;
	/**
	 * balloonView and lastTouchEvent must both be set before the gesture detector reports a
	 * confirmed single tap, because onSingleTapConfirmed reads the view's id and replays the event
	 * to it.
	 */
	View balloonView;
	boolean balloonTapped;
	MotionEvent lastTouchEvent;
	boolean paused;
	private boolean enabled;
	/**
	 * When true, getView starts a server refresh of each incoming, unpinned message it draws, with
	 * ReadMarkCallback taking the result.
	 */
	private boolean refreshing;
	/**
	 * Hold the message and the question action between the tap and the asynchronous callbacks:
	 * pendingAction 1 means answer the question, and 2 means show the answers.
	 * onDelivQuestionLoaded clears pendingMessage but leaves pendingAction as it was.
	 */
	private DataMessage pendingMessage;
	private int pendingAction;
	/**
	 * Set by onListLoaded for action 2 when the user's answer list contains the pending question,
	 * then read and reset by onDelivQuestionLoaded.
	 */
	private boolean answerFound;
	private LoadingDialog questionDialogHelper;
	/**
	 * Message id of the tapped board entry, passed to the answer screen and to
	 * ConfirmAnswerActivity.sendBoardMessage from onFetched.
	 */
	private String boardMsg;
	/**
	 * Debounce flag set by shouldBlockClick.
	 */
	boolean clickBlocked;
	/**
	 * Reset to null at the top of every getView and set only for image rows (messageBinder) and
	 * image-comment rows (boardItemBinder), so each holds the binder of the row drawn last, if
	 * that row was of its type.
	 */
	private MessageBinder messageBinder;
	private BoardItemBinder boardItemBinder;

	/**
	 * Built once in the constructor around this adapter. clickListener is attached to the check
	 * image of clip-select and group-edit rows, with the row's holder as that view's tag.
	 */
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	View.OnClickListener updateListener;
	View.OnClickListener cancelListener;

	GroupSelectListener inviteListener;

	public boolean locked;
	/**
	 * Set by the group detail screen, whose adapter shows a group's entries in full.
	 */
	boolean expanded;
	/**
	 * Both weak references point at the constructor's activity. activityHolder is used where an
	 * Activity method such as startActivityForResult or a BoardActivity field is needed, and
	 * activityWeakRef where a Context is enough.
	 */
	private WeakReference activityHolder;
	WeakReference<Context> activityWeakRef;
	List items;
	/**
	 * Selection keyed by sender id, with the message as value. A message whose id is already
	 * present toggles the existing entry, so rows that share a sender id are selected or cleared
	 * together.
	 */
	HashMap selectionMap;
	GestureDetector gestureDetector;
	UserActionLogger logger;
	/**
	 * Status per sender id; this class only reads and rewrites it in updateAnswerState.
	 */
	private HashMap favoriteMap;
	/**
	 * Caches one TicketViewFactory per sender id, so redrawing a ticket row reuses the factory
	 * created on its first draw, along with that factory's owned setting.
	 */
	private HashMap ticketMap;
	private KiiApiClient questionService;
	/**
	 * Last path segment of the location of the tapped favorite comment, set in onDetailAction and
	 * compared with each loaded FormField name in onItemsLoaded.
	 */
	private String favoriteOwnerId;

	/**
	 * Takes the activity that hosts the list. It must be alive here, because the constructor reads
	 * preferences, the inflater service and the logger from it straight away.
	 */
	public BoardAdapter(Activity activity, List items, int mode) {
		super(activity, R.layout.hugg_board_main_list, items);

		userId = "";
		adapterType = BoardAdapterType.BoardAdapterTypeBoard;
		balloonTapped = false;
		paused = false;
		this.enabled = true;
		this.refreshing = false;

		this.pendingMessage = null;
		this.pendingAction = VALUE_ZERO;
		this.answerFound = false;
		this.questionDialogHelper = null;
		this.boardMsg = "";

		this.clickBlocked = false;

		this.messageBinder = null;
		this.boardItemBinder = null;

		this.touchListener = new BoardTouchListener(this);
		this.clickListener = new BoardItemClickListener(this);
		this.updateListener = new ProfileNavListener(this);
		this.cancelListener = new CancelDialogListener(this);
		this.inviteListener = new GroupDetailCallback(this);
		this.locked = false;

		this.activityHolder = new WeakReference<Activity>(activity);
		this.activityWeakRef = new WeakReference(activity);

		this.items = items;

		this.questionDialogHelper = new LoadingDialog(activityWeakRef.get());

		this.userId = Preferences.getString(activityWeakRef.get(), "user_id");
		this.selectionMap = new HashMap();
		this.favoriteMap = new HashMap();
		this.ticketMap = new HashMap();
		// GestureDetector registers this adapter as its OnGestureListener and, since the adapter
		// also implements OnDoubleTapListener, as its double-tap listener too, so the gesture
		// callbacks below receive its events.
		this.gestureDetector = new GestureDetector(getContext(), this);
		this.questionService = new KiiApiClient(activityWeakRef.get());
		this.inflater = (LayoutInflater) activityWeakRef.get()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.logger = UserActionLogger.getInstance(activityWeakRef.get());
	}

	/**
	 * In group edit the checkbox is shown and toggled for any message. Otherwise only messages
	 * that are neither liked, deleted nor local toggle, since bindCheckState draws those cases as
	 * fixed boxes.
	 */
	private void toggleSelection(DataMessage message, BoardViewHolder holder) {
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			holder.checkImage.setVisibility(View.VISIBLE);
			// A missing key means unselected: the first tap stores the message and lights the box,
			// and the second removes it. Example: for rows with sender ids A, A and B, tapping
			// either A row selects the one shared A entry, and the next redraw through
			// bindCheckState or bindSelectMark shows both A rows as checked.
			if (this.selectionMap.get(message.getSenderId()) == null) {
				holder.checkImage.setSelected(true);
				this.selectionMap.put(message.getSenderId(), message);
			} else {
				holder.checkImage.setSelected(false);
				this.selectionMap.remove(message.getSenderId());
			}
		} else {
			if ((!message.isLiked()) && (!message.isDeleted()) && (!message.isFlagged())) {
				if (this.selectionMap.get(message.getSenderId()) == null) {
					holder.checkImage.setSelected(true);
					this.selectionMap.put(message.getSenderId(), message);
				} else {
					holder.checkImage.setSelected(false);
					this.selectionMap.remove(message.getSenderId());
				}
			}
		}
	}

	/**
	 * Returns the first item whose extra info and count equal the given message's but whose sender
	 * id differs, so the message itself, with its own sender id, never matches. Returns null when
	 * no item fits or the list is empty.
	 */
	DataMessage findDuplicate(DataMessage message) {
		for (Iterator iterator = this.items.iterator(); iterator.hasNext();) {
			DataMessage item = (DataMessage) iterator.next();
			if ((item.getExtraInfo().equals(message.getExtraInfo()))
					&& (item.getCount() == message.getCount())
					&& (!item.getSenderId().equals(message.getSenderId()))) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Draws one of three check states for clip-select lists. Liked or deleted messages get a
	 * disabled box with a text label, flagged messages get a blank box with another label, and the
	 * rest get a tappable box whose selection mirrors selectionMap. Liked or deleted wins over
	 * flagged, because it is tested first.
	 */
	private void bindCheckState(View view, DataMessage message) {
		TextView checkedText = (TextView) view.findViewById(R.id.checkedTextview);
		ImageView checkImage = (ImageView) view.findViewById(R.id.checkImageview);
		ImageView checkedImage = (ImageView) view.findViewById(R.id.chekedImageview);
		if ((!message.isLiked()) && (!message.isDeleted())) {
			if (message.isFlagged()) {
				checkImage.setVisibility(View.GONE);
				checkedImage.setImageResource(R.drawable.ico_checkbox_none);
				checkedImage.setVisibility(View.VISIBLE);
				checkImage.setClickable(false);
				checkImage.setSelected(true);
				checkedText.setText("送信中");
				checkedText.setVisibility(View.VISIBLE);
			} else {
				checkImage.setVisibility(View.VISIBLE);
				checkedImage.setVisibility(View.GONE);
				checkedText.setVisibility(View.GONE);
				if (this.selectionMap.get(message.getSenderId()) == null) {
					checkImage.setSelected(false);
				} else {
					checkImage.setSelected(true);
				}
			}
		} else {
			checkImage.setVisibility(View.GONE);
			checkedImage.setImageResource(R.drawable.ico_checkbox_disable);
			checkedImage.setVisibility(View.VISIBLE);
			checkImage.setClickable(false);
			checkImage.setSelected(true);
			checkedText.setText("Clip済み");
			checkedText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the image detail screen for a message. When the message has a non-empty video URL, the
	 * object is fetched from the server first and ImageDetailCallback continues with the message
	 * and isFromComment. Otherwise the intent is built here at once. Both paths ask the
	 * Refreshable callback to refresh first.
	 */
	private void openImageDetail(DataMessage message, boolean isFromComment) {
		if (boardMode == VALUE_ONE) {
			this.logger.logAction("ボード表示パートナー写真コメント追加通知", "クリック", null, null);
		} else {
			this.logger.logAction("ボード表示パートナー写真コメント追加通知", "クリック", null, null);
		}
		if (!"".equals(message.getVideoUrl())) {
			if (this.callback != null) {
				this.callback.refresh();
			}
			KiiObject object = KiiObject.createByUri(Uri.parse(message.getVideoUrl()));
			object.refresh(new ImageDetailCallback(this, message, isFromComment));
		} else {
			if (this.callback != null) {
				this.callback.refresh();
			}
			// The sender name comes from the stored own name for sent messages and from the stored
			// partner name otherwise.
			String senderName = "";
			if (message.isSent()) {
				senderName = Preferences.getString(this.activityWeakRef.get(), "name");
			} else {
				senderName = Preferences.getString(this.activityWeakRef.get(), "partner_name");
			}
			Intent intent = new Intent(this.activityWeakRef.get(), ImageDetailActivity.class);
			// The image URL wins; an empty one falls back to the attachment URL under the same
			// ImageDetail extra.
			if (message.getImageUrl().equals("")) {
				Logger.logDebug("_openImageDetail", message.getAttachmentUrl());
				intent.putExtra("ImageDetail", message.getAttachmentUrl());
			} else {
				Logger.logDebug("_openImageDetail", message.getImageUrl());
				intent.putExtra("ImageDetail", message.getImageUrl());
			}
			intent.putExtra("Message", message.getTitle());
			Date date = HuggDataConverter.toDate(message.getTimestamp());
			// Produces the four-digit year, month and day joined by dots with a trailing dot, then
			// the upper-cased three-letter English weekday, so a Friday ends in FRI. Locale.US
			// keeps the weekday English whatever the device language.
			SimpleDateFormat sd = new SimpleDateFormat("yyyy.MM.dd.", Locale.US);
			SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.US);
			intent.putExtra("time", sd.format(date) + weekday.format(date).toUpperCase());
			intent.putExtra("user", senderName);
			if (isFromComment) {
				intent.putExtra("commentClick", true);
			}
			// isLocal carries the flagged state, the same flag that bindCheckState draws as a
			// blank, unclickable box.
			intent.putExtra("isLocal", message.isFlagged());
			intent.putExtra("message_id", message.getMessageId());
			this.activityWeakRef.get().startActivity(intent);
		}
	}

	/**
	 * Group-edit counterpart of bindCheckState: every message gets a tappable box that reflects
	 * selectionMap. The two status views are made INVISIBLE rather than GONE, so the row keeps
	 * their space.
	 */
	private void bindSelectMark(View view, DataMessage message) {
		TextView checkedText = (TextView) view.findViewById(R.id.checkedTextview);
		ImageView checkImage = (ImageView) view.findViewById(R.id.checkImageview);
		ImageView checkedImage = (ImageView) view.findViewById(R.id.chekedImageview);
		checkedText.setVisibility(View.INVISIBLE);
		checkImage.setVisibility(View.VISIBLE);
		checkedImage.setVisibility(View.INVISIBLE);
		if (this.selectionMap.get(message.getSenderId()) == null) {
			checkImage.setSelected(false);
		} else {
			checkImage.setSelected(true);
		}
	}

	// The first tap passes and blocks further taps for one second; returns true while blocked.
	private boolean shouldBlockClick() {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the UI thread where click callbacks arrive. Example: for taps at 0 ms
		// and 400 ms, the first returns false and runs, and the second returns true and is
		// ignored.
		if (!this.clickBlocked) {
			this.clickBlocked = true;
			new Handler().postDelayed(new BoardFlagResetRunnable(this), 1000L);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onForward(DataMessage message, BoardViewHolder holder) {
		// askPending false makes onFetched open ConfirmQuestionActivity for the fetched question.
		// Unlike onReply, this path does not show the loading dialog before it loads.
		this.askPending = false;
		String url = message.getExtraInfo();
		String[] parts = url.split("/");
		if (parts.length > VALUE_ONE) {
			QuestionDispatcher.loadUserQuestion(this, parts[parts.length - VALUE_ONE]);
			this.boardMsg = message.getMessageId();
		} else {
			this.questionDialogHelper.hide();
		}
	}

	@Override
	public void onDelete(DataMessage message, BoardViewHolder holder) {

	}

	/**
	 * Blank means null, empty or whitespace only, as StringUtils.isNotBlank defines it: null and "
	 * " both give "", while " a " is returned unchanged.
	 */
	public String orEmpty(String value) {
		return !StringUtils.isNotBlank(value) ? "" : value;
	}

	/**
	 * Casts without checking, so the list must hold only DataMessage objects, and position must
	 * lie within 0 to size minus one.
	 */
	public DataMessage getItemAt(int position) {
		return (DataMessage) items.get(position);
	}

	public ErrorCallback getListener() {
		return listener;
	}

	/**
	 * Changes the persisted flag of the Status stored for senderId; an unknown id changes nothing.
	 * The put stores the same object under the same key, so the map ends as before apart from the
	 * changed flag.
	 */
	public void updateAnswerState(String senderId, boolean answerState) {
		Status attribute = (Status) this.favoriteMap.get(senderId);
		if (attribute != null) {
			attribute.setPersisted(answerState);
			this.favoriteMap.put(senderId, attribute);
		}
	}

	/**
	 * Replaces the list that getCount, getItem, getItemViewType and getView read. It does not call
	 * notifyDataSetChanged itself.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Keeps a weak reference to the board activity in activityRef, separate from the two
	 * references set in the constructor.
	 */
	public void setActivity(BoardActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void onAddItem(DataMessage profileUser, UserProfile profileApplication) {
		// Debounced. Opens the information detail with the message and its profile, marked as a
		// ticket on the board (boardMode 1) and as a clipped ticket otherwise.
		if (!shouldBlockClick()) {
			Intent intent = new Intent(this.activityWeakRef.get(), InformationDetailActivity.class);
			intent.putExtra("message", profileUser);
			intent.putExtra("ad", profileApplication);
			if (boardMode == VALUE_ONE) {
				intent.putExtra("ticket", true);
			} else {
				intent.putExtra("ticketClip", true);
			}
			this.activityWeakRef.get().startActivity(intent);
		}
	}

	@Override
	public void onAddItemWithType(DataMessage profileUser, UserProfile profileApplication,
			Status profileApplicationAttribute) {
		// Starts the registration check only when the profile is present and active and its Status
		// is present and enabled; otherwise the tap does nothing. The task gets this adapter as
		// its listener, together with the same three objects that onRegistrationChecked receives.
		if ((profileApplication != null) && (profileApplication.isActive()) && (profileApplicationAttribute != null)
				&& (profileApplicationAttribute.getEnabled())) {
			new CoupleTicketCheckTask(this, this.activityWeakRef.get(), profileUser,
					profileApplicationAttribute, profileApplication).execute(new Void[0]);
		}
	}

	@Override
	public void onCampaignAction(DataMessage profileUser, UserProfile profileApplication, BoardViewHolder holder) {
		// Debounced dispatch on adapterType. Clip-select and group-edit toggle the row's
		// selection, group-detail opens the information detail directly, and any other type
		// refreshes first and then opens the same screen.
		if (!shouldBlockClick()) {
			if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
				toggleSelection(profileUser, holder);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {
				Intent intent = new Intent(this.activityWeakRef.get(), InformationDetailActivity.class);
				intent.putExtra("message", profileUser);
				intent.putExtra("ad", profileApplication);
				this.activityWeakRef.get().startActivity(intent);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
				toggleSelection(profileUser, holder);
			} else {
				if (this.callback != null) {
					this.callback.refresh();
				}
				Intent intent = new Intent(this.activityWeakRef.get(), InformationDetailActivity.class);
				intent.putExtra("message", profileUser);
				intent.putExtra("ad", profileApplication);
				this.activityWeakRef.get().startActivity(intent);
			}
		}
	}

	/**
	 * Not debounced. Group-detail taps do nothing, and taps in other types, such as the board,
	 * only refresh.
	 */
	@Override
	public void onRowAction(DataMessage message, BoardViewHolder holder) {
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			toggleSelection(message, holder);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {

		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			toggleSelection(message, holder);
		} else {
			if (this.callback != null) {
				this.callback.refresh();
			}
		}
	}

	public void setCallback(Refreshable callback) {
		this.callback = callback;
	}

	public void setListener(ErrorCallback listener) {
		this.listener = listener;
	}

	public void setAdapterType(BoardAdapterType adapterType) {
		this.adapterType = adapterType;
	}

	/**
	 * Last step of the question chains started by onCopy (pendingAction 1) and by onQaAnswer or
	 * onEdit (pendingAction 2). Action 1 opens the answer screen. Action 2 opens the web answer
	 * view when the user has answered (answerFound) or the question allows anonymous viewing, and
	 * otherwise shows a toast. Any other pendingAction value starts nothing and leaves the dialog
	 * showing.
	 */
	@Override
	public void onDelivQuestionLoaded(Question question) {
		Logger.logDebug("BoardAdapter", "SpecificQuestionSuccess");
		if (this.pendingAction == VALUE_ONE) {
			Intent intent = new Intent(this.activityWeakRef.get(), UserAnswerActivity.class);
			intent.putExtra("questionTitle", orEmpty(question.getQuestionTitle()));
			intent.putExtra("questionContent", orEmpty(question.getQuestion()));
			// Blank choices and limit dates are sent as "0" through orZero, while a blank title or
			// content is sent as "" through orEmpty.
			intent.putExtra("questionOption", orZero(question.getChoices()));
			intent.putExtra("questionTypeNo", question.getQuestionType());
			intent.putExtra("limitDate", orZero(question.getLimitDate()));
			intent.putExtra("delivQuestionId", orEmpty(this.pendingMessage.getAlias()));
			intent.putExtra("freeOption", question.isChoiceOtherEnabled());
			// askWho is -1 here, while the answer path in onFetched sends 0.
			intent.putExtra("askWho", -VALUE_ONE);
			this.questionDialogHelper.hide();
			this.activityWeakRef.get().startActivity(intent);
		} else if (this.pendingAction == 2) {
			if ((this.answerFound) || (question.isAnswerAnonymousView())) {
				Intent intent = new Intent(this.activityWeakRef.get(), ShowAnswerWebActivity.class);
				intent.putExtra("id", orEmpty(question.getId()));
				intent.putExtra("format", orEmpty(question.getQuestionType()));
				intent.putExtra("idHash", orEmpty(question.getDelivQuestionIdHash()));
				this.questionDialogHelper.hide();
				this.activityWeakRef.get().startActivity(intent);
			} else {
				this.questionDialogHelper.hide();
				Toast.makeText(
						this.activityWeakRef.get(),
						this.activityWeakRef.get().getResources().getString(R.string.you_did_not_answer),
						Toast.LENGTH_LONG).show();
			}
		}
		// Cleared whatever the action was, so a later chain starts without the previous answer
		// result or message.
		this.answerFound = false;
		this.pendingMessage = null;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/**
	 * Reply from CoupleTicketCheckTask. A ticket that has already been applied for only shows a
	 * toast. Otherwise the apply screen is started for a result with request code 900, which the
	 * hosting Activity's onActivityResult receives, not this adapter.
	 */
	@Override
	public void onRegistrationChecked(boolean applied, DataMessage profileUser, Status profileApplicationAttribute,
			UserProfile profileApplication) {
		if (applied) {
			Toast.makeText(this.activityWeakRef.get(), "このTicketは応募済みです。", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(this.activityWeakRef.get(), TicketApplyActivity.class);
			intent.putExtra("ad_data", profileApplication);
			intent.putExtra("user_message", profileUser);
			intent.putExtra("user_message_attribute", profileApplicationAttribute);
			((Activity) this.activityHolder.get()).startActivityForResult(intent, 900);
		}
	}

	/**
	 * Like orEmpty, but substitutes "0": null, "" or whitespace give "0", and "15" stays "15".
	 */
	public String orZero(String value) {
		return !StringUtils.isNotBlank(value) ? "0" : value;
	}

	public Refreshable getCallback() {
		return this.callback;
	}

	/**
	 * Result of the loadItemsSince call made by onDetailAction. Every FormField whose name equals
	 * favoriteOwnerId starts its own detail screen, so two matches open two screens and no match
	 * opens nothing. FLAG_ACTIVITY_NO_HISTORY keeps the detail screen out of the back stack once
	 * the user leaves it.
	 */
	@Override
	public void onItemsLoaded(List profileItems) {
		Iterator iterator = profileItems.iterator();
		while (iterator.hasNext()) {
			FormField item = (FormField) iterator.next();
			if (item.getName().equals(this.favoriteOwnerId)) {
				Intent intent = new Intent(this.activityWeakRef.get(), FavoriteDetailActivity.class);
				intent.putExtra("favorite", item);
				intent.putExtra("isuser", false);
				intent.putExtra("isfromboard", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				this.activityWeakRef.get().startActivity(intent);
			}
		}
	}

	/**
	 * Same dispatch as onCampaignAction, plus a usage log of the information tap under board or
	 * group wording after the screen is started.
	 */
	@Override
	public void onItemAction(DataMessage profileUser, UserProfile profileApplication, BoardViewHolder holder) {
		if (!shouldBlockClick()) {
			if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
				toggleSelection(profileUser, holder);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {
				Intent intent = new Intent(this.activityWeakRef.get(), InformationDetailActivity.class);
				intent.putExtra("message", profileUser);
				intent.putExtra("ad", profileApplication);
				this.activityWeakRef.get().startActivity(intent);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
				toggleSelection(profileUser, holder);
			} else {
				if (this.callback != null) {
					this.callback.refresh();
				}
				Intent intent = new Intent(this.activityWeakRef.get(), InformationDetailActivity.class);
				intent.putExtra("message", profileUser);
				intent.putExtra("ad", profileApplication);
				this.activityWeakRef.get().startActivity(intent);
			}
			if (boardMode == VALUE_ONE) {
				this.logger.logAction("ボード表示Information", "クリック", null, null);
			} else {
				this.logger.logAction("グループ表示Information", "クリック", null, null);
			}
		}
	}

	/**
	 * Not debounced. Group-detail and other non-selection types both open the image detail, and
	 * the tap is logged for every adapter type, including the selection types.
	 */
	@Override
	public void onImageClick(DataMessage profileUser, BoardViewHolder holder) {
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			toggleSelection(profileUser, holder);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {
			openImageDetail(profileUser, false);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			toggleSelection(profileUser, holder);
		} else {
			openImageDetail(profileUser, false);
		}
		if (boardMode == VALUE_ONE) {
			this.logger.logAction("ボード表示写真", "クリック", null, null);
		} else {
			this.logger.logAction("グループ表示写真", "クリック", null, null);
		}
	}

	/**
	 * Result of QuestionDispatcher.loadUserQuestion. With askPending set, the question is either
	 * reported as answered, sending two board messages (the object URI built from the question id,
	 * then boardMsg), or opened in the answer screen with boardMsg attached. Without askPending,
	 * it opens in ConfirmQuestionActivity. The dialog is hidden in every case.
	 */
	@Override
	public void onFetched(Question question) {
		if (this.askPending) {
			if (question.isQuestionAnswered()) {
				Toast.makeText(
						this.activityWeakRef.get(),
						this.activityWeakRef.get().getResources().getString(R.string.allready_answered),
						Toast.LENGTH_LONG).show();
				ConfirmAnswerActivity.sendBoardMessage("kiicloud://buckets/user_question/objects/" + question.getId());
				ConfirmAnswerActivity.sendBoardMessage(this.boardMsg);
			} else {
				Intent intent = new Intent(this.activityWeakRef.get(), UserAnswerActivity.class);
				intent.putExtra("questionTitle", orEmpty(question.getQuestionTitle()));
				intent.putExtra("questionContent", orEmpty(question.getQuestion()));
				intent.putExtra("questionOption", orEmpty(question.getChoices()));
				// questionTypeNo is put as an Integer parsed from the type text, while the
				// confirmation branch below puts the text itself.
				intent.putExtra("questionTypeNo", Integer.valueOf(orEmpty(question.getQuestionType())));
				intent.putExtra("limitDate", orZero(question.getLimitDate()));
				intent.putExtra("delivQuestionId", orEmpty(question.getId()));
				intent.putExtra("freeOption", question.isChoiceOtherEnabled());
				intent.putExtra("boardMsg", this.boardMsg);
				intent.putExtra("askWho", VALUE_ZERO);
				this.activityWeakRef.get().startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this.activityWeakRef.get(), ConfirmQuestionActivity.class);
			intent.putExtra("questionContent", orEmpty(question.getQuestion()));
			intent.putExtra("questionOption", orEmpty(question.getChoices()));
			intent.putExtra("questionTypeNo", orEmpty(question.getQuestionType()));
			intent.putExtra("limitDate", question.getLimitDate());
			intent.putExtra("freeOption", question.isChoiceOtherEnabled());
			intent.putExtra("fromList", true);
			intent.putExtra("proEnabled", true);
			// askWho is 3 for "pro", 1 for "partner" and 2 for any other value.
			if (question.getQuestionWho().equals("pro")) {
				intent.putExtra("askWho", 3);
			} else if (question.getQuestionWho().equals("partner")) {
				intent.putExtra("askWho", VALUE_ONE);
			} else {
				intent.putExtra("askWho", 2);
			}
			intent.putExtra("askWhoWho", "");
			this.activityWeakRef.get().startActivity(intent);
		}
		this.questionDialogHelper.hide();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Result of QuestionDispatcher.loadAnswerList. Null entries are removed first, so the loops
	 * can call methods on each remaining item. For action 1, a question is loaded only when the
	 * pending alias is not found among the user's answers; otherwise the dialog is hidden and a
	 * toast is shown.
	 */
	@Override
	public void onListLoaded(List questions) {
		Logger.logDebug("BoardAdapter", "MyAnswerSuccess");
		questions.removeAll(Collections.singleton(null));
		if (this.pendingAction == VALUE_ONE) {
			boolean notAnswered = true;
			Iterator iterator = questions.iterator();
			while (iterator.hasNext()) {
				Question question = (Question) iterator.next();
				// The test is containment, not equality: with alias "12", an id "q12x" also counts
				// as answered. The first match ends the scan.
				if (orEmpty(question.getQuestionId()).contains(this.pendingMessage.getAlias())) {
					notAnswered = false;
					break;
				}
			}
			if (notAnswered) {
				// Not answered yet, so the question is loaded and the flow continues in onDelivQuestionLoaded.
				QuestionDispatcher.loadDelivQuestion(this, this.pendingMessage.getAlias());
			} else {
				this.questionDialogHelper.hide();
				if ((((Question) questions.get(VALUE_ZERO)).getIndex() != VALUE_ZERO)
						&& (((Question) questions.get(VALUE_ZERO)).getIndex() != VALUE_ONE)) {
					Toast.makeText(
							this.activityWeakRef.get(),
							this.activityWeakRef.get().getResources().getString(
									R.string.allready_answered), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(
							this.activityWeakRef.get(),
							this.activityWeakRef.get().getResources().getString(
									R.string.allready_answered), Toast.LENGTH_LONG).show();
				}
			}
		} else if (this.pendingAction == 2) {
			for (Question question : (List<Question>) questions) {
				if (orEmpty(question.getQuestionId()).contains(this.pendingMessage.getAlias())) {
					this.answerFound = true;
					break;
				}
			}
			// For action 2 the question is always loaded; answerFound only decides what onDelivQuestionLoaded
			// shows.
			QuestionDispatcher.loadDelivQuestion(this, this.pendingMessage.getAlias());
		}
	}

	/**
	 * Debounced. A board-type tap with a non-empty tag starts no screen: it stores the tag in
	 * BoardActivity.favoritePackageKey and sets favoriteByPackageKey. Any exception from that cast
	 * or access is caught and ignored, leaving only the refresh above. An empty or null tag opens
	 * the favorites screen instead.
	 */
	@Override
	public void onFavoriteAction(DataMessage profileUser, UserProfile profileApplication, BoardViewHolder holder) {
		if (!shouldBlockClick()) {
			if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
				toggleSelection(profileUser, holder);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {
				Intent intent = new Intent(this.activityWeakRef.get(), FavoriteActivity.class);
				this.activityWeakRef.get().startActivity(intent);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
				toggleSelection(profileUser, holder);
			} else {
				if (this.callback != null) {
					this.callback.refresh();
				}

				String tag = profileUser.getTag();

				Intent intent = null;

				if (tag != null && !tag.equals("")) {
					try {
						((BoardActivity) activityHolder.get()).favoritePackageKey = tag;
						((BoardActivity) activityHolder.get()).favoriteByPackageKey = true;
					} catch (Exception e) {
					}
				} else {
					intent = new Intent(this.activityWeakRef.get(), FavoriteActivity.class);
				}

				if (intent != null) {
					intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					this.activityWeakRef.get().startActivity(intent);
				}
			}
			if (boardMode == VALUE_ONE) {
				// Only the board log includes the message title.
				this.logger.logAction("ボード表示Favorite", "クリック", null, profileUser.getTitle());
			} else {
				this.logger.logAction("グループ表示Favorite", "クリック", null, null);
			}
		}
	}

	/**
	 * Not debounced. This follows the same pattern as onRowAction: it toggles in the selection
	 * types, does nothing in group-detail, and only refreshes in other types.
	 */
	@Override
	public void onStampClick(DataMessage profileUser, BoardViewHolder holder) {
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			toggleSelection(profileUser, holder);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {

		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			toggleSelection(profileUser, holder);
		} else {
			if (this.callback != null) {
				this.callback.refresh();
			}
		}
	}

	/**
	 * Result of loadUserAnswer, started by onQuestionAnswerAction. Opens the answer confirmation
	 * marked with partnerAnswer, then hides the dialog.
	 */
	@Override
	public void onUserAnswerLoaded(Question question) {
		Intent intent = new Intent(this.activityWeakRef.get(), ConfirmAnswerActivity.class);
		intent.putExtra("questionTitle", orEmpty(question.getQuestionTitle()));
		intent.putExtra("delivQuestionId", question.getQuestionId());
		intent.putExtra("isOtherEnabled", question.isChoiceOtherEnabled());
		intent.putExtra("questionTypeNo", question.getQuestionType());
		intent.putExtra("freeindex", question.getCount());
		intent.putExtra("questionContent", orEmpty(question.getQuestion()));
		intent.putExtra("userId", orEmpty(question.getUserId()));
		intent.putExtra("couple", orEmpty(question.getCoupleId()));
		intent.putExtra("answer", orEmpty(question.getAnswer()));
		intent.putExtra("answerOrg", orEmpty(question.getAnswerOrg()));
		intent.putExtra("fromList", true);
		intent.putExtra("myAnswer", true);
		intent.putExtra("partnerAnswer", true);
		intent.putExtra("askWho", -VALUE_ONE);
		this.activityWeakRef.get().startActivity(intent);
		this.questionDialogHelper.hide();
	}

	/**
	 * Getter for the enabled flag. It takes no argument, so it does not override
	 * ArrayAdapter.isEnabled(int), which decides per position whether a row can be clicked.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Every selection-capable type, group-detail included, toggles the selection. Other types do
	 * nothing, and no tap here is debounced.
	 */
	@Override
	public void onItemDetail(DataMessage profileUser, UserProfile profileApplication, BoardViewHolder holder) {
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			toggleSelection(profileUser, holder);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {
			toggleSelection(profileUser, holder);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			toggleSelection(profileUser, holder);
		}
	}

	@Override
	public void onPrimaryAction(DataMessage profileUser, BoardViewHolder holder) {
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			toggleSelection(profileUser, holder);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {

		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			toggleSelection(profileUser, holder);
		} else {
			if (this.callback != null) {
				this.callback.refresh();
			}
		}
	}

	/**
	 * Result of loadProAnswer from onProAnswerClick. The title is the fixed pro string resource,
	 * delivQuestionId carries the deliv timestamp rather than a question id, and the extra
	 * proAnswer takes the place of onUserAnswerLoaded's partnerAnswer.
	 */
	@Override
	public void onProAnswerLoaded(Question question) {
		this.questionDialogHelper.hide();
		Intent intent = new Intent(this.activityWeakRef.get(), ConfirmAnswerActivity.class);
		intent.putExtra("questionTitle", this.activityWeakRef.get().getString(R.string.icon_ask_pro_string));
		intent.putExtra("delivQuestionId", question.getDelivTimestamp());
		intent.putExtra("isOtherEnabled", question.isChoiceOtherEnabled());
		intent.putExtra("questionTypeNo", question.getQuestionType());
		intent.putExtra("freeindex", question.getCount());
		intent.putExtra("questionContent", orEmpty(question.getQuestion()));
		intent.putExtra("userId", orEmpty(question.getUserId()));
		intent.putExtra("couple", orEmpty(question.getCoupleId()));
		intent.putExtra("answer", orEmpty(question.getAnswer()));
		intent.putExtra("answerOrg", orEmpty(question.getAnswerOrg()));
		intent.putExtra("fromList", true);
		intent.putExtra("myAnswer", true);
		intent.putExtra("proAnswer", true);
		intent.putExtra("askWho", -VALUE_ONE);
		this.activityWeakRef.get().startActivity(intent);
	}

	/**
	 * Returns the same enabled flag as isEnabled.
	 */
	public boolean isActive() {
		return this.enabled;
	}

	public List getItems() {
		return this.items;
	}

	/**
	 * Shows a dialog built from fulupata_dialog whose update and cancel buttons use the listeners
	 * made in the constructor. The dialog is stored in the dialog field, replacing any earlier
	 * one, and closes when the user touches outside it.
	 */
	@Override
	public void onSecondaryAction(DataMessage profileUser, BoardViewHolder holder) {
		View dialogView = LayoutInflater.from(this.activityWeakRef.get()).inflate(R.layout.fulupata_dialog,
				null);
		((Button) dialogView.findViewById(R.id.updateButton)).setOnClickListener(this.updateListener);
		((Button) dialogView.findViewById(R.id.cancelButton)).setOnClickListener(this.cancelListener);
		if (boardMode == VALUE_ONE) {
			this.logger.logAction("ボード表示ふるパた", "クリック", null, null);
			this.logger.logAction("ボードふるパたメッセージ変更", "表示", null, null);
		} else {
			this.logger.logAction("グループふるパたメッセージ変更", "表示", null, null);
		}
		this.dialog = new Dialog(this.activityWeakRef.get(), R.style.fulupataBoardDialog);
		this.dialog.setContentView(dialogView);
		// The mask, with value 0, clears that one window flag and leaves the others as they are.
		this.dialog.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.dialog.setCanceledOnTouchOutside(true);
		this.dialog.show();
	}

	/**
	 * Selects every item that has a non-empty sender id; items that share an id collapse into one
	 * entry holding the last of them. The redraw then shows the new marks through bindCheckState
	 * or bindSelectMark.
	 */
	public void resetSelection() {
		this.selectionMap.clear();
		for (Iterator iterator = this.items.iterator(); iterator.hasNext();) {
			DataMessage item = (DataMessage) iterator.next();
			if (!item.getSenderId().equals("")) {
				this.selectionMap.put(item.getSenderId(), item);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Debounced. Group-detail and other non-selection types open FortuneDetailActivity, adding
	 * fromBoard only when boardMode is 1; the non-detail types refresh first.
	 */
	@Override
	public void onBoardAction(DataMessage profileUser, BoardViewHolder holder) {
		if (!shouldBlockClick()) {
			if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
				toggleSelection(profileUser, holder);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {
				Intent intent = new Intent(this.activityWeakRef.get(), FortuneDetailActivity.class);
				intent.putExtra("message", profileUser);
				if (boardMode == VALUE_ONE) {
					intent.putExtra("fromBoard", true);
				}
				this.activityWeakRef.get().startActivity(intent);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
				toggleSelection(profileUser, holder);
			} else {
				if (this.callback != null) {
					this.callback.refresh();
				}
				Intent intent = new Intent(this.activityWeakRef.get(), FortuneDetailActivity.class);
				intent.putExtra("message", profileUser);
				if (boardMode == VALUE_ONE) {
					intent.putExtra("fromBoard", true);
				}
				this.activityWeakRef.get().startActivity(intent);
			}
			if (boardMode == VALUE_ONE) {
				this.logger.logAction("ボード表示占い", "クリック", null, null);
			} else {
				this.logger.logAction("グループ表示占い", "クリック", null, null);
			}
		}
	}

	/**
	 * Empties the selection and redraws the rows; clearSelectionMap empties it without redrawing.
	 */
	public void clearSelection() {
		this.selectionMap.clear();
		notifyDataSetChanged();
	}

	/**
	 * Same as onBoardAction, but opens FortuneCoupleDetailActivity and logs under its own labels.
	 */
	@Override
	public void onItemClick(DataMessage profileUser, BoardViewHolder holder) {
		if (!shouldBlockClick()) {
			if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
				toggleSelection(profileUser, holder);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {
				Intent intent = new Intent(this.activityWeakRef.get(), FortuneCoupleDetailActivity.class);
				intent.putExtra("message", profileUser);
				if (boardMode == VALUE_ONE) {
					intent.putExtra("fromBoard", true);
				}
				this.activityWeakRef.get().startActivity(intent);
			} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
				toggleSelection(profileUser, holder);
			} else {
				if (this.callback != null) {
					this.callback.refresh();
				}
				Intent intent = new Intent(this.activityWeakRef.get(), FortuneCoupleDetailActivity.class);
				intent.putExtra("message", profileUser);
				if (boardMode == VALUE_ONE) {
					intent.putExtra("fromBoard", true);
				}
				this.activityWeakRef.get().startActivity(intent);
			}
			if (boardMode == VALUE_ONE) {
				this.logger.logAction("ボード表示相性占い", "クリック", null, null);
			} else {
				this.logger.logAction("グループ表示相性占い", "クリック", null, null);
			}
		}
	}

	/**
	 * Counts this.items, the list given to the constructor or replaced through setItems.
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}

	/**
	 * Returns the same object as getItemAt, typed as Object as the Adapter interface requires.
	 */
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Uses the position as the id, so ids follow each row's place and change when items are
	 * inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps each message type to a view code. Example: an image message gives TYPE_1, a plain
	 * message gives TYPE_12, and an unknown, QA, schedule or notice message gives TYPE_21. A type
	 * with no case here returns -1, which matches no case in getView's switch and leaves the row
	 * with all sections hidden.
	 */
	@Override
	public int getItemViewType(int position) {
		DataMessage tMessage = getItemAt(position);
		switch (tMessage.getMessageType()) {
			case HUGGDataMessageTypeIllust:
				return TYPE_13;
			case HUGGDataMessageTypeMessage:
				return TYPE_12;
			case HUGGDataMessageTypeImage:
				return TYPE_1;
			case HUGGDataMessageTypeAnniversary:
				return TYPE_2;
			case HUGGDataMessageTypeAddAnniversary:
				return TYPE_3;
			case HUGGDataMessageTypeQuestion:
				return TYPE_4;
			case HUGGDataMessageTypeAnswer:
				return TYPE_5;
			case HUGGDataMessageTypeJoin:
				return TYPE_6;
			case HUGGDataMessageTypeTicket:
				return TYPE_14;
			case HUGGDataMessageTypeFortune:
				return TYPE_15;
			case HUGGDataMessageTypeFortuneCouple:
				return TYPE_16;
			case HUGGDataMessageTypeCampaign:
				return TYPE_17;
			case HUGGDataMessageTypeAd:
				return TYPE_18;
			case HUGGDataMessageTypeFavorite:
				return TYPE_19;
			case HUGGDataMessageTypeBirthday:
				return TYPE_20;
			case HUGGDataMessageTypeAddClip:
				return TYPE_8;
			case HUGGDataMessageTypeImageComment:
				return TYPE_9;
			case HUGGDataMessageTypeFavoriteImageComment:
				return TYPE_10;
			case HUGGDataMessageTypeAddFavorite:
				return TYPE_11;
			case HUGGDataMessageTypeTelDisabled:
				return TYPE_22;
			case HUGGDataMessageTypeFirstClip:
				return TYPE_23;
			case HUGGDataMessageProQuestion:
				return TYPE_24;
			case HUGGDataMessagePartnerQuestion:
				return TYPE_26;
			case HUGGDataMessagePartnerAnswer:
				return TYPE_25;
			case HUGGDataMessageProAnswer:
				return TYPE_27;
			case HUGGDataMessageTypeUnknown:
			case HUGGDataMessageTypeQAQuestion:
			case HUGGDataMessageTypeQAAnswer:
			case HUGGDataMessageTypeSchedule:
			case HUGGDataMessageTypeNotice:
				return TYPE_21;
			case HUGGDataMessageTypeHere:
				return TYPE_7;
		}
		return -1;
	}

	/**
	 * Draws one row in order: an optional read-state refresh, holder reuse, hiding of every
	 * section, binding by view code, check-box wiring for selection lists, and the loading spinner
	 * on the first row. A new binder is created on each call, except ticket factories, which come
	 * from ticketMap.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DataMessage message = (DataMessage) items.get(position);

		Logger.logDebug("cs", " board adopter getView ");
		// Only incoming (not sent), unpinned messages are refreshed, and only while refreshing is
		// true; a null message id skips the refresh. It runs on every draw of such a row, redraws
		// during scrolling included.
		if ((this.refreshing) && (!message.isSent()) && (!message.isPinned())) {
			String messageId = message.getMessageId();
			if (messageId != null) {
				KiiObject object = KiiObject.createByUri(Uri.parse(messageId));
				object.refresh(new ReadMarkCallback(this));
			}
		}
		View view = null;
		BoardViewHolder holder = null;
		// A new row inflates the layout and stores a new holder in its tag, while a recycled row
		// reuses that holder. Either way, index and message (the sender id) are updated for the
		// current position.
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.hugg_board_main_list, parent, false);
			holder = new BoardViewHolder(this.activityWeakRef.get(), view);
			holder.index = position;
			holder.message = message.getSenderId();
			view.setTag(holder);
		} else {
			// Drops any click listener that an earlier use set on the recycled row itself.
			convertView.setOnClickListener(null);
			holder = (BoardViewHolder) convertView.getTag();
			holder.index = position;
			holder.message = message.getSenderId();
			view = convertView;
		}
		// For clip-select lists, the shared static boardMode switches to group wording, and the
		// holder's extra root view, if any, starts hidden.
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			boardMode = VALUE_ZERO;
			if (holder.rootView != null) {
				holder.rootView.setVisibility(View.GONE);
			}
			if ((items.size() == position) && (holder.rootView != null)) {
				Logger.logDebug("FirstClip", "VISIBLE");
				holder.rootView.setVisibility(View.VISIBLE);
			}
		}
		// Every section starts hidden and the loading animation is cleared, so a recycled row
		// keeps none of the sections shown for its previous item before the binder below runs.
		holder.loadingLayout.setVisibility(View.GONE);
		holder.loadingLayout.clearAnimation();
		holder.textLayout.setVisibility(View.GONE);
		holder.illustLayout.setVisibility(View.GONE);
		holder.imageLayout.setVisibility(View.GONE);
		holder.imageCommentLayout.setVisibility(View.GONE);
		holder.fulupataLayout.setVisibility(View.GONE);
		holder.ticketLayout.setVisibility(View.GONE);
		holder.fortuneLayout.setVisibility(View.GONE);
		holder.fortuneCoupleLayout.setVisibility(View.GONE);
		holder.campaignLayout.setVisibility(View.GONE);
		holder.informationLayout.setVisibility(View.GONE);
		holder.favoriteLayout.setVisibility(View.GONE);
		holder.joinLayout.setVisibility(View.GONE);
		holder.joinPqLayout.setVisibility(View.GONE);
		holder.joinPaLayout.setVisibility(View.GONE);
		holder.joinProqLayout.setVisibility(View.GONE);
		holder.hereLayout.setVisibility(View.GONE);
		holder.joinAproLayout.setVisibility(View.GONE);
		holder.anniversaryLayout.setVisibility(View.GONE);
		holder.addAnniversaryLayout.setVisibility(View.GONE);
		holder.addClipLayout.setVisibility(View.GONE);
		holder.addFavoriteLayout.setVisibility(View.GONE);
		holder.addImageCommentLayout.setVisibility(View.GONE);
		holder.noticeLayout.setVisibility(View.GONE);
		holder.emergencyLayout.setVisibility(View.GONE);
		holder.answerRowLayout.setVisibility(View.GONE);
		holder.questionRowLayout.setVisibility(View.GONE);
		this.messageBinder = null;
		this.boardItemBinder = null;
		// Camera and illustration images are emptied, so no picture of the previous item stays on
		// a recycled row.
		holder.userCameraImage.updateImage((Bitmap) null);
		holder.partnerCameraImage.updateImage((Bitmap) null);
		holder.userCommentCameraImage.updateImage((Bitmap) null);
		holder.userIllustImage.updateImage((Bitmap) null);
		holder.partnerIllustImage.updateImage((Bitmap) null);
		// Set for view codes whose check box must stay invisible in clip-select lists, such as
		// anniversary, join, clip, comment, favorite and question rows.
		boolean goneFlag = false;
		switch (getItemViewType(position)) {
			case TYPE_1:
				this.messageBinder = new MessageBinder(this.activityWeakRef.get());
				this.messageBinder.bind(holder, message, this, this, this.logger);
				// Display logging runs once per message object: on the board the enabled flag is
				// logged and then cleared, and otherwise the visible flag is. Example: a row drawn
				// three times while scrolling logs once, on its first draw, until a new message
				// object takes its place.
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					this.logger.logAction("ボード表示写真", "表示", null, null);
					message.setEnabled(false);
				} else {
					if (message.isVisible()) {
						this.logger.logAction("グループ表示写真", "表示", null, null);
						message.setVisible(false);
					}
				}
				break;
			case TYPE_2:
				// Anniversary rows are drawn only for sent messages or in group-detail and
				// group-edit lists; otherwise the row keeps all sections hidden. goneFlag is set
				// in either case.
				if ((message.isSent()) || (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail)
						|| (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit)) {
					AnniversaryItemBinder binder = new AnniversaryItemBinder(this.activityWeakRef.get());
					binder.bind(holder, message, this, AnniversaryItemType.TypeAnniversary);
					if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
						this.logger.logAction("ボード表示記念日", "表示", null, message.getTitle());
						message.setEnabled(false);
					} else if (message.isVisible()) {
						this.logger.logAction("グループ表示記念日", "表示", null, message.getTitle());
						message.setVisible(false);
					}
				}
				goneFlag = true;
				break;
			case TYPE_3:
				AnniversaryTicketView addAnnivItem = new AnniversaryTicketView(this.activityWeakRef.get());
				addAnnivItem.bind(holder, message, this, AnniversaryAddType.TypeAddAnniversary);
				goneFlag = true;
				break;
			case TYPE_5:
				QaItemBinder qaItemBinder = new QaItemBinder(this.activityWeakRef.get());
				// The last bind argument tells the binder that the list is a clip-select list.
				if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
					qaItemBinder.bind(holder, message, this, true);
				} else {
					qaItemBinder.bind(holder, message, this, false);
				}
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					this.logger.logAction("みんなのAnswer", "表示", null, message.getAlias());
					message.setEnabled(false);
				}
				goneFlag = true;
				break;
			case TYPE_6:
				JoinItemBinder joinItem = new JoinItemBinder();
				joinItem.bind(holder, message, this, JoinItemType.TypeJoin);
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					this.logger.logAction("ボード表示使い始めました", "表示", null, null);
					message.setEnabled(false);
				} else {
					if (message.isVisible()) {
						this.logger.logAction("グループ表示使い始めました", "表示", null, null);
						message.setVisible(false);
					}
				}
				goneFlag = true;
				break;
			case TYPE_12:
				// An empty summary selects the plain message row, and any other summary selects
				// the bubble row, which is the only one of the two that logs.
				if (message.getSummary().equals("")) {
					MessageRowBinder messageRow = new MessageRowBinder(this.activityWeakRef.get());
					messageRow.bind(holder, message, this, this.logger);
				} else {
					BubbleItemBinder bubbleItem = new BubbleItemBinder(this.activityWeakRef.get());
					bubbleItem.bind(holder, message, this, this.logger);
					if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
						this.logger.logAction("ボード表示ふるパた", "表示", null, null);
						message.setEnabled(false);
					}
				}
				break;
			case TYPE_13:
				StampItemBinder stampItem = new StampItemBinder(this.activityWeakRef.get());
				stampItem.bind(holder, message, this, this.logger);
				break;
			case TYPE_7:
				MessageStatusItemBinder statusItem = new MessageStatusItemBinder(this.activityWeakRef.get());
				statusItem.bind(holder, message, this);
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					// The location is logged as longitude, a colon, then latitude.
					this.logger.logAction("I'm Here", "表示", null, message.getLongitude() + ":" + message.getLatitude());
					message.setEnabled(false);
				}
				break;
			case TYPE_8:
				ClipItemBinder clipItem = new ClipItemBinder(this.activityWeakRef.get());
				clipItem.bind(holder, message, this, ClipItemType.TypeAddClip);
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					this.logger.logAction("ボード表示パートナークリップ通知", "表示", null, null);
					message.setEnabled(false);
				} else {
					if (message.isVisible()) {
						this.logger.logAction("グループ表示パートナークリップ通知", "表示", null, null);
						message.setVisible(false);
					}
				}
				goneFlag = true;
				break;
			case TYPE_9:
				this.boardItemBinder = new BoardItemBinder(this.activityWeakRef.get());
				this.boardItemBinder.bind(holder, message, this, BoardItemType.TypeImageComment);
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					this.logger.logAction("ボード表示パートナー写真コメント追加通知", "表示", null, null);
					message.setEnabled(false);
				} else {
					if (message.isVisible()) {
						this.logger.logAction("ボード表示パートナー写真コメント追加通知", "表示", null, null);
						message.setVisible(false);
					}
				}
				goneFlag = true;
				break;
			case TYPE_10:
				FavoriteActionItemFactory favoriteAction = new FavoriteActionItemFactory(this.activityWeakRef
						.get());
				favoriteAction.bind(holder, message, this, ItemType.TypeFavoriteImageComment);
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					this.logger.logAction("ボード表示パートナーFavoriteコメント追加通知", "表示", null, message.getAddress());
					message.setEnabled(false);
				} else {
					if (message.isVisible()) {
						this.logger.logAction("ボード表示パートナーFavoriteコメント追加通知", "表示", null, message.getAddress());
						message.setVisible(false);
					}
				}
				goneFlag = true;
				break;
			case TYPE_11:
				FavoriteItemBinder favoriteItem = new FavoriteItemBinder(this.activityWeakRef.get());
				favoriteItem.bind(holder, message, this, FavoriteItemType.TypeAddFavorite);
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					this.logger.logAction("ボード表示パートナーFavorite通知", "表示", null, message.getTitle());
					message.setEnabled(false);
				} else {
					if (message.isVisible()) {
						this.logger.logAction("グループ表示パートナーFavorite通知", "表示", null, message.getTitle());
						message.setVisible(false);
					}
				}
				goneFlag = true;
				break;
			case TYPE_14:
				if ((message.isSent()) || (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail)
						|| (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit)) {
					Logger.logDebug("BoardAdapter", "ticket:" + message.getSenderId());
					Logger.logDebug("BoardAdapter", "ticket:" + message.getExtraInfo());
					// The first draw of a sender id creates and caches the factory, and later
					// draws of that id reuse it with the current holder. Factories created in
					// types other than board and group-detail, such as clip-select and group-edit,
					// are marked owned.
					if (this.ticketMap.get(message.getSenderId()) == null) {
						Logger.logDebug("BoardAdapter", "ticket:create");
						TicketViewFactory factory = new TicketViewFactory((Activity) this.activityHolder.get());
						if ((this.adapterType != BoardAdapterType.BoardAdapterTypeBoard)
								&& (this.adapterType != BoardAdapterType.BoardAdapterTypeGroupDetail)) {
							factory.setOwned(true);
						}
						this.ticketMap.put(message.getSenderId(), factory);
						factory.bind(holder, message, this, this.logger);
					} else {
						Logger.logDebug("BoardAdapter", "ticket:instance");
						TicketViewFactory factory = (TicketViewFactory) this.ticketMap.get(message.getSenderId());
						factory.bind(holder, message, this, this.logger);
					}
					if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
						this.logger.logAction("ボード表示Ticket", "表示", null, message.getTitle());
						message.setEnabled(false);
					} else {
						if (message.isVisible()) {
							this.logger.logAction("グループ表示Ticket", "表示", null, message.getTitle());
							message.setVisible(false);
						}
					}
				}
				break;
			case TYPE_20:
				if ((message.isSent()) || (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail)
						|| (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit)) {
					AnniversaryItemBinder birthdayItem = new AnniversaryItemBinder(this.activityWeakRef.get());
					birthdayItem.bind(holder, message, this, AnniversaryItemType.TypeBirthday);
					if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
						this.logger.logAction("ボード表示誕生日", "表示", null, null);
						message.setEnabled(false);
					} else {
						if (message.isVisible()) {
							this.logger.logAction("グループ表示誕生日", "表示", null, null);
							message.setVisible(false);
						}
					}
				}
				break;
			case TYPE_19:
				if ((message.isSent()) || (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail)
						|| (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit)) {
					FavoriteItemFactory favItem = new FavoriteItemFactory(this.activityWeakRef.get());
					favItem.bind(holder, message, this, this.logger);
					if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
						this.logger.logAction("ボード表示Favorite", "表示", null, message.getTitle());
						message.setEnabled(false);
					} else {
						if (message.isVisible()) {
							this.logger.logAction("グループ表示Favorite", "表示", null, null);
							message.setVisible(false);
						}
					}
				}
				break;
			case TYPE_18:
				if ((message.isSent()) || (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail)
						|| (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit)) {
					AdItemFactory adItem = new AdItemFactory(this.activityWeakRef.get());
					adItem.bind(holder, message, this, this.logger);
					if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
						this.logger.logAction("ボード表示Information", "表示", null, message.getTitle());
						message.setEnabled(false);
					} else {
						if (message.isVisible()) {
							this.logger.logAction("グループ表示Information", "表示", null, message.getTitle());
							message.setVisible(false);
						}
					}
				}
				break;
			case TYPE_17:
				if ((message.isSent()) || (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail)
						|| (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit)) {
					CampaignItemFactory campaignItem = new CampaignItemFactory(this.activityWeakRef.get());
					campaignItem.bind(holder, message, this, this.logger);
				}
				break;
			case TYPE_16:
				if (message.isSent()) {
					MessageItemBinder coupleFortuneItem = new MessageItemBinder();
					coupleFortuneItem.bind(holder, message, this, this.logger);
					if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
						this.logger.logAction("ボード表示相性占い", "表示", null, null);
						message.setEnabled(false);
					} else {
						if (message.isVisible()) {
							this.logger.logAction("グループ表示相性占い", "表示", null, null);
							message.setVisible(false);
						}
					}
				}
				break;
			case TYPE_15:
				if (message.isSent()) {
					BoardItemFactory fortuneItem = new BoardItemFactory();
					fortuneItem.bind(holder, message, this, this.logger);
					if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
						this.logger.logAction("ボード表示占い", "表示", null, null);
						message.setEnabled(false);
					} else {
						if (message.isVisible()) {
							this.logger.logAction("グループ表示占い", "表示", null, null);
							message.setVisible(false);
						}
					}
				}
				break;
			case TYPE_23:
				// In clip-select lists, the first-clip message is added as an extra child of the
				// row, replacing the one that an earlier draw of this holder added. The row's root
				// must be a RelativeLayout for these casts to succeed, and the child takes the
				// layout's resource id as its view id. Other lists draw nothing for this code.
				if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
					if (holder.rootView != null) {
						((RelativeLayout) view).removeView(holder.rootView);
					}
					View v = this.inflater.inflate(R.layout.clip_first_message, parent, false);
					holder.rootView = v;
					holder.rootView.setId(R.layout.clip_first_message);
					v.setTag(holder);
					((RelativeLayout) view).addView(v);
				}
				break;
			case TYPE_4:
				QuestionBoardBinder questionItem = new QuestionBoardBinder(this.activityWeakRef.get());
				if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
					questionItem.bind(holder, message, this, this, this, this, true, this);
				} else {
					questionItem.bind(holder, message, this, this, this, this, false, this);
				}
				if ((boardMode == VALUE_ONE) && (message.isEnabled())) {
					this.logger.logAction("みんなのQuestion", "表示", null, message.getTitle());
					message.setEnabled(false);
				}
				goneFlag = true;
				break;
			case TYPE_21:
				MessageStatusBinder emergencyItem = new MessageStatusBinder(this.activityWeakRef.get());
				emergencyItem.bind(holder, message, this, this.logger);
				// Logged only under group wording (boardMode other than 1), through the enabled
				// flag.
				if (boardMode != VALUE_ONE) {
					if (message.isEnabled()) {
						this.logger.logAction("グループ表示緊急アラートユーザーブロック", "表示", null, null);
						message.setEnabled(false);
					}
				}
				break;
			case TYPE_27:
				SimpleItemFactory simpleItem = new SimpleItemFactory();
				simpleItem.bind(message, holder, this, this.activityWeakRef.get());
				goneFlag = true;
				break;
			case TYPE_25:
				QuestionAnswerBinder questionAnswerItem = new QuestionAnswerBinder();
				questionAnswerItem.bind(holder, message, this.activityWeakRef.get(), this);
				goneFlag = true;
				break;
			case TYPE_26:
				QuestionBinder questionItem1 = new QuestionBinder();
				questionItem1.bind(holder, message, this.activityWeakRef.get(), this, this);
				goneFlag = true;
				break;
			case TYPE_24:
				ProQuestionBinder proQuestionItem = new ProQuestionBinder();
				proQuestionItem.bind(holder, message, this.activityWeakRef.get(), this);
				goneFlag = true;
				break;
			case TYPE_22:
				if (message.isSent()) {
					AlertItemFactory alertItem = new AlertItemFactory(this.activityWeakRef.get());
					alertItem.bind(holder, message, this, this.logger);
				}
				break;
			// Reached only for -1, the code for a message type that has no case in
			// getItemViewType; the row keeps all sections hidden.
			default:
		}
		// After binding, clip-select rows get their check state and the shared click listener,
		// with the holder set as the check image's tag.
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			bindCheckState(view, message);
			ImageView checkImageView = (ImageView) view.findViewById(R.id.checkImageview);
			checkImageView.setTag(holder);
			checkImageView.setOnClickListener(this.clickListener);
			// INVISIBLE rather than GONE, so the box still takes its space.
			if (goneFlag) {
				checkImageView.setVisibility(View.INVISIBLE);
			}
		}
		// Group-edit rows get a tappable box for every item through bindSelectMark.
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			bindSelectMark(view, message);
			ImageView checkImageView = (ImageView) view.findViewById(R.id.checkImageview);
			checkImageView.setTag(holder);
			checkImageView.setOnClickListener(this.clickListener);
		}
		// Runs on each draw of position 0 while a listener is set and enabled is true, not just
		// once: the listener is called with the first message's sender id, and the loading row at
		// the top shows a rotating spinner. Setting enabled to false or removing the listener
		// stops it.
		if ((this.listener != null) && (this.enabled) && (position == 0)) {
			this.listener.onError(message.getSenderId());
			holder.loadingLayout.setVisibility(View.VISIBLE);
			ImageView spinnerImage = (ImageView) holder.loadingLayout.findViewById(R.id.spinnerImageview);
			Animation animation = AnimationUtils.loadAnimation(this.activityWeakRef.get(), R.anim.rotate);
			spinnerImage.setAnimation(animation);
		}
		Logger.logDebug("cs", " board adopter getView done");
		return view;
	}

	/**
	 * getSelection and getSelectionMap return the same live map, so changes made by the caller
	 * alter what the rows show at the next redraw.
	 */
	public HashMap getSelection() {
		return this.selectionMap;
	}

	/**
	 * Not debounced. Group-detail taps do nothing apart from the log, and the block log is written
	 * only under group wording.
	 */
	@Override
	public void onStatusAction(DataMessage message, BoardViewHolder holder) {
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			toggleSelection(message, holder);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {

		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			toggleSelection(message, holder);
		} else {
			if (this.callback != null) {
				this.callback.refresh();
			}
		}
		if (boardMode != VALUE_ONE) {
			this.logger.logAction("グループ表示緊急アラートユーザーブロック", "クリック", null, null);
		}
	}

	public HashMap getSelectionMap() {
		return this.selectionMap;
	}

	/**
	 * Same dispatch as onStatusAction, but the log here is written under both board and group
	 * wording.
	 */
	@Override
	public void onAnniversaryAction(DataMessage message, BoardViewHolder holder) {
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			toggleSelection(message, holder);
		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupDetail) {

		} else if (this.adapterType == BoardAdapterType.BoardAdapterTypeGroupEdit) {
			toggleSelection(message, holder);
		} else {
			if (this.callback != null) {
				this.callback.refresh();
			}
		}
		if (boardMode == VALUE_ONE) {
			this.logger.logAction("ボード表示誕生日", "クリック", null, null);
		} else {
			this.logger.logAction("グループ表示誕生日", "クリック", null, null);
		}
	}

	/**
	 * Empties the selection without notifyDataSetChanged, so the visible check marks stay until
	 * the next redraw.
	 */
	public void clearSelectionMap() {
		this.selectionMap.clear();
	}

	/**
	 * Opens the partner invite screen with hasBlockedUser set, after the optional refresh,
	 * whatever the adapter type.
	 */
	@Override
	public void onAlertAction(DataMessage message, BoardViewHolder holder) {
		if (this.callback != null) {
			this.callback.refresh();
		}
		Intent intent = new Intent(this.activityWeakRef.get(), UserPartnerInviteActivity.class);
		intent.putExtra("hasBlockedUser", true);
		this.activityWeakRef.get().startActivity(intent);
	}

	/**
	 * Only forwards to the Refreshable callback, if one is set.
	 */
	@Override
	public void onReset() {
		if (this.callback != null) {
			this.callback.refresh();
		}
	}

	/**
	 * Opens the profile screen with a slide-in-from-top transition; overridePendingTransition must
	 * follow startActivity to apply to that start.
	 */
	@Override
	public void onAnniversaryProfileClick(DataMessage message, BoardViewHolder holder) {
		Intent intent = new Intent(this.activityWeakRef.get(), ProfileActivity.class);
		((Activity) this.activityHolder.get()).startActivity(intent);
		((Activity) this.activityHolder.get()).overridePendingTransition(R.anim.slide_in_top, R.anim.no_animation);
		if (boardMode == VALUE_ONE) {
			this.logger.logAction("ボード表示記念日", "クリック", null, message.getTitle());
		} else {
			this.logger.logAction("グループ表示記念日", "クリック", null, message.getTitle());
		}
	}

	@Override
	public void onCheckFailed() {

	}

	/**
	 * Opens ListActivity on the group named by the message's remote URL, whatever the adapter type
	 * and without debouncing.
	 */
	@Override
	public void onClipAction(DataMessage message, BoardViewHolder holder) {
		Intent intent = new Intent(this.activityWeakRef.get(), ListActivity.class);
		intent.putExtra("showDetailGroupId", message.getRemoteUrl());
		((Activity) this.activityHolder.get()).startActivity(intent);
		if (boardMode == VALUE_ONE) {
			this.logger.logAction("ボード表示パートナークリップ通知", "クリック", null, null);
		} else {
			this.logger.logAction("グループ表示パートナークリップ通知", "クリック", null, null);
		}
	}

	@Override
	public void onItemsLoadFailed() {

	}

	/**
	 * Opens the favorites screen with NotificationAlert set, then logs under board or group
	 * wording with the message title.
	 */
	@Override
	public void onFavoriteNoticeClick(DataMessage message, BoardViewHolder holder) {
		Intent intent = new Intent(this.activityWeakRef.get(), FavoriteActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("NotificationAlert", true);
		this.activityWeakRef.get().startActivity(intent);
		if (boardMode == VALUE_ONE) {
			this.logger.logAction("ボード表示パートナーFavorite通知", "クリック", null, message.getTitle());
		} else {
			this.logger.logAction("グループ表示パートナーFavorite通知", "クリック", null, message.getTitle());
		}
	}

	/**
	 * When the answer list cannot be loaded, the question is loaded anyway. With action 1, the
	 * answer screen then opens without the already-answered check; with action 2, answerFound
	 * stays as it was. pendingMessage must still hold the tapped message here.
	 */
	@Override
	public void onListError() {
		Logger.logDebug("BoardAdapter", "MyAnswerFailed");
		QuestionDispatcher.loadDelivQuestion(this, this.pendingMessage.getAlias());
	}

	/**
	 * Opens the profile screen for any adapter type and logs the tap.
	 */
	@Override
	public void onJoinAction(DataMessage message, BoardViewHolder holder) {
		Intent intent = new Intent(this.activityWeakRef.get(), ProfileActivity.class);
		this.activityWeakRef.get().startActivity(intent);
		if (boardMode == VALUE_ONE) {
			this.logger.logAction("ボード表示使い始めました", "クリック", null, null);
		} else {
			this.logger.logAction("グループ表示使い始めました", "クリック", null, null);
		}
	}

	/**
	 * Only hides the dialog; pendingMessage and answerFound keep their values on this path.
	 */
	@Override
	public void onDelivQuestionLoadError() {
		Logger.logDebug("BoardAdapter", "SpecificQuestionFailed");
		this.questionDialogHelper.hide();
	}

	/**
	 * Opens the image detail directly, with no adapter-type check and no debounce.
	 */
	@Override
	public void onActionClick(DataMessage message, BoardViewHolder holder) {
		openImageDetail(message, false);
	}

	/**
	 * Of the gesture callbacks, only onDoubleTap and onSingleTapConfirmed return true, so the
	 * other gestures are left unconsumed.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	/**
	 * Replays the stored lastTouchEvent to balloonView when that view is one of the two board
	 * balloons and records this in balloonTapped; for any other view it only clears balloonTapped.
	 * The tap is consumed either way.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		switch (this.balloonView.getId()) {
			case R.id.txt_board_ballon01:
			case R.id.txt_board_ballon02:
				this.balloonView.onTouchEvent(this.lastTouchEvent);
				this.balloonTapped = true;
				return true;
		}
		this.balloonTapped = false;
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onFetchError() {
		this.questionDialogHelper.hide();
	}

	/**
	 * Starts the favorite lookup that onItemsLoaded finishes. The last '/' segment of the location
	 * becomes favoriteOwnerId; for example, "a/b/owner1" gives owner1. Items for the couple group
	 * and couple are loaded from time 0 for the partner when the message is starred, and for the
	 * user otherwise.
	 */
	@Override
	public void onDetailAction(DataMessage message, BoardViewHolder holder) {
		String location = message.getLocation();
		String[] p = location.split("/");
		this.favoriteOwnerId = p[(p.length - VALUE_ONE)];
		logger.logAction("ボード表示パートナーFavoriteコメント追加通知", "クリック", null, message.getAddress());
		if (message.isStarred()) {
			ItemOperations.loadItemsSince(this,
					Preferences.getString(this.activityWeakRef.get(), "couple_group_id"),
					Preferences.getString(this.activityWeakRef.get(), "couple_id"),
					Preferences.getString(this.activityWeakRef.get(), "partner_id"), message.getAddress(),
					0L);
		} else {
			ItemOperations.loadItemsSince(this,
					Preferences.getString(this.activityWeakRef.get(), "couple_group_id"),
					Preferences.getString(this.activityWeakRef.get(), "couple_id"),
					Preferences.getString(this.activityWeakRef.get(), "user_id"), message.getAddress(),
					0L);
		}
	}

	@Override
	public void onUserAnswerLoadError() {
		this.questionDialogHelper.hide();
	}

	@Override
	public void onTextClick(DataMessage message, BoardViewHolder holder) {
		if (!shouldBlockClick()) {
			openImageDetail(message, true);
		}
	}

	@Override
	public void onProAnswerLoadError() {
		this.questionDialogHelper.hide();
	}

	@Override
	public void onHereClick(DataMessage message, BoardViewHolder holder) {
		// Clip-select taps toggle the selection without the debounce. Other types open the map at
		// most once per debounce window, passing the position as a two-element array, longitude
		// first and then latitude.
		if (this.adapterType == BoardAdapterType.BoardAdapterTypeClipSelect) {
			toggleSelection(message, holder);
		} else if (!shouldBlockClick()) {
			this.logger.logAction("I'm Here", "クリック", "アイコン", message.getLongitude() + ":" + message.getLatitude());
			Intent intent = new Intent(this.activityWeakRef.get(), GoogleMapActivity.class);
			intent.putExtra("sentLocation", new double[] { message.getLongitude(), message.getLatitude() });
			this.activityWeakRef.get().startActivity(intent);
		}
	}

	/**
	 * Starts the action-2 chain (show answers): loadAnswerList reports to onListLoaded or
	 * onListError, which go on to loadDelivQuestion and then to onDelivQuestionLoaded or
	 * onDelivQuestionLoadError.
	 */
	@Override
	public void onQaAnswer(DataMessage message, BoardViewHolder holder) {
		if (!shouldBlockClick()) {
			this.logger.logAction("みんなのAnswer", "クリック", "詳細を見る", message.getAlias());
			Logger.logDebug("BoardAdapter", "answerClick");
			// pendingMessage and pendingAction must be set before the load, because onListLoaded,
			// onListError and onDelivQuestionLoaded read them.
			this.pendingMessage = message;
			this.pendingAction = 2;
			this.questionDialogHelper.show();
			QuestionDispatcher.loadAnswerList(this, Preferences.getString(this.activityWeakRef.get(), "user_id"),
					Preferences.getString(this.activityWeakRef.get(), "couple_id"),
					Preferences.getString(this.activityWeakRef.get(), "partner_id"));
		}
	}

	/**
	 * Starts the action-1 chain (answer the question) with the same answer-list load as
	 * onQaAnswer; onListLoaded decides whether the question is still open to answer.
	 */
	@Override
	public void onCopy(DataMessage message, BoardViewHolder holder) {
		if (!shouldBlockClick()) {
			this.logger.logAction("みんなのQuestion", "クリック", "答える", message.getTitle());
			Logger.logDebug("BoardAdapter", "questionClick");
			this.pendingMessage = message;
			this.pendingAction = VALUE_ONE;
			this.questionDialogHelper.show();
			QuestionDispatcher.loadAnswerList(this, Preferences.getString(this.activityWeakRef.get(), "user_id"),
					Preferences.getString(this.activityWeakRef.get(), "couple_id"),
					Preferences.getString(this.activityWeakRef.get(), "partner_id"));
		}
	}

	/**
	 * Opens the new-question screen, with no debounce or adapter-type check.
	 */
	@Override
	public void onShare(DataMessage message, BoardViewHolder holder) {
		this.logger.logAction("みんなのQuestion", "クリック", "別の質問をする", message.getTitle());
		Intent intent = new Intent(this.activityWeakRef.get(), NewQuestionActivity.class);
		this.activityWeakRef.get().startActivity(intent);
	}

	/**
	 * Same chain as onQaAnswer, but without the debounce or the usage log.
	 */
	@Override
	public void onEdit(DataMessage message, BoardViewHolder holder) {
		Logger.logDebug("BoardAdapter", "answerClick");
		this.pendingMessage = message;
		this.pendingAction = 2;
		this.questionDialogHelper.show();
		QuestionDispatcher.loadAnswerList(this, Preferences.getString(this.activityWeakRef.get(), "user_id"),
				Preferences.getString(this.activityWeakRef.get(), "couple_id"),
				Preferences.getString(this.activityWeakRef.get(), "partner_id"));
	}

	@Override
	public void onReply(DataMessage message, BoardViewHolder holder) {
		this.questionDialogHelper.show();
		// askPending ends true only for an unsent, unread message. Example: a sent message gives
		// false, an unsent and read message gives false, and an unsent and unread message gives
		// true. onFetched then chooses between the answer flow and the confirmation screen.
		if (!message.isSent()) {
			this.askPending = true;
		} else {
			this.askPending = false;
		}
		if (message.isRead()) {
			this.askPending = false;
		}
		String url = message.getExtraInfo();
		String[] urlSplit = url.split("/");
		if (urlSplit.length > VALUE_ONE) {
			QuestionDispatcher.loadUserQuestion(this, urlSplit[(urlSplit.length - VALUE_ONE)]);
			// onFetched reads boardMsg, which is assigned only after loadUserQuestion returns. This relies
			// on the fetch result arriving later.
			this.boardMsg = message.getMessageId();
		} else {
			this.questionDialogHelper.hide();
		}
	}

	@Override
	public void onQuestionAnswerAction(DataMessage message, BoardViewHolder holder) {
		this.questionDialogHelper.show();
		// Same '/' split as onForward; when there is no slash, the dialog is hidden at once.
		String url = message.getExtraInfo();
		String[] parts = url.split("/");
		if (parts.length > VALUE_ONE) {
			// This adapter is the callback, and its onUserAnswerLoaded or onUserAnswerLoadError hides the dialog.
			QuestionDispatcher.loadUserAnswer(this, parts[(parts.length - VALUE_ONE)]);
		} else {
			this.questionDialogHelper.hide();
		}
	}

	/**
	 * Like onReply with askPending forced to false, so onFetched opens the question in
	 * ConfirmQuestionActivity; boardMsg is not updated here.
	 */
	@Override
	public void onAction(DataMessage message, BoardViewHolder holder) {
		this.questionDialogHelper.show();
		this.askPending = false;
		String url = message.getExtraInfo();
		String[] parts = url.split("/");
		if (parts.length > VALUE_ONE) {
			QuestionDispatcher.loadUserQuestion(this, parts[(parts.length - VALUE_ONE)]);
		} else {
			this.questionDialogHelper.hide();
		}
	}

	/**
	 * Shows the dialog, then loads the pro answer named by the last '/' segment of extra info;
	 * when there is no slash, the dialog is hidden at once.
	 */
	@Override
	public void onProAnswerClick(DataMessage message, BoardViewHolder holder) {
		this.questionDialogHelper.show();
		String url = message.getExtraInfo();
		String[] parts = url.split("/");
		if (parts.length > VALUE_ONE) {
			// This adapter is the callback, and its onProAnswerLoaded or onProAnswerLoadError hides the dialog.
			QuestionDispatcher.loadProAnswer(this, parts[(parts.length - VALUE_ONE)]);
		} else {
			this.questionDialogHelper.hide();
		}
	}
}
