/*
 * Base of one make-up entry. A subclass builds the vertex arrays and FloatBuffers for the whole
 * face, each eye and the lips, and this class keeps the shared state and hands the buffers to the
 * owning filter. The order of calls is: construct, then init (which calls initBuffers with the
 * flag given at construction), then onInputSizeChanged whenever the frame size changes, then
 * drawMakeup once per face. reset drops the vertex data, and release also drops the make-up data.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup;

import android.content.Context;

import java.nio.FloatBuffer;

import sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean.MakeupBaseData;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark.OneFace;

/**
 * One make-up entry drawn by a GLImageMakeupFilter: subclasses fill the vertex buffers from the
 * landmarks, this class hands them to the filter for each face.
 */
public abstract class MakeupBaseLoader {

    protected Context mContext;
    protected GLImageMakeupFilter mFilter;
    protected MakeupBaseData mMakeupData;
    protected String mFilesDir;
    /**
     * Passed to initBuffers as addFlipTextures when init runs.
     */
    protected boolean mFirstLoadTexture;
    protected String mGroup;
    protected String mFeature;
    /**
     * Frame size in pixels as set by onInputSizeChanged; it is zero until that method is first
     * called.
     */
    protected int mImageWidth;
    protected int mImageHeight;

    protected float[] mVertices;
    protected float[] mVerticesLE;
    protected float[] mVerticesRE;
    protected float[] mVerticesLipstick;
    protected FloatBuffer mVertexBuffer;
    protected FloatBuffer mVertexBufferLE;
    protected FloatBuffer mVertexBufferRE;
    protected FloatBuffer mVertexBufferLipstick;

    public MakeupBaseLoader(Context context, GLImageMakeupFilter filter, MakeupBaseData makeupData,
                            String filesDir, boolean firstLoadTexture) {
        mContext = context;
        mFilter = filter;
        mMakeupData = makeupData;
        mFilesDir = filesDir;
        mFirstLoadTexture = firstLoadTexture;
    }

    /**
     * Replaces the context given to the constructor. initBuffers runs last, so a subclass already
     * sees group and feature set.
     */
    public void init(Context context, String group, String feature) {
        mContext = context;
        mGroup = group;
        mFeature = feature;
        initBuffers(mFirstLoadTexture);
    }

    public abstract void initBuffers(boolean addFlipTextures);

    public abstract void updateVertices(int faceIndex);

    public void onInputSizeChanged(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    /**
     * Updates the vertices for the face, then lets the filter draw all make-up passes over the
     * texture.
     */
    public void drawMakeup(int faceIndex, int inputTexture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, OneFace currentFace) {
        updateVertices(faceIndex);
        // A subclass that found no vertices for this face leaves the main buffer null, and then
        // nothing is drawn for it.
        if (mVertexBuffer == null) {
            return;
        }
        // Only the face buffer and the two eye buffers go to the filter here; the lipstick buffer
        // is not passed.
        mFilter.drawMakeup(inputTexture, mVertexBuffer, mVertexBufferLE, mVertexBufferRE, textureBuffer, inputTexture, -1, currentFace);
    }

    /** Drops this entry's vertex data. */
    public void reset() {
        mVertices = null;
        mVerticesLE = null;
        mVerticesRE = null;
        mVerticesLipstick = null;
        mVertexBuffer = null;
        mVertexBufferLE = null;
        mVertexBufferRE = null;
        mVertexBufferLipstick = null;
    }

    /**
     * reset runs first, so the vertex buffers are dropped as well as the make-up data.
     */
    public void release() {
        reset();
        mMakeupData = null;
    }
}
