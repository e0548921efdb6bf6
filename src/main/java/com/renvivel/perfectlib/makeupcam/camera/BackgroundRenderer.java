package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveHairDyeFilter;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.torletro.clgpuimage.util.TextureAlignmentUtil;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.BaseVenus;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

/**
 * Draws a background payload: its background picture behind the person and its overlay in front, through the
 * background filter drawn after the make-up, the person cut out by the engine's segmentation of each frame; the
 * inverted filter drawn before the make-up keeps the person. With no payload both filters stand idle.
 */
public final class BackgroundRenderer {

    private static final String TAG = "BackgroundRenderer";

    private final Context context;
    private final BaseVenus venus;
    private final GPUImageBackgroundFilter backgroundFilter;
    private final GPUImageBackgroundFilter invertedBackgroundFilter;
    private final boolean premultiplied;
    private final Object lock;
    private final GPUImageBackgroundFilter.BackgroundData segment = new GPUImageBackgroundFilter.BackgroundData();
    /** The background draws no hair mask. */
    private final CLMakeupLiveHairDyeFilter.HairDyeData noHair = new CLMakeupLiveHairDyeFilter.HairDyeData();
    private volatile BackgroundPayload payload;

    private BackgroundRenderer(Context context, BaseVenus venus, GPUImageBackgroundFilter backgroundFilter,
            GPUImageBackgroundFilter invertedBackgroundFilter, boolean premultiplied, Object lock) {
        this.context = context;
        this.venus = venus;
        this.backgroundFilter = backgroundFilter;
        this.invertedBackgroundFilter = invertedBackgroundFilter;
        this.premultiplied = premultiplied;
        this.lock = lock;
    }

    /** premultiplied: the pictures' colours are premultiplied by their alpha. */
    public static BackgroundRenderer create(Context context, BaseVenus venus, GPUImageBackgroundFilter backgroundFilter,
            GPUImageBackgroundFilter invertedBackgroundFilter, boolean premultiplied, Object lock) {
        return new BackgroundRenderer(context, venus, backgroundFilter, invertedBackgroundFilter, premultiplied, lock);
    }

    /** The payload to draw; null clears the pictures and idles the filters. */
    public void setPayload(BackgroundPayload payload) {
        synchronized (lock) {
            this.payload = payload;
            if (payload == null) {
                backgroundFilter.clearBackgroundImage();
                backgroundFilter.clearForegroundImage();
                backgroundFilter.setState(GPUImageBackgroundFilter.RequestState.IDLE);
                invertedBackgroundFilter.setState(GPUImageBackgroundFilter.RequestState.IDLE);
            }
        }
    }

    /** Loads the payload's pictures (the first background and overlay sticker, from its folder) into the filter. */
    public void load() {
        synchronized (lock) {
            BackgroundPayload current = payload;
            if (current == null || current.getBackgroundSetting() == null) {
                return;
            }
            BackgroundPayload.BackgroundSetting setting = current.getBackgroundSetting();
            BackgroundPayload.BackgroundSticker background = first(setting.stickers);
            BackgroundPayload.BackgroundSticker overlay = first(setting.overlayStickers);
            Bitmap picture = background == null ? null : decode(setting.filePath, background.fileName);
            if (picture != null) {
                backgroundFilter.setBackgroundImage(pixels(picture), picture.getWidth(), picture.getHeight(),
                        alignMode(background.alignMode), premultiplied);
            } else {
                backgroundFilter.clearBackgroundImage();
            }
            Bitmap front = overlay == null ? null : decode(setting.filePath, overlay.fileName);
            if (front != null) {
                backgroundFilter.setForegroundImage(pixels(front), front.getWidth(), front.getHeight(),
                        alignMode(overlay.alignMode), premultiplied);
            } else {
                backgroundFilter.clearForegroundImage();
            }
            backgroundFilter.setState(GPUImageBackgroundFilter.RequestState.BACKGROUND);
            invertedBackgroundFilter.setState(GPUImageBackgroundFilter.RequestState.FOREGROUND);
        }
    }

    /** After the engine analysed a frame: its segmentation of the person goes to both filters. */
    public void update() {
        if (payload == null) {
            return;
        }
        synchronized (lock) {
            segment.m_is_enabled = venus.getBackgroundMetadata(segment);
            backgroundFilter.setSegmentData(segment, noHair);
            invertedBackgroundFilter.setSegmentData(segment, noHair);
        }
    }

    private static BackgroundPayload.BackgroundSticker first(List<BackgroundPayload.BackgroundSticker> stickers) {
        return stickers == null || stickers.isEmpty() ? null : stickers.get(0);
    }

    private static Bitmap decode(String folder, String fileName) {
        File file = new File(folder, fileName);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            Log.e(TAG, "cannot decode " + file);
        }
        return bitmap;
    }

    private static ByteBuffer pixels(Bitmap bitmap) {
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocateDirect(argb.getByteCount());
        argb.copyPixelsToBuffer(buffer);
        buffer.rewind();
        return buffer;
    }

    /** The sticker's align mode ("top", "bottom", "stretch"; anything else centres). */
    private static TextureAlignmentUtil.AlignMode alignMode(String mode) {
        String name = mode == null ? "" : mode.toLowerCase(Locale.US);
        if (name.contains("top")) {
            return TextureAlignmentUtil.AlignMode.ALIGN_TOP;
        }
        if (name.contains("bottom")) {
            return TextureAlignmentUtil.AlignMode.ALIGN_BOTTOM;
        }
        if (name.contains("stretch")) {
            return TextureAlignmentUtil.AlignMode.ALIGN_STRETCH;
        }
        return TextureAlignmentUtil.AlignMode.ALIGN_CENTER;
    }
}
