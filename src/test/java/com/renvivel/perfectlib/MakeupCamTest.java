package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.http.HttpResponseCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The live camera job on the host: the SDK starts against its server (the backend stand-in), makes a make-up camera
 * on its camera view (the engine's stand-in libraries and models), which takes the opened camera's frames. Nothing
 * renders them here: the view's GL surface is never made on the host, so comparison is only switched on and a
 * picture is refused (as before any surface is ready).
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupCamTest {

    private final Backend backend = new Backend();
    private HttpResponseCache cache;

    @After
    public void tearDown() throws Exception {
        HostSdk.stop(cache, backend);
    }

    @Test
    public void openCameraAndSendFrames() throws Exception {
        cache = HostSdk.start(backend);

        final AtomicReference<Object> created = new AtomicReference<>();
        MakeupCam.create(new CameraView(RuntimeEnvironment.getApplication()), new MakeupCam.CreateCallback() {
            @Override
            public void onSuccess(MakeupCam makeupCam) {
                created.set(makeupCam);
            }

            @Override
            public void onFailure(Throwable t) {
                created.set(t);
            }
        });
        assertTrue(String.valueOf(HostSdk.await(created)), created.get() instanceof MakeupCam);
        final MakeupCam cam = (MakeupCam) created.get();
        cam.onCreated();
        cam.onStarted();
        cam.onResumed();
        final AtomicReference<Throwable> failed = new AtomicReference<>();
        final Thread camera = new Thread(() -> {
            cam.onCameraOpened(true, 270, 64, 48);
            cam.sendCameraBuffer(new CameraFrame(new byte[64 * 48 * 3 / 2], 64, 48, true));
        });
        camera.setUncaughtExceptionHandler((thread, e) -> failed.set(e));
        camera.start();
        camera.join();
        assertEquals(null, failed.get());

        // Compare (the before/after split) is the filter's to draw; a picture is read back from the filter's output,
        // whose size the GL surface sets. The host never makes that surface, so the picture is refused as the SDK
        // refuses one before its surface is ready.
        cam.enableComparison(true);
        cam.setComparisonPosition(0.5f);
        final AtomicReference<Object> picture = new AtomicReference<>();
        cam.takePicture(true, true, false, true, new MakeupCam.PictureCallback() {
            @Override
            public void onPictureTaken(Bitmap makeupBitmap, Bitmap originBitmap) {
                picture.set(makeupBitmap);
            }

            @Override
            public void onFailure(Throwable t) {
                picture.set(t);
            }
        });
        assertEquals("GpuFilterNotReadyException", HostSdk.await(picture).getClass().getSimpleName());
    }
}
