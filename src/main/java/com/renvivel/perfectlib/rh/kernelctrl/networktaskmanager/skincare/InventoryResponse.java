/*
 * Gson-read stock answer: one SkuInfo per SKU, pairing its id with the quantity the server
 * reports.
 */
package com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.List;

/**
 * The stock the SDK server reports for SKUs.
 */
@Gsonlizable
public final class InventoryResponse extends GsonBaseResponse {

    public List<SkuInfo> results;

    @Gsonlizable
    public static final class SkuInfo {
        public String skuId;
        public int qty;
    }
}
