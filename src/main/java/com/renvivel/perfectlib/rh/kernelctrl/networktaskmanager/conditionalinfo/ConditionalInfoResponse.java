package com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.conditionalinfo;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.thirdparty.com.google.gson.JsonElement;

import java.util.List;

/**
 * The conditional information (such as a shade's skin tone) the SDK server holds per SKU guid.
 */
@Gsonlizable
public final class ConditionalInfoResponse extends GsonBaseResponse {

    public List<Result> results;

    @Gsonlizable
    public static final class Result {
        public String guid;
        public JsonElement info;
    }
}
