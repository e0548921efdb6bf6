package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The server's make-up look list: each look with its last change, and the list's own last-modified
 * mark, which the next sync sends back.
 */
@Gsonlizable
public final class LookServerResponse extends GsonBaseResponse {

    private final String lastModified;
    private final List<Entry> results;

    LookServerResponse() {
        lastModified = "";
        results = Collections.emptyList();
    }

    public String getLastModified() {
        return lastModified;
    }

    public List<Entry> getResults() {
        return results;
    }

    @Gsonlizable
    public static final class Entry {
        public final String guid;
        public final long lastModified;

        Entry() {
            guid = "";
            lastModified = 0L;
        }
    }
}
