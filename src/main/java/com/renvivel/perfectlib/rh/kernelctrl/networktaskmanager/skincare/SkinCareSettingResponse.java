package com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

/**
 * The skin care recommendation setting the SDK server holds: when it last changed and where its
 * survey and setting files are served; no result means no recommendation data.
 */
@Gsonlizable
public final class SkinCareSettingResponse extends GsonBaseResponse {

    public Result result;

    @Gsonlizable
    public static final class Result {
        public long lastModified;
        public BaseURLs baseURLs;
    }

    @Gsonlizable
    public static final class BaseURLs {
        public String surveyContentUrl;
        public String recommendationSettingUrlV2;
    }
}
