/*
 * Wraps a nail applier as a HandCam picture-taken listener; ApplierCreateTask builds one for each
 * live-camera applier and assigns it to the cam.
 */
package com.renvivel.perfectlib;

final class PictureTakenAdapter
        implements HandCam.OnPictureTakenListener {
    private final NailVtoApplierImpl impl;

    private PictureTakenAdapter(
            final NailVtoApplierImpl impl) {
        this.impl = impl;
    }

    static HandCam.OnPictureTakenListener of(
            final NailVtoApplierImpl impl) {
        return new PictureTakenAdapter(impl);
    }

}
