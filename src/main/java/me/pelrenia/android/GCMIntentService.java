/*
 * Handles GCM pushes and routes each one by its "bucketID" extra. "message" objects pass through
 * handleMessage, dispatchObject, handleObject and shouldNotify; "group" and "alert" objects are
 * handled inline; "nowwill" only starts a sync. Lookups query the bucket of the group stored under
 * "couple_group_id" for the object whose _id is the "objectID" extra. Whether and how to alert
 * depends on Preferences values and on static resumed and instance fields of several activities,
 * and the output is system notifications, sound, vibration, DataService notifications or syncs.
 * Registration, unregistration and errors are rebroadcast as app intents.
 */
package me.pelrenia.android;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.google.android.gcm.GCMBaseIntentService;
import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;
import java.util.List;

import me.pelrenia.android.push.PushTicketDialog;
import me.pelrenia.android.question.QAActivity;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.util.ClosingBanner;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.PushNotifier;
import me.pelrenia.android.util.ScreenReceiver;

public class GCMIntentService extends GCMBaseIntentService {
	static {
		// Runs once when the class loads, so the cloud SDK is set up before any handler in this
		// service queries it.
		Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");	
	}
	
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}
	
	/**
	 * Returns the SDK's current user. When there is none, it logs in with the stored "login_name"
	 * and, as the password, the stored "birthday"; every login failure is printed and leaves null
	 * as the result. If the SDK throws IllegalStateException, it is initialized again and the
	 * method calls itself to retry.
	 */
	final KiiUser ensureLoggedInUser() {
		KiiUser currentUser;
		try {
			currentUser = KiiUser.getCurrentUser();
			if (currentUser == null) {					
				try {
					currentUser = KiiUser.logIn(Preferences.getString(getApplicationContext(), "login_name"), Preferences.getString(getApplicationContext(), "birthday"));
				} catch (BadRequestException e) {
					e.printStackTrace();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (ForbiddenException e) {
					e.printStackTrace();
				} catch (ConflictException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (UndefinedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IllegalStateException e) {
			// Kii SDK呼んでないとエラーなので
			Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");	
			currentUser = ensureLoggedInUser();
		}
		return currentUser;
	}	
   
	public static void prepare(Context context) {

	}
	
	private void showNotification(String message) {
		// Posts only when none of these static flags reports one of the app's screens as resumed
		// or in front.
		if (!BoardActivity.resumed && !ListActivity.isResumed && !FavoriteActivity.isForeground && !FavoriteActivity.isResumed && !QAActivity.resumed) {
			NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon_36, "HUGG", System.currentTimeMillis());
			// Auto-cancel removes the notification once it is tapped. The PendingIntent opens
			// BoardActivity, and NEW_TASK is required because the activity is started from the
			// application context.
			notification.flags = Notification.FLAG_AUTO_CANCEL;		
			Intent intent = new Intent(getApplicationContext(), BoardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
			notification.setLatestEventInfo(getApplicationContext(), getApplicationContext().getString(R.string.app_name), 
					message, contentIntent);
			// Using R.string.app_name as the id means each new notification replaces the previous
			// one, including the status notification posted in handleAlertMessage.
			mNotificationManager.notify(R.string.app_name, notification);
			
			// 一番手前のタスクが自分のアプリでなかった場合はダイアログを出す
			ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Only the top task is requested. When its top activity belongs to another package,
			// PushTicketDialog is started with the same message, again as a new task because the
			// context is not an activity.
			List<ActivityManager.RunningTaskInfo>rlist = am.getRunningTasks(1);
			if(rlist.isEmpty() == false && !rlist.get(0).topActivity.getPackageName().equals(getApplicationContext().getPackageName())){
				final Intent dIntent = new Intent(getApplicationContext(), PushTicketDialog.class);
				dIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dIntent.putExtra("message", message);
				getApplicationContext().startActivity(dIntent);
			}		
		}
	}
	
	
	
	/**
	 * Handles pushes for the "alert" bucket: an empty objectID ends at once, and the object is
	 * found by querying the couple group's bucket for its _id, using only the first hit. Any query
	 * or SDK failure is printed and ends handling.
	 */
	private void handleAlertMessage(String objectID, String bucketID, Intent intent) {
		if ("".equals(objectID))
			return;

		Uri groupID = Uri.parse(Preferences.getString(getApplicationContext(), "couple_group_id"));
		KiiGroup group;
		KiiBucket bucket;
		try {
			group = KiiGroup.createByUri(groupID);
			bucket = group.bucket(bucketID);
			KiiQuery q = new KiiQuery(KiiClause.equals("_id", objectID));
			try {
				KiiQueryResult<KiiObject> result = bucket.query(q);
				List<KiiObject> objects = result.getResult();
				if (objects.size() > 0) {
					KiiObject kiiObject = objects.get(0);
					String fromUserId = kiiObject.getString("user_id");
					String type = kiiObject.getString("type");
					boolean isPartner = false;
					// isPartner holds when the object's user_id equals the stored "user_id" or is
					// empty; it gates all three branches below.
					if (Preferences.getString(getApplicationContext(), "user_id")
							.equals(fromUserId)
							|| "".equals(fromUserId)) {
						isPartner = true;
					}
					if ("question".equals(type) && isPartner) {
						// A question dispatches only when the push "type" extra is
						// DATA_OBJECT_CREATED.
						if ("DATA_OBJECT_CREATED"
								.equals(intent.getExtras().get("type"))) {
							DataService.instance.dispatchNotification("question");
						}
					}
					if (BoardActivity.instance != null && BoardActivity.resumed && "user_attribute".equals(type) && isPartner) {
						// When the board is showing, its checkRunnable is posted on the board's
						// handler 100 ms later, so it runs on that handler's thread rather than on
						// this service's thread.
						BoardActivity.instance.handler.postDelayed(BoardActivity.instance.checkRunnable, 100);
					}
					// 相手のステータス変更検出
					if ("user_attribute".equals(type) && isPartner) {
						String lastStatus = Preferences.getString(getApplicationContext(), 
								"partner_status");
						String partnerId = Preferences.getString(getApplicationContext(), "partner_id");
						Uri coupleId = Uri.parse(Preferences.getString(getApplicationContext(), "couple_id"));
						// Reloads the couple record from the stored "couple_id" URI to read the
						// partner's current status.
						KiiObject couple = KiiObject.createByUri(coupleId);
						try {
							couple.refresh();
							// Picks the column that holds the partner. With user_id1 = A, user_id2
							// = B and stored partner_id A, user_id2 does not match, so the key
							// becomes user_id1 and the status is read from "user_id1_status".
							String compUserKey = "user_id2";
							if (couple.getString(compUserKey).equals(partnerId) == false) {
								compUserKey = "user_id1";
							}
							final String currentStatus = couple.getString(compUserKey + "_status");
							// An empty status never alerts, and a status equal to the stored
							// "partner_status" value does not alert again.
							if (currentStatus.equals(lastStatus) == false && currentStatus.equals("") == false) {
								// バイブ・呼び出し音チェック
								boolean shouldVibrate = Preferences.getBoolean(getApplicationContext(), "vibration_enable", true);
								boolean hasPushEnable = Preferences.getBoolean(getApplicationContext(), "push_enable", true);
								boolean hasPreview = Preferences.getBoolean(getApplicationContext(), "preview_enable", true);
								boolean hasSound = Preferences.getBoolean(getApplicationContext(), "sound_enable", true);
								// All four switches default to true when unset. With push
								// disabled, the method returns before vibrating, playing sound or
								// notifying.
								if (!hasPushEnable)
									return;
								if (shouldVibrate) {
									Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
									vibrator.vibrate(300);
								}
								if (hasSound) {
									// The player is released by the completion listener after
									// playback, or in the catch blocks when setup fails; prepare()
									// runs synchronously.
									final MediaPlayer mp = new MediaPlayer();
									try {
										mp.setDataSource(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
										mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
										mp.setLooping(false);
										mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(MediaPlayer player) {
												player.release();
											}
										});
										mp.prepare();
										mp.seekTo(0);
										mp.start();
									} catch (IllegalStateException e) {
										e.printStackTrace();
										mp.release();
									} catch (IOException e) {
										e.printStackTrace();
										mp.release();
									}
								}
								String partnerName = Preferences.getString(getApplicationContext(), "partner_name");
								String message = partnerName + "さんは今..." + "\n" + "HUGGでCheck！";
								NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
								Notification notification = new Notification(R.drawable.icon_36, "HUGG", System.currentTimeMillis());
								notification.flags = Notification.FLAG_AUTO_CANCEL;		
								Intent notif_intent = new Intent(getApplicationContext(), BoardActivity.class);
								notif_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notif_intent, 0);
								notification.setLatestEventInfo(getApplicationContext(), getApplicationContext().getString(R.string.app_name), 
										message, contentIntent);
								mNotificationManager.notify(R.string.app_name, notification);
							}
						} catch (IOException e) {
							e.printStackTrace();
						} catch (CloudExecutionException e) {
							e.printStackTrace();
						} catch (Exception e) {							
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs handleObject and reports whether the caller should go on to sync. Each explicitly
	 * caught SDK or I/O error is printed and yields false. UnauthorizedException and any other
	 * exception instead hand the same work to GcmIntentTask and still yield true, so handleMessage
	 * starts its sync while the fetch runs in the background.
	 */
	boolean dispatchObject(final Intent intent, final KiiBucket bucket, final String objectID) {
		boolean succeeded = true;
		try {
			handleObject(intent, bucket, objectID);
		} catch (BadRequestException e) {
			e.printStackTrace();
			succeeded = false;
		} catch (UnauthorizedException e) {			
			fetchInBackground(intent, bucket, objectID);
		} catch (ForbiddenException e) {
			e.printStackTrace();
			succeeded = false;
		} catch (ConflictException e) {
			e.printStackTrace();
			succeeded = false;
		} catch (NotFoundException e) {
			e.printStackTrace();
			succeeded = false;
		} catch (UndefinedException e) {
			e.printStackTrace();
			succeeded = false;
		} catch (IOException e) {
			e.printStackTrace();
			succeeded = false;
		} catch (Exception e) {
			// もっとネットワークエラーや認証エラー系の処理をきちんと書き分けるべき
			// networkerorrうまくとれない -> とりあえずバックグラウンド処理
			fetchInBackground(intent, bucket, objectID);
		}
		return succeeded;
	}
	


	/**
	 * Decides whether PushNotifier should be told about a message object, and along the way fires
	 * DataService notifications and refreshes open detail screens. Only DATA_OBJECT_CREATED pushes
	 * can return true, and the ten listed types never do.
	 */
	private boolean shouldNotify(KiiObject kiiObject, String type, Intent intent) {
		boolean result = false;
		if ("DATA_OBJECT_CREATED".equals(intent.getExtras().get("type"))) {
			if ("fortune".equals(type) || "fortuneCouple".equals(type) || "ad".equals(type)
					|| "ticket".equals(type) || "service_message".equals(type) ||
					"all_question".equals(type) || "all_answer".equals(type) || 
					"partner_question".equals(type) || "partner_answer".equals(type) ||
					"pro_answer".equals(type)) {
				result = false;
			} else {
				String fromUserId = kiiObject.getString("user_id");
				String userId = Preferences.getString(getApplicationContext(), "user_id");
				boolean hasImage = false;
				boolean isHere = false;
				boolean isAddClip = false;
				boolean isAddFavorite = false;
				boolean isAddImageComment = false;
				boolean isAddFavoriteImageComment = false;
				boolean isMine = false;
				if (userId.equals(fromUserId))
					isMine = true;

				try {
					String imageUrl = kiiObject.getString("image_url");
					if (!"".equals(imageUrl)) {
						hasImage = true;
					}
				} catch (Exception e) {		
				}

				if ("here".equals(type)) {
					isHere = true;
				}

				if ("add_clip".equals(type)) {
					isAddClip = true;
				}

				if ("add_favorite".equals(type)) {
					isAddFavorite = true;
				}

				if ("added_image_comment".equals(type)) {
					isAddImageComment = true;
				}
				
				if ("added_favorite_image_comment".equals(type)) {
					isAddFavoriteImageComment = true;
				}

				boolean isText = false;
				// Any object that is not a here, image, clip, favorite or image-comment object
				// counts as text.
				if (!isHere && !hasImage && !isAddImageComment && !isAddFavoriteImageComment && !isAddClip && !isAddFavorite)
					isText = true;

				boolean boardOpen = false;
				if (BoardActivity.instance != null && BoardActivity.resumed)
					boardOpen = true;
				
				// お気に入り系
				if (isAddFavoriteImageComment || isAddFavorite) {
					if (isMine && DataService.instance!=null) 
						DataService.instance.dispatchNotification("favorite");
				}

				// コメント上画像がきてたらすぐ終了
				if (isAddImageComment) {
					// When the matching detail screen is resumed, it is reloaded in place and no
					// push is raised; otherwise handling falls through to the general rules below.
					if (ImageDetailActivity.instance != null && ImageDetailActivity.isResumed) {
						ImageDetailActivity.instance.reloadKiiObject();
						return false;
					}
				}
				// コメント上画像がきてたらすぐ終了
				if (isAddFavoriteImageComment) {
					if (FavoriteDetailActivity.instance != null && FavoriteDetailActivity.isResumed) {
						FavoriteDetailActivity.instance.refreshFavorite();
						return false;
					}
				}

				if (DataService.instance != null) {
					// Own actions and image posts dispatch "message" only when sent by this user,
					// while plain text dispatches it only when sent by someone else.
					if (isAddClip || isAddFavorite || isAddImageComment || isAddFavoriteImageComment || isHere || hasImage) {
						if (isMine)
							DataService.instance.dispatchNotification("message");
					} else if (isText && !isMine)
						DataService.instance.dispatchNotification("message");
				}
				
				// ボード非表示時: 自分のクリップ等、または相手のテキスト・画像付きメッセージならマーキング
				if (!boardOpen) {
					if ((isAddImageComment || isAddClip || isAddFavorite || isAddFavoriteImageComment || isHere) && isMine) {
						result = true;
					} else if ((isText || hasImage) && !isMine) {
						result = true;
					}
				}
				// A screen that is off overrides everything. For example, partner text with the
				// board closed is true at this point but returns false.
				if (!ScreenReceiver.isScreenOn) {
					result = false;
				}
			}
		}
		return result;
	}
	
	private void fetchInBackground(final Intent intent, final KiiBucket bucket, final String objectID) {
		// Hands the same intent, bucket and object id to GcmIntentTask, which runs asynchronously
		// and lets this call return at once.
		new GcmIntentTask(this, intent, bucket, objectID).execute(new Void[0]);
	}
	
	/**
	 * Handles "group" bucket pushes: the first object with the given _id is fetched, and unless
	 * the push type is DATA_OBJECT_DELETED, a "clip" notification is dispatched when its author is
	 * not this user. Failures are only printed.
	 */
	private void handleGroupMessage(String objectID, String bucketID, Intent intent) {
		if ("".equals(objectID))
			return;
		
		Uri groupID = Uri.parse(Preferences.getString(getApplicationContext(), "couple_group_id"));
		KiiGroup group;
		KiiBucket bucket;
		try {
			group = KiiGroup.createByUri(groupID);
			bucket = group.bucket(bucketID);
			KiiQuery q = new KiiQuery(KiiClause.equals("_id", objectID));

			try {
				KiiQueryResult<KiiObject> result = bucket.query(q);
				List<KiiObject> objects = result.getResult();
				if (objects.size() > 0) {
					KiiObject object = objects.get(0);
					String userID = object.getString("user_id");
					String myUserID = Preferences.getString(getApplicationContext(), "user_id");
					if (!"DATA_OBJECT_DELETED".equals(intent.getStringExtra("type")))
						if (!myUserID.equals(userID)) {
							if (DataService.instance != null) {
								DataService.instance.dispatchNotification("clip");
							}
						}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Missing "type" and "message" leave both empty.
	 */
	private void handleObject(final Intent intent, final KiiBucket bucket, final String objectID) throws BadRequestException,
																								UnauthorizedException,
																								ForbiddenException,
																								ConflictException,
																								NotFoundException,
																								UndefinedException,
																								IOException {
		// Only the first object with the matching _id is handled, and an empty result does
		// nothing. SDK and I/O errors propagate to dispatchObject, which decides between failing
		// and retrying in the background.
		KiiQueryResult<KiiObject> result = bucket.query(new KiiQuery(KiiClause.equals("_id", objectID)));
		List<KiiObject> resultObjects = result.getResult();
		if (resultObjects.size() > 0) {
			KiiObject kiiObject = resultObjects.get(0);
			Uri kiiObjectUri = kiiObject.toUri();
			String type = "";
			try {
				type = kiiObject.getString("type");
			} catch(Exception e) {
			}
			String message = "";
			try {
				message = kiiObject.getString("message", "");
			} catch (Exception e) {
			}
			// PushNotifier receives the object URI and message only when shouldNotify agrees and
			// the notifier has been initialized. For a "here" object, the text becomes the partner
			// name followed by the here_push string.
			if (shouldNotify(kiiObject, type, intent) && PushNotifier.getInstance() != null) {
				if ("here".equals(type)) {
					String partnerName = Preferences.getString(getApplicationContext(), "partner_name");
					String herePush = getApplicationContext().getResources().getString(R.string.here_push);
					message = partnerName + herePush;
				}
				PushNotifier.getInstance().onPushReceived(kiiObjectUri.toString(), message);
			}
			
			String fromUserId = kiiObject.getString("user_id");
			boolean isMine = false;
			if (Preferences.getString(getApplicationContext(), "user_id").equals(fromUserId))
				isMine = true;
			
			// Ticket and service messages always go to showNotification, which still applies its
			// own foreground checks; other types apart from ads raise no system notification here.
			if ("ticket".equals(type) || "service_message".equals(type))
				showNotification(message);
			else if ("ad".equals(type)) {
				// 広告は送り主がいないか自分がおくったもののみプッシュ通知
				if (isMine || fromUserId == null)
					showNotification(message);
			}
		}
	}
	
	/**
	 * Ignores its arguments and only starts a "nowwill" sync through DataService.
	 */
	private void refreshNowWill(String objectID, String bucketID, Intent intent) {
		// キャッシュ更新
		DataService.instance.startSync(false, "nowwill");
	}
	
	/**
	 * Handles "message" bucket pushes. After an empty objectID check, the couple group's bucket is
	 * passed to dispatchObject, and a "message" sync starts when that returns true, including when
	 * the work was deferred to the background task.
	 */
	private void handleMessage(String objectID, String bucketID, Intent intent) {
		if ("".equals(objectID))
			return;
		
		Uri groupID = Uri.parse(Preferences.getString(getApplicationContext(), "couple_group_id"));
		KiiGroup group;
		KiiBucket bucket;
		try {
			group = KiiGroup.createByUri(groupID);
			bucket = group.bucket(bucketID);
			if (dispatchObject(intent, bucket, objectID)) {
				if (DataService.instance != null) {
					try {
						DataService.instance.startSync(false, "message");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void broadcast(final Context context, Intent intent, String registrationId) {
		// The registration id or error code travels in the "message" extra, and the intent goes
		// out through this service's own sendBroadcast.
		intent.putExtra("message", registrationId);
		sendBroadcast(intent);
	}
	
	@Override
	public void onError(Context context, String errorCode) {
		Intent registrationIntent = new Intent();
		registrationIntent.setAction("me.pelrenia.android.GCMError");
		broadcast(context, registrationIntent, errorCode);
	}
	
	@Override
	protected void onMessage(Context context, Intent intent) {
		// The whole extras bundle is turned into text and handed to OnMessageLogRunnable on the
		// board's UI thread, but only while both the ClosingBanner and BoardActivity instances
		// exist.
		String messageLog = intent.getExtras().toString();
		if (ClosingBanner.instance != null && BoardActivity.instance != null) {
			BoardActivity.instance.runOnUiThread(new OnMessageLogRunnable(this, messageLog));
		}
		
		// Missing extras become empty strings. A push without bucketID therefore matches no
		// handler, and one without objectID stops at each handler's empty check, except "nowwill",
		// which syncs regardless.
		String bucketID = "";
		if (intent.getStringExtra("bucketID") != null)
			bucketID = intent.getStringExtra("bucketID");

		String objectID = "";
		if (intent.getStringExtra("objectID") != null)
			objectID = intent.getStringExtra("objectID");
		
		try {
			if (bucketID.equals("message")) {
				handleMessage(objectID, bucketID, intent);
			}
			if (bucketID.equals("nowwill")) {
				refreshNowWill(objectID, bucketID, intent);
			}
			if (bucketID.equals("group")) {
				handleGroupMessage(objectID, bucketID, intent);
			}
			if (bucketID.equals("alert")) {
				handleAlertMessage(objectID, bucketID, intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRegistered(Context context, String registrationID) {
		Logger.logDebug("registration id:", registrationID);
		Intent registrationIntent = new Intent();
		registrationIntent.setAction("me.pelrenia.android.GCMRegistered");
		broadcast(context, registrationIntent, registrationID);
		

		// The login attempt lets the isLoggedIn check below succeed when no session existed yet;
		// UserAttributeTask then receives the stored "user_id" and the new registration id.
		KiiUser user = ensureLoggedInUser();
		if (KiiUser.isLoggedIn()) {
			String userId = Preferences.getString(this, "user_id");
			(new UserAttributeTask(userId, registrationID, context)).execute(new Void[0]);
		}
	}
	
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Intent registrationIntent = new Intent();
		registrationIntent.setAction("me.pelrenia.android.GCMUnRegistered");
		broadcast(context, registrationIntent, registrationId);
	}
}
