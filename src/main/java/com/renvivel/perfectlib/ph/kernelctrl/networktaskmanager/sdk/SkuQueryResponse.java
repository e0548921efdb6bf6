package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The product mapping of a feature type the SDK server answers: each SKU with its product id and
 * each SKU item with its shade id.
 */
@Gsonlizable
public final class SkuQueryResponse extends GsonBaseResponse {

    private List<SkuGroup> skuGroups;

    public List<SkuGroup> getSkuGroups() {
        return skuGroups == null ? Collections.<SkuGroup>emptyList() : skuGroups;
    }

    @Gsonlizable
    public static final class SkuGroup {
        public String skuGUID;
        public String productId;
        public List<SkuItem> items = Collections.emptyList();
    }

    @Gsonlizable
    public static final class SkuItem {
        public String skuItemGUID;
        public String shadetId;
    }
}
