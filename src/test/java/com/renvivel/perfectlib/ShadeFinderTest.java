package com.renvivel.perfectlib;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.http.HttpResponseCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import com.renvivel.common.PfCommons;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskRunner;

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
        cache.close();
        backend.stop();
    }

    @Test
    public void analyseCameraFrame() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final File config = new File(app.getFilesDir(), "perfect-config.json");
        try (FileWriter writer = new FileWriter(config)) {
            writer.write("{\"apiKey\":\"test-key\",\"domains\":[\"http://127.0.0.1:" + backend.start(0) + "/perfect\"]}");
        }
        cache = HttpResponseCache.install(new File(app.getCacheDir(), "http"), 1 << 20);
        // This test's SDK server is new: an init answer an earlier test in this JVM left names another one.
        if (NetworkManager.getUriDomain() != null) {
            NetworkTaskRunner.setPreviewMode(false);
        }
        final AtomicReference<Object> initialized = new AtomicReference<>();
        PerfectLib.init(app, new Configuration.Builder().setModelPath(PerfectLib.ModelPath.assets("model"))
                .setConfigFile(Path.file(config.getPath())).build(), new PerfectLib.InitialCallback() {
            @Override
            public void onInitialized(Set<Functionality> functionalities, Map<String, Throwable> errors) {
                initialized.set(functionalities);
            }

            @Override
            public void onFailure(Throwable throwable, Map<String, Throwable> errors) {
                initialized.set(throwable);
            }
        });
        assertTrue(String.valueOf(await(initialized)), initialized.get() instanceof Set);
        // The directory of the engine's stand-in libraries (stubs/native) as the app's native library directory.
        PfCommons.getContext().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");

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
        assertTrue(String.valueOf(await(created)), created.get() instanceof ShadeFinder);
        final ShadeFinder shadeFinder = (ShadeFinder) created.get();

        final AtomicReference<Object> analysed = new AtomicReference<>();
        shadeFinder.setShadeFinderCallback((data, qualityCheck) -> analysed.set(data));
        final Thread camera = new Thread(() -> {
            shadeFinder.onCameraOpened(true, 270, 90, 0);
            shadeFinder.sendCameraBuffer(new CameraFrame(new byte[64 * 48 * 3 / 2], 64, 48, true));
        });
        camera.start();
        camera.join();
        assertTrue(String.valueOf(await(analysed)), analysed.get() instanceof ShadeFinderData);
        shadeFinder.onDestroyed();
    }

    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 600 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        if (result.get() instanceof Throwable) {
            ((Throwable) result.get()).printStackTrace();
        }
        return result.get();
    }
}
