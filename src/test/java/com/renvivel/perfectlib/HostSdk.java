package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.http.HttpResponseCache;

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

/** The SDK started on the host for a job's test: against its server (the backend stand-in) and the engine's stand-in libraries. */
final class HostSdk {

    private HostSdk() {
    }

    /** Starts the backend and the SDK on it; returns the HTTP cache the test closes. */
    static HttpResponseCache start(Backend backend) throws Exception {
        final int port = backend.start(0);
        // This test's SDK server is new: an init answer an earlier test in this JVM left names another one.
        if (NetworkManager.getUriDomain() != null) {
            NetworkTaskRunner.setPreviewMode(false);
        }
        return init(port);
    }

    /** Starts the SDK on the SDK server at [port] of this machine; returns the HTTP cache the test closes. */
    static HttpResponseCache init(int port) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final File config = new File(app.getFilesDir(), "perfect-config.json");
        try (FileWriter writer = new FileWriter(config)) {
            writer.write("{\"apiKey\":\"test-key\",\"domains\":[\"http://127.0.0.1:" + port + "/perfect\"]}");
        }
        final HttpResponseCache cache = HttpResponseCache.install(new File(app.getCacheDir(), "http"), 1 << 20);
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
        // The native library directory of the app the SDK keeps (the first one it was started with in this
        // process): here the directory of the engine's stand-in libraries (stubs/native), which the JVM loads from.
        PfCommons.getContext().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        return cache;
    }

    /** Releases the SDK (as {@link #release}) and stops the backend. */
    static void stop(HttpResponseCache cache, Backend backend) throws Exception {
        release(cache);
        backend.stop();
    }

    /**
     * Clears the synced SKUs (they name this test's server) and releases the SDK, so later tests of this process
     * start anew; closes the cache.
     */
    static void release(HttpResponseCache cache) throws Exception {
        final AtomicReference<Object> cleared = new AtomicReference<>();
        SkuHandler.getInstance().clearAll(() -> cleared.set(Boolean.TRUE));
        await(cleared);
        final AtomicReference<Object> released = new AtomicReference<>();
        PerfectLib.release(() -> released.set(Boolean.TRUE));
        await(released);
        cache.close();
    }

    /** Syncs the server's SKUs of [effect] and checks the sync succeeded. */
    static void sync(PerfectEffect effect) throws InterruptedException {
        final AtomicReference<Object> synced = new AtomicReference<>();
        SkuHandler.getInstance().syncServerByEffect(effect, new SkuHandler.SyncServerCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                synced.set(throwable);
            }

            @Override
            public void onSuccess() {
                synced.set(Boolean.TRUE);
            }

            @Override
            public void progress(double progress) {
            }
        });
        assertEquals(Boolean.TRUE, await(synced));
    }

    /** Waits (running the main looper) for a callback's result, for up to 30 s. */
    static Object await(AtomicReference<Object> result) throws InterruptedException {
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
