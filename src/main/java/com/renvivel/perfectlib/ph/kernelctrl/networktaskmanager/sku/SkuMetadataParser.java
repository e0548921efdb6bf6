/*
 * Parses the JSON once in the constructor with the shared Gson instance into a TaskResponse around
 * a list of SkuRecord, and keeps only that list.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads SKU metadata in the server's form: {"result":[record, ...]}.
 */
public final class SkuMetadataParser {

    private final List<SkuRecord> skus;

    public SkuMetadataParser(String json) {
        final TaskResponse<List<SkuRecord>> response =
                GsonBaseResponse.gson.fromJson(json, new TypeToken<TaskResponse<List<SkuRecord>>>() {}.getType());
        skus = response.getResult();
    }

    public List<SkuRecord> getSkus() {
        // Returns the parsed list itself.
        return skus;
    }
}
