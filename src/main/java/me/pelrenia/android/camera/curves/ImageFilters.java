package me.pelrenia.android.camera.curves;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import me.pelrenia.android.R;

/**
 * Static filters to apply to images to achieve filter effects.
 */
@SuppressWarnings("unused")
public class ImageFilters {

    /**
     * Both bounds are inclusive, and min is checked first.
     */
    public static int clamp(int val, int min, int max) {
        if (val < min) {
            return min;
        }
        if (val > max) {
            return max;
        }
        return val;
    }



    /**
     * Rise-style filter.
     * @param context context
     * @param bitmap input bitmap
     * @return resulting image
     */
    public static Bitmap applyRise(Context context, Bitmap bitmap) {
        int bmW = bitmap.getWidth();
        int bmH = bitmap.getHeight();

        // Bitmap decode options for the most detailed color rendering
        BitmapFactory.Options options = new BitmapFactory.Options();
        // These options only affect the overlay decode. inScaled lets the decoder scale for screen
        // density.
        options.inScaled = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Get a writable bitmap to push change into
        Bitmap changes = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Warm translucent tint over the image
        Paint paintC = new Paint();
        paintC.setAntiAlias(true);
        // Alpha 25 of 255 gives about a 10% tint.
        paintC.setARGB(25, 216, 122, 0);
        Rect rect = new Rect();
        rect.right = bmW - 1;
        rect.left = 0;
        rect.top = 0;
        rect.bottom = bmH - 1;
        Canvas c = new Canvas(changes);
        c.drawRect(rect, paintC);

        // Saturation and brightness boost
        Canvas canvas = new Canvas(changes);
        Paint paint = new Paint();

        // Prepare Bitmap brightness/saturation, amending filters by order
        ColorMatrix cmSat = new ColorMatrix();
        cmSat.setSaturation(1.2f);

        ColorMatrix cmBright = new ColorMatrix();
        cmBright.set(new float[] {
                1, 0, 0, 0, 0.15f,
                0, 1, 0, 0, 0.15f,
                0, 0, 1, 0, 0.15f,
                0, 0, 0, 1, 0
        });

        ColorMatrix cm = new ColorMatrix();
        // setConcat(a, b) computes a * b, so saturation applies first, then the offset column of
        // cmBright.
        cm.setConcat(cmBright, cmSat);

        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // Draws the bitmap onto a canvas backed by itself, through the combined filter.
        canvas.drawBitmap(changes, new Matrix(), paint);

        // ADD DRAWABLE, OVERLAY IT

        Bitmap overlay = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.filter_overlay_rise, options);
        // Scaled to the exact image size so it lines up at (0, 0). The unscaled decode is freed at
        // once.
        Bitmap alpha_sh = Bitmap.createScaledBitmap(overlay, bmW, bmH, true);
        overlay.recycle();

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        // About 35% opacity (90 of 255).
        paint2.setAlpha(90);
        Canvas c2 = new Canvas(changes);
        c2.drawBitmap(alpha_sh, 0, 0, paint2);
        alpha_sh.recycle();

