/*
 * Renders makeup and hair recolouring onto a frame with one shader program. The int type given at
 * construction picks the pass this instance draws: 0 is the input quad, 1 is the eye features, 2
 * is blush, eyebrows and lipstick, 3 is the face base products, and 100 is hair. changeMakeupData
 * stores finish, hair and feature-selection settings and builds one loader per makeup entry.
 * drawFrameBuffer then passes each detected face to each loader's drawMakeup, and this class's
 * drawMakeup dispatches a face to the pass chosen by type. Each draw method binds the framebuffer
 * and program, uploads per-face uniforms and TexturData mask textures, and draws indexed
 * triangles. Because the draw step unbinds program and framebuffer, every later region rebinds
 * both before it uploads more uniforms.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup;

import android.content.Context;
import android.opengl.GLES20;
import android.util.SparseArray;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Locale;

import sdk.orbo.orbobeauty.BaseActivity;
import sdk.orbo.orbobeauty.commonutils.FeaturesList;
import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.base.GLImageFilter;
import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean.DynamicMakeup;
import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean.MakeupBaseData;
import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.utils.OpenGLUtils;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark.LandmarkEngine;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark.OneFace;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.SelectedFeaturesData;

/**
 * Relies on GLImageFilter for mProgramHandle, the position and texture-coordinate handles,
 * mFrameBuffers and the image size. The uniform handles below are filled by initProgramHandle and
 * hold -1 for any name the linked shader lacks.
 */
public class GLImageMakeupFilter extends GLImageFilter {

    /**
     * Loaders are keyed by makeup type index. The loops in this class walk positions 0..size()-1
     * and use each position as the key, which matches only while the keys stay 0 to 8 with no
     * gaps.
     */
    private SparseArray<MakeupBaseLoader> mLoaderArrays;
    /**
     * 1f marks a gallery image; changeMakeupData copies it from the makeup data and passes
     * isGallery == 1f to each new loader. The shader's isGallery uniform is set per face from
     * OneFace.isGallery instead.
     */
    private float isGallery;
    private int isGalleryHandle;

    private int mMakeupMaskTextureHandleBlush;
    private int mMakeupTypeHandle;
    private int mInputTextureHandle;
    /**
     * mask is read from unit 2; ombreMask and finishMask are read from unit 3, except that
     * finishMask moves to unit 4 in the eye pass. side picks left (0) or right (1), tex carries
     * the region code, and mirrorGroup comes from BaseActivity.
     */
    private int maskHandle, finishHandle, ombreHandle, sideHandle, texeHandle, mirrorGroupHandle;
    private int originalHairRHandle, originalHairGHandle, originalHairBHandle, hairRHandle, hairGHandle, hairBHandle;
    private int mhairIntensityTypeHandle; // hair intensity uniform handle
    private int mHairTextureHandle;
    private int avgColHandle, lightPosHandle, viewPosHandle, modelHandle, projectionHandle, vpmHandle, viewHandle;
    private int meanHairRHandle, meanHairGHandle, meanHairBHandle;
    private int blushColorHandle, eyelinerColorHandle, eyesLightPosHandle, eyelashColorHandle, eyeshadowColorHandle, skinColorHandle, lipsDepthColorHandle, lipsLightPosHandle, lViewPosHandle, lipsColorHandle;
    private int eyebrowColorHandle, kajalColorHandle;
    private int faceDistHandle, isLipCloseHandle;
    private int lipstickColorHandle,eyelinerHolloGraphicColorHandle;
    private int isOmbreHandle, isShadowFinishHandle, isLinerFinishHandle, isKajalFinishHandle, isShadowGlitter;
    private int lipstickMaskHandle, eyeShadowDepthColHandle, blushDepthColHandle;
    private int mLipstickTypeHandle;
    private int lipstickIntensityHandle, blushIntensityHandle, eyeshadowIntensityHandle, eyelashIntensityHandle, eyelinerIntensityHandle, eyebrowIntensityHandle, kajalIntensityHandle;
    private int foundationIntensityHandle, concealerIntensityHandle, contourIntensityHandle, highlighterIntensityHandle, bronzerIntensityHandle, colorcorrectorIntensityHandle, bbcccreamIntensityHandle, compactIntensityHandle;
    private int foundationColorHandle, concealerColorHandle, contourColorHandle, highlighterColorHandle, bronzerColorHandle, colorcorrectorColorHandle, bbcccreamColorHandle, compactColorHandle, whiteBalanceHandle;
    private int faceDepthColHandle;


    /**
     * drawEyes compares these finish names after trimming and lowercasing them; an empty or
     * unmatched name maps to finish code 0.
     */
    private String shadowFeatureFinish = "";
    private String linerFeatureFinish = "";
    private String kajalFeatureFinish = "";
    /**
     * Sent unchanged to the isOmbre uniform when eyeshadow is selected; otherwise drawEyes leaves
     * isOmbre at 1.
     */
    int shadowOmbre;
    boolean isOmbre = false;
    /**
     * Pass selector fixed at construction: 0 input, 1 eyes, 2 blush/eyebrow/lipstick, 3 face, 100
     * hair. Any other value draws nothing through drawMakeup.
     */
    private int type;
    /**
     * Starts as an empty selection and is replaced by changeMakeupData; every draw method checks
     * its flags before it uploads feature uniforms.
     */
    private SelectedFeaturesData selectedFeaturesData = new SelectedFeaturesData();
    private String group = "";
    private String feature;
    /**
     * Written by drawMakeup and drawMajbkkeup from FilterTexture. drawHair has a parameter with
     * the same name that hides this field.
     */
    private int outputTexture = -1;
    private float isConcealer = 0f;

    /**
     * Target hair strength and RGB for drawHair. changeMakeupData assigns the makeup's own
     * hairColor array by reference, so drawHair needs that array to hold at least three elements.
     */
    private float hairIntensity = 0.5f;
    private float[] hairColor = new float[3];

    /**
     * Fixed eye light colour and camera position, uploaded by drawEyes only when a finish code is
     * non-zero; the z of 7.5 differs from the lip view (1.5) and the highlighter view (0.5).
     */
    float[] eyesLightColor = new float[3];
    float[] eyesViewPos = new float[3];


    /**
     * Lipstick light colour and view position, used only by the gloss, lipbalm, shimmer and
     * lipgloss options.
     */
    float[] lipsLightColor = new float[3];
    float[] lViewPos = new float[3];
    /**
     * Camera position for the highlighter lighting in drawFace.
     */
    float[] viewPos = new float[3];


    private float[] linearColors = new float[9];


    /**
     * Type -1 matches none of the passes in drawMakeup, so a filter built this way draws nothing
     * through that method.
     */
    public GLImageMakeupFilter(Context context) {
        this(context, null, -1);
    }

