/*
 * Holds the caller's float array by reference, in a public field, without copying it.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

public class Lipstick {
    public float[] values;

    public Lipstick(float[] values) {
        this.values = values;
    }
}
