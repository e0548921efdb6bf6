package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.annotation.proguard.Keep;

import java.util.Collections;
import java.util.List;

/**
 * One SKU as the SDK's server describes it (read with Gson): its guid, its feature type and its
 * items.
 */
@Keep
public final class SkuRecord {
    public String skuGUID;
    public String type;
    public List<SkuItemInfo> items = Collections.emptyList();

    @Keep
    public static final class SkuItemInfo {
        public String itemGUID;

        /**
         * The extra data of an earrings or nail item: the patterns it shows and the ways it can be
         * worn.
         */
        @Keep
        public static final class EarringsOrNail {
            public List<String> patternGuids = Collections.emptyList();
            private List<WearingStyle> wearingStyles;

            /**
             * An item without wearing styles gives an empty list.
             */
            public List<WearingStyle> getWearingStyles() {
                return wearingStyles != null ? wearingStyles : Collections.<WearingStyle>emptyList();
            }

            /**
             * One way to wear the item: which pattern goes on which side.
             */
            @Keep
            public static final class WearingStyle {
                public String guid;
                public List<Pattern> pattern = Collections.emptyList();

                @Keep
                public static final class Pattern {
                    public String patternGUID;
                    public int piercedPosition;
                    /**
                     * "left" or "right".
                     */
                    public String side;
                }
            }
        }
    }
}