    /**
     * Loads both makeup shaders from assets and fixes the pass type; the makeup content arrives
     * later through changeMakeupData.
     */
    public GLImageMakeupFilter(Context context, DynamicMakeup data, int type) {
        super(context, OpenGLUtils.getShaderFromAssets(context, "shader/makeup/vertex_makeup.glsl"),
                OpenGLUtils.getShaderFromAssets(context, "shader/makeup/fragment_makeup.glsl"));
        this.type = type;
        mLoaderArrays = new SparseArray<>();
        // Pre-fills nine null slots so that size() is 9 and the index-based loops visit every
        // slot, even before any loader exists.
        for (int i = 0; i < 9; i++) {
            mLoaderArrays.put(i, null);
        }

        // Light colour of 1.3 on each channel; drawEyes sends it to the eyesLightColor uniform.
        this.eyesLightColor[0] = 1.3f;
        this.eyesLightColor[1] = 1.3f;
        this.eyesLightColor[2] = 1.3f;


        this.eyesViewPos[0] = 0f;
        this.eyesViewPos[1] = 0.05f;
        this.eyesViewPos[2] = 7.5f;

        this.lipsLightColor[0] = 1.3f;
        this.lipsLightColor[1] = 1.3f;
        this.lipsLightColor[2] = 1.3f;

        this.lViewPos[0] = 0f;
        this.lViewPos[1] = 0.05f;
        this.lViewPos[2] = 1.5f;


        this.viewPos[0] = 0f;
        this.viewPos[1] = 0.05f;
        this.viewPos[2] = 0.5f;


    }

