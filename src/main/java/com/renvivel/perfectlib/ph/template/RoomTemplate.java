package com.renvivel.perfectlib.ph.template;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

import java.util.Collections;
import java.util.List;

/**
 * A SKU's room (read with Gson from its info): the SKU templates it shows and their images, each
 * image named by its role (menu, menu_popup_n, sku_thumbnail, item_thumbnail).
 */
@Keep
public final class RoomTemplate {
    public List<RoomSku> skus = Collections.emptyList();

    @Keep
    public static final class RoomSku {
        public List<SkuTemplate> sku = Collections.emptyList();
    }

    @Keep
    public static final class SkuTemplate {
        public static final SkuTemplate EMPTY = new SkuTemplate();

        public List<SkuImage> image = Collections.emptyList();

        /** The SKU's menu image, empty when the template has none. */
        public String getMainImage(Sku record) {
            return imagePath("menu");
        }

        public String getThumbnail(Sku record) {
            return imagePath("sku_thumbnail");
        }

        /** The SKU's pop-up menu image. */
        public String getPreview(Sku record) {
            return imagePath("menu_popup_n");
        }

        private String imagePath(String name) {
            for (SkuImage skuImage : image) {
                if (name.equals(skuImage.attr_name)) {
                    return skuImage.attr_path;
                }
            }
            return "";
        }
    }

    @Keep
    public static final class SkuImage {
        public String attr_name;
        public String attr_path;
        public String attr_item_guid;
    }
}
