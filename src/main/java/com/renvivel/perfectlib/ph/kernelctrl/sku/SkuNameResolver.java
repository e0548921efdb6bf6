package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;

import java.io.File;

/**
 * The files of a SKU's room images in its unpacked image ZIP: each named by the SKU's guid and the
 * image's role (an item thumbnail by the item's guid), as PNG.
 */
public final class SkuNameResolver {
    private final SkuRecord record;
    private final String roomFolder;

    public SkuNameResolver(SkuRecord record, String roomFolder) {
        this.record = record;
        this.roomFolder = roomFolder;
    }

    public String menuName() {
        return path(record.skuGUID + "_menu");
    }

    public String menuPopupName() {
        return path(record.skuGUID + "_menu_popup_n");
    }

    public String skuThumbnailName() {
        return path(record.skuGUID + "_sku_thumbnail");
    }

    public String itemThumbnailName(String itemGuid) {
        return path(itemGuid + "_item_thumbnail");
    }

    private String path(String name) {
        return new File(roomFolder, name + ".png").getPath();
    }
}
