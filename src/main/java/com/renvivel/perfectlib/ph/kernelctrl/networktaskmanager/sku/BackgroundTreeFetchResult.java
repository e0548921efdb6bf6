/*
 * Gson target for the whole background tree: one entry per background with its guid and last
 * change time, read from the JSON key "result", plus a digest of the tree. Keys the JSON omits
 * keep the constructor defaults: an empty digest, an empty list, an empty guid or zero.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The background tree: every background the server has, each with its last change, and the
 * digest of the tree.
 */
@Gsonlizable
public final class BackgroundTreeFetchResult extends GsonBaseResponse {

    private final String messageDigest;
    /**
     * Named after the JSON key "result"; callers reach it through getBackgrounds.
     */
    private final List<Entry> result;

    BackgroundTreeFetchResult() {
        // An empty digest stands for a response that carried none.
        messageDigest = "";
        result = Collections.emptyList();
    }

    public String getMessageDigest() {
        return messageDigest;
    }

    public List<Entry> getBackgrounds() {
        return result;
    }

    @Gsonlizable
    public static final class Entry {
        private final String guid;
        private final long lastModified;

        Entry() {
            guid = "";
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
