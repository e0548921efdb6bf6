package sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark;

import android.util.SparseArray;

/**
 * Holds the faces found in the latest frame (their landmark vertices in GL coordinates) for the
 * renderers to read.
 */
public final class LandmarkEngine {

    private static final LandmarkEngine INSTANCE = new LandmarkEngine();

    private final Object mSyncFence = new Object();
    private final SparseArray<OneFace> mFaceArrays = new SparseArray<>();
    private int mFaceSize;
    private int mOrientation;
    private boolean mNeedFlip;

    private LandmarkEngine() {
    }

    public static LandmarkEngine getInstance() {
        return INSTANCE;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setNeedFlip(boolean flip) {
        mNeedFlip = flip;
    }

    public boolean isNeedFlip() {
        return mNeedFlip;
    }

    public void setFaceSize(int size) {
        synchronized (mSyncFence) {
            mFaceSize = size;
        }
    }

    public int getFaceSize() {
        synchronized (mSyncFence) {
            return mFaceSize;
        }
    }

    public boolean hasFace() {
        synchronized (mSyncFence) {
            return mFaceSize > 0;
        }
    }

    /** The face at the index; a new empty face when none is stored there yet. */
    public OneFace getOneFace(int index) {
        synchronized (mSyncFence) {
            OneFace face = mFaceArrays.get(index);
            if (face == null) {
                face = new OneFace();
                mFaceArrays.put(index, face);
            }
            return face;
        }
    }

    public void putOneFace(int index, OneFace face) {
        synchronized (mSyncFence) {
            mFaceArrays.put(index, face);
        }
    }

    /**
     * Copies one region's vertices of the face into dst: 1 face, 2 left eye, 3 right eye,
     * 4 lipstick. Entries past the stored points are left as they are.
     */
    public void getFullFaceVertices(float[] dst, int faceIndex, int region) {
        synchronized (mSyncFence) {
            OneFace face = mFaceArrays.get(faceIndex);
            if (face == null || dst == null) {
                return;
            }
            float[] src;
            switch (region) {
                case 2:
                    src = face.vertexPointsLE;
                    break;
                case 3:
                    src = face.vertexPointsRE;
                    break;
                case 4:
                    src = face.vertexPointsLipstick;
                    break;
                default:
                    src = face.vertexPoints;
                    break;
            }
            if (src != null) {
                System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
            }
        }
    }

    /** Forgets every face. */
    public void clearAll() {
        synchronized (mSyncFence) {
            mFaceArrays.clear();
            mFaceSize = 0;
        }
    }
}
