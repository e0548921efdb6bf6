/*
 * Runs the skin care calls in order on one photo: create after the SDK starts, then setImage, then
 * getOverallScore, each waited for through HostSdk.await before the next begins.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.HttpResponseCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The skin care job on the host: the SDK starts against its server (the backend stand-in, which names the skin care
 * features), makes a skin care instance (the engine's stand-in libraries and models), sets a photo and scores it.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinCareTest {

    private final Backend backend = new Backend();
    private HttpResponseCache cache;

    @After
    public void tearDown() throws Exception {
        HostSdk.stop(cache, backend);
    }

    @Test
    public void analyseAPhotosSkin() throws Exception {
        cache = HostSdk.start(backend);

        final AtomicReference<Object> created = new AtomicReference<>();
        SkinCare.create(new SkinCare.CreateCallback() {
            @Override
            public void onSuccess(SkinCare skinCare) {
                created.set(skinCare);
            }

            @Override
            public void onFailure(Throwable throwable) {
                created.set(throwable);
            }
        });
        // A failing create stops the test here with its Throwable as message; on timeout the
        // message is "null".
        assertTrue(String.valueOf(HostSdk.await(created)), created.get() instanceof SkinCare);
        final SkinCare skinCare = (SkinCare) created.get();

        final Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The new bitmap is filled with one opaque colour, rgb(200, 160, 140), before it is handed
        // to setImage.
        photo.eraseColor(Color.rgb(200, 160, 140));
        final AtomicReference<Object> set = new AtomicReference<>();
        skinCare.setImage(photo, new SkinCare.SetImageCallback() {
            @Override
            public void onSuccess() {
                set.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                set.set(throwable);
            }
        });
        // setImage signals success without a value, so Boolean.TRUE marks it; a Throwable or a
        // null from timeout fails the equality.
        assertEquals(Boolean.TRUE, HostSdk.await(set));

        final AtomicReference<Object> scored = new AtomicReference<>();
        skinCare.getOverallScore(new SkinCare.GetOverallScoreCallback() {
            @Override
            public void onSuccess(int overallScore, int skinAge) {
                // Score and skin age are packed into one int array so a single reference holds
                // both.
                scored.set(new int[]{overallScore, skinAge});
            }

            @Override
            public void onFailure(Throwable throwable) {
                scored.set(throwable);
            }
        });
        // Only the arrival of a score is checked, not its values.
        assertTrue(String.valueOf(HostSdk.await(scored)), scored.get() instanceof int[]);
    }
}
