package com.renvivel.perfectlib.ph.database.ymk.palette;

import org.json.JSONObject;

/**
 * One texture of a palette (a PaletteTextureInfo row): its texture type and its extra data.
 */
public final class PaletteEntry {
    private final String type;
    private final JSONObject extraData;

    PaletteEntry(String type, JSONObject extraData) {
        this.type = type;
        this.extraData = extraData;
    }

    /** The texture type, e.g. a blush's or a lip liner's. */
    public String getType() {
        return type;
    }

    public BlushInfo getBlushInfo() {
        return new BlushInfo(extraData.optInt("range"), extraData.optInt("offset_x"), extraData.optInt("offset_y"));
    }

    /** Where a blush texture lies: its range and its offset. */
    public static final class BlushInfo {
        private final int range;
        private final int offsetX;
        private final int offsetY;

        BlushInfo(int range, int offsetX, int offsetY) {
            this.range = range;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public int getRange() {
            return range;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }
    }
}
