/*
 * A GLSurfaceView that owns a GPUImage bound to itself and keeps the chosen scale type in sync
 * with the GPUImage renderer. Both constructors set up GPUImage first and then apply
 * CENTER_INSIDE. In layout edit mode no GPUImage is created, so the scale type is only stored.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torletro.clgpuimage.GPUImage;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Use this camera view for rendering.
 */
@Keep
@KeepPublicClassMembers
public final class CameraView extends GLSurfaceView {
  private GPUImage gpuImage;
  /**
   * Volatile, so a value set on one thread is seen by reads on other threads.
   */
  @NonNull private volatile ScaleType scaleType;

  public CameraView(@NonNull Context context) {
    super(context);
    setupGpuImage();
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setupGpuImage();
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  private void setupGpuImage() {
    if (isInEditMode()) {
      return;
    }
    // The application context is passed to GPUImage instead of the view's own context.
    gpuImage = new GPUImage(getContext().getApplicationContext());
    gpuImage.setGLSurfaceView(this);
  }

  /**
   * Returns null when the view was created in edit mode.
   */
  final GPUImage  getGPUImage() {
    return gpuImage;
  }

  @NonNull
  public final ScaleType getScaleType() {
    return scaleType;
  }

  public final void setScaleType(@NonNull ScaleType newType) {
    scaleType = newType;
    // No GPUImage is set up in edit mode.
    if (gpuImage == null) {
      return;
    }
    gpuImage.getRenderer().setScaleType(newType.gpuScaleType);
    // Asks for a new frame so the new scale type takes effect right away.
    requestRender();
  }

  @Keep
  @KeepPublicClassMembers
  public enum ScaleType {
    /**
     * Each constant maps to a GPUImage scale type for camera YUV buffers, and CENTER_INSIDE is the
     * default that both constructors apply.
     */
    CENTER_INSIDE(GPUImage.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER),
    /** Cut the left/right or up/down of the camera buffer (depends on output aspect ratio).*/
    CENTER_CROP(GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER),
    /**
     * Stretch the camera buffer to fit the output.
     */
    FIT_XY(GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER),
    ;

    final GPUImage.ScaleType gpuScaleType;

    ScaleType(@NonNull GPUImage.ScaleType gpuScaleType) {
      this.gpuScaleType = gpuScaleType;
    }
  }
}
