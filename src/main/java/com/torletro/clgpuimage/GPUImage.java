package com.torletro.clgpuimage;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Shows frames through a GL surface view: it owns the renderer (with the pass-through filter until
 * another is set) and attaches it to the view.
 */
public final class GPUImage {

    /** How a frame is fitted to the surface: cropped to fill it, fitted inside it, or stretched. */
    public enum ScaleType {
        CENTER_CROP_CAMERA_YUV_BUFFER,
        CENTER_INSIDE_CAMERA_YUV_BUFFER,
        FIT_XY_CAMERA_YUV_BUFFER,
        CENTER_CROP,
        CENTER_INSIDE
    }

    private final Context context;
    private final GPUImageRenderer renderer = GPUImageRenderer.create(new GPUImageFilter());

    public GPUImage(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public GPUImageRenderer getRenderer() {
        return renderer;
    }

    /** Draws into the view, a frame each time the renderer asks for one. */
    public void setGLSurfaceView(GLSurfaceView view) {
        view.setEGLContextClientVersion(2);
        view.setRenderer(renderer);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        renderer.setGlSurfaceView(view);
    }
}
