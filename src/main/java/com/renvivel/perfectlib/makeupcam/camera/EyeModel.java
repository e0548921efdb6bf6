/*
 * Loads the eye-makeup masks of one pattern id into byte arrays of per-pixel alpha. Slot 0 holds
 * the upper or position-less mask and slot 1 the lower one. The constructor runs loadMasks, which
 * picks masks by position from LiveSettingCtrl and decodes each through loadMaskBitmap at half
 * resolution, normalized to 450x300. Each bitmap is turned into bytes by toAlphaBytes, and
 * validateMasks then zero-fills any empty slot. The static anchorPoints are filled once when the
 * class loads and are shared by every instance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.Bitmaps;
import com.renvivel.common.utility.ImageUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Mask;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Mask.Position;
import com.renvivel.perfectlib.makeupcam.utility.BitmapUtils;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EyeModel
{
    private static final String TAG = "EyeModel";
    /**
     * 450 x 300 = 135000, one byte per pixel of a normalized mask.
     */
    private static final int MASK_ARRAY_SIZE = 135000;

    public static final PointF[] anchorPoints = new PointF[4];
    public byte[][] masks;

    public EyeModel(LiveSettingCtrl ctrl, String patternId)
    {
        loadMasks(PfCommons.getContext(), ctrl, patternId);
    }

    static final class CorruptMasksException extends RuntimeException
    {
        CorruptMasksException(String id, Collection<Mask> masks)
        {
            super("Possible corrupt masks: id:" + id + " masks:" + masks);
        }
    }

    private void loadMasks(Context context, LiveSettingCtrl ctrl, String id)
    {
        final List<Mask> maskList = ctrl.getMasksByName(id);

        // select UPPER, NONE and LOWER mask if have
        final Map<Position, Mask> maskMap = new EnumMap<>(Position.class);
        // Positions other than UPPER, LOWER and NONE are skipped; when two masks share a position,
        // the later one in the list replaces the earlier.
        for (Mask mask : maskList)
        {
            switch (mask.getPosition())
            {
                case UPPER:
                case LOWER:
                case NONE:
                    maskMap.put(mask.getPosition(), mask);
                    break;
            }
        }

        // If a pattern has UPPER + NONE, the NONE mask will be ignored
        Position position = Position.NONE;
        if (maskMap.containsKey(Position.UPPER) && maskMap.containsKey(position))
        {
            maskMap.remove(position);
        }

        Collection<Mask> validMasks = maskMap.values();
        // UPPER alone, NONE alone, or UPPER+NONE (already reduced to UPPER) gives 1; UPPER+LOWER
        // or NONE+LOWER gives 2; LOWER alone also gives 2 and leaves slot 0 empty; an empty list
        // gives 0.
        int maskSize = maskMap.containsKey(Position.LOWER) ? 2 : Math.min(validMasks.size(), 2);

        masks = new byte[maskSize][];
        // A LOWER mask always takes index 1, so the array then has length 2.
        for (Mask mask : validMasks)
        {
            final int index;
            switch (mask.getPosition())
            {
                case UPPER:
                case NONE:
                    index = 0;
                    break;

                case LOWER:
                    index = 1;
                    break;

                default:
                    Log.e(TAG, "Unexpected position: " + mask.getPosition());
                    continue;
            }

            // A mask whose bitmap fails to load leaves its slot null for validateMasks to fill.
            Bitmap bitmap = loadMaskBitmap(context, mask);
            if (bitmap != null)
            {
                // extractAlpha keeps only the alpha channel, so the source bitmap is recycled at
                // once.
                Bitmap maskBitmap = bitmap.extractAlpha();
                ImageUtils.recycle(bitmap);
                masks[index] = toAlphaBytes(maskBitmap);
            }
        }

        // A missing slot is only logged with CorruptMasksException, not thrown, so construction
        // still succeeds.
        if (!validateMasks())
        {
            Log.logException(TAG, new CorruptMasksException(id, validMasks));
        }
    }

    private boolean validateMasks()
    {
        boolean isIntact = true;
        for (int i = 0; i < masks.length; ++i)
        {
            if (masks[i] == null)
            {
                isIntact = false;
                Log.warn(TAG, "Unassigned images[" + i + ']');
                // The slot gets 135000 zero bytes, so every entry of masks is non-null after
                // loading.
                masks[i] = new byte[MASK_ARRAY_SIZE];
            }
        }
        return isIntact;
    }

    public static byte[] toAlphaBytes(Bitmap bitmap)
    {
        Objects.requireNonNull(bitmap, "bitmap is null!!!");
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int stride = bitmap.getRowBytes();

        // Accepts ALPHA_8 bitmaps or any bitmap whose stride / width is 1 in integer division; an
        // ARGB_8888 bitmap of width 450 has stride 1800, ratio 4, and is rejected.
        if (bitmap.getConfig() != Bitmap.Config.ALPHA_8 && stride / width != 1)
        {
            throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + stride + ", width=" + width);
        }
        final ByteBuffer byteBuffer = ByteBuffer.allocate(stride * height);
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] bytes = byteBuffer.array();
        // Padded rows are copied one by one: with width 450 and stride 452, row r's 450 bytes move
        // from offset 452*r to 450*r.
        if (width == stride)
        {
            return bytes;
        }
        else
        {
            // remove the row padding
            byte[] tmp = new byte[width * height];
            for (int row = 0; row < height; ++row)
            {
                System.arraycopy(bytes, row * stride, tmp, row * width, width);
            }
            return tmp;
        }
    }

    static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static
    {
        decodeOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
    }

    public static Bitmap loadMaskBitmap(Context context, Mask mask)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 2 halves each dimension, so a 900x600 source decodes to the standard
        // 450x300.
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;

        Bitmap bitmap = BitmapUtils.loadBitmapWithOptions(context, mask.getSrc(), options);
        if (bitmap == null)
        {
            return null;
        }

        if (bitmap.getWidth() != 450 || bitmap.getHeight() != 300)
        {
            // bring non-standard sized masks to 450x300
            final int top, left;
            // A 325-row mask gets a top offset of 25 (325 - 25 = 300); any other size uses offset
            // (0, 0) with the same 450x300 target.
            if (bitmap.getHeight() == 325)
            {
                left = 0;
                top = 25;
            }
            else
            {
                left = 0;
                top = 0;
            }
            bitmap = Bitmaps.createTransformed(bitmap, left, top, 450, 300, null, true);
        }
        return bitmap;
    }

    static
    {
        {
            // LEFT is (142, 143.5), UPPER is (229, 106.5), RIGHT is (316.5, 143.5) reusing LEFT's
            // y, and LOWER is (229, 181).
            anchorPoints[0] = new PointF(142f, 0.5f * (165f + 122f)); // LEFT
            anchorPoints[1] = new PointF(229f, 0.5f * (150f +  63f)); // UPPER
            anchorPoints[2] = new PointF(316.5f, anchorPoints[0].y);  // RIGHT
            anchorPoints[3] = new PointF(229f, 181f);                 // LOWER
        }
    }
}
