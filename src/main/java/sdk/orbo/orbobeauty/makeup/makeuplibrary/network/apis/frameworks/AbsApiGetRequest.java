/*
 * Runs one HTTPS GET for a typed response object and reports the outcome through a callback. The
 * caller sets parameters with withParams, then calls makeCall, which can answer Cacheable
 * responses from ResponseCacheManager with code 210, or calls makeCallIgnoringCache. Either way,
 * apiRequestTask runs on the given executor. In the background, onApiCalled builds the URL from
 * getApiName, an optional oauth_token and the sorted parameters, then reads the body; on failure
 * it posts an error to the main looper and cancels the task. onPostExecute has the response object
 * parse the body, reports 200 on success and caches Cacheable results.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.utils.AsyncTaskCompat;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The response object of type T is filled in place: it receives the raw text and the parsed
 * results, or is replaced by the cached object on a cache hit.
 */
public abstract class AbsApiGetRequest<T extends AbsApiResponse> {

    ApiCallback<T> mCallback;
    private T apiResponse;
    /**
     * Empty by default, so without withParams the URL has no parameter part and the cache key ends
     * in "[]".
     */
    private String[] parameters = new String[0];
    private String userId;
    private String authToken;
    /**
     * Set only by cancel and cleared by each makeCall variant. It lets onCancelled tell a caller's
     * cancel apart from the cancel onApiCalled issues after a network error.
     */
    private boolean manuallyCanceled = false;

    private boolean isTextHtmlRequest = false;
    private int statusCode = 0;

    private static long timestampAdjustment;

    private AsyncTaskCompat<Void, Void, Void> apiRequestTask = new AsyncTaskCompat<Void, Void, Void>() {

        String jsonResponse;

        @Override
        public Void doInBackground(Void... params) {

            // Runs on the executor thread. A null result means onApiCalled has already posted the
            // failure.
            jsonResponse = onApiCalled();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            boolean success = false;
            // A null body skips parsing and reports nothing here, since the failure was already
            // reported.
            if (jsonResponse != null) {
                apiResponse.setRawResponse(jsonResponse.toString());
                try {
                    success = apiResponse.parseResults(jsonResponse.toString(), mCallback);

                } catch (Throwable throwable) {
                    // Code 3 marks an exception thrown while parsing. success stays false, so
                    // onSuccess is not also called.
                    mCallback.onFailure(3, throwable, null);
                }

                // If parseResults returns false without throwing, this class reports nothing; any
                // report is left to parseResults, which receives the callback.
                if (jsonResponse != null && success) {
                    apiResponse.setTimeWhenCalled(System.currentTimeMillis());
                    mCallback.onSuccess(200, apiResponse);
                    // The cache key is getApiName plus Arrays.toString(parameters), the same key
                    // makeCall looks up, so a later call with equal sorted parameters can hit it.
                    if (apiResponse instanceof Cacheable) {
                        ((Cacheable) apiResponse).setCacheIdentifier(getApiName() + Arrays.toString(parameters));
                        ResponseCacheManager.cacheResponse(apiResponse);
                    }
                }
            }

            super.onPostExecute(result);
        }

        @Override
        public void onCancelled() {
            // Only a caller's cancel reports 999. A cancel issued after a network error finds the
            // flag false, so that error is not reported twice.
            if (manuallyCanceled) {
                mCallback.onFailure(999, null, null);
            }

            super.onCancelled();
        }
    };

