/*
 * Holds the context and one progress dialog for saving bitmaps. saveImage hands the bitmap to a
 * SaveBitmapTask, which calls back showSaveFailed or showSaveSucceeded and then toggleProgress.
 */
package me.pelrenia.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import me.pelrenia.android.R;

/**
 * Helper class to save bitmaps to publicly accessible location on external storage
 */
public class ImageSaver {

	private Context context;
	private ProgressDialog progressDialog;

	public ImageSaver(Context mContext) {
		context = mContext;
		progressDialog = new ProgressDialog(mContext);
	}

	/**
	 * Shows the dialog when it is hidden and dismisses it otherwise. Callers show it before
	 * saveImage so that the task's final toggle hides it; if it is hidden at that point, that
	 * toggle opens it instead.
	 */
	public void toggleProgress() {
		if(!progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(context, "",
					context.getResources().getString(R.string.image_saving_progress), true);
		} else {
			progressDialog.dismiss();
		}
	}
	
	public void saveImage(Bitmap image) {
		SaveBitmapTask task = new SaveBitmapTask(this, image, context);
		task.execute();
	}

	public void showSaveFailed() {
		Toast.makeText(context, context.getResources().getString(R.string.image_saving_fail), Toast.LENGTH_LONG).show();
	}

	public void showSaveSucceeded() {
		Toast.makeText(context, context.getResources().getString(R.string.image_saving_ok), Toast.LENGTH_LONG).show();
	}

}
