package com.renvivel.perfectlib.rh.database.ymk.conditionalinfo;

import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.utility.Log;

import java.util.Map;

/**
 * A product's shade finder data as stored: its GUID and the info JSON, read on demand.
 */
public final class ConditionalInfo {
    public final String guid;
    private final String info;
    private volatile Info parsedInfo;

    private ConditionalInfo(Builder builder) {
        guid = builder.guid;
        info = builder.info;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The info JSON as stored.
     */
    public String getInfoJson() {
        return info;
    }

    /**
     * The info read from its JSON; null when there is none or it does not read.
     */
    public Info getInfo() {
        if (parsedInfo == null && info != null) {
            try {
                parsedInfo = GsonHelper.GSON.fromJson(info, Info.class);
            } catch (RuntimeException e) {
                Log.w("ConditionalInfo", "[getInfo] info can't be read, guid=" + guid, e);
            }
        }
        return parsedInfo;
    }

    public static final class Info {
        public ShadeFinder shadeFinder;

        public static final class ShadeFinder {
            /**
             * Item GUID to the shade's L*a*b* colour.
             */
            public Map<String, float[]> shadeFinderV4ItemGuidLabMapping;
            /**
             * Item GUID to the shade's stored neighbours.
             */
            public Map<String, WcldInfo> shadeFinderV4ItemGuidWcldMapping;
        }
    }

    public static final class Builder {
        private String guid;
        private String info;

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        public ConditionalInfo build() {
            return new ConditionalInfo(this);
        }
    }
}