    /**
     * A non-null callback is wrapped in ApiCallbackCrashlyticsWrapper. A null one is replaced by a
     * no-op, so mCallback is never null and every call site invokes it without a check.
     */
    public AbsApiGetRequest(T absApiResponse, ApiCallback<T> apiCallback) {
        this.apiResponse = absApiResponse;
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

    /**
     * Prepends "oauth_token=<key>&" only when username and key are both non-null and not blank;
     * otherwise it returns query unchanged. The username only gates the token and never appears in
     * the string.
     */
    private String getQueryString(String username, String key, String query, Context context) {
        StringBuilder s = new StringBuilder();

        if (username != null && key != null && !username.trim().isEmpty() && !key.trim().isEmpty()) {
            s.append("oauth_token=").append(key)
                    .append("&");
        }

        s.append(query)
                .append("");

        return s.toString();
    }

    public void cancel(boolean mayInterruptIfRunning) {
        manuallyCanceled = true;
        apiRequestTask.cancel(mayInterruptIfRunning);
    }

    public abstract String getApiName();

    /**
     * Returns null when the response has no Context. Each parameter is followed by "&": with
     * parameters {"a=1","b=2"}, userId "u" and token "t", the result is getApiName() +
     * "oauth_token=t&a=1&b=2&". No '?' is added here, so any separator must come from getApiName.
     */
    public String getApiUrl() {
        Context applicationContext = apiResponse.getContext();

        if (applicationContext == null) {
            return null;
        }

        StringBuilder params = new StringBuilder();

        for (String parameter : parameters) {
            params.append(parameter).append("&");
        }

        return getApiName() + getQueryString(userId, authToken, params.toString(), applicationContext);
    }

    public boolean isCancelled() {
        return apiRequestTask.isCancelled();
    }

    public boolean isTextHtmlRequest() {
        return isTextHtmlRequest;
    }

    /**
     * Resets the cancel flag and stores the credentials for getApiUrl. A cached entry younger than
     * getFirstGenInvalidationTimeInMillis is delivered synchronously with code 210 on the calling
     * thread, and no request runs. For example, with a 5000 ms limit, an entry stored 4000 ms ago
     * is served, and one stored 6000 ms ago goes to the network.
     */
    public void makeCall(String userId1, String authToken1, ExecutorService fixedThreadPool) {
        manuallyCanceled = false;
        this.userId = userId1;
        this.authToken = authToken1;
        if (apiResponse instanceof Cacheable) {
            AbsApiResponse cachedResponse = ResponseCacheManager.getCachedResponseForUrl(getApiName() + Arrays.toString(parameters));
            if (cachedResponse != null && System.currentTimeMillis() - cachedResponse.getTimeWhenCalled() < ((Cacheable) cachedResponse).getFirstGenInvalidationTimeInMillis()) {
                // Replaces the response object, so the object passed to the constructor is not
                // filled on a cache hit.
                apiResponse = (T) cachedResponse;
                HashMap<String, Object> msg = new HashMap<>();
                msg.put("url", getApiUrl());
                msg.put("ts", System.currentTimeMillis());
                msg.put("response", apiResponse.getRawResponse().toString());
                msg.put("cached", true);
                mCallback.onSuccess(210, apiResponse);
                return;
            }
        }

        apiRequestTask.executeOnExecutor(fixedThreadPool);
    }

    /**
     * Same as makeCall without the cache lookup. A successful result is still written to the cache
     * in onPostExecute when the response is Cacheable.
     */
    public void makeCallIgnoringCache(String userId1, String authToken1, ExecutorService fixedThreadPool) {
        manuallyCanceled = false;
        this.userId = userId1;
        this.authToken = authToken1;
        apiRequestTask.executeOnExecutor(fixedThreadPool);
    }

    /**
     * Returns the body with each line followed by '\n', or null after posting onFailure. The
     * failure codes are 1 for an unknown host, 4 for a timeout and 99 for any other error.
     */
    public String onApiCalled() {
        if (apiResponse.getContext() == null) {
            return null;
        }

        SSLSocketFactory sslsocketfactory = (SSLSocketFactory) SSLSocketFactory.getDefault();

        URL apiUrl = null;
        try {
            apiUrl = new URL(getApiUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        String line = "";
        HttpsURLConnection conn = null;

        // Catches run narrowest first: UnknownHostException and SocketTimeoutException are
        // IOExceptions and must precede that catch, or Java rejects them as unreachable.
        try {
            // The cast requires an https URL. A plain http URL would throw ClassCastException,
            // which is reported as 99.
            conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(apiUrl.openConnection());
            conn.setSSLSocketFactory(sslsocketfactory);
            conn.setConnectTimeout(60 * 1000);
            // The connect timeout is fixed at 60 s, while the read timeout comes from the shared
            // Commons.SOCKET_TIMEOUT.
            conn.setReadTimeout(Commons.SOCKET_TIMEOUT);

            InputStream in = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader rd = new BufferedReader(isr);
            // All lines read are kept as the response
            StringBuilder body = new StringBuilder();
            String next;
            while ((next = rd.readLine()) != null) {
                body.append(next).append('\n');
            }
            line = body.toString();
            rd.close();

        } catch (final UnknownHostException e) {
            // This method runs off the main thread, so the failure is posted to the main looper
            // before the callback runs.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure(1, e, "Unknown Host");
                }
            });
            apiRequestTask.cancel(true);
            return null;

        } catch (final SocketTimeoutException e) {
            // Sets the shared read timeout to 60000 ms, so every later request in the process
            // reads with 60 s.
            Commons.SOCKET_TIMEOUT = 60000;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure(4, e, "Socket Time Out");
                }
            });
            apiRequestTask.cancel(true);
            return null;

        } catch (final IOException e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure(99, e, "Unknown Error");
                }
            });
            apiRequestTask.cancel(true);
            return null;
        } catch (final Exception e) {
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure(99, e, "Unknown Error");
                }
            });
            apiRequestTask.cancel(true);
            return null;
        } finally {
            // Runs after success and after each caught failure, since finally executes before
            // every return above.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return line;
    }

    public void setIsTextHtmlRequest(boolean isTextHtmlRequest) {
        this.isTextHtmlRequest = isTextHtmlRequest;
    }

    /**
     * Sorts the given array in place, so argument order changes neither the URL nor the cache key.
     * For example, withParams("b=2","a=1") yields "a=1&b=2&" and the key suffix "[a=1, b=2]". A
     * null array makes Arrays.sort throw NullPointerException.
     */
    public AbsApiGetRequest withParams(String... parameters) {
        this.parameters = parameters;
        Arrays.sort(this.parameters);
        return this;
    }
}
