package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The nail looks the SDK server lists, with the digest that tells whether the list changed.
 */
@Gsonlizable
public final class NailLookResponse extends GsonBaseResponse {

    private String messageDigest;
    private List<Item> looks;

    public String getMessageDigest() {
        return messageDigest;
    }

    public List<Item> getLookItems() {
        return looks == null ? Collections.emptyList() : looks;
    }

    @Gsonlizable
    public static final class Item {
        public String guid;
        public long lastModified;
    }
}
