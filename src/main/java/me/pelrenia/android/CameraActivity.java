package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

import me.pelrenia.android.util.Logger;

/**
 * The in-app camera: a preview with flash menu, front/back switch and shutter. The shutter
 * focuses first; AutoFocusPhotoCallback then takes the picture and PhotoTakenCallback hands the
 * square JPEG to the photo editor.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
	/** The flash choice is kept across camera screens. */
	private static final String PREFS = "camera";
	private static final String KEY_FLASH_MODE = "flash_mode";

	Camera camera;
	SurfaceView previewView;
	ImageButton flashButton;
	FlashMode flashMode = FlashMode.flashModeAuto;
	boolean frontCamera;
	private boolean surfaceReady;

	final Camera.PictureCallback pictureCallback = new PhotoTakenCallback(this);
	final Camera.AutoFocusCallback autoFocusCallback = new AutoFocusPhotoCallback(this);

	/**
	 * Converts an NV21 (YUV420SP) preview frame to ARGB pixels, one int per pixel, using the
	 * ITU-R BT.601 coefficients in fixed point.
	 */
	static void convertYuvToRgb(int[] rgb, byte[] yuv420sp, int width, int height) {
		final int frameSize = width * height;
		for (int j = 0, yp = 0; j < height; j++) {
			// Each pair of rows shares one row of interleaved V,U samples after the Y plane.
			int uvp = frameSize + (j >> 1) * width;
			int u = 0;
			int v = 0;
			for (int i = 0; i < width; i++, yp++) {
				int y = (0xff & yuv420sp[yp]) - 16;
				if (y < 0) {
					y = 0;
				}
				if ((i & 1) == 0) {
					v = (0xff & yuv420sp[uvp++]) - 128;
					u = (0xff & yuv420sp[uvp++]) - 128;
				}
				int y1192 = 1192 * y;
				int r = clamp(y1192 + 1634 * v);
				int g = clamp(y1192 - 833 * v - 400 * u);
				int b = clamp(y1192 + 2066 * u);
				rgb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
			}
		}
	}

	private static int clamp(int value) {
		// Values carry 10 fractional bits, so 262143 is 255.99.
		if (value < 0) {
			return 0;
		}
		return value > 262143 ? 262143 : value;
	}

	/**
	 * Writes the flash choice into the parameters when the camera supports it.
	 */
	void applyFlashMode(FlashMode mode, Camera.Parameters params) {
		String value;
		if (mode == FlashMode.flashModeOn) {
			value = Camera.Parameters.FLASH_MODE_ON;
		} else if (mode == FlashMode.flashModeOff) {
			value = Camera.Parameters.FLASH_MODE_OFF;
		} else {
			value = Camera.Parameters.FLASH_MODE_AUTO;
		}
		List<String> supported = params.getSupportedFlashModes();
		if (supported != null && supported.contains(value)) {
			params.setFlashMode(value);
		}
	}

	/**
	 * Stores the flash choice and shows it on the flash button. It is applied to the camera when
	 * the picture is taken.
	 */
	void updateFlashMode(Context context, FlashMode mode) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY_FLASH_MODE, mode.name()).commit();
		if (mode == FlashMode.flashModeOn) {
			flashButton.setImageResource(R.drawable.camera_flash_on);
		} else if (mode == FlashMode.flashModeOff) {
			flashButton.setImageResource(R.drawable.camera_flash_off);
		} else {
			flashButton.setImageResource(R.drawable.camera_flash_auto);
		}
	}

	private int findCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		return -1;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(previewView.getHolder());
			camera.startPreview();
		} catch (IOException e) {
			Logger.logWarning(getClass().toString(), e.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		// SwitchCameraListener passes the side as the string "true" or "false".
		frontCamera = Boolean.parseBoolean(getIntent().getStringExtra("frontCamera"));
		flashMode = FlashMode.valueOf(getSharedPreferences(PREFS, MODE_PRIVATE)
				.getString(KEY_FLASH_MODE, FlashMode.flashModeAuto.name()));

		previewView = (SurfaceView) findViewById(R.id.camera_preview);
		previewView.getHolder().addCallback(this);

		RelativeLayout flashMenu = (RelativeLayout) findViewById(R.id.camera_flash_menu);
		flashMenu.setVisibility(View.INVISIBLE);
		flashButton = (ImageButton) findViewById(R.id.btn_camera_flash);
		updateFlashMode(this, flashMode);

		flashButton.setOnClickListener(new FlashToggleListener(this, flashMenu));
		findViewById(R.id.btn_flash_auto).setOnClickListener(new FlashAutoListener(this, flashMenu));
		findViewById(R.id.btn_flash_on).setOnClickListener(new FlashOnListener(this, flashMenu));
		findViewById(R.id.btn_flash_off).setOnClickListener(new FlashOffListener(this, flashMenu));
		findViewById(R.id.btn_camera_shutter).setOnClickListener(new AutoFocusTriggerListener(this));
		findViewById(R.id.btn_camera_switch).setOnClickListener(new SwitchCameraListener(this));
		findViewById(R.id.btn_camera_close).setOnClickListener(new CloseCameraListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			int id = findCamera(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT
					: Camera.CameraInfo.CAMERA_FACING_BACK);
			camera = id >= 0 ? Camera.open(id) : Camera.open();
			if (camera == null) {
				throw new RuntimeException("No back-facing camera");
			}
		} catch (RuntimeException e) {
			Toast.makeText(this, getString(R.string.camera_no_camera), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// PhotoTakenCallback turns the picture by 90 degrees, so the preview is shown in portrait.
		camera.setDisplayOrientation(90);
		if (surfaceReady) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
