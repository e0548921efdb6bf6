/*
 * Builds the nail applier for a hand target as a Callable, which NailVtoApplier.create runs on the
 * io scheduler. A HandCam target needs the live nail license flag and a PhotoHandAr target needs
 * the photo nail license flag. Each target then has NAIL functionality enabled and gets its
 * matching applier, which shares the target's taskDisposables. A HandCam also gets the new applier
 * installed as its picture-taken listener. Any other target throws IllegalArgumentException, which
 * create passes to CreateCallback.onFailure.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;

import java.util.concurrent.Callable;

final class ApplierCreateTask
        implements Callable<NailVtoApplier> {
    static Callable<NailVtoApplier> of(
            final HandApplierTarget applierTarget) {
        return new ApplierCreateTask(applierTarget);
    }

    private final HandApplierTarget target;

    private ApplierCreateTask(
            final HandApplierTarget target) {
        this.target = target;
    }

    @Override
    public NailVtoApplier call()
            throws Exception {
        // When hand support is off, even a HandCam or PhotoHandAr falls through to the
        // IllegalArgumentException below.
        if (ModuleConfig.supportHand) {
            if (target instanceof HandCam) {
                if (!PerfectLib.handFunctionalities.isNailLiveEnabled) {
                    throw new UnsupportedOperationException(
                            "Doesn't have a valid license.");
                }
                final HandCam handCam = (HandCam) target;
                handCam.enableFunctionality(Functionality.NAIL);
                final NailVtoApplierHandCam handCamTask =
                        new NailVtoApplierHandCam(
                                "NailVtoApplierHandCam",
                                handCam.taskDisposables,
                                ClflurryLiveEvent.Source.LIVE_CAM,
                                handCam);
                // Overwrites any listener already set on this cam.
                handCam.onPictureTakenListener = PictureTakenAdapter.of(handCamTask);
                return handCamTask;
            } else if (target instanceof PhotoHandAr) {
                if (!PerfectLib.handFunctionalities.isNailPhotoEnabled) {
                    throw new UnsupportedOperationException(
                            "Doesn't have a valid license.");
                }
                final PhotoHandAr photoHandAr = (PhotoHandAr) target;
                photoHandAr.enableFunctionality(Functionality.NAIL);
                return new NailVtoApplierPhotoHandAr(
                        "NailVtoApplierPhotoHandAr",
                        photoHandAr.taskDisposables,
                        ClflurryLiveEvent.Source.PHOTO_EDITING,
                        photoHandAr);
            }
        }
        throw new IllegalArgumentException(
                "Unknown instance of nail applier target.");
    }
}
