package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Mask;
import com.renvivel.perfectlib.makeupcam.utility.BitmapUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

public final class FaceContourModel
{
    /**
     * Transform a Bitmap to a per-pixel byte array.
     * If the bitmap config is ALPHA_8, then convert it to a byte array directly.
     * Otherwise, if the bitmap config is ARGB_8888, convert the red channel to a byte array.
     */
    private static byte[] toPixelBytes(Bitmap bitmap)
    {
        Objects.requireNonNull(bitmap, "bitmap is null!!!");
        // Use EyeModel.toAlphaBytes() directly as default
        try
        {
            return EyeModel.toAlphaBytes(bitmap);
        }
        catch (Throwable e)
        {
            // fall back to reading the red channel below
        }

        // This function is intended for ARGB_8888 mode of bitmap
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int stride = bitmap.getRowBytes();

        // Any other config is let through as long as it uses 4 bytes per pixel.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888 && stride / width != 4)
        {
            throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + stride + ", width=" + width);
        }

        // One byte per pixel with no row padding; example: 100x50 gives 5000 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(width * height);

        // copy R value in the pixels
        int[] pixel = new int[1];
        for (int i = 0; i < height; i++)
        {
            for (int j = 0; j < width; j++)
            {
                // getPixel() is called once per pixel, so large masks are slow here.
                pixel[0] = bitmap.getPixel(j, i);
                byteBuffer.put((byte) Color.red(pixel[0]));
            }
        }
        return byteBuffer.array();
    }

    /**
     * Load default setting bitmap from LiveSettingCtrl
     *
     * @param settingCtrl the LiveSettingCtrl holding the masks
     * @param setting     FaceContourSetting
     * @return Bitmap for the setting. The mode of the bitmap is ALPHA_8.
     */
    public static Bitmap loadSettingBitmap(LiveSettingCtrl settingCtrl, FaceContourPayload.Setting setting)
    {
        if (setting == null || TextUtils.isEmpty(setting.getColorValue()) || setting.getLevel() < 0)
        {
            return null;
        }

        String colorValue = setting.getColorValue();
        int level = setting.getLevel();

        String masterSrc = null;
        List<Mask> masks = settingCtrl.getMasksByName(colorValue);
        if (!MoreCollections.isEmpty(masks))
        {
            // The level is used as an index without checking the upper bound, so a level past the
            // end of the list throws.
            masterSrc = masks.get(level).getSrc();
        }

        if (TextUtils.isEmpty(masterSrc))
        {
            return null;
        }

        Bitmap rawBitmap = BitmapUtils.loadBitmapWithOptions(PfCommons.getContext(), masterSrc, BitmapUtils.alpha8Options);
        Bitmap bitmap;
        // A mask source that fails to decode throws here instead of returning null.
        Objects.requireNonNull(rawBitmap);
        if (rawBitmap.getConfig() == Bitmap.Config.ALPHA_8)
        {
            bitmap = rawBitmap;
        }
        else
        {
            byte[] selectedByte = toPixelBytes(rawBitmap);
            bitmap = Bitmap.createBitmap(rawBitmap.getWidth(), rawBitmap.getHeight(), Bitmap.Config.ALPHA_8);
            // The source is recycled only after its bytes have been read, and the new bitmap is
            // filled afterwards.
            rawBitmap.recycle();
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(selectedByte));
        }

        return bitmap;
    }

    /**
     * Load point of anchor left top offset from bitmap
     *
     * @param settingCtrl the LiveSettingCtrl holding the masks
     * @param setting     FaceContourSetting
     * @return The anchor left top point of the setting's mask.
     */
    public static Point getSettingPoint(LiveSettingCtrl settingCtrl, FaceContourPayload.Setting setting)
    {
        Point point = new Point();
        if (setting == null || TextUtils.isEmpty(setting.getColorValue()) || setting.getLevel() < 0)
        {
            return point;
        }

        String colorValue = setting.getColorValue();
        int level = setting.getLevel();

        List<Mask> masks = settingCtrl.getMasksByName(colorValue);
        if (!MoreCollections.isEmpty(masks))
        {
            // The mask's own point is returned, not a copy, and the same unchecked level index
            // applies.
            return masks.get(level).getAnchorLeftTop();
        }
        else
        {
            return point;
        }
    }

    /**
     * @param setting Current selected FaceContourSetting
     * @return selected color id of the setting. 0 for the mask which has no color.
     */
    public static int getSelectedColorId(FaceContourPayload.Setting setting)
    {
        if (setting == null)
        {
            return 0;
        }
        int selectedColorIndex = setting.getColorIndex();
        // An out-of-range or negative index gives 0, as when there are no colours.
        return selectedColorIndex < 0 || selectedColorIndex >= setting.getColors().size() ? 0 : setting.getColors().get(selectedColorIndex).getColor();
    }

    /**
     * @param setting Current selected FaceContourSetting
     * @return selected color hue of the setting. 0 for the mask which has no color.
     */
    public static int getSelectedColorHue(FaceContourPayload.Setting setting)
    {
        if (setting == null)
        {
            return 0;
        }
        int selectedColorIndex = setting.getColorIndex();
        // The hue is read from the colour's intensity field.
        return selectedColorIndex < 0 || selectedColorIndex >= setting.getColors().size() ? 0 : setting.getColors().get(selectedColorIndex).getIntensity();
    }

    /**
     * @param setting Current selected FaceContourSetting
     * @return selected color saturation of the setting. 0 for the mask which has no color.
     */
    public static int getSelectedColorSaturation(FaceContourPayload.Setting setting)
    {
        if (setting == null)
        {
            return 0;
        }
        int selectedColorIndex = setting.getColorIndex();
        // The saturation is read from the colour's shine intensity field.
        return selectedColorIndex < 0 || selectedColorIndex >= setting.getColors().size() ? 0 : setting.getColors().get(selectedColorIndex).getShineIntensity();
    }

    /**
     * Create FaceContourProfile from Bitmap and Point
     *
     * @param srcBitmap srcImage FaceContour Bitmap you want create
     * @param point     the position of the bitmap to reconstruct the mask after morphology.
     *                  The mode of the bitmap should be ALPHA_8
     * @return FaceContourProfile
     */
    public static FaceContourProfile createContourProfile(Bitmap srcBitmap, Point point)
    {
        if (srcBitmap == null || point == null)
        {
            return null;
        }
        FaceContourProfile faceContourProfile = new FaceContourProfile();
        faceContourProfile.m_height = srcBitmap.getHeight();
        faceContourProfile.m_width = srcBitmap.getWidth();
        // The stride is kept, so row padding stays in m_data instead of being removed.
        faceContourProfile.m_stride = srcBitmap.getRowBytes();
        ByteBuffer buffer = ByteBuffer.allocate(srcBitmap.getRowBytes() * srcBitmap.getHeight());
        srcBitmap.copyPixelsToBuffer(buffer);
        faceContourProfile.m_data = buffer.array();

        // The ROI start is written into the profile's existing point instead of being replaced.
        android.graphics.Point ptRoiStart = faceContourProfile.m_roi_start;
        ptRoiStart.x = point.x;
        ptRoiStart.y = point.y;

        return faceContourProfile;
    }

    private FaceContourModel()
    {
    }
}
