/*
 * Renders either an uploaded bitmap texture or camera YUV frames through a GPUImageFilter, acting
 * as a GLSurfaceView.Renderer. Other threads change state through setters that enqueue Runnables
 * on runOnDrawQueue, and drawFrame drains that queue on the GL thread before drawing, then drains
 * runOnDrawEndQueue. uploadYuvFrame copies YUV frames under frameLock. drawYuvFrame turns them
 * into Y and UV textures, and YuvConverter converts those into outputTexture, which the filter
 * draws into a viewport derived from the scale type and surface size. updateCoordinates ties
 * rotation, flips and frame size together and must run after any of them changes. onSurfaceCreated
 * initializes the filter and converter in the current context.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.torletro.clgpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public final class GPUImageRenderer implements GLSurfaceView.Renderer {
    public static volatile boolean debugEnabled;
    /** The same quad with the bottom-left corner first, matching texture coordinates (0,0),(1,0),(0,1),(1,1). */
    public static final float[] CUBE = {
            -1.0F, -1.0F, 1.0F, -1.0F,
            -1.0F, 1.0F, 1.0F, 1.0F};
    public static final float[] CUBE_VERTICES = {
            -1.0F, 1.0F, 1.0F, 1.0F,
            -1.0F, -1.0F, 1.0F, -1.0F};
    public final Object drawLock = new Object();
    private static Factory FACTORY = Factory.DEFAULT_FACTORY;
    final float[] backgroundColor = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
    /**
     * Both queues are drained by runAll during drawFrame; ConcurrentLinkedQueue lets any thread
     * add tasks while the GL thread polls them.
     */
    private final Queue<Runnable> runOnDrawEndQueue;
    private final Queue<Runnable> runOnDrawQueue;
    private final FloatBuffer textureBuffer;
    /**
     * When true, drawYuvFrame keeps whatever framebuffer is bound and restores the caller's
     * viewport, and drawFrame skips clearing. When false, it draws to framebuffer 0 inside
     * defaultViewport.
     */
    private final boolean useDefaultFramebuffer;
    private EGLConfig eglConfig ;
    private EGLContext eglContext;
    private EGLDisplay eglDisplay;
    GPUImageFilter filter;
    private volatile GlInvalidator invalidator;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private volatile boolean drawSynchronized;
    Rotation rotation;

    /**
     * Listener call for the most recently uploaded YUV frame; it is guarded by frameLock and taken
     * at most once by drawYuvFrame.
     */
    private Runnable pendingFrameCallback;
    private volatile boolean destroyed;
    private RenderListener renderListener;
    FilterListener filterListener;

    /**
     * Guarded by frameLock; both are null before the first upload and after destroy, which makes
     * drawYuvFrame return without drawing.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;
    int frameWidth;
    int frameHeight;
    volatile int surfaceWidth;
    volatile int surfaceHeight;
    /**
     * viewport is the frame-sized area YuvConverter renders into, defaultViewport is where the
     * converted frame lands on the surface, and savedViewport holds the GL viewport found on entry
     * when drawing into the default framebuffer.
     */
    private final int[] defaultViewport = new int[4];
    private final int[] viewport = new int[4];
    private final int[] savedViewport = new int[4];

    private final FloatBuffer cubeBuffer;
    public final Object surfaceLock = new Object();
    /**
     * Guards yBuffer, uvBuffer and pendingFrameCallback, plus the frame size written during
     * uploads, so the GL thread never reads half-copied frame data.
     */
    private final Object frameLock = new Object();
    GPUImage.ScaleType scaleType;
    private volatile FrameRateCalculator frameRateCalculator;
    final YuvConverter yuvConverter;
    /**
     * -1 marks that no texture exists. outputTexture holds either an uploaded bitmap or the
     * converter's RGB result.
     */
    int yTexture;
    int uvTexture;
    int outputTexture;
    /**
     * Fixed, unrotated coordinates for drawing the converted YUV image, because rotation and flips
     * are already applied during conversion.
     */
    private final FloatBuffer outputTextureBuffer;
    private final FloatBuffer outputCubeBuffer;

    /**
     * Buffers are direct and in native order because GLES reads vertex data outside the Java heap;
     * each float takes 4 bytes. setRotationAndFlip must come after the queues exist because it
     * enqueues an updateCoordinates task, which runs on the first draw once yuvConverter has been
     * created.
     */
    GPUImageRenderer(GPUImageFilter paramGPUImageFilter, boolean useDefaultFramebuffer) {
        eglContext = EGL10.EGL_NO_CONTEXT;
        scaleType = GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER;
        frameRateCalculator = FrameRateCalculator.DEFAULT;
        yTexture = -1;
        uvTexture = -1;
        outputTexture = -1;
        filter = paramGPUImageFilter;
        if (paramGPUImageFilter != null)
            filter.setScaleType(this.scaleType);
        this.useDefaultFramebuffer = useDefaultFramebuffer;
        runOnDrawQueue = new ConcurrentLinkedQueue();
        runOnDrawEndQueue = new ConcurrentLinkedQueue();
        cubeBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        cubeBuffer.put(CUBE_VERTICES).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        setRotationAndFlip(Rotation.NORMAL, false, false);
        yuvConverter = new YuvConverter();
        outputCubeBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        outputCubeBuffer.put(CUBE_VERTICES).position(0);
        outputTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        outputTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
    }

    /**
     * Passes useDefaultFramebuffer as false, so each frame is cleared and drawn to framebuffer 0.
     */
    public static GPUImageRenderer create(GPUImageFilter paramGPUImageFilter) {
        return FACTORY.create(paramGPUImageFilter, false);
    }

    public static GPUImageRenderer create(GPUImageFilter paramGPUImageFilter, boolean useDefaultFramebuffer) {
        return FACTORY.create(paramGPUImageFilter, useDefaultFramebuffer);
    }

    private void drawYuvFrame() {
        int yTexture;
        int uvbuffer;
        Runnable frameCallback;
        // Textures are loaded while holding frameLock so uploadYuvFrame cannot overwrite the
        // buffers mid-load. The callback is taken and cleared so each uploaded frame notifies at
        // most once.
        synchronized (frameLock) {
            if (yBuffer == null)
                return;
            yTexture = OpenGlUtils.loadYTexture(yBuffer, frameWidth, frameHeight, this.yTexture);
            this.yTexture = yTexture;
            uvbuffer = OpenGlUtils.loadUvTexture(uvBuffer, frameWidth, frameHeight, uvTexture);
            uvTexture = uvbuffer;
            frameCallback = pendingFrameCallback;
            pendingFrameCallback = null;
        }
        // A -1 id from either load means there is nothing to convert, so the frame is skipped and
        // the callback taken above is dropped.
        if ((this.yTexture == -1) || (uvbuffer == -1))
            return;
        int[] iarray;
        int i, j, k, m;

        // Runs outside frameLock, so a slow listener does not block the next upload.
        if (frameCallback != null)
            frameCallback.run();
        if (useDefaultFramebuffer) {
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
        }
        // Conversion happens at the frame's own size (0,0,w,h from updateFrameSize), with rotation
        // and flips applied through textureBuffer.
        yTexture = viewport[0];
        int i1 = viewport[1];
        j = viewport[2];
        k = viewport[3];
        GLES20.glViewport(yTexture, i1, j, k);
        outputTexture = yuvConverter.convert(this.yTexture, uvTexture, cubeBuffer, textureBuffer);
        if (useDefaultFramebuffer) {
            iarray = savedViewport;
            i = iarray[0];
            j = iarray[1];
            k = iarray[2];
            m = iarray[3];
        } else {
            // Returns drawing to the window framebuffer and places the converted frame where
            // calculateViewport put it.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            i = defaultViewport[0];
            j = defaultViewport[1];
            k = defaultViewport[2];
            m = defaultViewport[3];
        }
        GLES20.glViewport(i, j, k, m);
        filter.onDraw(outputTexture, outputCubeBuffer, outputTextureBuffer);
    }

    /**
     * Fills defaultViewport from the rotated frame size and the surface size. Divisions are done
     * in float, so a zero size gives NaN or infinity rather than an exception. Crop example:
     * surface 1080x1920 (0.5625) with frame 480x640 (0.75) takes the first branch, giving height
     * 1920, width round(1920*0.75)=1440, x=(1080-1440)/2=-180, y=0. The frame overflows both sides
     * and is cropped.
     */
    private void calculateViewport(int width, int height) {
        if (scaleType == GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER) {
            float f1 = (float) surfaceWidth / surfaceHeight;
            float f2 = (float) width / height;
            if (f2 > f1) {
                height = surfaceHeight;
                width = Math.round(height * f2);
            } else {
                width = surfaceWidth;
                height = Math.round(width / f2);
            }
            defaultViewport[0] = ((this.surfaceWidth - width) / 2);
            defaultViewport[1] = ((this.surfaceHeight - height) / 2);
            defaultViewport[2] = width;
            defaultViewport[3] = height;
        } else {
            if (scaleType == GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
                defaultViewport[0] = 0;
                defaultViewport[1] = 0;
                defaultViewport[2] = surfaceWidth;
                defaultViewport[3] = surfaceHeight;
            } else {
                float f = (float) surfaceWidth / surfaceHeight;
                float frameRatio = (float) width / height;
                if (f > frameRatio) {
                    defaultViewport[1] = 0;
                    defaultViewport[3] = surfaceHeight;
                    defaultViewport[0] = this.surfaceWidth / 2 - (int) (this.surfaceHeight / 2 * frameRatio);
                    defaultViewport[2] = ((int) (surfaceHeight * frameRatio));
                } else {
                    defaultViewport[0] = 0;
                    defaultViewport[2] = surfaceWidth;
                    f = (float) height / width;
                    defaultViewport[1] = this.surfaceHeight / 2 - (int) (this.surfaceWidth / 2 * f);
                    defaultViewport[3] = ((int) (surfaceWidth * f));
                }
            }
        }
    }

    /**
     * After destroy, tasks are dropped silently, so setters no longer take effect on the GL side.
     */
    private void runOnDraw(Runnable paramRunnable) {
        if (!destroyed)
            runOnDrawQueue.add(paramRunnable);
    }

    /**
     * Polls until the queue is empty, so tasks added meanwhile, including by a running task, run
     * in the same pass.
     */
    private static void runAll(Queue<Runnable> paramQueue) {
        while (true) {
            Runnable task = paramQueue.poll();
            if (task == null)
                return;
            task.run();
        }
    }

    private void drawFrame() {
        if (!useDefaultFramebuffer) {
            GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
        // Queued state changes run before drawing, so this frame already uses any new filter,
        // rotation or size.
        runAll(runOnDrawQueue);
        if ((scaleType != GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER)
                && (scaleType != GPUImage.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER)
                && (scaleType != GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER)) {
            // Non-camera scale types draw the uploaded bitmap texture directly; -1 means no bitmap
            // has been uploaded yet.
            if (outputTexture != -1) {
                filter.onDraw(outputTexture, cubeBuffer, textureBuffer);
            }
        } else {
            drawYuvFrame();
        }

        runAll(runOnDrawEndQueue);
        // glFinish blocks until GL has completed this frame whenever a render listener is set.
        if (renderListener != null) {
            GLES20.glFinish();
        }
    }

    /**
     * Must run on the GL thread after rotation, flips, scale type or frame size change. It
     * recomputes sizes and viewports, then refills both buffers and rewinds them to position 0 so
     * GL reads from the start.
     */
    final void updateCoordinates() {
        Rotation textureRotation;
        boolean xFlip;
        boolean yFlip;
        if ((scaleType != GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER) && (scaleType != GPUImage.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER) && (scaleType != GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER)) {
            // Bitmap input ignores the stored rotation.
            textureRotation = Rotation.NORMAL;
            xFlip = flipHorizontal;
            yFlip = flipVertical;
        } else {
            textureRotation = rotation;
            xFlip = flipHorizontal;
            // YUV buffers use the opposite vertical flip
            yFlip = !flipVertical;
        }

        float[] textureCoordinates = TextureRotationUtil.getRotation(textureRotation, xFlip, yFlip);
        updateFrameSize();
        cubeBuffer.clear();
        cubeBuffer.put(CUBE_VERTICES).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCoordinates).position(0);
    }

    /**
     * Swaps width and height for quarter turns. For example, a 640x480 frame at ROTATION_90 gives
     * 480x640, which is passed to the filter and converter, stored as viewport 0,0,480,640 and fed
     * to calculateViewport.
     */
    final void updateFrameSize() {
        int width;
        int height;
        if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
            width = frameHeight;
            height = frameWidth;
        } else {
            width = frameWidth;
            height = frameHeight;
        }
        if (filter != null) {
            filter.onOutputSizeChanged(width, height);
        }
        yuvConverter.onOutputSizeChanged(width, height);
        viewport[0] = 0;
        viewport[1] = 0;
        viewport[2] = width;
        viewport[3] = height;
        calculateViewport(width, height);
    }

    /**
     * Sets the flag first so runOnDraw, uploadYuvFrame and onDrawFrame stop accepting work, then
     * runs the pending tasks. The GL deletions here need the renderer's context to be current on
     * the calling thread.
     */
    public void destroy() {
        destroyed = true;
        runAll(runOnDrawQueue);
        runAll(runOnDrawEndQueue);
        // Clearing under frameLock makes any later drawYuvFrame return early.
        synchronized (frameLock) {
            yBuffer = null;
            uvBuffer = null;
        }
        yuvConverter.destroy();
        filter.destroy();
        if (yTexture != -1) {
            GLES20.glDeleteTextures(1, new int[] {yTexture}, 0);
            yTexture = -1;
        }
        if (uvTexture != -1) {
            GLES20.glDeleteTextures(1, new int[] {uvTexture}, 0);
            uvTexture = -1;
        }
    }

    /**
     * Runs both queues immediately on the calling thread; the queued tasks issue GL calls, so the
     * context must be current.
     */
    public void runPendingTasks() {
        runAll(runOnDrawQueue);
        runAll(runOnDrawEndQueue);
    }

    /**
     * The swap is deferred to the GL thread, and the old filter is destroyed before the new one is
     * initialized. For camera scale types the new filter gets the rotated frame size (640x480 at
     * ROTATION_90 becomes 480x640); otherwise it gets the surface size.
     */
    public void setFilter(final GPUImageFilter paramGPUImageFilter) {
        runOnDraw(new Runnable() {
            public void run() {
                GPUImageFilter localGPUImageFilter = filter;
                filter = paramGPUImageFilter;
                if (localGPUImageFilter != null) {
                    localGPUImageFilter.destroy();
                }
                filter.init();
                filter.setScaleType(scaleType);
                GLES20.glUseProgram(filter.getProgram());
                if ((scaleType != GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER) && (scaleType != GPUImage.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER) && (scaleType != GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER)) {
                    filter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
                } else if ((rotation == Rotation.ROTATION_270) || (rotation == Rotation.ROTATION_90)) {
                    filter.onOutputSizeChanged(frameHeight, frameWidth);
                } else {
                    filter.onOutputSizeChanged(frameWidth, frameHeight);
                }
                if (filterListener != null) {
                    FilterListener listener = filterListener;
                }
            }
        });
    }

    /**
     * The invalidator asks the view for a render after each YUV upload; a null view makes it do
     * nothing.
     */
    public void setGlSurfaceView(GLSurfaceView paramGLSurfaceView) {
        setInvalidator(new GlInvalidator() {
            @Override
            public void invalidate() {
                if (paramGLSurfaceView != null)
                    paramGLSurfaceView.requestRender();
            }
        });
    }

    public void setInvalidator(GlInvalidator paramGlInvalidator) {
        invalidator = paramGlInvalidator;
    }

    /**
     * The field changes at once, but the coordinate buffers only change when the queued task runs
     * on the GL thread.
     */
    public void setRotation(final Rotation paramRotation) {
        rotation = paramRotation;
        runOnDraw(new Runnable() {
            public void run() {
                updateCoordinates();
            }
        });
    }

    public void setRotationAndFlip(Rotation paramRotation, boolean xFlip, boolean yFlip) {
        // The flips are stored before setRotation so the queued updateCoordinates sees them.
        flipHorizontal = xFlip;
        flipVertical = yFlip;
        setRotation(paramRotation);
    }

    /**
     * The filter learns the scale type immediately; sizes and viewport are updated on the GL
     * thread.
     */
    public void setScaleType(final GPUImage.ScaleType paramScaleType) {
        scaleType = paramScaleType;
        if (filter != null)
            filter.setScaleType(paramScaleType);
        runOnDraw(new Runnable() {
            public void run() {
                if ((scaleType == GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER) ||
                        (scaleType == GPUImage.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER) ||
                        (scaleType == GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER)) {
                    updateFrameSize();
                } else {
                    if (filter != null)
                        filter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
                    GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
                }
            }
        });
    }

    /**
     * Expects data to hold a Y plane of width*height bytes followed by width*height/2 chroma
     * bytes. For 640x480 that is 307200 plus 153600 bytes, 460800 in all. Ignored after destroy.
     */
    public final void uploadYuvFrame(YUVBuffer buffer, OnFrameAvailableListener<? super YUVBuffer> listener) {
        if (destroyed) {
            return;
        }
        synchronized (frameLock) {
            // Buffers are reallocated on the first frame or whenever the size changes; same-sized
            // frames reuse them.
            if (yBuffer == null || frameWidth != buffer.width || frameHeight != buffer.height) {
                yBuffer = ByteBuffer.allocateDirect(buffer.width * buffer.height).order(ByteOrder.nativeOrder());
                uvBuffer = ByteBuffer.allocateDirect(buffer.width * buffer.height / 2).order(ByteOrder.nativeOrder());
                frameWidth = buffer.width;
                frameHeight = buffer.height;
                // The old textures were sized for the previous frame, so they are deleted and
                // recreated at the next load.
                runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        if (yTexture != -1) {
                            GLES20.glDeleteTextures(1, new int[] {yTexture}, 0);
                            yTexture = -1;
                        }
                        if (uvTexture != -1) {
                            GLES20.glDeleteTextures(1, new int[] {uvTexture}, 0);
                            uvTexture = -1;
                        }

                        yuvConverter.setFrameSize(frameWidth, frameHeight);
                        updateCoordinates();
                    }
                });
            }

            // clear() resets the position so each copy starts at offset 0, and position(0) leaves
            // the buffer ready to be read.
            yBuffer.clear();
            yBuffer.put(buffer.data, 0, buffer.width * buffer.height);
            yBuffer.position(0);
            uvBuffer.clear();
            uvBuffer.put(buffer.data, buffer.width * buffer.height, buffer.width * buffer.height / 2);
            uvBuffer.position(0);

            if (listener != null) {
                // Replaces any callback not yet taken by drawYuvFrame, so if two frames arrive
                // between draws, only the later one notifies.
                pendingFrameCallback = new Runnable() {
                    @Override
                    public void run() {
                        listener.onFrameAvailable(buffer);
                    }
                };
            } else {
                pendingFrameCallback = null;
            }
        }
        // Called outside frameLock, so a render request never holds the lock.
        if (invalidator != null) {
            invalidator.invalidate();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (destroyed) {
            return;
        }
        // With drawSynchronized on, other code can hold drawLock to keep a frame from being drawn
        // while it works.
        if (drawSynchronized) {
            synchronized (drawLock) {
                drawFrame();
            }
        } else {
            drawFrame();
        }
        // recordFrame on DEFAULT does nothing.
        frameRateCalculator.recordFrame();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (destroyed) {
            return;
        }
        // The surface size is stored before updateCoordinates because calculateViewport reads it.
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        if (filter != null)
            GLES20.glUseProgram(filter.getProgram());
        updateCoordinates();
        // Wakes any thread waiting on surfaceLock for the surface size to become known.
        synchronized (surfaceLock) {
            surfaceLock.notifyAll();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (destroyed)
            return;
        // Reset rather than deleted, because the ids may belong to a context that no longer exists.
        outputTexture = -1;
        yTexture = -1;
        uvTexture = -1;
        // Records the EGL context, display and config current on this GL thread.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        eglContext = egl.eglGetCurrentContext();
        eglDisplay = egl.eglGetCurrentDisplay();
        eglConfig = config;
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // The filter and converter are initialized inside the new context.
        if (filter != null)
            filter.init();
        yuvConverter.init();
    }

    /**
     * Deferred to the GL thread; it deletes whichever id outputTexture holds when the task runs.
     */
    public void deleteOutputTexture() {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glDeleteTextures(1, new int[] {outputTexture}, 0);
                outputTexture = -1;
            }
        });
    }

    public void setDrawSynchronized(boolean drawSynchronized) {
        this.drawSynchronized = drawSynchronized;
    }

    public interface Buffer {
    }

    /**
     * The DEFAULT instance's recordFrame is empty, so frame timing adds no cost.
     */
    private static class FrameRateCalculator {
        public static final FrameRateCalculator DEFAULT = new FrameRateCalculator();

        void recordFrame() {
        }

        private static final class Impl extends FrameRateCalculator {
            private Queue<Long> frameTimes ;
            private int warmupFrames ;

            protected Impl() {
            }

            @Override
            final void recordFrame() {
                if (warmupFrames > 0) {
                    warmupFrames = (warmupFrames - 1);
                    if (warmupFrames == 0) {
                        frameTimes.add(System.nanoTime());
                    }
                } else {
                    long l1 = System.nanoTime();
                    Long oldestFrameTime = frameTimes.peek();
                    oldestFrameTime.getClass();
                    // keeps at most the last 10 frame timestamps
                    if (frameTimes.size() == 10) {
                        frameTimes.remove();
                    }
                    frameTimes.add(l1);
                }
            }
        }
    }

    /**
     * An immutable frame description; data keeps the caller's array reference and must follow the
     * layout uploadYuvFrame reads.
     */
    public static final class YUVBuffer implements Buffer {
        final byte[] data;
        final int height;
        final long timestamp;
        final Object tag;
        final int width;

        private YUVBuffer(Builder paramBuilder) {
            data = paramBuilder.data;
            width = paramBuilder.width;
            height = paramBuilder.height;
            timestamp = paramBuilder.timestamp;
            tag = paramBuilder.tag;
        }

        public static Builder builder() {
            return new Builder();
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * timestamp stays -1 unless set. tag has no setter and is carried over only by the copy
         * constructor.
         */
        public static final class Builder {
            private byte[] data;
            private int width;
            private int height;
            private long timestamp = -1L;
            private Object tag;

            public Builder() {
            }

            /**
             * Starts from an existing frame so single fields can be changed while the rest,
             * including tag, are kept.
             */
            public Builder(YUVBuffer paramYUVBuffer) {
                data = paramYUVBuffer.data;
                width = paramYUVBuffer.width;
                height = paramYUVBuffer.height;
                timestamp = paramYUVBuffer.timestamp;
                tag = paramYUVBuffer.tag;
            }

            public YUVBuffer build() {
                return new YUVBuffer(this);
            }

            public Builder setData(byte[] data) {
                this.data = data;
                return this;
            }

            public Builder setHeight(int height) {
                this.height = height;
                return this;
            }

            public Builder setTimestamp(long timestamp) {
                this.timestamp = timestamp;
                return this;
            }

            public Builder setWidth(int width) {
                this.width = width;
                return this;
            }
        }
    }

    /**
     * DEFAULT_FACTORY passes its skipFramebuffer argument to the constructor as
     * useDefaultFramebuffer.
     */
    public static abstract interface Factory {
        public static final Factory DEFAULT_FACTORY = new Factory() {
            public GPUImageRenderer create(GPUImageFilter gpuImageFilter, boolean skipFramebuffer) {
                return new GPUImageRenderer(gpuImageFilter, skipFramebuffer);
            }
        };

        public abstract GPUImageRenderer create(GPUImageFilter filter, boolean skipFramebuffer);
    }

    public static abstract interface FilterListener {
    }

    public static abstract interface OnFrameAvailableListener<T> {
        public abstract void onFrameAvailable(T frame);
    }

    public static abstract interface RenderFrameRateListener {
    }

    public static abstract interface RenderListener {
    }
}
