/*
 * Creates a shade finder once the SDK has started, feeds it one blank camera frame from a worker
 * thread and waits until its callback reports analysis data, then destroys it.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertTrue;

import android.net.http.HttpResponseCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The shade finder job on the host: the SDK starts against its server (the backend stand-in, which names the
 * detection mode), makes a shade finder (the engine's stand-in libraries and models) and analyses a camera frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ShadeFinderTest {

    private final Backend backend = new Backend();
    private HttpResponseCache cache;

    @After
    public void tearDown() throws Exception {
        HostSdk.stop(cache, backend);
    }

    @Test
    public void analyseCameraFrame() throws Exception {
        cache = HostSdk.start(backend);

        final AtomicReference<Object> created = new AtomicReference<>();
        ShadeFinder.create(new ShadeFinder.CreateCallback() {
            @Override
            public void onSuccess(ShadeFinder shadeFinder) {
                created.set(shadeFinder);
            }

            @Override
            public void onFailure(Throwable throwable) {
                created.set(throwable);
            }
        });
        assertTrue(String.valueOf(HostSdk.await(created)), created.get() instanceof ShadeFinder);
        final ShadeFinder shadeFinder = (ShadeFinder) created.get();

        final AtomicReference<Object> analysed = new AtomicReference<>();
        // Only the data argument is kept; the quality check result is ignored.
        shadeFinder.setShadeFinderCallback((data, qualityCheck) -> analysed.set(data));
        // The camera calls come from a thread other than the one running the main looper; join
        // only ends the sending, and the result may arrive later.
        final Thread camera = new Thread(() -> {
            shadeFinder.onCameraOpened(true, 270, 90, 0);
            // The buffer has a 4:2:0 YUV frame's size: 64*48 luma bytes plus half as many chroma
            // bytes, 4608 in all, every one zero.
            shadeFinder.sendCameraBuffer(new CameraFrame(new byte[64 * 48 * 3 / 2], 64, 48, true));
        });
        camera.start();
        camera.join();
        // await keeps idling the main looper after the join, so a result delivered through that
        // looper still arrives.
        assertTrue(String.valueOf(HostSdk.await(analysed)), analysed.get() instanceof ShadeFinderData);
        shadeFinder.onDestroyed();
    }
}
