/*
 * Overlay activity shown for incoming push messages, also over the lock screen. onCreate sets up
 * the window, logs the display, reads the first queued message's text into currentUri, and wires
 * the illustration gallery pager, the message history pager backed by PushMessageQueue and the
 * button listeners; it closes itself if any step throws. onResume wakes the screen and disables
 * the keyguard, and onPause and finish undo both. The static markRead marks every queued message
 * as read in cloud storage and then empties the queue.
 */
package me.pelrenia.android.push;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.util.List;

import me.pelrenia.android.R;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.service.DataLoadCallback;

public class PushDialog extends Activity implements DataLoadCallback {
	/** イラスト選択用ViewPager */
	ViewPager galleryPager;
	/** 画像をPagerにセットするためのAdapter */
	private IllustPagerAdapter galleryAdapter;
	/** ギャラリーページ数 */
	int galleryCount;
	/** 受信メッセージ履歴用ViewPager */
	ViewPager historyPager;
	/** PUSHメッセージを表示するためのAdapter */
	MessageHistoryAdapter historyAdapter;
	/** InputMethodManager */
	InputMethodManager inputMethodManager;
	/** 現在アクティブ判定 */
	public static boolean isShown = false;
	/** PUSHメッセージの登録ID */
	static String currentUri = null;
	/** コンテキスト */
	public static PushDialog instance;

	/** Push MEssage Entities */
	private static List pendingMessages;
	PushListAdapter pushHelper;
	/** 送信系の実行クラス */
	KiiApiClient messageClient;
	/** アクション計測 */
	UserActionLogger eventTracker;
	/** 通知ID */
	int notificationId = 0;
	/** 送信メッセージ入力用テキストボックス */
	EditText messageEditText;
	/** 通知管理 */
	NotificationManager notificationManager;
	
	KeyguardManager keyguardManager;
	/** キーガード解除用ロック */
	private KeyguardManager.KeyguardLock keyguardLock;
	/** 画面点灯用のWakeLock */
	private PowerManager.WakeLock wakeLock;

	/** 数少ないパブリックstaticメソッド */
	public static void refreshHistory() {
		// Returns early while isShown is true; otherwise a PushMarkReadTask is started.
		if (isShown) {
			return;
		} else {
			new PushMarkReadTask().execute();
		}
	}
	
