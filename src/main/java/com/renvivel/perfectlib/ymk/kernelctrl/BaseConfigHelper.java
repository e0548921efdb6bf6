package com.renvivel.perfectlib.ymk.kernelctrl;

import android.util.Pair;

import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read from a key=value file the tester puts in the app's external files folder; a key
 * the file lacks takes its default.
 */
public abstract class BaseConfigHelper {

    /** The folder of the tester's files (this file, the preload folder), ending in a separator. */
    public static final String dataFolder = PfCommons.getContext().getExternalFilesDir(null) + File.separator;

    private Properties properties;

    abstract String getFileName();

    abstract Pair<String, String>[] getDefaults();

    private synchronized Properties properties() {
        if (properties == null) {
            properties = new Properties();
            for (Pair<String, String> pair : getDefaults()) {
                properties.setProperty(pair.first, pair.second);
            }
            final File file = new File(dataFolder, getFileName());
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (Exception e) {
                    Log.warn("BaseConfigHelper", "can't read " + file, e);
                }
            }
        }
        return properties;
    }

    protected final String getString(String key, String defValue) {
        return properties().getProperty(key, defValue);
    }

    protected final boolean getBoolean(String key, boolean defValue) {
        final String value = properties().getProperty(key);
        return value == null ? defValue : Boolean.parseBoolean(value.trim());
    }
}
