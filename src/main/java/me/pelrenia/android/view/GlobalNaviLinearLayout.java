/*
 * Shows a four-button navigation bar and starts the matching activity when a button is used. The
 * constructor inflates the bar into this view, keeps the buttons and their badge circles, and
 * wires the listeners. setActivity must be called before any tap, because onClick and onTouch both
 * start the next screen through the stored activity. The question button is driven by touch events
 * and the other three by clicks, and disableTab sets the flag that decides whether the question
 * button still reacts; highlightTab, showCircle and hideCircle only change how the bar looks.
 */
package me.pelrenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.FavoriteActivity;
import me.pelrenia.android.ListActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.question.QAActivity;

/**
 * @class GlobalNaviLinearLayout
 *
 * 全画面ナビゲーション
 */
public class GlobalNaviLinearLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Tab numbers used by highlightTab, disableTab, showCircle and hideCircle; any other value
     * matches no case and changes nothing.
     */
    public static final int TAB_QUESTION = 0;
    public static final int TAB_CLIP = 1;
    public static final int TAB_BOARD = 2;
    public static final int TAB_FAVORITE = 3;

    private AttributeSet mAttrs; // コンポーネントのattribute set

    /**
     * Holds the constructor's context without keeping it alive; onTouch reads it back to build the
     * intent, so it can be null there once that context has been collected.
     */
    private WeakReference mWeakContext;

    private ImageButton questionButton; // [問・答]ボタン
    private ImageButton clipButton; // [クリップ]ボタン
    private ImageButton boardButton; // [ボード]ボタン
    private ImageButton favoriteButton; // [お気に入り]ボタン

    private ImageView questionCircle;
    private ImageView clipCircle;
    private ImageView boardCircle;
    private ImageView favoriteCircle;

    private Activity mActivity;
    private UserActionLogger mLogger;
    /**
     * Whether the question button reacts to touches; only disableTab changes it.
     */
    private boolean mEnabled = true;

    /**
     * This constructor inflates nothing and leaves the buttons, circles and logger null, so every
     * other method needs the two-argument constructor to have run.
     */
    public GlobalNaviLinearLayout(Context context) {
        super(context);
    }

    public GlobalNaviLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mWeakContext = new WeakReference(context);
        this.mAttrs = attrs;

        // 「グローバルナビ」レイアウトを挿入する
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout to this view and returns this view itself,
        // so the lookups below search its new children.
        View v = mLayoutInflater.inflate(R.layout.global_navi, this);

        // ボタンコンポーネントを取得
        this.questionButton = (ImageButton) v.findViewById(R.id.global_navi_button_question);
        this.clipButton = (ImageButton) v.findViewById(R.id.global_navi_button_clip);
        this.boardButton = (ImageButton) v.findViewById(R.id.global_navi_button_board);
        this.favoriteButton = (ImageButton) v.findViewById(R.id.global_navi_button_favorite);

        this.questionCircle = (ImageView) v.findViewById(R.id.global_navi_circle_question);
        this.clipCircle = (ImageView) v.findViewById(R.id.global_navi_circle_clip);
        this.boardCircle = (ImageView) v.findViewById(R.id.global_navi_circle_board);
        this.favoriteCircle = (ImageView) v.findViewById(R.id.global_navi_circle_favorite);

        // [問・答]ボタンにリスナを設定
        this.questionButton.setOnTouchListener(this);

        // 各ボタンのリスナを設定
        this.clipButton.setOnClickListener(this);
        this.boardButton.setOnClickListener(this);
        this.favoriteButton.setOnClickListener(this);

        this.mLogger = UserActionLogger.getInstance(context);
    }

    /**
     * 自分のタブをハイライト化する
     * @param tabNo
     */
    public void highlightTab(int tabNo) {
        // 最初にhighlightを全て消す
        this.questionButton.setBackgroundResource(R.drawable.header_bt_qa_out);
        this.clipButton.setBackgroundResource(R.drawable.selector_header_global_navi_clip);
        this.boardButton.setBackgroundResource(R.drawable.selector_header_global_navi_board);
        this.favoriteButton.setBackgroundResource(R.drawable.selector_header_global_navi_favorite);

        // 各ボタンをハイライト化
        switch(tabNo) {
            // All four buttons are reset first, so only one tab stays highlighted:
            // highlightTab(TAB_BOARD) after highlightTab(TAB_CLIP) puts the clip button back on
            // its selector background.
            case TAB_QUESTION:
                this.questionButton.setBackgroundResource(R.drawable.header_bt_qa_current);
                break;
            case TAB_CLIP:
                this.clipButton.setBackgroundResource(R.drawable.header_bt_clip_current);
                break;
            case TAB_BOARD:
                this.boardButton.setBackgroundResource(R.drawable.header_bt_boad_current);
                break;
            case TAB_FAVORITE:
                this.favoriteButton.setBackgroundResource(R.drawable.header_bt_fav_current);
                break;
        }
    }

    /**
     * Must be set before the first tap, because onClick and onTouch call startActivity on this
     * activity and onClick also uses it as the intent's source.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Stops the chosen button from taking clicks. For the question tab it also clears mEnabled,
     * because that button reacts through its touch listener and setClickable alone does not stop
     * onTouch. Choosing any other tab sets mEnabled back to true.
     */
    public void disableTab(int tabNo) {
        switch(tabNo) {
            case TAB_QUESTION:
                this.questionButton.setClickable(false);
                this.mEnabled = false;
                break;
            case TAB_CLIP:
                this.clipButton.setClickable(false);
                this.mEnabled = true;
                break;
            case TAB_BOARD:
                this.boardButton.setClickable(false);
                this.mEnabled = true;
                break;
            case TAB_FAVORITE:
                this.favoriteButton.setClickable(false);
                this.mEnabled = true;
                break;
        }
    }

    /**
     * hideCircle uses GONE rather than INVISIBLE, so a hidden circle takes no space until this
     * makes it visible again.
     */
    public void showCircle(int tabNo) {
        switch(tabNo) {
        case TAB_QUESTION:
            this.questionCircle.setVisibility(View.VISIBLE);
            break;
        case TAB_CLIP:
            this.clipCircle.setVisibility(View.VISIBLE);
            break;
        case TAB_BOARD:
            this.boardCircle.setVisibility(View.VISIBLE);
            break;
        case TAB_FAVORITE:
            this.favoriteCircle.setVisibility(View.VISIBLE);
            break;
        }
    }

    public void hideCircle(int tabNo) {
        switch(tabNo) {
        case TAB_QUESTION:
            this.questionCircle.setVisibility(View.GONE);
            break;
        case TAB_CLIP:
            this.clipCircle.setVisibility(View.GONE);
            break;
        case TAB_BOARD:
            this.boardCircle.setVisibility(View.GONE);
            break;
        case TAB_FAVORITE:
            this.favoriteCircle.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Logs the tap, then sets the target activity for whichever of the three click-wired buttons
     * was hit.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        if(v.equals(this.clipButton)) {
            try {
                this.mLogger.logAction("グローバルナビ", "クリック", "クリップ", null);
                intent.setClass(this.mActivity, ListActivity.class);
            } catch (Exception e) {
            }
        } else if(v.equals(this.boardButton)) {
            try {
                this.mLogger.logAction("グローバルナビ", "クリック", "ボード", null);
                intent.setClass(this.mActivity, BoardActivity.class);
            } catch (Exception e) {
            }
        } else if(v.equals(this.favoriteButton)) {
            try {
                this.mLogger.logAction("グローバルナビ", "クリック", "FAV", null);
                intent.setClass(this.mActivity, FavoriteActivity.class);
            } catch (Exception e) {
            }
        }
        // REORDER_TO_FRONT brings an existing instance of the target activity to the top of the
        // task instead of creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.mActivity.startActivity(intent);
    }

    /**
     * Handles only the question button. On press it shows the pressed background; on release it
     * restores the normal one, logs the tap and opens the question screen. It returns true for
     * that button even while disabled, which consumes the gesture so no click is dispatched; any
     * other view gets false.
     */
    public boolean onTouch(View v, MotionEvent event) {
        Context context = (Context)mWeakContext.get();
        Intent intent = new Intent();

        boolean result = false;
        if (v.equals(this.questionButton)){
            if(this.mEnabled){
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    this.questionButton.setBackgroundResource(R.drawable.header_bt_qa_press);
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    this.questionButton.setBackgroundResource(R.drawable.header_bt_qa_out);
                    // 問・答画面に遷移
                    this.mLogger.logAction("ヘッダー", "クリック", "Question", null);
                    intent.setClass(context, QAActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.mActivity.startActivity(intent);
                }
            }
            result = true;
        }
        return result;
    }
}
