/*
 * Shows an image over a progress spinner and can fill it in several ways: a drawable resource, a
 * ready bitmap, a cached load through ImageLoader, or one of two background tasks that receive
 * this view. The constructor leaves the image visible and does not touch the spinner, and each
 * path that sets an image hides the spinner.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import me.pelrenia.android.R;
import me.pelrenia.android.image.ImageLoader;

public class ProgressImageView extends RelativeLayout {
    private RelativeLayout container;
    ProgressBar progress;
    ImageView image;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflate the layout.
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (RelativeLayout) mLayoutInflater.inflate(R.layout.progress_image, null);

        addView(container);

        progress = (ProgressBar) container.findViewById(R.id.loading_progress);
        image = (ImageView) container.findViewById(R.id.load_image);
        image.setVisibility(View.VISIBLE);
    }

    /**
     * An OutOfMemoryError while decoding the resource is printed and swallowed; the image is still
     * made visible and the spinner hidden.
     */
    public void setImageRes(int res) {
        try{
            image.setImageResource(res);
        } catch(OutOfMemoryError e) {
            e.printStackTrace();
        }
        image.setVisibility(View.VISIBLE);
        progress.setVisibility(View.INVISIBLE);
    }

    /**
     * A null bitmap is ignored, so the current image and spinner stay as they were.
     */
    public void showBitmap(Bitmap bitmap) {
        if(bitmap != null) {
            image.setImageBitmap(bitmap);
            image.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
        }
    }

    public void loadImage(String url) {
        DownloadImageTask task = new DownloadImageTask(this);
        task.execute(new String[] { url });
    }

    public void loadCachedImage(String url, int errorRes) {
        ImageLoader loader = ImageLoader.getInstance();
        loader.display(url, image, errorRes, false, progress);
    }

    /**
     * Unlike showBitmap, a null bitmap is applied here as well; it clears the image and leaves the
     * spinner in its current state.
     */
    public void updateImage(Bitmap bitmap) {
        if(bitmap == null) {
            image.setImageBitmap(bitmap);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setImageBitmap(bitmap);
            image.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
        }
    }

    public void loadImageFromUrl(String imageUrl){
        LoadCloudImageTask task = new LoadCloudImageTask(this);
        task.execute(new String[] { imageUrl });
    }
}
