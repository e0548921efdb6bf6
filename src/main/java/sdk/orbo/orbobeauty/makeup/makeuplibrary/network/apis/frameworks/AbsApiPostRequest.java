/*
 * Each request runs post on the given executor and catches its I/O errors there. It then posts
 * either a failure or deliver to the main thread, so the callback is invoked from the main thread.
 * deliver stores the raw body in the response, lets the response parse it, and reports success or
 * failure. A read timeout also raises the shared read timeout that later requests use.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * Single-use POST request: sends a JSON body to getApiName(), parses the reply into the response
 * and reports through the callback on the main thread, with the same codes as AbsApiGetRequest
 * (200 success, 1 unknown host, 4 timeout, 99 other I/O error or HTTP error, 3 parse failure).
 */
public abstract class AbsApiPostRequest<T extends AbsApiResponse> {

    private final T apiResponse;
    private final ApiCallback<T> mCallback;
    /**
     * Bound to the main looper, so the callbacks posted through it run on the main thread whatever
     * thread the executor uses.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AbsApiPostRequest(T absApiResponse, ApiCallback<T> apiCallback) {
        this.apiResponse = absApiResponse;
        // The wrapper catches and logs exceptions from the handlers. A null callback becomes a
        // no-op, so later calls need no null checks.
        if (apiCallback != null) {
            mCallback = new ApiCallbackCrashlyticsWrapper<>(apiCallback);
        } else {
            mCallback = new ApiCallback<T>() {
                @Override
                public void onFailure(int errorCode, @Nullable Throwable error, String message) {
                }

                @Override
                public void onSuccess(int statusCode, T results) {
                }
            };
        }
    }

    public abstract String getApiName();

    /** Sends the body on the executor. */
    public void makeCall(final String jsonBody, ExecutorService executor) {
        // The network call stays off the main thread; only the results are posted back.
        executor.execute(() -> {
            final String body;
            // UnknownHostException and SocketTimeoutException are IOException subclasses. They are
            // caught before the general IOException clause so that they get codes 1 and 4.
            try {
                body = post(jsonBody);
            } catch (UnknownHostException e) {
                mainHandler.post(() -> mCallback.onFailure(1, e, "Unknown Host"));
                return;
            } catch (SocketTimeoutException e) {
                // This value is static and shared: every later request that reads Commons uses the
                // 60-second read timeout from now on.
                Commons.SOCKET_TIMEOUT = 60000;
                mainHandler.post(() -> mCallback.onFailure(4, e, "Socket Time Out"));
                return;
            } catch (IOException e) {
                // Also reached for HTTP 400 and above, because post throws an IOException carrying
                // the code and the body.
                mainHandler.post(() -> mCallback.onFailure(99, e, e.getMessage()));
                return;
            }
            // body is final so that the lambda can capture it.
            mainHandler.post(() -> deliver(body));
        });
    }

    private void deliver(String body) {
        // Stored before parsing, so the raw body is kept even when parsing fails.
        apiResponse.setRawResponse(body);
        boolean success;
        try {
            success = apiResponse.parseResults(body, mCallback);
        } catch (Throwable throwable) {
            mCallback.onFailure(3, throwable, null);
            return;
        }
        if (success) {
            // The time is set only after a successful parse.
            apiResponse.setTimeWhenCalled(System.currentTimeMillis());
            mCallback.onSuccess(200, apiResponse);
        } else {
            // A parse that returns false reports code 3 with the raw body as the message.
            mCallback.onFailure(3, null, body);
        }
    }

    private String post(String jsonBody) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(getApiName()).openConnection();
        conn.setRequestMethod("POST");
        // The connect timeout is fixed at 60 s. The read timeout follows Commons: 30 s until a
        // timeout raises it.
        conn.setConnectTimeout(60 * 1000);
        conn.setReadTimeout(Commons.SOCKET_TIMEOUT);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            // A null body sends an empty JSON object.
            out.write((jsonBody == null ? "{}" : jsonBody).getBytes(StandardCharsets.UTF_8));
        }
        int code = conn.getResponseCode();
        // If getErrorStream returns null, the body is left empty.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
            }
        }
        String body = bytes.toString("UTF-8");
        // The status is checked after reading, so the error body ends up in the exception message.
        if (code >= 400) {
            throw new IOException("HTTP " + code + ": " + body);
        }
        return body;
    }
}
