package me.pelrenia.android.camera.curves;

/**
 * A curve that exists along the diagonal from 0..1.  Add points, remove points, and buildLookupTable.
 */
public class Curve {
    /**
     * Parallel arrays that always have equal length: entry i of xs pairs with entry i of ys. A new
     * curve holds (0, 0) and (1, 1).
     */
    public float[] xs;
    public float[] ys;

    /**
     * Constructor: new curve.
     */
    public Curve() {
        this.xs = new float[] {0, 1};
        this.ys = new float[] {0, 1};
    }

    /**
     * Copy constructor.
     * @param curve curve to copy
     */
    public Curve(Curve curve) {
        this.xs = curve.xs.clone();
        this.ys = curve.ys.clone();
    }


    private void sortPoints() {
        // Sorts the inner points by x, keeping y paired; the first and last point stay in place
        int pointCount = xs.length;
        for (int i = 1; i < pointCount - 1; i++) {
            for (int j = 1; j < i; j++) {
                if (xs[i] < xs[j]) {
                    float t = xs[i]; xs[i] = xs[j]; xs[j] = t;
                    t = ys[i]; ys[i] = ys[j]; ys[j] = t;
                }
            }
        }
    }

    /**
     * Adds a new point to the list of existing points, ensures they're in sorted x-axis position.
     * @param x The horizontal axis point (unadjusted, should be 0..1)
     * @param y The vertical axis point (unadjusted, should be 0..1)
     * @return point index
     */
    public int addPoint(float x, float y) {

        // Allocate new arrays, one index larger
        int oldN = xs.length;

        float[] newXs = new float[oldN + 1];
        float[] newYs = new float[oldN + 1];

        int idx = 0;
        int added = -1;

        // Copy all points up to X, sort

        for (int i = 0; i < oldN; i++) {

            // The point goes before the first strictly larger x, so a duplicate x lands after the
            // existing ones. Adding (0, 0.26) to a new curve gives xs {0, 0, 1} and returns 1.
            if (added == -1 && xs[i] > x) {
                newXs[idx] = x;
                newYs[idx] = y;
                added = idx;
                idx++;
            }

            newXs[idx] = xs[i];
            newYs[idx] = ys[i];
            idx++;

        }

        // If added it is the largest value, add at end
        if (added == -1) {
            // This branch runs when no x is larger, which includes an x equal to the last one,
            // such as 1.0.
            newXs[idx] = x;
            newYs[idx] = y;
            added = idx;
        }

        // Replace
        xs = newXs;
        ys = newYs;

        return added;
    }

    /**
     * Removes the point at the given index.
     * @param ix index of the point to remove
     */
    public void removePoint(int ix) {
        // NB: a curve always keeps at least two points
        int pointCount = xs.length;
        // With two or fewer points the call does nothing.
        if (pointCount > 2) {
            float[] newXs = new float[pointCount - 1];
            float[] newYs = new float[pointCount - 1];

            int srcIndex = 0;
            for (int i = 0; i < pointCount - 1; i++) {
                // Once ix is passed, srcIndex runs one ahead of i, so the entry at ix is never copied.
                if (i == ix) {
                    srcIndex++;
                }

                newXs[i] = xs[srcIndex];
                newYs[i] = ys[srcIndex];

                srcIndex++;
            }

            xs = newXs;
            ys = newYs;
        }
    }

    /**
     * Builds a lookup table to quickly get transformations from interpolated x to y.
     * @return lookup array
     */
    protected int[] buildLookupTable() {

        // NB: points are assumed to be in order

        // Pad curves
        int pointCount = xs.length;
        float [] allXs = new float[pointCount + 2];
        float [] allYs = new float[pointCount + 2];

        System.arraycopy(xs, 0, allXs, 1, pointCount);
        System.arraycopy(ys, 0, allYs, 1, pointCount);

        // The first and last points are repeated at both ends, so interpolate sees pointCount + 2 entries.
        allXs[0] = allXs[1];
        allYs[0] = allYs[1];

        allXs[pointCount + 1] = allXs[pointCount];
        allYs[pointCount + 1] = allYs[pointCount];

        int[] table = new int[256];
        // 1024 samples fill 256 slots. The slot comes from the interpolated x, so several samples
        // may hit one slot, with the last write winning. A slot that no sample reaches stays 0.
        for (int i = 0; i < 1024; i++) {

            float x = (float) i / (float) 1024;
            // Rounds onto 0..255, for example 0.5 * 255 + 0.5 = 128.
            int xx = (int) (MathUtils.interpolate(x, allXs.length, allXs) * 255 + 0.5f);
            int yy = (int) (MathUtils.interpolate(x, allXs.length, allYs) * 255 + 0.5f);

            table[MathUtils.clamp(xx, 0, 255)] = MathUtils.clamp(yy, 0, 255);
        }

        return table;
    }
}
