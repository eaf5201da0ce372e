/*
 * When run, starts a PhotoPostTask with mediaTitle as its only parameter, raises the static
 * CameraCropPhotoActivity.closeRequested flag and finishes the edit screen.
 */
package me.pelrenia.android.cam;

class EditPhotoFinishRunnable implements Runnable {
  final CameraEditPhotoActivity activity;
  
  EditPhotoFinishRunnable(CameraEditPhotoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    PhotoPostTask task = new PhotoPostTask(this.activity);
    String[] params = new String[1];
    params[0] = this.activity.mediaTitle;
    task.execute(params);
    CameraCropPhotoActivity.closeRequested = true;
    this.activity.finish();
  }
}
