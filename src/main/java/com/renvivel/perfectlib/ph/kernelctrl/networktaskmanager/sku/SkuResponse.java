package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;

import java.util.Collections;
import java.util.List;

/**
 * A background's payload from the SDK's server: what it shows in a list and its image layers.
 */
public final class SkuResponse {

    private SkuResponse() {
    }

    /** The image layers drawn behind and in front of the face. */
    @Gsonlizable
    public static class Content {
        public Makeup makeup;
    }

    @Gsonlizable
    public static final class SkuResponseData extends Content {
        public Data data;
    }

    @Gsonlizable
    public static final class Data {
        public String name;
        public String description;
        public String thumbnail;
    }

    @Gsonlizable
    public static final class Makeup {
        public List<Layer> background = Collections.emptyList();
        public List<Layer> foreground = Collections.emptyList();
    }

    @Gsonlizable
    public static final class Layer {
        public String imageUrl;
        public String alignMode;
        public boolean animated;
        public int bestDisplayFrame;
    }
}
