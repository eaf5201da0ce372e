/*
 * Drives a ticket card on a board view holder from a profile record (adData) and a status record
 * (messageAttribute). bind attaches the holder and message, and loadAdData takes the profile from
 * the file cache or requests it through OperationFacade. It then asks TicketService.checkTicket
 * for the status, passing this object as listener. The data paths end in updateView, which draws
 * the panel for the current TicketState, and startPolling starts a SyncTimer. The helper listeners
 * and runnables read and write this object's package-private fields, so bind must run before them
 * and setOwned must run before bind.
 */
package me.pelrenia.android.binder;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.pelrenia.android.BoardAdapter;
import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.api.OperationFacade;
import me.pelrenia.android.api.ScheduleCallback;
import me.pelrenia.android.api.TicketLoadListener;
import me.pelrenia.android.api.TicketService;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.model2.Status;
import me.pelrenia.android.util.Callback;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;
import me.pelrenia.android.util.SyncTimer;

import org.apache.commons.lang3.StringUtils;

public class TicketViewFactory implements TicketLoadListener, ScheduleCallback, Callback {
    Activity activity;
    BoardViewHolder binding;
    TicketActionListener callback;
    private String coupleId;
    private String coupleGroupId;
    private String userId;
    boolean isMale;
    /**
     * Bound to the looper of the thread that constructs this object; the progress, info and reload
     * updates posted here run on that thread.
     */
    private Handler handler = new Handler();
    UserActionLogger tracker;
    private SyncTimer pollingTask;
    DataMessage userMessage;
    /**
     * Set by setOwned. When true, the card stays closed, bind gives it the detail handler and the
     * load paths never attach the open handler.
     */
    private boolean owned = false;
    /**
     * Makes bind send its service log only once per instance, even when the factory is bound
     * again.
     */
    private boolean tracked = false;
    int retryCount;
    /**
     * Latest value passed to onTick, read by ProgressCountRunnable.
     */
    int progressCount;
    /**
     * Null until a lookup delivers a status. getButtonLabel and the result drawing in updateView
     * depend on it.
     */
    Status messageAttribute = null;
    /**
     * Null until read from the cache or delivered to onResult; updateView, setTicketInfo and
     * getButtonLabel read it without a null check.
     */
    UserProfile adData = null;
    /**
     * Chooses what updateView shows. It moves to TicketSearch in startPolling and to TicketConnect
     * in onCancel. It moves to TicketResult in markResultIfUsed, in onResult(Status) or once the
     * limit date has passed.
     */
    TicketState state = TicketState.TicketNormal;
    /**
     * Toggled by TicketOpenListener; openTicket reads it to choose between the delayed open layout
     * and the delayed close layout.
     */
    boolean opened = false;
    boolean adShown = false;
    boolean pollingStarted = false;
    float progressRatio;

