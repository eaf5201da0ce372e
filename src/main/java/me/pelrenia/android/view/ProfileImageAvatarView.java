/*
 * An image view that tells its owning ProfileImageView to reveal it whenever a bitmap is set, so
 * the owner can swap its loading spinner for the picture.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @class ProfileImageAvatarView
 */
public class ProfileImageAvatarView extends ImageView {
    ProfileImageView owner = null;

    public ProfileImageAvatarView(Context context) {
        super(context);
    }

    public ProfileImageAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOwner(ProfileImageView view) {
        this.owner = view;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if(owner != null) {
            owner.showAvatar();
        }
    }

    /**
     * Does not notify the owner; a caller such as showResource makes the view visible itself.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }
}
