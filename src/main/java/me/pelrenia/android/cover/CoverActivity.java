/*
 * Home screen. It shows the user's and partner's status icons and avatars from Preferences, runs a
 * profile animation picked by a stored length, and opens one of four screens from its headers.
 * onCreate finds the views, attaches this activity as touch listener to the four headers, and
 * fills the status and avatar images once. The animation starts whenever the window gains focus. A
 * header's touch-up starts its activity and finishes this one, so going back does not return here.
 */
package me.pelrenia.android.cover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.pelrenia.android.BaseActivity;
import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.FavoriteActivity;
import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.question.QAActivity;
import me.pelrenia.android.util.BitmapCache;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.ProfileImageView;

public class CoverActivity extends BaseActivity implements View.OnTouchListener {
	private ProfileImageView femaleProfileImage;
	private ProfileImageView maleProfileImage;

	private ImageView animationImage, partnerStatusImage, userStatusImage;
	private RelativeLayout boardHeader, favoriteHeader, questionHeader,
			profileHeader;

	private Bitmap partnerAvatarBitmap, userAvatarBitmap;

	private void updateStatusImages() {

		// Each of five known status words picks one of five icons. An empty or unknown value
		// leaves the icon as the layout set it.
		String partnerStatus = Preferences.getStringOrEmpty(this, "partner_status");
		if (partnerStatus.equals("morning")) {
			partnerStatusImage.setImageResource(R.drawable.home_status01);
		} else if (partnerStatus.equals("boring")) {
			partnerStatusImage.setImageResource(R.drawable.home_status02);
		} else if (partnerStatus.equals("busy")) {
			partnerStatusImage.setImageResource(R.drawable.home_status03);
		} else if (partnerStatus.equals("iloveyou")) {
			partnerStatusImage.setImageResource(R.drawable.home_status04);
		} else if (partnerStatus.equals("goodnight")) {
			partnerStatusImage.setImageResource(R.drawable.home_status05);
		}

		String userStatus = Preferences.getStringOrEmpty(this, "user_status");
		// Same five-way mapping, applied to the user's own status.
		if (userStatus.equals("morning")) {
			userStatusImage.setImageResource(R.drawable.home_status01);
		} else if (userStatus.equals("boring")) {
			userStatusImage.setImageResource(R.drawable.home_status02);
		} else if (userStatus.equals("busy")) {
			userStatusImage.setImageResource(R.drawable.home_status03);
		} else if (userStatus.equals("iloveyou")) {
			userStatusImage.setImageResource(R.drawable.home_status04);
		} else if (userStatus.equals("goodnight")) {
			userStatusImage.setImageResource(R.drawable.home_status05);
		}
	}

	private void updateAnimation(int length) {
		try {
			// There are four bands: above 15 uses anim1, 11 to 15 uses anim2, 6 to 10 uses anim3,
			// and 5 or less, including the default 0, uses anim4. For example, 12 gives anim2.
			if (length > 15) {
				animationImage
				.setBackgroundResource(R.drawable.profile_anim1);
			} else if (length > 10) {
				animationImage
				.setBackgroundResource(R.drawable.profile_anim2);
			} else if (length > 5) {
				animationImage
				.setBackgroundResource(R.drawable.profile_anim3);
			} else {
				animationImage
				.setBackgroundResource(R.drawable.profile_anim4);
			}

			// The chosen drawable is the view's background, so it is read back and cast to start
			// it. Each call restarts from the newly set background.
			AnimationDrawable anim = (AnimationDrawable) animationImage
					.getBackground();
			anim.start();

		} catch (OutOfMemoryError e) {
			BitmapCache.recycleAll();
		}
	}

