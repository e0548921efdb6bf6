/*
 * Makes a still photo of a hand the target of the hand effects. The photo is handed to its own
 * HandEngineCtrl, so each render completes with an ARGB_8888 copy of it. Loading reuses HandCam's
 * static loaders, and release ends the tasks and the engine in the same order as HandCam.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;

/**
 * A photo of a hand as the target of the hand appliers; each apply answers the photo with the effect.
 */
@Keep
public final class PhotoHandAr implements HandApplierTarget {
    final CompositeDisposable taskDisposables = new CompositeDisposable();
    final HandEngineCtrl handEngineCtrl;
    private final Bitmap photo;
    private volatile boolean released;

    public PhotoHandAr(Bitmap photo) {
        this.photo = photo;
        handEngineCtrl = new HandEngineCtrl(photo);
    }

    void enableFunctionality(Functionality functionality) {
        handEngineCtrl.setFunctionality(functionality);
    }

    void assertNotReleased() {
        if (released) {
            throw new IllegalStateException("PhotoHandAr is released.");
        }
    }

    /**
     * The photo must still be there to draw on.
     */
    void validateState() {
        // A recycled bitmap's pixels are gone and it can't be copied, so this check rejects it
        // before any render.
        if (photo.isRecycled()) {
            throw new IllegalStateException("The photo is recycled.");
        }
    }

    HandEngineCtrl.Object3d loadWrist3dObject(String path, boolean isWatch) {
        return HandCam.load3dObject(isWatch ? Functionality.WATCH : Functionality.BRACELET, path);
    }

    HandEngineCtrl.Object3d loadRing3dObject(String path) {
        return HandCam.load3dObject(Functionality.RING, path);
    }

    HandEngineCtrl.Object3d loadNail3dObject(CLHandARFilter.HandARParameters parameters) {
        return HandCam.nail3dObject(parameters);
    }

    public void release() {
        // Set before disposing, so assertNotReleased rejects calls made during or after release.
        released = true;
        taskDisposables.dispose();
        handEngineCtrl.release();
    }
}
