/*
 * Runs one HTTP GET or POST as a prioritized network task, reads the body as UTF-8 text and turns
 * it into a Result with the supplied ResponseConverter. The Builder collects the request provider,
 * converter, method, priority and headers, then either returns a task from build() or hands a new
 * one to NetworkTaskManager.requestRx with a Scheduler. When the task runs, execute() calls
 * fetchResponse, which goes through executeWithRetry to executePost or executeGet. Both store the
 * status in the shared responseCode field and call checkAbortRequested between steps, so a
 * cancelled task stops at the next check.
 */
package com.renvivel.common.network;

import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renvivel.common.io.IO;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.common.utility.IdGenerator;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;

/**
 * Async http request task
 */
public final class RequestTask<Result> extends PriorityTask {
    private static final String TAG = "RequestTask";
    /**
     * Timeouts in milliseconds for the retried attempts, used for both connect and read; after
     * these two, executeWithRetry makes one last attempt at 21000 ms, so a request is tried at
     * most three times.
     */
    private static final List<Integer> retryTimeouts = ImmutableList.of(3000, 6000);
    private final HttpRequestProvider requestProvider;
    private final ResponseConverter<Result> responseConverter;
    private final RequestMethod requestMethod;
    private final List<Pair<String, String>> headers;
    private final int taskId;
    /**
     * Overwritten by every attempt and read afterwards only for logging in fetchResponse; Response
     * takes its status from the connection instead.
     */
    private int responseCode;

    private RequestTask(final RequestTask.Builder<Result> builder) {
        super(builder.priority);
        this.requestProvider = builder.requestProvider;
        this.responseConverter = builder.responseConverter;
        this.requestMethod = builder.requestMethod;
        // The immutable builder's build() takes a snapshot, so headers added to the Builder after
        // this task is created do not reach it.
        this.headers = builder.headers.build();
        // Used only to tag this task's log lines so messages from concurrent requests can be told
        // apart.
        this.taskId = IdGenerator.nextId();
    }

    /**
     * Each failure other than an abort is logged and the next, longer timeout is tried; the final
     * 21000 ms call sits outside the try, so its exception reaches the caller. For example, a
     * failure at 3000 followed by success at 6000 returns the second result.
     */
    private Pair<HttpURLConnection, String> executeWithRetry(final HttpRequest request) {
        for (int timeout : retryTimeouts) {
            try {
                return execute(request, timeout);
            } catch (TaskAbortException e) {
                // An abort is rethrown at once, so a cancelled task is not retried.
                throw Unchecked.propagate(e);
            } catch (Throwable t) {
                Log.d(TAG, "[request#" + taskId + "] failed. url=" + request.getUrl() + ", retry timeout=" + timeout, t);
            }
        }

        return execute(request, 21000);
    }

    /**
     * The enum has only POST and GET, so the default branch is reached only if a constant is added
     * without a matching case here.
     */
    private Pair<HttpURLConnection, String> execute(final HttpRequest request, final int timeout) {
        switch (requestMethod) {
            case POST:
                return executePost(request, timeout);
            case GET:
                return executeGet(request, timeout);
            default:
                throw new AssertionError();
        }
    }

