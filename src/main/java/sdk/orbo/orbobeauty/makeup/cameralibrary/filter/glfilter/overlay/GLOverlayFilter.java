/*
 * Renders an image with overlay shaders from assets, sampling one extra texture set through
 * OverlayOut on texture unit 1. initProgramHandle finds its sampler uniform once the base program
 * exists, and onDrawFrameBegin binds the texture before each draw, so it may change between
 * frames.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.overlay;

import android.content.Context;
import android.opengl.GLES20;

import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.base.GLImageFilter;
import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.beauty.bean.IOverlay;
import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.utils.OpenGLUtils;

/**
 * 渲染水印效果的滤镜
 */
public class GLOverlayFilter extends GLImageFilter implements IOverlay {

    private int mWatermarkTextureHandle;
    private int watermarkTexture;


    public GLOverlayFilter(Context context) {
        super(context,
                OpenGLUtils.getShaderFromAssets(context, "shader/overlay/vertex_overlay.glsl"),
                OpenGLUtils.getShaderFromAssets(context, "shader/overlay/fragment_overlay.glsl"));
    }

    @Override
    public void OverlayOut(int watermarkTexture) {
        this.watermarkTexture = watermarkTexture;
    }


    @Override
    public void initProgramHandle() {
        super.initProgramHandle();
        // Without a linked program the uniform handle is left unset.
        if (mProgramHandle != -1) {
            mWatermarkTextureHandle = GLES20.glGetUniformLocation(mProgramHandle, "watermarkTexture");
        }
    }

    @Override
    public void onDrawFrameBegin() {
        super.onDrawFrameBegin();

        if (watermarkTexture != -1) {
            // Unit 1 matches the value 1 given to the sampler uniform below, and the texture is
            // bound with the base filter's texture type.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            GLES20.glBindTexture(getTextureType(), watermarkTexture);
            GLES20.glUniform1i(mWatermarkTextureHandle, 1);
        }
    }
}
