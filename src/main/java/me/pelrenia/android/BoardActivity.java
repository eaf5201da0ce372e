/*
 * Runs the couple's shared message board. onCreate restores up to 20 cached messages, and batches
 * from MessageListTask, DataService and local posts are merged into the static messages list that
 * BoardAdapter renders in boardList. That list, the adapter, the list view and instance are shared
 * through static helpers such as addMessages, addMessage and queueMessage; all of them but
 * queueMessage use the adapter that onCreate creates. Around the board the activity drives the
 * footer input, the illustration pager and plus menu, lectures and tutorials kept in preferences,
 * rating prompts, the partner status dialog and shake-animation dialogs. Network changes arrive
 * through update; onPause saves the list and onDestroy releases receivers, the service binding and
 * views.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gcm.GCMRegistrar;
import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.pelrenia.android.cam.CameraCropPhotoActivity;
import me.pelrenia.android.data.BitmapCallback;
import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.ListResultCallback;
import me.pelrenia.android.data.RefreshListener;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.api.AndroidAuthListener;
import me.pelrenia.android.api.CoupleLookupListener;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.RatingDoneListener;
import me.pelrenia.android.LoadCallback;
import me.pelrenia.android.api.RatingListener;
import me.pelrenia.android.api.RatingService;
import me.pelrenia.android.api.UserFetchListener;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.map.GoogleMapActivity;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.message.payload.TimedRecord;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.model2.Setting;
import me.pelrenia.android.model2.UserAttribute;
import me.pelrenia.android.service.DataLoadCallback;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.service.GpsService;
import me.pelrenia.android.service.IllegalUserDetectIntentService;
import me.pelrenia.android.service.InvitedGuestTelCheckingIntentService;
import me.pelrenia.android.service.NetworkStatusMonitor;
import me.pelrenia.android.service.SchedulePollingService;
import me.pelrenia.android.util.BitmapCache;
import me.pelrenia.android.util.ClosingBanner;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.LocalFirstComparator;
import me.pelrenia.android.util.LocationHelper;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.MessageListTask;
import me.pelrenia.android.util.MessagesListener;
import me.pelrenia.android.util.PollListener;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.PushNotifier;
import me.pelrenia.android.util.TimeUtils;
import me.pelrenia.android.view.BoardListView;
import me.pelrenia.android.view.GlobalNaviLinearLayout;
import me.pelrenia.android.view.StatusLayout;
import me.pelrenia.android.view.TutorialPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message board screen shared by the couple.
 */
