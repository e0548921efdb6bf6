/*
 * Gson model for a tutorial lookup: result is a list of TutorialData, and each one wraps a Payload
 * with product, vendor and download URL fields. TutorialData is immutable and is built from its
 * Builder, which TutorialDataDao uses to rebuild records from rows. Payload and ZipUrls have
 * no-arg constructors that set every field to an empty string or zero, and these values stay in
 * place for any key the JSON omits.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class GetTutorialByGuidResponse extends GsonBaseResponse {
    /**
     * Defaults to an empty list, so a response without results reads as empty.
     */
    private final List<TutorialData> result = Collections.emptyList();

    @Gsonlizable
    public final static class TutorialData {

        /**
         * The global unique id.
         */
        public final String guid;

        /**
         * The tutorial type.
         */
        public final String type;

        /**
         * The tutorial content.
         */
        public final Payload payload;

        /**
         * The expiry date.
         */
        public final String expiredDate;

        /**
         * The last modified date.
         */
        public final long lastModified;

        /**
         * Not from payload.
         */
        public final boolean isDownloaded;

        /**
         * Copies each builder field unchanged with no checks, so any string that was never set
         * stays null.
         */
        public TutorialData(TutorialData.Builder builder) {
            guid = builder.guid;
            type = builder.type;
            payload = builder.payload;
            expiredDate = builder.expiredDate;
            lastModified = builder.lastModified;
            isDownloaded = builder.isDownloaded;
        }

        /**
         * Setters return the builder for chaining; each build call makes a new TutorialData from
         * the builder's current values.
         */
        public static final class Builder {

            private String guid;
            private String type;
            private GetTutorialByGuidResponse.Payload payload;
            private String expiredDate;
            /**
             * Defaults to -1, so a record built without setLastModified carries -1, while a parsed
             * Payload defaults its lastModified to 0.
             */
            private long lastModified = -1;
            /**
             * Defaults to false until setDownloaded is called.
             */
            public boolean isDownloaded = false;

            public final TutorialData build() {
                return new TutorialData(this);
            }

            public final Builder setExpiredDate(String expiredDate) {
                this.expiredDate = expiredDate;
                return this;
            }

            public final Builder setGuid(String guid) {
                this.guid = guid;
                return this;
            }

            public final Builder setDownloaded(boolean downloaded) {
                isDownloaded = downloaded;
                return this;
            }

            public final Builder setLastModified(long lastModified) {
                this.lastModified = lastModified;
                return this;
            }

            public final Builder setPayload(GetTutorialByGuidResponse.Payload payload) {
                this.payload = payload;
                return this;
            }

            public final Builder setType(String type) {
                this.type = type;
                return this;
            }
        }
    }

    @Gsonlizable
    public final static class Payload {
        public final String product_id;

        /**
         * The tutorial type.
         */
        public final String type;

        public final int customer_id;

        public final String makeup_version;

        public final long lastModified;

        public final String name;

        public final String vendor;

        public final String product_desc;

        /**
         * The action url.
         */
        public final String action_url;

        public final String zipURL;

        public final String zipURLs;

        public final String brandId;

        /**
         * Every String defaults to "" and every number to 0, so a Payload parsed from sparse JSON
         * has no null fields unless the JSON sets them to null.
         */
        public Payload() {
            product_id = "";
            type = "";
            customer_id = 0;
            makeup_version = "";
            lastModified = 0L;
            name = "";
            vendor = "";
            product_desc = "";
            action_url = "";
            zipURL = "";
            zipURLs = "";
            brandId = "";
        }
    }

    /**
     * Holds a single stroke_cache string, which defaults to "".
     */
    @Gsonlizable
    public final static class ZipUrls {
        public final String stroke_cache;

        public ZipUrls() {
            stroke_cache = "";
        }
    }
}
