package com.renvivel.common.network;

import com.renvivel.thirdparty.com.google.gson.Gson;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Converts a response string to the {@code Result} type.
 *
 * @see StringConverter
 * @see GsonConverter
 * @see RequestTask.Builder#Builder(HttpRequestProvider, ResponseConverter)
 */

public interface ResponseConverter<Result> {
    /**
     * Constructs the {@code Result} type from the response string.
     *
     * @param response The string as the request result.
     * @return The converted object.
     */
    Result convert(String response);

    /**
     * Returns the raw response string.
     *
     * @see RequestTask.Builder#Builder(HttpRequestProvider, ResponseConverter)
     */
    final class StringConverter implements ResponseConverter<String> {
        /**
         * Returns the response unchanged; an empty response stays empty.
         */
        @Override
        public final String convert(String response) {
            return response;
        }
    }

    /**
     * Converts a JSON response to an instance of the specified {@code Result} type.
     *
     * @see RequestTask.Builder#Builder(HttpRequestProvider, ResponseConverter)
     */
    final class GsonConverter<Result> implements ResponseConverter<Result> {
        /**
         * The type is kept as a reflect Type so generic parameters such as List<Foo> survive
         * erasure.
         */
        private final Gson gson;
        private final java.lang.reflect.Type type;

        public GsonConverter(Gson gson, TypeToken<Result> typeToken) {
            this.gson = Objects.requireNonNull(gson);
            this.type = Objects.requireNonNull(typeToken).getType();
        }

        /**
         * An empty response gives null from Gson, and malformed JSON throws Gson's unchecked
         * syntax exception.
         */
        @Override
        public final Result convert(String response) {
            return gson.fromJson(response, type);
        }
    }
}
