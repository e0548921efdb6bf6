/*
 * Holds one shared static float array, empty until replaced.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup;

public class Yes {

    public static float[] lipstick_vertices = new float[0];
}