public class BoardActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        View.OnFocusChangeListener,
        View.OnTouchListener,
        Observer,
        CoupleLookupListener,
        LoadCallback,
        RatingListener,
        UserFetchListener,
        RatingDoneListener,
        AndroidAuthListener,
        RefreshListener,
        ListResultCallback,
        BitmapCallback,
        ItemChangeListener,
        Refreshable,
        ErrorCallback,
        IllustSelectListener,
        FurupataListener,
        DataLoadCallback,
        MessagesListener, PollListener {
    public static final String PUSH_TYPE_HUGG = "huggpush";
    public static final String PUSH_TYPE_MESSAGE = "message";
    public static final String PUSH_TYPE_ALERT = "alert";
    public static final String PUSH_TYPE_NOWWILL = "nowwill";
    public static final String PUSH_TYPE_GROUP = "group";
    /**
     * onCreate reads both review flags from the same "go_to_review_webview" preference. onResume
     * passes reviewWebviewEnabled to showLikeDialog on every resume, and reviewWebviewFlag only
     * after a return from the background. reviewMessage becomes the like dialog's text, and
     * onCreate loads reviewId and reviewUrl from their own preferences.
     */
    static boolean reviewWebviewEnabled;
    static String reviewMessage = "";
    static String reviewId = "";
    static String reviewUrl = "";
    public static boolean reviewWebviewFlag;
    /**
     * Created in onCreate before the first showRatingDialog call, which logs through it. The
     * lecture, rating and footer handlers also log through it, so none of them may run before
     * onCreate.
     */
    static UserActionLogger actionLogger;
    /**
     * Static, so showTutorialDialog can see a dialog still showing from an earlier call and build
     * no second one.
     */
    static Dialog tutorialDialog;
    /**
     * Assigned by showLecture and made visible by onReceived, so it stays null until a lecture has
     * been shown. statusLayout is set in onCreate and cleared in onDestroy, and onFound(Report)
     * checks it for null before building the status dialog.
     */
    static RelativeLayout lectureChangeMessageLayout;
    static StatusLayout statusLayout;
    static String pendingSearch;
    /**
     * Starts true, and while it stays true onResume skips the blocked-user check.
     * checkBlockedUser, which onCreate calls unconditionally, sets it to false, so later resumes
     * repeat the check.
     */
    public static boolean blockCheckPending = true;
    /**
     * Set early in onCreate. Many helpers use its referent as their Context, so they must not run
     * before onCreate, and they get null once the activity has been collected.
     */
    public static WeakReference<BoardActivity> activityRef = null;
    /**
     * Shared by onError, which starts a new task only while this one is not loading, and
     * onMessagesLoaded, which clears the loading state when a batch arrives.
     */
    public static MessageListTask messageListTask = null;
    /**
     * Assigned near the end of onCreate, after the adapter and list are wired. getInstance returns
     * it to the static helpers, so before that point it does not yet refer to this activity.
     */
    public static BoardActivity instance = null;
    /**
     * True from the end of onResume until onPause.
     */
    public static boolean resumed = false;
    public static BoardAdapter boardAdapter;
    /**
     * The board's messages, put back in LocalFirstComparator's default order after each merge. An
     * entry with a blank sender id is a placeholder; onItemChanged and addMessages replace it when
     * a message with the same timestamp arrives.
     */
    public static List<DataMessage> messages;
    public static BoardListView boardList;
    /**
     * Static like the list and the adapter. onResume and update switch its focusability to match
     * the network state.
     */
    public static EditText inputField;
    /**
     * onActivityResult answers this request code by checking again whether location is enabled and
     * restarting GpsService if it is.
     */
    public static final int REQUEST_GPS = 100;
    /**
     * Read from the "user_id" preference in onCreate. It is the owner key of the message file
     * cache and is used by the lecture check and the push id upload.
     */
    private static String userId;
    private static LinearLayout lectureFurupataLayout;
    /**
     * True while a lecture started by checkLecture waits for its first step. The first shown shake
     * animation, or a call to onLoaded(DataMessage), marks step one done and clears it. onReceived
     * adds messages only while it is set.
     */
    private static boolean lectureActive = false;
    /**
     * Set by queueMessage so that the next onResume hands the list to the adapter, because
     * queueMessage does not touch the adapter itself.
     */
    private static boolean messagesChanged = false;
    /**
     * Set once SchedulePollingService has been started in this run of the app.
     */
    private static boolean schedulePollingStarted = false;
    /**
     * Holds at most one shake dialog. showFuruAnimation dismisses the previous one before creating
     * another, and updateCountdownImage changes the countdown only while it is showing.
     */
    private static Dialog furuDialog = null;
    /**
     * Both listener fields point at this activity once onCreate has run. The CoupleMapper lookups
     * report back through coupleLookupListener.
     */
    RatingDoneListener ratingListener;
    public CoupleLookupListener coupleLookupListener;
    /**
     * BoardAdapter calls this back after onCreate registers it through setCallback. It only
     * scrolls the list to its last row.
     */
    @Override
    public void refresh() {
        boardList.selectLast();
    }
    @Override
    public void onRatingDoneError() {
    }
    /**
     * Called with the list for the illustration pager. It rebuilds the page markers, one for every
     * six entries and at most six, and lights the first one. It then installs a new
     * IllustPagerAdapter and starts DataService if that service is not already running.
     */
    @Override
    public void onLoaded(List settings) {
        markerViews.clear();
        // Integer division: 20 entries give 20 / 6 = 3 markers, and fewer than six entries give
        // none, which leaves markerViews empty.
        int markerCount = settings.size() / 6;
        for (int markerIndex = 0; markerIndex < 6 && markerIndex < markerCount; markerIndex++) {

            String markerId = "illust_marker" + String.valueOf(markerIndex + 1);
            // Marker views are looked up by resource name, illust_marker1 to illust_marker6, so
            // the layout must declare those ids.
            ImageView marker = (ImageView) findViewById(getResources().getIdentifier(markerId, "id", getPackageName()));
            markerViews.add(marker);
            if (markerIndex == 0) {
                ((ImageView) markerViews.get(0)).setImageResource(R.drawable.dim_on);
            }
        }

        illustAdapter = new IllustPagerAdapter(this, settings, this);
        illustPager.setAdapter(illustAdapter);
        // isDataServiceRunning compares class names, so the service is started only when no
        // running service carries that name.
        if (!isDataServiceRunning()) {
            startService(new Intent(this, DataService.class));
        }
    }
    private GlobalNaviLinearLayout naviLayout;
    /**
     * Value returned by loadPartnerAvatarUrl.
     */
    static String fetchedValue;
    UserFetchListener userFetchListener;

    @Override
    public void onSettingsLoaded(Report report) {
    }

    /**
     * Works out the partner's status from the report. When it differs from the last status seen,
     * the method updates the status icon in statusLayout, stores the status in the
     * "partner_status" preference and sets up the avatar. The dialog is shown only when
     * readOrUnread is true and the status changed to a non-empty value. Nothing happens when the
     * report or statusLayout is null.
     */
    @Override
    public void onFound(Report report, boolean readOrUnread) {
        if (report != null && statusLayout != null) {
            Dialog dialog = new Dialog(this, R.style.ContactusDialog);
            dialog.setContentView(R.layout.dialog_new_status);
            ImageView leftImage = (ImageView) dialog.findViewById(R.id.img_status);
            ImageView rightImage = (ImageView) dialog.findViewById(R.id.img_profile);
            // The report holds one status per member. When the primary user is this user,
            // getLocale is the partner's status and getRegion the own one; otherwise the two are
            // swapped.
            if (report.getPrimary().userId.equals(Preferences.getStringOrEmpty(this, "user_id"))) {
                partnerStatus = report.getLocale();
                myStatus = report.getRegion();

            } else {
                partnerStatus = report.getRegion();
                myStatus = report.getLocale();
            }
            ImageView status = (ImageView) statusLayout.findViewById(R.id.couple_status_text);
            // lastPartnerStatus starts as "", so the first report with a non-empty partner status
            // counts as a change, and a report whose partner status is "" does not.
            if (!lastPartnerStatus.equals(partnerStatus)) {
                statusChanged = true;
                if (readOrUnread)
                {
                    readOrUnread = true;
                }
                // The partner avatar is fetched at size 80 and redrawn as a 120-pixel circle.
                // avatarBitmap keeps the result so that onDestroy can recycle it.
                String partnerAvatarUrl = Preferences.getStringOrEmpty(this, "partner_avatar_url");

                if (!partnerAvatarUrl.equals("")) {
                    Bitmap partnerAvatar = ImageLoader.getInstance().fetchBitmap(partnerAvatarUrl, 80, null, false, null);
                    if (partnerAvatar != null) {
                        avatarBitmap = toCircle(partnerAvatar);
                        partnerAvatar.recycle();
                        rightImage.setImageBitmap(avatarBitmap);
                    } else {

                        // Fallback icon when no avatar could be fetched. Partner sex 0 shows icon2
                        // and 1 shows icon1. When the partner's sex is unknown (-1), the own sex
                        // decides: 0 gives icon1 and any other value icon2.
                        int partnerSex = Preferences.getIntOrMinusOne(this, "partner_sex");
                        int mySex = Preferences.getIntOrMinusOne(this, "sex");
                        if (partnerSex == 0) {
                            rightImage.setImageResource(R.drawable.status_panel_icon2);
                        } else if (partnerSex == 1) {
                            rightImage.setImageResource(R.drawable.status_panel_icon1);
                        } else if (mySex == 0) {
                            rightImage.setImageResource(R.drawable.status_panel_icon1);
                        } else {
                            rightImage.setImageResource(R.drawable.status_panel_icon2);

                        }
                    }
                } else {
                    // The same fallback, used when no partner avatar URL is stored.
                    int partnerSex = Preferences.getIntOrMinusOne(this, "partner_sex");
                    int mySex = Preferences.getIntOrMinusOne(this, "sex");
                    if (partnerSex == 0) {
                        rightImage.setImageResource(R.drawable.status_panel_icon2);
                    } else if (partnerSex == 1) {
                        rightImage.setImageResource(R.drawable.status_panel_icon1);
                    } else if (mySex == 0) {
                        rightImage.setImageResource(R.drawable.status_panel_icon1);
                    } else {
                        rightImage.setImageResource(R.drawable.status_panel_icon2);
                    }
                }
                // Each of the five known statuses picks its list icon and is stored. Any other
                // non-empty status changes neither the icon nor the preference.
                lastPartnerStatus = partnerStatus;
                if (lastPartnerStatus.equals("morning")) {
                    status.setImageResource(R.drawable.status_list1);
                    Preferences.commitString(this, "partner_status", "morning");
                }
                if (lastPartnerStatus.equals("boring")) {
                    status.setImageResource(R.drawable.status_list2);
                    Preferences.commitString(this, "partner_status", "boring");
                }
                if (lastPartnerStatus.equals("busy")) {
                    status.setImageResource(R.drawable.status_list4);
                    Preferences.commitString(this, "partner_status", "busy");
                }
                if (lastPartnerStatus.equals("iloveyou")) {
                    status.setImageResource(R.drawable.status_list3);
                    Preferences.commitString(this, "partner_status", "iloveyou");
                }
                if (lastPartnerStatus.equals("goodnight")) {
                    status.setImageResource(R.drawable.status_list5);
                    Preferences.commitString(this, "partner_status", "goodnight");
                }
                // An empty status shows the neutral list icon, hides the right-hand image and
                // forces readOrUnread to false, so no dialog appears for it.
                if (lastPartnerStatus.equals("")) {
                    int partnerSex = Preferences.getIntOrMinusOne(this, "partner_sex");
                    int mySex = Preferences.getIntOrMinusOne(this, "sex");
                    if (partnerSex == 0) {
                        leftImage.setImageResource(R.drawable.status_panel_icon2);
                    } else if (partnerSex == 1) {
                        leftImage.setImageResource(R.drawable.status_panel_icon1);
                    } else if (mySex == 0) {
                        rightImage.setImageResource(R.drawable.status_panel_icon1);
                    } else {
                        rightImage.setImageResource(R.drawable.status_panel_icon2);
                    }

                    status.setImageResource(R.drawable.status_list6);
                    rightImage.setVisibility(View.GONE);
                    Preferences.commitString(this, "partner_status", "");
                    readOrUnread = false;
                }
            } else {
                statusChanged = false;
            }

            // The large panel mirrors the status: morning shows panel_1, boring panel_2, goodnight
            // panel_3, iloveyou panel_4 and busy panel_5. statusChanged is cleared once the dialog
            // is shown.
            if (readOrUnread && statusChanged) {
                if (lastPartnerStatus.equals("morning")) {
                    leftImage.setImageResource(R.drawable.status_panel_1);
                }
                if (lastPartnerStatus.equals("boring")) {
                    leftImage.setImageResource(R.drawable.status_panel_2);
                }
                if (lastPartnerStatus.equals("busy")) {
                    leftImage.setImageResource(R.drawable.status_panel_5);
                }
                if (lastPartnerStatus.equals("iloveyou")) {
                    leftImage.setImageResource(R.drawable.status_panel_4);
                }
                if (lastPartnerStatus.equals("goodnight")) {
                    leftImage.setImageResource(R.drawable.status_panel_3);
                }

                dialog.show();
                statusChanged = false;
            }
            ((Button) dialog.findViewById(R.id.button1)).setOnClickListener(new DismissAndRecycleListener(this, dialog));
        }
    }

    private IllegalUserReceiver illegalUserReceiver;
    private FurupataGestureDetector furupataDetector;
    private LinearLayout markerLayout;
    private AlertDialog offlineAlertDialog;
    private SmileyPagerAdapter smileyAdapter;
    private Button menuCameraButton;
    private Button menuGalleryButton;
    private Button menuChoiceButton;
    private Button menuWhereButton;
    private Button menuMoreImagesButton;
    RelativeLayout lectureAddonsLayout;
    private PlusGalleryAdapter plusGalleryAdapter;
    private ImageButton ribbonButton;
    private Button footerPlusButton;
    private View illustButtonsHolder;
    private Button illustType0Button;
    private Button illustType1Button;
    private Button illustType2Button;
    private Button illustType3Button;
    private Button illustType4Button;
    private Button illustType5Button;
    private Button illustType6Button;
    private Button illustType7Button;
    private Button illustType8Button;
    private Button illustType9Button;
    private Button illustType10Button;
    /**
     * Passed as the flag of the partner lookup in onCreate.
     */
    boolean partnerLoaded;
    boolean dialogShown = false;
    String pendingUri;
    Bitmap avatarBitmap;
    DataService dataService;
    /**
     * Rating settings whose start and end enclose the current time. onRatingsLoaded fills it, and
     * the onFound overload that receives the user record reads it.
     */
    private List activeSettings;
    private ViewPager illustPager;
    private IllustPagerAdapter illustAdapter;
    /**
     * Page marker views in page order. onPageSelected indexes it with the pager position, so every
     * pager page needs an entry. onLoaded and updateIllustMarkers rebuild it.
     */
    private ArrayList markerViews;
    /**
     * Paths of the gallery photos shown in the plus menu, at the same indexes as the thumbnails
     * from loadGalleryPhotos. Each call replaces the list.
     */
    ArrayList photoPaths = new ArrayList();
    private InviteReceiver inviteReceiver;
    private PushMessageReceiver gcmReceiver;
    public CameraMenuPanel cameraPicker;
    /**
     * onResume creates the connection and binds it at most once, which serviceBound records.
     * onMessagesLoaded also binds when no binding exists, and onDestroy unbinds and drops the
     * connection.
     */
    ServiceConnection serviceConnection = null;
    boolean serviceBound = false;
    public String category;
    /**
     * Created in onCreate. It supplies the local message cache and creates outgoing text messages.
     */
    KiiApiClient apiClient;
    private AlarmManager illegalUserAlarm;
    /**
     * showKeyboardIcon selects the footer illustration button's icon and is true while the panel
     * was opened from the footer. illustPanelOpen tells closeIllustPanel, the back key and the
     * footer toggle whether the illustration panel is showing.
     */
    private boolean showKeyboardIcon = false;
    private boolean illustPanelOpen;
    public RelativeLayout menuLayout;
    /**
     * statusChanged is set when a report's partner status differs from the previous one and is
     * cleared once the dialog shows. partnerStatus and myStatus hold the statuses from the latest
     * report.
     */
    boolean statusChanged;
    String partnerStatus;
    String myStatus;
    public boolean scrollEnabled = true;
    private AlarmManager inviteAlarm;
    /**
     * Last partner status seen by onFound(Report). Each new report is compared with it to detect a
     * change.
     */
    private String lastPartnerStatus = "";
    /**
     * Set by startLoading so that the next onMessagesLoaded keeps the list position instead of
     * selecting a row.
     */
    private boolean skipNextScroll = false;
    /**
     * Set by PageDotsListener once the last tutorial page was reached; TutorialDismissListener
     * reads it.
     */
    boolean tutorialCompleted;
    /**
     * Kept up to date by BoardHeightMeasurer and BoardLayoutChecker.
     */
    boolean isListFullHeight;
    /**
     * The own avatar URL BoardLayoutChecker showed last.
     */
    String lastAvatarUrl;
    /**
     * The partner avatar URL PartnerAvatarTask showed last.
     */
    static String currentPartnerAvatarUrl;
    /**
     * Set by PartnerInfoLoadTask from the partner's app version and push channels.
     */
    boolean partnerAppOutdated;
    /**
     * Whether the review page was opened from the like dialog.
     */
    static boolean reviewWebViewOpened;
    /**
     * The package key of the favorite notice last tapped on the board, handed over by
     * BoardAdapter together with favoriteByPackageKey.
     */
    String favoritePackageKey;
    boolean favoriteByPackageKey;
    public LayoutInflater inflater;
    /**
     * Read time of the first message, in sorted order, of the last batch that filterMessages
     * handled with setTimeStamp. It is taken before urgent unsent messages are removed.
     */
    public long lastTimestamp;
    /**
     * True between onResume and onPause; onCreate also sets it before its partner lookup.
     */
    public boolean refreshEnabled = true;
    /**
     * Set by onError before it reloads, so that the resulting onMessagesLoaded does not jump to
     * the last row. onMessagesLoaded clears it again.
     */
    public boolean skipBoardRefresh = false;
    /**
     * Replaces the shared task with a fresh MessageListTask started with an empty argument, and
     * marks the next result to keep the current list position.
     */
    final void startLoading() {
        messageListTask = new MessageListTask(this, this, false);
        messageListTask.execute(new String[] { "" });
        skipNextScroll = true;
    }
    /**
     * When no "rating_like_later" value is stored, it asks RatingService for ratings at the
     * current time, and the results come back through this activity's rating callbacks. Otherwise
     * it shows the follow-up dialog at once and hands the stored value to RateAppListener. The
     * Timestamp conversion gives the same epoch milliseconds as the Date.
     */
    private void showRatingDialog() {
        String likeLater = Preferences.getStringOrEmpty((Context) activityRef.get(), "rating_like_later");
        if (likeLater.equals("")) {
            Date now = new Date();
            RatingService.fetchRatings(this, new Timestamp(now.getTime()).getTime());

        } else {
            Dialog dialog = new Dialog(this, R.style.ContactusDialog);
            dialog.setContentView(R.layout.like_dialog_yes);
            dialog.show();
            actionLogger.logAction("\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u30dd\u30c3\u30d7\u30a2\u30c3\u30d7", "\u8868\u793a", "", null);
            final Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
            final Button noButton = (Button) dialog.findViewById(R.id.btn_no);
            yesButton.setOnClickListener(new RateAppListener(this, dialog, likeLater));
            noButton.setOnClickListener(new RateNoListener(this, dialog));
        }
    }
    /**
     * Listens for the three registration outcome actions; onDestroy unregisters the receiver.
     */
    private void registerGcmReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("me.pelrenia.android.GCMRegistered");
        filter.addAction("me.pelrenia.android.GCMUnRegistered");
        filter.addAction("me.pelrenia.android.GCMError");
        gcmReceiver = new PushMessageReceiver(this);
        registerReceiver(gcmReceiver, filter);
    }
    /**
     * For illustTab 0 to 10, gives the selected tab its "on" background and the other ten their
     * "off" backgrounds; any other value leaves the tabs unchanged. It then rebuilds the pager and
     * markers for the tab through updateIllustMarkers.
     */
    private void updateIllustTabs() {
        if (illustTab == 0) {
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_on);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 1) {
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 2) {
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 3) {
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 4) {
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 5) {
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 6) {
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 7) {
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 8) {
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 9) {
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_off);
        } else if (illustTab == 10) {
            illustType10Button.setBackgroundResource(R.drawable.illust_tabicon_id10_on);
            illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_off);
            illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
            illustType2Button.setBackgroundResource(R.drawable.btn_illust_type2_off);
            illustType3Button.setBackgroundResource(R.drawable.illust_tabicon_id03_off);
            illustType4Button.setBackgroundResource(R.drawable.illust_tabicon_id04_off);
            illustType5Button.setBackgroundResource(R.drawable.illust_tabicon_id05_off);
            illustType6Button.setBackgroundResource(R.drawable.illust_tabicon_id06_off);
            illustType7Button.setBackgroundResource(R.drawable.illust_tabicon_id07_off);
            illustType8Button.setBackgroundResource(R.drawable.illust_tabicon_id08_off);
            illustType9Button.setBackgroundResource(R.drawable.illust_tabicon_id09_off);
        }
        updateIllustMarkers();
    }
    final void registerGcmId() {
        // Sends the GCM registration id to the server only when it changed.
        final String regId = GCMRegistrar.getRegistrationId(this);
        // An empty id means the device is not registered yet. The id is stored before the upload,
        // so later calls with the same id skip the upload, whatever its outcome.
        if (regId.equals(Preferences.getStringOrEmpty(this.getApplicationContext(), "android_auth")) || TextUtils.isEmpty(regId)) {
            // Already saved.
        } else {
            Preferences.commitString(this.getApplicationContext(), "android_auth", regId);
            AccountLauncher.loadAndroidAuth((AndroidAuthListener) this, userId, regId);
        }
    }
    /**
     * Reads up to the 12 newest images by DATE_TAKEN from external storage. Each is decoded into a
     * thumbnail at size 50, and its path goes into photoPaths at the same index. With 5 images
     * both lists get 5 entries; with no cursor or no rows both stay empty. The decoding runs on
     * the calling thread.
     */
    private ArrayList loadGalleryPhotos() {

        photoPaths = new ArrayList();
        Cursor cursor = ((Context) activityRef.get()).getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        ArrayList thumbnails = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            int maxThumbs = 12;
            if (maxThumbs > cursor.getCount())
                maxThumbs = cursor.getCount();

            for (int i = 0; i < maxThumbs; i++) {
                photoPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                File cacheFile = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                if (cacheFile != null) {
                    Bitmap thumbnail = ImageLoader.getInstance().decodeFile(cacheFile, 50);
                    thumbnails.add(thumbnail);
                }
                cursor.moveToNext();
            }
            cursor.close();
            return thumbnails;
        }
        if (cursor != null) cursor.close();
        return thumbnails;
    }
    /**
     * Hides the illustration panel when it is open; otherwise hides the keyboard and clears input
     * focus. Then it resets the footer. The view is used only in the keyboard branch, so callers
     * that pass null rely on illustPanelOpen being true. This method does not change
     * illustPanelOpen.
     */
    private void closeIllustPanel(View view) {


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (illustPanelOpen) {
            if (markerLayout.getVisibility() != View.GONE) markerLayout.setVisibility(View.GONE);
            if (illustPager.getVisibility() != View.GONE) illustPager.setVisibility(View.GONE);
            if (illustButtonsHolder.getVisibility() != View.GONE) illustButtonsHolder.setVisibility(View.GONE);
        } else {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            inputField.clearFocus();
        }

        // The footer button shows the keyboard icon while showKeyboardIcon is set and the
        // illustration icon otherwise.
        Button titiptop = (Button) findViewById(R.id.btn_footer_bt_illust);
        if (showKeyboardIcon)
            {titiptop.setBackgroundResource(R.drawable.footer_bt_kb);}
        else
            titiptop.setBackgroundResource(R.drawable.footer_bt_illust);

        findViewById(R.id.footer_menu).setVisibility(View.VISIBLE);
        findViewById(R.id.footer_menu).setBackgroundResource(R.drawable.shape_board_footer_background);
    }
    /**
     * Starts a refresh of the object at the given URI with a ProfileImageCallback for the user,
     * and returns the static fetchedValue as it stands at that moment.
     */
    static String loadPartnerAvatarUrl(String uri, String user){

        KiiObject lodingObject = KiiObject.createByUri(Uri.parse(uri));
        lodingObject.refresh(new ProfileImageCallback(user));
        return fetchedValue;
    }
    /**
     * Sorts in LocalFirstComparator's "desc" order and keeps at most 20 messages. When partnerId
     * is non-empty, it first drops messages until one from the partner is met, then restores the
     * default order. Example: with partner "p" and the desc order me, me, p, me, the two leading
     * own messages are removed and p, me stay. A null list comes back as null, and a non-empty
     * list needs a non-null partnerId.
     */
    public static List trimMessages(List messages, String partnerId) {
        if (messages != null) {

            if (messages.size() > 1)
                Collections.sort(messages, new LocalFirstComparator("desc"));

            boolean hasPartner = false;
            int messageCount = 0;
            for (Iterator iterator = messages.iterator(); iterator.hasNext(); ) {
                DataMessage message = (DataMessage) iterator.next();
                if (20 <= messageCount) {
                    iterator.remove();
                    continue;
                } else if (!hasPartner && !partnerId.equals("")) {
                    if (message.getSenderId().equals(partnerId)) {
                        hasPartner = true;
                        ++messageCount;
                    } else {
                        iterator.remove();
                    }
                } else {
                    ++messageCount;
                }
            }
            if (messages != null && messages.size() > 1) {

                Collections.sort(messages, new LocalFirstComparator());
            }
        }
        return messages;
    }
    /**
     * Only appends and sets messagesChanged, without touching the adapter, so it can run before
     * onCreate. The next onResume shows the queued messages.
     */
    public static void queueMessage(DataMessage message) {
        if (messages != null) {
            messages.add(message);
        } else {
            messages = new ArrayList();
            messages.add(message);
        }
        messagesChanged = true;
    }
    @Override
    public void onItemChanged(DataMessage message) {
        // Replaces the pending placeholder that has the same timestamp.
        for (int messageIndex = messages.size() - 1; messageIndex >= 0; --messageIndex) {
            // A placeholder is a message with a blank sender id. The search runs from the end and
            // removes only the first match; without a match the new message is simply appended,
            // unsorted.
            if (messages.get(messageIndex).getSenderId().trim().length() == 0 && messages.get(messageIndex).getTimestamp() == message.getTimestamp()) {
                messages.remove(messageIndex);
                break;
            }
        }
        // The message's flags are cleared before it is shown and handed to PushNotifier.
        message.setFlagged(false);
        message.setPinned(false);
        messages.add(message);
        boardAdapter.setItems(messages);
        boardAdapter.notifyDataSetChanged();
        PushNotifier.getInstance().enqueue(message);
    }
    /**
     * Result 2 clears the flag on the first board TimedRecord in the user's file cache and saves
     * the list back. Any other result goes to the navigation bar's showCircle.
     */
    @Override
    public void onPollResult(int result) {
        if (result == 2) {
            List records = new ArrayList();
            FileCache.loadList(this, userId, TimedRecord.class.getName() + "board", records);
            if (records.size() > 0) {
                ((TimedRecord) records.get(0)).setFlag(false);
            }
            FileCache.saveList(this, userId, TimedRecord.class.getName() + "board", records, TimedRecord.class);
        } else {
            naviLayout.showCircle(result);
        }
    }
    /**
     * DataService batches go through addMessages; forwardPass is not used.
     */
    @Override
    public void onDataLoaded(List messages, boolean forwardPass) {
        Logger.logDebug("cs", "timerCallback");
        ClosingBanner.instance.showMessage("timerCallback", 1, true);
        addMessages(messages,false);
    }
    /**
     * Merges a batch into the shared list. The batch is filtered and sorted in "desc" order, and
     * each incoming message replaces the first existing entry with an equal getSenderId, or a
     * blank-sender placeholder with the same timestamp. Then the list is sorted again, its last
     * read time stored as "local_time_stamp", the adapter refreshed and the last 20 entries
     * cached. The parameter shadows the static field, hence the qualified BoardActivity.messages.
     * It needs boardAdapter, instance and activityRef from onCreate.
     */
    public static void addMessages(List messages, boolean showTyping) {
        Logger.logDebug("cs", " _addMessages ");
        Logger.logDebug("cs", " _addMessages size : " + messages.size());
        ClosingBanner.instance.showMessage("_addMessages", 1, true);
        messages = filterMessages(messages, false);
        Collections.sort(messages, new LocalFirstComparator("desc"));
        if (BoardActivity.messages != null) {
            // Matched and new messages collect here and are appended together afterwards, so the
            // inner loop never compares against messages of the same batch.
            List messagesToProcess = new ArrayList();

            BoardActivity.messages.iterator();
            // Set when an incoming message matched no existing entry; the list then scrolls to the
            // bottom one second later.
            boolean missed = false;
            for (Iterator messageIterator = messages.iterator(); messageIterator.hasNext(); ) {
                DataMessage message = (DataMessage) messageIterator.next();
                boolean unmatched = true;
                for (Iterator existingIterator = BoardActivity.messages.iterator(); existingIterator.hasNext(); ) {
                    DataMessage existing = (DataMessage) existingIterator.next();
                    if (message.getSenderId().equals(existing.getSenderId())) {
                        existingIterator.remove();
                        messagesToProcess.add(message);
                        Logger.logDebug("cs", message.getTitle() + ":" + message.isPinned());
                        unmatched = false;
                        break;
                    } else if (existing.getSenderId().trim().length() == 0 && existing.getTimestamp() == message.getTimestamp()) {
                        existingIterator.remove();
                        messagesToProcess.add(message);
                        unmatched = false;
                        break;
                    }
                }
                if (unmatched) {
                    messagesToProcess.add(message);
                    missed = true;
                }
            }
            ClosingBanner.instance.showMessage("messagesToProcess : " + messagesToProcess.size(), 1, true);
            BoardActivity.messages.addAll(messagesToProcess);
            if (BoardActivity.messages != null && BoardActivity.messages.size() > 1) {
                Collections.sort(BoardActivity.messages, new LocalFirstComparator());
            }
            // getInstance() supplies the preferences context here, so instance must already be
            // set.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getInstance()).edit();
            edit.putLong("local_time_stamp", BoardActivity.lastMessageTimestamp());
            edit.commit();
            boardAdapter.setItems(BoardActivity.messages);
            boardAdapter.notifyDataSetChanged();
            // Only the last 20 entries are cached: with 27 messages, subList(7, 27) is saved.
            if (BoardActivity.messages.size() > 20) {
                FileCache.saveList((Context) activityRef.get(), userId, DataMessage.class.getName(), BoardActivity.messages.subList(BoardActivity.messages.size() - 20, BoardActivity.messages.size()), DataMessage.class);
            } else {
                FileCache.saveList((Context) activityRef.get(), userId, DataMessage.class.getName(), BoardActivity.messages, DataMessage.class);
            }
            if (missed) {
                new Handler().postDelayed(new ScrollToBottomRunnable(), 1000);
            }
        } else {
            // While the shared list is still null, the batch is dropped and only an empty list is
            // created.
            BoardActivity.messages = new ArrayList();
        }
    }
    /**
     * Appends without sorting or checking for duplicates, refreshes the adapter, and posts
     * BoardSelectLastRunnable one second later. This needs boardAdapter, so it must not run before
     * onCreate.
     */
    public static void addMessage(DataMessage message) {
        if (messages != null) {
            messages.add(message);
        } else {
            messages = new ArrayList();
            messages.add(message);
        }
        boardAdapter.setItems(messages);
        boardAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new BoardSelectLastRunnable(), 1000);
    }
    /**
     * Shows the lecture overlay for the given type. The progress flags in the "startup"
     * preferences decide which step is visible. With step 1 done, the change-message step replaces
     * the shake step. With step 2 done, the menu and the add-ons step are shown instead, and that
     * step is logged. The yes button opens the profile through FurupataPosMoveListener.
     */
    private void showLecture(LectureType lectureType) {
        Button yesButton, nextButton, doneButton;
        yesButton = (Button) findViewById(R.id.btn_lecture_change_message_ok);
        nextButton = (Button) findViewById(R.id.btn_lecture_change_message_next);
        doneButton = (Button) findViewById(R.id.btn_lecture_show_addons_ok);
        lectureFurupataLayout = (LinearLayout) findViewById(R.id.linearLayout_lecture_furupata);
        lectureChangeMessageLayout = (RelativeLayout) findViewById(R.id.relativeLayout_lecture_change_message);
        lectureAddonsLayout = (RelativeLayout) findViewById(R.id.relativeLayout_lecture_show_addons);
        lectureFurupataLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.GONE);
        ImageView furupataImage = (ImageView) findViewById(R.id.img_lecture_furupata);
        TextView furupataText = (TextView) findViewById(R.id.txt_lecture_furupata);
        TextView changeText = (TextView) findViewById(R.id.txt_lecture_change_message);
        TextView moreText = (TextView) findViewById(R.id.txt_lecture_show_addons);
        // Both types set the same change-message and add-ons texts; they differ in icon,
        // instruction text and logged label.
        switch (lectureType) {
            case LECTURE_TATE:
                furupataImage.setImageResource(R.drawable.lecture_icon_furupata_02);
                furupataText.setText("\u76f8\u624b\u304b\u3089\u30e1\u30c3\u30bb\u30fc\u30b8\u304c\u6765\u3066\u3044\u307e\u3059\u3002\"\u3075\u308b\n\u30d1\u30bf\"\u3067\u304a\u8fd4\u4e8b\u3057\u3066\u307f\u307e\u3057\u3087\u3046!\u30b9\u30de\u30fc\u30c8\u30d5\n\u30a9\u30f3\u3092\u30bf\u30c6\u306b\uff12\uff5e\uff13\u56de\u632f\u3063\u3066\u307f\u3066\u304f\u3060\u3055\n\u3044\u3002\n");
                changeText.setText("HUGG\u3067\u306f\u3001\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u5165\u529b\u3057\u306a\u304f\u3066\n\u3082\u3001\u30e1\u30c3\u30bb\u30fc\u30b8\u304c\u9001\u308c\u308b \u3075\u308b\u30d1\u30bf \u6a5f\u80fd\n\u304c\u3064\u3044\u3066\u3044\u307e\u3059\u3002\n\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u5909\u66f4\u3082\u53ef\u80fd\u3067\u3059\u3002");
                moreText.setText("\u305d\u306e\u4ed6\u306b\u3082\u3001\u5199\u771f\u3092\u64ae\u3063\u305f\u308a\u3001\u3084\u308a\u53d6\u308a\n\u3057\u305f\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u4fdd\u5b58\u3059\u308b\u3053\u3068\u3082\u3067\u304d\u307e\n\u3059\u3002\u3044\u308d\u3044\u308d\u904a\u3093\u3067\u307f\u307e\u3057\u3087\u3046!");
                actionLogger.logAction("\u3075\u308b\u3071\u305f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb\u30e1\u30c3\u30bb\u30fc\u30b8\uff12", "\u8868\u793a", null, null);
                break;
            case LECTURE_YOKO:
                furupataImage.setImageResource(R.drawable.lecture_icon_furupata_01);
                furupataText.setText("\"\u3075\u308b\u30d1\u30bf\"\u3057\u3066\u307f\u307e\u3057\u3087\u3046\uff01\n\u30b9\u30de\u30fc\u30c8\u30d5\u30a9\u30f3\u3092\u30e8\u30b3\u306b\uff12\uff5e\uff13\u56de\u632f\u3063\u3066\n\u307f\u3066\u304f\u3060\u3055\u3044\u3002\n");
                changeText.setText("HUGG\u3067\u306f\u3001\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u5165\u529b\u3057\u306a\u304f\u3066\n\u3082\u3001\u30e1\u30c3\u30bb\u30fc\u30b8\u304c\u9001\u308c\u308b \u3075\u308b\u30d1\u30bf \u6a5f\u80fd\n\u304c\u3064\u3044\u3066\u3044\u307e\u3059\u3002\n\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u5909\u66f4\u3082\u53ef\u80fd\u3067\u3059\u3002");
                moreText.setText("\u305d\u306e\u4ed6\u306b\u3082\u3001\u5199\u771f\u3092\u64ae\u3063\u305f\u308a\u3001\u3084\u308a\u53d6\u308a\n\u3057\u305f\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u4fdd\u5b58\u3059\u308b\u3053\u3068\u3082\u3067\u304d\u307e\n\u3059\u3002\u3044\u308d\u3044\u308d\u904a\u3093\u3067\u307f\u307e\u3057\u3087\u3046!");
                actionLogger.logAction("\u3075\u308b\u3071\u305f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb\u30e1\u30c3\u30bb\u30fc\u30b8\uff11", "\u8868\u793a", null, null);
                break;
            default:
                break;
        }
        Intent profileIntent = new Intent(this, ProfileActivity.class);
        if (this.getSharedPreferences("startup", Context.MODE_PRIVATE).getBoolean("lectureStep1Done", false)) {
            lectureFurupataLayout.setVisibility(View.GONE);
            lectureChangeMessageLayout.setVisibility(View.VISIBLE);
        }
        if (this.getSharedPreferences("startup", Context.MODE_PRIVATE).getBoolean("lectureStep2Done", false)) {
            menuLayout.setVisibility(View.VISIBLE);
            lectureChangeMessageLayout.setVisibility(View.GONE);
            lectureAddonsLayout.setVisibility(View.VISIBLE);
            actionLogger.logAction("\u3075\u308b\u3071\u305f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb\u305d\u306e\u4ed6", "\u8868\u793a", null, null);
        }
        yesButton.setOnClickListener(new FurupataPosMoveListener(this, profileIntent));
        nextButton.setOnClickListener(new LectureNextListener(this));
        doneButton.setOnClickListener(new LectureCloseListener(this));
    }
    /**
     * Assigns the adapter to the list again, which rebuilds its rows, then scrolls to the end.
     * Being static, it needs boardAdapter and boardList from onCreate.
     */
    public static void refreshBoard() {
        boardAdapter.setItems(messages);
        boardList.setAdapter(boardAdapter);
        boardAdapter.notifyDataSetChanged();
        boardList.selectLast();
    }
    /**
     * When showIt is true, shows the like dialog with reviewMessage as its only text. The answer
     * buttons go to ReviewOpenListener and ReviewDeclineListener.
     */
    private void showLikeDialog(boolean showIt) {
        if (showIt) {
            Dialog dialog = new Dialog(this, R.style.ContactusDialog);
            dialog.setContentView(R.layout.like_dialog);
            dialog.show();
            ((TextView) dialog.findViewById(R.id.ratingTxt1)).setText(reviewMessage);
            ((TextView) dialog.findViewById(R.id.ratingTxt2)).setVisibility(View.GONE);
            final Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
            final Button noButton = (Button) dialog.findViewById(R.id.btn_no);
            yesButton.setOnClickListener(new ReviewOpenListener(this, dialog));
            noButton.setOnClickListener(new ReviewDeclineListener(this, dialog));
        }
    }
    /**
     * Builds and shows the tutorial pager only when no tutorial dialog is showing, and also starts
     * a couple lookup for the own user id. The standard layout has 3 pages and the extended one 5;
     * the stored "read_more_page" picks the starting page.
     */
    private void showTutorialDialog(boolean standard) {
        if (tutorialDialog == null || !tutorialDialog.isShowing()) {
            CoupleMapper.lookupCouple(this, Preferences.getStringOrEmpty(getApplicationContext(), "user_id"), false);
            tutorialDialog = new Dialog(this, R.style.ContactusDialog);
            int readMorePage = Preferences.getIntOrMinusOne(getApplicationContext(), "read_more_page");
            if (standard) {
                tutorialDialog.setContentView(R.layout.new_board_furupata_tutorial_standard);
            } else {
                tutorialDialog.setContentView(R.layout.new_board_furupata_tutorial_extended);
            }
            ViewPager pager = (ViewPager) tutorialDialog.findViewById(R.id.tutorialViewPager);
            pager.setVerticalFadingEdgeEnabled(false);
            ImageView dot1 = (ImageView) tutorialDialog.findViewById(R.id.dot1);
            ImageView dot2 = (ImageView) tutorialDialog.findViewById(R.id.dot2);
            ImageView dot3 = (ImageView) tutorialDialog.findViewById(R.id.dot3);
            ImageView dot4 = (ImageView) tutorialDialog.findViewById(R.id.dot4);
            ImageView dot5 = (ImageView) tutorialDialog.findViewById(R.id.dot5);
            TutorialPagerAdapter tutorialAdapter;
            if (standard) {
                tutorialAdapter = new TutorialPagerAdapter(3);
            } else {
                tutorialAdapter = new TutorialPagerAdapter(5);
            }
            tutorialAdapter.setContext((Context) activityRef.get());
            tutorialAdapter.setDialog(tutorialDialog);
            ((ImageView) tutorialDialog.findViewById(R.id.closeTutorial)).setOnClickListener(new TutorialDismissListener(this));
            ImageView leftPage = (ImageView) tutorialDialog.findViewById(R.id.leftPage);
            leftPage.setOnClickListener(new PreviousPageListener(this, pager));
            ImageView rightPage = (ImageView) tutorialDialog.findViewById(R.id.rightPage);
            rightPage.setOnClickListener(new NextPageListener(this, pager, tutorialAdapter));
            pager.setAdapter(tutorialAdapter);
            // -1 means no stored page, and a stored page past the adapter's end leaves the pager
            // on its first page. For pages 1 to 3 the first dot is dimmed and that page's dot lit;
            // page 2, for example, lights dot3. Page 4 moves the pager but leaves the dots. The
            // dots are set by hand because the page listener is attached only afterwards and is
            // not told of this jump.
            if (readMorePage == -1) {
                pager.setCurrentItem(0);
            } else if (tutorialAdapter.getCount() > readMorePage) {
                pager.setCurrentItem(readMorePage);
                if (readMorePage == 1) {
                    dot1.setImageResource(R.drawable.dot02);
                    dot2.setImageResource(R.drawable.dot01);
                } else if (readMorePage == 2) {
                    dot1.setImageResource(R.drawable.dot02);
                    dot3.setImageResource(R.drawable.dot01);
                } else if (readMorePage == 3) {
                    dot1.setImageResource(R.drawable.dot02);
                    dot4.setImageResource(R.drawable.dot01);
                }
            }
            pager.setOnPageChangeListener(new PageDotsListener(this, leftPage, dot1, dot2, dot3, dot4, dot5, rightPage));
            tutorialDialog.show();
        }
    }
    public long getLastTimestamp() {
        return lastTimestamp;
    }
    /**
     * Read time of the last message, or 0 when the list is null or empty; any exception also gives
     * 0.
     */
    public long getLastMessageTime() {
        long lastTime = 0L;
        try {
            lastTime = messages != null && messages.size() > 0 ? messages.get(messages.size() - 1).getReadTime() : 0L;
        } catch (Exception e) {
        }
        return lastTime;
    }
    public static void dismissFuruDialog(){
        if (furuDialog != null && furuDialog.isShowing())furuDialog.dismiss();
    }
    /**
     * Shows the animation dialog for a shake. "horizontal" and "vertical" map levels 1 to 5 and 8
     * to their drawables, and "pata" ignores the level and picks by the own sex. Levels 6 and 7
     * return at once. Other combinations leave resId 0, so nothing new is shown, although a
     * showing dialog has already been dismissed. It needs instance from onCreate.
     */
    public static void showFuruAnimation(String type, int level) {
        if (level==6 || level == 7) return;
        int resId = 0;
        if (furuDialog != null && furuDialog.isShowing()) {
            furuDialog.dismiss();
            furuDialog = null;
        }
        if (type.equals("horizontal")) {
            if (level == 1) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_love_l1", "drawable", getInstance().getPackageName());
            } else if (level == 2) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_love_l2", "drawable", getInstance().getPackageName());
            } else if (level == 3) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_love_l3", "drawable", getInstance().getPackageName());
            } else if (level == 4) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_love_l4", "drawable", getInstance().getPackageName());
            } else if (level == 5) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_love_l5", "drawable", getInstance().getPackageName());
            } else if (level == 8) {
                resId = getInstance().getResources().getIdentifier("send_love_animation", "drawable", getInstance().getPackageName());

            }
        } else if (type.equals("vertical")) {
            if (level == 1) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_angry_l1", "drawable", getInstance().getPackageName());
            } else if (level == 2) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_angry_l2", "drawable", getInstance().getPackageName());
            } else if (level == 3) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_angry_l3", "drawable", getInstance().getPackageName());
            } else if (level == 4) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_angry_l4", "drawable", getInstance().getPackageName());
            } else if (level == 5) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_angry_l5", "drawable", getInstance().getPackageName());
            } else if (level == 8) {
                resId = getInstance().getResources().getIdentifier("send_angry_animation", "drawable", getInstance().getPackageName());
            }
        } else if (type.equals("pata")) {
            if (Preferences.getIntOrMinusOne(getInstance(), "sex") == 0) {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_sorry_wolf_l", "drawable", getInstance().getPackageName());
            } else {
                resId = getInstance().getResources().getIdentifier("hugg_furupata_sorry_sheep_l", "drawable", getInstance().getPackageName());
            }
        }
        if (resId != 0) {
            // The first shake shown during a lecture completes step one. The overlay is hidden,
            // lectureStep1Done is stored, and ShowViewRunnable shows the next step three seconds
            // later.
            if (lectureActive) {
                lectureFurupataLayout.setVisibility(View.INVISIBLE);

                getInstance().getSharedPreferences("startup", Context.MODE_PRIVATE).edit().putBoolean("lectureStep1Done", true).commit();

                new Handler().postDelayed(new ShowViewRunnable(), 3000);

                lectureActive = false;
            }

            furuDialog = new Dialog(getInstance(), R.style.ContactusDialog);
            LayoutInflater inflater = (LayoutInflater) getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.new_furu_dialog_for_sending, null);
            furuDialog.setContentView(layout);
            ImageView countdownImage = (ImageView) furuDialog.findViewById(R.id.countdownImage);
            // The countdown starts at 3 for "pata" and at 5 otherwise; updateCountdownImage counts
            // it down.
            if (type.equals("pata")) {
                countdownImage.setImageResource(R.drawable.countdown_3);
            } else {
                countdownImage.setImageResource(R.drawable.countdown_5);
            }
            ImageView image = (ImageView) furuDialog.findViewById(R.id.furuImage);
            image.setBackgroundResource(resId);
            final Button closeButton = (Button) furuDialog.findViewById(R.id.closeFuruImage);
            closeButton.setOnClickListener(new EnableRefreshListener());

            furuDialog.show();
            // Level 8 drawables are cast to AnimationDrawable and started, so those two resources
            // must be animation lists. Other levels are shown as still backgrounds.
            if (level == 8) {
                AnimationDrawable frameAnimation = (AnimationDrawable) image.getBackground();
                frameAnimation.start();
            }
        }
    }
    /**
     * Fetches and shows the message at the given URI through FetchMessageTask.
     */
    public static void showSpecialMessage(String uri, Context context) {
        FetchMessageTask task = new FetchMessageTask(uri, context);
        task.execute();

    }
    /**
     * Changes the countdown image of the showing shake dialog. With isSendingVersion, steps 1 and
     * 2 show 2 and 1; otherwise steps 1 to 4 show 4 down to 1. Other steps, or no showing dialog,
     * change nothing.
     */
    public static void updateCountdownImage(boolean isSendingVersion, int step) {
        if (furuDialog != null && furuDialog.isShowing()) {
            ImageView countdownImage = (ImageView) furuDialog.findViewById(R.id.countdownImage);
            if (isSendingVersion) {
                if (step == 1) {
                    countdownImage.setImageResource(R.drawable.countdown_2);
                } else if (step == 2) {
                    countdownImage.setImageResource(R.drawable.countdown_1);
                }
            } else {
                if (step == 1) {
                    countdownImage.setImageResource(R.drawable.countdown_4);
                } else if (step == 2) {
                    countdownImage.setImageResource(R.drawable.countdown_3);
                } else if (step == 3) {
                    countdownImage.setImageResource(R.drawable.countdown_2);
                } else if (step == 4) {
                    countdownImage.setImageResource(R.drawable.countdown_1);
                }
            }
        }
    }
    /**
     * A "photoresult" message is appended unless a message with the same timestamp is already
     * present, and the list then scrolls to the end. The adapter is not notified here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DataMessage result = (DataMessage) intent.getSerializableExtra("photoresult");

        if (result != null) {
            if (messages != null) {
                if (result != null && !containsMessage(result)) {
                    messages.add(result);
                }
            } else if (result != null) {
                messages = new ArrayList();
                messages.add(result);
            }
            boardList.selectLast();
        }
    }
    /**
     * A mounted card always counts; a read-only one counts only when forWrite is false.
     */
    public static boolean isExternalStorageAvailable(boolean forWrite) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }

        if (!forWrite && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }

        return false;
    }
    /**
     * A camera counts only when the device has the camera feature and writable external storage.
     */
    public boolean hasCamera() {
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        return hasCamera && isExternalStorageAvailable(true);
    }
    public static BoardActivity getInstance() {
        return instance;
    }
    /**
     * Two messages count as the same when their timestamps match; a null message or list gives
     * false.
     */
    private boolean containsMessage(DataMessage message) {
        if (message != null && messages != null) {

            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getTimestamp() == message.getTimestamp()) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }
    @Override
    public void onRefresh() {
    }
    /**
     * Scans every running service for one whose class name equals EmojiHelper.SERVICE_CLASS_NAME.
     */
    private boolean isDataServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (EmojiHelper.SERVICE_CLASS_NAME.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * A dialog still showing is dismissed first, so repeated offline events leave a single dialog.
     */
    private void showOfflineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.offline_dialog_message));
        builder.setPositiveButton("OK", new DismissDialogListener(this));
        if (offlineAlertDialog != null && offlineAlertDialog.isShowing()) {
            offlineAlertDialog.dismiss();
        }
        offlineAlertDialog = builder.create();
        offlineAlertDialog.show();
    }
    /**
     * Picks LECTURE_TATE when a partner id other than the own is given, and LECTURE_YOKO
     * otherwise. The lecture is shown unless step 3 is done in the "startup" preferences; a
     * "logined" flag there first marks both lectures and step 3 finished, which suppresses it.
     * onCreate calls this after checking "lectureStep3Done" in the default preferences, a
     * different file.
     */
    private void checkLecture(String partnerId) {
        LectureType lecture = LectureType.LECTURE_YOKO;
        if (partnerId != null && !userId.equals(partnerId)) {
            lecture = LectureType.LECTURE_TATE;
        }
        SharedPreferences.Editor editor = this.getSharedPreferences("startup", Context.MODE_PRIVATE).edit();
        if (this.getSharedPreferences("startup", Context.MODE_PRIVATE).getBoolean("logined", false)) {
            editor.putString("lectureTate", "finished");
            editor.putString("lectureYoko", "finished");
            editor.putBoolean("lectureStep3Done", true);
            editor.commit();
        }
        switch (lecture) {
            case LECTURE_TATE:

                if (!this.getSharedPreferences("startup", Context.MODE_PRIVATE).getBoolean("lectureStep3Done", false)) {
                    lectureActive = true;
                    showLecture(LectureType.LECTURE_TATE);
                }
                break;
            case LECTURE_YOKO:

                if (!this.getSharedPreferences("startup", Context.MODE_PRIVATE).getBoolean("lectureStep3Done", false)) {
                    lectureActive = true;
                    showLecture(LectureType.LECTURE_YOKO);
                }
                break;
            default:
                break;
        }
    }
    /**
     * When the launch intent carries "checkBlocked", runs LoginTask with the stored phone number
     * and ignores failures to start it. blockCheckPending is cleared in every case.
     */
    private void checkBlockedUser() {
        Intent intent = getIntent();
        boolean runCheck = intent.getBooleanExtra("checkBlocked", false);
        if (runCheck) {
            String phoneNumber = Preferences.getStringOrEmpty(getApplicationContext(), "phone_number");
            try {
                new LoginTask(this, this).execute(phoneNumber);
            } catch (Exception e) {
            }
        }
        blockCheckPending = false;
    }
    /**
     * Removes, in place, null entries and urgent messages not yet sent, and returns the same list;
     * a null list gives a new empty list. With setTimeStamp, the first message's read time in
     * sorted order becomes lastTimestamp, which needs instance to be set.
     */
    private static List filterMessages(List messages, boolean setTimeStamp) {
        if (messages != null) {
            if (messages.size() > 0) {
                // removeAll with a singleton of null removes every null entry, not just the first.
                messages.removeAll(Collections.singleton((null)));
                Collections.sort(messages, new LocalFirstComparator());
                if (setTimeStamp) {
                    getInstance().lastTimestamp = ((DataMessage) messages.get(0)).getReadTime();
                    Logger.logDebug("cs", "last time stamp " + getInstance().lastTimestamp);
                }
            }

            List speciallyRemoved = new ArrayList();

            for (int messageIndex = 0; messageIndex < messages.size(); messageIndex++) {
                // Urgent unsent messages are collected first and removed afterwards, so the index
                // loop is not shifted by removals.
                if (((DataMessage) messages.get(messageIndex)).isUrgent() && !((DataMessage) messages.get(messageIndex)).isSent()) {
                    speciallyRemoved.add((DataMessage) messages.get(messageIndex));
                }
            }
            for (int messageIndex = 0; messageIndex < speciallyRemoved.size(); messageIndex++) {
                messages.remove(speciallyRemoved.get(messageIndex));
            }
            Logger.logDebug("cs", " deleted " + speciallyRemoved.size());
            return messages;
        } else {
            return new ArrayList();
        }
    }
    /**
     * Read time of the last message in the shared list, or 0 when the list is null or empty.
     */
    private static long lastMessageTimestamp() {
        if (BoardActivity.messages != null && BoardActivity.messages.size() > 0) return BoardActivity.messages.get(BoardActivity.messages.size() - 1).getReadTime();
        return 0;
    }

    /**
     * Draws the bitmap scaled into a 120 by 120 ARGB_4444 bitmap clipped to a circle centred at
     * 59.5 with radius 60; with both sides fixed at 120, the first branch is always taken. The
     * source is recycled, so callers must not draw it afterwards.
     */
    public Bitmap toCircle(Bitmap bitmap) {
        int width = 120;
        int height = 120;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Path path = new Path();
        if (width <= height) {
            path.addCircle(((float) width - 1) / 2, ((float) width - 1) / 2, Math.min(width,
                    height) / 2, Path.Direction.CCW);
        } else {
            path.addCircle(((float) height - 1) / 2, ((float) height - 1) / 2, Math.min(width,
                    height) / 2, Path.Direction.CCW);
        }
        canvas.clipPath(path);

        final Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The whole source is scaled into the square, so a non-square avatar is stretched rather
        // than cropped.
        canvas.drawBitmap(bitmap, bitmapRect, new Rect(0, 0, width, height), null);
        bitmap.recycle();
        bitmap.recycle();
        return output;
    }
    /**
     * Adds the picked illustration message to the board and closes the illustration panel.
     *
     * @param message message built from the picked illustration
     */
    @Override
    public void onIllustPicked(DataMessage message) {

        addMessage(message);
        // closeIllustPanel receives null here and dereferences its view only when illustPanelOpen
        // is false.
        closeIllustPanel(null);
        illustPager.setVisibility(View.GONE);
        markerLayout.setVisibility(View.GONE);
        boardList.selectLast();
    }
    /**
     * Incoming messages are added here only while a lecture is waiting, and each one reveals the
     * change-message step.
     */
    @Override
    public void onReceived(DataMessage message) {
        if (lectureActive) {
            addMessage(message);
            lectureChangeMessageLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Adds a loaded message and scrolls to it. During a lecture it completes step one as
     * showFuruAnimation does, with ShowViewAfterSendRunnable three seconds later.
     */
    @Override
    public void onLoaded(DataMessage message) {
        addMessage(message);
        boardList.selectLast();
        if (lectureActive) {
            lectureFurupataLayout.setVisibility(View.INVISIBLE);
            getSharedPreferences("startup", Context.MODE_PRIVATE).edit().putBoolean("lectureStep1Done", true).commit();
            new Handler().postDelayed(new ShowViewAfterSendRunnable(this), 3000);
            lectureActive = false;
        }
    }
    @Override
    public void onIllustSent(DataMessage message) {
        PushNotifier.getInstance().enqueue(message);
    }
    /**
     * Non-image messages go through the addMessages merge, so they replace matching entries, and
     * the adapter is then disabled. Image messages are only appended through addMessage.
     */
    public void postMessage(DataMessage message) {
        if (message.getMessageType() != ServerMessageType.HUGGDataMessageTypeImage
                && message.getMessageType() != ServerMessageType.HUGGDataMessageTypeImageComment) {
            List single = new ArrayList();
            single.add(message);
            addMessages(single, false);
            boardAdapter.setEnabled(false);
            boardAdapter.notifyDataSetChanged();
            boardList.selectLast();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            addMessage(message);
        }
    }
    public void onTextChanged(String text) {
    }
    /**
     * Decides whether to show the like prompt. The user's "rating_done" record lists setting keys
     * already answered, and authId, when given, is added and saved through loadRatingDone. With a
     * non-empty record, only the first active setting not yet recorded counts; with an empty
     * record, or after any exception, only the first active setting. "Android" and "all" always
     * prompt, "man" only for sex 0, "woman" only for sex 1; a prompted key is added to the record
     * object. The local lectureActive shadows the static field.
     */
    @Override
    public void onFound(KiiObject item, String authId) {
        Boolean lectureActive = false;
        int sex = Preferences.getIntOrMinusOne(this, "sex");
        JSONObject ratings = new JSONObject();
        Setting setting = new Setting();
        try {
            if (item.getJSONObject("rating_done").length() != 0) {
                ratings = item.getJSONObject("rating_done");

                if ("".equals(authId) || authId == null) {

                } else {
                    addRating(ratings, authId);
                    AccountLauncher.loadRatingDone(this, Preferences.getStringOrEmpty(this, "user_id"), ratings);
                }
                // Every path through the loop body ends in break or continue, so after recorded
                // keys are skipped, the first unrecorded setting alone decides. Example: with sex
                // 1 and settings A "man", already recorded, and B "all", A is skipped, B prompts
                // and receives the next rating key.
                for (int activeSettingsIndex = 0; activeSettingsIndex < activeSettings.size(); activeSettingsIndex++) {
                    if (containsRating(ratings, ((Setting) activeSettings.get(activeSettingsIndex)).getKey())) {
                        continue;
                    }
                    // authId and setting switch to this setting even when its value does not lead
                    // to a prompt.
                    authId = ((Setting) activeSettings.get(activeSettingsIndex)).getKey();
                    setting = (Setting) activeSettings.get(activeSettingsIndex);
                    if (((Setting) activeSettings.get(activeSettingsIndex)).getValue().equals("Android")) {
                        lectureActive = true;
                        addRating(ratings, ((Setting) activeSettings.get(activeSettingsIndex)).getKey());
                        break;
                    }
                    if (((Setting) activeSettings.get(activeSettingsIndex)).getValue().equals("all")) {
                        lectureActive = true;
                        addRating(ratings, ((Setting) activeSettings.get(activeSettingsIndex)).getKey());
                        break;
                    }
                    if (((Setting) activeSettings.get(activeSettingsIndex)).getValue().equals("man")) {
                        if (sex == 0) {
                            lectureActive = true;
                            addRating(ratings, ((Setting) activeSettings.get(activeSettingsIndex)).getKey());
                            break;
                        } else {
                            break;
                        }
                    }
                    if (((Setting) activeSettings.get(activeSettingsIndex)).getValue().equals("woman")) {
                        if (sex == 1) {
                            lectureActive = true;
                            addRating(ratings, ((Setting) activeSettings.get(activeSettingsIndex)).getKey());
                            break;
                        } else {
                            break;
                        }
                    }
                    break;

                }
            } else {
                if ("".equals(authId) || authId == null) {
                } else {
                    addRating(ratings, authId);
                    AccountLauncher.loadRatingDone(this, Preferences.getStringOrEmpty(this, "user_id"), ratings);
                }
                // With an empty record, only the first active setting is considered, whether or
                // not it was answered before.
                if (0 < activeSettings.size()) {
                    authId = ((Setting) activeSettings.get(0)).getKey();
                    setting = (Setting) activeSettings.get(0);
                    if (((Setting) activeSettings.get(0)).getValue().equals("Android")) {
                        lectureActive = true;
                        addRating(ratings, ((Setting) activeSettings.get(0)).getKey());
                    } else if (((Setting) activeSettings.get(0)).getValue().equals("all")) {
                        lectureActive = true;
                        addRating(ratings, ((Setting) activeSettings.get(0)).getKey());

                    } else if (((Setting) activeSettings.get(0)).getValue().equals("man")) {
                        if (sex == 0) {
                            lectureActive = true;
                            addRating(ratings, ((Setting) activeSettings.get(0)).getKey());
                        }
                    } else if (((Setting) activeSettings.get(0)).getValue().equals("woman")) {
                        if (sex == 1) {
                            lectureActive = true;
                            addRating(ratings, ((Setting) activeSettings.get(0)).getKey());
                        }

                    }
                }

            }

        } catch (Exception e) {
            // Same as the empty-record path, but it also copes with activeSettings being null.
            if ("".equals(authId) || authId == null) {
            } else {
                addRating(ratings, authId);
                AccountLauncher.loadRatingDone(this, Preferences.getStringOrEmpty(this, "user_id"), ratings);
            }
            if (activeSettings != null && 0 < activeSettings.size()) {
                authId = ((Setting) activeSettings.get(0)).getKey();
                setting = (Setting) activeSettings.get(0);
                if (((Setting) activeSettings.get(0)).getValue().equals("Android")) {
                    lectureActive = true;
                    addRating(ratings, ((Setting) activeSettings.get(0)).getKey());
                } else if (((Setting) activeSettings.get(0)).getValue().equals("all")) {
                    lectureActive = true;
                    addRating(ratings, ((Setting) activeSettings.get(0)).getKey());

                } else if (((Setting) activeSettings.get(0)).getValue().equals("man")) {
                    if (sex == 0) {
                        lectureActive = true;
                        addRating(ratings, ((Setting) activeSettings.get(0)).getKey());
                    }
                } else if (((Setting) activeSettings.get(0)).getValue().equals("woman")) {
                    if (sex == 1) {
                        lectureActive = true;
                        addRating(ratings, ((Setting) activeSettings.get(0)).getKey());
                    }

                }
            }
        }
        showRatingPrompt(lectureActive.booleanValue(), authId, ratings, setting);

    }
    /**
     * Keeps the settings whose start is strictly before now and whose end is strictly after, then
     * fetches the current user with this activity as UserFetchListener. Exceptions are ignored and
     * leave activeSettings as far as it was built.
     */
    @Override
    public void onRatingsLoaded(List settings) {
        try {
            Date now = new Date();
            long time = new Timestamp(now.getTime()).getTime();
            activeSettings = new ArrayList();
            for (int settingIndex = 0; settingIndex < settings.size(); settingIndex++) {
                if (((Setting) settings.get(settingIndex)).getStart() < time
                        && ((Setting) settings.get(settingIndex)).getEnd() > time) {
                    activeSettings.add((Setting) settings.get(settingIndex));
                }
            }
            AccountLauncher.fetchUser((UserFetchListener) this, Preferences.getStringOrEmpty(this, "user_id"), (String) null);
        } catch (Exception e) {
        }
    }
    /**
     * Compares values, not keys, so a setting key counts as recorded under any ratingN key.
     */
    public boolean containsRating(JSONObject item, String value) {
        Iterator<String> keysIterator = item.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            try {
                String val = item.getString(key);
                if (val.equals(value)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return false;
    }
    /**
     * The keys are copied first, so entries are removed after the iteration rather than while the
     * keys iterator is in use.
     */
    public void clearJsonKeys(JSONObject item) {
        Iterator<String> keysIterator = item.keys();
        List<String> keys = new ArrayList<String>();
        while (keysIterator.hasNext()) {
            keys.add(keysIterator.next());
        }
        for (String key : keys) {
            item.remove(key);
        }
    }
    /**
     * Adds the value under the next numbered key unless it is already present: with rating1 and
     * rating2 stored, a new value goes under rating3.
     */
    public void addRating(JSONObject item, String value) {
        String key = "rating" + (item.length() + 1);
        if (containsRating(item, value)) {
            return;
        }
        try {
            item.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The lectureActive parameter carries the prompt decision from onFound. LikeYesListener gets
     * rating, ratings and setting; ReviewLikeListener gets ratings alone.
     */
    public void showRatingPrompt(boolean lectureActive, String rating, JSONObject ratings, Setting setting) {
        if (lectureActive) {
            Dialog dialog = new Dialog(this, R.style.ContactusDialog);
            dialog.setContentView(R.layout.like_dialog);
            dialog.show();
            actionLogger.logAction("\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0HUGG\u306f\u597d\u304d\u3067\u3059\u304b", "\u8868\u793a", null, null);
            Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
            Button noButton = (Button) dialog.findViewById(R.id.btn_no);
            yesButton.setOnClickListener(new LikeYesListener(this, dialog, ratings, setting, rating));
            noButton.setOnClickListener(new ReviewLikeListener(this, dialog, ratings));
        }
    }
    /**
     * Reloads with the error string as the task argument, but only when no load is running, the
     * device is online and the adapter is active. skipBoardRefresh keeps the list from jumping to
     * the end when that load completes. Failures to start are ignored.
     */
    @Override
    public synchronized void onError(String error) {
        if ((messageListTask == null || !messageListTask.isLoading()) && NetworkStatusMonitor.getInstance().isOnline() && boardAdapter.isActive())
        {
            try {
                skipBoardRefresh = true;
                messageListTask = new MessageListTask(this, BoardActivity.this, false);
                messageListTask.execute(new String[] { error });
            } catch (Exception e) {
            }
        }
    }
    /**
     * Adds a page of messages from MessageListTask. After filtering, a fetched message is skipped
     * when any existing entry has the same sender id or the same timestamp; the rest are appended
     * and the list is sorted again. The parameter shadows the static list, hence the qualified
     * name.
     */
    @Override
    public void onMessagesLoaded(boolean moreAvailable, List messages) {
        Logger.logDebug("cs", " onFinishLoadedNextMessage ");
        if (messages == null) {
            messages = new ArrayList();
        } else {

            messages = BoardActivity.filterMessages(messages, true);
        }
        List notDupedMessages = new ArrayList();
        for (int messageIndex =0; messageIndex < messages.size(); messageIndex++) {
            DataMessage fetchedMessage = (DataMessage) messages.get(messageIndex);
            boolean dupe = false;
            if (BoardActivity.messages != null && BoardActivity.messages.size() > 0) {
                for (Iterator existingMessageIterator = BoardActivity.messages.iterator(); existingMessageIterator.hasNext(); ) {
                    DataMessage existingMessage = (DataMessage) existingMessageIterator.next();
                    if (existingMessage.getSenderId().equals(fetchedMessage.getSenderId()) || existingMessage.getTimestamp() == fetchedMessage.getTimestamp()) {
                        dupe = true;
                        break;
                    }
                }
            }
            if (!dupe) {
                notDupedMessages.add(fetchedMessage);
            }
        }
        if (BoardActivity.messages == null) {
            BoardActivity.messages = new ArrayList();
        }
        BoardActivity.messages.addAll(notDupedMessages);
        if (BoardActivity.messages != null && BoardActivity.messages.size() > 1) {

            Collections.sort(BoardActivity.messages, new LocalFirstComparator());
        }
        // moreAvailable is stored as "is_last_message_loaded", and while online it also disables
        // the adapter as long as more messages are available.
        Preferences.commitBoolean(this, "is_last_message_loaded", moreAvailable);
        if (NetworkStatusMonitor.getInstance().isOnline())
        {
            boardAdapter.setEnabled(!moreAvailable);
        }
        boardAdapter.setItems(BoardActivity.messages);
        boardAdapter.notifyDataSetChanged();
        // Binds DataService only when onResume has not bound it already.
        if (!serviceBound) {
            bindService(new Intent(this, DataService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
        // When startLoading set skipNextScroll, the position is kept once. Otherwise the row whose
        // index equals the number of added messages is selected.
        if (skipNextScroll) {
            skipNextScroll = false;
        } else {
            boardList.setSelection(notDupedMessages.size());
        }
        // Clears the task's loading state, so onError may start another load.
        messageListTask.setLoading(false);
        if (!skipBoardRefresh)
        {
            boardList.selectLast();
        }
        skipBoardRefresh = false;
    }
    /**
     * A failed push id upload shows the offline dialog.
     */
    @Override
    public void onAndroidAuthError() {
        showOfflineDialog();
    }
    @Override
    public void onImageError(String error) {
    }
    @Override
    public void onIllustListError(String error) {

    }
    @Override
    public void onClipError(String error) {
    }
    @Override
    public void onSendError(String error) {
    }
    @Override
    public void onImage(Bitmap image) {
    }
    /**
     * BucketSubscribeTask reports here, on its background thread, once the user's buckets are
     * subscribed. The board has nothing further to do then.
     */
    void onBucketsSubscribed() {
    }
    /**
     * Subscribes to push in the background through PushSubscribeTask.
     */
    public void subscribePush() {
        PushSubscribeTask task = new PushSubscribeTask(this);
        task.execute();
    }
    @Override
    public void onNotFound() {
    }
    @Override
    public void onRatingDoneSaved(UserAttribute item) {

    }
    @Override
    public void onLoaded(UserAttribute item) {

    }
    /**
     * Resets the footer after a failure: plus icon back, keyboard hidden, illustration panel and
     * plus menu hidden. illustPanelOpen is left as it was.
     */
    @Override
    public void onFailed() {
        footerPlusButton.setBackgroundResource(R.drawable.footer_plus);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        Button titiptop = (Button) findViewById(R.id.btn_footer_bt_illust);
        if (showKeyboardIcon)
            titiptop.setBackgroundResource(R.drawable.footer_bt_kb);
        else
            titiptop.setBackgroundResource(R.drawable.footer_bt_illust);
        illustButtonsHolder.setVisibility(View.GONE);
        markerLayout.setVisibility(View.GONE);
        illustPager.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        findViewById(R.id.footer_menu).setBackgroundResource(R.drawable.shape_board_footer_background);

    }

    @Override
    public void onRatingsFailed() {


    }

    @Override
    public void onEmpty() {


    }

    @Override
    public void onError() {


    }
    @Override
    public void onFailed4() {

    }
    @Override
    public void onCancelled() {

    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Back closes the illustration panel instead of leaving the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && illustPanelOpen) {
            showKeyboardIcon = false;
            closeIllustPanel(null);
            // Cleared only after closeIllustPanel, which needs it to be true so that it skips the
            // null view.
            illustPanelOpen = false;
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }
    /**
     * Handles three kinds of result. REQUEST_GPS restarts GpsService when location is on. 900
     * updates an answer's state in the adapter when the result extra is true. 0 or 1 with
     * RESULT_OK pass the chosen photo on to FavoriteCategoryActivity with fireCrop set. Other
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_GPS == requestCode)
        {
            boolean isGpsSettingFromHugg = Preferences.getBooleanOrFalse(this, "hugg_gps_setting");

            LocationHelper locationHelper = new LocationHelper(this);
            // A running GpsService is stopped before being started again. The
            // "is_gps_setting_from_hugg" flag is set only when the "hugg_gps_setting" preference
            // is false, and it is cleared when location stays off.
            if (locationHelper.isLocationEnabled())
            {
                    if (GpsService.isEnabled()) {
                        stopService(new Intent(this, GpsService.class));
                    }
                    startService(new Intent(this, GpsService.class));
                    if(!isGpsSettingFromHugg)
                    {
                        Preferences.commitBoolean(this, "is_gps_setting_from_hugg", true);
                    }
            }
            else
            {
                Preferences.commitBoolean(this, "is_gps_setting_from_hugg", false);
            }
        }

        else if (900 == requestCode) {
            if (data != null) {
                // messageid names the adapter entry whose answer state changes.
                boolean result = data.getBooleanExtra("result", false);
                String messageId = data.getStringExtra("messageid");
                if (result) {
                    Toast.makeText(this, "\u304a\u3081\u3067\u3068\u3046\u3054\u3056\u3044\u307e\u3059!\n\u5546\u54c1\u306e\u53d7\u3051\u53d6\u308a\u306b\u3064\u3044\u3066\n\u5f8c\u65e5\u3001\u904b\u55b6\u4e8b\u52d9\u5c40\u304b\u3089\u3054\u9023\u7d61\n\u3055\u305b\u3066\u3044\u305f\u3060\u304d\u307e\u3059\u3002", Toast.LENGTH_LONG).show();
                    boardAdapter.updateAnswerState(messageId, result);
                }
            }
        } else if ((requestCode == 0 || requestCode == 1) && Activity.RESULT_OK == resultCode) {
            String path = null;

            // Request 1 is a gallery pick: its URI is resolved to a file path through the DATA
            // column and stored in cameraPicker.photoPath. Request 0 uses the path already stored
            // there. A pick without data shows a short toast and stops.
            if (requestCode == 1) {


                if ((data == null || data.getData() == null)) {

                    Toast.makeText(this, "\u672a\u5bfe\u5fdc\u306e\u753b\u50cf\u30d5\u30a1\u30a4\u30eb\u3067\u3059", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri returnedData = data.getData();
                String[] filePathColumn = { MediaStore.Images.ImageColumns.DATA };

                Cursor c = getContentResolver().query(returnedData, filePathColumn, null, null, null);
                c.moveToFirst();

                path = c.getString(c.getColumnIndex(filePathColumn[0]));
                c.close();
                cameraPicker.photoPath = path;
            }

            // The extras pass on the photo path, category, user id and request code, and mark that
            // the call comes from the board.
            Intent cropIntent = new Intent(this, FavoriteCategoryActivity.class);
            cropIntent.putExtra("path", cameraPicker.photoPath);
            cropIntent.putExtra("category", category);
            cropIntent.putExtra("user_id", userId);
            cropIntent.putExtra("isuser", true);
            cropIntent.putExtra("fireCrop", true);
            cropIntent.putExtra("request_code", requestCode);
            cropIntent.putExtra("screentoback", 2);
            cropIntent.putExtra("fromBoard",true);
            cropIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            startActivity(cropIntent);

        }

    }
    /**
     * Hides the camera panel, then leaves through the default back handling.
     */
    @Override
    public void onBackPressed() {

        View panel = findViewById(R.id.menu_camera_linearlayout);
        if (panel.getVisibility() != View.GONE) {
            panel.setVisibility(View.GONE);
        }

        super.onBackPressed();

    }

    /**
     * Every click first restores the footer menu and its background. The plus, illustration and
     * submit buttons show the offline dialog and stop while the device is offline.
     */
    @Override
    public void onClick(View v) {

        findViewById(R.id.footer_menu).setVisibility(View.VISIBLE);
        findViewById(R.id.footer_menu).setBackgroundResource(R.drawable.shape_board_footer_background);

        switch (v.getId()) {

            case R.id.btn_footer_plus:

                if (!NetworkStatusMonitor.getInstance().isOnline()) {
                    showOfflineDialog();
                    return;
                }
                actionLogger.logAction("\u30dc\u30fc\u30c9\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "+\u30dc\u30bf\u30f3", null);
                final Button plusButton = (Button) v;

                // Toggles the plus menu. Opening it first closes the illustration panel, with v as
                // the view whose window the keyboard is hidden from.
                if (menuLayout.isShown()) {
                    menuLayout.setVisibility(View.GONE);
                    plusButton.setBackgroundResource(R.drawable.footer_plus);

                } else {
                    closeIllustPanel(v);
                    actionLogger.logAction("\u30dc\u30fc\u30c9\uff0b\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "\u8868\u793a", null);
                    menuLayout.setVisibility(View.VISIBLE);
                    plusButton.setBackgroundResource(R.drawable.footer_choice);

                }

                break;

            case R.id.global_navi:
            case R.id.status_navi:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputField.getWindowToken(), 0);

                break;

            case R.id.btn_footer_bt_illust:
                if (!NetworkStatusMonitor.getInstance().isOnline()) {
                    showOfflineDialog();

                    return;
                }

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                menuLayout.setVisibility(View.GONE);
                Button titiptop = (Button) findViewById(R.id.btn_footer_bt_illust);

                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                // menuLayout was hidden just above, so isShown() is false here and the plus icon
                // is always reset.
                if (menuLayout.isShown() != true) {
                    menuLayout.setVisibility(View.GONE);
                    footerPlusButton.setBackgroundResource(R.drawable.footer_plus);
                }


                // Toggles between the illustration panel and the keyboard, swapping the footer
                // icon and both flags.
                if (!illustPanelOpen) {
                    actionLogger.logAction("\u30dc\u30fc\u30c9\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "\u30a4\u30e9\u30b9\u30c8\u30a2\u30a4\u30b3\u30f3", null);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    titiptop.setBackgroundResource(R.drawable.footer_bt_kb);
                    inputField.clearFocus();
                    illustButtonsHolder.setVisibility(View.VISIBLE);
                    markerLayout.setVisibility(View.VISIBLE);
                    illustPager.setVisibility(View.VISIBLE);
                    illustPanelOpen = true;

                    showKeyboardIcon = true;

                } else {
                    actionLogger.logAction("\u30dc\u30fc\u30c9\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "\u30ad\u30fc\u30dc\u30fc\u30c9\u30a2\u30a4\u30b3\u30f3", null);
                    titiptop.setBackgroundResource(R.drawable.footer_bt_illust);
                    inputManager.showSoftInput(findViewById(R.id.editText_hugg_board), 0);
                    illustButtonsHolder.setVisibility(View.GONE);
                    markerLayout.setVisibility(View.GONE);
                    illustPager.setVisibility(View.GONE);
                    illustPanelOpen = false;
                    showKeyboardIcon = false;
                    inputField.requestFocus();
                    actionLogger.logAction("\u30dc\u30fc\u30c9\u30a4\u30e9\u30b9\u30c8\u30e1\u30c3\u30bb\u30fc\u30b8\u9001\u4fe1", "\u8868\u793a", null, null);
                }
                break;
            case R.id.editText_hugg_board:
                if (!NetworkStatusMonitor.getInstance().isOnline()) {
                    showOfflineDialog();
                }
                break;

            case R.id.btn_footer_bt_submit:
                if (!NetworkStatusMonitor.getInstance().isOnline()) {
                    showOfflineDialog();

                    return;
                }

                // Input that is blank after trimming sends nothing. Otherwise apiClient creates
                // the message with this activity as callback, and the message is marked sent and
                // appended, and the field cleared.
                String message = TimeUtils.getTrimmedText(inputField);
                if (message.length() > 0) {
                    actionLogger.logAction("\u30dc\u30fc\u30c9\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "\u9001\u4fe1", null);
                    actionLogger.logAction("\u30dc\u30fc\u30c9\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30c6\u30ad\u30b9\u30c8", "\u30e1\u30c3\u30bb\u30fc\u30b8", message);
                    DataMessage newMessage = apiClient.createMessage(message, this);

                    newMessage.setSent(true);
                    addMessage(newMessage);
                    inputField.setText("");

                }
                break;

            // Each tab button only records its index; updateIllustTabs redraws the tabs and
            // rebuilds the pager.
            case R.id.btn_illust_type0:
                illustTab = 0;
                updateIllustTabs();

                break;
            case R.id.btn_illust_type1:
                illustTab = 1;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type2:
                illustTab = 2;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type3:
                illustTab = 3;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type4:
                illustTab = 4;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type5:
                illustTab = 5;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type6:
                illustTab = 6;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type7:
                illustTab = 7;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type8:
                illustTab = 8;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type9:
                illustTab = 9;
                updateIllustTabs();
                break;
            case R.id.btn_illust_type10:
                illustTab = 10;
                updateIllustTabs();
                break;

            case R.id.btn_header_bt_view_list:
                final Intent intent = new Intent();
                intent.setClass(this, ListActivity.class);
                startActivity(intent);

                break;

            case R.id.btn_header_bt_view_calendar:
                final Intent favoriteIntent = new Intent();
                favoriteIntent.setClass(this, FavoriteActivity.class);
                startActivity(favoriteIntent);
                break;

            case R.id.btn_menu_camera:

                actionLogger.logAction("\u30dc\u30fc\u30c9\uff0b\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "\u30ab\u30e1\u30e9", null);
                // Without a camera or writable storage, a toast appears instead of the camera
                // screen.
                if (hasCamera()) {

                    Intent cameraIntent = new Intent(getApplicationContext(), CameraCropPhotoActivity.class);
                    cameraIntent.putExtra("type", "camera");
                    startActivity(cameraIntent);

                } else {
                    Toast.makeText(getBaseContext(), "No SD Card!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btn_menu_choice:
                actionLogger.logAction("\u30dc\u30fc\u30c9\uff0b\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "\u30af\u30ea\u30c3\u30d7", null);
                Intent choiceIntent = new Intent(getApplicationContext(), ChoiceListActivity.class);
                footerPlusButton.setBackgroundResource(R.drawable.footer_plus);

                menuLayout.setVisibility(View.GONE);
                startActivity(choiceIntent);
                // ChoiceLoadTask starts right after ChoiceListActivity is launched.
                new ChoiceLoadTask(this).execute();

                break;

            case R.id.btn_menu_where_am_i:
                actionLogger.logAction("\u30dc\u30fc\u30c9\uff0b\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "I'm Here", null);
                Intent googleIntent = new Intent(getApplicationContext(), GoogleMapActivity.class);
                startActivity(googleIntent);
                break;
            case R.id.btn_menu_more_images:
                actionLogger.logAction("\u30dc\u30fc\u30c9\uff0b\u64cd\u4f5c\u30d1\u30cd\u30eb", "\u30af\u30ea\u30c3\u30af", "\u30ae\u30e3\u30e9\u30ea\u30fc", null);
                // Opens the same photo screen as the camera button, with type "gallery".
                Intent imageIntent = new Intent(getApplicationContext(), CameraCropPhotoActivity.class);
                imageIntent.putExtra("type", "gallery");
                startActivity(imageIntent);
                break;

            default:
                break;

        }
    }

    /**
     * Builds the screen. activityRef must be set before anything uses its referent, actionLogger
     * before showRatingDialog, and boardAdapter before any static helper adds messages. instance
     * is published only after the list is wired up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug("BoardActvity", "onCreate----------------------------------");

        setContentView(R.layout.hugg_board_main);
        activityRef = new WeakReference(this);

        new Handler().postDelayed(new ActivityCallRunnable(this), 200);
        reviewWebviewEnabled = Preferences.getBooleanOrFalse((Context) activityRef.get(), "go_to_review_webview");
        reviewWebviewFlag = Preferences.getBooleanOrFalse((Context) activityRef.get(), "go_to_review_webview");
        reviewId = Preferences.getStringOrEmpty((Context) activityRef.get(), "go_to_review_webview_id");
        reviewMessage = Preferences.getStringOrEmpty((Context) activityRef.get(), "go_to_review_webview_message");
        reviewUrl = Preferences.getStringOrEmpty((Context) activityRef.get(), "go_to_review_webview_url");
        // Saves the push token while "is_first_time" is unset or true; onResume also runs the same
        // task on every resume.
        if (Preferences.getBooleanOrDefault(this, "is_first_time", true)) {
            new PushTokenSaveTask(this).execute("YOUR_GOOGLE_API_KEY");
        }

        userFetchListener = this;
        coupleLookupListener = this;
        ratingListener = this;
        refreshEnabled = true;
        startService(new Intent(this, GpsService.class));
        // Birthday and anniversary reminders for a couple. Each start of the service adds another
        // timer task, so it is started once per run of the app.
        if (!schedulePollingStarted && Preferences.getIntOrMinusOne(this, "couple_status") == 1) {
            schedulePollingStarted = true;
            startService(new Intent(this, SchedulePollingService.class));
        }
        String passCodeActivated = Preferences.getStringOrDefault(getApplicationContext(),
                "pass_code_activated", "false");

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // When a passcode is active and the initial prompt has not run yet, the passcode screen
        // opens once with back disabled, and the flag is saved right away.
        if (!settings.getBoolean("InitialPasscodeDone", false) && EmojiHelper.parseBoolean(passCodeActivated)) {
            final Intent intent = new Intent(this, EnterPasswordActivity.class);
            intent.putExtra("descriptionText",
                    getResources().getString(R.string.setPasscodeDescriptionText2));
            intent.putExtra("disableBack", true);
            startActivity(intent);
            final SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("InitialPasscodeDone", true);
            editor.commit();
        }
        actionLogger = UserActionLogger.getInstance((Context) activityRef.get());
        showRatingDialog();
        // The camera panel is built on the root view; onActivityResult later reads and writes its
        // photoPath.
        cameraPicker = new CameraMenuPanel(this, getWindow().getDecorView().getRootView());
        apiClient = new KiiApiClient(getApplicationContext());
        checkBlockedUser();
        boardList = (BoardListView) findViewById(R.id.hugg_board_list);
        boardList.setVerticalFadingEdgeEnabled(false);
        pendingUri = "";
        pendingSearch = "";
        // BoardHeightMeasurer is posted to run two seconds later.
        handler.postDelayed(new BoardHeightMeasurer(this),2000);
        if (refreshEnabled) {
            // refreshEnabled was set to true just above, so the partner lookup always starts here.
            CoupleMapper.lookupCouple(coupleLookupListener, Preferences.getStringOrEmpty(getApplicationContext(), "partner_id"), partnerLoaded);
        }
        boardList.setScrollingCacheEnabled(false);
        inputField = (EditText) findViewById(R.id.editText_hugg_board);
        inputField.getInputExtras(true).putBoolean("allowEmoji", true);
        inputField.setOnFocusChangeListener(this);
        // Clicks on the status and navigation bars go to onClick, which hides the keyboard.
        statusLayout = (StatusLayout) findViewById(R.id.status_navi);
        statusLayout.setOnClickListener(this);
        naviLayout = (GlobalNaviLinearLayout) findViewById(R.id.global_navi);
        naviLayout.setOnClickListener(this);
        menuLayout = (RelativeLayout) findViewById(R.id.relativeLayout_hugg_menu);
        GridView plusGalleryView = (GridView) menuLayout.findViewById(R.id.plus_gallery_grid);
        plusGalleryAdapter = new PlusGalleryAdapter((Context) activityRef.get());
        // Up to 12 gallery thumbnails are decoded here on the main thread, and again on each
        // onResume.
        plusGalleryAdapter.setThumbnails(loadGalleryPhotos());
        plusGalleryView.setAdapter(plusGalleryAdapter);
        plusGalleryView.setOnItemClickListener(new PlusMenuItemClickListener(this));
        plusGalleryAdapter.notifyDataSetChanged();
        illustPager = (ViewPager) findViewById(R.id.illust_pager);
        markerLayout = (LinearLayout) findViewById(R.id.marker);
        illustButtonsHolder = findViewById(R.id.illust_buttons_holder);

        menuCameraButton = (Button) findViewById(R.id.btn_menu_camera);
        menuCameraButton.setOnClickListener(this);
        menuGalleryButton = (Button) findViewById(R.id.btn_menu_gallery);
        menuGalleryButton.setOnClickListener(this);
        menuChoiceButton = (Button) findViewById(R.id.btn_menu_choice);
        menuChoiceButton.setOnClickListener(this);
        menuWhereButton = (Button) findViewById(R.id.btn_menu_where_am_i);
        menuWhereButton.setOnClickListener(this);
        menuMoreImagesButton = (Button) findViewById(R.id.btn_menu_more_images);
        menuMoreImagesButton.setOnClickListener(this);
        footerPlusButton = (Button) findViewById(R.id.btn_footer_plus);
        footerPlusButton.setOnClickListener(this);

        Button titiptop = (Button) findViewById(R.id.btn_footer_bt_submit);
        titiptop.setOnClickListener(this);
        Button titiptop2 = (Button) findViewById(R.id.btn_footer_bt_illust);
        titiptop2.setOnClickListener(this);
        // The ribbon is handled through onTouch rather than onClick.
        ribbonButton = (ImageButton) findViewById(R.id.btn_hugg_board_ribbon);
        ribbonButton.setOnTouchListener(this);
        // The list and adapter exist from here on, before the cache is read, so the static helpers
        // find an adapter.
        messages = new ArrayList();
        boardAdapter = new BoardAdapter(this, null, 1);
        boardAdapter.setActivity(this);

        // userId is read only here; it keys the message file cache saved by addMessages and the
        // cache reset below.
        userId = Preferences.getStringOrEmpty(this, "user_id");
        illustPanelOpen = false;
        illustPager.setOnPageChangeListener(this);
        markerViews = new ArrayList();
        illustType0Button = (Button) findViewById(R.id.btn_illust_type0);
        illustType0Button.setOnClickListener(this);
        illustType0Button.setBackgroundResource(R.drawable.illust_tab_base0_on);
        illustType1Button = (Button) findViewById(R.id.btn_illust_type1);
        illustType1Button.setBackgroundResource(0);
        illustType1Button.setBackgroundResource(R.drawable.btn_illust_type1_off);
        illustType1Button.setOnClickListener(this);
        illustType2Button = (Button) findViewById(R.id.btn_illust_type2);
        illustType2Button.setOnClickListener(this);
        illustType3Button = (Button) findViewById(R.id.btn_illust_type3);
        illustType3Button.setOnClickListener(this);
        illustType4Button = (Button) findViewById(R.id.btn_illust_type4);
        illustType4Button.setOnClickListener(this);
        illustType5Button = (Button) findViewById(R.id.btn_illust_type5);
        illustType5Button.setOnClickListener(this);
        illustType6Button = (Button) findViewById(R.id.btn_illust_type6);
        illustType6Button.setOnClickListener(this);
        illustType7Button = (Button) findViewById(R.id.btn_illust_type7);
        illustType7Button.setOnClickListener(this);
        illustType8Button = (Button) findViewById(R.id.btn_illust_type8);
        illustType8Button.setOnClickListener(this);
        illustType9Button = (Button) findViewById(R.id.btn_illust_type9);
        illustType9Button.setOnClickListener(this);
        illustType10Button = (Button) findViewById(R.id.btn_illust_type10);
        illustType10Button.setOnClickListener(this);

        // At most the last 20 cached messages are shown: with 35 cached, subList(15, 35) is used,
        // a view backed by the cached list.
        List cachedMessages = apiClient.getLocalMessageCache(this);
        if (cachedMessages != null) {
            if (cachedMessages.size() > 20) {
                messages = cachedMessages.subList(cachedMessages.size() - 20, cachedMessages.size());

            } else {
                messages = cachedMessages;
            }
        }
        boardAdapter.setListener((ErrorCallback) this);
        boardAdapter.setCallback((Refreshable) this);
        boardAdapter.setEnabled(true);
        boardAdapter.setActivity(this);
        boardAdapter.setItems(messages);
        boardList.setAdapter(boardAdapter);
        boardList.selectLast();
        updateIllustMarkers();
        instance = this;
        // Schedules IllegalUserDetectIntentService about every 60000 ms (1000 * 60 * 1) on
        // wall-clock time, first run now. IllegalUserReceiver listens for its broadcast action and
        // is unregistered in onDestroy.
        PendingIntent pi = PendingIntent.getService(this, -1, new Intent(this, IllegalUserDetectIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        illegalUserAlarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        illegalUserAlarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), 1000 * 60 * 1, pi);
        illegalUserReceiver = new IllegalUserReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IllegalUserDetectIntentServiceAction");
        registerReceiver(illegalUserReceiver, intentFilter);
        // For couple status 0, 9999, 99999, or -1 when the preference is unset, the invite check
        // is scheduled the same way under request code -10, with its own receiver.
        int coupleStatus = Preferences.getIntOrMinusOne(this, "couple_status");
        if (coupleStatus == 0 || coupleStatus == 9999 ||
                coupleStatus == 99999 || coupleStatus == -1) {
            PendingIntent invitePendingIntent = PendingIntent.getService(this, -10, new Intent(this, InvitedGuestTelCheckingIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT);
            inviteAlarm = (AlarmManager) getSystemService(ALARM_SERVICE);
            inviteReceiver = new InviteReceiver(this);
            inviteAlarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), 1000 * 60 * 1, invitePendingIntent);
            IntentFilter inviteFilter = new IntentFilter();
            inviteFilter.addAction("InvitedGuestTelCheckingIntentService");
            registerReceiver(inviteReceiver, inviteFilter);

        }
        // DownloadClickListener handles the update button.
        findViewById(R.id.btnUpdate).setOnClickListener(new DownloadClickListener(this));
        // Sets up the cloud storage client with the app id, app key and endpoint.
        Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
        registerGcmReceiver();
        String latestAppVersionString = Preferences.getStringOrEmpty(this, "latest_Android_version");
        String currentAppVersion = "";
        try {
            currentAppVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Versions are compared part by part between the dots, a missing part counting as 0: 2.1.0
        // is below 2.2.0, so the banner is shown. A part that does not parse throws
        // NumberFormatException, which is printed, and the banner height is left unchanged.
        try {
            if (VersionCheckTask.compareVersions(currentAppVersion, latestAppVersionString) < 0) {
                // Shows the update banner when a newer version is available.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // 80 scaled pixels: with scaledDensity 2.0 the banner becomes 160 px tall.
                int highPx = (int) (metrics.scaledDensity * 80);
                findViewById(R.id.updateAlert).getLayoutParams().height = highPx;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Requests a PushNotifier sync at start; onResume repeats the request while online.
        PushNotifier.getInstance().requestSync();
        final SharedPreferences.Editor edit = settings.edit();
        edit.commit();
        // The first launch of each app version, keyed by the version name plus "booted", empties
        // the user's message file cache.
        if (!settings.getBoolean(currentAppVersion + "booted", false)) {
            edit.putBoolean(currentAppVersion + "booted", true);
            edit.commit();
            FileCache.saveList(this, userId, DataMessage.class.getName(), new ArrayList(), DataMessage.class);
        }
        // This check reads the default preferences, while checkLecture reads the "startup" file.
        if (!settings.getBoolean("lectureStep3Done", false)) {
            checkLecture(Preferences.getStringOrEmpty(this, "couple_user_id1"));
        }
        // Tags crash reports with the user id.
        com.crittercism.app.Crittercism.setUsername(userId);
        new PartnerInfoLoadTask(this).execute();

        ((GlobalNaviLinearLayout) ((Activity) activityRef.get()).findViewById(R.id.global_navi)).hideCircle(2);

        // The activity observes NetworkStatusMonitor, whose update switches the offline bar and
        // the input; here the bar is set for the current state.
        NetworkStatusMonitor.getInstance().refresh();
        NetworkStatusMonitor.getInstance().addObserver(this);
        TextView tvBar = (TextView) findViewById(R.id.tv_OflineStatus);
        if (NetworkStatusMonitor.getInstance().isOnline()) {
            tvBar.setVisibility(View.GONE);
        } else {
            tvBar.setVisibility(View.VISIBLE);
        }
        tvBar.setOnClickListener(new OfflineStatusListener(this));
        LinearLayout linlalayout = (LinearLayout) findViewById(R.id.llCustomToastMessages);
        // The banner gets the custom toast container; addMessages and onDataLoaded post debug text
        // through ClosingBanner.instance.
        new ClosingBanner(this, linlalayout, false);
    }
    public Handler handler = new Handler();
    public Runnable checkRunnable = new BoardLayoutChecker(this);
    /**
     * Height of the board list, read in onResume.
     */
    int listHeight = 0;
    /**
     * Releases what onCreate and onResume took: the layout check, the DataService binding,
     * GpsService, the three receivers and the push registration, then view listeners and bitmaps.
     * deleteObservers removes every observer of NetworkStatusMonitor, not only this one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebug("cs", "onDestroy");
        // Stops the layout check that onResume posts.
        if (handler != null )  handler.removeCallbacks(checkRunnable);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        // GpsService is stopped, and its static flag and instance are cleared.
        if (GpsService.isEnabled()) {
            stopService(new Intent(this, GpsService.class));
        }
        GpsService.setEnabled(false);
        GpsService.instance = null;

        if (illegalUserReceiver != null) {
            unregisterReceiver(illegalUserReceiver);
        }
        if (inviteReceiver != null) {
            unregisterReceiver(inviteReceiver);
        }
        if (gcmReceiver != null) {
            unregisterReceiver(gcmReceiver);
        }
        // Push registration is removed when the board is destroyed.
        GCMRegistrar.unregister(this);
        // Any exception while detaching listeners ends this block and is ignored.
        try{
            findViewById(R.id.closeFuruImage).setOnClickListener(null);
            findViewById(R.id.btn_menu_camera).setOnClickListener(null);
            findViewById(R.id.btn_menu_gallery).setOnClickListener(null);
            findViewById(R.id.btn_menu_more_images).setOnClickListener(null);
            findViewById(R.id.btn_menu_choice).setOnClickListener(null);
            findViewById(R.id.btn_footer_plus).setOnClickListener(null);
            findViewById(R.id.btn_footer_bt_submit).setOnClickListener(null);
            findViewById(R.id.btn_footer_bt_illust).setOnClickListener(null);
            findViewById(R.id.btn_hugg_board_ribbon).setOnClickListener(null);
            findViewById(R.id.btn_illust_type0).setOnClickListener(null);
            findViewById(R.id.btn_illust_type1).setOnClickListener(null);
            findViewById(R.id.btn_illust_type2).setOnClickListener(null);
            findViewById(R.id.btn_illust_type3).setOnClickListener(null);
            findViewById(R.id.btn_illust_type4).setOnClickListener(null);
            findViewById(R.id.btn_illust_type5).setOnClickListener(null);
            findViewById(R.id.btn_illust_type6).setOnClickListener(null);
        } catch (Exception e){}

        // Markers and buttons are released through unbindView and avatarBitmap is recycled.
        // statusLayout is then cleared, so a late onFound(Report) does nothing.
        for (ImageView marker : (ArrayList<ImageView>) markerViews) {
            unbindView(marker);
        }


        unbindView(menuCameraButton);

        unbindView(menuGalleryButton);

        unbindView(menuChoiceButton);

        unbindView(menuWhereButton);

        unbindView(menuMoreImagesButton);

        unbindView(ribbonButton);
        unbindView(boardList);
        unbindView(naviLayout);

        unbindView(statusLayout);

        recycleBitmap(avatarBitmap);


        Logger.logDebug("BoardActivity", "onDestroy");
        statusLayout = null;
        NetworkStatusMonitor.getInstance().deleteObservers();


    }
    /**
     * When the input gains focus while online, the plus menu and illustration panel are hidden and
     * the keyboard is shown. Losing focus, or gaining it offline, changes nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (view.getId()) {
            case R.id.editText_hugg_board:
                if (NetworkStatusMonitor.getInstance().isOnline() && hasFocus) {
                    menuLayout.setVisibility(View.GONE);

                    Button titiptop = (Button) findViewById(R.id.btn_footer_bt_illust);

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    titiptop.setBackgroundResource(R.drawable.footer_bt_illust);
                    inputManager.showSoftInput(findViewById(R.id.editText_hugg_board), 0);
                    illustPager.setVisibility(View.GONE);
                    illustButtonsHolder.setVisibility(View.GONE);
                    markerLayout.setVisibility(View.GONE);
                    illustPanelOpen = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the pager and markers for illustTab. Tab 0 shows the emoji set, with one marker per
     * 24 entries and at most 46; 100 emojis give 4 markers. Tabs 1 to 10 load their illustration
     * group: a group of 18 hides the fourth marker and uses 18 / 6 = 3 markers, and any other size
     * uses markers 1 to 4. Values above 10 fall back to group 10. Exceptions are printed.
     */
    private void updateIllustMarkers() {
            try {
                if (illustTab == 0) {
                    List emojis = EmojiHelper.getEmojiIds();
                    markerViews.clear();
                    int markerCount = emojis.size() / 24;
                    for (int markerIndex = 0; markerIndex < 46 && markerIndex < markerCount; markerIndex++) {
                        String markerId = "illust_marker" + String.valueOf(markerIndex + 1);
                        ImageView marker = (ImageView) findViewById(getResources().getIdentifier(markerId, "id", getPackageName()));
                        markerViews.add(marker);
                        if (markerIndex == 0) {
                            ((ImageView) markerViews.get(0)).setImageResource(R.drawable.dim_on);
                        } else {
                            marker.setImageResource(R.drawable.dim_off);
                        }

                    }
                    smileyAdapter = new SmileyPagerAdapter(this, emojis);
                    illustPager.setAdapter(this.smileyAdapter);
                } else {
                    List groupTwentyFour;
                    if (illustTab == 1) {
                        groupTwentyFour = EmojiHelper.getIllustGroup01();
                    } else if (illustTab == 2) {
                        groupTwentyFour = EmojiHelper.getIllustGroup02();
                    } else if (illustTab == 3) {
                        groupTwentyFour = EmojiHelper.getIllustGroup03();
                    } else if (illustTab == 4) {
                        groupTwentyFour = EmojiHelper.getIllustGroup04();
                    } else if (illustTab == 5) {
                        groupTwentyFour = EmojiHelper.getIllustGroup05();
                    } else if (illustTab == 6) {
                        groupTwentyFour = EmojiHelper.getIllustGroup06();
                    } else if (illustTab == 7) {
                        groupTwentyFour = EmojiHelper.getIllustGroup07();
                    } else if (illustTab == 8) {
                        groupTwentyFour = EmojiHelper.getIllustGroup08();
                    } else if (illustTab == 9) {
                        groupTwentyFour = EmojiHelper.getIllustGroup09();
                    } else {
                        groupTwentyFour = EmojiHelper.getIllustGroup10();
                    }
                    markerViews.clear();
                    if (groupTwentyFour.size() == 18) {
                        ((ImageView) findViewById(R.id.illust_marker4)).setVisibility(View.GONE);
                        int markerCount = groupTwentyFour.size() / 6;
                        for (int markerIndex = 0; markerIndex < 4 && markerIndex < markerCount; markerIndex++) {
                            String markerId = "illust_marker" + String.valueOf(markerIndex + 1);
                            ImageView marker = (ImageView) findViewById(getResources().getIdentifier(markerId, "id", getPackageName()));
                            markerViews.add(marker);
                            if (markerIndex == 0) {
                                ((ImageView) markerViews.get(0)).setImageResource(R.drawable.dim_on);
                            } else {
                                marker.setImageResource(R.drawable.dim_off);
                            }
                        }
                    } else {
                        ((ImageView) findViewById(R.id.illust_marker4)).setVisibility(View.VISIBLE);
                        // Markers 1 to 4 are fetched by name here, with marker 1 lit.
                        for (int markerIndex = 1; markerIndex < 5; markerIndex++) {
                            String markerId = "illust_marker" + String.valueOf(markerIndex);
                            ImageView marker = (ImageView) findViewById(getResources().getIdentifier(markerId, "id", getPackageName()));
                            markerViews.add(marker);
                            if (markerIndex == 1) {
                                ((ImageView) markerViews.get(0)).setImageResource(R.drawable.dim_on);
                            } else {
                                marker.setImageResource(R.drawable.dim_off);
                            }
                        }
                    }
                    illustAdapter = new IllustPagerAdapter(this, groupTwentyFour, this);
                    illustPager.setAdapter(illustAdapter);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Saves the whole shared list, not only the last 20, to the user's file cache. It then stops
     * the shake detector, recycles all cached bitmaps and turns refreshing off. Because the
     * detector is null afterwards, the next onResume creates a new one.
     */
    @Override
    protected void onPause() {
        final Context context = (Context) activityRef.get();
        FileCache.saveList((Context) activityRef.get(), Preferences.getStringOrEmpty(context, "user_id"), DataMessage.class
                .getName(), messages, DataMessage.class);
        resumed = false;

        EmojiHelper.isLoaded = false;
        Logger.logDebug("BoardActivity", "onPause");
        super.onPause();
        if (furupataDetector != null) {
            furupataDetector.unregisterSensor();
            furupataDetector = null;
        }

        boardAdapter.setRefreshing(false);
        BitmapCache.recycleAll();
        System.gc();
        refreshEnabled = false;
        resumed = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * Dims every marker and lights the one for the selected page; page must be below
     * markerViews.size().
     */
    @Override
    public void onPageSelected(int page) {
        for (int markerIndex = 0; markerIndex < markerViews.size(); markerIndex++) {
            ((ImageView) markerViews.get(markerIndex)).setImageResource(R.drawable.dim_off);
        }
        ((ImageView) markerViews.get(page)).setImageResource(R.drawable.dim_on);
    }

    /**
     * 0 is the emoji tab and 1 to 10 are the illustration groups.
     */
    public int illustTab = 0;

    /**
     * Brings the board back up each time it comes to the front. It ensures a task object and the
     * DataService binding, and runs the invite, push token, blocked-user and push id checks. It
     * shows pending special messages and prompts, refreshes the gallery and navigation, syncs the
     * board, and sets up the input for the online or offline state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebug("cs", " onResume ");
        // The task object is only created here, not executed.
        if (messageListTask == null) {
            Logger.logDebug("cs", " _loadingAsyncTask ");
            messageListTask = new MessageListTask(this, BoardActivity.this, false);
        }
        if (null == serviceConnection) {
            Logger.logDebug("cs", " _connection ");
            serviceConnection = new BoardServiceConnection(this);
        }
        // Binding happens once per activity, guarded by serviceBound; the same guard repeats at
        // the end of this method.
        if (!serviceBound) {
            bindService(new Intent(this, DataService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
        String coupleId = Preferences.getStringOrEmpty(getApplicationContext(), "couple_id");
        int coupleStatus = Preferences.getIntOrMinusOne(getApplicationContext(), "couple_status");
        if (coupleStatus == 0) {
            new InviteExpiryCheckTask(this, coupleId).execute();
        }
        try {
            new PushTokenSaveTask(this).execute("YOUR_GOOGLE_API_KEY");
        } catch (Exception erre) {
        }
        if (!blockCheckPending) {
            checkBlockedUser();
        }
        registerGcmId();
        // A special message URI in the launch intent is shown once; the extra is then cleared, so
        // later resumes skip it.
        String uri = getIntent().getStringExtra("specialObjectUri");

        if (uri != null && !uri.equals("")) {

            showSpecialMessage(uri, (Context) activityRef.get());
            getIntent().putExtra("specialObjectUri", "");
        }
        // After a return from the background, this adds the rating prompt, the review dialog for
        // reviewWebviewFlag and a second push id check.
        if (returnedFromBackground) {
            showRatingDialog();
            showLikeDialog(reviewWebviewFlag);
            registerGcmId();

        }
        plusGalleryAdapter.setThumbnails(loadGalleryPhotos());
        plusGalleryAdapter.notifyDataSetChanged();

        // resumed and refreshEnabled become true only after the prompts and the gallery refresh.
        resumed = true;
        refreshEnabled = true;
        showLikeDialog(reviewWebviewEnabled);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Logger.logDebug("BoardActvity", "onResume----------------------------------");
        listHeight = ((BoardListView) findViewById(R.id.hugg_board_list)).getHeight();
        // After a return from the background, the partner is looked up again. Otherwise the layout
        // check is posted again, after removing any queued one so only one is pending.
        if (returnedFromBackground) {
            CoupleMapper.lookupCouple(coupleLookupListener, Preferences.getStringOrEmpty(getApplicationContext(),
                    "partner_id"), true);
        } else {
            handler.removeCallbacks(checkRunnable);
            handler.postDelayed(checkRunnable,1000);

        }
        // Tab 2 is highlighted and disabled and its badge hidden while the board is in front.
        naviLayout.highlightTab(2);
        naviLayout.disableTab(2);
        naviLayout.hideCircle(2);
        // Clears the notification with the app-name id, and ids 0 to 5 through
        // cancelNotifications.
        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mgr.cancel(R.string.app_name);
        cancelNotifications();

        footerPlusButton.setBackgroundResource(R.drawable.footer_plus);
        menuLayout.setVisibility(View.GONE);
        // Toggles the shake gesture detector when the feature is enabled.
        if (Preferences.getBooleanOrFalse(getApplicationContext(), "furupata_enable") == true) {
            // onPause always sets the detector to null, so a normal resume creates one, and a
            // resume without a pause in between turns it off.
            if (furupataDetector != null) {
                furupataDetector.unregisterSensor();
                furupataDetector = null;
            } else {
                furupataDetector = new FurupataGestureDetector(this, this);
            }
        }

        // BoardSyncTask runs on every resume, LoadingTask only while online.
        boardAdapter.setRefreshing(true);
        new BoardSyncTask(this).execute();
        if (NetworkStatusMonitor.getInstance().isOnline()) {
            new LoadingTask(this).execute();
        }
        final boolean isOnline = NetworkStatusMonitor.getInstance().isOnline();
        // Offline, the input becomes unfocusable and sends taps to onClick, which shows the
        // offline dialog again. The adapter stays disabled until the connection returns.
        if ((!isOnline)) {

            showOfflineDialog();
            inputField.setFocusable(false);
            inputField.setOnClickListener(this);
            Preferences.commitBoolean(getApplicationContext(), "offline", true);
            boardAdapter.setEnabled(false);
            boardAdapter.notifyDataSetChanged();

            } else {
                // Back online, the input gets its focus handling back, "offline" is stored as
                // false and a sync is requested.
                inputField.setEnabled(true);
                inputField.setFocusable(true);
                inputField.setFocusableInTouchMode(true);
                inputField.setOnClickListener(null);
                inputField.setOnFocusChangeListener(this);
                inputField.requestFocus();
                inputField.requestFocusFromTouch();
                Preferences.commitBoolean(getApplicationContext(), "offline",
                        false);
                PushNotifier.getInstance().requestSync();
                boardAdapter.setEnabled(true);
                boardAdapter.notifyDataSetChanged();
        }

        // Shows the messages that queueMessage added while the screen was not in front.
        if (messagesChanged) {
            boardAdapter.setItems(messages);
            boardAdapter.notifyDataSetChanged();

            messagesChanged = false;
        }
        // Each flag decides whether DataService raises its notification or the matching navigation
        // badge is hidden; DataService.instance must exist whenever a flag is set.
        if (EmojiHelper.isMuted) {
            DataService.instance.dispatchNotification("favorite");
        } else {
            ((GlobalNaviLinearLayout) findViewById(R.id.global_navi)).hideCircle(3);
        }
        if (EmojiHelper.isLoaded) {
            ((GlobalNaviLinearLayout) findViewById(R.id.global_navi)).hideCircle(2);
        }
        if (EmojiHelper.isActive) {
            DataService.instance.dispatchNotification("clip");
        } else {
            ((GlobalNaviLinearLayout) findViewById(R.id.global_navi)).hideCircle(1);
        }
        if (EmojiHelper.isReady) {
            DataService.instance.dispatchNotification("question");
        } else {
            ((GlobalNaviLinearLayout) findViewById(R.id.global_navi)).hideCircle(0);
        }
        // EmojiHelper.isLoaded is cleared after the badge decision, as onPause also does.
        EmojiHelper.isLoaded = false;



        naviLayout.setActivity(this);
        // A pending flag from a push dialog triggers one board refresh a second later and is then
        // cleared.
        if (Preferences.getBooleanOrFalse(this, "from_push_dialo")) {
            Preferences.commitBoolean(this, "from_push_dialo", false);
            new Handler().postDelayed(new BoardRefreshRunnable(this), 1000);
        }

        if ( !serviceBound )
        {
            bindService(new Intent(this, DataService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }

    }
    /**
     * Analytics dispatch every 120 seconds and track this activity between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GAServiceManager.getInstance().setDispatchPeriod(120);
        EasyTracker.getInstance().activityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
    /**
     * Shows the pressed ribbon image on touch down, and opens the profile with a slide-in on touch
     * up. Returning false leaves the event to the view as well.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (view.getId()) {
            case R.id.btn_hugg_board_ribbon: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ribbonButton.setImageResource(R.drawable.header_viewprof_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ribbonButton.setImageResource(R.drawable.header_viewprof_out);
                    Intent myIntent = new Intent(getApplicationContext(), ProfileActivity.class);
                    startActivity(myIntent);
                    this.overridePendingTransition(R.anim.slide_in_top, R.anim.no_animation);
                    actionLogger.logAction("\u30b0\u30ed\u30fc\u30d0\u30eb\u30ca\u30d3", "\u30af\u30ea\u30c3\u30af", "\u8d64\u3044\u7cf8", null);
                }
                break;
            }
            default:
                break;
        }

        return false;
    }
    /**
     * Observer callback from NetworkStatusMonitor. Back online, it hides the offline bar, runs the
     * invite expiry check for couple status 0 or the couple status check for any status but 1, and
     * re-enables the input. Offline, it only shows the bar.
     */
    @Override
    public void update(Observable observable, Object data) {
        TextView tvBar = (TextView) findViewById(R.id.tv_OflineStatus);
        if (NetworkStatusMonitor.getInstance().isOnline()) {
            tvBar.setVisibility(View.GONE);
            String coupleId = Preferences.getStringOrEmpty(getApplicationContext(), "couple_id");
            int coupleStatus = Preferences.getIntOrMinusOne(getApplicationContext(), "couple_status");
            if (coupleStatus == 0) {
                new InviteExpiryCheckTask(this, coupleId).execute();
            } else if (1 != coupleStatus) {
                new CoupleStatusTask(this, this, coupleId).execute();
            }
            inputField.setEnabled(true);
            inputField.setFocusable(true);
            inputField.setFocusableInTouchMode(true);
            inputField.setOnClickListener(null);
            inputField.setOnFocusChangeListener(this);
            inputField.requestFocus();
            inputField.requestFocusFromTouch();
            Preferences.commitBoolean(getApplicationContext(), "offline", false);
        } else {
            tvBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Cancels this app's notifications with ids 0 to 5.
     */
    private void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        for (int notificationIndex = 0; notificationIndex < 6; notificationIndex++) {
            notificationManager.cancel(notificationIndex);
        }
    }
}
