/*
 * Reads the GL ES maximum texture size once, during class initialization, into a public constant.
 * Initialization builds a MaxTextureSizeQuery, whose constructor starts a new thread and blocks in
 * join until run ends. run builds an EglEnvironment (default display, RGBA8888 ES 2 config, 1x1
 * pbuffer, context made current), calls glGetIntegerv, and always releases the environment in
 * finally. Any failure inside run is logged rather than thrown, so the constant is then 0. Because
 * an EGL current context belongs to one thread, the temporary context never touches whatever
 * context the initializing thread has current.
 */
package com.renvivel.common.opengl;

import android.opengl.EGL14;
import android.opengl.GLES20;

import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Queries GL_MAX_TEXTURE_SIZE once, using a temporary EGL context on a separate thread.
 */
public final class GLInfo
{
    /**
     * Evaluated in the static initializer. The constructor returns only after the query thread has
     * finished, so result[0] is already final here; it is 0 when any EGL or GL step failed.
     */
    public final static int maxTextureSize = new MaxTextureSizeQuery().result[0];

    private GLInfo() {}

    static final class MaxTextureSizeQuery implements Runnable
    {
        /**
         * Written by the query thread. The join in the constructor orders that write before this
         * read, so the initializing thread sees it. The default 0 is kept on failure.
         */
        int[] result = new int[1];

        MaxTextureSizeQuery()
        {
            // The query runs on this thread, so the temporary context is made current and unbound
            // only there.
            Thread thread = new Thread(this);
            thread.start();
            try {
                thread.join();
            } catch (Exception e) {
                // An interrupt while waiting is rethrown through Unchecked.propagate, so the
                // constructor declares no checked exception.
                throw Unchecked.propagate(e);
            }
        }

        @Override
        public final void run()
        {
            EglEnvironment env = null;
            try {
                env = new EglEnvironment();
                // Needs the context made current by EglEnvironment on this same thread; without
                // one, nothing is written and result stays 0.
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, result, 0);
            } catch (Throwable e) {
                Log.logException("GLInfo", "", e);
            } finally {
                // env is null when its constructor threw, and that constructor has already
                // released whatever it created.
                if (env != null)
                    env.release();
            }
        }
    }

    /**
     * Owns the EGL display, context and pbuffer surface. Each handle starts at its EGL "none"
     * value, so release can tell which ones init managed to create before a failure.
     */
    static final class EglEnvironment
    {
        private EGL10 egl = (EGL10)EGLContext.getEGL();
        private EGLDisplay display = EGL10.EGL_NO_DISPLAY;
        private EGLSurface surface = EGL10.EGL_NO_SURFACE;
        private EGLContext context = EGL10.EGL_NO_CONTEXT;
        
        /**
         * A throw partway frees the fields set so far through release() before it propagates,
         * so the caller has nothing left to free.
         */
        EglEnvironment()
        {
            try {
                init();
            } catch (RuntimeException e) {
                release();
                throw e;
            }
        }

        private void init()
        {
            // Set up the EGL display.
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (display == EGL10.EGL_NO_DISPLAY)
                throw new RuntimeException();

            // Get the EGL version supported by the device.
            int[] version = new int[2];
            if (!egl.eglInitialize(display, version))
                throw new RuntimeException();

            // Examine and select the config that matches your need.
            final int[] config_attrs = {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
            };
            int[] config_count = new int[1];
            // This first call passes a null array and asks only how many configs match.
            if (!egl.eglChooseConfig(display, config_attrs, null, 0, config_count))
                throw new RuntimeException();
            // If no config matches, the array is empty and configs[0] throws
            // ArrayIndexOutOfBoundsException, a RuntimeException that the constructor catches,
            // releasing what exists.
            EGLConfig[] configs = new EGLConfig[config_count[0]];
            if (!egl.eglChooseConfig(display, config_attrs, configs, configs.length, config_count))
                throw new RuntimeException();
            // Takes the first of the configs that match.
            EGLConfig config = configs[0];

            // Create an OpenGL ES context.
            final int[] context_attrs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
            };
            // Client version 2 matches the EGL_OPENGL_ES2_BIT renderable type requested for the
            // config.
            context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, context_attrs);
            if (context == EGL10.EGL_NO_CONTEXT)
                throw new RuntimeException();

            // Prepare a surface for our needs.
            final int[] surface_attrs = {
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE
            };
            // eglMakeCurrent needs a surface. A 1x1 offscreen pbuffer serves, since the query
            // draws nothing.
            surface = egl.eglCreatePbufferSurface(display, config, surface_attrs);
            if (surface == EGL10.EGL_NO_SURFACE)
                throw new RuntimeException();

            // Make the OpenGL ES context current on this thread.
            if (!egl.eglMakeCurrent(display, surface, surface, context))
                throw new RuntimeException();
        }

        /**
         * Safe after a partial init, because every handle is compared with its none value first; a
         * display that was never obtained skips the unbind and terminate.
         */
        final void release()
        {
            if (surface != EGL10.EGL_NO_SURFACE)
                egl.eglDestroySurface(display, surface);
            if (context != EGL10.EGL_NO_CONTEXT)
                egl.eglDestroyContext(display, context);
            if (display != EGL10.EGL_NO_DISPLAY) {
                // Unbinds the context and surface from this thread before the display is
                // terminated.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglTerminate(display);
            }
        }
    }
}
