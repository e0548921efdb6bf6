/*
 * Draws a GPUImageRenderer frame into a framebuffer chosen by the caller. onEGLContextCreated must
 * run first on the GL thread: it checks for an ES 2 or 3 context with 8-bit red, green and blue
 * and records the thread, context and client version. onDraw then requires that same thread and
 * context, checks the target's color attachment, binds it, and runs runnables queued from any
 * thread. It then draws and restores the previous binding. release destroys the renderer once,
 * after which both calls throw.
 */
package com.renvivel.perfectlib.internal;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLObjectHandle;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.torletro.clgpuimage.GPUImage;
import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.renvivel.common.opengl.GLMoreUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.FramebufferRenderer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class FramebufferRendererImpl implements FramebufferRenderer {

	public final GPUImageRenderer renderer = GPUImageRenderer.create(new GPUImageFilter(), true);

	private volatile boolean initialized;
	private volatile Thread glThread;

	private EGLContext eglContext;
	private int clientVersion;

	/**
	 * Scratch buffer for every GL and EGL integer query; each query overwrites index 0, so the
	 * value is read right after the call.
	 */
	private final int[] tempValues = new int[1];

	/**
	 * Filled from any thread by queueRunnable and drained on the GL thread at the start of each
	 * onDraw.
	 */
	private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();

	/**
	 * Starts as a listener that does nothing, so notifyDirty works before setOnDirtyListener is
	 * called.
	 */
	private volatile OnDirtyListener onDirtyListener = OnDirtyListener.NOP;
	public FramebufferRendererImpl() {
		renderer.setScaleType(GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER);
	}

	private volatile boolean released;

	/**
	 * Queries the attribute on the current display through the EGL10 API; failure throws with the
	 * attribute shown in hex.
	 */
	private int getEglConfigAttrib(EGLConfig config, int attribute) {
		final EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
		boolean success = egl.eglGetConfigAttrib(egl.eglGetCurrentDisplay(), config, attribute, tempValues);
		if (!success) {
			GLMoreUtils.checkNoErrors("[eglGetConfigAttrib] false");
			throw new IllegalStateException("Can not get EGL config attribute " + Integer.toHexString(attribute));
		} else {
			GLMoreUtils.checkNoErrors("[eglGetConfigAttrib] true");
			return tempValues[0];
		}
	}

	private void checkNotReleased() {
		if (released) {
			throw new IllegalArgumentException("Renderer had been released.");
		}
	}

	/**
	 * Runs the listener synchronously on the calling thread.
	 */
	public final void notifyDirty() {
		onDirtyListener.onDirty(this);
	}

	public final void queueRunnable(Runnable runnable) {
		pendingRunnables.add(runnable);
	}

	@Override
	public final void onDraw(GL10 gl, int framebufferId) {
		Log.debug("FramebufferRendererImpl", "[onDraw] start");
		GLMoreUtils.checkGlError("[onDraw] start");

		checkNotReleased();

		// Read once into a local; it becomes true only at the very end of onEGLContextCreated.
		final boolean ready = initialized;
		if (!ready) {
			throw new IllegalStateException("Doesn't ever call #onEGLContextCreated()");
		}

		final Thread glThread = this.glThread;
		if (Thread.currentThread() != glThread) {
			throw new IllegalStateException("Calling thread is different from the one that called #onEGLContextCreated()");
		}

		{
			EGLObjectHandle eglContext = EGL14.eglGetCurrentContext();
			if (eglContext == EGL14.EGL_NO_CONTEXT) {
				GLMoreUtils.checkGlError("[eglGetCurrentContext]");
				throw new IllegalStateException("EGL_NO_CONTEXT");
			} else {
				GLMoreUtils.checkNoErrors("[eglGetCurrentContext]");
			}

			// Compared by native handle rather than object identity, so a different wrapper of the
			// same context passes, while a recreated context is rejected until onEGLContextCreated
			// runs again.
			if (eglContext.getNativeHandle() != this.eglContext.getNativeHandle()) {
				throw new IllegalStateException("EGL context changed without calling #onEGLContextCreated()");
			}
		}

		// Saves the currently bound framebuffer so the binding can be restored after drawing.
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, tempValues, 0);
		GLMoreUtils.checkNoErrors("[glGetIntegerv] GL_FRAMEBUFFER_BINDING");
		int originalFramebufferId = tempValues[0];
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
		GLMoreUtils.checkNoErrors("[glBindFramebuffer]");

		// Id 0 is the default framebuffer, so its attachment checks are skipped.
		if (framebufferId != 0) {
			GLES20.glGetFramebufferAttachmentParameteriv(
					GLES20.GL_FRAMEBUFFER,
					GLES20.GL_COLOR_ATTACHMENT0,
					GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE,
					tempValues,
					0);
			GLMoreUtils.checkNoErrors("[glGetFramebufferAttachmentParameteriv] OBJECT_TYPE");
			// Color attachment 0 must be a texture; a renderbuffer target is rejected.
			if (tempValues[0] != GLES20.GL_TEXTURE) {
				throw new IllegalArgumentException("Framebuffer isn't bound with a texture");
			}

			// The per-channel size queries use ES 3 enums, so they run only on a version 3
			// context.
			if (clientVersion == 3) {
				GLES20.glGetFramebufferAttachmentParameteriv(
						GLES20.GL_FRAMEBUFFER,
						GLES20.GL_COLOR_ATTACHMENT0,
						GLES30.GL_FRAMEBUFFER_ATTACHMENT_RED_SIZE,
						tempValues, 0);
				GLMoreUtils.checkNoErrors("[glGetFramebufferAttachmentParameteriv] RED_SIZE");
				if (tempValues[0] != 8) {
					throw new IllegalArgumentException("Framebuffer's red size is not 8.");
				}

				GLES20.glGetFramebufferAttachmentParameteriv(
						GLES20.GL_FRAMEBUFFER,
						GLES20.GL_COLOR_ATTACHMENT0,
						GLES30.GL_FRAMEBUFFER_ATTACHMENT_GREEN_SIZE,
						tempValues, 0);
				GLMoreUtils.checkNoErrors("[glGetFramebufferAttachmentParameteriv] GREEN_SIZE");
				if (tempValues[0] != 8) {
					throw new IllegalArgumentException("Framebuffer's green size is not 8.");
				}

				GLES20.glGetFramebufferAttachmentParameteriv(
						GLES20.GL_FRAMEBUFFER,
						GLES20.GL_COLOR_ATTACHMENT0,
						GLES30.GL_FRAMEBUFFER_ATTACHMENT_BLUE_SIZE,
						tempValues, 0);
				GLMoreUtils.checkNoErrors("[glGetFramebufferAttachmentParameteriv] BLUE_SIZE");
				if (tempValues[0] != 8) {
					throw new IllegalArgumentException("Framebuffer's blue size is not 8.");
				}
			}
		}

		// Polls until the queue is empty, so runnables queued while draining, even by a queued
		// runnable, still run before this frame is drawn.
		while (true) {
			final Runnable runnable = pendingRunnables.poll();
			if (runnable == null) {
				break;
			} else {
				runnable.run();
			}
		}

		renderer.onDrawFrame(gl);

		// Restores the binding saved at the start.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, originalFramebufferId);

		GLMoreUtils.checkGlError("[onDraw] end");
		Log.debug("FramebufferRendererImpl", "[onDraw] end");
	}

	@Override
	public final void onEGLContextCreated(GL10 gl, EGLConfig config) {
		Log.debug("FramebufferRendererImpl", "[onEGLContextCreated] start");
		GLMoreUtils.checkGlError("[onEGLContextCreated] start");

		checkNotReleased();

		// A repeat call only logs a warning, then validates and records the state again.
		if (initialized) {
			Log.warn("FramebufferRendererImpl", "EGL context lost?");
		}

		// After the first call, later calls must come from the same thread.
		if (glThread != null && Thread.currentThread() != glThread) {
			throw new IllegalStateException("Calling thread is different from the last call");
		}

		// Check EGL configs and contexts
		{
			EGLDisplay eglDisplay = EGL14.eglGetCurrentDisplay();
			if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
				GLMoreUtils.checkGlError("[eglGetCurrentDisplay]");
				throw new IllegalStateException("EGL_NO_DISPLAY");
			} else {
				GLMoreUtils.checkNoErrors("[eglGetCurrentDisplay]");
			}

			EGLContext eglContext = EGL14.eglGetCurrentContext();
			if (eglContext == EGL14.EGL_NO_CONTEXT) {
				GLMoreUtils.checkGlError("[eglGetCurrentContext]");
				throw new IllegalStateException("EGL_NO_CONTEXT");
			} else {
				GLMoreUtils.checkNoErrors("[eglGetCurrentContext]");
			}

			boolean success = EGL14.eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, tempValues, 0);
			if (!success) {
				GLMoreUtils.checkNoErrors("[eglQueryContext] false");
				throw new IllegalStateException("Can not get EGL context client version.");
			} else {
				GLMoreUtils.checkNoErrors("[eglQueryContext] true");
			}

			int clientVersion = tempValues[0];
			if (clientVersion != 2 && clientVersion != 3) {
				throw new IllegalArgumentException("Unsupported EGL context client version " + clientVersion);
			}

			int redSize = getEglConfigAttrib(config, EGL14.EGL_RED_SIZE);
			if (redSize != 8) {
				throw new IllegalArgumentException("Unsupported EGL red size " + redSize);
			}

			int greenSize = getEglConfigAttrib(config, EGL14.EGL_GREEN_SIZE);
			if (greenSize != 8) {
				throw new IllegalArgumentException("Unsupported EGL green size " + greenSize);
			}

			int blueSize = getEglConfigAttrib(config, EGL14.EGL_BLUE_SIZE);
			if (blueSize != 8) {
				throw new IllegalArgumentException("Unsupported EGL blue size " + blueSize);
			}

			// Passes if the config supports ES 2 or ES 3; e.g. an ES 2-only config is accepted.
			int renderableTypeMask = EGL14.EGL_OPENGL_ES2_BIT | EGLExt.EGL_OPENGL_ES3_BIT_KHR;
			int renderableType = getEglConfigAttrib(config, EGL14.EGL_RENDERABLE_TYPE);
			if ((renderableType & renderableTypeMask) == 0) {
				throw new IllegalArgumentException("Unsupported EGL renderable type " + Integer.toHexString(renderableType));
			}

			// Recorded only after every check passes, so a rejected config leaves the earlier
			// state in place.
			this.glThread = Thread.currentThread();
			this.clientVersion = clientVersion;
			this.eglContext = EGL14.eglGetCurrentContext();
		}

		renderer.onSurfaceCreated(gl, config);

		GLMoreUtils.checkGlError("[onEGLContextCreated] end");
		// Set last, so onDraw keeps rejecting calls until renderer.onSurfaceCreated has finished.
		initialized = true;
		Log.debug("FramebufferRendererImpl", "[onEGLContextCreated] end");
	}

	@Override
	public final void release(GL10 gl) {
		// Only the first call destroys the renderer; later calls return at once.
		if (released) {
			return;
		}

		released = true;

		renderer.destroy();
	}

	@Override
	public final void setOnDirtyListener(OnDirtyListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}

		this.onDirtyListener = listener;
	}

}
