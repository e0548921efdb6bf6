/*
 * Builds the OpenGL buffers for full-face makeup and refills the vertex buffers from detected face
 * landmarks. initBuffers allocates four vertex arrays on this loader, wraps each in a float
 * buffer, and fills the static TexturData texture-coordinate and index buffers from fixed
 * MakeupVertices tables. updateVertices then asks LandmarkEngine to write one face's vertices into
 * those arrays and copies them into the buffers. initBuffers must run first; until it does, the
 * null guard makes updateVertices return without touching anything. Only the FULLFACE type gets
 * buffers; any other type leaves these fields unchanged by this class.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup;

import android.content.Context;

import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean.MakeupBaseData;
import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.utils.OpenGLUtils;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark.LandmarkEngine;

/**
 * 普通类型的美妆素材  美瞳、腮红、眉毛
 */
public class MakeupNormalLoader extends MakeupBaseLoader {

    public MakeupNormalLoader(Context context, GLImageMakeupFilter filter,
                       MakeupBaseData makeupData, String filesDir, boolean firstLoadTexture) {
        super(context, filter, makeupData, filesDir, firstLoadTexture);
    }

    @Override
    public void initBuffers(boolean addFlipTextures) {
        // With no makeup data no buffers are created here, so a later updateVertices stops at its
        // null guard.
        if (mMakeupData == null) {
            return;
        }
        switch (mMakeupData.makeupType) {
            case FULLFACE:
                // The four arrays have the same size and act as staging areas: each buffer is
                // created once from its array, and updateVertices refills the array and copies it
                // in every time.
                mVertices = new float[324];
                mVerticesLE = new float[324];
                mVerticesRE = new float[324];
                mVerticesLipstick = new float[324];
                mVertexBuffer = OpenGLUtils.createFloatBuffer(mVertices);
                mVertexBufferLE = OpenGLUtils.createFloatBuffer(mVerticesLE);
                mVertexBufferRE = OpenGLUtils.createFloatBuffer(mVerticesRE);
                mVertexBufferLipstick = OpenGLUtils.createFloatBuffer(mVerticesLipstick);


                // TexturData fields are static, so these buffers are shared by every loader and
                // filter, and each FULLFACE initBuffers call replaces them for all readers.
                TexturData.leftEyeTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.shape_l_eye_array);
                TexturData.leftEyeIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.left_eye_indices);

                TexturData.rightEyeTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.shape_r_eye_array);
                TexturData.rightEyeIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.right_eye_indices);


                TexturData.leftBlushTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.shape_l_cheek_array);
                TexturData.leftBlushIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.left_blush_indices);

                TexturData.rightBlushTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.shape_r_cheek_array);
                TexturData.rightBlushIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.right_blush_indices);

                TexturData.lipstickTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.lips_array);
                TexturData.lipstickIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.lipstick_indices);


                TexturData.leftEyeBrowTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.shape_l_eyebrow_array);
                TexturData.leftEyeBrowIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.left_eyebrow_indices);

                TexturData.rightEyeBrowTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.shape_r_eyebrow_array);
                TexturData.rightEyeBrowIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.right_eyebrow_indices);

                TexturData.faceTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.shape_face_array);
                TexturData.faceIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.face_indices);

                // The input buffer reuses the same coordinate table as the face buffer but pairs
                // it with a different index order, vertexOrder.
                TexturData.inputTextureBuffer = OpenGLUtils.createFloatBuffer(MakeupVertices.shape_face_array);
                TexturData.inputIndexBuffer = OpenGLUtils.createShortBuffer(MakeupVertices.vertexOrder);

                break;

            default:
                break;
        }
    }

    @Override
    public void updateVertices(int faceIndex) {
        // If any of the eight arrays or buffers is missing, nothing is cleared or written, so the
        // buffers keep their previous contents.
        if (mVertexBuffer == null || mVertexBufferLE == null || mVertexBufferRE == null || mVertexBufferLipstick == null ||
                mVertices == null || mVerticesLE == null || mVerticesRE == null || mVerticesLipstick == null) {
            return;
        }
        // clear only resets position to 0 and limit to capacity; the old floats stay until put
        // overwrites them.
        mVertexBuffer.clear();
        mVertexBufferLE.clear();
        mVertexBufferRE.clear();
        mVertexBufferLipstick.clear();
        // Vertices are fetched only when a face exists and faceIndex is below the detected count:
        // with one face, index 0 is filled and index 1 is skipped. A skipped buffer is only
        // rewound and still holds the last frame's data.
        if (LandmarkEngine.getInstance().hasFace() && LandmarkEngine.getInstance().getFaceSize() > faceIndex) {
            switch (mMakeupData.makeupType) {
                case FULLFACE:
                    // The last argument picks which vertex set LandmarkEngine writes, and each set
                    // goes into its own array. What each set means is decided by the engine.
                    LandmarkEngine.getInstance().getFullFaceVertices(mVertices, faceIndex, 1);
                    LandmarkEngine.getInstance().getFullFaceVertices(mVerticesLE, faceIndex, 2);
                    LandmarkEngine.getInstance().getFullFaceVertices(mVerticesRE, faceIndex, 3);
                    LandmarkEngine.getInstance().getFullFaceVertices(mVerticesLipstick, faceIndex, 4);
                    break;
                default:
                    break;
            }
            // These puts run for any makeup type. For a type other than FULLFACE they copy the
            // arrays unchanged.
            mVertexBuffer.put(mVertices);
            mVertexBufferLE.put(mVerticesLE);
            mVertexBufferRE.put(mVerticesRE);
            mVertexBufferLipstick.put(mVerticesLipstick);
        }
        // 复位buffer的位置
        mVertexBuffer.position(0);
        // After put the position sits at the end of the written data, so without this rewind a
        // reader starting at the current position would find no vertices.
        mVertexBufferLE.position(0);
        mVertexBufferRE.position(0);
        mVertexBufferLipstick.position(0);
    }
}
