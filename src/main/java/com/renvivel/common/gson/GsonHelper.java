/*
 * Holds two shared Gson instances and lenient helpers for reading JSON members. GSON uses default
 * settings, while GSON_WITH_STRING_SERIALIZER sends every String through StringSerializer, which
 * produces no element for null or empty strings. The getX helpers return the caller's default
 * instead of throwing.
 */
package com.renvivel.common.gson;

import com.renvivel.common.io.IO;
import com.renvivel.thirdparty.com.google.gson.Gson;
import com.renvivel.thirdparty.com.google.gson.GsonBuilder;
import com.renvivel.thirdparty.com.google.gson.JsonElement;
import com.renvivel.thirdparty.com.google.gson.JsonObject;
import com.renvivel.thirdparty.com.google.gson.JsonPrimitive;
import com.renvivel.thirdparty.com.google.gson.JsonSerializer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public final class GsonHelper {

    /**
     * Declared above the static block so it is already set when GSON_WITH_STRING_SERIALIZER is
     * built, because static initializers run in source order.
     */
    private static final StringSerializer STRING_SERIALIZER = new StringSerializer();

    public static final Gson GSON;
    public static final Gson GSON_WITH_STRING_SERIALIZER;

    /**
     * Every failure falls back to the default: a missing member, a value that cannot convert such
     * as "abc", a JSON null, or a null jo.
     */
    public static float getFloat(JsonObject jo, String memberName, float defaultValue) {
        try {
            if (jo.has(memberName)) {
                return jo.get(memberName).getAsFloat();
            }
        } catch (Throwable t) {
        }
        return defaultValue;
    }

    /**
     * Works like getFloat: {"n":"7"} returns 7 because a string primitive is parsed, while
     * {"n":{}} returns the default.
     */
    public static int getInt(JsonObject jo, String memberName, int defaultValue) {
        try {
            if (jo.has(memberName)) {
                return jo.get(memberName).getAsInt();
            }
        } catch (Throwable t) {
        }
        return defaultValue;
    }

    public static String getString(JsonObject jo, String memberName, String defaultValue) {
        try {
            if (jo.has(memberName)) {
                return jo.get(memberName).getAsString();
            }
        } catch (Throwable t) {
        }
        return defaultValue;
    }

    /**
     * Parses with the default GSON and closes the reader even when parsing throws.
     */
    public static <T> T fromJson(InputStream inputStream, Class<T> classOfT) {
        InputStreamReader reader = IO.newReader(inputStream);
        try {
            return GSON.fromJson(reader, classOfT);
        } finally {
            IO.closeQuietly(reader);
        }
    }

    private GsonHelper() {
    }

    static {
        GSON = new GsonBuilder().create();

        GSON_WITH_STRING_SERIALIZER = new GsonBuilder().registerTypeAdapter(String.class, STRING_SERIALIZER).create();
    }

    static final class StringSerializer implements JsonSerializer<String> {
        @Override
        public final JsonElement serialize(String src, Type typeOfSrc,
                com.renvivel.thirdparty.com.google.gson.JsonSerializationContext context) {
            // empty strings are left out of the output
            if (src == null || src.isEmpty()) {
                // Returning null makes Gson write a JSON null, which its default settings drop
                // from objects.
                return null;
            }
            return new JsonPrimitive(src);
        }
    }
}
