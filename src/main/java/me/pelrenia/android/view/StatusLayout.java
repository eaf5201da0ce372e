/*
 * Shows the profile icons of the user and the partner and the user's current status icon, and
 * opens a dialog for picking a new status. The constructor reads saved preferences and sets both
 * profile icons from the sex values; when avatar URLs are saved, fetched images cut into circles
 * replace them. It then calls lookupCouple with this view as the listener. onFound maps the user's
 * status word to an icon, and onLoaded stores the status and starts a partner profile task. The
 * status icon opens the choice dialog only while the network monitor reports online.
 */
package me.pelrenia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import me.pelrenia.android.R;
import me.pelrenia.android.api.CoupleLookupListener;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.PartnerStatusListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.service.NetworkStatusMonitor;
import me.pelrenia.android.util.Preferences;

/**
 * ステータス関連のレイアウト
 * @class StatusLayout
 */
public class StatusLayout extends LinearLayout implements View.OnClickListener, CoupleLookupListener, PartnerStatusListener {
    /**
     * Set to the view returned by inflate with this as the root, which is this layout itself.
     */
    public View rootView;
    private AttributeSet mAttrs; // コンポーネントのattribute set
    ImageView statusIcon;
    private WeakReference mWeakContext;
    /**
     * Both listener fields refer to this view. lookupCouple receives statusListener.
     */
    CoupleLookupListener statusListener = this;
    PartnerStatusListener dataListener = this;
    UserActionLogger tracker;
    /**
     * userId and userName come from preferences, status is set from a report by onFound or
     * onLoaded, and statusText is rebuilt each time the dialog opens; only statusText starts as an
     * empty string.
     */
    String userId,userName,status,statusText="";

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mWeakContext = new WeakReference(context);
        this.mAttrs = attrs;
        this.tracker = UserActionLogger.getInstance((Context)this.mWeakContext.get());


        // Both values read as -1 when unset. A partner sex of 0 or 1 picks the partner icon
        // directly; otherwise the partner gets the icon the user does not get. For example, sex 0
        // with no partner sex gives status_icon_1 to the partner and status_icon_2 to the user.
        int partnerSex = Preferences.getIntOrMinusOne(context,"partner_sex");
        int sex = Preferences.getIntOrMinusOne(context,"sex");
        // An empty string means no saved avatar, and the sex-based icon is kept.
        String avatarUrl = Preferences.getStringOrEmpty(context, "abatar_url");
        String partnerAvatarUrl = Preferences.getStringOrEmpty(context, "partner_avatar_url");
        this.userId = Preferences.getStringOrEmpty(context,"user_id");
        this.userName = Preferences.getStringOrEmpty(context,"name");

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = mLayoutInflater.inflate(R.layout.status_navi, this);

        ImageView partnerProfilImage = (ImageView) this.rootView.findViewById(R.id.partner_profil_image);
        ImageView myProfilImage = (ImageView) this.rootView.findViewById(R.id.my_profil_image);
        if (partnerSex == 0) {
            partnerProfilImage.setImageResource(R.drawable.status_icon_2);
        } else if (partnerSex == 1) {
            partnerProfilImage.setImageResource(R.drawable.status_icon_1);
        } else if (sex == 0) {
            partnerProfilImage.setImageResource(R.drawable.status_icon_1);
        } else {
            partnerProfilImage.setImageResource(R.drawable.status_icon_2);
        }
        if (sex == 0) {
            myProfilImage.setImageResource(R.drawable.status_icon_2);
        } else {
            myProfilImage.setImageResource(R.drawable.status_icon_1);
        }
        if (!avatarUrl.equals("")) {
            // アバター画像読み込み
            Bitmap bitmap;
            // The fetch runs inside the constructor; a null result leaves the sex-based icon in
            // place.
            bitmap = ImageLoader.getInstance().fetchBitmap(avatarUrl, 32, null, false, null);
            if(bitmap!= null) {
                Bitmap circleBitmap = toCircleBitmap(bitmap);
                myProfilImage.setImageBitmap(circleBitmap);
                bitmap.recycle();
            }
        }
        if (!partnerAvatarUrl.equals("")) {
            // アバター画像読み込み
            Bitmap bitmap;
            bitmap = ImageLoader.getInstance().fetchBitmap(partnerAvatarUrl, 32, null, false, null);
            if(bitmap!= null) {
                Bitmap circleBitmap = toCircleBitmap(bitmap);
                partnerProfilImage.setImageBitmap(circleBitmap);
                bitmap.recycle();
            }
        }

        CoupleMapper.lookupCouple(this.statusListener, Preferences.getStringOrEmpty(context,"user_id"), false);

