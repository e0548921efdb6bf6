/*
 * Composites an input camera frame with two extra image layers, an animated background layer and a
 * static foreground layer, in a final OpenGL ES 2.0 pass. When built with a hair mask, it also
 * blends by a segmentation mask and a hair map, keeping the input frame where either mask is set.
 * Setters may run on any thread and hand GL work to runOnDraw, and onDraw runs those pending tasks
 * before it draws. Other threads request segment data with setState, and the next onDraw answers
 * by filling a TextureInfo under backgroundLock, foregroundLock or maskLock and calling notifyAll.
 * The hair path needs onInit before onOutputSizeChanged, which allocates the two offscreen
 * framebuffers that onDraw chains the hair filters through.
 */
package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.OpenGlUtils;
import com.torletro.clgpuimage.util.TextureAlignmentUtil;
import com.renvivel.common.utility.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class GPUImageBackgroundFilter extends CosmeticBaseFilter
{
    /**
     * Values for setState: onDraw acts on BACKGROUND and FOREGROUND, and treats IDLE, or any other
     * number, as no request.
     */
    public static final class RequestState
    {
        public static final int IDLE = 1, FOREGROUND = 2, BACKGROUND = 3;

        protected RequestState()
        {
        }
    }

    /**
     * Snapshot handed to a waiting thread, filled by onDraw: the buffer, its pixel size, an offset
     * of zero and the rotation delta from computeRotationDelta.
     */
    public static final class TextureInfo
    {
        public int width;
        public int height;
        public ByteBuffer buffer = null;
        public int offset = 0;
        public int rotation = 0;
    }

    /**
     * Mutable int box, so the request can be moved between pendingState and backgroundState while
     * stateLock is held.
     */
    static final class StateHolder
    {
        private StateHolder()
        {
        }

        private int state = RequestState.IDLE;
    }

    /**
     * The request being served in the current onDraw, copied from pendingState.
     */
    private final StateHolder backgroundState;

    /**
     * Latest request written by setState; onDraw resets it to IDLE once it takes it.
     */
    private final StateHolder pendingState;

    /**
     * Guards both StateHolder values.
     */
    private final Object stateLock;

    boolean animatedPremultiplied;

    /**
     * Texture bound to unit 3 while backgroundEnabled; -1 until a texture is assigned.
     */
    int animatedTexture;

    /**
     * 1×1 transparent texture created in onInit; it is bound in place of a disabled layer so that
     * layer contributes zero alpha.
     */
    private int blankTexture;

    /**
     * Texture bound to unit 4 while foregroundEnabled.
     */
    int staticTexture;

    /**
     * Coordinates for the animated layer, rebuilt by updateAlignedCoords(0, ...) from the
     * background size.
     */
    private ByteBuffer animatedTexCoords;

    ByteBuffer backgroundSegmentBuffer;
    int backgroundWidth;
    int backgroundHeight;

    ByteBuffer foregroundSegmentBuffer;
    int foregroundWidth;
    int foregroundHeight;

    /**
     * The four texture corners in triangle-strip order (0,0), (1,0), (0,1), (1,1); every
     * coordinate buffer here keeps this corner order.
     */
    private static float[] defaultTexCoords;
    private int animatedCoordLocation;
    private int animatedPremultipliedLocation;
    private int animatedTextureLocation;
    /**
     * Attribute locations enabled during one onDraw besides position and texture coordinate, so
     * all of them can be disabled after the draw.
     */
    private final Collection<Integer> enabledAttributes;
    private final CLMakeupLiveHairDyeFilter.HairDyeData hairDyeData;
    /**
     * Rotation of the incoming frame; rotated coordinates and computeRotationDelta work with
     * differences from it in 90-degree steps.
     */
    private int inputRotation;
    TextureAlignmentUtil.AlignMode alignMode;
    int segmentWidth;
    int segmentHeight;
    boolean staticPremultiplied;
    private ByteBuffer staticTexCoords;
    private volatile boolean backgroundDirty;
    volatile boolean foregroundEnabled;
    private TextureInfo backgroundInfo;
    private TextureInfo foregroundInfo;
    int pendingForegroundCount;
    private boolean backgroundInfoReady;
    int pendingBackgroundCount;
    private boolean hairInfoReady;
    private boolean foregroundInfoReady;
    volatile boolean backgroundEnabled;
    private int staticCoordLocation;

    private final BackgroundData backgroundData;

    private int staticPremultipliedLocation;

    /**
     * Two offscreen framebuffers for the hair chain, each rendering into the matching entry of
     * frameTextures; null until onOutputSizeChanged.
     */
    private int[] framebuffers;

    int inputTextureId;

    private TextureInfo maskInfo;
    private int outputRotation;

    /**
     * Draws the frame unchanged when both layers are disabled.
     */
    private final GPUImageFilter passthroughFilter;
    private int[] frameTextures;
    int hairTexture;
    private int hairBackgroundWidthLocation;
    private int hairBackgroundHeightLocation;
    private int hairCenterXLocation;
    private int hairCenterYLocation;
    private int hairWidthLocation;
    private int hairHeightLocation;
    private int maskCoordLocation;
    private ByteBuffer maskTexCoords;
    private int maskTextureLocation;
    private final Object maskLock;
    private int staticTextureLocation;
    /**
     * Non-null only when hasHairMask; onDraw runs its first two filters in sequence.
     */
    final HairFilterChain hairFilterChain;
    private int hairTextureLocation;
    private ByteBuffer hairTexCoords;
    private int hairCoordLocation;
    private final boolean hairUnsupported;
    /**
     * Positions from GPUImageRenderer.CUBE for the offscreen hair passes; allocated only when
     * hasHairMask.
     */
    private FloatBuffer vertexBuffer;
    /**
     * Quad corners from -1 to 1 in defaultTexCoords order, used as vertex positions for
     * HairMaskFilter.
     */
    private FloatBuffer fullTextureBuffer;
    /**
     * defaultTexCoords as a direct buffer, used as texture coordinates for the offscreen passes.
     */
    private FloatBuffer defaultTexBuffer;
    final boolean hasHairMask;
    volatile boolean imageUpdatePending;
    volatile boolean staticUpdatePending;
    private boolean flipped;
    private final Object dataLock;
    private final Object flipLock;
    private final Object foregroundLock;
    private final Object backgroundLock;

    static {
        defaultTexCoords = new float[]{
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };
    }

    /**
     * hasHairMask picks the shader pair and decides whether the hair buffers and filter chain are
     * created.
     */
    public GPUImageBackgroundFilter(final boolean hasHairMask, final boolean isSync2)
    {
        // With a hair mask, the fragment shader keeps the input where max(mask red, hair alpha) is
        // high and shows the layers elsewhere, with the static layer mixed over the animated one
        // by its alpha. Without one, it lays the animated layer and then the static layer over the
        // input and forces alpha to 1. In both cases rgb * max(a, flag) keeps premultiplied
        // colours and premultiplies straight ones: rgb 0.8 with a 0.5 and flag 0 becomes 0.4.
        super(hasHairMask ? "attribute vec4 position;\n" +
                        "\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "attribute vec4 inputMaskTextureCoordinate;\n" +
                        "attribute vec4 inputAnimatedTextureCoordinate;\n" +
                        "attribute vec4 inputStaticTextureCoordinate;\n" +
                        "attribute vec4 inputHairTextureCoordinate;\n" +
                        "\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 maskTextureCoordinate;\n" +
                        "varying vec2 animatedTextureCoordinate;\n" +
                        "varying vec2 staticTextureCoordinate;\n" +
                        "varying vec2 hairTextureCoordinate;\n" +
                        "\n" +
                        "uniform float hairCenterX;\n" +
                        "uniform float hairCenterY;\n" +
                        "uniform float hairBackgroundImageWidth;\n" +
                        "uniform float hairBackgroundImageHeight;\n" +
                        "uniform float hairWidth;\n" +
                        "uniform float hairHeight;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "   gl_Position = position;\n" +
                        "   textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "   maskTextureCoordinate = inputMaskTextureCoordinate.xy;\n" +
                        "   animatedTextureCoordinate = inputAnimatedTextureCoordinate.xy;\n" +
                        "   staticTextureCoordinate = inputStaticTextureCoordinate.xy;\n" +
                        "\n" +
                        "   hairTextureCoordinate.x = (inputHairTextureCoordinate.x - hairCenterX) * hairBackgroundImageWidth / hairWidth + 0.5;\n" +
                        "   hairTextureCoordinate.y = (inputHairTextureCoordinate.y - hairCenterY) * hairBackgroundImageHeight / hairHeight + 0.5;\n" +
                        "}\n"
                        : "attribute vec4 position;\n" +
                                "\n" +
                                "attribute vec4 inputTextureCoordinate;\n" +
                                "attribute vec4 inputAnimatedTextureCoordinate;\n" +
                                "attribute vec4 inputStaticTextureCoordinate;\n" +
                                "\n" +
                                "varying vec2 textureCoordinate;\n" +
                                "varying vec2 animatedTextureCoordinate;\n" +
                                "varying vec2 staticTextureCoordinate;\n" +
                                "\n" +
                                "void main()\n" +
                                "{\n" +
                                "   gl_Position = position;\n" +
                                "   textureCoordinate = inputTextureCoordinate.xy;\n" +
                                "   animatedTextureCoordinate = inputAnimatedTextureCoordinate.xy;\n" +
                                "   staticTextureCoordinate = inputStaticTextureCoordinate.xy;\n" +
                                "}\n",
                hasHairMask ? "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                        "precision highp float;\n" +
                        "#else\n" +
                        "precision mediump float;\n" +
                        "#endif\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 maskTextureCoordinate;\n" +
                        "varying vec2 animatedTextureCoordinate;\n" +
                        "varying vec2 staticTextureCoordinate;\n" +
                        "varying vec2 hairTextureCoordinate;\n" +
                        "\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform sampler2D inputMaskTexture;\n" +
                        "uniform sampler2D inputAnimatedTexture;\n" +
                        "uniform sampler2D inputStaticTexture;\n" +
                        "uniform sampler2D inputHairTexture;\n" +
                        "\n" +
                        "uniform int animatedTextureColorIsPremultipliedAlpha;\n" +
                        "uniform int staticTextureColorIsPremultipliedAlpha;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "   vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "   vec4 maskTextureColor = texture2D(inputMaskTexture, maskTextureCoordinate);\n" +
                        "   vec4 animatedTextureColor = texture2D(inputAnimatedTexture, animatedTextureCoordinate);\n" +
                        "   vec4 staticTextureColor = texture2D(inputStaticTexture, staticTextureCoordinate);\n" +
                        "\n" +
                        "   animatedTextureColor = vec4(animatedTextureColor.rgb * max(animatedTextureColor.a, float(animatedTextureColorIsPremultipliedAlpha)), animatedTextureColor.a);\n" +
                        "   staticTextureColor = vec4(staticTextureColor.rgb * max(staticTextureColor.a, float(staticTextureColorIsPremultipliedAlpha)), staticTextureColor.a);\n" +
                        "\n" +
                        "   vec4 backgroundColor = mix(animatedTextureColor, staticTextureColor, staticTextureColor.a);\n" +
                        "   float hairAlpha = texture2D(inputHairTexture, hairTextureCoordinate).r;\n" +
                        "   float maskValue = max(maskTextureColor.r, hairAlpha);\n" +
                        "\n" +
                        "   gl_FragColor = (textureColor * maskValue) + (backgroundColor * (1.0 - maskValue));\n" +
                        "}\n"
                        : "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                                "precision highp float;\n" +
                                "#else\n" +
                                "precision mediump float;\n" +
                                "#endif\n" +
                                "varying vec2 textureCoordinate;\n" +
                                "varying vec2 animatedTextureCoordinate;\n" +
                                "varying vec2 staticTextureCoordinate;\n" +
                                "\n" +
                                "uniform sampler2D inputImageTexture;\n" +
                                "uniform sampler2D inputAnimatedTexture;\n" +
                                "uniform sampler2D inputStaticTexture;\n" +
                                "\n" +
                                "uniform int animatedTextureColorIsPremultipliedAlpha;\n" +
                                "uniform int staticTextureColorIsPremultipliedAlpha;\n" +
                                "\n" +
                                "void main()\n" +
                                "{\n" +
                                "   vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "   vec4 animatedTextureColor = texture2D(inputAnimatedTexture, animatedTextureCoordinate);\n" +
                                "   vec4 staticTextureColor = texture2D(inputStaticTexture, staticTextureCoordinate);\n" +
                                "\n" +
                                "   animatedTextureColor = vec4(animatedTextureColor.rgb * max(animatedTextureColor.a, float(animatedTextureColorIsPremultipliedAlpha)), animatedTextureColor.a);\n" +
                                "   staticTextureColor = vec4(staticTextureColor.rgb * max(staticTextureColor.a, float(staticTextureColorIsPremultipliedAlpha)), staticTextureColor.a);\n" +
                                "\n" +
                                "   vec4 result = (textureColor * (1.0 - animatedTextureColor.a)) + animatedTextureColor;\n" +
                                "   result = (result * (1.0 - staticTextureColor.a)) + staticTextureColor;\n" +
                                "\n" +
                                "   gl_FragColor = vec4(result.rgb, 1.0);\n" +
                                "}\n");
        // -1 marks a texture that does not exist yet.
        this.animatedTexture = -1;
        this.staticTexture = -1;
        this.blankTexture = -1;
        this.inputTextureId = -1;
        this.hairTexture = -1;
        this.alignMode = TextureAlignmentUtil.AlignMode.ALIGN_STRETCH;
        this.passthroughFilter = new GPUImageFilter();
        // Equal rotations give a delta of 0, so the default coordinates are unrotated.
        this.inputRotation = 90;
        this.outputRotation = 90;
        backgroundSegmentBuffer = null;
        foregroundSegmentBuffer = null;
        this.dataLock = new Object();
        this.flipLock = new Object();
        this.foregroundLock = new Object();
        this.backgroundLock = new Object();
        this.maskLock = new Object();
        this.stateLock = new Object();
        this.enabledAttributes = new ArrayList();
        this.hasHairMask = hasHairMask;
        this.hairUnsupported = false;
        if (this.hasHairMask) {
            this.hairFilterChain = new HairFilterChain();
            // Direct native-order buffers are used because glVertexAttribPointer reads client
            // memory outside the Java heap; position(0) makes reads start at the first vertex.
            this.vertexBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) this.vertexBuffer.put(GPUImageRenderer.CUBE)).position(0);
            this.fullTextureBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) this.fullTextureBuffer.put(new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f})).position(0);
            this.defaultTexBuffer = ByteBuffer.allocateDirect(defaultTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) this.defaultTexBuffer.put(defaultTexCoords)).position(0);
        }
        else {
            this.hairFilterChain = null;
        }
        // Built after inputRotation is set; with 90 and 90 they are identity copies of
        // defaultTexCoords.
        this.maskTexCoords = this.buildRotatedCoords(defaultTexCoords, 90);
        this.hairTexCoords = this.buildRotatedCoords(defaultTexCoords, 90);
        // Index 0 fills animatedTexCoords and index 1 fills staticTexCoords; both layer sizes are
        // still zero at this point.
        this.updateAlignedCoords(0, alignMode);
        this.updateAlignedCoords(1, alignMode);
        this.backgroundData = new BackgroundData();
        this.hairDyeData = new CLMakeupLiveHairDyeFilter.HairDyeData();
        // The holders are created under stateLock, the same lock that setState and onDraw use.
        synchronized (this.stateLock) {
            this.pendingState = new StateHolder();
            this.backgroundState = new StateHolder();
        }
    }

    // Reorders the quad's texture coordinates for a rotation relative to the input rotation.
    private ByteBuffer buildRotatedCoords(final float[] coords, final int rotation) {
        // The branch is chosen by rotation minus inputRotation modulo 360; a value that matches no
        // branch, such as 45, keeps the corners in place.
        float[] rotated;
        if (rotation == (this.inputRotation + 270) % 360) {
            // Example with inputRotation 90 and rotation 0: 0 equals (90 + 270) % 360, so the
            // corners become (0,1), (0,0), (1,1), (1,0).
            rotated = new float[] { coords[4], coords[5], coords[0], coords[1], coords[6], coords[7], coords[2], coords[3] };
        }
        else if (rotation == (this.inputRotation + 180) % 360) {
            rotated = new float[] { coords[6], coords[7], coords[4], coords[5], coords[2], coords[3], coords[0], coords[1] };
        }
        else if (rotation == (this.inputRotation + 90) % 360) {
            rotated = new float[] { coords[2], coords[3], coords[6], coords[7], coords[0], coords[1], coords[4], coords[5] };
        }
        else {
            rotated = new float[] { coords[0], coords[1], coords[2], coords[3], coords[4], coords[5], coords[6], coords[7] };
        }
        // 32 bytes hold the eight floats; only the FloatBuffer view is flipped, so the returned
        // ByteBuffer keeps position 0, where glVertexAttribPointer starts reading.
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(rotated);
        ((Buffer) floatBuffer).flip();
        return byteBuffer;
    }

    /**
     * Fits a layer into the output with TextureAlignmentUtil and stores the resulting quad. Index
     * 0 uses the background size and sets animatedTexCoords; any other index uses the foreground
     * size and sets staticTexCoords.
     */
    final void updateAlignedCoords(final int index, final TextureAlignmentUtil.AlignMode alignMode) {
        int foregroundWidth;
        int foregroundHeight;
        if (index == 0) {
            foregroundWidth = this.backgroundWidth;
            foregroundHeight = this.backgroundHeight;
        }
        else {
            foregroundWidth = this.foregroundWidth;
            foregroundHeight = this.foregroundHeight;
        }
        // region[0] and region[2] become the x of the left and right corners, and region[1] and
        // region[3] the y of the first and second corner pair, matching defaultTexCoords' order;
        // region (0, 0, 1, 1) gives exactly defaultTexCoords.
        final float[] region = TextureAlignmentUtil.calculateAlignedRegion(alignMode, foregroundWidth, foregroundHeight, this.getOutputWidth(), this.getOutputHeight());
        final float[] array = new float[8];
        array[0] = region[0];
        array[1] = region[1];
        array[2] = region[2];
        array[3] = region[1];
        array[4] = region[0];
        array[5] = region[3];
        array[6] = region[2];
        array[7] = region[3];
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(defaultTexCoords.length * 4).order(ByteOrder.nativeOrder());
        final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(array);
        ((Buffer) floatBuffer).flip();
        if (index == 0) {
            this.animatedTexCoords = byteBuffer;
        }
        else {
            this.staticTexCoords = byteBuffer;
        }
    }

    /**
     * Deletes the hair-chain textures and framebuffers and nulls both arrays, so onDraw skips the
     * chain until onOutputSizeChanged recreates them.
     */
    private void deleteBuffers() {
        if (frameTextures != null) {
            GLES20.glDeleteTextures(frameTextures.length, frameTextures, 0);
            frameTextures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
    }

    /**
     * Returns outputRotation minus inputRotation in 90-degree steps: input 90 and output 0 gives
     * 270, since 0 equals (90 + 270) % 360. A difference that is not a multiple of 90 gives 0.
     */
    private int computeRotationDelta() {
        int delta;
        if (this.outputRotation == (this.inputRotation + 270) % 360) {
            delta = 270;
        }
        else if (this.outputRotation == (this.inputRotation + 180) % 360) {
            delta = 180;
        }
        else if (this.outputRotation == (this.inputRotation + 90) % 360) {
            delta = 90;
        }
        else {
            delta = 0;
        }
        return delta;
    }

    /**
     * True while a flag raised by setBackgroundImage, setForegroundImage or clearForegroundImage
     * has not yet been reset.
     */
    @Override
    public final boolean isBusy() {
        return this.imageUpdatePending || this.staticUpdatePending;
    }

    /**
     * Affects coordinates built afterwards and computeRotationDelta; maskTexCoords and
     * hairTexCoords that were already built are not rebuilt.
     */
    public final void setInputRotation(final int inputRotation) {
        this.inputRotation = inputRotation;
    }

    /**
     * Copies both descriptions into this filter's own objects under dataLock, then queues one mask
     * upload when background data is enabled with a map, and always exactly one hair upload.
     */
    public final void setSegmentData(BackgroundData data, CLMakeupLiveHairDyeFilter.HairDyeData hairData) {
        synchronized (this.dataLock) {
            this.backgroundData.Copy(data);
            this.hairDyeData.Copy(hairData);
            if (this.backgroundData.m_is_enabled && this.backgroundData.m_segment_map_data != null) {
                // Mask coordinates follow the rotation recorded with the segment map.
                this.maskTexCoords = this.buildRotatedCoords(GPUImageBackgroundFilter.defaultTexCoords, this.backgroundData.m_rotation);
                // The array is cloned because Copy reuses m_segment_map_data when the size is
                // unchanged, so the next setSegmentData of the same size would write into an array
                // the queued task holds.
                final ByteBuffer wrap = ByteBuffer.wrap(this.backgroundData.m_segment_map_data.clone());
                final int mSegmentMapWidth = this.backgroundData.m_segment_map_width;
                final int mSegmentMapHeight = this.backgroundData.m_segment_map_height;
                if (wrap != null) {
                    // Set before the task is queued, so the flag is already up whenever the task
                    // runs.
                    this.backgroundDirty = true;
                    this.runOnDraw(new SegmentMapTask(this, wrap, mSegmentMapWidth, mSegmentMapHeight));
                }
            }
            if (this.hairDyeData.m_is_enabled && this.hairDyeData.m_segment_map_data != null) {
                this.hairTexCoords = this.buildRotatedCoords(GPUImageBackgroundFilter.defaultTexCoords, this.hairDyeData.m_rotation);
                // Returns here, so the 1×1 upload below is queued only when hair data is off or
                // has no map.
                this.uploadSegmentMap(ByteBuffer.wrap(this.hairDyeData.m_segment_map_data), this.hairDyeData.m_segment_map_width, this.hairDyeData.m_segment_map_height);
                return;
            }
            // With no hair map, a 1×1 one-byte map is queued, so every call queues exactly one
            // hair upload.
            this.uploadSegmentMap(ByteBuffer.wrap(new byte[1]), 1, 1);
        }
    }

    /**
     * Queues a SegmentUploadTask for the given map, passing height before width; a null buffer
     * queues nothing.
     */
    private void uploadSegmentMap(final ByteBuffer byteBuffer, final int width, final int height) {
        if (byteBuffer == null) {
            return;
        }
        this.runOnDraw(new SegmentUploadTask(this, height, width, byteBuffer));
    }

    /**
     * Raises imageUpdatePending before queuing an ImageUploadTask with the buffer, size and
     * alignMode; a null buffer returns early and leaves the flag untouched.
     */
    public final void setBackgroundImage(final Buffer buffer, final int width, final int height, final TextureAlignmentUtil.AlignMode alignMode, final boolean premultiplied) {
        if (buffer == null) {
            return;
        }
        this.imageUpdatePending = true;
        this.runOnDraw(new ImageUploadTask(this, buffer, height, width, false, alignMode));
    }

    /**
     * Lowers imageUpdatePending and queues a ClearBackgroundTask.
     */
    public final void clearBackgroundImage() {
        this.imageUpdatePending = false;
        this.runOnDraw(new ClearBackgroundTask(this));
    }

    /**
     * Only computeRotationDelta reads it, so it changes the rotation reported in request answers.
     */
    public final void setOutputRotation(final int outputRotation) {
        this.outputRotation = outputRotation;
    }

    /**
     * Counterpart of setBackgroundImage for the foreground, using staticUpdatePending and a
     * ForegroundUploadTask; a null buffer returns early.
     */
    public final void setForegroundImage(final Buffer buffer, final int width, final int height, final TextureAlignmentUtil.AlignMode alignMode, final boolean premultiplied) {
        if (buffer == null) {
            return;
        }
        this.staticUpdatePending = true;
        this.runOnDraw(new ForegroundUploadTask(this, buffer, height, width, alignMode, true));
    }

    public final void setFlipped(final boolean flipped) {
        synchronized (this.flipLock) {
            this.flipped = flipped;
        }
    }

    /**
     * Raises staticUpdatePending and queues a ClearForegroundTask.
     */
    public final void clearForegroundImage() {
        this.staticUpdatePending = true;
        this.runOnDraw(new ClearForegroundTask(this));
    }

    /**
     * Records a RequestState value for the next onDraw; a later call before that frame replaces
     * it.
     */
    public final void setState(final int state) {
        synchronized (this.stateLock) {
            this.pendingState.state = state;
        }
    }

    /**
     * Frees the hair framebuffers, the helper filters and the five textures, resets the ids to -1
     * and drops both segment buffers, calling super.onDestroy last.
     */
    @Override
    public final void onDestroy() {
        this.deleteBuffers();
        this.passthroughFilter.destroy();
        if (this.hairFilterChain != null) {
            this.hairFilterChain.destroyFilters();
        }
        GLES20.glDeleteTextures(5, new int[] { this.inputTextureId, this.animatedTexture, this.staticTexture, this.blankTexture, this.hairTexture }, 0);
        this.inputTextureId = -1;
        this.animatedTexture = -1;
        this.staticTexture = -1;
        this.blankTexture = -1;
        this.hairTexture = -1;
        this.foregroundSegmentBuffer = null;
        this.backgroundSegmentBuffer = null;
        super.onDestroy();
    }

    /**
     * Each frame runs the queued tasks and answers any pending request. It then either passes the
     * frame through or composites the layers, running the hair chain first when its buffers exist.
     */
    @Override
    public final void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        // Queued tasks run before the draw, so textures and sizes set since the last frame are
        // used in this one.
        this.runPendingOnDrawTasks();
        if (!this.isInitialized()) {
            return;
        }
        // Take the pending request for this frame and reset it.
        synchronized (this.stateLock) {
            this.backgroundState.state = this.pendingState.state;
            // Only the latest setState before a frame is served: BACKGROUND followed by FOREGROUND
            // from another thread yields only the foreground answer.
            this.pendingState.state = RequestState.IDLE;
        }
        final boolean backgroundRequested = this.backgroundState.state == RequestState.BACKGROUND;
        final boolean foregroundRequested = this.backgroundState.state == RequestState.FOREGROUND;
        if (backgroundRequested) {
            Log.debug("BackgroundFilter", "Get background info");
            // Width and height come from the background size while backgroundEnabled and from the
            // foreground size otherwise; the buffer is backgroundSegmentBuffer itself, not a copy.
            synchronized (this.backgroundLock) {
                (this.backgroundInfo = new TextureInfo()).width = (this.backgroundEnabled ? this.backgroundWidth : this.foregroundWidth);
                this.backgroundInfo.height = (this.backgroundEnabled ? this.backgroundHeight : this.foregroundHeight);
                this.backgroundInfo.buffer = this.backgroundSegmentBuffer;
                this.backgroundInfo.offset = 0;
                this.backgroundInfo.rotation = this.computeRotationDelta();
                this.backgroundInfoReady = true;
                // Sets the ready flag and wakes threads waiting on backgroundLock; notifyAll has
                // to run while this lock is held.
                this.backgroundLock.notifyAll();
            }
        }
        // Same as the background answer, but with foregroundSegmentBuffer under foregroundLock;
        // the size rule is the same.
        if (foregroundRequested) {
            Log.debug("BackgroundFilter", "Get foreground info");
            synchronized (this.foregroundLock) {
                (this.foregroundInfo = new TextureInfo()).width = (this.backgroundEnabled ? this.backgroundWidth : this.foregroundWidth);
                this.foregroundInfo.height = (this.backgroundEnabled ? this.backgroundHeight : this.foregroundHeight);
                this.foregroundInfo.buffer = this.foregroundSegmentBuffer;
                this.foregroundInfo.offset = 0;
                this.foregroundInfo.rotation = this.computeRotationDelta();
                this.foregroundInfoReady = true;
                this.foregroundLock.notifyAll();
            }
        }
        // The caller's framebuffer is saved so each offscreen pass can rebind it and the composite
        // lands where the caller expects.
        final int[] previousFramebuffer = { 0 };
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0);
        // With both layers off, the passthrough filter draws the frame as it is and no hair pass
        // runs; any request above has still been answered.
        if (!this.backgroundEnabled && !this.foregroundEnabled) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
            this.passthroughFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        // The current target is cleared to transparent black before compositing.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Rebuilt each frame from the attributes enabled below.
        this.enabledAttributes.clear();
        if (this.hasHairMask) {
            // The hair chain needs the offscreen buffers from onOutputSizeChanged; without them,
            // the else branch binds inputTextureId as the mask.
            if (!this.hairUnsupported && this.framebuffers != null && this.frameTextures != null) {
                // The chain starts from inputTextureId, not from textureId, and each stage's
                // output texture feeds the next, so after two stages frameTextures[1] holds the
                // mask used below.
                int sourceTextureId = this.inputTextureId;
                if (sourceTextureId != -1 && this.hairFilterChain != null) {
                    for (int i = 0; i < 2; ++i) {
                        final GPUImageFilter gpuImageFilter = this.hairFilterChain.getFilters().get(i);
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        // Offscreen passes use vertexBuffer and defaultTexBuffer rather than the
                        // caller's buffers.
                        gpuImageFilter.onDraw(sourceTextureId, this.vertexBuffer, this.defaultTexBuffer);
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
                        sourceTextureId = this.frameTextures[i];
                    }
                }
                else {
                    // Without an input texture, framebuffer 1 is cleared with red 1. The mask's
                    // red channel is then 1 everywhere, and since max(1, hair) = 1 the composite
                    // shows the input frame in full.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[1]);
                    GLES20.glClearColor(1.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
                }
                // A foreground request also gets a mask snapshot: the combined hair mask is drawn
                // into framebuffer 0, whose chain output is no longer needed, and read back.
                if (foregroundRequested) {
                    Log.debug("BackgroundFilter", "Get mask info");
                    synchronized (this.maskLock) {
                        (this.maskInfo = new TextureInfo()).width = this.getOutputWidth();
                        this.maskInfo.height = this.getOutputHeight();
                        this.maskInfo.rotation = this.computeRotationDelta();
                        // Four bytes per RGBA pixel: a 720 × 1280 output needs 720 × 4 × 1280 =
                        // 3,686,400 bytes.
                        final ByteBuffer maskPixels = ByteBuffer.allocateDirect(this.getOutputHeight() * (this.getOutputWidth() << 2));
                        ((Buffer) maskPixels).rewind();
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[0]);
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        // The HairMaskFilter is built, used and destroyed within this block, so
                        // its program does not outlive the request.
                        final HairMaskFilter hairMaskFilter = new HairMaskFilter();
                        hairMaskFilter.init();
                        hairMaskFilter.onOutputSizeChanged(this.getOutputWidth(), this.getOutputHeight());
                        ((Buffer) this.maskTexCoords).position(0);
                        ((Buffer) this.hairTexCoords).position(0);
                        // The hair centre is the ROI centre divided by the analysis frame size:
                        // roi_x 100, roi_width 200 and frame width 800 give (100 + 100) / 800 =
                        // 0.25.
                        hairMaskFilter.drawHair(this.frameTextures[1], this.defaultTexBuffer, this.hairTexture, this.defaultTexBuffer, (this.hairDyeData.m_roi_x + this.hairDyeData.m_roi_width * 0.5f) / this.hairDyeData.m_analyzing_frame_width, (this.hairDyeData.m_roi_y + this.hairDyeData.m_roi_height * 0.5f) / this.hairDyeData.m_analyzing_frame_height, this.hairDyeData.m_roi_width, this.hairDyeData.m_roi_height, this.hairDyeData.m_analyzing_frame_width, this.hairDyeData.m_analyzing_frame_height, this.fullTextureBuffer);
                        hairMaskFilter.destroy();
                        // Reads from framebuffer 0, still bound here, before the caller's
                        // framebuffer is restored.
                        GLES20.glReadPixels(0, 0, this.getOutputWidth(), this.getOutputHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, maskPixels);
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
                        // The buffer is published and waiters are woken only after the read has
                        // filled it.
                        this.maskInfo.buffer = maskPixels;
                        this.hairInfoReady = true;
                        this.maskLock.notifyAll();
                    }
                }
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                // The program has to be current before the glUniform calls below, which apply to
                // the current program.
                GLES20.glUseProgram(this.getProgram());
                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                // Unit 5 holds the chain's output as the mask, and unit 6 the hair map.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.frameTextures[1]);
                // The vertex shader maps hair coordinate u to (u - centre) * frameWidth / roiWidth
                // + 0.5. With centre 0.25, frame 800 and ROI 200, u = 0.375 lands at 1.0, the
                // ROI's right edge.
                GLES20.glUniform1f(this.hairCenterXLocation, (this.hairDyeData.m_roi_x + this.hairDyeData.m_roi_width * 0.5f) / this.hairDyeData.m_analyzing_frame_width);
                GLES20.glUniform1f(this.hairCenterYLocation, (this.hairDyeData.m_roi_y + this.hairDyeData.m_roi_height * 0.5f) / this.hairDyeData.m_analyzing_frame_height);
                GLES20.glUniform1f(this.hairWidthLocation, (float)this.hairDyeData.m_roi_width);
                GLES20.glUniform1f(this.hairHeightLocation, (float)this.hairDyeData.m_roi_height);
                GLES20.glUniform1f(this.hairBackgroundWidthLocation, (float)this.hairDyeData.m_analyzing_frame_width);
                GLES20.glUniform1f(this.hairBackgroundHeightLocation, (float)this.hairDyeData.m_analyzing_frame_height);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.hairTexture);
                GLES20.glUniform1i(this.hairTextureLocation, 6);
                GLES20.glEnableVertexAttribArray(this.hairCoordLocation);
                this.enabledAttributes.add(this.hairCoordLocation);
                ((Buffer) this.hairTexCoords).position(0);
                GLES20.glVertexAttribPointer(this.hairCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.hairTexCoords);
            }
            else {
                // Without the hair buffers, the mask sampler reads inputTextureId directly and the
                // hair attribute stays disabled.
                GLES20.glUseProgram(this.getProgram());
                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.inputTextureId);
            }
            // Both branches put the mask on unit 5.
            GLES20.glUniform1i(this.maskTextureLocation, 5);
            GLES20.glEnableVertexAttribArray(this.maskCoordLocation);
            this.enabledAttributes.add(this.maskCoordLocation);
            ((Buffer) this.maskTexCoords).position(0);
            GLES20.glVertexAttribPointer(this.maskCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.maskTexCoords);
        }
        else {
            GLES20.glUseProgram(this.getProgram());
        }
        ((Buffer) cubeBuffer).position(0);
        // The rewind above matters because glVertexAttribPointer reads from the buffer's current
        // position.
        GLES20.glVertexAttribPointer(this.glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(this.glAttribPosition);
        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(this.glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(this.glAttribTextureCoordinate);
        // A textureId of -1 leaves whatever texture is already on unit 0.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(this.glUniformTexture, 0);
        }
        // Binds both layers and their coordinates once the program and input are set.
        this.bindExtraTextures();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Every attribute enabled for this draw is disabled again, so later programs in the same
        // context do not read these client pointers.
        GLES20.glDisableVertexAttribArray(this.glAttribPosition);
        GLES20.glDisableVertexAttribArray(this.glAttribTextureCoordinate);
        final Iterator<Integer> iterator = this.enabledAttributes.iterator();
        while (iterator.hasNext()) {
            GLES20.glDisableVertexAttribArray(iterator.next());
        }
        // Unbinds the texture on the last active unit, which is unit 4 as set by
        // bindExtraTextures.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Binds the two layers to units 3 and 4, using blankTexture for a disabled one, and sets their
     * coordinate attributes and premultiplied flags; it adds to enabledAttributes, which onDraw
     * cleared earlier.
     */
    @Override
    protected final void bindExtraTextures() {
        super.bindExtraTextures();
        // 1 tells the shader the layer is already premultiplied, and 0 tells it to multiply rgb by
        // alpha.
        GLES20.glUniform1i(this.animatedPremultipliedLocation, this.animatedPremultiplied ? 1 : 0);
        GLES20.glUniform1i(this.staticPremultipliedLocation, this.staticPremultiplied ? 1 : 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.backgroundEnabled ? this.animatedTexture : this.blankTexture);
        GLES20.glUniform1i(this.animatedTextureLocation, 3);
        GLES20.glEnableVertexAttribArray(this.animatedCoordLocation);
        this.enabledAttributes.add(this.animatedCoordLocation);
        ((Buffer) this.animatedTexCoords).position(0);
        GLES20.glVertexAttribPointer(this.animatedCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.animatedTexCoords);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.foregroundEnabled ? this.staticTexture : this.blankTexture);
        GLES20.glUniform1i(this.staticTextureLocation, 4);
        GLES20.glEnableVertexAttribArray(this.staticCoordLocation);
        this.enabledAttributes.add(this.staticCoordLocation);
        ((Buffer) this.staticTexCoords).position(0);
        GLES20.glVertexAttribPointer(this.staticCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.staticTexCoords);
    }

    /**
     * Looks up the locations for the chosen shader pair, fetching hair locations only when
     * hasHairMask, and creates the blank texture last.
     */
    @Override
    public final void onInit() {
        super.onInit();
        // The passthrough filter and the hair filters need their own programs before onDraw can
        // use them.
        this.passthroughFilter.init();
        if (this.hasHairMask) {
            if (!this.hairUnsupported) {
                if (this.hairFilterChain != null) {
                    this.hairFilterChain.initFilters();
                }
                this.hairCoordLocation = GLES20.glGetAttribLocation(this.getProgram(), "inputHairTextureCoordinate");
                this.hairTextureLocation = GLES20.glGetUniformLocation(this.getProgram(), "inputHairTexture");
                this.hairCenterXLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairCenterX");
                this.hairCenterYLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairCenterY");
                this.hairBackgroundWidthLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairBackgroundImageWidth");
                this.hairBackgroundHeightLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairBackgroundImageHeight");
                this.hairWidthLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairWidth");
                this.hairHeightLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairHeight");
            }
            this.maskCoordLocation = GLES20.glGetAttribLocation(this.getProgram(), "inputMaskTextureCoordinate");
            this.maskTextureLocation = GLES20.glGetUniformLocation(this.getProgram(), "inputMaskTexture");
        }
        this.animatedCoordLocation = GLES20.glGetAttribLocation(this.getProgram(), "inputAnimatedTextureCoordinate");
        this.animatedTextureLocation = GLES20.glGetUniformLocation(this.getProgram(), "inputAnimatedTexture");
        this.staticCoordLocation = GLES20.glGetAttribLocation(this.getProgram(), "inputStaticTextureCoordinate");
        this.staticTextureLocation = GLES20.glGetUniformLocation(this.getProgram(), "inputStaticTexture");
        this.animatedPremultipliedLocation = GLES20.glGetUniformLocation(this.getProgram(), "animatedTextureColorIsPremultipliedAlpha");
        this.staticPremultipliedLocation = GLES20.glGetUniformLocation(this.getProgram(), "staticTextureColorIsPremultipliedAlpha");
        // A new ARGB_8888 bitmap starts fully transparent, so the blank texture has alpha 0.
        this.blankTexture = OpenGlUtils.loadTexture(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), -1, false);
    }

    /**
     * Refreshes the foreground quad for the new size and recreates both hair framebuffers at width
     * × height.
     */
    @Override
    public final void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        this.passthroughFilter.onOutputSizeChanged(width, height);
        // Only the foreground coordinates are refreshed here, and only while that layer is on.
        if (this.foregroundEnabled) {
            this.updateAlignedCoords(1, this.alignMode);
        }
        if (this.hasHairMask && !this.hairUnsupported) {
            if (this.framebuffers != null) {
                // The old buffers are freed before new ids are generated, so a resize does not
                // keep the previous set alive.
                this.deleteBuffers();
            }
            this.framebuffers = new int[2];
            this.frameTextures = new int[2];
            // The current texture and framebuffer bindings are saved so the setup below leaves the
            // caller's GL state as it was.
            final int[] previousTexture = { 0 };
            GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, previousTexture, 0);
            final int[] previousFramebuffer = { 0 };
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0);
            for (int i = 0; i < 2; ++i) {
                GLES20.glGenFramebuffers(1, this.framebuffers, i);
                GLES20.glGenTextures(1, this.frameTextures, i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.frameTextures[i]);
                // Allocates uninitialised RGBA storage; linear filters and clamp-to-edge
                // wrapping stop mask edges from wrapping around to the opposite side.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer)null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
                // Attaching level 0 of each texture as colour attachment 0 makes draws into
                // framebuffers[i] land in frameTextures[i].
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.frameTextures[i], 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, previousTexture[0]);
                // Restores the previously bound framebuffer.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
            }
        }
    }

    /**
     * Copyable description of one segmentation map, with public fields for direct filling.
     */
    public static class BackgroundData
    {
        public boolean m_is_enabled;
        public int m_rotation;
        public byte m_segment_map_data[];
        int m_segment_map_height;
        int m_segment_map_width;
        public boolean m_is_flip;

        public BackgroundData()
        {
            m_is_enabled = false;
            // The default rotation of 90 matches the filter's default inputRotation, so untouched
            // data produces unrotated mask coordinates.
            m_rotation = 90;
            m_is_flip = false;
        }

        /**
         * Reallocates only when the size changes; on a match, the old array and its contents stay.
         * Both sizes start at 0, so AllocByteArray(0, 0) on a fresh object leaves the array null.
         */
        public void AllocByteArray(int width, int height)
        {
            if(m_segment_map_width != width || m_segment_map_height != height)
            {
                m_segment_map_width = width;
                m_segment_map_height = height;
                // One byte per map cell: 160 × 120 gives 19,200 bytes.
                m_segment_map_data = new byte[width * height];
            }
        }

        /**
         * Copies from data, which must not be null. A disabled source copies only the flag and
         * shrinks the map to 0 × 0, leaving rotation and flip as they were.
         */
        public void Copy(BackgroundData data)
        {
            m_is_enabled = data.m_is_enabled;
            if(!m_is_enabled)
            {
                AllocByteArray(0, 0);
                return;
            }
            m_rotation = data.m_rotation;
            m_is_flip = data.m_is_flip;
            AllocByteArray(data.m_segment_map_width, data.m_segment_map_height);
            // Copies the source array's full length, so it must be no longer than width × height,
            // or arraycopy throws.
            if(data.m_segment_map_data != null)
                System.arraycopy(data.m_segment_map_data, 0, m_segment_map_data, 0, data.m_segment_map_data.length);
        }
    }

    /**
     * Renders the combined mask as an opaque grey image: rgb equals max(input red, hair alpha),
     * and alpha is 1 because white × m + (0,0,0,1) × (1 − m) gives m + 1 − m.
     */
    static final class HairMaskFilter extends GPUImageFilter
    {
        private float hairWidth;
        private float hairHeight;
        private float backgroundWidth;
        private float backgroundHeight;
        private int hairCoordLocation;
        private int hairTextureLocation;
        private int hairCenterXLocation;
        private int hairCenterYLocation;
        private int hairWidthLocation;
        private int hairHeightLocation;
        private int backgroundWidthLocation;
        private int backgroundHeightLocation;
        private int hairTextureId;
        private FloatBuffer hairCoordBuffer;
        private float hairCenterX;
        private float hairCenterY;

        HairMaskFilter()
        {
            super("attribute vec4 position;\n\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputHairTextureCoordinate;\n\nvarying vec2 textureCoordinate;\nvarying vec2 hairTextureCoordinate;\n\nuniform float hairCenterX;\nuniform float hairCenterY;\nuniform float hairWidth;\nuniform float hairHeight;\nuniform float hairBackgroundImageWidth;\nuniform float hairBackgroundImageHeight;\n\nvoid main()\n{\n   gl_Position = position;\n   textureCoordinate = inputTextureCoordinate.xy;\n   hairTextureCoordinate.x = (inputHairTextureCoordinate.x - hairCenterX) * hairBackgroundImageWidth / hairWidth + 0.5;\n   hairTextureCoordinate.y = (inputHairTextureCoordinate.y - hairCenterY) * hairBackgroundImageHeight / hairHeight + 0.5;\n}\n", "#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\nprecision mediump float;\n#endif\nvarying vec2 textureCoordinate;\nvarying vec2 hairTextureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputHairTexture;\n\nvoid main()\n{\n   vec4 textureColor = vec4(1.0, 1.0, 1.0, 1.0);\n   vec4 maskTextureColor = texture2D(inputImageTexture, textureCoordinate);\n\n   vec4 backgroundColor = vec4(0.0, 0.0, 0.0, 1.0);\n   float hairAlpha = texture2D(inputHairTexture, hairTextureCoordinate).r;\n   float maskValue = max(maskTextureColor.r, hairAlpha);\n\n   gl_FragColor = (textureColor * maskValue) + (backgroundColor * (1.0 - maskValue));\n}\n");
        }

        /**
         * Drawing must go through drawHair, which supplies the hair inputs; this entry point
         * always throws.
         */
        @Deprecated
        @Override
        public final void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
            throw new UnsupportedOperationException();
        }

        /**
         * Binds the hair map to unit 1 and uploads the values that drawHair stored; the rewind
         * makes the attribute read from the first coordinate.
         */
        @Override
        protected final void bindExtraTextures() {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.hairTextureId);
            GLES20.glUniform1i(this.hairTextureLocation, 1);
            GLES20.glVertexAttribPointer(this.hairCoordLocation, 2, GLES20.GL_FLOAT, false, 0, ((Buffer) this.hairCoordBuffer).rewind());
            GLES20.glEnableVertexAttribArray(this.hairCoordLocation);
            GLES20.glUniform1f(this.hairCenterXLocation, this.hairCenterX);
            GLES20.glUniform1f(this.hairCenterYLocation, this.hairCenterY);
            GLES20.glUniform1f(this.hairWidthLocation, this.hairWidth);
            GLES20.glUniform1f(this.hairHeightLocation, this.hairHeight);
            GLES20.glUniform1f(this.backgroundWidthLocation, this.backgroundWidth);
            GLES20.glUniform1f(this.backgroundHeightLocation, this.backgroundHeight);
        }

        @Override
        public final void onInit() {
            super.onInit();
            this.hairCoordLocation = GLES20.glGetAttribLocation(this.getProgram(), "inputHairTextureCoordinate");
            this.hairTextureLocation = GLES20.glGetUniformLocation(this.getProgram(), "inputHairTexture");
            this.hairCenterXLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairCenterX");
            this.hairCenterYLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairCenterY");
            this.backgroundWidthLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairBackgroundImageWidth");
            this.backgroundHeightLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairBackgroundImageHeight");
            this.hairWidthLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairWidth");
            this.hairHeightLocation = GLES20.glGetUniformLocation(this.getProgram(), "hairHeight");
        }

        /**
         * Stores the hair texture, coordinates and ROI values for bindExtraTextures and draws with
         * cubeBuffer as positions. It then disables the hair attribute that bindExtraTextures
         * enabled.
         */
        final void drawHair(final int textureId, final FloatBuffer textureBuffer, final int hairTextureId, final FloatBuffer hairCoordBuffer, final float hairCenterX, final float hairCenterY, final float hairWidth, final float hairHeight, final float backgroundWidth, final float backgroundHeight, final FloatBuffer cubeBuffer) {
            this.hairTextureId = hairTextureId;
            this.hairCoordBuffer = hairCoordBuffer;
            this.hairCenterX = hairCenterX;
            this.hairCenterY = hairCenterY;
            this.hairWidth = hairWidth;
            this.hairHeight = hairHeight;
            this.backgroundWidth = backgroundWidth;
            this.backgroundHeight = backgroundHeight;
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            GLES20.glDisableVertexAttribArray(this.hairCoordLocation);
        }
    }
}
