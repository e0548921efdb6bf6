/*
 * Puts a ring, a nail polish, a watch and a bracelet on a photo of a hand. Each test starts the
 * SDK against its own Backend with HostSdk.start and wraps a 64x48 bitmap in a PhotoHandAr. It
 * then creates the matching applier through its create callback and syncs the matching
 * PerfectEffect with HostSdk.sync. Finally it applies one VtoSetting naming a product GUID and an
 * SKU GUID and expects a Bitmap back. Callbacks store a result or a Throwable in an
 * AtomicReference, and the value HostSdk.await returns is used as the assertion message.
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

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The hand try-on job on the host: the SDK starts against its server (the backend stand-in), a ring applier is made
 * on a photo of a hand, the server's rings are synced (the ring's 3D object and placement from its pattern's content
 * ZIP) and one is put on; a nail polish likewise on a thumb, a watch and a bracelet on the wrist. The hand engine
 * answers the photo (the engine's stand-in draws nothing on it).
 */
@RunWith(RobolectricTestRunner.class)
public class HandTryOnTest {

    /**
     * A new Backend for each test, as JUnit makes a new instance per test method.
     */
    private final Backend backend = new Backend();
    private HttpResponseCache cache;
    private PhotoHandAr hand;

    @After
    public void tearDown() throws Exception {
        // hand stays null if a test fails before making it, so only a hand that was made is
        // released.
        if (hand != null) {
            hand.release();
        }
        // Hands this test's cache and its backend to HostSdk.stop.
        HostSdk.stop(cache, backend);
    }

    @Test
    public void putRingOnPhotoOfHand() throws Exception {
        cache = HostSdk.start(backend);
        // 64 by 48 pixels with 8 bits per channel; the result's width is compared to it below.
        final Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Only this test fills the photo, with one opaque colour; the others leave the new bitmap
        // as created.
        photo.eraseColor(Color.rgb(200, 160, 140));
        hand = new PhotoHandAr(photo);

        final AtomicReference<Object> created = new AtomicReference<>();
        // Creation is asynchronous: the callback stores the applier or the error, and the check
        // below shows which.
        RingVtoApplier.create(hand, new RingVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(RingVtoApplier ringVtoApplier) {
                created.set(ringVtoApplier);
            }

            @Override
            public void onFailure(Throwable error) {
                created.set(error);
            }
        });
        // The test goes on only if creation delivered a RingVtoApplier; otherwise the message
        // shows what was stored.
        assertTrue(String.valueOf(HostSdk.await(created)), created.get() instanceof RingVtoApplier);

        // The ring content is synced after the applier exists and before apply names its GUIDs.
        HostSdk.sync(PerfectEffect.RING);

        // One setting is applied: the product GUID with the GUID of one of its SKUs.
        final AtomicReference<Object> applied = new AtomicReference<>();
        ((RingVtoApplier) created.get()).apply(Collections.singletonList(VtoSetting.builder().setProductGuid("sku-ring-solitaire")
                .setSkuGuid("item-ring-gold").build()), new RingVtoApplier.ApplyCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                applied.set(bitmap);
            }

