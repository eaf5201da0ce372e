/*
 * Lays out an avatar image over a progress spinner and switches between the two: showLoading shows
 * the spinner, while showAvatar and showResource show the image. The avatar child holds a back
 * reference to this view, so setting a bitmap on it, from showBitmap or from the ImageLoadTask
 * started by loadImage, ends in showAvatar. The inflation helper must run first, because every
 * other method uses the two children it looks up.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import me.pelrenia.android.R;
import me.pelrenia.android.util.ImageLoadTask;

/**
 * @class ProfileImageView
 */
public class ProfileImageView extends RelativeLayout {
    private RelativeLayout container;
    public ProgressBar loadingProgress;
    public ProfileImageAvatarView avatarView;

    /**
     * This constructor skips inflation and leaves loadingProgress and avatarView null.
     */
    public ProfileImageView(Context context) {
        super(context);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAvatar(context);
    }

    /**
     * Unlike the two-argument form, this one starts with both children hidden.
     */
    public ProfileImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateAvatar(context);
        loadingProgress.setVisibility(View.GONE);
        avatarView.setVisibility(View.INVISIBLE);
    }

    private void inflateAvatar(Context context) {
        // Inflate the layout.
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (RelativeLayout) mLayoutInflater.inflate(R.layout.profile_image_avatar, null);
        container.setClickable(true);

        setClickable(true);
        addView(container);

        // findViewById on this view searches the container just added, so both ids must exist in
        // that layout.
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        avatarView = (ProfileImageAvatarView) findViewById(R.id.prof_img_avatar);
        avatarView.setOwner(this);
    }

    private Bitmap decodeImage(String url, BitmapFactory.Options opts) {
        Bitmap bm = null;
        try {
            InputStream is = openUrlStream(url);
            bm = BitmapFactory.decodeStream(is, null, opts);
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
        }
        return bm;
    }

    private InputStream openUrlStream(String url) throws IOException {
        URLConnection conn = new URL(url).openConnection();
        InputStream is = null;
        try {
            HttpURLConnection urlConn = (HttpURLConnection) conn;
            urlConn.setRequestMethod("GET");
            urlConn.connect();
            is = urlConn.getResponseCode() == HttpURLConnection.HTTP_OK ? urlConn.getInputStream() : null;
        } catch (Exception e) {
        }
        return is;
    }

    public void showAvatar() {
        loadingProgress.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
    }

    /**
     * The avatar is hidden first; the overridden setImageBitmap then calls showAvatar, so the
     * image ends up visible once it is set.
     */
    public void showBitmap(Bitmap bitmap) {
        loadingProgress.setVisibility(View.GONE);
        avatarView.setVisibility(View.INVISIBLE);
        avatarView.setImageBitmap(bitmap);
    }

    public void setAvatarClickListener(OnClickListener listener) {
        avatarView.setOnClickListener(listener);
    }

    public void showResource(Integer imgResId) {
        loadingProgress.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setImageResource(imgResId);
    }

    /**
     * The task receives the avatar view itself, so any bitmap it sets there triggers showAvatar.
     */
    public void loadImage(String url) {
        new ImageLoadTask(getContext(), avatarView, url).execute(new Void[0]);
    }

    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.INVISIBLE);
    }

    /**
     * Both sizes are 0 until the avatar has been laid out.
     */
    public int getAvatarWidth() {
        return avatarView.getWidth();
    }

    public int getAvatarHeight() {
        return avatarView.getHeight();
    }
}
