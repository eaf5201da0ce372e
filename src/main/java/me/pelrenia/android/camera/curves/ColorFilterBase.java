package me.pelrenia.android.camera.curves;

/**
 * Base of the per-pixel color filters: one 256-entry lookup table per channel, built lazily by
 * the subclass in updateTables().
 */
public abstract class ColorFilterBase {

    /**
     * Cleared whenever the source of the tables changes; filterPixel rebuilds them when false.
     */
    protected boolean tablesUpdated = false;

    protected int[] redTable;
    protected int[] greenTable;
    protected int[] blueTable;

    /**
     * Fills redTable, greenTable and blueTable and sets tablesUpdated.
     */
    protected abstract void updateTables();

    /**
     * Maps one ARGB pixel through the channel tables. Alpha passes through unchanged; x and y
     * are the pixel position, which these table filters do not use.
     */
    public int filterPixel(int x, int y, int argb) {
        if (!tablesUpdated) {
            updateTables();
        }
        int a = argb & 0xff000000;
        int r = redTable[(argb >> 16) & 0xff];
        int g = greenTable[(argb >> 8) & 0xff];
        int b = blueTable[argb & 0xff];
        return a | (r << 16) | (g << 8) | b;
    }
}
