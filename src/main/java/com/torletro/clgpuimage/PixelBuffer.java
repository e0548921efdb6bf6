package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * An off-screen GL surface (an EGL pbuffer) of a fixed size, current on the thread that made it, that a renderer
 * draws into without a view: set the renderer, draw, read the pixels back as a bitmap, destroy.
 */
public final class PixelBuffer {

    /** Picks the EGL configuration of the surface among those the display offers. */
    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    /** An EGLConfigChooser asking for the given bit sizes (exact for colours and alpha, at least for depth and stencil). */
    public static final class EGLConfigChooserBuilder {
        private int redSize = 8;
        private int greenSize = 8;
        private int blueSize = 8;
        private int alphaSize = 8;
        private int depthSize;
        private int stencilSize;

        public EGLConfigChooserBuilder red(int size) {
            redSize = size;
            return this;
        }

        public EGLConfigChooserBuilder green(int size) {
            greenSize = size;
            return this;
        }

        public EGLConfigChooserBuilder blue(int size) {
            blueSize = size;
            return this;
        }

        public EGLConfigChooserBuilder alpha(int size) {
            alphaSize = size;
            return this;
        }

        public EGLConfigChooserBuilder depth(int size) {
            depthSize = size;
            return this;
        }

        public EGLConfigChooserBuilder stencil(int size) {
            stencilSize = size;
            return this;
        }

        public EGLConfigChooser build() {
            final int[] attributes = {
                    EGL10.EGL_RED_SIZE, redSize,
                    EGL10.EGL_GREEN_SIZE, greenSize,
                    EGL10.EGL_BLUE_SIZE, blueSize,
                    EGL10.EGL_ALPHA_SIZE, alphaSize,
                    EGL10.EGL_DEPTH_SIZE, depthSize,
                    EGL10.EGL_STENCIL_SIZE, stencilSize,
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_NONE};
            final int red = redSize, green = greenSize, blue = blueSize, alpha = alphaSize;
            return (egl, display) -> {
                int[] count = new int[1];
                egl.eglChooseConfig(display, attributes, null, 0, count);
                if (count[0] <= 0) {
                    throw new IllegalArgumentException("No EGL config matches.");
                }
                EGLConfig[] configs = new EGLConfig[count[0]];
                egl.eglChooseConfig(display, attributes, configs, configs.length, count);
                for (EGLConfig config : configs) {
                    if (value(egl, display, config, EGL10.EGL_RED_SIZE) == red
                            && value(egl, display, config, EGL10.EGL_GREEN_SIZE) == green
                            && value(egl, display, config, EGL10.EGL_BLUE_SIZE) == blue
                            && value(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alpha) {
                        return config;
                    }
                }
                return configs[0];
            };
        }

        private static int value(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
            int[] value = new int[1];
            return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
        }
    }

    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private final int width;
    private final int height;
    private final EGL10 egl;
    private final EGLDisplay display;
    private final EGLConfig config;
    private final EGLContext context;
    private final EGLSurface surface;
    private final GL10 gl;
    private GLSurfaceView.Renderer renderer;

    /**
     * Makes the surface and its context (sharing shareContext's objects; EGL_NO_CONTEXT for none), OpenGL ES 2 when
     * es2, else ES 1, and makes them current on this thread.
     */
    public PixelBuffer(int width, int height, EGLContext shareContext, EGLConfigChooser configChooser, boolean es2) {
        this.width = width;
        this.height = height;
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        try {
            config = configChooser.chooseConfig(egl, display);
        } catch (RuntimeException e) {
            egl.eglTerminate(display);
            throw e;
        }
        int[] contextAttributes = {EGL_CONTEXT_CLIENT_VERSION, es2 ? 2 : 1, EGL10.EGL_NONE};
        context = egl.eglCreateContext(display, config, shareContext, contextAttributes);
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            int error = egl.eglGetError();
            egl.eglTerminate(display);
            throw new IllegalStateException("eglCreateContext failed: 0x" + Integer.toHexString(error));
        }
        surface = egl.eglCreatePbufferSurface(display, config,
                new int[] {EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            int error = egl.eglGetError();
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
            throw new IllegalStateException("eglCreatePbufferSurface failed: 0x" + Integer.toHexString(error));
        }
        egl.eglMakeCurrent(display, surface, surface, context);
        gl = (GL10) context.getGL();
    }

    /** The renderer draws into this surface: it is told the surface was made and its size. */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(gl, config);
        renderer.onSurfaceChanged(gl, width, height);
    }

    /** Draws one frame with the renderer. */
    public void draw() {
        renderer.onDrawFrame(gl);
    }

    /** The surface's pixels; GL rows run bottom up, so they are turned upright unless keepGlOrder. */
    public Bitmap getBitmap(boolean keepGlOrder) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        if (keepGlOrder) {
            return bitmap;
        }
        Matrix flip = new Matrix();
        flip.postScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
    }

    /** Frees the surface and its context. */
    public void destroy() {
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }
}
