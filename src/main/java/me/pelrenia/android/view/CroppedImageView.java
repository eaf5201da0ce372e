/*
 * An ImageView drawn through a matrix that fits the bitmap to the measured view and centres it.
 * Scaling gestures and touches go to listener classes that are handed this view. setImageBitmap
 * records the bitmap size, and each onMeasure rebuilds the matrix from that size, resets zoom to
 * 1, and recomputes the offsets, visible area and overflow held in package-visible fields.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class CroppedImageView extends ImageView {
    float[] matrixValues;
    float imageHeight;
    Matrix matrix = new Matrix();
    float overflowX;
    float overflowY;
    float translateX;
    float translateY;
    float viewHeight;
    int mode = 0;
    float viewWidth;
    float imageWidth;

    PointF lastPoint = new PointF();
    float minZoom = 1.0F;
    float maxZoom = 3.0F;
    Context context;

    PointF startPoint;
    ScaleGestureDetector scaleDetector;

    float visibleHeight;
    float visibleWidth;
    float zoom = 1.0F;

    /**
     * Values for mode, which starts at MODE_NONE.
     */
    static final int MODE_NONE = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_ZOOM = 2;
    static final int MODE_CLIP = 3;

    public CroppedImageView(Context context) {
        super(context);
        startPoint = new PointF();
        initialize(context);
    }

    public CroppedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startPoint = new PointF();
        initialize(context);
    }

    private void initialize(Context context) {
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new CropScaleListener(this));
        // This translate is replaced, because onMeasure calls setScale, which resets the matrix.
        matrix.setTranslate(1.0f, 1.0f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new CropTouchListener(this));
    }

    public void setMaxZoom(float x) {
        maxZoom = x;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec , heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Landscape or square images scale to the view height and portrait ones to the view width;
        // e.g. a 400x200 bitmap in a 300x300 view gets 1.5 and is drawn 600 wide. With no bitmap
        // yet, both sizes are 0 and float division gives an infinite or NaN scale rather than
        // throwing.
        float endZoom = 0.0f;
        if (imageWidth >= imageHeight) {
            float scaleY = viewHeight / imageHeight;
            float scaleX = scaleY;
            endZoom = Math.min(scaleX, scaleY);
        } else {
            float scaleX = viewWidth / imageWidth;
            float scaleY = scaleX;
            endZoom = Math.min(scaleX, scaleY);
        }

        matrix.setScale(endZoom, endZoom);
        setImageMatrix(matrix);
        zoom = 1;

        // The offsets centre the scaled image: in the example, translateY is (300-300)/2 = 0 and
        // translateX is (300-600)/2 = -150, so the image overhangs each side by 150.
        translateY = viewHeight - (endZoom * imageHeight);
        translateX = viewWidth - (endZoom * imageWidth);
        translateY /= 2f;
        translateX /= 2f;
        matrix.postTranslate(translateX, translateY);

        // In the example, the visible width is 300 - 2*(-150) = 600, the scaled image width, and
        // at zoom 1 overflowX is 300 - 300 + 300 = 300.
        visibleWidth = viewWidth - (2 * translateX);
        visibleHeight = viewHeight - (2 * translateY);

        overflowX = (zoom * viewWidth) - viewWidth - (2 * translateX * zoom);
        overflowY = (zoom * viewHeight) - viewHeight - (2 * translateY * zoom);

        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            imageWidth = bm.getWidth();
            imageHeight = bm.getHeight();
        }
    }
}
