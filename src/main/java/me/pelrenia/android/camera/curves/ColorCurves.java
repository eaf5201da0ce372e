/*
 * Maps pixel channels through lookup tables built from one or three Curve objects. updateTables
 * fills the red, green and blue tables in the base class and sets tablesUpdated, while each setter
 * stores new curves and clears that flag.
 */
package me.pelrenia.android.camera.curves;

/**
 * Filters images based on simple color correction curves.
 */
public class ColorCurves extends ColorFilterBase {
    /**
     * Holds either one curve shared by all channels or three curves in red, green, blue order.
     */
    private Curve[] curves;

    /**
     * Create a new ColorCurve object.
     */
    public ColorCurves() {
        super();
        curves = new Curve[1];

        curves = new Curve[3];
        curves[0] = new Curve();
        curves[1] = new Curve();
        curves[2] = new Curve();
    }

    @Override
    protected void updateTables() {

        tablesUpdated = true;

        // With one curve, all three tables refer to the same array.
        if (curves.length == 1) {
            int[] lut = curves[0].buildLookupTable();

            blueTable = lut;
            greenTable = lut;
            redTable = lut;

        } else {
            redTable = curves[0].buildLookupTable();
            greenTable = curves[1].buildLookupTable();
            blueTable = curves[2].buildLookupTable();
        }

    }

    public void setCurve(Curve curve) {
        curves = new Curve[] {curve};
        tablesUpdated = false;
    }

    public void setCurves(Curve[] cs) {

        // A null array, or any length other than 1 or 3, falls through to the exception.
        if (cs != null && (cs.length == 1 || cs.length == 3)) {
            this.curves = cs;
            tablesUpdated = false;
            return;
        }

        throw new IllegalArgumentException("Curves must be length 1 or 3");
    }

    /**
     * @return Curves backing this color curve
     */
    public Curve[] getCurves() {
        return curves;
    }

    @Override
    public String toString() {
        return "Colors/Curves...";
    }

}
