package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadMetadata;

/**
 * Where a SKU's ZIPs are downloaded: all of a SKU's files lie in its folder ("sku/" and its guid)
 * under the download folder, each ZIP named by its kind and the SKU's version.
 */
public final class SkuZipPathResolver {

    public static final String FOLDER = "sku/";

    public enum ZipKind {
        CONTENT_ZIP,
        IMAGE_ZIP
    }

    private SkuZipPathResolver() {
    }

    public static DownloadMetadata resolve(SkuRecord record, ZipKind kind) {
        return new DownloadMetadata() {
            @Override
            public long getId() {
                return kind.ordinal();
            }

            @Override
            public String getFolderName() {
                return FOLDER + record.skuGUID;
            }

            @Override
            public String getUrl() {
                return kind == ZipKind.CONTENT_ZIP ? record.content_zip : record.sku_images_room_zip;
            }

            @Override
            public String getVersion() {
                return String.valueOf(record.lastModified);
            }
        };
    }
}