            @Override
            public void onFailure(Throwable error) {
                applied.set(error);
            }
        });
        // The apply result must be a Bitmap rather than a stored error.
        assertTrue(String.valueOf(HostSdk.await(applied)), applied.get() instanceof Bitmap);
        // The result keeps the photo's width of 64.
        assertEquals(photo.getWidth(), ((Bitmap) applied.get()).getWidth());
    }

    @Test
    public void paintNailOnPhotoOfHand() throws Exception {
        cache = HostSdk.start(backend);
        final Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        hand = new PhotoHandAr(photo);

        final AtomicReference<Object> created = new AtomicReference<>();
        NailVtoApplier.create(hand, new NailVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(NailVtoApplier nailVtoApplier) {
                created.set(nailVtoApplier);
            }

            @Override
            public void onFailure(Throwable throwable) {
                created.set(throwable);
            }
        });
        // As with the ring, the test continues only with a NailVtoApplier.
        assertTrue(String.valueOf(HostSdk.await(created)), created.get() instanceof NailVtoApplier);
        // Nail content is synced after creation, and the setting below adds a nail parameter
        // naming the thumb as the position.
        HostSdk.sync(PerfectEffect.NAIL);

        // A polish colour (the palette's finish) on the thumb.
        final AtomicReference<Object> applied = new AtomicReference<>();
        ((NailVtoApplier) created.get()).apply(Collections.singletonList(VtoSetting.builder().setProductGuid("sku-nail-coral")
                .setSkuGuid("item-nail-coral").setParameter(NailParameter.builder().nailPosition(NailPosition.THUMB).build()).build()),
                new NailVtoApplier.ApplyCallback() {
                    @Override
                    public void onSuccess(Bitmap preview) {
                        applied.set(preview);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        applied.set(error);
                    }
                });
        // Only the type of the result is checked.
        assertTrue(String.valueOf(HostSdk.await(applied)), applied.get() instanceof Bitmap);
    }

    @Test
    public void wearWatchOnPhotoOfHand() throws Exception {
        cache = HostSdk.start(backend);
        // The watch and bracelet tests use an unfilled bitmap.
        hand = new PhotoHandAr(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        final AtomicReference<Object> created = new AtomicReference<>();
        WatchVtoApplier.create(hand, new WatchVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(WatchVtoApplier watchVtoApplier) {
                created.set(watchVtoApplier);
            }

            @Override
            public void onFailure(Throwable throwable) {
                created.set(throwable);
            }
        });
        assertTrue(String.valueOf(HostSdk.await(created)), created.get() instanceof WatchVtoApplier);
        // Watch content is synced after creation.
        HostSdk.sync(PerfectEffect.WATCH);

        // The wrist object and its placement (distance ratio, rigid body) from the watch's pattern.
        final AtomicReference<Object> applied = new AtomicReference<>();
        ((WatchVtoApplier) created.get()).apply(Collections.singletonList(VtoSetting.builder().setProductGuid("sku-watch-classic")
                .setSkuGuid("item-watch-steel").build()), new WatchVtoApplier.ApplyCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                applied.set(bitmap);
            }

            @Override
            public void onFailure(Throwable error) {
                applied.set(error);
            }
        });
        // As for nails, only a Bitmap result is checked.
        assertTrue(String.valueOf(HostSdk.await(applied)), applied.get() instanceof Bitmap);
    }

    @Test
    public void wearBraceletOnPhotoOfHand() throws Exception {
        cache = HostSdk.start(backend);
        hand = new PhotoHandAr(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        final AtomicReference<Object> created = new AtomicReference<>();
        BraceletVtoApplier.create(hand, new BraceletVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(BraceletVtoApplier braceletVtoApplier) {
                created.set(braceletVtoApplier);
            }

            @Override
            public void onFailure(Throwable error) {
                created.set(error);
            }
        });
        assertTrue(String.valueOf(HostSdk.await(created)), created.get() instanceof BraceletVtoApplier);
        // Bracelet content is synced after creation.
        HostSdk.sync(PerfectEffect.BRACELET);

        // The wrist object and its placement (distance ratio, not rigid) from the bracelet's pattern.
        final AtomicReference<Object> applied = new AtomicReference<>();
        ((BraceletVtoApplier) created.get()).apply(Collections.singletonList(VtoSetting.builder().setProductGuid("sku-bracelet-chain")
                .setSkuGuid("item-bracelet-silver").build()), new BraceletVtoApplier.ApplyCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                applied.set(bitmap);
            }

            @Override
            public void onFailure(Throwable error) {
                applied.set(error);
            }
        });
        // The bracelet result is checked only for its type.
        assertTrue(String.valueOf(HostSdk.await(applied)), applied.get() instanceof Bitmap);
    }
}
