/*
 * Gson target for described backgrounds: per background a guid, its last change time and a raw
 * JSON payload to be read later. Keys the JSON leaves out keep the constructor's defaults: empty
 * strings, zero, an empty list or null.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.thirdparty.com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * The asked backgrounds as the SDK's server describes them.
 */
@Gsonlizable
public final class BackgroundMetadataResponse {

    private final List<Entry> backgrounds;

    BackgroundMetadataResponse() {
        backgrounds = Collections.emptyList();
    }

    public List<Entry> getBackgrounds() {
        return backgrounds;
    }

    @Gsonlizable
    public static final class Entry {
        public final String guid;
        public final long lastModified;
        /** Read as {@link SkuResponse.SkuResponseData}. */
        public final JsonObject payload;

        Entry() {
            guid = "";
            lastModified = 0L;
            // Stays null when the JSON has no payload, so readers must handle a missing payload.
            payload = null;
        }
    }
}
