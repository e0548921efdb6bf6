package com.torletro.clgpuimage.cosmetic;

/**
 * Live sticker filter; StickerData is the engine's per-face sticker data.
 */
public class CLStickerLiveFilter extends LiveFaceFilter {

    public static class StickerData {
        public boolean is_enabled;

        public void Copy(final StickerData source) {
            is_enabled = source.is_enabled;
        }
    }
}
