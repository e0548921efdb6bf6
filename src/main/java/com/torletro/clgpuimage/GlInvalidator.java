package com.torletro.clgpuimage;

/**
 * Asks the view that owns the GL surface to draw a new frame.
 */
public interface GlInvalidator {
    void invalidate();
}