	/**
	 * 受信したメッセージのステータス変更
	 * 
	 * @param currentUri メッセージの登録ID
	 */
	static void markRead(String currentUri) {

		KiiObject targetObject = null;

		// The static field is pointed at the queue's own list, not a copy, so the loop reads the
		// live messages.
		pendingMessages = PushMessageQueue.getInstance().messages;

		try {
			for (DataMessage msg : (List<DataMessage>) pendingMessages) {
				String messageUri = msg.getText();
				// Messages with a null or empty text have no cloud object and are skipped.
				if (messageUri != null && !messageUri.equals("")) {
					
					targetObject = KiiObject.createByUri(Uri.parse(messageUri));

					try {
						// The object is refreshed from the server first, so a message that is
						// already read is not saved again.
						targetObject.refresh();
						boolean readDone = targetObject.getBoolean("isReadDone", false);
						if (!readDone) {
							// PUSHメッセージとして受け取ったメッセージを既読にする
							targetObject.set("isReadDone", true);
							targetObject.save();
						}
					} catch (IOException e) {
						// A failure on one message is printed, and the loop moves on to the next
						// message.
						e.printStackTrace();
					} catch (CloudExecutionException e) {
						e.printStackTrace();
					}
				}
			}
			// The queue is emptied only when the loop finishes; an exception that escapes the loop
			// leaves the queue as it was.
			PushMessageQueue.getInstance().messages.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 通知を消去する */
	public void cancelNotification() {
		
		// Cancels the notification whose id came from the launching intent's notification_id
		// extra.
		notificationManager.cancel(notificationId);
	}
	
	/* (非 Javadoc)
	 * @see me.pelrenia.android.service.DataLoadCallback#onDataLoaded(java.util.List, boolean)
	 */
	@Override
	public void onDataLoaded(List items, boolean allSuccess) {
	}
	
	/** ページ番号表示を再描画する */
	public void refreshCounter() {
	
		// Only invalidates the view; the text itself is set in onCreate and by PageChangeListener.
		TextView noText = (TextView) findViewById(R.id.no_text);
		noText.invalidate();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {

		// The wake lock and keyguard lock are released after super.finish; both are created in
		// onResume.
		super.finish();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		keyguardLock.reenableKeyguard();
	}

	/** Activity初期化処理 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The window type, flags, format and feature are set before setContentView, because
		// requestFeature throws once content has been added. Any exception during setup is
		// printed and the dialog is closed.
		Window window = getWindow();
		// 送信ダイアログ表示
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.setFormat(PixelFormat.TRANSLUCENT);
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// Activity 初期化処理
		super.onCreate(savedInstanceState);
		try {
			// コンテキスト取得
			PushDialog.instance = this;
			// アクション計測クラス取得
			eventTracker = UserActionLogger.getInstance(PushDialog.instance);
			
			
			// アクション計測
			eventTracker.logAction("ワンタップ返信", "表示", null, null);
			eventTracker.logAction("AndroidTESTワンタップ返信", "表示", null, null);
			
			// 通知管理取得
			
			String ns = Context.NOTIFICATION_SERVICE;
			notificationManager = (NotificationManager) getSystemService(ns);

			setContentView(R.layout.push_dialog);

			// 送信用アプリケーションクライアント取得
			this.messageClient = new KiiApiClient(getApplicationContext());
			// 入力メソッド管理取得
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 送信用テキストボックス取得
			messageEditText = ((EditText) this.findViewById(R.id.send_message_edittext));

			// Push通知からのIntentを取得
			Intent intent = getIntent();
			// Pushメッセージ登録ID取得
			currentUri = PushMessageQueue.getInstance().getFirstMessage().getText();
			// A missing notification_id extra leaves the id at 0.
			notificationId = intent.getIntExtra("notification_id", 0);

			galleryPager = (ViewPager) findViewById(R.id.gallery);
			// イラスト情報を取得し、ギャラリーAdapter作成
			galleryAdapter = new IllustPagerAdapter(this, EmojiHelper.getAllIllusts());
			galleryPager.setAdapter(galleryAdapter);
			// Read after setAdapter. The page-turn listeners use it to wrap, and it stays fixed at
			// the page count for all illustrations.
			galleryCount = galleryAdapter.getCount();
		
			// 受信履歴情報取得
			historyAdapter = new MessageHistoryAdapter(this);
			historyPager = (ViewPager) findViewById(R.id.messageHistoryPager);

			TextView noText = ((TextView) this.findViewById(R.id.no_text));
			// The counter starts at the first page, and PageChangeListener rewrites it on each
			// page change.
			noText.setText(1 + "/" + PushMessageQueue.getInstance().messages.size());

			// いわずと知れたリスナークラスのたくさんの実装の数々
			historyPager.setOnPageChangeListener(new PageChangeListener(this));
			historyPager.setAdapter(historyAdapter);

			// The arrows and their containers get separate listener classes that move the gallery
			// pager the same way: left goes back and right goes forward, each wrapping at the
			// ends.
			findViewById(R.id.arrow_left).setOnClickListener(new PreviousPageClickListener(this));
			findViewById(R.id.arrow_right).setOnClickListener(new NextPageClickListener(this));
			findViewById(R.id.arrow_left_container).setOnClickListener(new PreviousContainerClickListener(this));
			findViewById(R.id.arrow_right_container).setOnClickListener(new NextContainerClickListener(this));
			findViewById(R.id.push_btn_submit).setOnClickListener(new SendClickListener(this));
			findViewById(R.id.push_btn_close).setOnClickListener(new CloseClickListener(this));
			findViewById(R.id.push_btn_more).setOnClickListener(new OpenAppClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			// Failed setup clears the static instance and calls super.finish, which skips the wake
			// lock and keyguard release in this class's finish.
			PushDialog.instance = null;
			super.finish();
		}
	}

	/*
	 * (非 Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Releases what onResume took, so the screen and lock screen behave normally while the
		// dialog is in the background.
		if (wakeLock.isHeld()) { 
			wakeLock.release();
		}
		keyguardLock.reenableKeyguard();
	}

	/*
	 * (非 Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 画面を点灯させる
		
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// A new wake lock is made on each resume. ACQUIRE_CAUSES_WAKEUP turns the screen on when
		// the lock is acquired, and ON_AFTER_RELEASE keeps it on briefly after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, 
				getString(R.string.app_name));
		
		
		// キーガードの解除を行う
		keyguardManager =(KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(getString(R.string.app_name));
		// The keyguard is disabled and the wake lock is then acquired; onPause and finish undo
		// both.
		keyguardLock.disableKeyguard();
		wakeLock.acquire();
	}
}
