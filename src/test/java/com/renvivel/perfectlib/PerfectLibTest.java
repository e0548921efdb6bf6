/*
 * Starts the SDK from a written config file against a local test backend, then releases it and
 * checks the reported state before and after the release.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.HostSdk.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.http.HttpResponseCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The SDK starts from a configuration file naming the SDK server (the backend stand-in) and
 * releases again.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectLibTest {

    private final Backend backend = new Backend();
    private HttpResponseCache cache;

    @After
    public void tearDown() throws Exception {
        // The test releases the SDK itself, so teardown only closes the HTTP cache and stops the
        // backend instead of releasing a second time through HostSdk.stop.
        cache.close();
        backend.stop();
    }

    @Test
    public void initFromConfigFileThenRelease() throws Exception {
        cache = HostSdk.init(backend.start(0));
        assertEquals(PerfectLib.State.INITIALIZED, PerfectLib.getState());

        final AtomicReference<Object> released = new AtomicReference<>();
        PerfectLib.release(() -> released.set(Boolean.TRUE));
        await(released);
        // await gives up after about 30 s and returns null, so a non-null value shows the release
        // callback actually ran.
        assertNotNull(released.get());
        assertEquals(PerfectLib.State.RELEASED, PerfectLib.getState());
    }
}
