/*
 * Static holders shared across the makeup code: texture-coordinate and index buffers for each face
 * region, filled by MakeupNormalLoader.initBuffers for FULLFACE makeup, plus integer mask values
 * and a lipstick type. Because every field is static, all loaders and filters read the same
 * objects. The buffers stay null until that initBuffers call.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TexturData {

    public static FloatBuffer leftEyeTextureBuffer;
    public static ShortBuffer leftEyeIndexBuffer;

    public static FloatBuffer rightEyeTextureBuffer;
    public static ShortBuffer rightEyeIndexBuffer;

    public static FloatBuffer lipstickTextureBuffer;
    public static ShortBuffer lipstickIndexBuffer;

    public static FloatBuffer leftBlushTextureBuffer;
    public static ShortBuffer leftBlushIndexBuffer;

    public static FloatBuffer rightBlushTextureBuffer;
    public static ShortBuffer rightBlushIndexBuffer;

    public static FloatBuffer leftEyeBrowTextureBuffer;
    public static ShortBuffer leftEyeBrowIndexBuffer;

    public static FloatBuffer rightEyeBrowTextureBuffer;
    public static ShortBuffer rightEyeBrowIndexBuffer;

    public static FloatBuffer inputTextureBuffer;
    public static ShortBuffer inputIndexBuffer;

    public static FloatBuffer faceTextureBuffer;
    public static ShortBuffer faceIndexBuffer;


    /**
     * Each mask value starts at -1 and has a SessionManager path key of matching name.
     */
    public static int eyeMask = -1;
    public static int blushEyeBrowLipstickMask = -1;
    public static int faceMask1 = -1;
    public static int faceMask2 = -1;

    public static int eyeshadowOmbreMask = -1;
    public static int eyeshadowFinishMask = -1;

    public static int lipstickOmbreMask = -1;
    public static int lipstickFinishMask = -1;

    /**
     * Starts at 0, the same default SessionManager.getLipstickType returns.
     */
    public static int lipstickType = 0;
}
