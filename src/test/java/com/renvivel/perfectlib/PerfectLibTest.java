package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        cache.close();
        backend.stop();
    }

    @Test
    public void initFromConfigFileThenRelease() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final File config = new File(app.getFilesDir(), "perfect-config.json");
        try (FileWriter writer = new FileWriter(config)) {
            writer.write("{\"apiKey\":\"test-key\",\"domains\":[\"http://127.0.0.1:" + backend.start(0) + "/perfect\"]}");
        }
        cache = HttpResponseCache.install(new File(app.getCacheDir(), "http"), 1 << 20);
        final AtomicReference<Object> result = new AtomicReference<>();
        PerfectLib.init(app, new Configuration.Builder().setModelPath(PerfectLib.ModelPath.assets("model"))
                .setConfigFile(Path.file(config.getPath())).build(), new PerfectLib.InitialCallback() {
            @Override
            public void onInitialized(Set<Functionality> functionalities, Map<String, Throwable> errors) {
                result.set(functionalities);
            }

            @Override
            public void onFailure(Throwable throwable, Map<String, Throwable> errors) {
                result.set(throwable);
            }
        });
        await(result);
        assertTrue(String.valueOf(result.get()), result.get() instanceof Set);
        assertEquals(PerfectLib.State.INITIALIZED, PerfectLib.getState());

        final AtomicReference<Object> released = new AtomicReference<>();
        PerfectLib.release(() -> released.set(Boolean.TRUE));
        await(released);
        assertNotNull(released.get());
        assertEquals(PerfectLib.State.RELEASED, PerfectLib.getState());
    }

    private static void await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 600 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