        // statusIcon is assigned only here. onFound must not run before this line.
        this.statusIcon = (ImageView) this.rootView.findViewById(R.id.my_status_text);
        this.statusIcon.setOnClickListener(this);

    }

    /**
     * 画像を円形にトリミングする
     * @param avatarBitmap 画像
     * @return 　新しい画像
     */
    public Bitmap toCircleBitmap(Bitmap avatarBitmap) {
        // Always returns a new 150 by 150 bitmap, whatever the input size. The source is scaled to
        // fill the square and drawn through a circular clip of radius 150/2 = 75 centred at
        // (150-1)/2 = 74.5, so the corners stay transparent. ARGB_4444 uses 2 bytes per pixel,
        // half of ARGB_8888. The input bitmap is recycled here, so callers must not draw it
        // afterwards.
        int avatarBitmapSize = 150;
        final Bitmap output = Bitmap.createBitmap(avatarBitmapSize, avatarBitmapSize,
                Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(output);

        final Path path = new Path();
        path.addCircle(
                (avatarBitmapSize - 1.0f) / 2.0f,
                (avatarBitmapSize - 1.0f) / 2.0f,
                Math.min(avatarBitmapSize, avatarBitmapSize) / 2.0f,
                Path.Direction.CCW
        );
        canvas.clipPath(path);
        final Rect src = new Rect(0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight());
        final Rect dst = new Rect(0, 0, avatarBitmapSize, avatarBitmapSize);
        canvas.drawBitmap(avatarBitmap, src, dst, null);
        avatarBitmap.recycle();
        avatarBitmap.recycle(); // many times!!
        return output;
    }

    /**
     * A missing couple record or a lookup error leaves the icons as the constructor set them.
     */
    @Override
    public void onNotFound() {
    }

    @Override
    public void onError() {
    }

    /**
     * When the report's primary user is this user, the status comes from the region field,
     * otherwise from the locale field; a profile task then starts for the saved partner id. Unlike
     * onFound, this does not change the icon.
     */
    @Override
    public void onLoaded(Report report) {

        // This uses the same region-or-locale choice as onFound. Keep the two in step.
        if(report.getPrimary().userId.equals(this.userId)){
            this.status = report.getRegion();
        } else {
            this.status = report.getLocale();
        }

        KiiApiClient.startProfileTask(null, Preferences.getStringOrEmpty((Context)this.mWeakContext.get(), "partner_id"), "user_attribute");
    }
    @Override
    public void onFound(Report report, boolean updateCloud) {
        // 自分のステイタスを抽出
        if(report.getPrimary().userId.equals(this.userId)){
            this.status = report.getRegion();
        } else {
            this.status = report.getLocale();
        }

        // Each known status word sets its own icon and an empty status sets status_list6; any
        // other word leaves the icon unchanged. For example, "busy" gives status_list4.
        if(this.status.equals("morning")){
            this.statusIcon.setImageResource(R.drawable.status_list1);
        }
        if(this.status.equals("boring")){
            this.statusIcon.setImageResource(R.drawable.status_list2);
        }
        if(this.status.equals("busy")){
            this.statusIcon.setImageResource(R.drawable.status_list4);
        }
        if(this.status.equals("iloveyou")){
            this.statusIcon.setImageResource(R.drawable.status_list3);
        }
        if(this.status.equals("goodnight")){
            this.statusIcon.setImageResource(R.drawable.status_list5);
        }
        if(this.status.equals("")){
            this.statusIcon.setImageResource(R.drawable.status_list6);
        }

    }

    @Override
    public void onClick(View v) {
        // Every tap is logged, including taps while offline.
        Context context = (Context)this.mWeakContext.get();
        this.tracker.logAction("ステータス変更", "クリック", "ステータス表示", null);
        if(v.equals(this.statusIcon)){
            // While offline, the tap does nothing beyond the log above.
            if(NetworkStatusMonitor.getInstance().isOnline()) {
                final Dialog dialog = new Dialog(getContext(),R.style.ContactusDialog);

                // Window margins are fractions of the screen size, not pixels; these two shift
                // where the dialog sits.
                dialog.getWindow().getAttributes().verticalMargin = -0.08F;
                dialog.getWindow().getAttributes().horizontalMargin = 0.16F;
                dialog.setContentView(R.layout.dialog_list);

                DataMessage data = new DataMessage();
                statusText =  this.userName +"さんは今..."+"\n"+"HUGGでCheck！";
                data.setTitle(statusText);
                // The content view was set before show, so findViewById on the dialog below finds
                // the buttons.
                dialog.show();

                // ステータス選択
                Button morningButton = (Button)dialog.findViewById(R.id.button1);
                morningButton.setOnClickListener(new MorningStatusClickListener(this,context,dialog,data));

                // ステータス選択
                Button boringButton = (Button)dialog.findViewById(R.id.button2);
                boringButton.setOnClickListener(new BoringStatusClickListener(this,context,dialog,data));

                // ステータス選択
                Button busyButton = (Button)dialog.findViewById(R.id.button3);
                busyButton.setOnClickListener(new BusyStatusClickListener(this,context,dialog,data));

                // ステータス選択
                Button iloveYouButton = (Button)dialog.findViewById(R.id.button4);
                iloveYouButton.setOnClickListener(new IloveyouStatusClickListener(this,context,dialog,data));

                // ステータス選択
                Button goodnightButton = (Button)dialog.findViewById(R.id.button5);
                goodnightButton.setOnClickListener(new GoodnightStatusClickListener(this, context, dialog, data));

                // ステータス選択
                Button noAnyButton = (Button)dialog.findViewById(R.id.button6);
                noAnyButton.setOnClickListener(new ClearStatusClickListener(this,context,dialog));
            }
        }

    }


}
