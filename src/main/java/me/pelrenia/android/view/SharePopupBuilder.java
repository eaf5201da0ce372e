/*
 * Builds the share popup dialog with Facebook, Twitter and Mixi toggles whose on/off states
 * persist in the private "socials" shared preferences. The constructor opens one preferences
 * editor and creates the three toggle listeners. Those listeners reach back into this builder's
 * package-visible fields for the toggles, the editor, the Facebook session and the permissions.
 * createPopup inflates the layout, binds the toggle fields, restores each toggle from its
 * preference key and attaches click delegates. The toggle fields stay null until createPopup or a
 * setter fills them.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.pelrenia.android.R;
import me.pelrenia.android.camera.facebook.FacebookSession;

public class SharePopupBuilder {
    private Context context;
    private View anchor;

    public CustomToggleButton facebookToggle;
    public CustomToggleButton twitterToggle;
    public CustomToggleButton mixiToggle;

    private String message;
    public boolean shareEnabled = false;

    View.OnClickListener facebookListener;
    View.OnClickListener twitterListener;
    View.OnClickListener mixiListener;

    private SharedPreferences prefs;
    /**
     * All three listeners share this one editor, and each put they make is committed immediately.
     */
    SharedPreferences.Editor prefsEditor;

    FacebookSession facebookSession;

    /**
     * These are passed to the Facebook session's authorize call when the Facebook toggle is
     * switched on without a login.
     */
    String[] permissions = {"user_photos, publish_checkins, publish_actions, publish_stream"};

    public CustomToggleButton getFacebookToggle() {
        return facebookToggle;
    }

    /**
     * The default listeners are created here, so calling a setXListener method after construction
     * replaces the matching default.
     */
    public SharePopupBuilder(Context context, FacebookSession facebookSession) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("socials", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();

        this.facebookSession = facebookSession;

        this.facebookListener = new FacebookToggleListener(this, context);
        this.twitterListener = new TwitterToggleListener(this, context);
        this.mixiListener = new MixiToggleListener(this, context);
    }

    /**
     * getText returns a CharSequence. This cast succeeds only when the resource is plain text;
     * styled text throws ClassCastException.
     */
    public SharePopupBuilder setMessageRes(int msgRes) {
        this.message = (String)this.context.getText(msgRes);
        return this;
    }

    public SharePopupBuilder setFacebookListener(View.OnClickListener l) {
        this.facebookListener = l;
        return this;
    }

    public SharePopupBuilder setAnchor(View view) {
        this.anchor = view;
        return this;
    }

    public SharePopupBuilder setMessage(String msg){
        this.message = msg;
        return this;
    }

    public void setFacebookToggle(CustomToggleButton facebookToggle) {
        this.facebookToggle = facebookToggle;
    }

    public CustomToggleButton getTwitterToggle() {
        return twitterToggle;
    }

    public SharePopupBuilder setTwitterListener(View.OnClickListener l) {
        this.twitterListener = l;
        return this;
    }

    public void setTwitterToggle(CustomToggleButton twitterToggle) {
        this.twitterToggle = twitterToggle;
    }

    public CustomToggleButton getMixiToggle() {
        return mixiToggle;
    }

    public SharePopupBuilder setMixiListener(View.OnClickListener l) {
        this.mixiListener = l;
        return this;
    }

    public void setMixiToggle(CustomToggleButton mixiToggle) {
        this.mixiToggle = mixiToggle;
    }

    /**
     * Each call inflates a new view and rebinds the three toggle fields to it, so the fields
     * always refer to the most recently created popup.
     */
    public SharePopupDialog createPopup() {
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final SharePopupDialog popupDialog = new SharePopupDialog(this.context, R.style.PopUpStyle);
        View popupView = inflater.inflate(R.layout.popup, null);

        popupDialog.addContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.facebookToggle =  (CustomToggleButton)popupView.findViewById(R.id.toggle_1);
        this.twitterToggle =  (CustomToggleButton)popupView.findViewById(R.id.toggle_2);
        this.mixiToggle =  (CustomToggleButton)popupView.findViewById(R.id.toggle_3);

        // A missing key defaults to false, so on first use all three toggles start off.
        if (prefs.getBoolean("facebook", false)) {
            this.facebookToggle.turnOn();
        } else {
            this.facebookToggle.turnOff();
        }

        if (prefs.getBoolean("twitter", false)) {
            this.twitterToggle.turnOn();
        } else {
            this.twitterToggle.turnOff();
        }

        if (prefs.getBoolean("mixi", false)) {
            this.mixiToggle.turnOn();
        } else {
            this.mixiToggle.turnOff();
        }

        // The listener fields are not attached directly. Instead, each toggle gets a delegate
        // constructed around this builder.
        this.facebookToggle.setToggleClickListener(new ViewClickDelegateOne(this));

        this.twitterToggle.setToggleClickListener(new ViewClickDelegateTwo(this));

        this.mixiToggle.setToggleClickListener(new ViewClickDelegateThree(this));
        popupDialog.setContentView(popupView);

        return popupDialog;
    }
}
