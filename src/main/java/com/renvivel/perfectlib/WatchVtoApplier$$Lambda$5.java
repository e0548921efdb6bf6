/*
 * Adapts a WatchVtoApplierImpl to HandCam.OnPictureTakenListener; WatchVtoApplier.create installs
 * it on the HandCam target after building the live-camera applier.
 */
package com.renvivel.perfectlib;

final class WatchVtoApplier$$Lambda$5 implements HandCam.OnPictureTakenListener {
  private final WatchVtoApplierImpl applier;

  private WatchVtoApplier$$Lambda$5(WatchVtoApplierImpl watchVtoApplierImpl) {
    this.applier = watchVtoApplierImpl;
  }

  public static HandCam.OnPictureTakenListener create(WatchVtoApplierImpl watchVtoApplierImpl) {
    return new WatchVtoApplier$$Lambda$5(watchVtoApplierImpl);
  }

}
