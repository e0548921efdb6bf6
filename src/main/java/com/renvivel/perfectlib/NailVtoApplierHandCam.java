/*
 * Supplies the live-camera hooks of NailVtoApplierImpl: it checks that the HandCam has not been
 * released, and it renders nails through the cam's hand engine controller.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;

final class NailVtoApplierHandCam
        extends NailVtoApplierImpl {
    private HandCam cam;

    NailVtoApplierHandCam(
            final String threadTag,
            final CompositeDisposable taskDisposables,
            final ClflurryLiveEvent.Source launchType,
            final HandCam cam) {
        super(threadTag, taskDisposables, launchType);
        this.cam = cam;
    }

    @Override
    void ensureInitialized() {
        cam.assertNotReleased();
    }

    @Override
    ListenableFuture<Bitmap> renderAsync(
            final CLHandARFilter.HandARParameters handARParameters) {
        // Loads the 3D nail object from the parameters first, then passes it with the same
        // parameters to the engine, which returns the preview bitmap as a future.
        return cam.handEngineCtrl.applyNail(cam.loadNail3dObject(handARParameters), handARParameters);
    }
}
