package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.core.FrameProcessingThread;

/**
 * Wraps a frame from camera.
 */
@Keep
@KeepPublicClassMembers
public final class CameraFrame {
  final byte[] data;
  final int width;
  final int height;
  final boolean mirrored;

  private int frameOrientation;
  private boolean hasOrientation;

  /**
   * @param data     Image data of at least width * height * 3 / 2 bytes.
   * @param width    An even positive number.
   * @param height   An even positive number.
   * @param mirrored Whether the frame is mirrored.
   */
  public CameraFrame(@NonNull byte[] data, int width, int height, boolean mirrored) {
    // Odd sizes are rejected along with zero and negative ones.
    if (width <= 0 || width % 2 != 0) {
      throw new IllegalArgumentException("width must be positive even number");
    }
    if (height <= 0 || height % 2 != 0) {
      throw new IllegalArgumentException("height must be positive even number");
    }
    // Needs width * height plus half as much again; for example, 640x480 needs 307200 + 153600 =
    // 460800 bytes. Longer arrays are accepted.
    if (data.length < width * height + (width * height >> 1)) {
      throw new IllegalArgumentException("data has insufficient length");
    }
    this.data = data;
    this.width = width;
    this.height = height;
    this.mirrored = mirrored;
  }

  /**
   * Orientations other than 0, 90, 180 or 270 are applied as 0.
   */
  public final void setFrameOrientation(int orientation) {
    // Once set, the orientation is applied to every later frame; there is no way to unset it.
    hasOrientation = true;
    frameOrientation = orientation;
  }

  /**
   * Without a call to setFrameOrientation, the frame's sequence is left untouched.
   */
  final void applyOrientation(@NonNull FrameProcessingThread.Frame frame) {
    if (hasOrientation) {
      // The value is written first and replaced with 0 below when it is not one of the four right
      // angles.
      frame.sequence = frameOrientation;

      switch (frameOrientation) {
        case 0:
        case 90:
        case 180:
        case 270:
          // supported orientation
          break;
        default:
          frame.sequence = 0;
      }
    }
  }
}