        return changes;
    }



    /**
     * Boost-like effect.
     * @param bitmap bitmap to filter
     * @return resulting bitmap
     */
    public static Bitmap applyBoost(Bitmap bitmap) {
        // Only read as the pixel source; the result goes to bmOut.
        Bitmap changes = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bmOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1.5f);

        // amplify every row except alpha
        float[] array = cm.getArray();
        // Entries 0..14 are the red, green and blue rows of the 4x5 matrix, offsets included. The
        // alpha row, 15..19, is left as is.
        for (int i = 0; i < 15; i++) {
            array[i] *= 1.8f;
        }
        cm.set(array);

        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(changes).drawBitmap(changes, new Matrix(), paint);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Per-channel color curves
        Curve[] curves = new Curve[3];
        for (int i = 0; i < 3; i++) {
            curves[i] = new Curve();
        }

        curves[0].addPoint(0.223f, 0.074f);
        curves[0].addPoint(0.396f, 0.435f);
        curves[0].addPoint(0.670f, 0.737f);

        curves[1].addPoint(0.278f, 0.337f);
        curves[1].addPoint(0.454f, 0.509f);
        curves[1].addPoint(0.753f, 0.725f);
        // An x of 1.0 is not greater than the existing 1, so this point lands after (1, 1). The
        // green curve then ends with two points at x = 1.
        curves[1].addPoint(1.0f, 0.898f);

        // Lands at index 1, after (0, 0).
        curves[2].addPoint(0.0f, 0.26f);

        ColorCurves curve2 = new ColorCurves();
        curve2.setCurves(curves);
        // The tables are built once, ahead of the per-pixel loop.
        curve2.updateTables();

        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index, matching the stride w passed to setPixels.
                int index = y * w + x;

                int p = changes.getPixel(x, y);
                pixels[index] = curve2.filterPixel(x, y, p);
            }
        }

        bmOut.setPixels(pixels, 0, w, 0, 0, w, h);

        return bmOut;
    }

    /**
     * boxBlurPixels.
     * @param input pixels
     * @param output pixels
     * @param s width of image
     * @param t height of image
     * @param radius blur radius
     */
    public static void boxBlurPixels(int[] input, int[] output, int s, int t, float radius) {
        // integer radius
        int r = (int) radius;

        // total number of pixels for color accumulation
        int iarr = (r + r + 1);

        // N.B.: we transpose the image on the fly

        // Lookup table dividing accumulated sums by the window size
        int[] table = new int[256 * iarr];
        // The radius is truncated, so 1.5 gives r = 1 and a 3-pixel window. The table divides a
        // window sum by the window size, e.g. for r = 2, 1000 / 5 = 200. Sums never exceed 255 *
        // iarr.
        for (int i = 0; i < 256 * iarr; i++) {
            table[i] = (i / iarr);
        }

        for (int y = 0, yw = 0; y < t; y++, yw += s) {

            // Color components
            int a = 0, rc = 0, g = 0, b = 0;

            // Gather the pixels of the initial accumulation,
            for (int x = -r; x <= r; x++) {
                // Positions past either edge repeat the edge pixel, so pixel 0 counts r + 1 times
                // at the start.
                int p = input[yw + clamp(x, 0, s - 1)];
                a += (p >> 24) & 0xff;
                rc += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }

            // Slide the window along the row
            for (int x = 0, yi = y; x < s; x++, yi += t) {
                // Output is transposed: input (x, y) goes to output index x * t + y, so the output
                // is t wide and s tall. A second call with s and t swapped blurs the other axis
                // and restores the orientation.
                output[yi] = (table[a] << 24) | (table[rc] << 16) | (table[g] << 8) | table[b];

                // Pixel entering the window on the right side
                int p1 = x + r + 1;
                // These clamps match the initial accumulation, which repeated the edge pixels.
                if (p1 >= s - 1) {
                    p1 = s - 1;
                }

                // Pixel leaving the window on the left side
                int p2 = x - r;
                if (p2 < 0) {
                    p2 = 0;
                }

                int alpha = (input[p1 + yw] >> 24) & 0xff;
                int red = (0x00ff0000 & input[p1 + yw]);
                int green = (0x0000ff00 & input[p1 + yw]);
                int blue = (0x000000ff & input[p1 + yw]);

                // Masked fields are subtracted before shifting, and the arithmetic shift keeps a
                // negative difference: (0x100000 - 0x200000) >> 16 = -16.
                red = (red - (0x00ff0000 & input[p2 + yw])) >> 16;
                green = (green - (0x0000ff00 & input[p2 + yw])) >> 8;
                blue = (blue - (0x000000ff & input[p2 + yw]));

                // Each sum now covers x + 1 - r .. x + 1 + r.
                a += alpha - ((input[p2 + yw] >> 24) & 0xff);
                rc += red;
                g += green;
                b += blue;
            }
        }
    }

    /**
     * Vignette filter.
     * @param context context
     * @param bitmap bitmap to filter
     * @return filtered bitmap
     */
    public static Bitmap applyVignette(Context context, Bitmap bitmap) {
        Bitmap bmOut = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Process the highlight/shadows

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Curve[] curves = new Curve[3];
        for (int i = 0; i < 3; i++) {
            curves[i] = new Curve();
        }

        // The points are given out of order, but addPoint sorts them, so the curve is (0, 0),
        // (0.1529, 0.07), (0.8156, 0.898), (1, 1).
        curves[0].addPoint (0.8156f, 0.898f);
        curves[0].addPoint (0.1529f, 0.0700f);

        curves[1].addPoint(0.8156f, 0.898f);
        curves[1].addPoint(0.1529f, 0.0700f);

        // This point lands after (0, 0), and the next one lands before (1, 1).
        curves[2].addPoint(0.0f, 0.098f);
        curves[2].addPoint(0.990f, 0.9019f);

        ColorCurves curve2 = new ColorCurves();
        curve2.setCurves(curves);
        curve2.updateTables();

        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int index = y * w + x;
                // Reads and writes bmOut, so the curve result replaces its content before the
                // texture pass.
                int p = bmOut.getPixel(x, y);
                pixels[index] = curve2.filterPixel(x, y, p);
            }
        }

        bmOut.setPixels(pixels, 0, w, 0, 0, w, h);

        // Add the texture layer ON TOP

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.filter_overlay_vignette, options);

        // Scaled to the image size so the texture covers it exactly.
        Bitmap texture = Bitmap.createScaledBitmap(decoded, w, h, true);
        decoded.recycle();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // MULTIPLY scales each channel by the texture's value. White leaves the image as is, and
        // darker texture areas darken it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        Canvas canvas = new Canvas(bmOut);
        canvas.drawBitmap(texture, 0, 0, paint);
        texture.recycle();

        return bmOut;
    }


    /**
     * Fade filter.
     * @param bm bitmap to modify
     * @return finished bitmap
     */
    public static Bitmap applyFade(Bitmap bm) {

        Bitmap changes = bm.copy(Bitmap.Config.ARGB_8888, true);
        int w = bm.getWidth();
        int h = bm.getHeight();

        Bitmap bmOut = Bitmap.createBitmap(w, h, bm.getConfig());
        Canvas c = new Canvas(bmOut);

        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.25f);


        ColorMatrix cmContrast = new ColorMatrix();
        cmContrast.set(new float[] {
                1, 0, 0, 0, 1.2f,
                0, 1, 0, 0, 1.2f,
                0, 0, 1, 0, 1.2f,
                0, 0, 0, 1, 0
        });


        ColorMatrix cmAll = new ColorMatrix();
        // Saturation 0.25 applies first, then the offset column of cmContrast.
        cmAll.setConcat(cmContrast, cm);
        paint.setColorFilter(new ColorMatrixColorFilter(cmAll));

        c.drawBitmap(changes, new Matrix(), paint);

        // SET CURVES:
        Curve[] curves = new Curve[3];
        for (int i = 0; i < 3; i++) {
            curves[i] = new Curve();
        }

        // (0, 0.168) lands after (0, 0), and the later (1, 1) lands after the existing (1, 1).
        curves[0].addPoint(0.0f, 0.168f);
        curves[0].addPoint(0.204f, 0.604f);
        curves[0].addPoint(0.419f, 0.788f);
        curves[0].addPoint(1.0f, 1.00f);

        curves[1].addPoint(0.000f, 0.105f);
        curves[1].addPoint(0.211f, 0.435f);

        // Equal y values make this stretch flat.
        curves[2].addPoint(0.192f, 0.337f);
        curves[2].addPoint(0.478f, 0.337f);
        curves[2].addPoint(0.788f, 0.654f);

        ColorCurves curve2 = new ColorCurves();
        curve2.setCurves(curves);
        curve2.updateTables();

        // Gamma correction tables

        int[] redSet = new int[256];
        int[] greenSet = new int[256];
        int[] blueSet = new int[256];

        double redGamma = 1.04;
        double greenGamma = 1.04;
        double blueGamma = 1.04;

        for (int i=0; i<256; ++i) {
            // The exponent 1/1.04 lifts mid-tones slightly: 128 becomes 131, while 0 and 255 map
            // to themselves.
            redSet[i] = Math.min(255, (int)((255.0 * Math.pow(i/255.0, 1.0/redGamma)) + 0.5));
            greenSet[i] = Math.min(255, (int)((255.0 * Math.pow(i/255.0, 1.0/greenGamma)) + 0.5));
            blueSet[i] = Math.min(255, (int)((255.0 * Math.pow(i/255.0, 1.0/blueGamma)) + 0.5));
        }

        int[] pixels = new int[w * h];


        // Apply the curves, then the gamma tables

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int index = y * w + x;

                // Each pixel is read before it is overwritten, and no neighbours are used, so
                // filtering bmOut in place works.
                int p = bmOut.getPixel(x, y);
                pixels[index] = curve2.filterPixel(x, y, p);

                // Curves apply first, then gamma per channel; alpha passes through.
                bmOut.setPixel(x, y, Color.argb(Color.alpha(pixels[index]), redSet[Color.red(pixels[index])], greenSet[Color.green(pixels[index])], blueSet[Color.blue(pixels[index])]));

            }
        }

        return bmOut;
    }

    /**
     * fractionalBlurPixels.
     * @param input array of pixels
     * @param output array of pixels
     * @param s width
     * @param t height
     * @param radius in pixels
     */
    public static void fractionalBlurPixels(int[] input, int[] output, int s, int t, float radius) {
        int r = (int) radius;
        // Only the fractional part enters the kernel. A radius of 2.3 gives R = 0.3 and weights
        // 0.3, 1, 0.3.
        float R = radius - r;

        // NB: kernel mul
        final float TOTAL_PIXELS = 1.0f / (1 + 2 * R);

        for (int y = 0, yw = 0; y < t; y++, yw += s) {

            // Output is transposed: row y of the input becomes column y
            int outIndex = y;
            // The first and last pixel of each row are copied unblurred.
            output[outIndex] = input[yw];
            outIndex += t;

            for (int x = 1; x < s - 1; x++) {
                int i = yw + x;
                int p1 = input[i - 1];
                int p2 = input[i];
                int p3 = input[i + 1];

                // The neighbour sum is truncated before the centre is added. The result never
                // exceeds 255, since (c + 2 * 255 * R) / (1 + 2R) <= 255, so channels cannot spill
                // into each other.
                int ca = (int) ((((p2 >> 24) & 0xFF) + (int) ((((p1 >> 24) & 0xFF) + ((p3 >> 24) & 0xFF)) * R)) * TOTAL_PIXELS);
                int cr = (int) ((((p2 >> 16) & 0xFF) + (int) ((((p1 >> 16) & 0xFF) + ((p3 >> 16) & 0xFF)) * R)) * TOTAL_PIXELS);
                int cg = (int) ((((p2 >> 8) & 0xFF) + (int) ((((p1 >> 8) & 0xFF) + ((p3 >> 8) & 0xFF)) * R)) * TOTAL_PIXELS);
                int cb = (int) (((p2 & 0xFF) + (int) (((p3 & 0xFF) + (p1 & 0xFF)) * R)) * TOTAL_PIXELS);

                output[outIndex] = (ca << 24) | (cr << 16) | (cg << 8) | cb;
                outIndex += t;
            }

            output[outIndex] = input[yw + s - 1];
        }
    }

    /**
     * Applies a soft-focus effect.
     * @param bitmap bitmap to apply effect to
     * @return finished bitmap
     */
    public static Bitmap applySoftFocus(Bitmap bitmap) {
        Bitmap changes = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pixels = new int[w * h];
        int[] spixels = new int[w * h];

        // Blur growing bands from the top, with a shrinking radius
        for (int i = 2; i < 10; i++) {
            // The band always starts at the top and grows from h / 9 at i = 2 to h / 2 at i = 9,
            // so the top rows take every pass. Buffer rows below the band hold leftovers from
            // earlier passes, or zeros on the first, and blur near the band's lower edge mixes
            // them in.
            changes.getPixels(pixels, 0, w, 0, 0, w, h / (11 - i));
            // The radius falls from 7.5 (r = 7) to 0.5 (r = 0, a plain copy). The second call
            // blurs the other axis and undoes the transpose.
            boxBlurPixels(pixels, spixels, w, h, (9 - i) + 0.5f);
            boxBlurPixels(spixels, pixels, h, w, (9 - i) + 0.5f);

            // Writes back four rows fewer than it read.
            changes.setPixels(pixels, 0, w, 0, 0, w, Math.max(0, (h / (11 - i)) - 4));
        }

        // Light blur over the top 40%
        changes.getPixels(pixels, 0, w, 0, 0, w, (int) (h * 0.4));
        boxBlurPixels(pixels, spixels, w, h, 1.5f);
        boxBlurPixels(spixels, pixels, h, w, 1.5f);
        changes.setPixels(pixels, 0, w, 0, 0, w, Math.max(0, (int) (h * 0.4) - 4));

        // Blur bands towards the bottom, with a shrinking radius
        for (int i = 2; i < 10; i++) {

            // A band of h / (11 - i) rows ending at the bottom, loaded at the top of the buffer.
            // For h = 900, i = 2 reads rows 800..899 and i = 9 reads rows 450..899.
            changes.getPixels(pixels, 0, w, 0, (10 - i) * h / (11 - i), w, h / (11 - i));

            boxBlurPixels(pixels, spixels, w, h, (9 - i) + 0.5f);
            boxBlurPixels(spixels, pixels, h, w, (9 - i) + 0.5f);

            // Unlike the top bands, the whole band is written back.
            changes.setPixels(pixels, 0, w, 0, (10 - i) * h / (11 - i), w, h / (11 - i));
        }

        return changes;
    }
}