    private Pair<HttpURLConnection, String> executePost(final HttpRequest request, final int timeout) {
        checkAbortRequested();

        HttpURLConnection con = null;
        DataOutputStream wr = null;
        InputStream inputStream = null;
        Pair<HttpURLConnection, String> result;

        try {

            if (request == null) {
                throw new RuntimeException("Input HttpRequest is null");
            }

            String postURL = request.getPostUrl();
            if (postURL == null) {
                throw new RuntimeException("Bad post url");
            }

            // The multipart branch is taken only when the content type is exactly
            // "multipart/form-data" and files are attached; any other POST is sent form-encoded.
            if (request.getContentType().equals("multipart/form-data") && request.hasFiles()) {// Upload files as multipart/form-data
                URL url;
                url = new URL(request.getUrl());
                con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                con.setConnectTimeout(timeout);
                con.setReadTimeout(timeout);
                // This is a JVM-wide system property, so it changes the keep-alive pool size for
                // every HttpURLConnection in the process, not just this one.
                System.setProperty("http.maxConnections", "10");

                checkAbortRequested();

                con.setRequestMethod(requestMethod.methodName);
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                // The same boundary string goes into the header and into writeMultipart, so the
                // server can split the parts; it comes from the current time in hex.
                String BOUNDARY = "----" + Long.toHexString(System.currentTimeMillis()) + "----";
                con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                for (Pair<String, String> headerPair : this.headers) {
                    con.addRequestProperty(headerPair.first, headerPair.second);
                }
                con.setDoOutput(true);

                // Opening the output stream is where the connection is made, so a DNS failure
                // surfaces here; it is logged and rethrown so the retry loop sees it.
                try {
                    wr = new DataOutputStream(con.getOutputStream());
                } catch (UnknownHostException e) {
                    Log.e(TAG, "UnknownHostException :" + e.getMessage());
                    throw e;
                }
                request.writeMultipart(wr, BOUNDARY);

            } else {
                URL url;
                url = new URL(postURL);
                con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                con.setConnectTimeout(timeout);
                con.setReadTimeout(timeout);
                System.setProperty("http.maxConnections", "10");
                checkAbortRequested();
                con.setRequestMethod(requestMethod.methodName);
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                for (Pair<String, String> msg : this.headers) {
                    con.addRequestProperty(msg.first, msg.second);
                }
                con.setDoOutput(true);
                // The body is the request's query string, sent as UTF-8 bytes.
                String urlParameters = request.buildQueryString();
                try {
                    wr = new DataOutputStream(con.getOutputStream());
                } catch (UnknownHostException e) {
                    Log.e(TAG, "UnknownHostException :" + e.getMessage());
                    throw e;
                }
                //Send Request
                wr.write(urlParameters.getBytes("UTF-8"));
                wr.flush();
                // Closing here ends the request body before the response is read; the finally
                // block closes it again quietly.
                wr.close();

            }

            // Asking for the status sends the request if it has not been sent yet and waits for
            // the server's reply.
            responseCode = con.getResponseCode();
            Log.info(TAG, "response code #" + taskId + "::" + responseCode);

            //Get Response
            inputStream = con.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String inputLine;
            StringBuilder responseBuilder = new StringBuilder();
            // readLine drops line terminators, so a multi-line body is joined without newlines;
            // the abort check runs once per line.
            while ((inputLine = in.readLine()) != null) {
                checkAbortRequested();
                responseBuilder.append(inputLine);
            }
            in.close();

            checkAbortRequested();

            // The connection in this pair has already been disconnected by the finally block by
            // the time the caller receives it.
            result = Pair.create(con, responseBuilder.toString());

        } catch (Throwable e) {
            // Every failure, including an abort, leaves through Unchecked.propagate, so callers
            // see unchecked exceptions only.
            throw Unchecked.propagate(e);
        } finally {
            IO.closeQuietly(inputStream);
            IO.closeQuietly(wr);
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    /**
     * Unlike POST, no abort check runs before the connection is opened. Timeouts are set just
     * before getResponseCode, which is the call that connects.
     */
    private Pair<HttpURLConnection, String> executeGet(final HttpRequest request, final int timeout) {
        if (request == null) {
            throw new RuntimeException("Input HttpRequest is null");
        }

        String urlStr = request.getRequestURL();
        if (TextUtils.isEmpty(urlStr)) {
            throw new RuntimeException("Get empty url");
        }

        HttpURLConnection con = null;
        InputStream inputStream = null;
        Pair<HttpURLConnection, String> result;

        try {
            URL obj = new URL(urlStr);
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());

            checkAbortRequested();
            con.setRequestMethod(requestMethod.methodName);
            con.setRequestProperty("User-Agent", "Mozilla/5.0");
            for (Pair<String, String> msg : this.headers) {
                con.addRequestProperty(msg.first, msg.second);
            }
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            this.responseCode = con.getResponseCode();
            Log.info(TAG, "response code #" + taskId + "::" + responseCode);
            StringBuilder response = new StringBuilder();
            BufferedReader in;
            String inputLine;

            // The body is read only for status codes below 400; for 400 and above no exception is
            // thrown and an empty string is returned. For example, a 404 yields "" with
            // responseCode 404, so GET errors are not retried.
            if (responseCode < 400) {
                inputStream = con.getInputStream();
                in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                while ((inputLine = in.readLine()) != null) {
                    checkAbortRequested();
                    response.append(inputLine);
                }
                in.close();
            }

            checkAbortRequested();

            result = Pair.create(con, response.toString());

        } catch (Throwable e) {
            throw Unchecked.propagate(e);
        } finally {
            IO.closeQuietly(inputStream);
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * A fresh HttpRequest is taken from the provider on each run. The converter runs after all
     * retries, so a conversion failure is propagated without another attempt.
     */
    private Response<Result> fetchResponse() {

        try {
            final HttpRequest request = requestProvider.get();
            final String url = request.getUrl();
            Log.info(TAG, "[runImpl#" + taskId + "] url=" + url);

            final Pair<HttpURLConnection, String> connectionAndResponse = executeWithRetry(request);
            final HttpURLConnection con = connectionAndResponse.first;
            final String responseString = connectionAndResponse.second;

            Log.info(TAG, "[runImpl#" + taskId + "] responseCode=" + this.responseCode + ", response=" + responseString);

            final Result result = responseConverter.convert(responseString);
            Log.info(TAG, "[runImpl#" + taskId + "] convert response end");

            return new Response<>(con, result);
        } catch (Throwable e) {
            throw Unchecked.propagate(e);
        }
    }

    /**
     * Returns the Response<Result> built by fetchResponse, typed as Object.
     */
    @Override
    protected final Object execute() {
        return fetchResponse();
    }

    /**
     * methodName is the exact string passed to HttpURLConnection.setRequestMethod.
     */
    public enum RequestMethod {
        POST("POST"),
        GET("GET"),
        ;

        final String methodName;

        RequestMethod(final String methodName) {
            this.methodName = methodName;
        }
    }

    /**
     * Defaults to NORMAL priority and GET. Each build or start call creates a separate task with
     * its own id from the same settings.
     */
    public final static class Builder<Result> {
        private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;

        private final HttpRequestProvider requestProvider;
        private final ResponseConverter<Result> responseConverter;
        private RequestMethod requestMethod = RequestMethod.GET;
        private final ImmutableList.Builder<Pair<String, String>> headers;

        public Builder(HttpRequestProvider urlUtils, ResponseConverter<Result> responseConverter) {
            this.headers = ImmutableList.builder();
            // The provider and converter are required up front because every task built from this
            // Builder uses them.
            Objects.requireNonNull(urlUtils, "urlUtils can't be null");
            this.requestProvider = urlUtils;
            Objects.requireNonNull(responseConverter, "responseConverter can't be null");
            this.responseConverter = responseConverter;
        }

        public Builder<Result> setPriority(NetworkTaskManager.TaskPriority priority) {
            Objects.requireNonNull(priority, "priority can't be null");
            this.priority = priority;
            return this;
        }

        public Builder<Result> setRequestMethod(RequestMethod requestMethod) {
            Objects.requireNonNull(requestMethod, "requestMethod can't be null");
            this.requestMethod = requestMethod;
            return this;
        }

        /**
         * Headers keep their insertion order and duplicates are kept; each is sent with
         * addRequestProperty, so a repeated key carries several values.
         */
        public Builder<Result> addHeader(String key, String value) {
            headers.add(new Pair<>(Objects.requireNonNull(key), Objects.requireNonNull(value)));
            return this;
        }

        @Deprecated
        public Single<Result> start(NetworkTaskManager networkTaskManager, Scheduler scheduler) {
            Log.info(TAG, "[start] start");

            final Single<Response<Result>> responseRx = startWithResponseWrapper(networkTaskManager,scheduler);
            final Single<Result> ret = responseRx.map(response -> Objects.requireNonNull(response.getBody()));
            Log.info(TAG, "[start] end");
            return ret;
        }


        public Single<Response<Result>> startWithResponseWrapper(NetworkTaskManager networkTaskManager, Scheduler scheduler) {
            Log.info(TAG, "[startWithResponseWrapper] start");

            // A new task, and with it a new taskId, is created on every call, so calling this
            // twice produces two independent requests.
            final RequestTask<Result> requestTask = new RequestTask<>(this);
            Log.info(TAG, "[startWithResponseWrapper] requestRx");

            final Single<Response<Result>> responseRx =
                    networkTaskManager.requestRx(requestTask, scheduler);
            Log.info(TAG, "[startWithResponseWrapper] end");
            return responseRx;
        }

        /**
         * Returns the task without scheduling it; the caller must submit it.
         */
        public RequestTask<Result> build() {
            Log.info(TAG, "[build] start");

            final RequestTask<Result> ret = new RequestTask<>(this);
            Log.info(TAG, "[build] end");
            return ret;
        }
    }

    /**
     * Only the status code and the converted body are kept; the connection itself is not stored.
     */
    public static final class Response<RESULT> {
        private final int statusCode;
        private final RESULT body;

        private Response(final HttpURLConnection connection, final RESULT body) throws IOException {
            // The status is read from the connection here, so getStatusCode needs no further
            // network access.
            this.statusCode = connection.getResponseCode();
            this.body = body;
        }

        public final int getStatusCode() {
            return statusCode;
        }

        public final RESULT getBody() {
            return body;
        }
    }

    @Override
    public final String toString() {
        // Building this string calls requestProvider.get(), so logging a task also asks the
        // provider for a request.
        return MoreObjects.toStringHelper("RequestTask")
                .add("requestMethod", requestMethod)
                .add("url", requestProvider.get().getUrl())
                .add("priority", getPriority())
                .toString();
    }
}
