package me.pelrenia.android.camera.curves;

/**
 * Math helpers for building the curve lookup tables.
 */
public class MathUtils {

    /**
     * Catmull-Rom spline through n control points, sampled at t in 0..1. The first and last
     * points are only used as tangent guides, so the curve runs from points[1] to points[n - 2].
     */
    public static float interpolate(float t, int n, float[] points) {
        int spans = n - 3;
        if (spans < 1) {
            return points[n > 1 ? 1 : 0];
        }
        float x = Math.max(0f, Math.min(1f, t)) * spans;
        int span = Math.min((int) x, spans - 1);
        x -= span;

        float p0 = points[span];
        float p1 = points[span + 1];
        float p2 = points[span + 2];
        float p3 = points[span + 3];

        float c3 = -p0 + 3 * p1 - 3 * p2 + p3;
        float c2 = 2 * p0 - 5 * p1 + 4 * p2 - p3;
        float c1 = -p0 + p2;
        float c0 = 2 * p1;
        return 0.5f * (((c3 * x + c2) * x + c1) * x + c0);
    }

    /**
     * Same bounds as ImageFilters.clamp.
     */
    public static int clamp(int val, int min, int max) {
        return ImageFilters.clamp(val, min, max);
    }
}
