/*
 * Gson-read answer listing the item GUIDs enabled for shade finder; getResult may return null when
 * the answer has no result.
 */
package com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.shadefinder;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The SKU items the SDK server enables for shade finder recommendations.
 */
@Gsonlizable
public final class ShadeFinderInfoResponse extends GsonBaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    @Gsonlizable
    public static final class Result {
        private List<String> v4ItemGuids;

        public List<String> getV4ItemGuids() {
            // A missing list reads as an empty, immutable list, so callers can loop without a null
            // check.
            return v4ItemGuids == null ? Collections.emptyList() : v4ItemGuids;
        }
    }
}
