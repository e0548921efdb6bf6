/*
 * Owns the mask blur passes as an ordered list of GPUImageFilters, horizontal then vertical, which
 * the caller takes through getFilters and runs in that order. initFilters and destroyFilters walk
 * the same list, so both must run where a GL context is current. Init must come before any pass
 * draws, since each pass looks up its uniform there.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import com.torletro.clgpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The two passes the background filter runs over the segment mask before it is used: a
 * horizontal and then a vertical blur, so the mask's edges blend softly instead of stepping.
 */
final class HairFilterChain {

    /**
     * Samples only the red channel, at the centre and at two offsets either side along texelStep,
     * and writes the sum as grey with alpha 1. The weights add to 1.0 (0.2270 + 2 × 0.3162 + 2 ×
     * 0.0703), so a flat mask of 0.5 stays 0.5.
     */
    private static final String BLUR_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelStep;\n"
            + "void main() {\n"
            + "    float sum = texture2D(inputImageTexture, textureCoordinate).r * 0.2270270270;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * 1.3846153846).r * 0.3162162162;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - texelStep * 1.3846153846).r * 0.3162162162;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * 3.2307692308).r * 0.0702702703;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - texelStep * 3.2307692308).r * 0.0702702703;\n"
            + "    gl_FragColor = vec4(sum, sum, sum, 1.0);\n"
            + "}";

    private final List<GPUImageFilter> filters = new ArrayList<>();

    HairFilterChain() {
        filters.add(new MaskBlurFilter(true));
        filters.add(new MaskBlurFilter(false));
    }

    List<GPUImageFilter> getFilters() {
        return filters;
    }

    void initFilters() {
        for (GPUImageFilter filter : filters) {
            filter.init();
        }
    }

    void destroyFilters() {
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
    }

    /** One blur pass along a line; the step is one pixel of the viewport it draws into. */
    static final class MaskBlurFilter extends GPUImageFilter {
        private final boolean horizontal;
        private int texelStepLocation;

        MaskBlurFilter(boolean horizontal) {
            super(NO_FILTER_VERTEX_SHADER, BLUR_FRAGMENT_SHADER);
            this.horizontal = horizontal;
        }

        @Override
        protected void onInit() {
            super.onInit();
            texelStepLocation = GLES20.glGetUniformLocation(getProgram(), "texelStep");
        }

        @Override
        protected void onDrawArraysPre() {
            int[] viewport = new int[4];
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
            // A zero viewport side falls back to 1 so the step stays finite; on a 720 by 1280
            // viewport the horizontal pass gets (1/720, 0) and the vertical (0, 1/1280).
            float width = viewport[2] > 0 ? viewport[2] : 1;
            float height = viewport[3] > 0 ? viewport[3] : 1;
            GLES20.glUniform2f(texelStepLocation, horizontal ? 1.0f / width : 0.0f, horizontal ? 0.0f : 1.0f / height);
        }
    }
}
