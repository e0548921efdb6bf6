/*
 * Draws one textured quad over the current GL target, taking its image from a bitmap-backed
 * texture. It blends with ONE / ONE_MINUS_SRC_ALPHA and puts the previous blend state back
 * afterwards. Callers call init() on the GL thread, hand over a bitmap with updateBitmap, and call
 * draw() with a Renderer that issues the actual draw from the vertex and texture-coordinate
 * buffers. DeveloperModeLabel renders a fixed "DEVELOPER MODE" label into a 280x40 bitmap and
 * rebuilds the quad in setSize so the label keeps a 7:1 shape near the top of the viewport.
 */
package com.renvivel.perfectlib.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.torletro.clgpuimage.CLTable;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.Rotation;
import com.torletro.clgpuimage.util.TextureRotationUtil;
import com.renvivel.common.opengl.GLMoreUtils;
import com.renvivel.common.utility.Bitmaps;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLImageBlender {
    private final FloatBuffer textureBuffer;
    private final BitmapTexture delegate = new BitmapTexture();

    public GLImageBlender() {
        this(GPUImageRenderer.CUBE_VERTICES);
    }

    public GLImageBlender(float[] vertexes) {
        this(vertexes, TextureRotationUtil.getRotation(Rotation.NORMAL, false, true));
    }

    public GLImageBlender(float[] vertexes, float[] textures) {
        // Direct, native-order buffers use 4 bytes per float so GL can read them. Rewinding to
        // position 0 lets the renderer read from the first coordinate.
        vertexBuffer = ByteBuffer.allocateDirect(vertexes.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(vertexes)).position(0);
        textureBuffer = ByteBuffer.allocateDirect(textures.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) textureBuffer.put(textures)).position(0);
    }

    public void release() {
        delegate.release();
    }

    public void draw(Renderer renderer) {
        GLMoreUtils.checkGlError("GLImageBlender");
        final int texId = delegate.getTextureId();
        // With no texture available, the method returns before any blend state is changed.
        if (texId == -1)
            return;
        // blend with GL_ONE, GL_ONE_MINUS_SRC_ALPHA while drawing
        CLTable table = CLTable.enableBlending(true, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        renderer.renderTexture(texId, vertexBuffer, textureBuffer);
        GLMoreUtils.checkGlError("GLImageBlender");
        // Puts back the blend settings captured by enableBlending, so later passes don't inherit
        // this blending.
        table.restore();
    }

    public void init() {
        GLMoreUtils.checkGlError("GLImageBlender");
        delegate.init();
    }

    public void updateBitmap(Bitmap bitmap) {
        delegate.setBitmap(bitmap);
    }

    final FloatBuffer vertexBuffer;

    public interface Renderer {
        void renderTexture(int i, FloatBuffer floatBuffer, FloatBuffer floatBuffer2);
    }

    /**
     * The quad's vertices start as eight zeros, a degenerate shape that draws nothing until
     * setSize is called with a non-zero size. The texture coordinates pair the bitmap's top-left
     * with vertex (l, t) in triangle-strip order.
     */
    public static final class DeveloperModeLabel extends GLImageBlender {

        private Bitmap labelBitmap;
        private int width;

        private int height;

        public DeveloperModeLabel() {
            super(new float[8], new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

        }

        @Override
        public final void release() {
            // Drops both references to the label bitmap before the texture itself is released.
            labelBitmap = null;
            updateBitmap(null);
            super.release();
        }

        @Override
        public final void init() {
            super.init();
            // The bitmap is created once and reused. Erasing it to transparent keeps a repeated
            // init from drawing the text over an earlier copy.
            if (labelBitmap == null)
                labelBitmap = Bitmaps.create(280, 40, Bitmap.Config.ARGB_8888);
            labelBitmap.eraseColor(Color.TRANSPARENT);
            final Bitmap bitmap = labelBitmap;
            Canvas canvas = new Canvas(bitmap);
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            paint.setTextSize(30f);
            paint.setColor(0xFFFF6363);
            paint.setShadowLayer(4f, 0, 0, 0xFFFFFFFF);
            paint.setTypeface(Typeface.SANS_SERIF);

            // The layout width matches the 280 px bitmap, so ALIGN_CENTER centres the text
            // horizontally inside it.
            final Layout l = new StaticLayout("DEVELOPER MODE", paint, 280, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            l.draw(canvas);
            updateBitmap(labelBitmap);
        }

        public final void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            // A zero dimension is still stored, but the previous vertices are kept.
            if (width == 0 || height == 0) {
                return;
            }
            ((Buffer) vertexBuffer).clear();
            // label height in normalized device coordinates and horizontal inset from each side
            final float h;
            final float inset;
            if (this.width < this.height) {
                // In portrait the label spans 63% of the width. For 720x1280: h = 720 * 0.63 / 7 *
                // 2 / 1280 = 0.10125 and inset = 0.37, which gives x from -0.63 to 0.63.
                h = this.width * 0.63f / 7f * 2f / this.height;
                inset = 0.37f;
            } else {
                // In landscape the label spans 0.63 * height pixels. For 1280x720: inset = (1280 -
                // 453.6) / 1280 = 0.645625, and h is always 0.18.
                inset = (this.width - this.height * 0.63f) / this.width;
                h = this.height * 0.63f / 7f * 2f / this.height;
            }
            final float l = inset + -1f;
            final float r = 1f - inset;
            final float t = 0.7f;
            // The top edge is fixed at 0.7 NDC and the bottom sits h below it, for example 0.59875
            // in the 720x1280 case.
            final float b = 1.7f - h + -1f;
            ((Buffer) vertexBuffer.put(new float[]{l, t, r, t, l, b, r, b})).position(0);
        }
    }
}