    /**
     * Shared final step of each region draw. It uploads the mirror flag, runs queued GL tasks,
     * wires the vertex and texture-coordinate attributes and draws the indexed triangles. It ends
     * by unbinding the active texture, the program and the framebuffer.
     */
    private void drawFeature(FloatBuffer mGLVertexBuffer, FloatBuffer mGLTextureBuffer, ShortBuffer mDrawIndicesBuffer) {
        GLES20.glUniform1i(mirrorGroupHandle, BaseActivity.mirrorGroup);

        runPendingOnDrawTasks();
        // Reading the whole buffer into dst moves its position to the limit. The position(0) below
        // rewinds it before glVertexAttribPointer, which reads from the current position.
        float[] dst = new float[mGLTextureBuffer.remaining()];
        mGLTextureBuffer.get(dst);

        // A null vertex buffer skips the position attribute, so it stays disabled for this draw.
        if (mGLVertexBuffer != null) {
            mGLVertexBuffer.position(0);
            GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mGLVertexBuffer);
            GLES20.glEnableVertexAttribArray(mPositionHandle);
        }
        mGLTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLTextureBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        // The index count is the buffer's capacity, read as unsigned shorts, three per triangle.
        // For example, a capacity of 6 draws two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawIndicesBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, mDrawIndicesBuffer);

        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);
        // This unbinds only the texture on the active unit, which is the last unit a caller
        // selected, so the frame on unit 0 stays bound for later regions.
        GLES20.glBindTexture(getTextureType(), 0);
        GLES20.glDisable(GLES20.GL_BLEND);
        // Leaving program 0 and framebuffer 0 bound is why every caller rebinds both before the
        // next side or feature.
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Replaces the current makeup. It first resets every existing loader; then, if the data has a
     * list, it copies the finish, hair, gallery, feature and selection settings and builds a new
     * loader for each non-null entry.
     */
    public void changeMakeupData(DynamicMakeup makeup, String group) {
        this.group = group;
        for (int i = 0; i < mLoaderArrays.size(); i++) {
            if (mLoaderArrays.get(i) != null) {
                mLoaderArrays.get(i).reset();
            }
        }

        // Null makeup or a null list leaves the loaders reset but keeps the previous settings,
        // including selectedFeaturesData, so the draw methods still use the old selection flags.
        if (makeup == null || makeup.makeupList == null) {
            return;
        }

        shadowOmbre = makeup.shadowOmbre;
        isShadowGlitter = makeup.isShadowGlitter;
        shadowFeatureFinish = makeup.shadowFeatureFinish;
        linerFeatureFinish = makeup.linerFeatureFinish;
        kajalFeatureFinish = makeup.kajalFeatureFinish;
        hairIntensity = makeup.hairIntensity;
        this.hairColor = makeup.hairColor;
        this.isGallery = makeup.isGallery;
        this.feature = makeup.feature;
        this.selectedFeaturesData = makeup.selectedFeaturesData;
        for (int i = 0; i < makeup.makeupList.size(); i++) {
            if (makeup.makeupList.get(i) != null) {
                MakeupBaseLoader loader = null;
                MakeupBaseData data = makeup.makeupList.get(i);
                // Each loader gets the current group and feature and the current image size before
                // it is stored. An entry whose type index repeats an earlier one replaces that
                // loader in the array.
                loader = new MakeupNormalLoader(mContext, this,
                        data, makeup.unzipPath, isGallery == 1f);
                loader.init(mContext, group, feature);
                loader.onInputSizeChanged(mImageWidth, mImageHeight);
                mLoaderArrays.put(makeup.makeupList.get(i).makeupType.getIndex(), loader);

            }
        }

    }


    /**
     * Draws blush, then eyebrows, then lipstick for one face into mFrameBuffer. The tex codes are
     * 3 for blush, 1 for eyebrow and 2 for lipstick, and every region uses the shared mask on unit
     * 2. Blush and eyebrows draw a left piece (side 0) and then a right piece (side 1); lipstick
     * draws once. Each region is drawn only when TexturData.blushEyeBrowLipstickMask is not -1.
     */
    public void drawBlush(int mFrameBuffer, int mInputTexture,
                          FloatBuffer mGLVertexBuffer,
                          FloatBuffer mGLTextureBuffer, OneFace currentFace) {
        // -1 means there is no source frame, so nothing is bound or drawn.
        if (mInputTexture == -1) {
            return;

        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glUseProgram(mProgramHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureType(), mInputTexture);
        GLES20.glUniform1i(mInputTextureHandle, 0);
        // The shader's gallery flag comes from the face, not from the isGallery field.
        GLES20.glUniform1i(isGalleryHandle, currentFace.isGallery ? 1 : 0);
        // Code 2 selects the shader's makeup-feature path, which drawEyes and drawFace share.
        GLES20.glUniform1i(mMakeupTypeHandle, 2);


        if (selectedFeaturesData.isBlush()) {

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glUseProgram(mProgramHandle);
            GLES20.glUniform1i(texeHandle, 3);
            GLES20.glUniform1i(sideHandle, 0);
            // Intensity and colour are uploaded once. Uniform values belong to the program, so the
            // right blush draw reuses them and changes only side and depth colour.
            GLES20.glUniform1f(blushIntensityHandle, currentFace.featureIntensity[FeaturesList.BLUSH]);
            GLES20.glUniform3fv(blushColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.BLUSH)));
            // Depth colour for the left cheek; the right draw replaces it with rBlushDepthCols.
            GLES20.glUniform3fv(blushDepthColHandle, 1, FloatBuffer.wrap(currentFace.lBlushDepthCols));

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(getTextureType(), TexturData.blushEyeBrowLipstickMask);
                GLES20.glUniform1i(maskHandle, 2);
            }

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                drawFeature(mGLVertexBuffer, TexturData.leftBlushTextureBuffer, TexturData.leftBlushIndexBuffer);

            }


            // Required because drawFeature left program 0 and framebuffer 0 bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glUseProgram(mProgramHandle);
            GLES20.glUniform1i(texeHandle, 3);
            GLES20.glUniform1i(sideHandle, 1);
            GLES20.glUniform3fv(blushDepthColHandle, 1, FloatBuffer.wrap(currentFace.rBlushDepthCols));

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(getTextureType(), TexturData.blushEyeBrowLipstickMask);
                GLES20.glUniform1i(maskHandle, 2);
            }

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                drawFeature(mGLVertexBuffer, TexturData.rightBlushTextureBuffer, TexturData.rightBlushIndexBuffer);

            }
        }

        if (selectedFeaturesData.isEyebrow()) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glUseProgram(mProgramHandle);
            GLES20.glUniform1i(texeHandle, 1);
            GLES20.glUniform1i(sideHandle, 0);
            // Eyebrow intensity and colour are set once and carry over to the right-brow draw,
            // which sets only tex and side.
            GLES20.glUniform1f(eyebrowIntensityHandle, currentFace.featureIntensity[FeaturesList.EYEBROW]);
            GLES20.glUniform3fv(eyebrowColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.EYEBROW)));

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(getTextureType(), TexturData.blushEyeBrowLipstickMask);
                GLES20.glUniform1i(maskHandle, 2);
            }

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                drawFeature(mGLVertexBuffer, TexturData.leftEyeBrowTextureBuffer, TexturData.leftEyeBrowIndexBuffer);

            }


            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glUseProgram(mProgramHandle);
            GLES20.glUniform1i(texeHandle, 1);
            GLES20.glUniform1i(sideHandle, 1);

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(getTextureType(), TexturData.blushEyeBrowLipstickMask);
                GLES20.glUniform1i(maskHandle, 2);
            }

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                drawFeature(mGLVertexBuffer, TexturData.rightEyeBrowTextureBuffer, TexturData.rightEyeBrowIndexBuffer);

            }
        }


        if (selectedFeaturesData.isLipstick()) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glUseProgram(mProgramHandle);
            // Uploads the skin and lip depth colours, strength, colour, closed-lip flag and
            // TexturData.lipstickType, then the lighting chosen by lipstickOptionType.
            GLES20.glUniform3fv(skinColorHandle, 1, FloatBuffer.wrap(currentFace.skinColor));
            GLES20.glUniform3fv(lipsDepthColorHandle, 1, FloatBuffer.wrap(currentFace.lipstickDepthColValues));
            GLES20.glUniform1f(lipstickIntensityHandle, currentFace.featureIntensity[FeaturesList.LIPSTICK]);
            GLES20.glUniform3fv(lipstickColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.LIPSTICK)));
            GLES20.glUniform1i(texeHandle, 2);
            GLES20.glUniform1i(sideHandle, 0);
            GLES20.glUniform1i(isLipCloseHandle, currentFace.isLipsCLose ? 1 : 0);
            GLES20.glUniform1f(mLipstickTypeHandle, TexturData.lipstickType);
            // lipstickOptionType must be non-null, because a String switch throws
            // NullPointerException on null. An option not listed here uploads no lighting and
            // leaves faceDist at its previous value in the program.
            switch (currentFace.lipstickOptionType) {
                case "gloss":
                    // Only the first three entries form the light position; a fourth entry, when
                    // present, becomes faceDist. For example, {0.2, 0.4, 3.0, 150} sends light
                    // (0.2, 0.4, 3.0) and faceDist 150, while a three-element array leaves
                    // faceDist unchanged.
                    float[] combinePos = {
                            currentFace.lipsLightPos[0],
                            currentFace.lipsLightPos[1],
                            currentFace.lipsLightPos[2]
                    };
                    GLES20.glUniform3fv(lightPosHandle, 1, FloatBuffer.wrap(combinePos));

                    if (currentFace.lipsLightPos.length == 4) {
                        GLES20.glUniform1f(faceDistHandle, currentFace.lipsLightPos[3]);
                    }
                    GLES20.glUniform3fv(lipsColorHandle, 1, FloatBuffer.wrap(lipsLightColor));
                    GLES20.glUniform3fv(viewPosHandle, 1, FloatBuffer.wrap(lViewPos));
                    break;
                case "lipliner":
                case "liptint":
                case "creamy":
                case "matte":
                case "sheer":
                case "satin":
                    // These unlit options send the fixed faceDist of 180, the same default that
                    // drawEyes uses.
                    GLES20.glUniform1f(faceDistHandle, 180.0f);
                    break;
                case "lipbalm":
                case "shimmer":
                    // Same uniforms as the gloss case, built from the first three entries of
                    // lipsLightPos.
                    float[] comPos = {
                            currentFace.lipsLightPos[0],
                            currentFace.lipsLightPos[1],
                            currentFace.lipsLightPos[2]
                    };
                    GLES20.glUniform3fv(lightPosHandle, 1, FloatBuffer.wrap(comPos));

                    if (currentFace.lipsLightPos.length == 4) {
                        GLES20.glUniform1f(faceDistHandle, currentFace.lipsLightPos[3]);
                    }
                    GLES20.glUniform3fv(lipsColorHandle, 1, FloatBuffer.wrap(lipsLightColor));
                    GLES20.glUniform3fv(viewPosHandle, 1, FloatBuffer.wrap(lViewPos));
                    break;

                // lipgloss uses the separate lipsLightPos and lipsViewPosition uniforms instead of
                // lightPosition and viewPosition, and sets no faceDist.
                case "lipgloss":
                    float[] liPos = {
                            currentFace.lipsLightPos[0],
                            currentFace.lipsLightPos[1],
                            currentFace.lipsLightPos[2]
                    };
                    GLES20.glUniform3fv(lipsLightPosHandle, 1, FloatBuffer.wrap(liPos));
                    GLES20.glUniform3fv(lViewPosHandle, 1, FloatBuffer.wrap(lViewPos));
                    break;
            }

            // The model, projection and view matrices are sent for every lipstick option, each
            // read from offset 0 of the face's arrays.
            GLES20.glUniformMatrix4fv(modelHandle, 1, false, currentFace.model, 0);
            GLES20.glUniformMatrix4fv(projectionHandle, 1, false, currentFace.projection, 0);
            GLES20.glUniformMatrix4fv(viewHandle, 1, false, currentFace.view, 0);

            if (TexturData.blushEyeBrowLipstickMask != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(getTextureType(), TexturData.blushEyeBrowLipstickMask);
                GLES20.glUniform1i(maskHandle, 2);
            }

            // The finish mask on unit 3 is optional; whether the lipstick draws depends only on
            // the shared mask.
            if (TexturData.lipstickFinishMask != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glBindTexture(getTextureType(), TexturData.lipstickFinishMask);
                GLES20.glUniform1i(finishHandle, 3);
            }
            if (TexturData.blushEyeBrowLipstickMask != -1) {
                drawFeature(mGLVertexBuffer, TexturData.lipstickTextureBuffer, TexturData.lipstickIndexBuffer);

            }
        }
    }

    /**
     * Draws eyeshadow, eyeliner, eyelash and kajal for one face: a left piece with
     * mGLVertexBufferLeft, then a right piece with mGLVertexBufferRight, both with tex 0 and the
     * eye mask on unit 2. Colours, intensities and finish codes are uploaded once before the left
     * draw and carry over to the right. The right draw resets only side, depth colour and the
     * lighting inputs.
     */
    public void drawEyes(int mFrameBuffer, int mInputTexture, FloatBuffer mGLVertexBufferLeft, FloatBuffer mGLVertexBufferRight, OneFace currentFace) {
        if (mInputTexture == -1) {
            return;
        }

        if (selectedFeaturesData.isEyeShadow() || (selectedFeaturesData.isEyeLiner()) || (selectedFeaturesData.isEyeLash() || (selectedFeaturesData.isKajal()))) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glUseProgram(mProgramHandle);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(getTextureType(), mInputTexture);
            GLES20.glUniform1i(mInputTextureHandle, 0);
            GLES20.glUniform1i(isGalleryHandle, currentFace.isGallery ? 1 : 0);
            GLES20.glUniform1i(mMakeupTypeHandle, 2);

            // Defaults before the per-feature overrides: ombre on, all three finish codes 0, and
            // faceDist 180.
            GLES20.glUniform1i(isOmbreHandle, 1);

            GLES20.glUniform1i(isShadowFinishHandle, 0);

            GLES20.glUniform1i(isLinerFinishHandle, 0);


            GLES20.glUniform1i(isKajalFinishHandle, 0);

            GLES20.glUniform1f(faceDistHandle, 180f);

            // shaderFinishType keeps the last non-zero finish code of shadow, liner and kajal; each
            // finish uniform gets only its own code
            int shaderFinishType = 0;
            if (selectedFeaturesData.isEyeShadow()) {
                GLES20.glUniform1i(isOmbreHandle, shadowOmbre);

                // Trimming and Locale.ROOT lowercasing let a value such as " Metallic " match
                // "metallic" (code 2) whatever the device locale. An unmatched name such as
                // "matte" keeps 0.
                switch (shadowFeatureFinish.trim().toLowerCase(Locale.ROOT)) {
                    case "glitter":
                        shaderFinishType = 1;
                        break;
                    case "metallic":
                        shaderFinishType = 2;
                        break;
                    case "shimmer":
                        shaderFinishType = 3;
                        break;
                    case "shine":
                        shaderFinishType = 4;
                        break;
                }


                // isShadowFinish receives only the shadow's own code, never one set by liner or
                // kajal.
                GLES20.glUniform1i(isShadowFinishHandle, shaderFinishType);

                GLES20.glUniform1f(eyeshadowIntensityHandle, currentFace.featureIntensity[FeaturesList.EYESHADOW]);
                GLES20.glUniform3fv(eyeshadowColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.EYESHADOW)));

            }


            if (selectedFeaturesData.isEyeLiner()) {

                GLES20.glUniform1f(eyelinerIntensityHandle, currentFace.featureIntensity[FeaturesList.EYELINER]);
                GLES20.glUniform3fv(eyelinerColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.EYELINER)));
                // The liner codes reuse the same numbers with other meanings (1 is shine, 2
                // holographic, 3 glitter). A liner finish that does not match sends 0.
                int linerFinishType = 0;
                // Example: shadow "shimmer" has already sent isShadowFinish 3. Liner "shine" then
                // sends isLinerFinish 1 and sets shaderFinishType to 1, which is still non-zero,
                // so the lighting below is uploaded.
                switch (linerFeatureFinish.trim().toLowerCase(Locale.ROOT)) {
                    case "shine":
                        shaderFinishType = linerFinishType = 1;
                        break;
                    case "holographic":
                        // Holographic liner also uploads the face's linerColors as one 3x3 matrix,
                        // nine floats read from offset 0.
                        GLES20.glUniformMatrix3fv(eyelinerHolloGraphicColorHandle, 1, false, currentFace.linerColors, 0);
                        shaderFinishType = linerFinishType = 2;
                        break;
                    case "glitter":
                        shaderFinishType = linerFinishType = 3;
                        break;
                }
                GLES20.glUniform1i(isLinerFinishHandle, linerFinishType);
            }

            if (selectedFeaturesData.isEyeLash()) {
                GLES20.glUniform1f(eyelashIntensityHandle, currentFace.featureIntensity[FeaturesList.EYELASH]);
                GLES20.glUniform3fv(eyelashColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.EYELASH)));
            }
            if (selectedFeaturesData.isKajal()) {
                GLES20.glUniform1f(kajalIntensityHandle, currentFace.featureIntensity[FeaturesList.KAJAL]);
                GLES20.glUniform3fv(kajalColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.KAJAL)));
                // Only "shine" changes the code for kajal. Any other kajal finish sends 0.
                int kajalFinishType = 0;
                switch (kajalFeatureFinish.trim().toLowerCase(Locale.ROOT)) {
                    case "shine":
                        shaderFinishType = kajalFinishType = 1;
                        break;
                    default:
                        break;
                }
                GLES20.glUniform1i(isKajalFinishHandle, kajalFinishType);
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glUseProgram(mProgramHandle);

            // Region code 0 with side 0 selects the left eye.
            GLES20.glUniform1i(texeHandle, 0);
            GLES20.glUniform1i(sideHandle, 0);


            // Eyelash alone takes the else branch, which binds only the eye mask: no depth colour,
            // lighting, ombre mask or finish mask is uploaded for it.
            if (selectedFeaturesData.isEyeShadow() || (selectedFeaturesData.isEyeLiner()) || selectedFeaturesData.isKajal()) {

                GLES20.glUniform3fv(eyeShadowDepthColHandle, 1, FloatBuffer.wrap(currentFace.lEyeShadowDepthCols));
                // Lighting inputs are uploaded only when some finish code is non-zero. With every
                // finish at 0, the shader keeps whatever light, view and matrix values the program
                // last received.
                if (shaderFinishType != 0) {
                    float[] combinePos = {
                            currentFace.lEyesLightPos[0],
                            currentFace.lEyesLightPos[1],
                            currentFace.lEyesLightPos[2]
                    };
                    GLES20.glUniform3fv(lightPosHandle, 1, FloatBuffer.wrap(combinePos));


                    // The handle named eyesLightPosHandle points at the shader's eyesLightColor
                    // uniform and receives the fixed 1.3 light colour.
                    GLES20.glUniform3fv(eyesLightPosHandle, 1, FloatBuffer.wrap(eyesLightColor));

                    GLES20.glUniform3fv(viewPosHandle, 1, FloatBuffer.wrap(eyesViewPos));


                    GLES20.glUniformMatrix4fv(modelHandle, 1, false, currentFace.model, 0);
                    GLES20.glUniformMatrix4fv(projectionHandle, 1, false, currentFace.projection, 0);
                    GLES20.glUniformMatrix4fv(viewHandle, 1, false, currentFace.view, 0);
                }


                if (TexturData.eyeMask != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(getTextureType(), TexturData.eyeMask);
                    GLES20.glUniform1i(maskHandle, 2);
                }

                // Here the ombre mask uses unit 3 and the finish mask uses unit 4, unlike
                // drawBlush and drawFace, where finishMask is on unit 3.
                if (TexturData.eyeshadowOmbreMask != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(getTextureType(), TexturData.eyeshadowOmbreMask);
                    GLES20.glUniform1i(ombreHandle, 3);
                }


                if (TexturData.eyeshadowFinishMask != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    GLES20.glBindTexture(getTextureType(), TexturData.eyeshadowFinishMask);
                    GLES20.glUniform1i(finishHandle, 4);
                }
            } else {
                if (TexturData.eyeMask != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(getTextureType(), TexturData.eyeMask);
                    GLES20.glUniform1i(maskHandle, 2);
                }
            }


            // Each eye is drawn only if the eye mask exists; the right side checks the mask again
            // on its own.
            if (TexturData.eyeMask != -1) {

                drawFeature(mGLVertexBufferLeft, TexturData.leftEyeTextureBuffer, TexturData.leftEyeIndexBuffer);

            }


            // drawFeature unbound the program and framebuffer after the left eye, so both are
            // rebound before the right-eye uniforms.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glUseProgram(mProgramHandle);

            GLES20.glUniform1i(texeHandle, 0);
            GLES20.glUniform1i(sideHandle, 1);


            if (selectedFeaturesData.isEyeShadow() || (selectedFeaturesData.isEyeLiner()) || selectedFeaturesData.isKajal()) {

                // The right eye sends its own depth colour and light position, while colours,
                // intensities and finish codes keep the values set before the left draw.
                GLES20.glUniform3fv(eyeShadowDepthColHandle, 1, FloatBuffer.wrap(currentFace.rEyeShadowDepthCols));
                if (shaderFinishType != 0) {
                    float[] combinePos = {
                            currentFace.rEyesLightPos[0],
                            currentFace.rEyesLightPos[1],
                            currentFace.rEyesLightPos[2]
                    };
                    GLES20.glUniform3fv(lightPosHandle, 1, FloatBuffer.wrap(combinePos));

                    GLES20.glUniform3fv(eyesLightPosHandle, 1, FloatBuffer.wrap(eyesLightColor));

                    GLES20.glUniform3fv(viewPosHandle, 1, FloatBuffer.wrap(eyesViewPos));


                    GLES20.glUniformMatrix4fv(modelHandle, 1, false, currentFace.model, 0);
                    GLES20.glUniformMatrix4fv(projectionHandle, 1, false, currentFace.projection, 0);
                    GLES20.glUniformMatrix4fv(viewHandle, 1, false, currentFace.view, 0);
                }

                if (TexturData.eyeMask != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(getTextureType(), TexturData.eyeMask);
                    GLES20.glUniform1i(maskHandle, 2);
                }

                if (TexturData.eyeshadowOmbreMask != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(getTextureType(), TexturData.eyeshadowOmbreMask);
                    GLES20.glUniform1i(ombreHandle, 3);
                }


                if (TexturData.eyeshadowFinishMask != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    GLES20.glBindTexture(getTextureType(), TexturData.eyeshadowFinishMask);
                    GLES20.glUniform1i(finishHandle, 4);
                }
            } else {
                if (TexturData.eyeMask != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(getTextureType(), TexturData.eyeMask);
                    GLES20.glUniform1i(maskHandle, 2);
                }
            }


            if (TexturData.eyeMask != -1) {

                drawFeature(mGLVertexBufferRight, TexturData.rightEyeTextureBuffer, TexturData.rightEyeIndexBuffer);
            }


        }
    }


    /**
     * Applies the base products (colour corrector, BB/CC cream, foundation, compact, concealer,
     * contour, bronzer and highlighter) for one face in a single draw with tex 4. Each product's
     * intensity and colour are uploaded only if that product is selected. An unselected product
     * keeps the value last uploaded to the program, or zero if none was sent since linking.
     */
    public void drawFace(int mFrameBuffer, int mInputTexture, FloatBuffer mGLVertexBuffer, OneFace currentFace) {
        if (mInputTexture == -1) {
            return;

        }


        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glUseProgram(mProgramHandle);
        GLES20.glUniform1i(isGalleryHandle, currentFace.isGallery ? 1 : 0);

        GLES20.glUniform1i(mMakeupTypeHandle, 2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureType(), mInputTexture);
        GLES20.glUniform1i(mInputTextureHandle, 0);
        // The face's average colour is sent on every call, whatever products are selected.
        GLES20.glUniform1f(avgColHandle, currentFace.avgCol);


        if (selectedFeaturesData.isColorCorrector()) {
            GLES20.glUniform1f(colorcorrectorIntensityHandle, currentFace.featureIntensity[FeaturesList.COLORCORRECTOR]);
            GLES20.glUniform3fv(colorcorrectorColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.COLORCORRECTOR)));
        }

        if (selectedFeaturesData.isbBCCCream()) {
            GLES20.glUniform1f(bbcccreamIntensityHandle, currentFace.featureIntensity[FeaturesList.BBCCCREAM]);
            GLES20.glUniform3fv(bbcccreamColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.BBCCCREAM)));
        }
        if (selectedFeaturesData.isFoundation()) {
            GLES20.glUniform1f(foundationIntensityHandle, currentFace.featureIntensity[FeaturesList.FOUNDATION]);
            GLES20.glUniform3fv(foundationColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.FOUNDATION)));
        }

        if (selectedFeaturesData.isCompact()) {
            GLES20.glUniform1f(compactIntensityHandle, currentFace.featureIntensity[FeaturesList.COMPACT]);
            GLES20.glUniform3fv(compactColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.COMPACT)));
        }

        if (selectedFeaturesData.isConcealer()) {
            GLES20.glUniform1f(concealerIntensityHandle, currentFace.featureIntensity[FeaturesList.CONCEALER]);
            GLES20.glUniform3fv(concealerColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.CONCEALER)));
        }

        if (selectedFeaturesData.isContour()) {
            GLES20.glUniform1f(contourIntensityHandle, currentFace.featureIntensity[FeaturesList.CONTOUR]);
            GLES20.glUniform3fv(contourColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.CONTOUR)));
        }
        if (selectedFeaturesData.isBronzer()) {
            GLES20.glUniform1f(bronzerIntensityHandle, currentFace.featureIntensity[FeaturesList.BRONZER]);
            GLES20.glUniform3fv(bronzerColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.BRONZER)));
        }

        // Highlighter is the only face product with lighting: it sets vpm to 1 and uploads the
        // light position, view position and matrices. None of the methods here sets vpm to another
        // value.
        if (selectedFeaturesData.isHighlighter()) {
            GLES20.glUniform1f(vpmHandle, 1.0f);

            GLES20.glUniform3fv(lightPosHandle, 1, FloatBuffer.wrap(currentFace.lightPos));
            if (selectedFeaturesData.isHighlighter()) {
                GLES20.glUniform1f(highlighterIntensityHandle, currentFace.featureIntensity[FeaturesList.HIGHLIGHTER]);
                GLES20.glUniform3fv(highlighterColorHandle, 1, FloatBuffer.wrap(currentFace.appliedColors.get(FeaturesList.HIGHLIGHTER)));
            }
            GLES20.glUniform3fv(viewPosHandle, 1, FloatBuffer.wrap(viewPos));

            GLES20.glUniformMatrix4fv(modelHandle, 1, false, currentFace.model, 0);
            GLES20.glUniformMatrix4fv(projectionHandle, 1, false, currentFace.projection, 0);
            GLES20.glUniformMatrix4fv(viewHandle, 1, false, currentFace.view, 0);
        }


        GLES20.glUniform1i(texeHandle, 4);
        GLES20.glUniform1i(sideHandle, 0);
        // faceMask1 goes to unit 2 as mask and faceMask2 to unit 3 as finishMask. The draw needs
        // both, so if either is missing the face pass draws nothing after its uniforms are set.
        if (TexturData.faceMask1 != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(getTextureType(), TexturData.faceMask1);
            GLES20.glUniform1i(maskHandle, 2);
        }

        if (TexturData.faceMask2 != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(getTextureType(), TexturData.faceMask2);

            GLES20.glUniform1i(finishHandle, 3);
        }
        if (TexturData.faceMask1 != -1 && TexturData.faceMask2 != -1) {
            drawFeature(mGLVertexBuffer, TexturData.faceTextureBuffer, TexturData.faceIndexBuffer);
        }


    }


    /**
     * After the base draw by super, passes every detected face to every non-null loader slot along
     * with the face index, the source texture and the base buffers. Returns the texture of the
     * first frame buffer; the draw methods here all render into mFrameBuffers[0].
     */
    @Override
    public int drawFrameBuffer(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        super.drawFrameBuffer(textureId, vertexBuffer, textureBuffer);
        if (LandmarkEngine.getInstance().hasFace()) {
            // Faces form the outer loop: with two faces, face 0 goes through each non-null slot in
            // key order, then face 1 does the same.
            for (int i = 0; i < LandmarkEngine.getInstance().getFaceSize(); i++) {

                for (int j = 0; j < mLoaderArrays.size(); j++) {
                    if (mLoaderArrays.get(j) != null) {
                        final OneFace currentFace = LandmarkEngine.getInstance().getOneFace(i);
                        float[] vertexPoints = currentFace.vertexPoints;

                        mLoaderArrays.get(j).drawMakeup(i, textureId, vertexBuffer, textureBuffer, currentFace);
                    }
                }
            }
        }
        return mFrameBufferTextures[0];
    }

    /**
     * Recolours hair in one full-frame draw with makeupType 3. The frame is on unit 0, the
     * inputTexture field is optionally on unit 1, and the hair texture from the outputTexture
     * parameter is on unit 2. It sends the original and target hair RGB and hairIntensity, then
     * repeats drawFeature's attribute, draw and unbind steps with TexturData's input quad.
     */
    public void drawHair(int mFrameBuffer, int mInputTexture, int outputTexture, FloatBuffer mGLVertexBuffer, OneFace currentFace) {
        if (mInputTexture == -1) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);


        GLES20.glUseProgram(mProgramHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureType(), mInputTexture);
        GLES20.glUniform1i(mInputTextureHandle, 0);
        // When the inputTexture field is set, it is bound on unit 1 and the inputTexture sampler
        // is pointed at unit 1, replacing the frame on unit 0 as the shader's input.
        if (inputTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(getTextureType(), inputTexture);
            GLES20.glUniform1i(mInputTextureHandle, 1);
        }
        GLES20.glUniform1i(isGalleryHandle, currentFace.isGallery ? 1 : 0);


        GLES20.glUniform1i(mMakeupTypeHandle, 3);
        // This outputTexture is the parameter, which drawMakeup fills with the accessory texture;
        // -1 skips binding hairTexture.
        if (outputTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(getTextureType(), outputTexture);
            GLES20.glUniform1i(mHairTextureHandle, 2);
        }
        // The original hair colour comes from the face and the target colour from
        // changeMakeupData; each channel is a separate float uniform.
        GLES20.glUniform1f(originalHairRHandle, currentFace.originalHairColor[0]);
        GLES20.glUniform1f(originalHairGHandle, currentFace.originalHairColor[1]);
        GLES20.glUniform1f(originalHairBHandle, currentFace.originalHairColor[2]);
        GLES20.glUniform1f(hairRHandle, hairColor[0]);
        GLES20.glUniform1f(hairGHandle, hairColor[1]);
        GLES20.glUniform1f(hairBHandle, hairColor[2]);
        GLES20.glUniform1f(mhairIntensityTypeHandle, hairIntensity);


        // Uses TexturData's full-frame input quad rather than a per-region mesh, and sets no
        // mirrorGroup uniform, unlike drawFeature.
        FloatBuffer mGLTextureBuffer = TexturData.inputTextureBuffer;
        ShortBuffer mDrawIndicesBuffer = TexturData.inputIndexBuffer;
        runPendingOnDrawTasks();
        float[] dst = new float[mGLTextureBuffer.remaining()];
        mGLTextureBuffer.get(dst);

        if (mGLVertexBuffer != null) {
            mGLVertexBuffer.position(0);
            GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mGLVertexBuffer);
            GLES20.glEnableVertexAttribArray(mPositionHandle);
        }
        mGLTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLTextureBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawIndicesBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, mDrawIndicesBuffer);

        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glBindTexture(getTextureType(), 0);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }

    /**
     * Nothing in this class assigns it after its initial -1; drawHair binds it on unit 1 only when
     * it differs from -1.
     */
    int inputTexture = -1;
    int i = 0;

    /**
     * Draws the frame through the input quad with makeupType 1 and sends the face's white balance
     * and the mirror group. drawMakeup calls it with FilterTexture as the source.
     */
    public void drawInput(int mFrameBuffer, int mInputTexture, FloatBuffer mGLVertexBuffer, OneFace currentFace) {
        if (mInputTexture == -1) {
            return;

        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glUseProgram(mProgramHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureType(), mInputTexture);
        GLES20.glUniform1i(mInputTextureHandle, 0);
        GLES20.glUniform1i(isGalleryHandle, currentFace.isGallery ? 1 : 0);


        // Code 1 selects the shader's input path, as opposed to 2 for features and 3 for hair.
        GLES20.glUniform1i(mMakeupTypeHandle, 1);
        GLES20.glUniform1f(whiteBalanceHandle, currentFace.whiteBalance);
        GLES20.glUniform1i(mirrorGroupHandle, BaseActivity.mirrorGroup);

        FloatBuffer mGLTextureBuffer = TexturData.inputTextureBuffer;
        ShortBuffer mDrawIndicesBuffer = TexturData.inputIndexBuffer;
        runPendingOnDrawTasks();
        float[] dst = new float[mGLTextureBuffer.remaining()];
        mGLTextureBuffer.get(dst);

        if (mGLVertexBuffer != null) {
            mGLVertexBuffer.position(0);
            GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mGLVertexBuffer);
            GLES20.glEnableVertexAttribArray(mPositionHandle);
        }
        mGLTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLTextureBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawIndicesBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, mDrawIndicesBuffer);


        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);
        // 解除绑定
        GLES20.glBindTexture(getTextureType(), 0);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }

    /**
     * Dispatches one face to this filter's pass as drawMakeup does, but takes acceccoryTexture
     * before FilterTexture, requires a non-null lightPos and has no hair case.
     */
    public void drawMajbkkeup(int mInputTexture, FloatBuffer mGLVertexBuffer, FloatBuffer leftEyeBuffer, FloatBuffer rightEyeBuffer, FloatBuffer mGLTextureBuffer, int acceccoryTexture, int FilterTexture, OneFace currentFace) {


        outputTexture = FilterTexture;


        if (!currentFace.hideMakeUp) {
            // With an all-zero light position, type 0 still draws the input and every other pass
            // draws nothing. For example, lightPos {0, 0, 0} with type 1 returns here without
            // drawing the eyes.
            if (currentFace.lightPos[0] == 0.0 && currentFace.lightPos[1] == 0.0 &&
                    currentFace.lightPos[2] == 0.0) {
                if (type == 0) {
                    this.drawInput(mFrameBuffers[0], FilterTexture, mGLVertexBuffer, currentFace);
                }
                return;
            }
            if (type == 0) {
                this.drawInput(mFrameBuffers[0], FilterTexture, mGLVertexBuffer, currentFace);
            } else if (type == 1) {

                // Each pass is skipped unless at least one of its own features is selected.
                if (selectedFeaturesData.isEyeShadow() || (selectedFeaturesData.isEyeLiner()) ||
                        (selectedFeaturesData.isEyeLash() || (selectedFeaturesData.isKajal()))) {
                    this.drawEyes(mFrameBuffers[0], mInputTexture, leftEyeBuffer, rightEyeBuffer, currentFace);
                }
            } else if (type == 2) {


                if (selectedFeaturesData.isBlush() || selectedFeaturesData.isEyebrow() || (selectedFeaturesData.isLipstick())) {
                    this.drawBlush(mFrameBuffers[0], mInputTexture, mGLVertexBuffer, mGLTextureBuffer, currentFace);
                }
            } else if (type == 3) {

                if (selectedFeaturesData.isColorCorrector() || (selectedFeaturesData.isbBCCCream()) || (selectedFeaturesData.isFoundation())
                        || (selectedFeaturesData.isCompact()) || (selectedFeaturesData.isConcealer()) || (selectedFeaturesData.isContour()) || (selectedFeaturesData.isHighlighter())
                        || (selectedFeaturesData.isBronzer())) {
                    this.drawFace(mFrameBuffers[0], mInputTexture, mGLVertexBuffer, currentFace);
                }
            }
        } else {
            // When makeup is hidden, only the input pass draws.
            if (type == 0) {
                this.drawInput(mFrameBuffers[0], FilterTexture, mGLVertexBuffer, currentFace);
            }
        }
    }


    /**
     * Entry point for one face in this filter's pass. The outcome depends on makeup visibility,
     * the light position and type.
     */
    public void drawMakeup(int mInputTexture, FloatBuffer mGLVertexBuffer, FloatBuffer leftEyeBuffer, FloatBuffer rightEyeBuffer, FloatBuffer mGLTextureBuffer, int FilterTexture, int acceccoryTexture, OneFace currentFace) {
        outputTexture = FilterTexture;


        // Trace: hideMakeUp false with lightPos {0, 0, 0.5} takes the switch. lightPos {0, 0, 0},
        // a null lightPos or hidden makeup goes to the else branch, where only types 0 and 100
        // draw. A visible face with a non-zero light and type 100 matches no case and draws
        // nothing.
        if (!currentFace.hideMakeUp && (currentFace.lightPos != null && (currentFace.lightPos[0] != 0.0 || currentFace.lightPos[1] != 0.0 || currentFace.lightPos[2] != 0.0))) {
            switch (type) {
                case 0:
                    this.drawInput(mFrameBuffers[0], FilterTexture, mGLVertexBuffer, currentFace);
                    break;
                case 1:

                    if (selectedFeaturesData.isEyeShadow() || (selectedFeaturesData.isEyeLiner()) ||
                            (selectedFeaturesData.isEyeLash() || (selectedFeaturesData.isKajal()))) {
                        this.drawEyes(mFrameBuffers[0], mInputTexture, leftEyeBuffer, rightEyeBuffer, currentFace);
                    }
                    break;
                case 2:


                    if (selectedFeaturesData.isBlush() || selectedFeaturesData.isEyebrow() || (selectedFeaturesData.isLipstick())) {
                        this.drawBlush(mFrameBuffers[0], mInputTexture, mGLVertexBuffer, mGLTextureBuffer, currentFace);
                    }
                    break;

                case 3:

                    if (selectedFeaturesData.isColorCorrector() || (selectedFeaturesData.isbBCCCream()) || (selectedFeaturesData.isFoundation())
                            || (selectedFeaturesData.isCompact()) || (selectedFeaturesData.isConcealer()) || (selectedFeaturesData.isContour()) || (selectedFeaturesData.isHighlighter())
                            || (selectedFeaturesData.isBronzer())) {
                        this.drawFace(mFrameBuffers[0], mInputTexture, mGLVertexBuffer, currentFace);
                    }
                    break;
            }
        } else {
            if (type == 0) {
                this.drawInput(mFrameBuffers[0], FilterTexture, mGLVertexBuffer, currentFace);
            } else if (type == 100) {
                // acceccoryTexture becomes drawHair's hair texture on unit 2, and mInputTexture
                // becomes the frame on unit 0.
                this.drawHair(mFrameBuffers[0], mInputTexture, acceccoryTexture, mGLVertexBuffer, currentFace);
            }
        }
    }


    /**
     * Looks up every uniform location after the base class sets up the program, and does nothing
     * while the program handle is -1. A name absent from the linked shader yields -1, and GL
     * ignores glUniform calls at location -1, so those uploads have no effect.
     */
    @Override
    public void initProgramHandle() {

        super.initProgramHandle();
        if (mProgramHandle != -1) {
            mMakeupTypeHandle = GLES20.glGetUniformLocation(mProgramHandle, "makeupType");
            mInputTextureHandle = GLES20.glGetUniformLocation(mProgramHandle, "inputTexture");
            maskHandle = GLES20.glGetUniformLocation(mProgramHandle, "mask");
            ombreHandle = GLES20.glGetUniformLocation(mProgramHandle, "ombreMask");
            finishHandle = GLES20.glGetUniformLocation(mProgramHandle, "finishMask");
            mMakeupMaskTextureHandleBlush = GLES20.glGetUniformLocation(mProgramHandle, "makeupBlush");
            sideHandle = GLES20.glGetUniformLocation(mProgramHandle, "side");
            texeHandle = GLES20.glGetUniformLocation(mProgramHandle, "tex");
            originalHairRHandle = GLES20.glGetUniformLocation(mProgramHandle, "h_col0");
            originalHairGHandle = GLES20.glGetUniformLocation(mProgramHandle, "h_col1");
            originalHairBHandle = GLES20.glGetUniformLocation(mProgramHandle, "h_col2");
            meanHairRHandle = GLES20.glGetUniformLocation(mProgramHandle, "col0");
            meanHairGHandle = GLES20.glGetUniformLocation(mProgramHandle, "col1");
            meanHairBHandle = GLES20.glGetUniformLocation(mProgramHandle, "col2");
            hairRHandle = GLES20.glGetUniformLocation(mProgramHandle, "hairR");
            hairGHandle = GLES20.glGetUniformLocation(mProgramHandle, "hairG");
            hairBHandle = GLES20.glGetUniformLocation(mProgramHandle, "hairB");
            mhairIntensityTypeHandle = GLES20.glGetUniformLocation(mProgramHandle, "hairIntensity");
            mHairTextureHandle = GLES20.glGetUniformLocation(mProgramHandle, "hairTexture");
            avgColHandle = GLES20.glGetUniformLocation(mProgramHandle, "avgCol");
            lightPosHandle = GLES20.glGetUniformLocation(mProgramHandle, "lightPosition");
            viewPosHandle = GLES20.glGetUniformLocation(mProgramHandle, "viewPosition");
            modelHandle = GLES20.glGetUniformLocation(mProgramHandle, "model");
            projectionHandle = GLES20.glGetUniformLocation(mProgramHandle, "projection");
            viewHandle = GLES20.glGetUniformLocation(mProgramHandle, "view");
            vpmHandle = GLES20.glGetUniformLocation(mProgramHandle, "vpm");

            mLipstickTypeHandle = GLES20.glGetUniformLocation(mProgramHandle, "lipstickType");
            lipstickColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "lipstickColor");
            blushColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "blushColor");

            eyeshadowColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyeshadowColor");
            eyelashColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyelashColor");
            eyelinerColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyelinerColor");
            eyebrowColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyebrowColor");
            kajalColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "kajalColor");


            foundationColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "foundationColor");
            concealerColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "concealerColor");
            contourColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "contourColor");
            highlighterColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "highlighterColor");
            bronzerColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "bronzerColor");

            colorcorrectorColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "colorcorrectorColor");
            bbcccreamColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "bbcccreamColor");
            compactColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "compactColor");


            lipstickIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "lipstickI");
            blushIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "blushI");
            eyeshadowIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyeshadowI");
            eyelashIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyelashI");
            eyelinerIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyelinerI");
            eyebrowIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyebrowI");
            kajalIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "kajalI");


            foundationIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "foundationI");
            concealerIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "concealerI");
            contourIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "contourI");
            highlighterIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "highlighterI");
            bronzerIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "bronzerI");

            colorcorrectorIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "colorcorrectorI");
            bbcccreamIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "bbcccreamI");
            compactIntensityHandle = GLES20.glGetUniformLocation(mProgramHandle, "compactI");


            // The eye light colour's location is stored under the eyesLightPosHandle name.
            eyesLightPosHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyesLightColor");

            skinColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "skinColor");
            lipsDepthColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "lipsDepthCol");
            lipsLightPosHandle = GLES20.glGetUniformLocation(mProgramHandle, "lipsLightPos");
            lViewPosHandle = GLES20.glGetUniformLocation(mProgramHandle, "lipsViewPosition");
            lipsColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "lipsLightColor");
            isLipCloseHandle = GLES20.glGetUniformLocation(mProgramHandle, "isLipClose");


            faceDistHandle = GLES20.glGetUniformLocation(mProgramHandle, "faceDist");
            isOmbreHandle = GLES20.glGetUniformLocation(mProgramHandle, "isOmbre");
            isShadowFinishHandle = GLES20.glGetUniformLocation(mProgramHandle, "isShadowFinish");
            isLinerFinishHandle = GLES20.glGetUniformLocation(mProgramHandle, "isLinerFinish");


            isKajalFinishHandle = GLES20.glGetUniformLocation(mProgramHandle, "isKajalFinish");

            lipstickMaskHandle = GLES20.glGetUniformLocation(mProgramHandle, "lipstickMask");

            eyeShadowDepthColHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyeShadowDepthCol");

            blushDepthColHandle = GLES20.glGetUniformLocation(mProgramHandle, "blushDepthCol");

            whiteBalanceHandle = GLES20.glGetUniformLocation(mProgramHandle, "whiteBalance");
            mirrorGroupHandle = GLES20.glGetUniformLocation(mProgramHandle, "mirrorGroup");
            eyelinerHolloGraphicColorHandle=GLES20.glGetUniformLocation(mProgramHandle, "linerHoloGraphicColors");

            isGalleryHandle = GLES20.glGetUniformLocation(mProgramHandle, "isGallery");

        }
    }

    /**
     * Sets makeupType to 0 after the base class's frame-begin step; the draw methods here set 1, 2
     * or 3 themselves before drawing.
     */
    @Override
    public void onDrawFrameBegin() {
        super.onDrawFrameBegin();
        GLES20.glUniform1i(mMakeupTypeHandle, 0);
    }

    /**
     * Forwards the new size to every existing loader. Loaders built later get the size from
     * mImageWidth and mImageHeight in changeMakeupData.
     */
    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        for (int i = 0; i < mLoaderArrays.size(); i++) {
            if (mLoaderArrays.get(i) != null) {
                mLoaderArrays.get(i).onInputSizeChanged(width, height);
            }
        }
    }

    /**
     * Releases the base program, then each loader, and finally drops the array. After this,
     * changeMakeupData and onInputSizeChanged throw NullPointerException when they reach the null
     * array, and so does drawFrameBuffer once a face is detected, so release must be the last
     * call.
     */
    @Override
    public void release() {
        super.release();
        for (int i = 0; i < mLoaderArrays.size(); i++) {
            if (mLoaderArrays.get(i) != null) {
                mLoaderArrays.get(i).release();
            }
        }
        mLoaderArrays.clear();
        mLoaderArrays = null;
    }


}
