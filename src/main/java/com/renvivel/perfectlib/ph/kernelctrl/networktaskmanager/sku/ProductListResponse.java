/*
 * Gson target for a product list: entries read from the JSON key "result", each with a product
 * guid and its last change time. Missing keys keep the constructor defaults, so an answer without
 * "result" yields an empty list rather than null.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The products of a feature type that the product mask lets through, each with its last change.
 */
@Gsonlizable
public final class ProductListResponse extends GsonBaseResponse {

    /**
     * Named after the JSON key "result" and exposed through getEntries.
     */
    private final List<ProductListEntry> result;

    ProductListResponse() {
        result = Collections.emptyList();
    }

    public List<ProductListEntry> getEntries() {
        return result;
    }

    @Gsonlizable
    public static final class ProductListEntry {
        private final String guid;
        private final long lastModified;

        ProductListEntry() {
            guid = "";
            // Zero when the server gives no time.
            lastModified = 0L;
        }

        public String getGuid() {
            return guid;
        }

        public long getLastModified() {
            return lastModified;
        }
    }
}
