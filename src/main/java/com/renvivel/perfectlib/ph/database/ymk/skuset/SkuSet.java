package com.renvivel.perfectlib.ph.database.ymk.skuset;

import com.renvivel.common.gson.Gsonlizable;

import java.util.Collections;
import java.util.List;

/**
 * A row of the SkuSet table: a set of SKU items worn together (a hair dye blend, a look of SKUs),
 * with its name and, for hair dye, the palette colours and ombre settings in its metadata.
 */
public final class SkuSet {

    private final String guid;
    private final String type;
    private final long lastModified;
    private final Metadata metadata;

    public SkuSet(String guid, String type, long lastModified, Metadata metadata) {
        this.guid = guid;
        this.type = type;
        this.lastModified = lastModified;
        this.metadata = metadata;
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }

    public long getLastModified() {
        return lastModified;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    @Gsonlizable
    public static final class Metadata {
        public final String name;
        public final List<ColorReference> colorReferences;
        /**
         * Kept as text; the appliers parse them and check their range.
         */
        public final String ombreRange;
        public final String ombreLineOffset;

        Metadata() {
            name = "";
            colorReferences = Collections.emptyList();
            ombreRange = "";
            ombreLineOffset = "";
        }
    }

    /**
     * One colour of the set: an index into a palette, with its intensities.
     */
    @Gsonlizable
    public static final class ColorReference {
        public final String paletteGuid;
        private final int paletteColorIndex;
        private final int intensity;
        private final int shimmerIntensity;

        ColorReference() {
            paletteGuid = "";
            paletteColorIndex = 0;
            intensity = 0;
            shimmerIntensity = 0;
        }

        public int getPaletteColorIndex() {
            return paletteColorIndex;
        }

        public int getIntensity() {
            return intensity;
        }

        public int getShimmerIntensity() {
            return shimmerIntensity;
        }
    }

    /**
     * The metadata of one item of the set: which colour of the SKU item, how strong, in which
     * order.
     */
    @Gsonlizable
    public static final class SkuSetEntry {
        private final int colorIndex;
        private final int intensity;
        private final int order;

        SkuSetEntry() {
            colorIndex = 0;
            intensity = 0;
            order = 0;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        public int getIntensity() {
            return intensity;
        }

        public int getOrder() {
            return order;
        }
    }
}