	private void setupProfiles() {
		int partnerSex = Preferences.getIntOrMinusOne(this, "partner_sex");
		int sex = Preferences.getIntOrMinusOne(this, "sex");

		String partnerAvatarUrl = Preferences.getStringOrEmpty(this, "partner_avatar_url");
		String userAvatarUrl = Preferences.getStringOrEmpty(this, "abatar_url");

		// Only femaleProfileImage, which shows the user, opens the menu on click. The partner's
		// image gets no listener here.
		View.OnClickListener listener = new OpenMenuListener(this);
		femaleProfileImage.setAvatarClickListener(listener);

		// The partner's sex and avatar go to maleProfileImage, and the user's go to
		// femaleProfileImage. A value of 0 selects photo_02, and any other value, -1 included,
		// selects photo_01.
		if( partnerSex == 0 ) {
			maleProfileImage.showResource( Integer.valueOf(R.drawable.prof_icon_photo_02) );
		} else {
			maleProfileImage.showResource( Integer.valueOf(R.drawable.prof_icon_photo_01) );
		}

		if( sex == 0 ) {
			femaleProfileImage.showResource( Integer.valueOf(R.drawable.prof_icon_photo_02) );
		} else {
			femaleProfileImage.showResource( Integer.valueOf(R.drawable.prof_icon_photo_01) );
		}

		// The placeholder stays only when the URL is empty. Otherwise a loading state is shown and
		// the avatar view is given the bitmap fetchBitmap returns for that URL.
		if (!userAvatarUrl.equals("")) {
			femaleProfileImage.showLoading();
			userAvatarBitmap = ImageLoader.getInstance().fetchBitmap(userAvatarUrl, 64,null,false,null);
			femaleProfileImage.avatarView.setImageBitmap( userAvatarBitmap );
		}

		if( !partnerAvatarUrl.equals("")) {
			maleProfileImage.showLoading();
			partnerAvatarBitmap = ImageLoader.getInstance().fetchBitmap(partnerAvatarUrl, 64,null,false,null);
			maleProfileImage.avatarView.setImageBitmap( partnerAvatarBitmap );
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover);
		femaleProfileImage = (ProfileImageView) findViewById(R.id.profile_img_female);
		maleProfileImage = (ProfileImageView)findViewById(R.id.profile_img_male);
		animationImage = (ImageView) findViewById(R.id.prof_anim_img);
		partnerStatusImage = (ImageView) findViewById(R.id.profile_img_female_status);
		userStatusImage = (ImageView) findViewById(R.id.profile_img_male_status);
		boardHeader = (RelativeLayout) findViewById(R.id.board_header);
		favoriteHeader = (RelativeLayout) findViewById(R.id.favorite_header);
		questionHeader = (RelativeLayout) findViewById(R.id.question_header);
		profileHeader = (RelativeLayout) findViewById(R.id.profile_header);

		boardHeader.setOnTouchListener(this);
		favoriteHeader.setOnTouchListener(this);
		questionHeader.setOnTouchListener(this);
		profileHeader.setOnTouchListener(this);

		updateStatusImages();
		setupProfiles();
	}

	@Override
	protected void onPause() {
		super.onPause();
		animationImage.setImageDrawable(null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each header shows its pressed image on touch-down. On touch-up it restores its normal
		// image, opens its screen and finishes this activity. Other actions, such as moves, change
		// nothing.
		switch( v.getId() ) {
		case R.id.board_header:
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				boardHeader.setBackgroundResource(R.drawable.home_title01_press);
			}  else if( event.getAction() == MotionEvent.ACTION_UP) {
				boardHeader.setBackgroundResource(R.drawable.home_title01_out);
				Intent intent = new Intent(this, BoardActivity.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.favorite_header:
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				favoriteHeader.setBackgroundResource(R.drawable.home_title02_press);
			}  else if( event.getAction() == MotionEvent.ACTION_UP) {
				favoriteHeader.setBackgroundResource(R.drawable.home_title02_out);
				Intent intent = new Intent(this, FavoriteActivity.class );
				startActivity(intent);
				finish();
			}
			break;

		case R.id.question_header:
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				questionHeader.setBackgroundResource(R.drawable.home_title03_press);
			}  else if( event.getAction() == MotionEvent.ACTION_UP) {
				questionHeader.setBackgroundResource(R.drawable.home_title03_out);

				Intent intent = new Intent(this, QAActivity.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.profile_header:
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				profileHeader.setBackgroundResource(R.drawable.home_title04_press);
			}  else if( event.getAction() == MotionEvent.ACTION_UP) {
				profileHeader.setBackgroundResource(R.drawable.home_title04_out);

				Intent intent = new Intent(this, ProfileActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
		// Returning true for every event keeps the gesture here, which lets the touch-up arrive
		// after the touch-down was handled.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on each focus gain, so returning to the window reloads the animation with the
		// current stored value. By then the view is attached to a shown window when start is
		// called.
		if( hasFocus ) {
			int redLength = Preferences.getIntOrDefault(this, "red_string_value", 0);
			updateAnimation(redLength);
		}
	}
}
