package sdk.orbo.orbobeauty.orboface;

import android.graphics.Bitmap;

/**
 * One segmentation result: the frame's mask, the hair mask and the mean hair colour (r, g, b in
 * 0..1).
 */
public class ImageInfo {
    public Bitmap original_mask;
    public Bitmap hair_mask;
    public float[] hair_color = new float[3];
}
