/*
 * Supplies the photo-editing hooks of NailVtoApplierImpl for a PhotoHandAr. It validates the
 * target's state, asserts that the target has not been released, and renders nails through the
 * target's hand engine controller.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;

final class NailVtoApplierPhotoHandAr
        extends NailVtoApplierImpl {
    private PhotoHandAr photoHandAr;

    NailVtoApplierPhotoHandAr(
            final String threadTag,
            final CompositeDisposable taskDisposables,
            final ClflurryLiveEvent.Source launchType,
            final PhotoHandAr photoHandAr) {
        super(threadTag, taskDisposables, launchType);
        this.photoHandAr = photoHandAr;
    }

    @Override
    void checkState() {
        // Unlike the live-camera applier, this one also overrides checkState, delegating to the
        // photo target's own validation.
        photoHandAr.validateState();
    }

    @Override
    void ensureInitialized() {
        photoHandAr.assertNotReleased();
    }

    @Override
    ListenableFuture<Bitmap> renderAsync(
            final CLHandARFilter.HandARParameters handARParameters) {
        // Loads the nail 3D object, then hands it with the parameters to the engine, which returns
        // a bitmap future.
        return photoHandAr.handEngineCtrl.applyNail(photoHandAr.loadNail3dObject(handARParameters), handARParameters);
    }
}
