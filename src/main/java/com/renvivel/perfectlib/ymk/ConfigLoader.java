/*
 * Loads the SDK configuration JSON into a Config and publishes it through the volatile config
 * field. load() reads from the app's assets or from a file path, and loadDefault() reads the
 * bundled file. apply() stores the init URL built from the first domain, so it needs a non-empty
 * domains list, which isValid() returning true guarantees.
 */
package com.renvivel.perfectlib.ymk;

import com.renvivel.common.PfCommons;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskRunner;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Reads the SDK's configuration file (JSON): its analytics ids, API key, product parameters and
 * server domains.
 */
public final class ConfigLoader {

    private static final String DEFAULT_PATH = "perfectlib/config.json";

    /**
     * Replaced as a whole on each successful load, so readers see either the old Config or the new
     * one. It starts as an empty Config whose domains list is empty.
     */
    public static volatile Config config = new Config();

    private ConfigLoader() {
    }

    public static void load(boolean fromAssets, String path) throws IOException {
        try (InputStream in = fromAssets ? PfCommons.getContext().getAssets().open(path) : new FileInputStream(path);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            final Config loaded = GsonBaseResponse.gson.fromJson(reader, Config.class);
            // Gson returns null for empty input, which leaves an empty Config here. A read or
            // parse error throws instead and leaves config as it was.
            config = loaded != null ? loaded : new Config();
        }
    }

    public static void loadDefault() throws IOException {
        load(true, DEFAULT_PATH);
    }

    /**
     * The init request goes to the first domain.
     */
    public static void apply() {
        // With domains ["D1", "D2"] the stored URL is "D1/init". An empty list throws
        // IndexOutOfBoundsException.
        PreferenceHelper.getInstance().putString(NetworkTaskRunner.INIT_URL_KEY, config.domains.get(0) + "/init");
    }

    public static final class Config {
        public String countlyId;
        public String countlyDomain;
        public String apiKey;
        public String parameterPlatform;
        public String parameterProduct;
        public String parameterVersion;
        public String parameterVersionType;
        public List<String> domains = Collections.emptyList();

        public boolean isValid() {
            return apiKey != null && !apiKey.isEmpty() && domains != null && !domains.isEmpty();
        }
    }
}
