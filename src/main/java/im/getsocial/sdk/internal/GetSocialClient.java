/*
 * Carries the requests of the use cases: execute queues work on one daemon worker thread and posts
 * the outcome to the main looper. send opens the HTTP connection, adds the app, user and language
 * headers, and turns the answer or its error into a JSONObject or a GetSocialError. The helpers
 * around it build request bodies from queries and map answers back into SDK types, registering the
 * JsonMapping deserializers before each Getson use. The use cases here run requireInitialized,
 * then post, then a mapper, all inside one Call.
 */
package im.getsocial.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.internal.device.ConfigKey;
import im.getsocial.sdk.internal.device.ConfigProvider;
import im.getsocial.sdk.internal.state.repository.StateRepository;
import im.getsocial.sdk.json.serializer.Getson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the GetSocial API at the SDK's API_URL setting: JSON requests carrying the app id and
 * the current user's id, run on the SDK's worker thread, with results and errors handed to the
 * callbacks on the main thread. An HTTP error becomes a GetSocialError with the status as its code
 * and the answer's "message" as its message.
 */
public final class GetSocialClient {

    /** A request and the mapping of its answer. */
    public interface Call<T> {
        T run() throws GetSocialError;
    }

    /**
     * With a single thread, requests run one at a time in submission order; making it a daemon
     * keeps it from holding the process open.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "getsocial-worker");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GetSocialClient() {
    }

    /** Runs the call on the worker thread; the result or error goes to the main thread. */
    public static <T> void execute(final Call<T> call, final Callback<T> onSuccess, final FailureCallback onFailure) {
        EXECUTOR.execute(() -> {
            try {
                final T result = call.run();
                MAIN.post(() -> onSuccess.onSuccess(result));
            } catch (GetSocialError error) {
                MAIN.post(() -> onFailure.onFailure(error));
            } catch (RuntimeException e) {
                // Any other runtime failure, such as a JSONException that the body helpers wrapped
                // in IllegalStateException, is reported as ILLEGAL_RESPONSE; a null message
                // becomes the text "null".
                final GetSocialError error = new GetSocialError(GetSocialError.ILLEGAL_RESPONSE, String.valueOf(e.getMessage()));
                MAIN.post(() -> onFailure.onFailure(error));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static void execute(final Call<?> call, final CompletionCallback onSuccess, final FailureCallback onFailure) {
        // Adapts a completion callback by dropping the result, so the request still runs and its
        // errors still reach onFailure.
        execute((Call<Object>) call, (Callback<Object>) result -> onSuccess.onSuccess(), onFailure);
    }

    /** Fails when the SDK is not initialised. */
    public static void requireInitialized() throws GetSocialError {
        if (!StateRepository.getInstance().isInitialized()) {
            throw new GetSocialError(GetSocialError.SDK_NOT_INITIALIZED, "GetSocial SDK is not initialized");
        }
    }

    /** The API's base URL from the settings. */
    public static String apiUrl() throws GetSocialError {
        String url = ConfigProvider.get(ConfigKey.API_URL);
        if (url == null || url.isEmpty()) {
            throw new GetSocialError(GetSocialError.CONNECTION_FAILED, "No " + ConfigKey.API_URL.getMetaDataName() + " setting");
        }
        // Adds a missing trailing slash so that apiUrl() + path joins the base and the path with a
        // single '/'; for example, a URL ending in "/api" becomes one ending in "/api/".
        return url.endsWith("/") ? url : url + "/";
    }

    public static JSONObject get(String path) throws GetSocialError {
        return send("GET", path, null);
    }

    public static JSONObject post(String path, JSONObject body) throws GetSocialError {
        return send("POST", path, body);
    }

    /** Sends the request and reads the JSON answer. */
    public static JSONObject send(String method, String path, JSONObject body) throws GetSocialError {
        String answer;
        int status;
        try {
            // An empty or absent API_URL setting makes apiUrl throw CONNECTION_FAILED here, before
            // any connection is opened.
            HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl() + path).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Accept", "application/json");
            StateRepository.State state = StateRepository.getInstance().getState();
            // The app id from the SDK state takes precedence and the manifest setting is only the
            // fallback; with neither, the header is left off.
            String appId = state.appId != null ? state.appId : ConfigProvider.get(ConfigKey.APP_ID);
            if (appId != null) {
                conn.setRequestProperty("X-GetSocial-App-Id", appId);
            }
            if (state.userId != null) {
                conn.setRequestProperty("X-GetSocial-User-Id", state.userId);
            }
            conn.setRequestProperty("X-GetSocial-Language", StateRepository.getInstance().getLanguage());
            // Only requests with a body get output enabled and a JSON content type; GET sends
            // neither.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            status = conn.getResponseCode();
            // An error status carries its body on the error stream, which may be null, so an error
            // without a body reads as an empty string.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            answer = in == null ? "" : read(in);
        } catch (IOException e) {
            throw new GetSocialError(GetSocialError.CONNECTION_FAILED, "Can't reach GetSocial: " + e.getMessage());
        }
        JSONObject json;
        try {
            // An empty answer counts as an empty object, so a body-less success maps to {}; a JSON
            // array or any other non-object text fails to parse.
            json = answer.isEmpty() ? new JSONObject() : new JSONObject(answer);
        } catch (JSONException e) {
            // A non-JSON error page keeps its HTTP status as the code, so a 502 HTML page gives
            // code 502; a non-JSON success answer gives ILLEGAL_RESPONSE.
            throw new GetSocialError(status >= 400 ? status : GetSocialError.ILLEGAL_RESPONSE, "Illegal answer: " + answer);
        }
        if (status >= 400) {
            throw new GetSocialError(status, json.optString("message", "HTTP " + status));
        }
        return json;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps multi-byte UTF-8 characters intact
            // even when they are split across 4096-byte reads; the try closes the stream.
            return out.toString("UTF-8");
        }
    }

    /** The query's Key fields as JSON (an empty object for none). */
    public static JSONObject toJson(Object value) {
        JsonMapping.register();
        Object json = value == null ? null : Getson.toJson(value);
        // A null value, or one that Getson turns into something other than an object, yields {}
        // instead of failing.
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    /** A page request: {"query": ..., "limit": n, "cursor": c}. */
    public static JSONObject pageBody(PagingQuery<?> query) {
        JSONObject body = new JSONObject();
        try {
            body.put("query", toJson(query.getQuery()));
            body.put("limit", query.getLimit());
            // On a first page the cursor key is left out entirely instead of being sent as null.
            if (query.getNextCursor() != null) {
                body.put("cursor", query.getNextCursor());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    /** {"query": ...}. */
    public static JSONObject queryBody(Object query) {
        return body("query", toJson(query));
    }

    public static JSONObject body(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            // Reads alternating key and value pairs, and an unpaired last key is dropped; for
            // example, body("a", 1, "b") gives {"a":1}. A key that is not a String throws
            // ClassCastException.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // A null value is stored as JSONObject.NULL so that the key is sent with null
                // instead of disappearing.
                body.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? JSONObject.NULL : keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    /** Maps a JSON value to the type with Getson. */
    public static <T> T map(JSONObject json, Class<T> type) {
        JsonMapping.register();
        // Registration comes first so that the custom deserializers for the entity classes are in
        // place.
        return Getson.fromJson(json, type);
    }

    public static <T> List<T> mapList(JSONArray array, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(map(array.optJSONObject(i), type));
            }
        }
        return list;
    }

    /** {"entries": [...], "nextCursor": "..."} as a page of the type. */
    public static <T> PagingResult<T> mapPage(JSONObject json, Class<T> type) {
        // A missing nextCursor becomes "" instead of null.
        return new PagingResult<>(mapList(json.optJSONArray("entries"), type), json.optString("nextCursor", ""));
    }

    /** {"count": n}. */
    public static int count(JSONObject json) {
        // A missing or non-numeric count reads as 0.
        return json.optInt("count");
    }

    /** A JSON object of booleans by key. */
    public static Map<String, Boolean> booleans(JSONObject json) {
        Map<String, Boolean> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A value that optBoolean cannot read as a boolean gives false; a null json gives
                // an empty map.
                map.put(key, json.optBoolean(key));
            }
        }
        return map;
    }
}
