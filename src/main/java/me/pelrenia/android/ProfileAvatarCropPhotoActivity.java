/*
 * Lets the user pick a gallery image or take a camera photo, then passes its file path to
 * ImageRotateTask and shows the result in a square crop view. onCreate starts the picker or camera
 * according to the "type" extra, onActivityResult turns the result into a file path and calls
 * cropImage, and onWindowFocusChanged sizes the crop frame to 90% of the screen width. The capture
 * path and image path are saved with the instance state, so a recreated activity can still handle
 * the result or reload the picked image. As a touch listener, onTouch turns one-finger drags and
 * two-finger pinches into a matrix set on the image view.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import me.pelrenia.android.image.CameraHelper;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.view.CroppedImageView;

public class ProfileAvatarCropPhotoActivity extends BaseActivity implements View.OnTouchListener {
    private final String logTag = getClass().getSimpleName();
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA_CAPTURE = 2;

    String imagePath;

    CameraHelper photoStore;

    /**
     * imageMatrix is the transform shown on the view; savedMatrix is a copy taken when a gesture
     * starts, so each move is applied to that copy instead of piling up on the previous move.
     */
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    private static final int NO_ROTATION = 0;

    // we can be in one of these 3 states
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * The value 0 serves as the idle mode: onTouch sets it when a finger lifts, and moves in this
     * mode change nothing.
     */
    private int touchMode = NO_ROTATION;

    // remember some things for zooming
    private PointF startPoint = new PointF(); // スクリーン上のx,y座標が入る、
        //y座標は画面上部が０、下に行くに従い大きくなっていく
    private PointF midPoint = new PointF();
    /**
     * Finger spacing measured when the second finger goes down; each pinch scale is the current
     * spacing divided by this value.
     */
    private float oldDistance = 1f;
    CroppedImageView cropView;
    Bitmap sourceBitmap;
    /**
     * Offset of the current drag from where it started, not the total offset since the image was
     * shown.
     */
    private float translateX;
    private float translateY;
    private float scale;
    private String captureFilePath;
    /**
     * Side length in pixels of the square crop area, set by layoutCropViews; it stays 0 until
     * then, and createBitmap rejects a zero size.
     */
    private int cropSize;

    /**
     * Straight-line distance between the first two pointers, e.g. pointers at (0,0) and (30,40)
     * give 50; the event must carry at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Renders the view into a cropSize square without alpha, painting the view's background, or
     * black when there is none, so transparent parts come out solid. The view is drawn from its
     * own top-left corner, so anything beyond cropSize on the right or bottom is left out.
     */
    Bitmap getCroppedBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.RGB_565);
        
        Canvas canvas = new Canvas(bitmap);
        Drawable viewBg = view.getBackground();
        if (viewBg != null) {
            viewBg.draw(canvas);
        }
        else {
            canvas.drawColor(Color.BLACK);
        }
        
        view.draw(canvas);
        
        return bitmap;
    }

    /**
     * Uses the external cache when external storage is mounted, otherwise the internal cache, and
     * creates the directory if it does not exist yet.
     */
    private File getCacheDirectory(Context context) {
        File appCacheDir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            appCacheDir = getExternalCacheDir();
        }
        else {
            appCacheDir = context.getCacheDir();
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /*
     * 2本の指の中点を取得する。onTouch中に利用される
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Example: pointers at (0,0) and (30,40) give (15,20).
        point.set(x / 2, y / 2);
    }

    /**
     * Errors while closing the writers are ignored, so the trace text is still returned.
     */
    public String stackTraceToString(Throwable e) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            return stringWriter.toString();
        }
        finally {
            try {
                if (printWriter != null) {
                    printWriter.close();
                }
                if (stringWriter != null) {
                    stringWriter.close();
                }
            }
            catch (IOException ex) {
            }
        }
    }

    protected void cropImage(String sourceImagePath) {
        // ImageRotateTask reads its parameters as a String[], so the path goes in one.
        new ImageRotateTask(this).execute(new String[] { sourceImagePath });
    }

    /**
     * Example: on a 1080×1920 screen cropSize is 972 and space is 108, giving 54 px on each side.
     * With a 200 px footer, topY = (1920 − 972 − 200) / 2 = 374, so the top and bottom spacers are
     * each 374 px tall and the frame sits centred in the area above the footer.
     */
    public void layoutCropViews() {
        View topView = findViewById(R.id.top_view);
        View bottomView = findViewById(R.id.bottom_view);
        LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
        LinearLayout cropFrame = (LinearLayout) findViewById(R.id.crop_frame);

        Display displ = getWindowManager().getDefaultDisplay();
        int screenWidth = displ.getWidth();
        int screenHeight = displ.getHeight();

        float factor = (float) 0.9;
        
        cropSize = (int) (factor * (float)screenWidth);
        float space = (1 - factor) * screenWidth;

        LinearLayout.LayoutParams cropFrameParams = new LinearLayout.LayoutParams(cropSize, cropSize);
        cropFrameParams.gravity = Gravity.CENTER;
        cropFrameParams.setMargins((int) (space / 2), 0, (int) (space / 2), 0);

        // footer.getHeight() is 0 until the footer has been laid out, in which case the frame is
        // centred on the whole screen height instead.
        float topY = ((float)screenHeight - (float)cropSize - (float)footer.getHeight()) / (float)2;
        topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) topY));
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                (int) topY));

        cropFrame.setLayoutParams(cropFrameParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cropSize, cropSize);
        // The crop view gets the same size and offset as the frame so the image lines up with it.
        params.setMargins((int) (space / 2), (int)topY, (int) (space / 2), 0);
        cropView.setLayoutParams(params);
        cropView.setImageBitmap(sourceBitmap);

        cropView.setMaxZoom(4.0f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick or capture closes the screen, since there is nothing to crop.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
        case REQUEST_GALLERY:
            try {
                // With no Uri the user gets a toast and the screen stays open without an image.
                if (data == null || data.getData() == null) {
                    Toast.makeText(this, "未対応の画像ファイルです", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = data.getData();
                String[] projection = {
                        MediaStore.Images.Media.DATA
                };
                // The DATA column gives the image's file path. If the query returns null,
                // moveToFirst throws, and the outer catch logs it and closes the screen.
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    imagePath = cursor.getString(columnIndex);
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                cropImage(imagePath);
            }
            catch (Exception e) {
                Logger.logDebug("cs", "cs: error : " + stackTraceToString(e));
                e.printStackTrace();
                finish();
            }
            break;
        case REQUEST_CAMERA_CAPTURE:
            // The camera writes to the file given as EXTRA_OUTPUT in onCreate, so the returned
            // intent's data is not used.
            imagePath = captureFilePath;
            cropImage(imagePath);
            break;
        }
        return;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.logDebug("onConfigurationChanged", newConfig.toString());
        String manufacturerName = Build.MANUFACTURER;
        String modelName = Build.MODEL;
        // Only this manufacturer and model reload the layout after a configuration change; every
        // other device keeps its current views.
        if ("GT-I9300".equals(modelName) && "samsung".equals(manufacturerName)) {
            // Galaxy S III (GT-I9300) の場合、レイアウトを再設定する。
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.relativeLayout_main);
            rl.invalidate();
            // After switching to this layout, the crop view and buttons must be looked up and
            // wired again, because the old references point to views that are no longer shown.
            setContentView(R.layout.camera_crop_photo_cam);

            cropView = (CroppedImageView) findViewById(R.id.img_camera_crop_photo);
            cropView.setDrawingCacheEnabled(true);
            layoutCropViews();

            // Going by ids, btn_camera_cancel gets AvatarCropCloseListener and btn_camera_ok gets
            // CropSaveAndReturnListener, unlike the listeners set in onCreate.
            View okButton = findViewById(R.id.btn_camera_cancel);
            okButton.setOnClickListener(new AvatarCropCloseListener(this));

            View cancelButton = findViewById(R.id.btn_camera_ok);
            cancelButton.setOnClickListener(new CropSaveAndReturnListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_avatar_crop);

        this.photoStore = new CameraHelper(this);
        
        this.cropView = (CroppedImageView) findViewById(R.id.img_camera_crop_photo);
        this.cropView.setDrawingCacheEnabled(true);
        
        View cancelButton = findViewById(R.id.btn_camera_cancel);
        cancelButton.setOnClickListener(new CropCancelListener(this));

        View okButton = findViewById(R.id.btn_camera_ok);
        okButton.setClickable(true);
        okButton.setOnClickListener(new CropSaveListener(this));

        if (savedInstanceState != null) {
            // The picker or camera was already launched before the activity was recreated; an
            // image already picked is loaded again.
            captureFilePath = savedInstanceState.getString("captureFilePath");
            imagePath = savedInstanceState.getString("imagePath");
            if (imagePath != null) {
                cropImage(imagePath);
            }
            // Returning here keeps the picker or camera from being launched a second time.
            return;
        }

        Intent arguments = getIntent();
        // The extra must be present, since equals is called on it; any value other than "gallery"
        // takes the camera path.
        String imageSource = arguments.getStringExtra("type");

        if (imageSource.equals("gallery")) {
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            this.startActivityForResult(i, REQUEST_GALLERY);
        } else {
            try {
                long dateTaken = System.currentTimeMillis();
                // The name is built from the capture time down to the second, so two captures in
                // the same second share a file name.
                String filename = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString()
                        + ".jpg";
                // Kept in a field so onActivityResult and onSaveInstanceState can use the same
                // path after the camera returns.
                captureFilePath = new File(getCacheDirectory(getBaseContext()), filename).getPath();
                File fileurl = new File(getCacheDirectory(getBaseContext()), filename);
                Uri uri = Uri.fromFile(fileurl);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA_CAPTURE);
            }
            catch (UnsupportedOperationException e) {
                e.printStackTrace();
                Toast.makeText(getBaseContext(), "UnsupportedOperationException", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both paths are saved because the activity may be recreated while the picker or camera is
        // in front.
        outState.putString("captureFilePath", captureFilePath);
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v("GoogleAnalytics", "ProfileAvatarCropPhotoActivity: onStart()");
        // Sets the Google Analytics dispatch period to 120 seconds before the activity is reported
        // as started.
        GAServiceManager.getInstance().setDispatchPeriod(120);        
        EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        Log.v("GoogleAnalytics", "ProfileAvatarCropPhotoActivity: onStop()");
        EasyTracker.getInstance().activityStop(this);
    }
    
    /*
     * ズーム
     * 
     * onTouchイベントリスナ
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;

        // ACTION_MASK strips the pointer index bits, so a second finger going down or up matches
        // the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            savedMatrix.set(imageMatrix);
            startPoint.set(event.getX(), event.getY());
            Logger.logDebug(logTag, "mode=DRAG");
            touchMode = MODE_DRAG;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            oldDistance = spacing(event);
            Logger.logDebug(logTag, "oldDist=" + oldDistance);
            // Fingers closer than 10 px are ignored for zooming, because such a small divisor
            // makes the scale jump.
            if (oldDistance > 10f) {
                savedMatrix.set(imageMatrix);
                midPoint(midPoint, event);
                touchMode = MODE_ZOOM;
                Logger.logDebug(logTag, "mode=ZOOM");
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
        // Lifting any finger ends the gesture; a finger still down does nothing until a new
        // ACTION_DOWN starts a drag.
        case MotionEvent.ACTION_UP:
            touchMode = NO_ROTATION;
            Logger.logDebug(logTag, "mode=NONE");
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchMode == MODE_DRAG) {
                imageMatrix.set(savedMatrix);
                // The translation is the total offset since ACTION_DOWN, applied to the saved
                // matrix, so it does not grow with each move event.
                imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                this.translateX = event.getX() - startPoint.x;
                this.translateY = event.getY() - startPoint.y;
                Logger.logInfo(logTag, this.translateX + " \n" + this.translateY);
            }
            else if (touchMode == MODE_ZOOM) {
                float newDist = spacing(event);
                Logger.logDebug(logTag, "newDist=" + newDist);
                if (newDist > 10f) {
                    imageMatrix.set(savedMatrix);
                    // Example: fingers that started 100 px apart and are now 150 px apart give
                    // 1.5, scaled about the midpoint fixed when the second finger went down.
                    float scaleTmp = newDist / oldDistance;
                    this.scale = newDist / oldDistance;
                    Logger.logDebug(logTag, "scale=" + this.scale);
                    imageMatrix.postScale(scaleTmp, scaleTmp, midPoint.x, midPoint.y);
                }
            }
            break;
        }
        // The matrix is applied on every event, including down and up, where it is unchanged.
        view.setImageMatrix(imageMatrix);
        view.invalidate();
        // Returning true consumes the event so that the following move and up events arrive here.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs again each time the window regains focus, when view sizes such as the footer height
        // are known.
        if(hasFocus) {
            layoutCropViews();
        }
    }
}
