/*
 * Checks that NetworkTaskRunner.get does not keep a failed init answer, and that after shutdown it
 * fails without calling the handler. A handler that always fails counts its calls in requests.
 * assertFailed unwraps each returned future to check the type of its cause.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Every request waits on the init answer the runner gives: a failed init must be asked for again
 * on the next request, and a shut down runner must refuse without asking.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTaskRunnerTest {

    /**
     * Counts calls made to failingServer; it must stay at 2 after shutdown because no further
     * request is made.
     */
    private int requests;

    private final NetworkTaskManager.InitRequestHandler failingServer = new NetworkTaskManager.InitRequestHandler() {
        @Override
        public <T> ListenableFuture<RequestTask.Response<T>> request(RequestTask<T> task) {
            requests++;
            // Every call fails with IOException, which assertFailed expects as the cause for the
            // first two gets.
            return Futures.immediateFailedFuture(new IOException("no server"));
        }
    };

    @Test
    public void failedInitIsAskedAgainAndShutdownRefuses() throws Exception {
        NetworkTaskRunner runner = new NetworkTaskRunner();

        assertFailed(runner.get(failingServer), IOException.class);
        assertFailed(runner.get(failingServer), IOException.class);
        // Two gets gave two calls, so the first failure was not reused for the second get.
        assertEquals(2, requests);

        runner.shutdown();
        // The refusal arrives as IllegalStateException inside the returned future rather than
        // being thrown by get.
        assertFailed(runner.get(failingServer), IllegalStateException.class);
        assertEquals(2, requests);
    }

    private static void assertFailed(ListenableFuture<?> future, Class<? extends Throwable> cause) throws InterruptedException {
        try {
            future.get();
            // This sits outside the catch, which only catches ExecutionException, so a future that
            // succeeds fails the test.
            throw new AssertionError("init should have failed");
        } catch (ExecutionException e) {
            // The cause's text is the message, so a wrong failure shows what came instead.
            assertTrue(String.valueOf(e.getCause()), cause.isInstance(e.getCause()));
        }
    }
}
