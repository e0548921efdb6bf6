package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.template.RoomTemplate;
import com.renvivel.perfectlib.ph.template.idc.IdcColor;
import com.renvivel.perfectlib.ph.template.idc.IdcPalette;
import com.renvivel.perfectlib.ph.template.idc.IdcPattern;
import com.renvivel.thirdparty.com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * One SKU as the SDK's server describes it (read with Gson): its guid, its feature type and its
 * items.
 */
@Keep
public final class SkuRecord {
    public String skuGUID;
    public String skuId;
    public String name;
    public String longName;
    public String vendor;
    public String type;
    public String subType;
    public long lastModified;
    /**
     * The server's status of the SKU, see Status.
     */
    public int statusCode;
    public SkuRoomData info;
    public SkuExtraInfo extraInfo;
    public List<SkuItemInfo> items = Collections.emptyList();
    /** The URL of the SKU's content ZIP (its patterns' files), null when it has none. */
    public String content_zip;
    /** The URL of the ZIP of the SKU's room images, null when it has none. */
    public String sku_images_room_zip;
    /** A background's own data; null for any other SKU. */
    public BackgroundInfo backgroundInfo;

    /**
     * The row this record is stored as; its info and extra info are kept as JSON.
     */
    public Sku toEntity() {
        return new Sku(skuId, skuGUID, name, longName, vendor, type, subType, lastModified,
                info != null ? GsonHelper.GSON.toJson(info) : null,
                extraInfo != null ? GsonHelper.GSON.toJson(extraInfo) : null);
    }

    /** A record built from other data than the SKU answer (a background's). */
    public static final class Builder {
        private final String guid;
        public String featureType;
        public long lastModified;
        private BackgroundInfo backgroundInfo;

        public Builder(String guid) {
            this.guid = guid;
        }

        public Builder background(BackgroundInfo backgroundInfo) {
            this.backgroundInfo = backgroundInfo;
            return this;
        }

        public SkuRecord build() {
            final SkuRecord record = new SkuRecord();
            record.skuGUID = guid;
            record.type = featureType;
            record.lastModified = lastModified;
            record.backgroundInfo = backgroundInfo;
            return record;
        }
    }

    /** A SKU's info: its room. */
    @Keep
    public static final class SkuRoomData {
        public RoomTemplate room = new RoomTemplate();
    }

    /** A SKU's extra info: an eyewear's frames and which item wears which frame. */
    @Keep
    public static final class SkuExtraInfo {
        public EyewearInfo eyewearInfo;

        @Keep
        public static final class EyewearInfo {
            public List<EyewearItem> eyewear_items = Collections.emptyList();
            public EyewearAttributes eyewear_attributes = new EyewearAttributes();

            @Keep
            public static final class EyewearItem {
                public String item_guid;
                public String frame_id;
            }

            @Keep
            public static final class EyewearAttributes {
                public List<Frame> frames = Collections.emptyList();

                @Keep
                public static final class Frame {
                    public String frame_id;
                    public String frame_thumbnail;
                }
            }
        }
    }

    public enum Status {
        OK(0),
        NOT_FOUND(1),
        NOT_SUPPORT(2);

        private final int code;

        Status(int code) {
            this.code = code;
        }

        /**
         * An unknown code counts as OK.
         */
        public static Status fromCode(int code) {
            for (Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return OK;
        }
    }

    @Keep
    public static final class SkuItemInfo {
        public String itemGUID;
        public boolean isHot;
        public String shoppingUrl;
        public String moreInfoUrl;
        public String customerInfo;
        public String itemThumbnailPath;
        public String itemName;
        public String itemLongName;
        public ItemInfo info = new ItemInfo();
        /**
         * The item's patterns and its earrings or nail data, see SkuItem.Extra.
         */
        public JsonObject extraData;

        /**
         * The item's content: its patterns, palettes and colour sets, and the guids of the
         * patterns (content ZIPs) an earring shows.
         */
        @Keep
        public static final class ItemInfo {
            public ItemContent itemContent = new ItemContent();
            public List<String> pattern = Collections.emptyList();
        }

        @Keep
        public static final class ItemContent {
            public List<IdcPattern> patterns = Collections.emptyList();
            public List<IdcPalette> palettes = Collections.emptyList();
            public List<IdcColor> colors = Collections.emptyList();
        }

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
                    /** Of a nail item: the finger the pattern is worn on (NailPosition.fromLookString). */
                    public String nailPosition;
                }
            }
        }
    }
}
