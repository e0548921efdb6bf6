/*
 * Parses the reply that gives the SDK its service domains and optional SDK settings. The
 * constructor lets BaseResponse parse the text and status, rejects any status other than OK, and
 * then copies five domain strings out of the JSON. The settings are not stored. Each time a
 * settings getter runs, it re-reads them from the kept JSONObject and converts them through the
 * shared Gson instance into AdvSetting or PeriodSetting.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Init response.
 */
public final class InitResponse extends BaseResponse {
    /**
     * Gets test bed domain.
     *
     * @return the test bed domain
     */
    public final String getTestBedDomain() {
        return testBedDomain;
    }

    private final String testBedDomain;

    /**
     * Gets production domain.
     *
     * @return the production domain
     */
    public final String getProductionDomain() {
        return productionDomain;
    }

    private final String productionDomain;

    /**
     * Gets he server domain.
     *
     * @return the he server domain
     */
    public final String getHeServerDomain() {
        return heServerDomain;
    }

    private final String heServerDomain;

    /**
     * Gets ai api domain.
     *
     * @return the ai api domain
     */
    public final String getAiApiDomain() {
        return aiApiDomain;
    }

    private final String aiApiDomain;

    /**
     * Gets ai test api domain.
     *
     * @return the ai test api domain
     */
    public final String getAiTestApiDomain() {
        return aiTestApiDomain;
    }

    private final String aiTestApiDomain;

    /**
     * Instantiates a new Init response.
     *
     * @param json the json
     */
    public InitResponse(final String json) throws JSONException {
        super(json);

        // This check runs before any domain is read, so a non-OK reply fails with
        // IllegalStateException even when it carries no domain fields.
        if (status != NetworkManager.ResponseStatus.OK) {
            throw new IllegalStateException("server status is not ok");
        }

        // Each getString throws JSONException when its key is missing, so all five keys are
        // required. The keys differ in case, for example "testbeddomain" against "heServerDomain".
        testBedDomain = this.json.getString("testbeddomain");
        productionDomain = this.json.getString("productiondomain");
        heServerDomain = this.json.getString("heServerDomain");
        aiApiDomain = this.json.getString("aiApiDomain");
        aiTestApiDomain = this.json.getString("aiTestApiDomain");
    }

    public final InitResponse.AdvSetting getAdvSetting() {
        // Returns null when "sdkSetting" or its "advSetting" child is absent or is not an object.
        // Otherwise the child is turned back into text and parsed again by Gson, so each call
        // builds a new AdvSetting.
        final JSONObject sdkSetting = json.optJSONObject("sdkSetting");
        if (sdkSetting != null) {
            final JSONObject advSetting = sdkSetting.optJSONObject("advSetting");
            if (advSetting != null) {
                return GsonBaseResponse.gson.fromJson(advSetting.toString(), AdvSetting.class);
            }
        }
        return null;
    }

    public final PeriodSetting getPeriodSetting() {
        final JSONObject sdkSetting = json.optJSONObject("sdkSetting");
        if (sdkSetting != null) {
            // Follows the same path as getAdvSetting but for the "period" child, and gives null
            // when either level is missing.
            final JSONObject period = sdkSetting.optJSONObject("period");
            if (period != null) {
                return GsonBaseResponse.gson.fromJson(period.toString(), PeriodSetting.class);
            }
        }
        return null;
    }

    @Gsonlizable
    public static final class AdvSetting {
        /**
         * Stays 0 when the JSON has no countlyEventQueueSize, because Gson builds the object
         * through the no-argument constructor below.
         */
        public final int countlyEventQueueSize;

        /**
         * Stays an empty list unless the JSON supplies collectData, which Gson then sets in its
         * place.
         */
        public final List<String> collectData = Collections.emptyList();

        // Assigned in the constructor so the value Gson sets is not replaced by an inlined constant.
        public AdvSetting() {
            countlyEventQueueSize = 0;
        }
    }

    @Gsonlizable
    public static final class PeriodSetting {
        /**
         * Each range stays null when its key is absent from the period object, so callers must
         * check for null before use.
         */
        public final TimeRange makeup = null;

        public final TimeRange hairColor = null;

        public final TimeRange skincare = null;

        public final TimeRange shadeFinder = null;

        public final TimeRange funSticker = null;

        public final TimeRange reshape = null;

        public final TimeRange eyewear = null;

        public final TimeRange eyewear3D = null;

        public final TimeRange aiFaceAnalyzer = null;

        public final TimeRange earring = null;

        public final TimeRange nail = null;

        public final TimeRange watch = null;

        public final TimeRange bracelet = null;

        public final TimeRange ring = null;

        public final TimeRange background = null;

        public final TimeRange hairStyle = null;

        @Gsonlizable
        public static final class TimeRange {
            public final long startDate;
            public final long endDate;

            /**
             * Both ends default to -1 when the JSON omits them, which callers can test for instead
             * of null.
             */
            public TimeRange() {
                startDate = -1L;
                endDate = -1L;
            }
        }
    }
}
