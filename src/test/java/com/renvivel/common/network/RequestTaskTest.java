/*
 * Runs RequestTask against a local HTTP server with two paths. One path echoes the request back as
 * method, raw query and body joined by bars; the other answers 500 with no body. Each test sends
 * the same two parameters, reads the answer with StringConverter through startWithResponseWrapper
 * and blockingGet, and compares the echoed text or the status.
 */
package com.renvivel.common.network;

import static org.junit.Assert.assertEquals;

import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The SDK's server requests: parameters reach the server (in the query for GET, in the body for
 * POST), the converter reads the answer, and an error status gives its code with an empty body.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    private HttpServer server;
    private NetworkTaskManager manager;

    @Before
    public void setUp() throws IOException {
        PfCommons.init(RuntimeEnvironment.getApplication(), Collections.<String>emptyList());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the method, the query and the body
        server.createContext("/service/echo", exchange -> {
            // The whole body is read before answering, and it is empty for a GET.
            final String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(readAll(in), StandardCharsets.UTF_8);
            }
            // getRawQuery keeps the percent escapes and is null without a query, which
            // concatenation writes as the text null.
            final byte[] answer = (exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|" + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/service/broken", exchange -> {
            // A length of -1 sends the status with no body, and close ends the exchange.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        manager = new NetworkTaskManager(handler -> Futures.immediateFuture(null));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns no more bytes.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Each call builds a new HttpRequest on the bound port; the space in the first value shows how
     * parameters are escaped.
     */
    private HttpRequestProvider request(final String path) {
        return () -> {
            final HttpRequest request = new HttpRequest("http://127.0.0.1:" + server.getAddress().getPort() + path);
            request.addParam("lang", "en US");
            request.addParam("sku", "lip_01");
            return request;
        };
    }

    @Test
    public void getSendsItsParametersInTheQuery() {
        // No method is set, so the request goes out as GET.
        final RequestTask.Response<String> response = new RequestTask.Builder<>(request("/service/echo"),
                new ResponseConverter.StringConverter()).startWithResponseWrapper(manager, null).blockingGet();
        assertEquals(200, response.getStatusCode());
        // Parameters keep their insertion order, the space arrives as %20, and the body is empty.
        assertEquals("GET|lang=en%20US&sku=lip_01|", response.getBody());
    }

    @Test
    public void postSendsItsParametersInTheBody() {
        final RequestTask.Response<String> response = new RequestTask.Builder<>(request("/service/echo"),
                new ResponseConverter.StringConverter()).setRequestMethod(RequestTask.RequestMethod.POST)
                .startWithResponseWrapper(manager, null).blockingGet();
        // With POST the query is null, and the same encoded parameters form the body.
        assertEquals("POST|null|lang=en%20US&sku=lip_01", response.getBody());
    }

    @Test
    public void errorStatusGivesItsCodeAndAnEmptyBody() {
        final RequestTask.Response<String> response = new RequestTask.Builder<>(request("/service/broken"),
                new ResponseConverter.StringConverter()).startWithResponseWrapper(manager, null).blockingGet();
        // An error status still yields a response rather than a failure, and its body is an empty
        // string, not null.
        assertEquals(500, response.getStatusCode());
        assertEquals("", response.getBody());
    }
}