    /**
     * Owned tickets switch to the closed layout at once and log nothing. Otherwise the tap is
     * logged with the message title, and the open or close runnable is posted 100 ms later on a
     * new Handler for the calling thread, so that thread needs a looper.
     */
    final void openTicket() {
        Logger.logDebug("ViewFactoryTicket", "_openTicket::" + this.owned);
        if (this.owned) {
            this.binding.ticketReadLayout.setVisibility(View.GONE);
            this.binding.ticketLimitLayout.setVisibility(View.GONE);
            this.binding.ticketFooterLayout.setVisibility(View.GONE);
            this.binding.ticketTitleLayout.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.ticket_bt_tit1));
            this.binding.ticketCloseLayout.setVisibility(View.VISIBLE);
        } else if (this.opened) {
            if (BoardAdapter.boardMode == 1) {
                this.tracker.logAction("ボード表示Ticket", "クリック", "開く", this.userMessage.getTitle());
            } else {
                this.tracker.logAction("グループ表示Ticket", "クリック", "開く", this.userMessage.getTitle());
            }
            new Handler().postDelayed(new TicketConnectedUiRunnable(this), 100);
        } else {
            if (BoardAdapter.boardMode == 1) {
                this.tracker.logAction("ボード表示Ticket", "クリック", "閉じる", this.userMessage.getTitle());
            } else {
                this.tracker.logAction("グループ表示Ticket", "クリック", "閉じる", this.userMessage.getTitle());
            }
            new Handler().postDelayed(new TicketCloseRunnable(this), 100);
        }
    }

    /**
     * Created once in the constructor with this object, so each rebinding reuses the same listener
     * objects.
     */
    View.OnClickListener ticketOpenListener;
    private View.OnTouchListener touchListener;
    View.OnClickListener ticketDetailClickListener;
    View.OnClickListener ticketOptionClickListener;
    View.OnClickListener ticketConfirmClickListener;
    View.OnClickListener ticketResetClickListener;

    /**
     * Reads the couple group id, couple id and user id once from preferences. isMale is true only
     * when the stored sex is 0, so any other value, including -1, gives false.
     */
    public TicketViewFactory(Activity activity) {
        this.ticketOpenListener = new TicketOpenListener(this);
        this.touchListener = new TicketSwipeListener(this);
        this.ticketDetailClickListener = new TicketDetailClickListener(this);
        this.ticketOptionClickListener = new TicketOptionClickListener(this);
        this.ticketConfirmClickListener = new TicketConfirmClickListener(this);
        this.ticketResetClickListener = new TicketResetClickListener(this);

        this.activity = activity;
        this.coupleGroupId = Preferences.getStringOrEmpty(activity, "couple_group_id");
        this.coupleId = Preferences.getStringOrEmpty(activity, "couple_id");
        this.userId = Preferences.getStringOrEmpty(activity, "user_id");
        if (Preferences.getIntOrMinusOne(activity, "sex") == 0) {
            this.isMale = true;
        } else {
            this.isMale = false;
        }
        this.tracker = UserActionLogger.getInstance(activity);
    }

    // Returns the first line and the remaining lines of the given text.
    private String[] splitTitleBody(String str) {
        // For "A\nB\nC" the result is title "A" and body "B\nC". Lines are appended without a
        // separator while body is still empty, so "A\n\nC" gives body "C" and the blank line is
        // lost. An empty input gives two empty strings.
        String title = "";
        String body = "";
        String[] split = str.split("\n");
        for (int i = 0; i < split.length; i++) {
            if (i == 0) {
                title = split[0];
            } else if (body.equals("")) {
                body = String.valueOf(String.valueOf(body)) + split[i];
            } else {
                body = String.valueOf(String.valueOf(body)) + "\n" + split[i];
            }
        }
        return new String[]{title, body};
    }

    /**
     * Works in two stages: first the profile, then the status. With no profile, the object id is
     * the extra info with the bucket URI prefix removed, and the cache is read under the
     * UserProfile class name plus that id. A cache miss hands the id to OperationFacade and
     * returns. With a profile but no status, checkTicket is called and the method returns; with
     * both, the card is drawn at once.
     */
    private void loadAdData() {
        if (this.adData == null) {
            Logger.logDebug("ViewFactoryTicket", "_dataAd null");
            String trim = this.userMessage.getExtraInfo().replace("kiicloud://buckets/ad/objects/", "");
            List arrayList = new ArrayList();
            FileCache.loadList(this.activity, this.userId, String.valueOf(UserProfile.class.getName()) + trim, arrayList);
            // For a message in another user's room, isMale is taken from partner_sex by the same 0
            // rule as the constructor.
            if (!this.userMessage.getRoomId().equals(this.userId)) {
                if (Preferences.getIntOrMinusOne(this.activity, "partner_sex") == 0) {
                    this.isMale = true;
                } else {
                    this.isMale = false;
                }
            }
            if (arrayList.size() > 0) {
                this.adData = (UserProfile) arrayList.get(0);
                Logger.logDebug("ViewFactoryTicket", "_dataAd cache");
                this.handler.post(new TicketReloadRunnable(this));
                if (this.messageAttribute == null) {
                    Logger.logDebug("ViewFactoryTicket", "_messageAttribute null");
                    if (this.userMessage.getRoomId().equals(this.userId)) {
                        // The status is looked up under the room owner: this user's id when the
                        // room is theirs, otherwise partner_id.
                        TicketService.checkTicket(this, this.coupleGroupId, this.coupleId, this.userId, this.userMessage.getMessageId());
                        return;
                    }
                    TicketService.checkTicket(this, this.coupleGroupId, this.coupleId, Preferences.getStringOrEmpty(this.activity, "partner_id"), this.userMessage.getMessageId());
                    return;
                }
                Logger.logDebug("ViewFactoryTicket", "_messageAttribute ok");
                // markResultIfUsed must come before updateView so that a used ticket is drawn in
                // the result state.
                markResultIfUsed();
                updateView();
                if (!this.owned) {
                    setClickListener();
                }
                return;
            }
            Logger.logDebug("ViewFactoryTicket", "_dataAd no cache");
            OperationFacade.runOperation(this, trim);
            return;
        }
        Logger.logDebug("ViewFactoryTicket", "_dataAd ok");
        this.handler.post(new TicketRetryRunnable(this));
        if (this.messageAttribute == null) {
            Logger.logDebug("ViewFactoryTicket", "_messageAttribute null");
            if (this.userMessage.getRoomId().equals(this.userId)) {
                TicketService.checkTicket(this, this.coupleGroupId, this.coupleId, this.userId, this.userMessage.getMessageId());
                return;
            }
            TicketService.checkTicket(this, this.coupleGroupId, this.coupleId, Preferences.getStringOrEmpty(this.activity, "partner_id"), this.userMessage.getMessageId());
            return;
        }
        Logger.logDebug("ViewFactoryTicket", "_messageAttribute ok");
        if (!this.owned) {
            setClickListener();
        }
        markResultIfUsed();
        updateView();
    }

    /**
     * Fills the card header from adData, so it must run after adData is set. isMale chooses which
     * profile fields feed the thumbnail and the title and heading text, which are split at the
     * first line break.
     */
    final void setTicketInfo() {
        Logger.logDebug("ViewFactoryTicket", "_setTicketInfo start");
        this.binding.ticketTitleImage.setTag(this.binding);
        // Only the logging and thumbnail steps are guarded; an exception there is printed and the
        // rest of the header is still filled.
        try {
            if (BoardAdapter.boardMode == 1) {
                this.tracker.logAction("ボード表示Ticket", "クリック", "詳しく見る", this.adData.getCountry());
            } else {
                this.tracker.logAction("グループ表示Ticket", "クリック", "詳しく見る", this.adData.getCountry());
            }
            if (this.isMale) {
                String thumbnailName = StringUtil.toThumbnailName(this.adData.getRelationship());
                // A null or empty name from toThumbnailName hides the image instead of loading it.
                if (StringUtils.isEmpty(thumbnailName)) {
                    this.binding.ticketTitleImage.setVisibility(View.GONE);
                } else {
                    this.binding.ticketTitleImage.loadCachedImage(thumbnailName, 100);
                }
            } else {
                String thumbnailName2 = StringUtil.toThumbnailName(this.adData.getBirthplace());
                if (StringUtils.isEmpty(thumbnailName2)) {
                    this.binding.ticketTitleImage.setVisibility(View.GONE);
                } else {
                    this.binding.ticketTitleImage.loadCachedImage(thumbnailName2, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.isMale) {
            String[] splitTitleBody = splitTitleBody(this.adData.getZodiac());
            this.binding.ticketTitleText.setText(splitTitleBody[0]);
            this.binding.ticketHeadingText.setText(splitTitleBody[1]);
        } else {
            String[] splitTitleBody2 = splitTitleBody(this.adData.getNameKana());
            this.binding.ticketTitleText.setText(splitTitleBody2[0]);
            this.binding.ticketHeadingText.setText(splitTitleBody2[1]);
        }
        // The detail button shows only when the country string is non-empty, the same value logged
        // above.
        if (this.adData.getCountry().equals("")) {
            this.binding.ticketDetailButton.setVisibility(View.GONE);
        } else {
            this.binding.ticketDetailButton.setVisibility(View.VISIBLE);
        }
        this.binding.ticketReadLineText.setText(getButtonLabel());
        String str = this.activity.getString(R.string.ticket_limit_date);
        String fortuneTelling = this.adData.getFortuneTelling();
        // The limit is expected as eight characters in yyyyMMdd form and is shown as yyyy.MM.dd
        // after the ticket_limit_date prefix. Any other length leaves the earlier text in place.
        if (fortuneTelling.length() == 8) {
            this.binding.ticketLimitText.setText(String.valueOf(str) + fortuneTelling.substring(0, 4) + "." + fortuneTelling.substring(4, 6) + "." + fortuneTelling.substring(6, 8));
        }
        // INVISIBLE keeps the clip's space in the layout, unlike the GONE used when it is hidden
        // elsewhere.
        if (this.userMessage.isLiked() || this.userMessage.isDeleted()) {
            this.binding.ticketClipImage.setVisibility(View.VISIBLE);
        } else {
            this.binding.ticketClipImage.setVisibility(View.INVISIBLE);
        }
        Logger.logDebug("ViewFactoryTicket", "_setTicketInfo end");
        this.binding.ticketDetailButton.setOnClickListener(this.ticketConfirmClickListener);
    }

    /**
     * Chooses the read-line text from the status and isMale. With no status, or a detail other
     * than "used", the text is religion (male) or height. A used ticket gives status or comment
     * when enabled, and weight or blood type when not. For example, a used, disabled ticket with
     * isMale false reads getBloodType.
     */
    private String getButtonLabel() {
        if (this.messageAttribute == null) {
            if (this.isMale) {
                return this.adData.getReligion();
            }
            return this.adData.getHeight();
        } else if (!this.messageAttribute.getDetail().equals("used")) {
            if (this.isMale) {
                return this.adData.getReligion();
            }
            return this.adData.getHeight();
        } else if (this.messageAttribute.getEnabled()) {
            if (this.isMale) {
                return this.adData.getStatus();
            }
            return this.adData.getComment();
        } else if (this.isMale) {
            return this.adData.getWeight();
        } else {
            return this.adData.getBloodType();
        }
    }

    private void setClickListener() {
        this.binding.ticketLayout.setOnClickListener(this.ticketOpenListener);
        Logger.logDebug("ViewFactoryTicket", "_setClickListener");
    }

    /**
     * Called first in bind, so a listener left on the holder by an earlier bind is removed.
     */
    private void clearClickListener() {
        this.binding.ticketLayout.setOnClickListener(null);
        Logger.logDebug("ViewFactoryTicket", "_clearClickListener");
    }

    /**
     * Only ever moves the state to TicketResult; a status whose detail is not "used" leaves the
     * current state as it is.
     */
    private void markResultIfUsed() {
        if (this.messageAttribute != null && this.messageAttribute.getDetail().equals("used")) {
            this.state = TicketState.TicketResult;
        }
    }

    /**
     * Redraws the ticket panel for the current state, using only the men's or the women's set of
     * views according to isMale. Each piece in the chosen set is hidden first, and each state then
     * turns on its own pieces. Requires adData; TicketResult before the limit date also requires
     * messageAttribute.
     */
    final void updateView() {
        boolean z;
        Animation loadAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.rotate);
        boolean finished = false;
        String fortuneTelling = this.adData.getFortuneTelling();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        // The ticket counts as finished from the start of its limit date.
        try {
            z = date.after(simpleDateFormat.parse(fortuneTelling));
        } catch (ParseException e) {
            e.printStackTrace();
            // A limit that fails to parse counts as not finished and leaves the state unchanged.
            z = false;
        }
        if (z) {
            this.state = TicketState.TicketResult;
            finished = true;
        }
        // 8 is View.GONE and 0 is View.VISIBLE; both sides are hidden before the chosen one is
        // shown.
        this.binding.ticketMenLayout.setVisibility(8);
        this.binding.ticketWomenLayout.setVisibility(8);
        Animation slideAnimation = null;
        ImageView imageView = null;
        LinearLayout linearLayout = null;
        ImageView loadingImage = null;
        TextView textView = null;
        ImageView textImageView = null;
        if (this.isMale) {
            slideAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext().getApplicationContext(), R.anim.slide_right);
            imageView = (ImageView) this.binding.ticketLayout.findViewById(R.id.slideMenImageview);
            linearLayout = this.binding.ticketMenSearchLayout;
            loadingImage = this.binding.ticketMenLoadingImage;
            textView = this.binding.ticketMenCommentText;
            textImageView = this.binding.ticketMenTextImage;
            this.binding.ticketMenLayout.setVisibility(0);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.slide_left);
            imageView = (ImageView) this.binding.ticketLayout.findViewById(R.id.slideWomenImageview);
            linearLayout = this.binding.ticketWomenSearchLayout;
            loadingImage = this.binding.ticketWomenLoadingImage;
            textView = this.binding.ticketWomenCommentText;
            textImageView = this.binding.ticketWomenTextImage;
            this.binding.ticketWomenLayout.setVisibility(0);
        }
        imageView.clearAnimation();
        imageView.setVisibility(8);
        imageView.clearAnimation();
        linearLayout.setVisibility(8);
        loadingImage.setVisibility(8);
        loadingImage.clearAnimation();
        textImageView.setVisibility(8);
        textView.setVisibility(8);
        // TicketNormal shows the slide image with its animation and swipe handler, and logs the
        // slide on every redraw in this state.
        if (this.state ==
                TicketState.TicketNormal) {
            imageView.setVisibility(0);
            imageView.setOnTouchListener(this.touchListener);
            imageView.setAnimation(slideAnimation);
            if (BoardAdapter.boardMode == 1) {
                this.tracker.logAction("ボード表示Ticket", "クリック", "チケットスライド", this.adData.getCountry());
            } else {
                this.tracker.logAction("グループ表示Ticket", "クリック", "チケットスライド", this.adData.getCountry());
            }
        } else if (this.state == TicketState.TicketSearch) {
            imageView.clearAnimation();
            if (this.isMale) {
                linearLayout.setBackgroundResource(R.drawable.ticket_mens);
            } else {
                linearLayout.setBackgroundResource(R.drawable.ticket_womens);
            }
            linearLayout.setVisibility(0);
            textImageView.setImageResource(R.drawable.ticket_wait_text);
            textImageView.setVisibility(0);
        } else if (this.state == TicketState.TicketConnect) {
            this.binding.ticketMenCountText.setVisibility(8);
            this.binding.ticketWomenCountText.setVisibility(8);
            if (this.isMale) {
                linearLayout.setBackgroundResource(R.drawable.ticket_mens);
            } else {
                linearLayout.setBackgroundResource(R.drawable.ticket_womens);
            }
            linearLayout.setVisibility(0);
            textImageView.setImageResource(R.drawable.ticket_connect_text);
            textImageView.setVisibility(0);
            loadingImage.setVisibility(0);
            loadingImage.setAnimation(loadAnimation);
        } else if (this.state == TicketState.TicketResult) {
            loadingImage.clearAnimation();
            linearLayout.setVisibility(0);
            this.binding.ticketMenCountText.setVisibility(8);
            this.binding.ticketWomenCountText.setVisibility(8);
            // A passed limit date takes precedence over the status: the closed background is used
            // and messageAttribute is not read, so a null status is fine here.
            if (finished) {
                if (this.isMale) {
                    linearLayout.setBackgroundResource(R.drawable.ticket_mens_close);
                    this.binding.ticketMenFinishText.setText("終了しました");
                } else {
                    linearLayout.setBackgroundResource(R.drawable.ticket_womens_close);
                    textView.setText("終了しました");
                }
            } else {
                // Here messageAttribute must be non-null. An enabled status shows result_01 and
                // gets the option tap handler; a disabled one shows result_02 and gets no handler.
                if (this.isMale) {
                    if (this.messageAttribute.getEnabled()) {
                        linearLayout.setBackgroundResource(R.drawable.ticket_mens_result_01);
                        linearLayout.setOnClickListener(this.ticketOptionClickListener);
                        textView.setText(this.adData.getInterest());
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.ticket_mens_result_02);
                        textView.setText(this.adData.getBirthday());
                    }
                } else if (this.messageAttribute.getEnabled()) {
                    linearLayout.setBackgroundResource(R.drawable.ticket_womens_result_01);
                    linearLayout.setOnClickListener(this.ticketOptionClickListener);
                    textView.setText(this.adData.getGoal());
                } else {
                    linearLayout.setBackgroundResource(R.drawable.ticket_womens_result_02);
                    textView.setText(this.adData.getGender());
                }
                textView.setVisibility(0);
                imageView.setVisibility(8);
            }
        }
    }

    /**
     * Does nothing until both adData and userMessage are set, and builds a new SyncTimer on each
     * call. If its location check passes, the card is redrawn in TicketSearch before the timer
     * starts. Otherwise a GPS dialog is shown and logged, and the state is unchanged.
     */
    final synchronized void startPolling() {
        if (!(this.adData == null || this.userMessage == null)) {
            Logger.logDebug("_execPollingTimerTask", "TimerTask<adId>:" + this.adData.getName());
            Logger.logDebug("_execPollingTimerTask", "TimerTask<userMsgId>:" + this.userMessage.getMessageId());
            Logger.logDebug("_execPollingTimerTask", "TimerTask<userValue>:" + this.userMessage.getExtraInfo());
            this.pollingTask = new SyncTimer(this, this.activity, this.adData, this.userMessage);
            if (this.pollingTask.isLocationReady()) {
                this.state = TicketState.TicketSearch;
                updateView();
                this.pollingTask.start();
                return;
            }
            // The dialog's settings button is handled by GpsSettingListener, which dismisses this
            // dialog.
            Dialog dialog = new Dialog(this.activity, R.style.ticketGpsBoardDialog);
            View inflate = LayoutInflater.from(this.activity).inflate(R.layout.gps_setting_dialog, null);
            ((Button) inflate.findViewById(R.id.settingButton)).setOnClickListener(new GpsSettingListener(this, dialog));
            dialog.setContentView(inflate);
            dialog.show();
            if (BoardAdapter.boardMode == 1) {
                this.tracker.logAction("ボード表示TicketGPSがOFFのエラー", "表示", null, null);
            } else {
                this.tracker.logAction("グループ表示TicketGPSがOFFのエラー", "表示", null, null);
            }
        }
    }

    /**
     * Fetches this user's newest status record for the message from the couple group's
     * message_attribute bucket. The couple, user and message ids must all match, and results are
     * sorted by _modified descending and capped at one. The group and ids go to
     * GpsFailedFlagCallback with the result.
     */
    private void queryMessageAttribute() {
        String messageId = this.userMessage.getMessageId();
        String readString = Preferences.readString(this.activity, "couple_id");
        String readString2 = Preferences.readString(this.activity, "user_id");
        KiiGroup createByUri = KiiGroup.createByUri(Uri.parse(Preferences.readString(this.activity, "couple_group_id")));
        KiiQuery kiiQuery = new KiiQuery(KiiClause.and(KiiClause.equals("couple_id", readString), KiiClause.equals("user_id", readString2), KiiClause.equals("message_id", messageId)));
        kiiQuery.setLimit(1);
        kiiQuery.sortByDesc("_modified");
        createByUri.bucket("message_attribute").query(new GpsFailedFlagCallback(this, createByUri, readString, readString2, messageId), kiiQuery);
    }

    /**
     * Only logs; the card is left as it was.
     */
    @Override
    public void onDone() {
        Logger.logDebug("AdSelectListener", "onFinishAdSelectFailed");
    }

    /**
     * Ignored unless the holder's message field equals this message's sender id, the same test
     * bind uses. The count is then stored and the texts update through the handler.
     */
    @Override
    public void onTick(int i) {
        Logger.logDebug("AdPollingTimerListener", "onProgressCount:" + String.valueOf(i));
        if (this.binding.message.equals(this.userMessage.getSenderId())) {
            this.progressCount = i;
            this.handler.post(new ProgressCountRunnable(this));
        }
    }

    /**
     * A null status is accepted and stored. After the redraw, the open handler is attached unless
     * the ticket is owned.
     */
    @Override
    public void onLoaded(Status status) {
        Logger.logDebug("MessageAttributeSelectListener", "onFinishMessageAttributeSelectSuccess");
        if (status == null) {
            Logger.logDebug("MessageAttributeSelectListener", "messageAttributeData null");
        } else {
            Logger.logDebug("MessageAttributeSelectListener", "messageAttributeData ok");
        }
        this.messageAttribute = status;
        markResultIfUsed();
        updateView();
        if (!this.owned) {
            setClickListener();
        }
    }

    /**
     * Stores the profile and caches it as a one-item list under the UserProfile class name plus
     * the profile's name. It then posts the header fill and requests the status under the same
     * room-owner rule as loadAdData.
     */
    @Override
    public void onResult(UserProfile userProfile) {
        Logger.logDebug("AdSelectListener", "onFinishAdSelectSuccess");
        this.adData = userProfile;
        List arrayList = new ArrayList();
        arrayList.add(userProfile);
        FileCache.saveList(this.activity, this.userId, String.valueOf(UserProfile.class.getName()) + userProfile.getName(), arrayList, UserProfile.class);
        this.handler.post(new TicketInfoRunnable(this));
        TicketService.checkTicket(this, this.coupleGroupId, this.coupleId, this.userMessage.getRoomId().equals(this.userId) ? this.userId : Preferences.getStringOrEmpty(this.activity, "partner_id"), this.userMessage.getMessageId());
    }

    /**
     * Stores the holder, message and callback, and does the rest only when the holder's message
     * field equals the message's sender id. The tracker passed here serves only the one-time
     * service log; other logging uses the constructor's instance.
     */
    public void bind(BoardViewHolder bindViewHolder, DataMessage message, TicketActionListener adTicketActionListener, UserActionLogger tracker) {
        this.binding = bindViewHolder;
        this.userMessage = message;
        this.callback = adTicketActionListener;
        Logger.logDebug("ViewFactoryTicket", "set::start");
        if (this.binding.message.equals(message.getSenderId())) {
            // Listener order matters: any earlier handler is cleared and owned tickets get the
            // detail handler. Non-owned tickets get the open handler later, once the status is
            // known.
            clearClickListener();
            if (this.owned) {
                this.binding.ticketLayout.setOnClickListener(this.ticketDetailClickListener);
            }
            openTicket();
            this.binding.ticketLayout.setVisibility(View.VISIBLE);
            loadAdData();
            Logger.logDebug("ViewFactoryTicket", "set::end");
            // Messages whose type converts to "board" are never sent to logService, but they still
            // set tracked.
            if (!this.tracked) {
                String messageTypeToString = HuggDataConverter.messageTypeToString(message.getMessageType());
                if (!messageTypeToString.equals("board")) {
                    tracker.logService("", messageTypeToString, message.getExtraInfo(), "", true, false, false);
                }
                this.tracked = true;
            }
        }
    }

    /**
     * Read by bind, openTicket and the load paths, so it must be set before bind for the first
     * draw to use it.
     */
    public void setOwned(boolean z) {
        this.owned = z;
    }

    /**
     * Only logs; nothing is redrawn and no listener is attached.
     */
    @Override
    public void onError() {
        Logger.logDebug("MessageAttributeSelectListener", "onFinishMessageAttributeSelectFailed");
    }

    /**
     * Forces TicketResult whatever the status holds, so updateView needs a non-null status unless
     * the limit date has passed.
     */
    @Override
    public void onResult(Status status) {
        Logger.logDebug("AdPollingTimerListener", "onFinishStatusUpdated");
        this.messageAttribute = status;
        this.state = TicketState.TicketResult;
        updateView();
    }

    /**
     * Only a false flag runs queryMessageAttribute; true does nothing.
     */
    @Override
    public void onEnabled(boolean z) {
        if (!z) {
            queryMessageAttribute();
        }
    }

    /**
     * Moves to TicketConnect, which updateView draws with the rotating loading image and the count
     * texts hidden.
     */
    @Override
    public void onCancel() {
        Logger.logDebug("AdPollingTimerListener", "onFinishMatchingSuccess");
        this.state = TicketState.TicketConnect;
        updateView();
    }

    /**
     * Needs startPolling to have created pollingTask; the error dialog gets the timer's isReady
     * flag and is shown through the handler.
     */
    @Override
    public void onComplete() {
        Logger.logDebug("AdPollingTimerListener", "onFinishPollingFailed");
        this.handler.post(new TicketErrorDialog(this, this.pollingTask.isReady, this.activity));
    }
}
