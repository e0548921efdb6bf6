package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.GPUImageRenderer;

/**
 * Gives the renderer that draws the camera preview.
 */
public interface RendererProvider {
    GPUImageRenderer getRenderer();
}
