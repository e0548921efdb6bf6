/*
 * The Gson-parsed answer of the skin care features request: a list of feature names and a map of
 * feature colors.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.skincare3;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.List;
import java.util.Map;

@Gsonlizable
public final class SkinCareFeaturesResponse extends GsonBaseResponse {
    /**
     * Null when the JSON has no result object; the list and map inside are likewise null when the
     * JSON lacks them.
     */
    public Result result;

    @Gsonlizable
    public static final class Result {
        public List<String> features;
        public Map<String, String> featureColor;
    }
}
