/*
 * Shows the image named by the "imgUrl" extra at size 200 and turns the save button into a
 * press-and-release control. On release it fetches the bitmap at the same size from ImageLoader
 * and, if it gets one, passes it to ImageSaver with its progress display shown.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.util.ImageSaver;
import me.pelrenia.android.view.ProgressImageView;

public class SavePhotoActivity extends Activity implements View.OnTouchListener {

	
	private Button saveButton;
	private String imageUrl;

	/**
	 *  画像を表示し、保存ボタンを設定する
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.save_photo_screen);
	    // The intent must carry extras, since getString is called on the result of getExtras().
	    this.imageUrl = getIntent().getExtras().getString("imgUrl");
	    int size = 200;
	    ProgressImageView image = (ProgressImageView)this.findViewById(R.id.photo);
		image.loadCachedImage(this.imageUrl, size);
	    Button backButton = (Button) this.findViewById(R.id.btn_cancel);
	    backButton.setOnTouchListener(new BackButtonTouchListener(this, backButton));
	    this.saveButton = (Button) findViewById(R.id.btn_save);
	    this.saveButton.setOnTouchListener(this);
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
	    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
		    this.saveButton.setBackgroundResource(R.drawable.bt_gsave_2_press);
		    return true;
	    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
		    this.saveButton.setBackgroundResource(R.drawable.bt_gsave_2_out);
		    Bitmap bmp = ImageLoader.getInstance().fetchBitmap(this.imageUrl, 200, null, false, null);
		    ImageSaver imageSaver = new ImageSaver(this);
		    // When no bitmap is available, nothing is saved and no message is shown.
		    if (null != bmp) {
		    	imageSaver.toggleProgress();
		    	imageSaver.saveImage(bmp);
		    }
		    return true;
    	} else {
	    	// Other actions, including cancel, return false and leave the button's background
	    	// unchanged.
	    	return false;
	    }
    }
}
