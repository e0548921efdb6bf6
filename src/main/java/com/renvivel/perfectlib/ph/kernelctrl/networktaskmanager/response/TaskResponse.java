package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response;

import com.renvivel.common.gson.Gsonlizable;

import java.util.Collections;
import java.util.List;

/**
 * A parsed answer of the SDK's content server: its result part.
 */
public class TaskResponse<T> {

    private final T result;

    public TaskResponse(T result) {
        this.result = result;
    }

    public final T getResult() {
        return result;
    }

    /** The result part, under the name the payload readers use. */
    public final T getPayload() {
        return result;
    }

    /**
     * A SKU set as the server sends it: its header, its items and its metadata.
     */
    @Gsonlizable
    public static final class SkuSet {
        public final String skuSetId;
        public final String type;
        public final String vendor;
        public final String customerId;
        public final long lastModified;
        public final String makeupVersion;
        public final com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet.Metadata metadata;
        private final List<SkuSetItem> items;

        SkuSet() {
            skuSetId = "";
            type = "";
            vendor = "";
            customerId = "";
            lastModified = 0L;
            makeupVersion = "";
            metadata = null;
            items = Collections.emptyList();
        }

        public List<SkuSetItem> getItems() {
            return items;
        }
    }

    @Gsonlizable
    public static final class SkuSetItem {
        public final String skuGuid;
        public final String itemGuid;
        public final com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet.SkuSetEntry metadata;

        SkuSetItem() {
            skuGuid = "";
            itemGuid = "";
            metadata = null;
        }
    }
}
