/*
 * Wraps a background setting (an id, a file path, a preview path, a frame count and two sticker
 * lists) in a payload that Builder produces and validate() checks. Builder holds one setting and
 * passes it unchanged to the package-private constructor. Nothing is checked until validate()
 * runs, and it rejects only a null setting. isSameBackgroundId compares two payloads by id alone,
 * so settings with equal ids but different paths or stickers count as the same background.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.thirdparty.com.google.gson.annotations.SerializedName;

import java.util.List;

@Gsonlizable
public final class BackgroundPayload implements PayloadValidator
{
    private final BackgroundSetting backgroundSetting;

    BackgroundPayload(BackgroundSetting backgroundSetting)
    {
        this.backgroundSetting = backgroundSetting;
    }

    public final BackgroundSetting getBackgroundSetting()
    {
        return backgroundSetting;
    }

    /**
     * Both payloads must hold a non-null setting because each is dereferenced; TextUtils.equals
     * treats two null ids as equal.
     */
    public final boolean isSameBackgroundId(BackgroundPayload that)
    {
        return TextUtils.equals(this.backgroundSetting.backgroundId, that.backgroundSetting.backgroundId);
    }

    @Override
    public final void validate()
    {
        if (backgroundSetting == null)
        {
            throw new NullPointerException("background setting are null");
        }
    }

    public static class BackgroundSetting
    {
        public final String backgroundId;
        public final String filePath;
        public final String previewPath;
        public final int frameCount;
        public final List<BackgroundSticker> stickers;
        public final List<BackgroundSticker> overlayStickers;

        public BackgroundSetting(String backgroundId, String filePath, String previewPath, int frameCount, List<BackgroundSticker> stickers, List<BackgroundSticker> overlayStickers)
        {
            this.backgroundId = backgroundId;
            this.filePath = filePath;
            this.previewPath = previewPath;
            this.frameCount = frameCount;
            this.stickers = stickers;
            this.overlayStickers = overlayStickers;
        }
    }

    public static class Builder
    {
        /**
         * Starts null, so build() without setBackgroundSetting yields a payload that validate()
         * rejects.
         */
        private BackgroundSetting backgroundSetting;

        public Builder setBackgroundSetting(BackgroundSetting backgroundSetting)
        {
            this.backgroundSetting = backgroundSetting;
            return this;
        }

        public BackgroundPayload build()
        {
            return new BackgroundPayload(backgroundSetting);
        }
    }

    @Gsonlizable
    public static final class BackgroundSticker
    {
        @SerializedName("file_name")
        public final String fileName;

        @SerializedName("align_mode")
        public final String alignMode;

        @SerializedName("sticker_type")
        public final String stickerType;

        public final int bestFrameIndex;

        public BackgroundSticker(String fileName, String alignMode, String stickerType, int bestFrameIndex)
        {
            this.fileName = fileName;
            this.alignMode = alignMode;
            this.stickerType = stickerType;
            this.bestFrameIndex = bestFrameIndex;
        }

        // used by Gson
        BackgroundSticker()
        {
            // Final fields need values in this constructor; these null and zero defaults are what
            // a sticker keeps for any key the JSON omits.
            this.fileName = null;
            this.alignMode = null;
            this.stickerType = null;
            this.bestFrameIndex = 0;
        }
    }
}
