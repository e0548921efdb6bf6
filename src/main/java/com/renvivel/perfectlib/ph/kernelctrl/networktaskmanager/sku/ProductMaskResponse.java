/*
 * Gson target for product masks: under the JSON key "result", per product its guid, last change
 * time and the SKU guids it lets through. Keys the JSON omits keep the constructor defaults, so an
 * entry without "skuGuids" has an empty list.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The product masks of the asked products: the SKU items of each product that are let through.
 */
@Gsonlizable
public final class ProductMaskResponse extends GsonBaseResponse {

    /**
     * Named after the JSON key "result" and exposed through getMaskEntries.
     */
    private final List<MaskEntry> result;

    ProductMaskResponse() {
        result = Collections.emptyList();
    }

    public List<MaskEntry> getMaskEntries() {
        return result;
    }

    @Gsonlizable
    public static final class MaskEntry {
        public final String productGuid;
        public final long lastModified;
        public final List<String> skuGuids;

        MaskEntry() {
            productGuid = "";
            lastModified = 0L;
            skuGuids = Collections.emptyList();
        }
    }
}
