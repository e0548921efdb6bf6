/*
 * Drives the photo try-on path end to end: photoApplier starts the SDK, creates a PhotoMakeup from
 * a 64x48 bitmap, detects and selects a face and builds a VtoApplier on it, and each test then
 * applies products, a look or reshape values through that applier. Every asynchronous step stores
 * either its result or its Throwable in one AtomicReference, and HostSdk.await idles the main
 * looper until it fills, so each instanceof assertion fails with the error text, or "null" on
 * timeout, as its message. A product's effect is synced from the server before the product is
 * applied, and tearDown releases the SDK and stops the backend.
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The still-photo job on the host: the SDK starts against its server (the backend stand-in), makes a photo's
 * make-up instance (the engine's stand-in libraries and models, the EGL10 stand-in for its off-screen surface),
 * finds the face and makes its applier; a synced lipstick (its pattern from the server's content ZIP) and a synced
 * hair colour apply, and the lipstick's intensity changes; a look from the server applies; the face is reshaped; each
 * renders the photo anew.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMakeupTest {

    private final Backend backend = new Backend();
    private HttpResponseCache cache;

    @After
    public void tearDown() throws Exception {
        HostSdk.stop(cache, backend);
    }

    @Test
    public void renderPhotoWithLipstickIntensity() throws Exception {
        final Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Also starts the SDK and stores the cache field, so photoApplier has to run before any
        // call that needs the SDK.
        final VtoApplier applier = photoApplier(photo);
        // Syncs only the lipstick SKUs, which the product and shade GUIDs below belong to.
        HostSdk.sync(PerfectEffect.LIPSTICK);

        final AtomicReference<Object> applied = new AtomicReference<>();
        applier.apply(Collections.singletonList(VtoSetting.builder().setProductGuid("sku-lip-matte")
                .setSkuGuid("item-ruby-red").build()), EffectConfig.DEFAULT, callback(applied));
        // On success apply hands back the rendered bitmap; a failure or timeout stops the test
        // here with its text.
        assertTrue(String.valueOf(HostSdk.await(applied)), applied.get() instanceof Bitmap);
        // the shade's own palette at its colour's intensity (60), not its colour index (0)
        final EffectId lipstick = effectIds(applier).get(0);
        assertEquals("item-ruby-red", lipstick.getSkuGuid());
        assertEquals(Collections.singletonList(60), lipstick.getIntensities());

        final AtomicReference<Object> intensities = new AtomicReference<>();
        // Lowers the applied lipstick from 60 to 40 and renders again; the array holds one value,
        // matching the single intensity read above.
        applier.setIntensities(Collections.singletonMap(PerfectEffect.LIPSTICK, new int[]{40}), callback(intensities));
        assertTrue(String.valueOf(HostSdk.await(intensities)), intensities.get() instanceof Bitmap);
        // The re-rendered bitmap keeps the photo's 64x48 size.
        assertEquals(photo.getWidth(), ((Bitmap) intensities.get()).getWidth());
        assertEquals(photo.getHeight(), ((Bitmap) intensities.get()).getHeight());
    }

    @Test
    public void dyeHairOnPhoto() throws Exception {
        final VtoApplier applier = photoApplier(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // Hair colour needs its own sync, since each test's teardown clears the SKUs an earlier
        // test synced.
        HostSdk.sync(PerfectEffect.HAIR_COLOR);

        final AtomicReference<Object> dyed = new AtomicReference<>();
        applier.apply(Collections.singletonList(VtoSetting.builder().setProductGuid("sku-hair-copper")
                .setSkuGuid("item-copper-1").build()), EffectConfig.DEFAULT, callback(dyed));
        assertTrue(String.valueOf(HostSdk.await(dyed)), dyed.get() instanceof Bitmap);
    }

    @Test
    public void applyLookOnPhoto() throws Exception {
        final VtoApplier applier = photoApplier(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        // The look's metadata, then its content ZIP (its lipstick pattern and palette, the look's effects) come from
        // the server; the look's effects are then applied.
        final AtomicReference<Object> applied = new AtomicReference<>();
        // The look is named only by its GUID; download progress is ignored and only the final
        // bitmap or the failure is kept.
        applier.apply(LookSetting.create("look-party-glam"), new VtoApplier.DownloadAndApplyCallback() {
            @Override
            public void onSuccess(Bitmap lookApplied) {
                applied.set(lookApplied);
            }

            @Override
            public void onFailure(Throwable throwable) {
                applied.set(throwable);
            }

            @Override
            public void downloadProgress(double progress) {
            }
        });
        assertTrue(String.valueOf(HostSdk.await(applied)), applied.get() instanceof Bitmap);

        // The first applied effect being a lipstick shows the look's content reached the applier.
        assertEquals(PerfectEffect.LIPSTICK, effectIds(applier).get(0).getType());
    }

    /** The effects the applier has applied. */
    @SuppressWarnings("unchecked")
    private static List<EffectId> effectIds(VtoApplier applier) throws Exception {
        // The unchecked cast below follows the instanceof List check, so a failure or timeout
        // never reaches it.
        final AtomicReference<Object> effects = new AtomicReference<>();
        applier.getEffectIds(new VtoApplier.EffectIdCallback() {
            @Override
            public void onSuccess(List<EffectId> effectIds) {
                effects.set(effectIds);
            }

            @Override
            public void onFailure(Throwable throwable) {
                effects.set(throwable);
            }
        });
        assertTrue(String.valueOf(HostSdk.await(effects)), effects.get() instanceof List);
        return (List<EffectId>) effects.get();
    }

    @Test
    public void reshapeFaceOnPhoto() throws Exception {
        final VtoApplier applier = photoApplier(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        final AtomicReference<Object> reshaped = new AtomicReference<>();
        // No sync comes first here: the face width is set straight to 30, and the call still
        // renders a new bitmap.
        applier.setReshapeIntensities(Collections.singletonMap(ReshapeEffect.FACE_WIDTH, 30), callback(reshaped));
        assertTrue(String.valueOf(HostSdk.await(reshaped)), reshaped.get() instanceof Bitmap);

        final AtomicReference<Object> intensities = new AtomicReference<>();
        applier.getReshapeIntensities(new VtoApplier.ReshapeIntensitiesCallback() {
            @Override
            public void onSuccess(Map<ReshapeEffect, Integer> result) {
                intensities.set(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                intensities.set(throwable);
            }
        });
        // Reading the values back yields the 30 just set for FACE_WIDTH; a Throwable result would
        // fail the cast instead.
        assertEquals(Integer.valueOf(30), ((Map<?, ?>) HostSdk.await(intensities)).get(ReshapeEffect.FACE_WIDTH));
    }

    /** The SDK started against the backend stand-in, the photo's make-up instance with its face found, its applier. */
    private VtoApplier photoApplier(Bitmap photo) throws Exception {
        // Each test calls this once, so this is where the cache that tearDown hands to
        // HostSdk.stop gets set.
        cache = HostSdk.start(backend);

        // Fills the new, transparent bitmap with one opaque colour before the PhotoMakeup is made
        // from it.
        photo.eraseColor(Color.rgb(200, 160, 140));
        final AtomicReference<Object> made = new AtomicReference<>();
        PhotoMakeup.create(photo, new PhotoMakeup.CreateCallback() {
            @Override
            public void onSuccess(PhotoMakeup photoMakeup) {
                made.set(photoMakeup);
            }

            @Override
            public void onFailure(Throwable throwable) {
                made.set(throwable);
            }
        });
        assertTrue(String.valueOf(HostSdk.await(made)), made.get() instanceof PhotoMakeup);

        final PhotoMakeup photoMakeup = (PhotoMakeup) made.get();
        final AtomicReference<Object> faces = new AtomicReference<>();
        photoMakeup.detectFace(new PhotoMakeup.DetectFaceCallback() {
            @Override
            public void onSuccess(List<FaceData> faceList) {
                faces.set(faceList);
            }

            @Override
            public void onFailure(Throwable throwable) {
                faces.set(throwable);
            }
        });
        // Detection has to return at least one face, since the first one is selected next.
        assertTrue(String.valueOf(HostSdk.await(faces)), faces.get() instanceof List && !((List<?>) faces.get()).isEmpty());
        // setFace reports whether the face was accepted; the applier is created only after it is.
        assertTrue(photoMakeup.setFace((FaceData) ((List<?>) faces.get()).get(0)));

        final AtomicReference<Object> applier = new AtomicReference<>();
        // The applier is bound to this PhotoMakeup and the face just selected.
        VtoApplier.create(photoMakeup, new VtoApplier.CreateCallback() {
            @Override
            public void onSuccess(VtoApplier vtoApplier) {
                applier.set(vtoApplier);
            }

            @Override
            public void onFailure(Throwable throwable) {
                applier.set(throwable);
            }
        });
        assertTrue(String.valueOf(HostSdk.await(applier)), applier.get() instanceof VtoApplier);
        return (VtoApplier) applier.get();
    }

    /**
     * Shared ApplyCallback that puts the bitmap or the Throwable into the given reference, the
     * shape await and the assertions above expect.
     */
    private static VtoApplier.ApplyCallback callback(AtomicReference<Object> result) {
        return new VtoApplier.ApplyCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                result.set(bitmap);
            }

            @Override
            public void onFailure(Throwable throwable) {
                result.set(throwable);
            }
        };
    }
}
